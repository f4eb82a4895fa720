import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Triangle fan, 6 vertices.
 * Compressed vertices only.
 */
public class Attribute0034 extends Attribute0030 {
	public Attribute0034() {
		// Constructor.
		super();
		id = 0x0034;
	}
	
	/**
	 * Fixed at six references with no count word, unlike the parent's counted form.
	 */
	public long read(InputStream in, long length) throws IOException {
		// Read this attribute from input stream 'in'.
		return readVertexRefs(in, 6);
	}
	
	public void write(OutputStream out) throws IOException, PSDLWriteException {
		// Write this attribute to output stream 'out'.
		
		if (vertexrefs.size() != 6) throw new PSDLWriteException("Attribute 0x0034 must have six vertices.");
		
		UShort.write(id, out);
		writeVertexRefs(out);
	}
	
	public String toString() {
		return UShort.toHexString(id) + " Triangle fan, 4 triangles";
	}
}
