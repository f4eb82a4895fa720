/**
 * Attribute00c0 variant with id 0xC7 and seven sections.
 */
public class Attribute00c7 extends Attribute00c0 
{
	public Attribute00c7() 
	{
		super();
		this.nSections =7;
		this.id = 0xC7;
	}
}
