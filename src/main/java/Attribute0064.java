import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class representing the AttPSDL attribute 0x0064. This attribute represents a
 * Pentagonal roof area with three triangles. This class extends 0x0060 {@link Attribute0060}.
 */
public class Attribute0064 extends Attribute0060 {

  public Attribute0064() {
    id = 0x0064;
  }

  public long read(InputStream is, long length) throws IOException {
    height = new HeightRef(UShort.parseUShort(is));
    // There is no count word, so the vertex count is fixed at five. Returns 6: the height word
    // plus five vertices.
    return 1 + readVertexRefs(is, 5);
  }

  public void write(OutputStream os) throws IOException, PSDLWriteException {
    if (vertexrefs.size() != 5) {
      // No count is stored, so read always expects exactly five vertices and write enforces the
      // same.
      throw new PSDLWriteException("Attribute 0x0064 requires five vertices.");
    }
    UShort.write(id, os);
    height.write(os);

    writeVertexRefs(os);
  }

  public String toString() {
    return UShort.toHexString(id) + " Roof triangle fan, 3 triangles";
  }

}
