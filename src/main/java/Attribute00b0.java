import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//----------------------------------------------------------------------------
// 0xb0/0x00
public class Attribute00b0 extends VertexListAttribute
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute00b0()
	{
		id = 0x00b0;
	}

	// Read this object from 'in', return number of words read
	public long read(InputStream in, long length) throws IOException
	{
		// Read counter
		long nVertices = UShort.parseUShort(in).getCharValue() + 2;
		// Read vertex references
		readVertexRefs(in, nVertices);
		// The counter word holds refs minus two: a counter of 3 reads 5 refs. One unit is added
		// for that word.
		return(vertexrefs.size() + 1);
	}

	// Write this object to 'out'
	public void write(OutputStream out) throws IOException, PSDLWriteException
	{
		// Three refs make one triangle; the char cast of the counter keeps only 16 bits.
		if(vertexrefs.size() < 3)
			throw new PSDLWriteException("Attribute 0x00b0 requires at least three vertices.");
		// Write the attribute ID
		UShort.write(id, out);
		// Write counter
		UShort.write((char)(vertexrefs.size() - 2), out);
		// Write the vertex references
		writeVertexRefs(out);
	}

	// Hex representation
	public String toHexString()
	{
		return "";
	}
	
	// Length (return zero if invalid)
	public long getLength()
	{
		// The fixed-size subclasses have no counter word, so their length comes from the base.
		if(id != 0x00b0)
			return super.getLength();
		if(vertexrefs.size() < 3)
			return 0;
		// ID, counter and refs: 5 refs give 7.
		return (2 + vertexrefs.size());
	}

	// To string
	public String toString()
	{
		return UShort.toHexString(id) + " Triangle fan";
	}
}
