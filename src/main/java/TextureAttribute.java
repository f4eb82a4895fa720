import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;


///////////////////////////////////////////////////////////////////////////
// TextureAttribute
//
public class TextureAttribute extends BlockAttribute
{
	// members
	public TextureMapRef ref;
	protected TextureList list;

    ///////////////////////////////////////////////////////////////////////////////
    // Constructor
	//
	public TextureAttribute()
	{
		// The attribute id must match the id written by write().
		id = TEXTURE_ATTRIBUTE;
	}

    ///////////////////////////////////////////////////////////////////////////////
    // setLists
    //
	public void setLists(VertexList vertices, HeightList heights, TextureList textures)
	{
		list = textures;
	}

    ///////////////////////////////////////////////////////////////////////////////
	// read
	//
	public long read(InputStream in, long length) throws IOException
	{
		long nWords = 0;

		// With no list set through setLists, the list comes from Config.
		if (list == null)
		{
			list = Config.getTextureList();
		}

		// The stored value is one-based; subtracting 1 makes it a list index, and a stored 0
		// becomes -1.
		ref = new TextureMapRef(UShort.parseUShort(in).getCharValue() - 1, list);
		// Counts one 16-bit unit, not one byte; getLength reports 2.
		nWords++;

		return nWords;
	}
	
	///////////////////////////////////////////////////////////////////////////////
	// write
	//
	public void write(OutputStream out) throws IOException
	{
		// output attribute id
		UShort.write(TEXTURE_ATTRIBUTE, out);

		// output texture ref
		ref.write(out);
	}	

    ///////////////////////////////////////////////////////////////////////////////
	// addOffsets
	//
	public void addOffsets(int vertexOffset, int heightOffset, int textureOffset, int blockOffset)
	{
		// Shift by the texture index offset when lists are merged; the cast keeps the result
		// within 16 bits. The unset marker (-1 as read, 0xffff once cast) stays 0xffff.
		int index = ref.getIndex();
		ref.setIndex((char) (index == -1 || index == 0xffff ? -1 : textureOffset + index));
	}

    ///////////////////////////////////////////////////////////////////////////////
	// toString
	//
	public String toString()
	{
		return UShort.toHexString(id) + " texture: " + ref;
	}	

	///////////////////////////////////////////////////////////////////////////////
    // getLength
    //
    public long getLength()
    {
    	// Two 16-bit values: the id and the texture reference.
    	return 2;
    }
}
