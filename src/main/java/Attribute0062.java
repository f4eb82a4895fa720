import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class representing the AttPSDL attribute 0x0062. This attribute represents a
 * triangle roof area with one triangle. This class extends 0x0060 {@link Attribute0060}.
 */
public class Attribute0062 extends Attribute0060 {

  public Attribute0062() {
    id = 0x0062;
  }

  public long read(InputStream is, long length) throws IOException {
    height = new HeightRef(UShort.parseUShort(is));
    // There is no count word, so the vertex count is fixed at three. Returns 4: the height word
    // plus three vertices.
    return 1 + readVertexRefs(is, 3);
  }

  public void write(OutputStream os) throws IOException, PSDLWriteException {
    if (vertexrefs.size() != 3) {
      // No count is stored, so read always expects exactly three vertices and write enforces the
      // same.
      throw new PSDLWriteException("Attribute 0x0062 requires three vertices.");
    }
    UShort.write(id, os);
    height.write(os);

    writeVertexRefs(os);
  }

  public String toString() {
    return UShort.toHexString(id) + " Roof triangle fan, 1 triangle";
  }

}
