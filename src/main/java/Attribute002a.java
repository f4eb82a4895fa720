import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Road surface triangle fan, 4 vertices.
 */
public class Attribute002a extends VertexListAttribute {
	public Attribute002a() {
		// Constructor.
		id = 0x002a;
	}
	
	/**
	 * Four references are read with no leading count word.
	 */
	public long read(InputStream in, long length) throws IOException {
		// Read this attribute from input stream 'in'.
		return readVertexRefs(in, 4);
	}
	
	public void write(OutputStream out) throws IOException, PSDLWriteException {
		// Write this attribute to output stream 'out'.
		
		if (vertexrefs.size() != 4) throw new PSDLWriteException("Attribute 0x002a must have four vertices.");

		UShort.write(id, out);
		writeVertexRefs(out);
	}
	
	public String toString() {
		return UShort.toHexString(id) + " Road triangle fan, 4 vertices";
	}
}
