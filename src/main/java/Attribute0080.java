import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//----------------------------------------------------------------------------
// 0x0080-0x0087/0x00
public class Attribute0080 extends RoadAttribute
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute0080()
	{
		id = 0x0080;
	}

	// Number of cross sections
	public int nSections()
	{
		return vertexrefs.size() / 4;
	}

	// Read this object from 'in', return number of words read
	public long read(InputStream in, long length) throws IOException
	{
		long nWords = 0;
		// Read number of cross sections
		if(id == 0x0080)
		{
			// Only 0x0080 stores its section count; the fixed IDs get it from their constructor.
			nSections = UShort.parseUShort(in).getCharValue();
			nWords++;
		}
		// Read vertex references
		readVertexRefs(in, nSections * 4);
		// One unit per 16-bit word: the count word if present, plus one per vertex ref.
		return(nWords + vertexrefs.size());
	}

	// Write this object to 'out'
	public void write(OutputStream out) throws IOException, PSDLWriteException
	{
		// Only 0x0080 writes a count, taken from the refs, not the field: 12 refs give 3.
		if(id == 0x0080)
		{
			// Two sections of four refs each is the smallest strip accepted.
			if(vertexrefs.size() < 8)
				throw new PSDLWriteException("Attribute 0x0080 requires at least 8 vertices");
			else if(vertexrefs.size() % 4 != 0)
				throw new PSDLWriteException("Attribute 0x0080 requires a multiple of 4 vertices");
		}
		else if(vertexrefs.size() != (nSections * 4))
		{
			throw new PSDLWriteException("Attribute 0x" +
				Integer.toHexString(id) + " requires " +
				(nSections * 4) + " vertices");
		}
		// Write the attribute ID
		UShort.write(id, out);
		// Write number of cross-sections
		if(id == 0x0080)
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
		if(id == 0x0080)
		{
			if(vertexrefs.size() < 8)
				return 0;
			if((vertexrefs.size() % 4) != 0)
				return 0;
			// ID word, count word and refs; 8 refs give 10.
			return (2 + vertexrefs.size());
		}
		// Else
		if(vertexrefs.size() != (nSections * 4))
			return 0;
		return (1 + vertexrefs.size());
	}

	// To string
	public String toString()
	{
		String str = UShort.toHexString(id) + " road strip";
		if(id != 0x0080)
			str += " (" + (int)nSections + " cross sections)";
		return str;
	}
}
