import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sidewalk strip, 3 vertex pairs.
 */
public class Attribute000b extends VertexListAttribute {
	public Attribute000b() {
		// Constructor.
		id = 0x000b;
	}
	
	public long read(InputStream in, long length) throws IOException {
		// Read this attribute from input stream 'in'.
		return readVertexRefs(in, 6);
	}
	
	public void write(OutputStream out) throws IOException, PSDLWriteException {
		// Write this attribute to output stream 'out'.
		
		if (vertexrefs.size() != 6) throw new PSDLWriteException("Attribute 0x000b must have six vertices.");
		
		UShort.write(id, out);
		writeVertexRefs(out);
	}
	
	public String toString() {
		return UShort.toHexString(id) + " Sidewalk strip, 3 vertex pairs";
	}
}
