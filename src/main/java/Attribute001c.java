/**
 * Ribbon connecting a facade to the ground.
 */
public class Attribute001c extends AttributeFacade {
	public Attribute001c() {
		// Constructor.
		super();
		// Set after super() so it replaces the id AttributeFacade assigns.
		id = 0x001c;
	}
}
