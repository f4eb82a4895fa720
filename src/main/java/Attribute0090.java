import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//----------------------------------------------------------------------------
// 0x0090-0x0097/0x00
public class Attribute0090 extends RoadAttribute
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute0090()
	{
		id = 0x0090;
	}

	// Number of cross sections
	public int nSections()
	{
		return vertexrefs.size() / 2;
	}

	// Read this object from 'in', return number of words read
	public long read(InputStream in, long length) throws IOException
	{
		long nWords = 0;
		// Read number of cross sections
		if(id == 0x0090)
		{
			// Only 0x0090 stores its section count; the fixed IDs get it from their constructor.
			nSections = UShort.parseUShort(in).getCharValue();
			nWords++;
		}
		// Read vertex references
		readVertexRefs(in, nSections * 2);
		// One unit per 16-bit word: the count word if present, plus one per vertex ref.
		return(nWords + vertexrefs.size());
	}

	// Write this object to 'out'
	public void write(OutputStream out) throws IOException, PSDLWriteException
	{
		// Only 0x0090 writes a count, taken from the refs, not the field: 6 refs give 3.
		if(id == 0x0090)
		{
			// Two sections of two refs each is the smallest strip accepted.
			if(vertexrefs.size() < 4)
				throw new PSDLWriteException("Attribute 0x0090 requires at least 4 vertices");
			else if(vertexrefs.size() % 2 != 0)
				throw new PSDLWriteException("Attribute 0x0090 requires a multiple of 2 vertices");
		}
		else if(vertexrefs.size() != (nSections * 2))
		{
			throw new PSDLWriteException("Attribute 0x" +
				Integer.toHexString(id) + " requires " +
				(nSections * 2) + " vertices");
		}
		// Write the attribute ID
		UShort.write(id, out);
		// Write number of cross-sections
		if(id == 0x0090)
			UShort.write((char)nSections(), out);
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
		if(id == 0x0090)
		{
			if(vertexrefs.size() < 4)
				return 0;
			if((vertexrefs.size() % 2) != 0)
				return 0;
			// ID word, count word and refs; 4 refs give 6.
			return (2 + vertexrefs.size());
		}
		// Else
		if(vertexrefs.size() != (nSections * 2))
			return 0;
		return (1 + vertexrefs.size());
	}

	// To string
	public String toString()
	{
		String str = UShort.toHexString(id) + " rectangle strip";
		if(id != 0x0090)
			str += " (" + (int)nSections + " cross sections)";
		return str;
	}
}
