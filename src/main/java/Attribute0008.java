import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sidewalk strip, unlimited vertex pairs.
 */
public class Attribute0008 extends VertexListAttribute {
	public Attribute0008() {
		// Constructor.
		id = 0x0008;
	}
	
	public long read(InputStream in, long length) throws IOException {
		// Read this attribute from input stream 'in'.
		
		// The leading count gives the number of vertex pairs.
		readVertexRefs(in, UShort.parseUShort(in).getCharValue() * 2);
		
		// Plus one for the count word itself; for example 3 pairs give 6 references and a result
		// of 7.
		return vertexrefs.size() + 1;
	}
	
	public void write(OutputStream out) throws IOException {
		// Write this attribute to output stream 'out'.
		
		UShort.write(id, out);
		// The count written is pairs, so the list should hold an even number of references; an odd
		// one is rounded down.
		UShort.write((char)(vertexrefs.size() / 2), out);
		writeVertexRefs(out);
	}
	
	public String toHexString() {
		return "";
	}

	public long getLength() {
		// Id and pair count, plus the vertex references.
		return 2 + vertexrefs.size();
	}
	
	public String toString() {
		return UShort.toHexString(id) + " Sidewalk strip, unlimited vertex pairs";
	}
}
