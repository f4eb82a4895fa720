import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class representing the AttPSDL attribute 0x0065. This attribute represents a
 * Hexagonal roof area with four triangles. This class extends 0x0060 {@link Attribute0060}.
 */
public class Attribute0065 extends Attribute0060 {

  public Attribute0065() {
    id = 0x0065;
  }

  public long read(InputStream is, long length) throws IOException {
    height = new HeightRef(UShort.parseUShort(is));
    // There is no count word, so the vertex count is fixed at six. Returns 7: the height word plus
    // six vertices.
    return 1 + readVertexRefs(is, 6);
  }

  public void write(OutputStream os) throws IOException, PSDLWriteException {
    if (vertexrefs.size() != 6) {
      // No count is stored, so read always expects exactly six vertices and write enforces the
      // same.
      throw new PSDLWriteException("Attribute 0x0065 requires six vertices.");
    }
    UShort.write(id, os);
    height.write(os);

    writeVertexRefs(os);
  }

  public String toString() {
    return UShort.toHexString(id) + " Roof triangle fan, 4 triangles";
  }

}
