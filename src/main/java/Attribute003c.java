/**
 * Unknown facade-related attribute, possibly a facade bounding box.
 */
public class Attribute003c extends AttributeFacade {
	public Attribute003c() {
		// No explicit super() call, but Java still runs AttributeFacade's constructor first.
		id = 0x003c;
	}

	public String toString() {
		return UShort.toHexString(id) + " Facade bound?";
	}
}
