import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class BlockAttribute {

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
    /**
     * This is the only id whose subclass name does not follow the AttributeXXXX pattern, and init
     * loads it as TextureAttribute.
     */
    public static final char TEXTURE_ATTRIBUTE = 0x50;
    public static final char ATTRIBUTE_0051 = 0x51;
    /**
     * These ids are listed out of numeric order, but init registers them in ascending id order.
     * The map is keyed by value, so declaration order does not matter.
     */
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
     * Null until the first call to init. Every entry point checks this field and fills it lazily.
     * The check is not synchronized, so two threads arriving at the same moment may each build the
     * table.
     */
    protected static Hashtable attributeTypes = null;

    protected char id;
    /**
     * Holds the payload words after the id, in stream order. The field is public and is shared
     * with getData.
     */
    public Vector data = new Vector();

    /**
     * Builds the table from id to subclass. Each class name is resolved with Class.forName, and
     * the result is cached in its static field. If any name is missing, NoClassDefFoundError
     * escapes from init, and attributeTypes is left holding a half-filled table that is not null,
     * so later calls do not retry.
     */
    protected static void init() {
	attributeTypes = new Hashtable();
	attributeTypes.put(new Character(ATTRIBUTE_0002), attribute0002Class == null ? (attribute0002Class = loadClass("Attribute0002")) : attribute0002Class);
	attributeTypes.put(new Character(ATTRIBUTE_0003), attribute0003Class == null ? (attribute0003Class = loadClass("Attribute0003")) : attribute0003Class);
	attributeTypes.put(new Character(ATTRIBUTE_0004), attribute0004Class == null ? (attribute0004Class = loadClass("Attribute0004")) : attribute0004Class);
	attributeTypes.put(new Character(ATTRIBUTE_0005), attribute0005Class == null ? (attribute0005Class = loadClass("Attribute0005")) : attribute0005Class);
	attributeTypes.put(new Character(ATTRIBUTE_0006), attribute0006Class == null ? (attribute0006Class = loadClass("Attribute0006")) : attribute0006Class);
	attributeTypes.put(new Character(ATTRIBUTE_0007), attribute0007Class == null ? (attribute0007Class = loadClass("Attribute0007")) : attribute0007Class);
	attributeTypes.put(new Character(ATTRIBUTE_0008), attribute0008Class == null ? (attribute0008Class = loadClass("Attribute0008")) : attribute0008Class);
	attributeTypes.put(new Character(ATTRIBUTE_000a), attribute000aClass == null ? (attribute000aClass = loadClass("Attribute000a")) : attribute000aClass);
	attributeTypes.put(new Character(ATTRIBUTE_000b), attribute000bClass == null ? (attribute000bClass = loadClass("Attribute000b")) : attribute000bClass);
	attributeTypes.put(new Character(ATTRIBUTE_000c), attribute000cClass == null ? (attribute000cClass = loadClass("Attribute000c")) : attribute000cClass);
	attributeTypes.put(new Character(ATTRIBUTE_000d), attribute000dClass == null ? (attribute000dClass = loadClass("Attribute000d")) : attribute000dClass);
	attributeTypes.put(new Character(ATTRIBUTE_000e), attribute000eClass == null ? (attribute000eClass = loadClass("Attribute000e")) : attribute000eClass);
	attributeTypes.put(new Character(ATTRIBUTE_000f), attribute000fClass == null ? (attribute000fClass = loadClass("Attribute000f")) : attribute000fClass);
	attributeTypes.put(new Character(ATTRIBUTE_001c), attribute001cClass == null ? (attribute001cClass = loadClass("Attribute001c")) : attribute001cClass);
	attributeTypes.put(new Character(ATTRIBUTE_0024), attribute0024Class == null ? (attribute0024Class = loadClass("Attribute0024")) : attribute0024Class);
	attributeTypes.put(new Character(ATTRIBUTE_0029), attribute0029Class == null ? (attribute0029Class = loadClass("Attribute0029")) : attribute0029Class);
	attributeTypes.put(new Character(ATTRIBUTE_002a), attribute002aClass == null ? (attribute002aClass = loadClass("Attribute002a")) : attribute002aClass);
	attributeTypes.put(new Character(ATTRIBUTE_002b), attribute002bClass == null ? (attribute002bClass = loadClass("Attribute002b")) : attribute002bClass);
	attributeTypes.put(new Character(ATTRIBUTE_002c), attribute002cClass == null ? (attribute002cClass = loadClass("Attribute002c")) : attribute002cClass);
	attributeTypes.put(new Character(ATTRIBUTE_002d), attribute002dClass == null ? (attribute002dClass = loadClass("Attribute002d")) : attribute002dClass);
	attributeTypes.put(new Character(ATTRIBUTE_002e), attribute002eClass == null ? (attribute002eClass = loadClass("Attribute002e")) : attribute002eClass);
	attributeTypes.put(new Character(ATTRIBUTE_002f), attribute002fClass == null ? (attribute002fClass = loadClass("Attribute002f")) : attribute002fClass);
	attributeTypes.put(new Character(ATTRIBUTE_0030), attribute0030Class == null ? (attribute0030Class = loadClass("Attribute0030")) : attribute0030Class);
	attributeTypes.put(new Character(ATTRIBUTE_0031), attribute0031Class == null ? (attribute0031Class = loadClass("Attribute0031")) : attribute0031Class);
	attributeTypes.put(new Character(ATTRIBUTE_0032), attribute0032Class == null ? (attribute0032Class = loadClass("Attribute0032")) : attribute0032Class);
	attributeTypes.put(new Character(ATTRIBUTE_0033), attribute0033Class == null ? (attribute0033Class = loadClass("Attribute0033")) : attribute0033Class);
	attributeTypes.put(new Character(ATTRIBUTE_0034), attribute0034Class == null ? (attribute0034Class = loadClass("Attribute0034")) : attribute0034Class);
	attributeTypes.put(new Character(ATTRIBUTE_0035), attribute0035Class == null ? (attribute0035Class = loadClass("Attribute0035")) : attribute0035Class);
	attributeTypes.put(new Character(ATTRIBUTE_0036), attribute0036Class == null ? (attribute0036Class = loadClass("Attribute0036")) : attribute0036Class);
	attributeTypes.put(new Character(ATTRIBUTE_0037), attribute0037Class == null ? (attribute0037Class = loadClass("Attribute0037")) : attribute0037Class);
	attributeTypes.put(new Character(ATTRIBUTE_003c), attribute003cClass == null ? (attribute003cClass = loadClass("Attribute003c")) : attribute003cClass);
	attributeTypes.put(new Character(ATTRIBUTE_0040), attribute0040Class == null ? (attribute0040Class = loadClass("Attribute0040")) : attribute0040Class);
	attributeTypes.put(new Character(ATTRIBUTE_0042), attribute0042Class == null ? (attribute0042Class = loadClass("Attribute0042")) : attribute0042Class);
	attributeTypes.put(new Character(ATTRIBUTE_0043), attribute0043Class == null ? (attribute0043Class = loadClass("Attribute0043")) : attribute0043Class);
	attributeTypes.put(new Character(ATTRIBUTE_0044), attribute0044Class == null ? (attribute0044Class = loadClass("Attribute0044")) : attribute0044Class);
	attributeTypes.put(new Character(ATTRIBUTE_0045), attribute0045Class == null ? (attribute0045Class = loadClass("Attribute0045")) : attribute0045Class);
	attributeTypes.put(new Character(ATTRIBUTE_0046), attribute0046Class == null ? (attribute0046Class = loadClass("Attribute0046")) : attribute0046Class);
	attributeTypes.put(new Character(ATTRIBUTE_0047), attribute0047Class == null ? (attribute0047Class = loadClass("Attribute0047")) : attribute0047Class);
	attributeTypes.put(new Character(ATTRIBUTE_0048), attribute0048Class == null ? (attribute0048Class = loadClass("Attribute0048")) : attribute0048Class);
	attributeTypes.put(new Character(ATTRIBUTE_004b), attribute004bClass == null ? (attribute004bClass = loadClass("Attribute004b")) : attribute004bClass);
	attributeTypes.put(new Character(TEXTURE_ATTRIBUTE), textureAttributeClass == null ? (textureAttributeClass = loadClass("TextureAttribute")) : textureAttributeClass);
	attributeTypes.put(new Character(ATTRIBUTE_0051), attribute0051Class == null ? (attribute0051Class = loadClass("Attribute0051")) : attribute0051Class);
	attributeTypes.put(new Character(ATTRIBUTE_005e), attribute005eClass == null ? (attribute005eClass = loadClass("Attribute005e")) : attribute005eClass);
	attributeTypes.put(new Character(ATTRIBUTE_0060), attribute0060Class == null ? (attribute0060Class = loadClass("Attribute0060")) : attribute0060Class);
	attributeTypes.put(new Character(ATTRIBUTE_0062), attribute0062Class == null ? (attribute0062Class = loadClass("Attribute0062")) : attribute0062Class);
	attributeTypes.put(new Character(ATTRIBUTE_0063), attribute0063Class == null ? (attribute0063Class = loadClass("Attribute0063")) : attribute0063Class);
	attributeTypes.put(new Character(ATTRIBUTE_0064), attribute0064Class == null ? (attribute0064Class = loadClass("Attribute0064")) : attribute0064Class);
	attributeTypes.put(new Character(ATTRIBUTE_0065), attribute0065Class == null ? (attribute0065Class = loadClass("Attribute0065")) : attribute0065Class);
	attributeTypes.put(new Character(ATTRIBUTE_0066), attribute0066Class == null ? (attribute0066Class = loadClass("Attribute0066")) : attribute0066Class);
	attributeTypes.put(new Character(ATTRIBUTE_0067), attribute0067Class == null ? (attribute0067Class = loadClass("Attribute0067")) : attribute0067Class);
	attributeTypes.put(new Character(ATTRIBUTE_0080), attribute0080Class == null ? (attribute0080Class = loadClass("Attribute0080")) : attribute0080Class);
	attributeTypes.put(new Character(ATTRIBUTE_0082), attribute0082Class == null ? (attribute0082Class = loadClass("Attribute0082")) : attribute0082Class);
	attributeTypes.put(new Character(ATTRIBUTE_0083), attribute0083Class == null ? (attribute0083Class = loadClass("Attribute0083")) : attribute0083Class);
	attributeTypes.put(new Character(ATTRIBUTE_0084), attribute0084Class == null ? (attribute0084Class = loadClass("Attribute0084")) : attribute0084Class);
	attributeTypes.put(new Character(ATTRIBUTE_0085), attribute0085Class == null ? (attribute0085Class = loadClass("Attribute0085")) : attribute0085Class);
	attributeTypes.put(new Character(ATTRIBUTE_0086), attribute0086Class == null ? (attribute0086Class = loadClass("Attribute0086")) : attribute0086Class);
	attributeTypes.put(new Character(ATTRIBUTE_0087), attribute0087Class == null ? (attribute0087Class = loadClass("Attribute0087")) : attribute0087Class);
	attributeTypes.put(new Character(ATTRIBUTE_008b), attribute008bClass == null ? (attribute008bClass = loadClass("Attribute008b")) : attribute008bClass);
	attributeTypes.put(new Character(ATTRIBUTE_008c), attribute008cClass == null ? (attribute008cClass = loadClass("Attribute008c")) : attribute008cClass);
	attributeTypes.put(new Character(ATTRIBUTE_0090), attribute0090Class == null ? (attribute0090Class = loadClass("Attribute0090")) : attribute0090Class);
	attributeTypes.put(new Character(ATTRIBUTE_0092), attribute0092Class == null ? (attribute0092Class = loadClass("Attribute0092")) : attribute0092Class);
	attributeTypes.put(new Character(ATTRIBUTE_0093), attribute0093Class == null ? (attribute0093Class = loadClass("Attribute0093")) : attribute0093Class);
	attributeTypes.put(new Character(ATTRIBUTE_0094), attribute0094Class == null ? (attribute0094Class = loadClass("Attribute0094")) : attribute0094Class);
	attributeTypes.put(new Character(ATTRIBUTE_0095), attribute0095Class == null ? (attribute0095Class = loadClass("Attribute0095")) : attribute0095Class);
	attributeTypes.put(new Character(ATTRIBUTE_0096), attribute0096Class == null ? (attribute0096Class = loadClass("Attribute0096")) : attribute0096Class);
	attributeTypes.put(new Character(ATTRIBUTE_0097), attribute0097Class == null ? (attribute0097Class = loadClass("Attribute0097")) : attribute0097Class);
	attributeTypes.put(new Character(ATTRIBUTE_009c), attribute009cClass == null ? (attribute009cClass = loadClass("Attribute009c")) : attribute009cClass);
	attributeTypes.put(new Character(ATTRIBUTE_00a4), attribute00a4Class == null ? (attribute00a4Class = loadClass("Attribute00a4")) : attribute00a4Class);
	attributeTypes.put(new Character(ATTRIBUTE_00a9), attribute00a9Class == null ? (attribute00a9Class = loadClass("Attribute00a9")) : attribute00a9Class);
	attributeTypes.put(new Character(ATTRIBUTE_00aa), attribute00aaClass == null ? (attribute00aaClass = loadClass("Attribute00aa")) : attribute00aaClass);
	attributeTypes.put(new Character(ATTRIBUTE_00ab), attribute00abClass == null ? (attribute00abClass = loadClass("Attribute00ab")) : attribute00abClass);
	attributeTypes.put(new Character(ATTRIBUTE_00b0), attribute00b0Class == null ? (attribute00b0Class = loadClass("Attribute00b0")) : attribute00b0Class);
	attributeTypes.put(new Character(ATTRIBUTE_00b1), attribute00b1Class == null ? (attribute00b1Class = loadClass("Attribute00b1")) : attribute00b1Class);
	attributeTypes.put(new Character(ATTRIBUTE_00b2), attribute00b2Class == null ? (attribute00b2Class = loadClass("Attribute00b2")) : attribute00b2Class);
	attributeTypes.put(new Character(ATTRIBUTE_00b3), attribute00b3Class == null ? (attribute00b3Class = loadClass("Attribute00b3")) : attribute00b3Class);
	attributeTypes.put(new Character(ATTRIBUTE_00b4), attribute00b4Class == null ? (attribute00b4Class = loadClass("Attribute00b4")) : attribute00b4Class);
	attributeTypes.put(new Character(ATTRIBUTE_00b5), attribute00b5Class == null ? (attribute00b5Class = loadClass("Attribute00b5")) : attribute00b5Class);
	attributeTypes.put(new Character(ATTRIBUTE_00b6), attribute00b6Class == null ? (attribute00b6Class = loadClass("Attribute00b6")) : attribute00b6Class);
	attributeTypes.put(new Character(ATTRIBUTE_00b7), attribute00b7Class == null ? (attribute00b7Class = loadClass("Attribute00b7")) : attribute00b7Class);
	attributeTypes.put(new Character(ATTRIBUTE_00c0), attribute00c0Class == null ? (attribute00c0Class = loadClass("Attribute00c0")) : attribute00c0Class);
	attributeTypes.put(new Character(ATTRIBUTE_00c2), attribute00c2Class == null ? (attribute00c2Class = loadClass("Attribute00c2")) : attribute00c2Class);
	attributeTypes.put(new Character(ATTRIBUTE_00c3), attribute00c3Class == null ? (attribute00c3Class = loadClass("Attribute00c3")) : attribute00c3Class);
	attributeTypes.put(new Character(ATTRIBUTE_00c4), attribute00c4Class == null ? (attribute00c4Class = loadClass("Attribute00c4")) : attribute00c4Class);
	attributeTypes.put(new Character(ATTRIBUTE_00c5), attribute00c5Class == null ? (attribute00c5Class = loadClass("Attribute00c5")) : attribute00c5Class);
	attributeTypes.put(new Character(ATTRIBUTE_00c6), attribute00c6Class == null ? (attribute00c6Class = loadClass("Attribute00c6")) : attribute00c6Class);
	attributeTypes.put(new Character(ATTRIBUTE_00c7), attribute00c7Class == null ? (attribute00c7Class = loadClass("Attribute00c7")) : attribute00c7Class);
	attributeTypes.put(new Character(ATTRIBUTE_00de), attribute00deClass == null ? (attribute00deClass = loadClass("Attribute00de")) : attribute00deClass);
	attributeTypes.put(new Character(ATTRIBUTE_00e3), attribute00e3Class == null ? (attribute00e3Class = loadClass("Attribute00e3")) : attribute00e3Class);
    }

    public BlockAttribute() {
	// Subclasses reach this check through their implicit super() call. The table is therefore
	// ready before any factory lookup depends on it.
	if (attributeTypes == null)
	    init();
    }

    /**
     * Instantiates one object per registered class just to call toString. The resulting names are
     * sorted and joined with a newline after each, so an empty table yields an empty string.
     */
    public static String getAttributeNames() {
	if (attributeTypes == null)
	    init();
	ArrayList names = new ArrayList();
	for (Enumeration e = attributeTypes.elements() ; e.hasMoreElements() ;) {
	    try {
		// Reflection failures are logged and that entry is skipped, so the list may come back
		// shorter than the table.
		names.add(((BlockAttribute)((Class)e.nextElement()).newInstance()).toString());
	    } catch (IllegalAccessException iae) {
		System.err.println("BlockAttribute.getAttributeName: " + iae);
	    } catch (InstantiationException ie) {
		System.err.println("BlockAttribute.getAttributeName: " + ie);
	    }
	}
	// The sort is needed because Hashtable enumeration order is unspecified.
	Collections.sort(names);
	String result = "";
	for (int i = 0 ; i < names.size() ; i++)
	    result += names.get(i) + "\n";
	return result;
    }

    public static BlockAttribute getInstance(char id, VertexList vertexList, HeightList heightList, TextureList textureList) {
	if (attributeTypes == null)
	    init();
	try {
	    // Ids with no registered subclass fall through to a plain BlockAttribute. That base class
	    // keeps the payload as raw words, so unknown blocks still round-trip through read and
	    // write.
	    Class attributeClass = (Class)attributeTypes.get(new Character(id));
	    if (attributeClass == null) 
		attributeClass = blockAttributeClass == null ? (blockAttributeClass = loadClass("BlockAttribute")) : blockAttributeClass;
	    // Every registered class needs a public no-argument constructor. Without one, this line
	    // raises the exception that is logged below.
	    BlockAttribute attribute = (BlockAttribute)attributeClass.newInstance();
	    // The id is set after construction because newInstance only calls the no-argument
	    // constructor. Subclasses therefore cannot see their id inside their own constructor.
	    attribute.id = id;
	    // setLists runs last so that a subclass sees id already set. In the base class it does
	    // nothing.
	    attribute.setLists(vertexList, heightList, textureList);
	    return attribute;
	} catch (IllegalAccessException iae) {
	    System.err.println("BlockAttribute.getInstance: " + iae);
	} catch (InstantiationException ie) {
	    System.err.println("BlockAttribute.getInstance: " + ie);
	}
	// Null is returned only when reflection fails, after the error is logged. Callers must handle
	// a null result.
	return null;
    }

    /**
     * This is a hook for subclasses that resolve their words against the shared lists. The base
     * class needs none of them.
     */
    public void setLists(VertexList vertexList, HeightList heightList, TextureList textureList) {
    }

    public String toHexString() {
	String result = "";
	for (int i = 0 ; i < data.size() ; i++) {
	    // Assumes that every element of data is a UShort. The field is public, so adding any other
	    // type makes this cast fail.
	    result += ((UShort)data.elementAt(i)).toHexString();
	    // Puts eight values on each line, separated by ", ", and ends the last line with a newline
	    // even when it is short. With 10 values, line one holds eight and line two holds two.
	    // Empty data gives an empty string.
	    if (((i + 1) % 8 == 0) || (i + 1 == data.size()))
		result += "\n";
	    else
		result += ", ";
	}
	return result;
    }

    public long read(InputStream inputStream, long length) throws IOException {
	// Reads exactly length 16-bit values, so length counts words and excludes the id word that
	// write emits first. Any failure from UShort.parseUShort propagates, and the words read before
	// it stay in data. A length of zero or less reads nothing and is still returned unchanged.
	for (int i = 0 ; i < length ; i++)
	    data.add(UShort.parseUShort(inputStream));
	return length;
    }

    public void write(OutputStream outputStream) throws IOException, PSDLWriteException {
	// The id goes out first as a single word, followed by every data word in order. The output is
	// therefore getLength() words long, which is the layout read expects after the id has been
	// consumed.
	UShort.write((char)id , outputStream);
	for (int i = 0 ; i < data.size() ; i++)
	    ((UShort)data.elementAt(i)).write(outputStream);
    }

    /**
     * This is a hook for subclasses whose words refer to positions or list indices that must shift
     * when blocks are merged. Raw data is left unchanged here.
     */
    public void addOffsets(int xOff, int yOff, int textureOff, int vertexOff) {
    }

    public String toString() {
	// The trailing "?" marks the generic fallback. Registered subclasses produce the names that
	// getAttributeNames lists.
	return UShort.toHexString((char)id) + "?";
    }

    public char getID() {
	return id;
    }

    /**
     * The 1 counts the id word that write puts before the payload, so a block with 3 data words
     * reports 4. This is one more than read consumes for the same block.
     */
    public long getLength() {
	return 1 + data.size();
    }

    /**
     * Returns the live vector rather than a copy. Any change made through it alters what write
     * emits and what getLength reports.
     */
    public Vector getData() {
	return data;
    }

    // Attribute classes, resolved by name on first use and cached

    static Class attribute0002Class;
    static Class attribute0003Class;
    static Class attribute0004Class;
    static Class attribute0005Class;
    static Class attribute0006Class;
    static Class attribute0007Class;
    static Class attribute0008Class;
    static Class attribute000aClass;
    static Class attribute000bClass;
    static Class attribute000cClass;
    static Class attribute000dClass;
    static Class attribute000eClass;
    static Class attribute000fClass;
    static Class attribute001cClass;
    static Class attribute0024Class;
    static Class attribute0029Class;
    static Class attribute002aClass;
    static Class attribute002bClass;
    static Class attribute002cClass;
    static Class attribute002dClass;
    static Class attribute002eClass;
    static Class attribute002fClass;
    static Class attribute0030Class;
    static Class attribute0031Class;
    static Class attribute0032Class;
    static Class attribute0033Class;
    static Class attribute0034Class;
    static Class attribute0035Class;
    static Class attribute0036Class;
    static Class attribute0037Class;
    static Class attribute003cClass;
    static Class attribute0040Class;
    static Class attribute0042Class;
    static Class attribute0043Class;
    static Class attribute0044Class;
    static Class attribute0045Class;
    static Class attribute0046Class;
    static Class attribute0047Class;
    static Class attribute0048Class;
    static Class attribute004bClass;
    static Class textureAttributeClass;
    static Class attribute0051Class;
    static Class attribute005eClass;
    static Class attribute0060Class;
    static Class attribute0062Class;
    static Class attribute0063Class;
    static Class attribute0064Class;
    static Class attribute0065Class;
    static Class attribute0066Class;
    static Class attribute0067Class;
    static Class attribute0080Class;
    static Class attribute0082Class;
    static Class attribute0083Class;
    static Class attribute0084Class;
    static Class attribute0085Class;
    static Class attribute0086Class;
    static Class attribute0087Class;
    static Class attribute008bClass;
    static Class attribute008cClass;
    static Class attribute0090Class;
    static Class attribute0092Class;
    static Class attribute0093Class;
    static Class attribute0094Class;
    static Class attribute0095Class;
    static Class attribute0096Class;
    static Class attribute0097Class;
    static Class attribute009cClass;
    static Class attribute00a4Class;
    static Class attribute00a9Class;
    static Class attribute00aaClass;
    static Class attribute00abClass;
    static Class attribute00b0Class;
    static Class attribute00b1Class;
    static Class attribute00b2Class;
    static Class attribute00b3Class;
    static Class attribute00b4Class;
    static Class attribute00b5Class;
    static Class attribute00b6Class;
    static Class attribute00b7Class;
    static Class attribute00c0Class;
    static Class attribute00c2Class;
    static Class attribute00c3Class;
    static Class attribute00c4Class;
    static Class attribute00c5Class;
    static Class attribute00c6Class;
    static Class attribute00c7Class;
    static Class attribute00deClass;
    static Class attribute00e3Class;
    static Class blockAttributeClass;

    /**
     * ClassNotFoundException is rethrown as an Error. Callers therefore need no checked handling,
     * but a missing subclass is fatal rather than skipped.
     */
    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	}catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
