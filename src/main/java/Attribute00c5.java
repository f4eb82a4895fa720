/**
 * Attribute00c0 variant with id 0xC5 and five sections.
 */
public class Attribute00c5 extends Attribute00c0 
{
	public Attribute00c5() 
	{
		super();
		this.nSections =5;
		this.id = 0xC5;
	}
}
