import java.awt.Image;

/**
 * TGA loader class
 * @discussion Loading is not implemented, the unknown texture is returned
 */
public class TGA extends TextureLoader
{

   /**
    * Returns the extension of loadable images
    */
   public String getExtension()
   {
      return "tga";
   } /* getExtension */

   /**
    * Loads an image
    */
   public Image loadImage(String filename)
   {
      // Always returns the shared unknown texture, whatever the file holds.
      return TextureLoader.getUnknown();
   } /* loadImage */

} /* TGA class */
