import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//----------------------------------------------------------------------------
// 0xaa/0x00
public class Attribute00aa extends VertexListAttribute
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute00aa()
	{
		id = 0x00aa;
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
		// Read always takes four refs and no count word precedes them, so a different size would
		// not read back the same.
		if(vertexrefs.size() != 4)
			throw new PSDLWriteException("Attribute 0x00aa must have four vertices.");
		// Write the attribute ID
		UShort.write(id, out);
		// Write the vertex references
		writeVertexRefs(out);
	}

	// To string
	public String toString()
	{
		return UShort.toHexString(id) + " Sidewalk strip, 2 vertex pairs";
	}
}
