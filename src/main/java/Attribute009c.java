//----------------------------------------------------------------------------
// 0x9c/0x00
//----------------------------------------------------------------------------
public class Attribute009c extends AttributeFacade
{
	// Public constructor
	public Attribute009c()
	{
		// Only the ID is set here; reading, writing and text all come from AttributeFacade.
		id = 0x009c;
	}
}
