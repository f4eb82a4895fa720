import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Road surface triangle, 3 vertices.
 */
public class Attribute0029 extends VertexListAttribute {
	public Attribute0029() {
		// Constructor.
		id = 0x0029;
	}
	
	public long read(InputStream in, long length) throws IOException {
		// Read this attribute from input stream 'in'.
		return readVertexRefs(in, 3);
	}
	
	public void write(OutputStream out) throws IOException, PSDLWriteException {
		// Write this attribute to output stream 'out'.
		
		if (vertexrefs.size() != 3) throw new PSDLWriteException("Attribute 0x0029 must have three vertices.");

		UShort.write(id, out);
		writeVertexRefs(out);
	}
	
	public String toString() {
		return UShort.toHexString(id) + " Road triangle fan, 3 vertices";
	}
}
