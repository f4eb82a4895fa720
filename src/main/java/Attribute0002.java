/**
 * A road strip two cross sections wide.
 */
public class Attribute0002 extends Attribute0080 {
	public Attribute0002() {
		// Constructor for a 2-cross section attribute.
		super();
		// Set after super() so this width replaces whatever Attribute0080's constructor left in
		// nSections.
		nSections = 2;
		id = 0x0002;
	}

	public String toString() {
		// Return a string identifying this attribute.		
		return UShort.toHexString(id) + " junction road strip" + " (" + (int) nSections + " cross sections)";	
	}
}
