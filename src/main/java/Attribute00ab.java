import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//----------------------------------------------------------------------------
// 0xab/0x00
public class Attribute00ab extends VertexListAttribute
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute00ab()
	{
		id = 0x00ab;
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
		// Read always takes five refs and no count word precedes them, so a different size would
		// not read back the same.
		if(vertexrefs.size() != 5)
			throw new PSDLWriteException("Attribute 0x00ab must have five vertices.");
		// Write the attribute ID
		UShort.write(id, out);
		// Write the vertex references
		writeVertexRefs(out);
	}

	// To string
	public String toString()
	{
		return UShort.toHexString(id) + " Sidewalk fan, 5 vertices";
	}
}
