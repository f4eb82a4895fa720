/**
 * A road strip three cross sections wide.
 */
public class Attribute0003 extends Attribute0080 {
	public Attribute0003() {
		// Constructor for a 3-cross section attribute.
		super();
		// Set after super() so this width of three replaces the value left by Attribute0080's
		// constructor.
		nSections = 3;
		id = 0x0003;
	}

	public String toString() {
		// Return a string identifying this attribute.		
		return UShort.toHexString(id) + " junction road strip" + " (" + (int) nSections + " cross sections)";	
	}
}
