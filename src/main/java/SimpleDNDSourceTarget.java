/**
 * A class that implements this interface can be used as a source for a DnD operation.
 * It needs to provide an object containing its internal data that can be
 * used by a dropping object to do whatever it needs to do with the dragged object.
 */
public interface SimpleDNDSourceTarget {
    
   /**
     * If this object has been dragged somewhere create and return an object
     * containing the data to be dropped.
     * 
     * @return an object containing the data to be dropped somewhere.
     */
    Object drag();
}
