import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//----------------------------------------------------------------------------
// 0x67/0x00
public class Attribute0067 extends Attribute0060
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute0067()
	{
		// No count word is stored for this ID, so read and write both depend on it meaning eight
		// refs.
		id = 0x0067;
	}

	// Read this object from 'in', return number of words read
	public long read(InputStream in, long length) throws IOException
	{
		// Read height reference
		height = new HeightRef(UShort.parseUShort(in));
		// Read vertex references
		long nWords = readVertexRefs(in, 8);
		// The count is in 16-bit words: the vertex refs plus one for the height reference word
		// read first.
		return (nWords + 1);
	}

	// Write this object to 'out'
	public void write(OutputStream out) throws IOException, PSDLWriteException
	{
		// Read always takes eight refs with no count word, so any other size would not read back.
		if(vertexrefs.size() != 8)
			throw new PSDLWriteException("Attribute 0x0067 requires eight vertices.");
		// Write the attribute ID
		UShort.write(id, out);
		// Write height reference
		height.write(out);
		// Write the vertex references
		writeVertexRefs(out);
	}

	// To string
	public String toString()
	{
		return UShort.toHexString(id) + " Roof triangle fan, 6 triangles";
	}
}
