/*
 * Gives access to the component that displays a view's data.
 */
import java.awt.Component;

public interface DataView {
    public abstract Component getComponent();
}
