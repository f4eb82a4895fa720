import java.io.IOException;
import java.io.InputStream;

//----------------------------------------------------------------------------
// 0x8c/0x00
//----------------------------------------------------------------------------
public class Attribute008c extends BlockAttribute
{
	// Public constructor
	public Attribute008c()
	{
		id = 0x008c;
	}

	// Read 8 words from 'in' and return number of words read
	public long read(InputStream in, long length) throws IOException
	{
		// The caller's length is ignored; the base read always gets a fixed length of 8.
		return super.read(in, 8);
	}

	// To string
	public String toString()
	{
		return UShort.toHexString(id);
	}
}
