import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Triangle fan, 5 vertices.
 * Compressed vertices only.
 */
public class Attribute0033 extends Attribute0030 {
	public Attribute0033() {
		// Constructor.
		super();
		id = 0x0033;
	}
	
	/**
	 * Fixed at five references with no count word, unlike the parent's counted form.
	 */
	public long read(InputStream in, long length) throws IOException {
		// Read this attribute from input stream 'in'.
		return readVertexRefs(in, 5);
	}
	
	public void write(OutputStream out) throws IOException, PSDLWriteException {
		// Write this attribute to output stream 'out'.
		
		if (vertexrefs.size() != 5) throw new PSDLWriteException("Attribute 0x0033 must have five vertices.");
		
		UShort.write(id, out);
		writeVertexRefs(out);
	}
	
	public String toString() {
		return UShort.toHexString(id) + " Triangle fan, 3 triangles";
	}
}
