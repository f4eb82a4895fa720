/**
 * Onramp divided road strip, 5 cross sections wide.
 */
public class Attribute0045 extends Attribute0040 {
	public Attribute0045() {
		// Constructor for a 5-cross section attribute.
		super();
		// Assigned after super() so this width replaces the inherited value.
		nSections = 5;
		id = 0x0045;
	}
}
