import java.awt.Image;
import java.awt.Toolkit;

/**
 * Provides TextureLoading code for GIF images.
 */
public class GIF extends TextureLoader {

    public String getExtension() {
        return "gif";
    }

    /**
     * Toolkit loads the image lazily, so it may not be fully loaded when returned.
     */
    public Image loadImage(String name) {
        return Toolkit.getDefaultToolkit().getImage(name);
    }

}
