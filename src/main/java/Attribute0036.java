import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Triangle fan, 8 vertices.
 * Compressed vertices only.
 */
public class Attribute0036 extends Attribute0030 {
	public Attribute0036() {
		// Constructor.
		super();
		id = 0x0036;
	}
	
	/**
	 * Fixed at eight references with no count word, unlike the parent's counted form.
	 */
	public long read(InputStream in, long length) throws IOException {
		// Read this attribute from input stream 'in'.
		return readVertexRefs(in, 8);
	}
	
	public void write(OutputStream out) throws IOException, PSDLWriteException {
		// Write this attribute to output stream 'out'.
		
		if (vertexrefs.size() != 8) throw new PSDLWriteException("Attribute 0x0036 must have eight vertices.");
		
		UShort.write(id, out);
		writeVertexRefs(out);
	}
	
	public String toString() {
		return UShort.toHexString(id) + " Triangle fan, 6 triangles";
	}
}
