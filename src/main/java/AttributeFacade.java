import java.io.InputStream;
import java.io.OutputStream;

public class AttributeFacade extends VertexListAttribute {
	
	/**
	 * These must be set by read or by the caller before write or addOffsets is called, or a
	 * NullPointerException follows.
	 */
	public HeightRef h0, h1;    // bottom/top
	public char xRepeat = 1;    // Repeat texture map n times...
	public char yRepeat = 1;

	/**
	 * Return value is 2 height words plus the vertex count, without the ID.
	 */
	public long read(InputStream in, long length) throws java.io.IOException {
		h0 = new HeightRef(UShort.parseUShort(in));
		h1 = new HeightRef(UShort.parseUShort(in));
		readVertexRefs(in, 2);
		return 2 + vertexrefs.size();
	}

	public String toString() {
		return UShort.toHexString(id) + " Facade (no repeat)";
	}
	
	public void write(OutputStream out) throws java.io.IOException, PSDLWriteException 
	{
		if (vertexrefs.size() != 2) {
			throw new PSDLWriteException("Attribute " + toHexString() + " requires two vertices");
		}
		UShort.write(id, out);
		h0.write(out);
		h1.write(out);
		writeVertexRefs(out);
	}

	/**
	 * The height indices are shifted by heightOffset, the same offset used for heights elsewhere.
	 * The char cast wraps sums above 0xFFFF.
	 */
	public void addOffsets(int vertexOffset, int heightOffset, int textureOffset, int blockOffset) {
		super.addOffsets(vertexOffset, heightOffset, textureOffset, blockOffset);
		h0.setIndex((char)(h0.getIndex() + heightOffset));
		h1.setIndex((char)(h1.getIndex() + heightOffset));
	}
	
	/**
	 * ID, two heights and the vertices: 3 + 2 = 5 words for a valid facade.
	 */
	public long getLength() {
		return 3 + vertexrefs.size();
	}
}
