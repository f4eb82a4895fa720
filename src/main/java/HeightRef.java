import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Provides functionality for height references. The heights are contained in
 * the main height table but every component references to one of these heights
 * by an index value stored as a short. A HeightRef object is a wrapper of such
 * a short and is created due to the fact that the short has to be specially
 * represented in the GUI.
 */
public class HeightRef implements Serializable {
    /**
     * A char holds the index as an unsigned 16-bit value, 0 to 65535.
     */
    char index;

    public HeightRef(char index) {
        this.index = index;
    }

    public HeightRef(UShort ref) {
        index = ref.getCharValue();
    }

    // Interface Object

    public String toString() {
        // Shown in hex without padding, e.g. index 255 gives "ff".
        return Integer.toHexString(index);
    }

    // Getters and setters

    public char getIndex() {
        return index;
    }

    public void setIndex(char index) {
        this.index = index;
    }

    // Store method

    public void write(OutputStream out) throws IOException {
        UShort.write(index, out);
    }

}
