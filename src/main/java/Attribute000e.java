import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sidewalk strip, 6 vertex pairs.
 */
public class Attribute000e extends VertexListAttribute {
	public Attribute000e() {
		// Constructor.
		id = 0x000e;
	}
	
	public long read(InputStream in, long length) throws IOException {
		// Read this attribute from input stream 'in'.
		return readVertexRefs(in, 12);
	}
	
	public void write(OutputStream out) throws IOException, PSDLWriteException {
		// Write this attribute to output stream 'out'.
		
		if (vertexrefs.size() != 12) throw new PSDLWriteException("Attribute 0x000e must have twelwe vertices.");
		
		UShort.write(id, out);
		writeVertexRefs(out);
	}
	
	public String toString() {
		return UShort.toHexString(id) + " Sidewalk strip, 6 vertex pairs";
	}
}
