import java.util.Vector;

/**
 * A list of attributes for a block.
 *
 * Each block is associated with a list of block attributes. 
 * Attributes can be texture attributes, vertex attributes ... etc..
 * Each have it's own class.
 *
 * Note! the attributes are stored in the list in the same order as they 
 * are read from/written to file. Therefore they must be added in correct
 * order.
 */
public class BlockAttributeList extends Vector
{
    /** 
     * Returns the attribute at the specified position within the list.
     * 
     * @param i the position of the attribute.
     */
    public BlockAttribute attributeAt(int i) {
	    // Throws ClassCastException if a non-attribute has been put into the list through the raw
	    // Vector methods.
	    return (BlockAttribute) super.elementAt(i);
    }
}
