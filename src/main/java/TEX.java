import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JLabel;

/**
 *
 * TEX loader class
 */
public class TEX extends TextureLoader
{
   public static final int P8 = 1;
   public static final int PA8 = 14;
   public static final int RGBA8888_MC = 15;
   public static final int RGB888 = 17;
   public static final int RGBA8888 = 18;
   protected int width, height;
   protected int type;
   protected int mips;
   protected int unknown;
   protected int bits;
   protected ColorModel cModel; /** ColorModel for the P8-format textures */


   /**
    * Returns the extension of loadable images
    */
   public String getExtension()
   {
      return "tex";
   } /* getExtension */

   /**
    * Loads an image
    */
   public Image loadImage(String filename)
   {
      Image image = null; /* Image to load */

      // The stream is closed on every path.
      try (FileInputStream input = new FileInputStream(filename))
      {
         int found = 0;
         boolean indexed = false;
         boolean transparent = false;

         /* Readgin the header */
         readHeader(input);

         /* Parsing the type perhaps we already know what to do */
         switch (type)
         {
         // P8 and PA8 both read a 256-entry palette of four bytes per entry, 1024 bytes right
         // after the header, before the pixel indices.
         case P8:
            readPalette(true, 256, input);
            found = 1;
            indexed = true;
            transparent = true;
            break;
         case PA8:
            readPalette(true, 256, input);
            found = 1;
            indexed = true;
            transparent = true;
            break;
         case RGBA8888_MC:
         case RGBA8888:
            indexed = false;
            transparent = true;
            found = 1;
            break;
         case RGB888:
            indexed = false;
            transparent = false;
            found = 1;
            break;
         default:  /* Type UNKNOWN */
            found = 0;
            image = TextureLoader.getUnknown();
            break;
         }

         /* Reading the image part */
         if (found == 1)
            image = readImage(1, indexed, transparent, input);

      }
      catch (IOException e)
      {
         System.err.println("Couldn't read file. (" + filename + ")");
      }

      return image;
   } /* loadImage */

   /**
    * Reading the header of the TEX file
    * @param input The input stream the TEX file
    */
   protected void readHeader(FileInputStream input)
      throws IOException
   {
      // The header is five unsigned 16-bit fields followed by one 32-bit field, read in this fixed
      // order.
      width = UShort.parseUShort(input).getCharValue();
      height = UShort.parseUShort(input).getCharValue();
      type = UShort.parseUShort(input).getCharValue();
      mips = UShort.parseUShort(input).getCharValue();
      unknown = UShort.parseUShort(input).getCharValue();
      /* We have to cast it to int because Java haven't got unsigned ints */
      bits = (int) ULong.parseULong(input);

   } /* readHeader */

   /**
    * Read a palette
    * @discussion This method works in 2 modes ( colors in palette has or hasn't
    * alpha 'channel' in BBGGRRAA format)
    * @param hasAlpha color alpha boolean values
    * @param size The size of the palette
    * @param in the readable stream
    */
   protected void readPalette(boolean hasAlpha, int size, FileInputStream in)
      throws IOException
   {
      int mult = hasAlpha ? 4 : 3;
      byte[] newEntries = new byte[size * mult];
      // The return value of read is ignored, so a short file leaves trailing palette entries zero.
      in.read(newEntries, 0, size*mult);

      byte[] reds = new byte[size];
      byte[] greens = new byte[size];
      byte[] blues = new byte[size];
      byte[] alphas = new byte[size];

      // Entries are stored blue, green, red, then alpha, so the bytes are reordered into separate
      // channel arrays.
      for (int i = 0, pos = 0; i < size*mult; i+= mult, pos++)
      {
         blues[pos] = newEntries[i];
         greens[pos] = newEntries[i+1];
         reds[pos] = newEntries[i+2];
         if (hasAlpha)
            alphas[pos] = newEntries[i+3];
      }

      /* Creating the new ColorModel */
      if (hasAlpha)
         cModel = new IndexColorModel(8, size, reds, greens, blues, alphas);
      else
         cModel = new IndexColorModel(8, size, reds, greens, blues);

   } /* readPalette */

   /**
    * Reading image data from the file
    * @param mip mip level
    * @param indexed True if the image has indexed colors
    * @param transparent True if the image has use alpha
    * @param in The input stream
    */
   protected Image readImage(int mip, boolean indexed, boolean transparent,
                             FileInputStream in)
      throws IOException
   {
      if (indexed)
         return readIndexedImage(mip, in);
      else
         return readImage(mip, transparent, in);
   } /* readImage */

   /**
    * Reading indexed image
    * @discussion This method were used when the texture type is P8 or PA8
    * @param mip mip level
    * @param in input stream for the texture
    */
   protected Image readIndexedImage(int mip, FileInputStream in)
      throws IOException
   {
      // Dividing by mip gives the level size, e.g. a 256x128 texture at mip 2 becomes 128x64.
      int w = width / mip;
      int h = height / mip;

      // The product is taken as long so that large header dimensions cannot overflow int before
      // the size check.
      checkDataSize((long) w * h, in);
      byte[] imageData = new byte[w * h];
      int x, y;
      Image image;

      /* Reading indexed data */
      for (y = 0; y < h; y++)
         for (x = 0; x < w; x++)
            imageData[(h - y - 1) * w + x] = (byte) (in.read() & 0xFF);

      /* Creating image */
      MemoryImageSource is = new MemoryImageSource(w, h, cModel, imageData, 0, w);
      image = (new JLabel()).createImage(is);

      return image;
   } /* readIndexedImage */

   /**
    * Reading the TEX image data
    * @param mip The mips param
    * @param input The input stream
    */
   protected Image readImage(int mip, boolean transparent, FileInputStream input)
      throws IOException
   {
      int w = width / mip;
      int h = height / mip;

      // Each pixel takes 4 bytes with alpha or 3 without, e.g. 64x64 RGB888 needs 12288 bytes.
      checkDataSize((long) w * h * (transparent ? 4 : 3), input);
      int[] imageData = new int[w * h];
      int x, y;
      Image image;
      int pos = 0;

      /* Reading the image */
      for (y = 0; y < h; y++)
         for (x = 0; x < w; x++)
         {
            int red, green, blue, alpha;
            red   = input.read();
            green = input.read();
            blue  = input.read();
            // Formats without alpha are made fully opaque.
            alpha = transparent ? input.read() : 255;

            pos = (h - y - 1) * w + x;
            // Packs into the default ARGB layout that MemoryImageSource expects without a colour
            // model.
            imageData[pos] = (alpha << 24) + (red << 16) + (green << 8) +
                             (blue << 0);
         }

      /* Reading ready create image */
      MemoryImageSource is = new MemoryImageSource(w, h, imageData, 0, w);
      image = (new JLabel()).createImage(is);
      return image;
   } /* readImage */

   /**
    * Checks that the file holds at least the given number of bytes after the
    * current position
    * @param count The number of bytes the image data needs
    * @param in The input stream
    */
   private void checkDataSize(long count, FileInputStream in)
      throws IOException
   {
      // A count larger than the rest of the file, or a negative one, is rejected before any array
      // is allocated.
      long remaining = in.getChannel().size() - in.getChannel().position();
      if (count < 0 || count > remaining)
         throw new IOException("Image size does not match the file size");
   } /* checkDataSize */

} /* TEX class */
