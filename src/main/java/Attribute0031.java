import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Triangle fan.
 * Compressed vertices only. 3 vertex limit.
 */
public class Attribute0031 extends Attribute0030 {
	public Attribute0031() {
		// Constructor.
		super();
		id = 0x0031;
	}
	
	/**
	 * Fixed at three references with no count word, unlike the parent's counted form.
	 */
	public long read(InputStream in, long length) throws IOException {
		// Read this attribute from input stream 'in'.
		return readVertexRefs(in, 3);
	}
	
	public void write(OutputStream out) throws IOException, PSDLWriteException {
		// Write this attribute to output stream 'out'.
		
		if (vertexrefs.size() != 3) throw new PSDLWriteException("Attribute 0x0031 requires three vertices.");
		
		UShort.write(id, out);
		writeVertexRefs(out);
	}

	public String toString() {
		return UShort.toHexString(id) + " Triangle fan, 1 triangle";
	}
}
