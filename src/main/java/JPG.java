import java.awt.Image;
import java.awt.Toolkit;

/**
 * Loads textures from JPG image files.
 */
public class JPG extends TextureLoader
{
   public String getExtension()
   {
     return "jpg";
   }

   public Image loadImage(String fileName)
   {
      // Toolkit.getImage loads lazily, so the image may not be complete on return.
      return Toolkit.getDefaultToolkit().getImage(fileName);
   }
   
}
