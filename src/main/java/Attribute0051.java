import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class representing the AttPSDL attribute 0x0051. This attribute is used to specify
 * which texture map has been used to texture the parent face, with the index offset by 256.
 */
public class Attribute0051 extends TextureAttribute {

  public Attribute0051() {
    id = 0x0051;
  }

  public void setLists(VertexList vl, HeightList hl, TextureList tl) {
    list = tl;
  }

  public long read(InputStream is, long length) throws IOException {

    //create a TMREF with indexes suitably offset by 256

    if (list == null) {
      // Falls back to the global texture list when setLists has not supplied one.
      list = Config.getTextureList();
    }

    // The stored value is one-based and offset by 256, so a raw 1 becomes index 256. write
    // reverses this.
    ref = new TextureMapRef( UShort.parseUShort(is).getCharValue() - 1 + 256, list );
		return 1;
  }

  public void write(OutputStream os) throws IOException {
    UShort.write(id, os);
    UShort.write((char) (ref.getIndex() - 256 + 1), os);
  }
}
