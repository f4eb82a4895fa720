/**
 * A road strip seven cross sections wide.
 */
public class Attribute0007 extends Attribute0080 {
	public Attribute0007() {
		// Constructor for a 7-cross section attribute.
		super();
		// Set after super() so this width of seven replaces the value left by Attribute0080's
		// constructor.
		nSections = 7;
		id = 0x0007;
	}

	public String toString() {
		// Return a string identifying this attribute.		
		return UShort.toHexString(id) + " junction road strip" + " (" + (int) nSections + " cross sections)";	
	}
}
