import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Triangle fan, 9 vertices.
 * Compressed vertices only.
 */
public class Attribute0037 extends Attribute0030 {
	public Attribute0037() {
		// Constructor.
		super();
		id = 0x0037;
	}
	
	/**
	 * Fixed at nine references with no count word, unlike the parent's counted form.
	 */
	public long read(InputStream in, long length) throws IOException {
		// Read this attribute from input stream 'in'.
		return readVertexRefs(in, 9);
	}
	
	public void write(OutputStream out) throws IOException, PSDLWriteException {
		// Write this attribute to output stream 'out'.
		
		if (vertexrefs.size() != 9) throw new PSDLWriteException("Attribute 0x0037 must have nine vertices.");
		
		UShort.write(id, out);
		writeVertexRefs(out);
	}
	
	public String toString() {
		return UShort.toHexString(id) + " Triangle fan, 7 triangles";
	}
}
