import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sidewalk strip, 5 vertex pairs.
 */
public class Attribute000d extends VertexListAttribute {
	public Attribute000d() {
		// Constructor.
		id = 0x000d;
	}
	
	public long read(InputStream in, long length) throws IOException {
		// Read this attribute from input stream 'in'.
		return readVertexRefs(in, 10);
	}
	
	public void write(OutputStream out) throws IOException, PSDLWriteException {
		// Write this attribute to output stream 'out'.
		
		if (vertexrefs.size() != 10) throw new PSDLWriteException("Attribute 0x000d must have ten vertices.");
		
		UShort.write(id, out);
		writeVertexRefs(out);
	}
	
	public String toString() {
		return UShort.toHexString(id) + " Sidewalk strip, 5 vertex pairs";
	}
}
