import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crosswalk rectangle.
 */
public class Attribute0024 extends VertexListAttribute {
	public Attribute0024() {
		// Constructor.
		id = 0x0024;
	}
	
	/**
	 * The rectangle's four corners come with no count word, so the number is fixed here.
	 */
	public long read(InputStream in, long length) throws IOException {
		// Read this attribute from input stream 'in'.
		return readVertexRefs(in, 4);
	}
	
	public void write(OutputStream out) throws IOException, PSDLWriteException {
		// Write this attribute to output stream 'out'.
		
		if (vertexrefs.size() != 4) throw new PSDLWriteException("Attribute 0x0024 must have four vertices.");

		UShort.write(id, out);
		writeVertexRefs(out);
	}
	
	public String toString() {
		return UShort.toHexString(id) + " crosswalk rectangle";
	}
}
