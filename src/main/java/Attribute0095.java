//----------------------------------------------------------------------------
// 0x0095/0x00
public class Attribute0095 extends Attribute0090
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute0095()
	{
		// Read relies on this preset count: 5*2 = 10 refs, and getLength gives 1+10 = 11.
		nSections = 5;
		id = 0x0095;
	}
}
