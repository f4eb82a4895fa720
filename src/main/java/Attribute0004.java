/**
 * A road strip four cross sections wide.
 */
public class Attribute0004 extends Attribute0080 {
	public Attribute0004() {
		// Constructor for a 4-cross section attribute.
		super();
		// Set after super() so this width replaces whatever Attribute0080's constructor left in
		// nSections.
		nSections = 4;
		id = 0x0004;
	}

	public String toString() {
		// Return a string identifying this attribute.		
		return UShort.toHexString(id) + " junction road strip" + " (" + (int) nSections + " cross sections)";	
	}
}
