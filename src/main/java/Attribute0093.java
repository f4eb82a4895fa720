//----------------------------------------------------------------------------
// 0x0093/0x00
public class Attribute0093 extends Attribute0090
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute0093()
	{
		// No count word is read for this ID; three sections give 3*2 = 6 refs, length 7.
		nSections = 3;
		id = 0x0093;
	}
}
