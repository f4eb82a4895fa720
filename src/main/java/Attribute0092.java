//----------------------------------------------------------------------------
// 0x0092/0x00
public class Attribute0092 extends Attribute0090
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute0092()
	{
		// Read takes no count word for this ID, so two sections fix 2*2 = 4 vertex refs.
		nSections = 2;
		id = 0x0092;
	}
}
