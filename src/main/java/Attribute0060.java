/*
 * Reads and writes a roof fan record: a count word, one height reference, and count + 1 vertex
 * references. It also shifts the height index by an offset, and subclasses with a fixed vertex
 * count reuse the height and vertex handling.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class representing the AttPSDL attribute 0x0060. This attribute represents a generic
 * constant-height roof triangle fan.
 */
public class Attribute0060 extends VertexListAttribute {
  /**
   * A single height shared by every vertex in the fan; read replaces it.
   */
  public HeightRef height;

  public Attribute0060() {
    id = 0x0060;
  }

  public long read(InputStream is, long length) throws IOException {

    // The stored count is one less than the number of vertices, so n = 4 reads 5 references; write
    // subtracts 1 to match.
    char n = UShort.parseUShort(is).getCharValue();

    height = new HeightRef(UShort.parseUShort(is));

    readVertexRefs(is, n+1);

    // Count word, height and vertices; the id is not included.
    return 2 + vertexrefs.size(); //length is N + 2
  }

  public void write(OutputStream os) throws IOException, PSDLWriteException {
    UShort.write(id, os);
    UShort.write((char)(vertexrefs.size() - 1), os);
    height.write(os);

    writeVertexRefs(os);
  }

  public void addOffsets(int vertexOffset, int heightOffset,
                         int textureOffset, int blockOffset) {
    super.addOffsets(vertexOffset, heightOffset, textureOffset, blockOffset);
    // Shifts the height index by heightOffset; the char cast wraps the result at 16 bits.
    height.setIndex((char)(height.getIndex() + heightOffset));
  }

  public String toHexString() {
    return "";
  }

  public long getLength() {
    // An instance with a different id (a subclass) has no count word, so its length is the parent
    // length plus one for the height.
    if (id != 0x0060)
      return super.getLength() + 1;
    // A fan with fewer than 3 vertices reports length 0.
    if (vertexrefs.size() < 3)
      return 0;
    // 3 covers id, count and height, so 5 vertices give 8.
    return 3 + vertexrefs.size();
  }

  public String toString() {
    return UShort.toHexString(id) + " Roof triangle fan";
  }

}
