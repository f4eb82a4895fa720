import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//----------------------------------------------------------------------------
// 0xb1/0x00
public class Attribute00b1 extends Attribute00b0
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute00b1()
	{
		// The ID fixes the count: 3 refs, one triangle, with no counter word before them.
		id = 0x00b1;
	}

	// Read this object from 'in', return number of words read
	public long read(InputStream in, long length) throws IOException
	{
		// Read vertex references
		return (readVertexRefs(in, 3));
	}

	// Write this object to 'out'
	public void write(OutputStream out) throws IOException, PSDLWriteException
	{
		// Must match what read takes, since nothing in the stream says how many follow.
		if(vertexrefs.size() != 3)
			throw new PSDLWriteException("Attribute 0x00b1 requires three vertices.");
		// Write the attribute ID
		UShort.write(id, out);
		// Write the vertex references
		writeVertexRefs(out);
	}

	// To string
	public String toString()
	{
		return UShort.toHexString(id) + " Triangle fan, 1 triangle";
	}
}
