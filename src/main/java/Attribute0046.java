/**
 * Onramp divided road strip, 6 cross sections wide.
 */
public class Attribute0046 extends Attribute0040 {
	public Attribute0046() {
		// Constructor for a 6-cross section attribute.
		super();
		// Assigned after super() so this width replaces the inherited value.
		nSections = 6;
		id = 0x0046;
	}
}
