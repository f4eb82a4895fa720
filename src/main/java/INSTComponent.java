import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
* Basifunksjonalitet for &aring; lese INST komponenter fra en fil,
* og &aring; f&aring; generell data om komponentene.
*
* @see INSTCoordinateSystemComponent
* @see INSTSimpleComponent
*/
public abstract class INSTComponent implements Cloneable {

    /*******************************
    * Statiske attributter        *
    *******************************/

    public static final int COORDINATESYSTEM = 0;
    public static final int SIMPLE = 128;

    /*******************************
    * Statiske metoder		       *
    *******************************/

    /**
    * Leser neste INST komponent fra inngangsstr&oslash;mmen <code>is</code>,
    * og returnerer den.
    * <p>
    * @param is Inngangsstr&oslash;mmen som skal leses.
    *
    * @return Den neste komponenten fra str&oslash;mmen.
    * <p>
    * @throws java.io.IOException Hvis det oppst&aring;r problemer under lesing av data.
    */
    public static INSTComponent getInstance(InputStream is) throws IOException {
        // The block ID is stored one higher on disk, so the first block is written as 1 and read
        // back as 0; write() adds the 1 back.
        int blockid = UShort.parseUShort(is).getCharValue()-1;
        // Kept only so write() can put the same value back; nothing here interprets it.
        int unknown = UShort.parseUShort(is).getCharValue();

        // A single header byte: the top bit (0x80) selects the component type and the low 7 bits
        // give the name length including its terminating zero byte.
        int length = is.read();
        // The result is either 0 (COORDINATESYSTEM) or 128 (SIMPLE), matching the type constants
        // and what getType() returns.
        int type = length&0x80;
        length &= 0x7F;
        String pkgname = "";
        // A length of 0 means no name bytes and no terminator follow, so pkgname stays empty.
        if (length != 0) {
            // Example: a length of 5 means four name characters followed by one zero byte.
            byte [] pkgarray = new byte[length-1];
            // Reads the whole name, or throws EOFException at the end of the stream.
            new DataInputStream(is).readFully(pkgarray, 0, length-1);
            is.read(); // Hopper over den avsluttende nullbyten
            // Decoded with the platform default charset, the same one getBytes() uses in write().
            pkgname = new String(pkgarray);
        }
        INSTComponent component = getInstance(type);
        component.setBlockID(blockid);
        component.setUnknown(unknown);
        component.setPKGName(pkgname);
        // The type-specific body follows the common header, so read() must run only after the
        // header fields above have been consumed.
        component.read(is);
        return component;
    }

    /**
    * En statisk metode som genererer INST komponent etter type.
    *
    * @param type Typen INST komponent som skal lages, finnes i INSTComponent.
    * <p>
    * @return Referanse til den grad av INSTComponent som typen er, eller null for ukjent type.
    *
    * @see INSTCoordinateSystemComponent
    * @see INSTSimpleComponent
    */
    public static INSTComponent getInstance(int type) {
        // Any type other than the two constants yields null; with the header byte masked to 0x80,
        // only those two values can arrive from getInstance(InputStream).
        INSTComponent component = null;
        switch (type) {
            case COORDINATESYSTEM:
                component = new INSTCoordinateSystemComponent();
                break;

            case SIMPLE:
                component = new INSTSimpleComponent();
                break;
        }
        return component;
    }

    /*******************************
    * Vanlige attributter         *
    *******************************/

    protected int    blockID;
    protected int    unknown;
    protected String pkgName;

    /*******************************
    * Konstruktorer               *
    *******************************/

    /**
    * Konstruktuerer opp et INSTComponent.
    */
    protected INSTComponent() {
    }

    protected INSTComponent(int blockID, int unknown, String pkgName) {
        this.blockID = blockID;
        this.unknown = unknown;
        this.pkgName = pkgName;
    }

    /*******************************
    * Public metoder              *
    *******************************/

    /**
     * Klone seg selv.
     *
     * @return Den klonte INST-komponenten
     */
    public Object clone() {
        // A shallow copy, so a clone of a subclass shares its field objects with the original.
        Object result = null;
        try {
            result = super.clone();
        } catch (Exception e) {
            // Returnerer null dersom kloningen feiler.
        }
        return result;
    }


    /**
    * Lagrer den aktuelle INST-komponenten i den angitte utstr&oslash;mmen.
    *
    * @param os Utstr&oslash;mmen der INST-komponenten skal lagres
    *
    * @throws java.io.IOException Dersom komponenten ikke kan lagres,
    * kastes et <code>IOException</code>-objekt.
    */
    public void write(OutputStream os) throws IOException {
        // The inverse of the minus-one applied when reading.
        UShort.write((char)(blockID+1), os);
        UShort.write((char)unknown, os);
        byte [] pkgname = pkgName.getBytes();
        // Length plus one for the terminator, combined with the type bit. A name longer than 126
        // bytes runs into the type bit and no longer round-trips.
        os.write(pkgname.length+1|getType());
        os.write(pkgname);
        // Always writes the terminator, even for an empty name, while a read of length 0 expects
        // none; an empty name therefore comes back as a one-byte length of 1.
        os.write(0);
    }

    /**
    * Setter bloknummer for komponenten.
    *
    * @param blockID Bloknummeret
    */
    public void setBlockID(int blockID) {
        this.blockID = blockID;
    }

    /**
    * Setter ukjent identifier/index for komponenten.
    *
    * @param unknown Identifieren
    */
    public void setUnknown(int unknown) {
        this.unknown = unknown;
    }

    /**
    * Setter pakkenavn for komponenten.
    *
    * @param pkgName Pakkenavnet
    */
    public void setPKGName(String pkgName) {
        this.pkgName = pkgName;
    }

    /**
    * Returnerer bloknummeret for komponenten.
    */
    public int getBlockID() {
        return blockID;
    }

    /**
    * Returnerer ukjent identifier/index for komponenten.
    */
    public int getUnknown() {
        return unknown;
    }

    /**
    * Returnerer pakkenavn for komponenten.
    */
    public String getPKGName() {
        return pkgName;
    }

    /*******************************
    * Abstrakte metoder           *
    *******************************/

    /**
    * Leser INST komponenten fra inngangsstr&oslash;m <code>is</code>,
    *
    * @param is Inngangsstr&oslash;mmen som skal leses.
    * <p>
    * @throws java.io.IOException Hvis det oppst&aring;r problemer under lesing av data.
    */
    public abstract void read(InputStream is) throws IOException;

    /**
    * Returnerer kode for komponent type.
    *
    * @return Koden for komponenttypen.
    * @see INSTComponent
    */
    public abstract int getType();

    /**
    * Returnerer det interne PKG navnet til komponenten.
    */
    public String toString() {
	return pkgName;
    }

    protected static void debug(String msg) {
        System.out.print(msg);
    }
}
