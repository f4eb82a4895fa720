//----------------------------------------------------------------------------
// 0x0096/0x00
public class Attribute0096 extends Attribute0090
//----------------------------------------------------------------------------
{
	// Public constructor
	public Attribute0096()
	{
		// Six preset sections mean read takes 6*2 = 12 refs and write rejects any other count.
		nSections = 6;
		id = 0x0096;
	}
}
