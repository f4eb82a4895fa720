//----------------------------------------------------------------------------
// 0x0083/0x00
public class Attribute0083 extends Attribute0080
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute0083()
	{
		// No count word is read for this ID; three sections give 3*4 = 12 refs, length 13.
		nSections = 3;
		id = 0x0083;
	}
}
