import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Triangle fan.
 * Compressed vertices only. Unlimited vertex count.
 */
public class Attribute0030 extends VertexListAttribute {
	public Attribute0030() {
		// Constructor.
		id = 0x0030;
	}
	
	public long read(InputStream in, long length) throws IOException {
		// Read this attribute from input stream 'in'.
		
		// The leading count is the number of triangles; a fan has two more vertices than that.
		readVertexRefs(in, UShort.parseUShort(in).getCharValue() + 2);
		
		// Plus one for the count word; for example a count of 4 reads 6 references and returns 7.
		return vertexrefs.size() + 1;
	}
	
	public void write(OutputStream out) throws IOException, PSDLWriteException {
		// Write this attribute to output stream 'out'.
		
		if (vertexrefs.size() < 3) throw new PSDLWriteException("Attribute 0x0030 requires at least three vertices.");
		
		UShort.write(id, out);
		// Written as triangles, the inverse of read; 5 references store a count of 3.
		UShort.write((char)(vertexrefs.size() - 2), out);
		writeVertexRefs(out);
	}
	
	public String toHexString() {
		return "";
	}

	public long getLength() {
		// Subclasses with fixed counts keep this class as parent but write no count word, so they
		// use the parent length.
		if (id != 0x0030)
			// If this is a compressed vertices attribute with a fixed vertex count,
				// it isn't handled here, so do the normal thing.
			return super.getLength();
		else {
			if (vertexrefs.size() < 3)
				// Less than 3 vertices is not a valid fan.
				return 0;

			// Id and triangle count, plus the vertex references.
			return 2 + vertexrefs.size();
		}
	}

	public String toString() {
		return UShort.toHexString(id) + " Triangle fan";
	}
}
