import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Road surface triangle fan, 6 vertices.
 */
public class Attribute002c extends VertexListAttribute {
	public Attribute002c() {
		// Constructor.
		id = 0x002c;
	}
	
	public long read(InputStream in, long length) throws IOException {
		// Read this attribute from input stream 'in'.
		return readVertexRefs(in, 6);
	}
	
	public void write(OutputStream out) throws IOException, PSDLWriteException {
		// Write this attribute to output stream 'out'.
		
		if (vertexrefs.size() != 6) throw new PSDLWriteException("Attribute 0x002c must have six vertices.");

		UShort.write(id, out);
		writeVertexRefs(out);
	}
	
	public String toString() {
		return UShort.toHexString(id) + " Road triangle fan, 6 vertices";
	}
}
