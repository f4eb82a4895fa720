/**
 * Onramp divided road strip, 3 cross sections wide.
 */
public class Attribute0043 extends Attribute0040 {
	public Attribute0043() {
		// Constructor for a 3-cross section attribute.
		super();
		// Assigned after super() so this width replaces the inherited value.
		nSections = 3;
		id = 0x0043;
	}
}
