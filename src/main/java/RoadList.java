/*
 * A Vector of Road objects that also relays road selections: roadsSelected forwards the selected
 * array to every registered listener, in registration order.
 */
import java.util.Vector;

/**
 * Acts as a model to accompany a RoadListView.
 */
public class RoadList extends Vector implements RoadSelectionListener
{
   protected Vector roadSelectionListeners = new Vector();

   public Road roadAt(int index)
   {
      // Casts, so a non-Road element at index throws ClassCastException.
      return (Road) super.elementAt(index);
   }

   public String toString()
   {
      return "";
   }
   
   public void addRoadSelectionListener(RoadSelectionListener rsl)
   {
      roadSelectionListeners.add(rsl);
   }
   
   public void removeRoadSelectionListener(RoadSelectionListener rsl)
   {
      roadSelectionListeners.remove(rsl);
   }
   
   protected void fireRoadSelection(Object[] r)
   {
      for (int i = 0; i < roadSelectionListeners.size(); i++)
      {
         ((RoadSelectionListener) roadSelectionListeners.elementAt(i)).roadsSelected(r);
      }
   }
   
   public void roadsSelected(Object[] r)
   {
      fireRoadSelection(r);
   }
}
