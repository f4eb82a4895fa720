//----------------------------------------------------------------------------
// 0x0094/0x00
public class Attribute0094 extends Attribute0090
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute0094()
	{
		// Fixed count replaces the stored word: 4*2 = 8 refs read, write demands exactly 8.
		nSections = 4;
		id = 0x0094;
	}
}
