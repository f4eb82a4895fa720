import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class representing the AttPSDL attribute 0x0063. This attribute represents a
 * quad roof area with two triangles. This class extends 0x0060 {@link Attribute0060}.
 */
public class Attribute0063 extends Attribute0060 {

  public Attribute0063() {
    id = 0x0063;
  }

  public long read(InputStream is, long length) throws IOException {
    height = new HeightRef(UShort.parseUShort(is));
    // There is no count word, so the vertex count is fixed at four. Returns 5: the height word
    // plus four vertices.
    return 1 + readVertexRefs(is, 4);
  }

  public void write(OutputStream os) throws IOException, PSDLWriteException {
    if (vertexrefs.size() != 4) {
      // No count is stored, so read always expects exactly four vertices and write enforces the
      // same.
      throw new PSDLWriteException("Attribute 0x0063 requires four vertices.");
    }
    UShort.write(id, os);
    height.write(os);

    writeVertexRefs(os);
  }

  public String toString() {
    return UShort.toHexString(id) + " Roof triangle fan, 2 triangles";
  }

}
