/*
 * Base view whose getComponent returns a field that subclasses assign.
 */
import java.awt.Component;

public abstract class DefaultDataView implements DataView {
    protected Component component;
    public Component getComponent() {
        return component;
    }
}
