import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sidewalk strip, 7 vertex pairs.
 */
public class Attribute000f extends VertexListAttribute {
	public Attribute000f() {
		// Constructor.
		id = 0x000f;
	}
	
	public long read(InputStream in, long length) throws IOException {
		// Read this attribute from input stream 'in'.
		return readVertexRefs(in, 14);
	}
	
	public void write(OutputStream out) throws IOException, PSDLWriteException {
		// Write this attribute to output stream 'out'.
		
		if (vertexrefs.size() != 14) throw new PSDLWriteException("Attribute 0x000f must have fourteen vertices.");
		
		UShort.write(id, out);
		writeVertexRefs(out);
	}
	
	public String toString() {
		return UShort.toHexString(id) + " Sidewalk strip, 7 vertex pairs";
	}
}
