/*
 * Reads and writes a facade record made of two height references, two repeat counts and a list of
 * vertex references. The vertex count is checked only when writing.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class representing the AttPSDL attribute 0x005e. This attribute represents a
 * textured facade spanned by two vertices and two height references.
 */
public class Attribute005e extends AttributeFacade {
  public Attribute005e() {
    id = 0x005e;
  }

  public long read(InputStream is, long length) throws IOException {
    h0 = new HeightRef(UShort.parseUShort(is));
    h1 = new HeightRef(UShort.parseUShort(is));

    xRepeat = UShort.parseUShort(is).getCharValue();
    yRepeat = UShort.parseUShort(is).getCharValue();

    readVertexRefs(is, 2);

    // Returns the number of items consumed: two heights and two repeats plus the vertex
    // references, for example 4 + 2 = 6. The id is not counted.
    return 4 + vertexrefs.size();
  }

  public String toString() {
    return UShort.toHexString(id) + " Facade";
  }

  public void write(OutputStream os) throws IOException, PSDLWriteException {
    // Throws before anything reaches the stream unless there are exactly two vertices.
    if (vertexrefs.size() != 2) {
      throw new PSDLWriteException("Attribute 0x005e requires two vertices");
    }
    UShort.write(id, os);
    h0.write(os);
    h1.write(os);

    UShort.write(xRepeat, os);
    UShort.write(yRepeat, os);

    writeVertexRefs(os);
  }

  public long getLength() {
    // One more than read's result, because it includes the id word that write emits first.
    return 5 + vertexrefs.size();
  }

}
