/**
 * Onramp divided road strip, 4 cross sections wide.
 */
public class Attribute0044 extends Attribute0040 {
	public Attribute0044() {
		// Constructor for a 4-cross section attribute.
		super();
		// Assigned after super() so this width replaces the inherited value.
		nSections = 4;
		id = 0x0044;
	}
}
