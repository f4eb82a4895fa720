import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//----------------------------------------------------------------------------
// 0xc0/0x00
public class Attribute00c0 extends RoadAttribute
//----------------------------------------------------------------------------
{
	// Divider flags
	public static final int FLAT_DIVIDER = 0x01;
	public static final int ELEVATED_DIVIDER = 0x02;
	public static final int UNKNOWN0 = 0x04;
	public static final int UNKNOWN1 = 0x08;
	public static final int UNKNOWN2 = 0x10;
	public static final int UNKNOWN3 = 0x20;
	public static final int CLOSE_START = 0x40;
	public static final int CLOSE_END = 0x80;

	// Texture map reference
	TextureMapRef tRef = new TextureMapRef((char)0);

	// Divider flags
	int flags;

	// Divider height (fixed point 8:8)
	char height;

	// Public constructor
	public Attribute00c0()
	{
		id = 0x00c0;
	}

	// Number of cross sections
	public int nSections()
	{
		return vertexrefs.size() / 6;
	}

	// Read this object from 'in', return number of words read
	public long read(InputStream in, long length) throws IOException
	{
		long nWords = 0;
		// Read number of cross sections
		if(id == 0x00c0)
		{
			// Only 0x00c0 stores its section count; the fixed IDs preset it.
			nSections = UShort.parseUShort(in).getCharValue();
			nWords++;
		}
		// Read texture map reference, divider flags and divider height
		tRef = new TextureMapRef(in.read(), Config.getTextureList());
		flags = in.read();
		height = UShort.parseUShort(in).getCharValue();
		nWords +=2;
		// Read vertex references
		readVertexRefs(in, nSections * 6);
		return(nWords + vertexrefs.size());
	}

	// Write this object to 'out'
	public void write(OutputStream out) throws IOException, PSDLWriteException
	{
		// Only 0x00c0 writes a count, taken from the refs: 18 refs give 3.
		if(id == 0x00c0)
		{
			// Two sections of six refs each is the smallest strip accepted.
			if(vertexrefs.size() < 12)
				throw new PSDLWriteException("Attribute 0x00c0 requires at least 12 vertices");
			else if(vertexrefs.size() % 6 != 0)
				throw new PSDLWriteException("Attribute 0x00c0 requires a multiple of 6 vertices");
		}
		else if(vertexrefs.size() != (nSections * 6))
		{
			throw new PSDLWriteException("Attribute 0x" +
				Integer.toHexString(id) + " requires " +
				(nSections * 6) + " vertices");
		}
		// Write the attribute ID
		UShort.write(id, out);
		// Write number of cross-sections
		if(id == 0x00c0)
			UShort.write((char)nSections(), out);
		// Write texture map reference, divider flags and divider height
		out.write(tRef.getIndex());
		// OutputStream.write keeps only the low 8 bits, so flag bits above 0x80 are dropped.
		out.write(flags);
		UShort.write(height, out);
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
		if(id == 0x00c0)
		{
			if(vertexrefs.size() < 12)
				return 0;
			if((vertexrefs.size() % 6) != 0)
				return 0;
			// ID, count, byte pair, height and refs: 12 refs give 16.
			return (4 + vertexrefs.size());
		}
		// Else
		if(vertexrefs.size() != (nSections * 6))
			return 0;
		return (3 + vertexrefs.size());
	}

	// To string
	public String toString()
	{
		String str = UShort.toHexString(id) + " divided road strip";
		if(id != 0x00c0)
			str += " (" + (int)nSections + " cross sections)";
		return str;
	}

	// Add the vertex offset to the vertex references and the texture offset to the texture map
	// index
	public void addOffsets(int vertexOffset, int heightOffset, int textureOffset, int blockOffset)
	{
		super.addOffsets(vertexOffset, heightOffset, textureOffset, blockOffset);
		// Add texture offset to texture reference
		tRef.setIndex((char)(textureOffset + tRef.getIndex()));
	}

	// Get texture map reference
	public TextureMapRef getTextureMap()
	{
		return tRef;
	}

	// Get divider type flags
	public int getFlags()
	{
		return flags;
	}

	// Set divider type flags
	public void setFlags(int f)
	{
		flags = f;
	}

	// Get divider type flag
	public boolean getFlag(int f)
	{
		// True if any bit of the mask is set, so a combined mask tests either.
		return((flags & f) != 0);
	}

	// Set divider type flag
	public void setFlag(int f, boolean value)
	{
		if(value)
			flags |= f;
		else
			flags &= ~f;
	}

	// Get divider height (fixed point 8:8)
	public float getHeight()
	{
		// In 8:8 fixed point, 0x0180 (384) gives 1.5.
		return ((float)height / 256);
	}

	// Set divider height (fixed point 8:8)
	public void setHeight(float f)
	{
		// Adding 0.5 rounds positive values to nearest, so 1.5 gives 384; results outside 0 to
		// 65535 wrap in the char cast.
		height = (char)(int)(f * 256 + 0.5);
	}
}
