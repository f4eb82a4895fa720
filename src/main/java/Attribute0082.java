//----------------------------------------------------------------------------
// 0x0082/0x00
public class Attribute0082 extends Attribute0080
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute0082()
	{
		// Read takes no count word for this ID, so two sections fix 2*4 = 8 vertex refs.
		nSections = 2;
		id = 0x0082;
	}
}
