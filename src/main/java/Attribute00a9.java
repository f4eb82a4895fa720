import java.io.IOException;
import java.io.InputStream;

//----------------------------------------------------------------------------
// 0xa9/0x00
//----------------------------------------------------------------------------
public class Attribute00a9 extends BlockAttribute
{
	// Public constructor
	public Attribute00a9()
	{
		id = 0x00a9;
	}

	// Read 3 words from 'in' and return number of words read
	public long read(InputStream in, long length) throws IOException
	{
		// The caller's length is ignored; the base read always gets a fixed length of 3.
		return super.read(in, 3);
	}

	// To string
	public String toString()
	{
		return UShort.toHexString(id);
	}
}
