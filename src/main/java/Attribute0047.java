/**
 * Onramp divided road strip, 7 cross sections wide.
 */
public class Attribute0047 extends Attribute0040 {
	public Attribute0047() {
		// Constructor for a 7-cross section attribute.
		super();
		// Assigned after super() so this width replaces the inherited value.
		nSections = 7;
		id = 0x0047;
	}
}
