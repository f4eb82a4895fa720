/*
 * Defines a family of attribute records keyed by a one-char id, with this class as the base type
 * and the fallback for ids it does not know. A static table maps each id to a subclass and is
 * built lazily by the constructor, getAttributeNames or getInstance, whichever runs first.
 * getInstance picks a class from that table, creates it reflectively, sets its id and then passes
 * in the vertex, height and texture lists. In the base class the payload is a Vector of UShort
 * words: read appends them from a stream, write emits the id followed by them, and getLength
 * counts both. setLists and addOffsets do nothing here and serve as hooks for subclasses.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class BlockAttribute {

    /**
     * Each constant's value is the id its name spells in hex, except TEXTURE_ATTRIBUTE, which is
     * 0x50; all ids fit in one byte, and each one also appears as a key in init.
     */
    public static final char ATTRIBUTE_0002 = 0x02;
    public static final char ATTRIBUTE_0003 = 0x03;
    public static final char ATTRIBUTE_0004 = 0x04;
    public static final char ATTRIBUTE_0005 = 0x05;
    public static final char ATTRIBUTE_0006 = 0x06;
    public static final char ATTRIBUTE_0007 = 0x07;
    public static final char ATTRIBUTE_0008 = 0x08;
    public static final char ATTRIBUTE_000a = 0x0a;
    public static final char ATTRIBUTE_000b = 0x0b;
    public static final char ATTRIBUTE_000c = 0x0c;
    public static final char ATTRIBUTE_000d = 0x0d;
    public static final char ATTRIBUTE_000e = 0x0e;
    public static final char ATTRIBUTE_000f = 0x0f;
    public static final char ATTRIBUTE_0024 = 0x24;
    public static final char ATTRIBUTE_0029 = 0x29;
    public static final char ATTRIBUTE_002a = 0x2a;
    public static final char ATTRIBUTE_002b = 0x2b;
    public static final char ATTRIBUTE_002c = 0x2c;
    public static final char ATTRIBUTE_002d = 0x2d;
    public static final char ATTRIBUTE_002e = 0x2e;
    public static final char ATTRIBUTE_002f = 0x2f;
    public static final char ATTRIBUTE_0030 = 0x30;
    public static final char ATTRIBUTE_0031 = 0x31;
    public static final char ATTRIBUTE_0032 = 0x32;
    public static final char ATTRIBUTE_0033 = 0x33;
    public static final char ATTRIBUTE_0034 = 0x34;
    public static final char ATTRIBUTE_0035 = 0x35;
    public static final char ATTRIBUTE_0036 = 0x36;
    public static final char ATTRIBUTE_0037 = 0x37;
    public static final char ATTRIBUTE_0048 = 0x48;
    public static final char ATTRIBUTE_004b = 0x4b;
    public static final char TEXTURE_ATTRIBUTE = 0x50;
    public static final char ATTRIBUTE_0051 = 0x51;
    public static final char ATTRIBUTE_001c = 0x1c;
    public static final char ATTRIBUTE_003c = 0x3c;
    public static final char ATTRIBUTE_005e = 0x5e;
    public static final char ATTRIBUTE_009c = 0x9c;
    public static final char ATTRIBUTE_00de = 0xde;
    public static final char ATTRIBUTE_0060 = 0x60;
    public static final char ATTRIBUTE_0062 = 0x62;
    public static final char ATTRIBUTE_0063 = 0x63;
    public static final char ATTRIBUTE_0064 = 0x64;
    public static final char ATTRIBUTE_0065 = 0x65;
    public static final char ATTRIBUTE_0066 = 0x66;
    public static final char ATTRIBUTE_0067 = 0x67;
    public static final char ATTRIBUTE_0080 = 0x80;
    public static final char ATTRIBUTE_0082 = 0x82;
    public static final char ATTRIBUTE_0083 = 0x83;
    public static final char ATTRIBUTE_0084 = 0x84;
    public static final char ATTRIBUTE_0085 = 0x85;
    public static final char ATTRIBUTE_0086 = 0x86;
    public static final char ATTRIBUTE_0087 = 0x87;
    public static final char ATTRIBUTE_008b = 0x8b;
    public static final char ATTRIBUTE_008c = 0x8c;
    public static final char ATTRIBUTE_0090 = 0x90;
    public static final char ATTRIBUTE_0092 = 0x92;
    public static final char ATTRIBUTE_0093 = 0x93;
    public static final char ATTRIBUTE_0094 = 0x94;
    public static final char ATTRIBUTE_0095 = 0x95;
    public static final char ATTRIBUTE_0096 = 0x96;
    public static final char ATTRIBUTE_0097 = 0x97;
    public static final char ATTRIBUTE_00a4 = 0xa4;
    public static final char ATTRIBUTE_00a9 = 0xa9;
    public static final char ATTRIBUTE_00aa = 0xaa;
    public static final char ATTRIBUTE_00ab = 0xab;
    public static final char ATTRIBUTE_00b0 = 0xb0;
    public static final char ATTRIBUTE_00b1 = 0xb1;
    public static final char ATTRIBUTE_00b2 = 0xb2;
    public static final char ATTRIBUTE_00b3 = 0xb3;
    public static final char ATTRIBUTE_00b4 = 0xb4;
    public static final char ATTRIBUTE_00b5 = 0xb5;
    public static final char ATTRIBUTE_00b6 = 0xb6;
    public static final char ATTRIBUTE_00b7 = 0xb7;
    public static final char ATTRIBUTE_0040 = 0x40;
    public static final char ATTRIBUTE_0042 = 0x42;
    public static final char ATTRIBUTE_0043 = 0x43;
    public static final char ATTRIBUTE_0044 = 0x44;
    public static final char ATTRIBUTE_0045 = 0x45;
    public static final char ATTRIBUTE_0046 = 0x46;
    public static final char ATTRIBUTE_0047 = 0x47;
    public static final char ATTRIBUTE_00c0 = 0xc0;
    public static final char ATTRIBUTE_00c2 = 0xc2;
    public static final char ATTRIBUTE_00c3 = 0xc3;
    public static final char ATTRIBUTE_00c4 = 0xc4;
    public static final char ATTRIBUTE_00c5 = 0xc5;
    public static final char ATTRIBUTE_00c6 = 0xc6;
    public static final char ATTRIBUTE_00c7 = 0xc7;
    public static final char ATTRIBUTE_00e3 = 0xe3;

    /**
     * Stays null until init runs; keys are boxed Character ids and values are Class objects for
     * subclasses of this type, shared by every instance.
     */
    protected static Hashtable attributeTypes = null;

    /**
     * Left at its default of zero by construction; getInstance assigns it afterwards, so an
     * instance created any other way reports id zero.
     */
    protected char id;
    /**
     * Holds UShort elements only, since toHexString and write cast each element to UShort; getData
     * returns this same Vector, not a copy.
     */
    public Vector data = new Vector();

    /**
     * Builds the table from id to subclass.
     */
    protected static void init() {
	// A fresh Hashtable replaces any earlier one; lookups work because getInstance boxes the id
	// into a Character, and equal Characters match as keys.
	attributeTypes = new Hashtable();
	// Each id is put exactly once; putting an id a second time would silently replace the class
	// registered earlier.
	attributeTypes.put(new Character(ATTRIBUTE_0002), Attribute0002.class);
	attributeTypes.put(new Character(ATTRIBUTE_0003), Attribute0003.class);
	attributeTypes.put(new Character(ATTRIBUTE_0004), Attribute0004.class);
	attributeTypes.put(new Character(ATTRIBUTE_0005), Attribute0005.class);
	attributeTypes.put(new Character(ATTRIBUTE_0006), Attribute0006.class);
	attributeTypes.put(new Character(ATTRIBUTE_0007), Attribute0007.class);
	attributeTypes.put(new Character(ATTRIBUTE_0008), Attribute0008.class);
	attributeTypes.put(new Character(ATTRIBUTE_000a), Attribute000a.class);
	attributeTypes.put(new Character(ATTRIBUTE_000b), Attribute000b.class);
	attributeTypes.put(new Character(ATTRIBUTE_000c), Attribute000c.class);
	attributeTypes.put(new Character(ATTRIBUTE_000d), Attribute000d.class);
	attributeTypes.put(new Character(ATTRIBUTE_000e), Attribute000e.class);
	attributeTypes.put(new Character(ATTRIBUTE_000f), Attribute000f.class);
	attributeTypes.put(new Character(ATTRIBUTE_001c), Attribute001c.class);
	attributeTypes.put(new Character(ATTRIBUTE_0024), Attribute0024.class);
	attributeTypes.put(new Character(ATTRIBUTE_0029), Attribute0029.class);
	attributeTypes.put(new Character(ATTRIBUTE_002a), Attribute002a.class);
	attributeTypes.put(new Character(ATTRIBUTE_002b), Attribute002b.class);
	attributeTypes.put(new Character(ATTRIBUTE_002c), Attribute002c.class);
	attributeTypes.put(new Character(ATTRIBUTE_002d), Attribute002d.class);
	attributeTypes.put(new Character(ATTRIBUTE_002e), Attribute002e.class);
	attributeTypes.put(new Character(ATTRIBUTE_002f), Attribute002f.class);
	attributeTypes.put(new Character(ATTRIBUTE_0030), Attribute0030.class);
	attributeTypes.put(new Character(ATTRIBUTE_0031), Attribute0031.class);
	attributeTypes.put(new Character(ATTRIBUTE_0032), Attribute0032.class);
	attributeTypes.put(new Character(ATTRIBUTE_0033), Attribute0033.class);
	attributeTypes.put(new Character(ATTRIBUTE_0034), Attribute0034.class);
	attributeTypes.put(new Character(ATTRIBUTE_0035), Attribute0035.class);
	attributeTypes.put(new Character(ATTRIBUTE_0036), Attribute0036.class);
	attributeTypes.put(new Character(ATTRIBUTE_0037), Attribute0037.class);
	attributeTypes.put(new Character(ATTRIBUTE_003c), Attribute003c.class);
	attributeTypes.put(new Character(ATTRIBUTE_0040), Attribute0040.class);
	attributeTypes.put(new Character(ATTRIBUTE_0042), Attribute0042.class);
	attributeTypes.put(new Character(ATTRIBUTE_0043), Attribute0043.class);
	attributeTypes.put(new Character(ATTRIBUTE_0044), Attribute0044.class);
	attributeTypes.put(new Character(ATTRIBUTE_0045), Attribute0045.class);
	attributeTypes.put(new Character(ATTRIBUTE_0046), Attribute0046.class);
	attributeTypes.put(new Character(ATTRIBUTE_0047), Attribute0047.class);
	attributeTypes.put(new Character(ATTRIBUTE_0048), Attribute0048.class);
	attributeTypes.put(new Character(ATTRIBUTE_004b), Attribute004b.class);
	attributeTypes.put(new Character(TEXTURE_ATTRIBUTE), TextureAttribute.class);
	attributeTypes.put(new Character(ATTRIBUTE_0051), Attribute0051.class);
	attributeTypes.put(new Character(ATTRIBUTE_005e), Attribute005e.class);
	attributeTypes.put(new Character(ATTRIBUTE_0060), Attribute0060.class);
	attributeTypes.put(new Character(ATTRIBUTE_0062), Attribute0062.class);
	attributeTypes.put(new Character(ATTRIBUTE_0063), Attribute0063.class);
	attributeTypes.put(new Character(ATTRIBUTE_0064), Attribute0064.class);
	attributeTypes.put(new Character(ATTRIBUTE_0065), Attribute0065.class);
	attributeTypes.put(new Character(ATTRIBUTE_0066), Attribute0066.class);
	attributeTypes.put(new Character(ATTRIBUTE_0067), Attribute0067.class);
	attributeTypes.put(new Character(ATTRIBUTE_0080), Attribute0080.class);
	attributeTypes.put(new Character(ATTRIBUTE_0082), Attribute0082.class);
	attributeTypes.put(new Character(ATTRIBUTE_0083), Attribute0083.class);
	attributeTypes.put(new Character(ATTRIBUTE_0084), Attribute0084.class);
	attributeTypes.put(new Character(ATTRIBUTE_0085), Attribute0085.class);
	attributeTypes.put(new Character(ATTRIBUTE_0086), Attribute0086.class);
	attributeTypes.put(new Character(ATTRIBUTE_0087), Attribute0087.class);
	attributeTypes.put(new Character(ATTRIBUTE_008b), Attribute008b.class);
	attributeTypes.put(new Character(ATTRIBUTE_008c), Attribute008c.class);
	attributeTypes.put(new Character(ATTRIBUTE_0090), Attribute0090.class);
	attributeTypes.put(new Character(ATTRIBUTE_0092), Attribute0092.class);
	attributeTypes.put(new Character(ATTRIBUTE_0093), Attribute0093.class);
	attributeTypes.put(new Character(ATTRIBUTE_0094), Attribute0094.class);
	attributeTypes.put(new Character(ATTRIBUTE_0095), Attribute0095.class);
	attributeTypes.put(new Character(ATTRIBUTE_0096), Attribute0096.class);
	attributeTypes.put(new Character(ATTRIBUTE_0097), Attribute0097.class);
	attributeTypes.put(new Character(ATTRIBUTE_009c), Attribute009c.class);
	attributeTypes.put(new Character(ATTRIBUTE_00a4), Attribute00a4.class);
	attributeTypes.put(new Character(ATTRIBUTE_00a9), Attribute00a9.class);
	attributeTypes.put(new Character(ATTRIBUTE_00aa), Attribute00aa.class);
	attributeTypes.put(new Character(ATTRIBUTE_00ab), Attribute00ab.class);
	attributeTypes.put(new Character(ATTRIBUTE_00b0), Attribute00b0.class);
	attributeTypes.put(new Character(ATTRIBUTE_00b1), Attribute00b1.class);
	attributeTypes.put(new Character(ATTRIBUTE_00b2), Attribute00b2.class);
	attributeTypes.put(new Character(ATTRIBUTE_00b3), Attribute00b3.class);
	attributeTypes.put(new Character(ATTRIBUTE_00b4), Attribute00b4.class);
	attributeTypes.put(new Character(ATTRIBUTE_00b5), Attribute00b5.class);
	attributeTypes.put(new Character(ATTRIBUTE_00b6), Attribute00b6.class);
	attributeTypes.put(new Character(ATTRIBUTE_00b7), Attribute00b7.class);
	attributeTypes.put(new Character(ATTRIBUTE_00c0), Attribute00c0.class);
	attributeTypes.put(new Character(ATTRIBUTE_00c2), Attribute00c2.class);
	attributeTypes.put(new Character(ATTRIBUTE_00c3), Attribute00c3.class);
	attributeTypes.put(new Character(ATTRIBUTE_00c4), Attribute00c4.class);
	attributeTypes.put(new Character(ATTRIBUTE_00c5), Attribute00c5.class);
	attributeTypes.put(new Character(ATTRIBUTE_00c6), Attribute00c6.class);
	attributeTypes.put(new Character(ATTRIBUTE_00c7), Attribute00c7.class);
	attributeTypes.put(new Character(ATTRIBUTE_00de), Attribute00de.class);
	attributeTypes.put(new Character(ATTRIBUTE_00e3), Attribute00e3.class);
    }

    /**
     * Any construction, including the reflective ones in getInstance and getAttributeNames, makes
     * sure the shared table exists.
     */
    public BlockAttribute() {
	if (attributeTypes == null)
	    init();
    }

    /**
     * Returns one display name per registered class, sorted and joined with a newline after each
     * name, so an empty table gives an empty string.
     */
    public static String getAttributeNames() {
	if (attributeTypes == null)
	    init();
	ArrayList names = new ArrayList();
	for (Enumeration e = attributeTypes.elements() ; e.hasMoreElements() ;) {
	    try {
		// Each class is built with its no-arg constructor and never gets an id or lists, so the
		// name comes from toString on a bare instance; a class that fails to instantiate is
		// reported to stderr and left out of the result.
		names.add(((BlockAttribute)((Class)e.nextElement()).newInstance()).toString());
	    } catch (IllegalAccessException iae) {
		System.err.println("BlockAttribute.getAttributeName: " + iae);
	    } catch (InstantiationException ie) {
		System.err.println("BlockAttribute.getAttributeName: " + ie);
	    }
	}
	// The list holds Strings, so the sort is plain lexicographic String order, not the numeric
	// order of the ids.
	Collections.sort(names);
	String result = "";
	for (int i = 0 ; i < names.size() ; i++)
	    result += names.get(i) + "\n";
	return result;
    }

    /**
     * Maps an id to a ready instance; for example 0x50 yields a TextureAttribute, while an id with
     * no entry, such as 0x01, yields a plain BlockAttribute. That fallback keeps unknown records
     * as raw words that can still be written back. Returns null only when reflective construction
     * fails, after printing the error, so callers must handle null.
     */
    public static BlockAttribute getInstance(char id, VertexList vertexList, HeightList heightList, TextureList textureList) {
	if (attributeTypes == null)
	    init();
	try {
	    Class attributeClass = (Class)attributeTypes.get(new Character(id));
	    // Unknown ids are not an error; they fall back to the base class, whose toString marks
	    // them with a trailing "?".
	    if (attributeClass == null) 
		attributeClass = BlockAttribute.class;
	    BlockAttribute attribute = (BlockAttribute)attributeClass.newInstance();
	    // The id is set before setLists so that an override of setLists can already read it.
	    attribute.id = id;
	    attribute.setLists(vertexList, heightList, textureList);
	    return attribute;
	} catch (IllegalAccessException iae) {
	    System.err.println("BlockAttribute.getInstance: " + iae);
	} catch (InstantiationException ie) {
	    System.err.println("BlockAttribute.getInstance: " + ie);
	}
	return null;
    }

    /**
     * No-op in the base class; getInstance always calls it, so subclasses that need the shared
     * lists can take them here.
     */
    public void setLists(VertexList vertexList, HeightList heightList, TextureList textureList) {
    }

    /**
     * Formats the words eight to a line, separated by ", ". A newline follows every eighth word
     * and also the last one, so ten words give a line of eight and a line of two. Empty data gives
     * "".
     */
    public String toHexString() {
	String result = "";
	for (int i = 0 ; i < data.size() ; i++) {
	    result += ((UShort)data.elementAt(i)).toHexString();
	    // The second test ends the text with a newline even when the count is not a multiple of
	    // eight.
	    if (((i + 1) % 8 == 0) || (i + 1 == data.size()))
		result += "\n";
	    else
		result += ", ";
	}
	return result;
    }

    /**
     * Reads exactly length words, each through UShort.parseUShort, and appends them to data
     * without clearing it. The id is not read here, so the stream must already be past it. The
     * return value is simply the requested count.
     */
    public long read(InputStream inputStream, long length) throws IOException {
	// An IOException from the stream leaves the words read so far in data and propagates to the
	// caller.
	for (int i = 0 ; i < length ; i++)
	    data.add(UShort.parseUShort(inputStream));
	return length;
    }

    /**
     * Writes the id word and then every data word in order, so a record read with n words comes
     * back out as n + 1 words, which matches getLength.
     */
    public void write(OutputStream outputStream) throws IOException, PSDLWriteException {
	UShort.write(id, outputStream);
	for (int i = 0 ; i < data.size() ; i++)
	    ((UShort)data.elementAt(i)).write(outputStream);
    }

    /**
     * No-op in the base class; it is the hook for subclasses to shift stored indices by the given
     * vertex, height, texture and block offsets, and in the base class the raw words are left
     * unchanged.
     */
    public void addOffsets(int vertexOffset, int heightOffset, int textureOffset, int blockOffset) {
    }

    /**
     * The "?" suffix labels an instance as the plain base type rather than a known attribute.
     */
    public String toString() {
	return UShort.toHexString(id) + "?";
    }

    public char getID() {
	return id;
    }

    /**
     * Counts words rather than bytes: the id plus the payload, so three data words give 4.
     */
    public long getLength() {
	return 1 + data.size();
    }

    /**
     * Returns the live Vector, so changes made through it alter what write and getLength see.
     */
    public Vector getData() {
	return data;
    }
}
