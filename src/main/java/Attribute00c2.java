/**
 * Attribute00c0 variant with id 0xC2 and two sections.
 */
public class Attribute00c2 extends Attribute00c0 
{
	public Attribute00c2() 
	{
		super();
		this.nSections =2;
		this.id = 0xC2;
	}
}
