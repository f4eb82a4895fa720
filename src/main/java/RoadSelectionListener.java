/**
 * Receives an array of selected roads from a road list or its view.
 */
public interface RoadSelectionListener
{
   public void roadsSelected(Object[] r);
}
