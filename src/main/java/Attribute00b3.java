import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//----------------------------------------------------------------------------
// 0xb3/0x00
public class Attribute00b3 extends Attribute00b0
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute00b3()
	{
		// The ID fixes the count: 5 refs, three triangles, with no counter word before them.
		id = 0x00b3;
	}

	// Read this object from 'in', return number of words read
	public long read(InputStream in, long length) throws IOException
	{
		// Read vertex references
		return (readVertexRefs(in, 5));
	}

	// Write this object to 'out'
	public void write(OutputStream out) throws IOException, PSDLWriteException
	{
		// Must match what read takes, since nothing in the stream says how many follow.
		if(vertexrefs.size() != 5)
			throw new PSDLWriteException("Attribute 0x00b3 must have five vertices.");
		// Write the attribute ID
		UShort.write(id, out);
		// Write the vertex references
		writeVertexRefs(out);
	}

	// To string
	public String toString()
	{
		return UShort.toHexString(id) + " Triangle fan, 3 triangles";
	}
}
