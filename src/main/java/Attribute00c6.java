/**
 * Attribute00c0 variant with id 0xC6 and six sections.
 */
public class Attribute00c6 extends Attribute00c0 
{
	public Attribute00c6() 
	{
		super();
		this.nSections =6;
		this.id = 0xC6;
	}
}
