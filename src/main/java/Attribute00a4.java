import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//----------------------------------------------------------------------------
// 0xa4/0x00
public class Attribute00a4 extends VertexListAttribute
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute00a4()
	{
		// Read always takes four refs with no count word, so write refuses any other number.
		id = 0x00a4;
	}

	// Read this object from 'in', return number of words read
	public long read(InputStream in, long length) throws IOException
	{
		// Read vertex references
		return (readVertexRefs(in, 4));
	}

	// Write this object to 'out'
	public void write(OutputStream out) throws IOException, PSDLWriteException
	{
		if (vertexrefs.size() != 4) throw new PSDLWriteException("Attribute 0x00a4 must have four vertices.");
		// Write the attribute ID
		UShort.write(id, out);
		// Write the vertex references
		writeVertexRefs(out);
	}

	// To string
	public String toString() { return UShort.toHexString(id) + " crosswalk rectangle"; }
}
