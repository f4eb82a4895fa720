//----------------------------------------------------------------------------
// 0x0085/0x00
public class Attribute0085 extends Attribute0080
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute0085()
	{
		// Read relies on this preset count: 5*4 = 20 refs, and getLength gives 1+20 = 21.
		nSections = 5;
		id = 0x0085;
	}
}
