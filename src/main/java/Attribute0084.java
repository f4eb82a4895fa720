//----------------------------------------------------------------------------
// 0x0084/0x00
public class Attribute0084 extends Attribute0080
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute0084()
	{
		// Fixed count replaces the stored word: 4*4 = 16 refs read, write demands exactly 16.
		nSections = 4;
		id = 0x0084;
	}
}
