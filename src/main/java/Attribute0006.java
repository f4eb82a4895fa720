/**
 * A road strip six cross sections wide.
 */
public class Attribute0006 extends Attribute0080 {
	public Attribute0006() {
		// Constructor for a 6-cross section attribute.
		super();
		// Set after super() so this width replaces whatever Attribute0080's constructor left in
		// nSections.
		nSections = 6;
		id = 0x0006;
	}

	public String toString() {
		// Return a string identifying this attribute.		
		return UShort.toHexString(id) + " junction road strip" + " (" + (int) nSections + " cross sections)";	
	}
}
