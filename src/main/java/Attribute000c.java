import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sidewalk strip, 4 vertex pairs.
 */
public class Attribute000c extends VertexListAttribute {
	public Attribute000c() {
		// Constructor.
		id = 0x000c;
	}
	
	public long read(InputStream in, long length) throws IOException {
		// Read this attribute from input stream 'in'.
		return readVertexRefs(in, 8);
	}
	
	public void write(OutputStream out) throws IOException, PSDLWriteException {
		// Write this attribute to output stream 'out'.
		
		if (vertexrefs.size() != 8) throw new PSDLWriteException("Attribute 0x000c must have eight vertices.");
		
		UShort.write(id, out);
		writeVertexRefs(out);
	}
	
	public String toString() {
		return UShort.toHexString(id) + " Sidewalk strip, 4 vertex pairs";
	}
}
