//----------------------------------------------------------------------------
// 0x0086/0x00
public class Attribute0086 extends Attribute0080
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute0086()
	{
		// Six preset sections mean read takes 6*4 = 24 refs and write rejects any other count.
		nSections = 6;
		id = 0x0086;
	}
}
