/**
 * A road strip five cross sections wide.
 */
public class Attribute0005 extends Attribute0080 {
	public Attribute0005() {
		// Constructor for a 5-cross section attribute.
		super();
		// Set after super() so this width replaces whatever Attribute0080's constructor left in
		// nSections.
		nSections = 5;
		id = 0x0005;
	}

	public String toString() {
		// Return a string identifying this attribute.		
		return UShort.toHexString(id) + " junction road strip" + " (" + (int) nSections + " cross sections)";	
	}
}
