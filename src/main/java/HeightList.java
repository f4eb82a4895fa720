import java.util.Vector;

/**
 * List of Height elements, giving typed access for the HeightListView.
 *
 * @see HeightListView
 */
public class HeightList extends Vector {
    /**
     * Throws ClassCastException if the element at i is not a Height.
     */
    public Height heightAt(int i) {
        return (Height) super.elementAt(i);
    }
}
