//----------------------------------------------------------------------------
// 0x0087/0x00
public class Attribute0087 extends Attribute0080
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute0087()
	{
		// Preset count drives read and write: 7*4 = 28 refs, with getLength returning 29.
		nSections = 7;
		id = 0x0087;
	}
}
