import java.io.Serializable;

/**
 * Provides a wrapper functionality for height elements so they can be edited
 * with a special DefaultCellEditor and get a special string representation in a
 * table's cells.
 */
public class Height implements Serializable {
    protected float h;

    /**
     * The no-argument constructor leaves the height at 0.
     */
    protected Height() {
    }

    public Height(float height) {
        h = height;
    }

    public void setHeight(float height) {
        h = height;
    }

    public float getHeight() {
        return h;
    }

    /**
     * Shown with a metre suffix, e.g. 2.5 gives "2.5m".
     */
    public String toString() {
        return h + "m";
    }

}
