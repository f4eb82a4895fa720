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
	public long read(InputStream in, long nBytes) throws IOException {
		// Read this attribute from input stream 'in'.
		return readVertexRefs(in, 4);
	}
	
	public void write(OutputStream out) throws IOException {
		// Write this attribute to output stream 'out'.
		UShort.write(id, out);
		// No size check here, so the list should hold exactly four references to match read.
		writeVertexRefs(out);
	}
	
	public String toString() {
		return UShort.toHexString(id) + " crosswalk rectangle";
	}
}
