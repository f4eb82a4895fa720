import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Road surface triangle fan, 7 vertices.
 */
public class Attribute002d extends VertexListAttribute {
	public Attribute002d() {
		// Constructor.
		id = 0x002d;
	}
	
	public long read(InputStream in, long length) throws IOException {
		// Read this attribute from input stream 'in'.
		return readVertexRefs(in, 7);
	}
	
	public void write(OutputStream out) throws IOException, PSDLWriteException {
		// Write this attribute to output stream 'out'.
		
		if (vertexrefs.size() != 7) throw new PSDLWriteException("Attribute 0x002d must have seven vertices.");

		UShort.write(id, out);
		writeVertexRefs(out);
	}
	
	public String toString() {
		return UShort.toHexString(id) + " Road triangle fan, 7 vertices";
	}
}
