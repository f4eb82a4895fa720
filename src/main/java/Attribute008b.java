import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//----------------------------------------------------------------------------
// 0x8b/0x00
public class Attribute008b extends VertexListAttribute
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute008b()
	{
		id = 0x008b;
	}

	// Read this object from 'in', return number of words read
	public long read(InputStream in, long length) throws IOException
	{
		// Read vertex references
		return (readVertexRefs(in, 6));
	}

	// Write this object to 'out'
	public void write(OutputStream out) throws IOException, PSDLWriteException
	{
		// Read always takes six refs and no count word precedes them, so a different size would
		// not read back the same.
		if(vertexrefs.size() != 6)
			throw new PSDLWriteException("Attribute 0x008b must have six vertices.");
		// Write the attribute ID
		UShort.write(id, out);
		// Write the vertex references
		writeVertexRefs(out);
	}

	// To string
	public String toString()
	{
		return UShort.toHexString(id) + " Sidewalk strip, 3 vertex pairs";
	}
}
