import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Road surface triangle fan, 5 vertices.
 */
public class Attribute002b extends VertexListAttribute {
	public Attribute002b() {
		// Constructor.
		id = 0x002b;
	}
	
	public long read(InputStream in, long length) throws IOException {
		// Read this attribute from input stream 'in'.
		return readVertexRefs(in, 5);
	}
	
	public void write(OutputStream out) throws IOException, PSDLWriteException {
		// Write this attribute to output stream 'out'.
		
		if (vertexrefs.size() != 5) throw new PSDLWriteException("Attribute 0x002b must have five vertices.");

		UShort.write(id, out);
		writeVertexRefs(out);
	}
	
	public String toString() {
		return UShort.toHexString(id) + " Road triangle fan, 5 vertices";
	}
}
