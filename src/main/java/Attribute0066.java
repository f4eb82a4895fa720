import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class representing the AttPSDL attribute 0x0066. This attribute represents a
 * Heptagonal roof area with five triangles. This class extends 0x0060 {@link Attribute0060}.
 */
public class Attribute0066 extends Attribute0060 {

  public Attribute0066() {
    id = 0x0066;
  }

  public long read(InputStream is, long length) throws IOException {
    height = new HeightRef(UShort.parseUShort(is));
    // There is no count word, so the vertex count is fixed at seven. Returns 8: the height word
    // plus seven vertices.
    return 1 + readVertexRefs(is, 7);
  }

  public void write(OutputStream os) throws IOException, PSDLWriteException {
    if (vertexrefs.size() != 7) {
      // No count is stored, so read always expects exactly seven vertices and write enforces the
      // same.
      throw new PSDLWriteException("Attribute 0x0066 requires seven vertices.");
    }
    UShort.write(id, os);
    height.write(os);

    writeVertexRefs(os);
  }

  public String toString() {
    return UShort.toHexString(id) + " Roof triangle fan, 5 triangles";
  }

}
