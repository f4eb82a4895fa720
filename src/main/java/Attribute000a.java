import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sidewalk strip, 2 vertex pairs.
 */
public class Attribute000a extends VertexListAttribute {
	public Attribute000a() {
		// Constructor.
		id = 0x000a;
	}
	
	/**
	 * Two pairs are always four references, so no count word precedes them.
	 */
	public long read(InputStream in, long length) throws IOException {
		// Read this attribute from input stream 'in'.
		return readVertexRefs(in, 4);
	}
	
	public void write(OutputStream out) throws IOException, PSDLWriteException {
		// Write this attribute to output stream 'out'.
		
		if (vertexrefs.size() != 4) throw new PSDLWriteException("Attribute 0x000a must have four vertices.");

		UShort.write(id, out);
		writeVertexRefs(out);
	}
	
	public String toString() {
		return UShort.toHexString(id) + " Sidewalk strip, 2 vertex pairs";
	}
}
