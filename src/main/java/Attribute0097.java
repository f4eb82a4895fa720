//----------------------------------------------------------------------------
// 0x0097/0x00
public class Attribute0097 extends Attribute0090
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute0097()
	{
		// Preset count drives read and write: 7*2 = 14 refs, with getLength returning 15.
		nSections = 7;
		id = 0x0097;
	}
}
