/**
 * Attribute00c0 variant with id 0xC4 and four sections.
 */
public class Attribute00c4 extends Attribute00c0 
{
	public Attribute00c4() 
	{
		super();
		this.nSections =4;
		this.id = 0xC4;
	}
}
