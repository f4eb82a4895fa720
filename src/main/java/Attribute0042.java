/**
 * Onramp divided road strip, 2 cross sections wide.
 */
public class Attribute0042 extends Attribute0040 {
	public Attribute0042() {
		// Constructor for a 2-cross section attribute.
		super();
		// Assigned after super() so this width replaces the inherited value.
		nSections = 2;
		id = 0x0042;
	}
}
