/*
 * Vector of TextureMap entries, with a typed accessor that casts each element on read.
 */
import java.util.Vector;

///////////////////////////////////////////////////////////////////////////
// TextureList
//
public class TextureList extends Vector
{
	public TextureMap textureAt(int index)
	{
		return (TextureMap) super.elementAt(index);
	}
}
