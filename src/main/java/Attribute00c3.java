/**
 * Attribute00c0 variant with id 0xC3 and three sections.
 */
public class Attribute00c3 extends Attribute00c0
{
	public Attribute00c3() 
	{
		super();
		this.nSections =3;
		this.id = 0xC3;
	}
}
