/*
 * A Vector of INST components that also relays selections: componentsSelected passes the selected
 * array to each registered INSTComponentSelectionListener, in order of registration. Elements are
 * not type-checked when added, so componentAt's cast throws ClassCastException for anything that
 * is not an INSTComponent.
 */
import java.util.Vector;

public class INSTList extends Vector {
    
    protected Vector selectionListeners = new Vector();
    
    public INSTComponent componentAt(int index) {
        return (INSTComponent)super.elementAt(index);
    }
    
    public void addSelectionListener(INSTComponentSelectionListener listener) {
        selectionListeners.add(listener);
    }
    
    public void removeSelectionListener(INSTComponentSelectionListener listener) {
        selectionListeners.remove(listener);
    }
    
    protected void fireSelection(Object components[]) {
        INSTComponentSelectionListener listener;
        for (int i = 0; i < selectionListeners.size(); i++) {
            listener = (INSTComponentSelectionListener)selectionListeners.elementAt(i);
            listener.componentsSelected(components);
        }
    }
    
    public void componentsSelected(Object components[]) {
        fireSelection(components);
    }
}
