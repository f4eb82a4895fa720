/*
 * Attribute 0x0048 is a block attribute whose read always passes a fixed length of 11, ignoring
 * the caller's length.
 */
import java.io.IOException;
import java.io.InputStream;

/**
 * 11-byte block attribute.
 */
public class Attribute0048 extends BlockAttribute {
	public Attribute0048() {
		// Constructor.
		id = 0x0048;
	}

	public long read(InputStream in, long length) throws IOException {
		return super.read(in, 11);
	}

	public String toString() {
		// Unlike most attributes here, the label is just the hex id with no description.
		return UShort.toHexString(id);
	}
}
