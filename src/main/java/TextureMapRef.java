/*
 * Index into a TextureList, kept zero-based in memory and written one higher. So an index of -1
 * writes as 0, and 0xffff also wraps to 0 through the char cast.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

///////////////////////////////////////////////////////////////////////////
// TextureMapRef
//
public class TextureMapRef implements Serializable
{
	int index;
	TextureList list;

	public TextureMapRef(char index)
	{
		this.index = index;
	}

	public TextureMapRef(int index, TextureList list)
	{
		this.index = index;
		this.list = list;
	}
	
	public String toString()
	{
		return Integer.toHexString(index);
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public TextureList getList()
	{
		return list;
	}

	public void setList(TextureList list)
	{
		this.list = list;
	}

	public void write(OutputStream out) throws IOException
	{
		UShort.write((char) (index + 1), out);
	}

	public TextureMap getTextureMap()
	{
		// Needs a list; the char constructor leaves list null.
		return list.textureAt(index);
	}
}
