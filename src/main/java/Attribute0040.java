/**
 * Road strip that is part of an onramp and also divides 2 areas.
 */
public class Attribute0040 extends Attribute00c0 {
	public Attribute0040() {
		// Constructor.
		super();
		id = 0x0040;
	}

	public String toString() {
		String s = UShort.toHexString(id) + " onramp divided road strip";
		// Only the sized subclasses show a width; the base id has no section count to report.
		if (id != 0x0040) s += " (" + (int) nSections + " cross sections)";
		return s;
	}
}
