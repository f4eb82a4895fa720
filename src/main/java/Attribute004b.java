import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
This block attribute draws a barrier on either end of the block, optionally a ceiling above it, and
vertical inner walls as described by the wall height. Ceilings are flat by default,
but may also be sloped, with slopes constrained to those that are parallel to either X or Y.
*/
public class Attribute004b extends BlockAttribute {	
	/** Draw left barrier. */
	public static final int LEFT_BARRIER = 1;
	/** Draw right barrier. */
	public static final int RIGHT_BARRIER = 2;
	/** Draw vertical inner walls. */
	public static final int WALL = 4;
	/** Draw a flat ceiling. */
	public static final int FLAT_CEILING = 8;
	/** Use a small left barrier. */
	public static final int CLOSE_START_LEFT_BARRIER = 16;
	/** Use a small left barrier. */
	public static final int CLOSE_END_LEFT_BARRIER = 32;
	/** Use a small right barrier. */
	public static final int CLOSE_START_RIGHT_BARRIER = 64;
	/** Use a small right barrier. */
	public static final int CLOSE_END_RIGHT_BARRIER = 128;
	/** Use multiple ceiling surfaces that become horizontal. */
	public static final int SUBDIVIDED_CEILING = 256;
	/** Use a slightly offset left barrier. */
	public static final int OFFSET_START_LEFT_BARRIER = 512;
	/** Use a slightly offset left barrier. */
	public static final int OFFSET_END_LEFT_BARRIER = 1024;
	/** Use a slightly offset right barrier. */
	public static final int OFFSET_START_RIGHT_BARRIER = 2048;
	/** Use a slightly offset right barrier. */
	public static final int OFFSET_END_RIGHT_BARRIER = 4096;
	/** Use vertical walls composed of multiple surfaces that become horizontal. */
	public static final int SUBDIVIDED_INNER_WALLS = 8192;
	/** Use thick barrier walls. */
	public static final int THICK_BARRIERS = 16384;
	/** Unknown. */
	public static final int UNKNOWN = 32768;

	/* Bit field specifying behavior:
	 * 0x0001 - Left barrier
	 * 0x0002 - Right barrier
	 * 0x0004 - Wall
	 * 0x0008 - Flat Ceiling
	 * 0x0010 - Close-Start Left Barrier
	 * 0x0020 - Close-End Left Barrier
	 * 0x0040 - Close-Start Right Barrier
	 * 0x0080 - Close-End Right Barrier
	 * 0x0100 - Subdivided Ceiling
	 * 0x0200 - Offset-Start Left Barrier
	 * 0x0400 - Offset-End Left Barrier
	 * 0x0800 - Offset-Start Right Barrier
	 * 0x1000 - Offset-End Right Barrier
	 * 0x2000 - Subdivided Wall
	 * 0x4000 - Thick Barriers
	 * 0x8000 - unknown
	 */
	public char flags;
	/** Height of left wall, from floor to bottom of ceiling, in 1/256 units. */
	public char leftHeight;
	/** Height of right wall, from floor to bottom of ceiling, in 1/256 units. */
	public char rightHeight;

	public Attribute004b() {
		// Constructor.
		id = 0x004b;
	}

	/**
	 * Reads exactly three words in the order flags, left height, right height, and ignores length.
	 */
	public long read(InputStream in, long length) throws IOException {
		// Read this attribute from input stream 'in'.

		// Header bytes.
		flags = UShort.parseUShort(in).getCharValue();
		leftHeight = UShort.parseUShort(in).getCharValue();
		rightHeight = UShort.parseUShort(in).getCharValue();

		// The count is in 16-bit words, not bytes: three words are six bytes.
		return 3;
	}

	public void write(OutputStream out) throws IOException, PSDLWriteException {
		// Write this attribute to output stream 'out'.

		UShort.write(id, out);

		// Order must match read: flags, then left height, then right height.
		UShort.write(flags, out);
		UShort.write(leftHeight, out);
		UShort.write(rightHeight, out);
	}

	public String toString() {
		return UShort.toHexString(id);
	}

	public long getLength() {
		// The id word and the three words that write emits after it.
		return 4;
	}

	public int getFlags() {
		// The char widens to a non-negative int in the range 0 to 65535.
		return flags;
	}

	public void setFlags(int newValue) {
		// Bits above the low sixteen are dropped by the char cast.
		flags = (char) newValue;
	}

	public boolean getFlag(int flag) {
		// True if any bit of the mask is set, so a multi-bit mask does not test that all are set.
		return ((flags & flag) != 0);
	}

	public void setFlag(int flag, boolean state) {
		// Clearing uses the complement, so only the given bits change and the rest of flags stays
		// as it was.
		if (state)
			flags |= flag;
		else
			flags &= ~flag;
	}

	public float getLeftHeight() {
		// Stored in 1/256 units; a stored 384 reads back as 1.5.
		return leftHeight / 256.0F;
	}

	public void setLeftHeight(float newValue) {
		// Rounds to the nearest 1/256; 1.5 stores 384. Values outside 0 to 255.99 or negative wrap
		// when cast to char.
		leftHeight = (char) (int) (newValue * 256.0F + 0.5);
	}

	public float getRightHeight() {
		// Stored in 1/256 units; a stored 512 reads back as 2.0.
		return rightHeight / 256.0F;
	}

	public void setRightHeight(float newValue) {
		// Rounds to the nearest 1/256; 2.0 stores 512. Out-of-range values wrap when cast to char.
		rightHeight = (char) (int) (newValue * 256.0F + 0.5);
	}
}
