import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
* Klasse for &aring; lese og lagre INST komponenter til/fra en fil.
*
*    <li> <code>INSTList getComponents()</code>: Returnerer listen over INST komponentene.
*    <li> <code>void write(String name)</code>: Lagrer komponenter til en <code>INST</code> fil.
*    <li> <code>void write(File file)</code>: Lagrer komponenter til en <code>INST</code> fil.
*    <li> <code>void write(OutputStream os)</code>: Lagrer komponenter til en <code>INST</code> str&oslash;m.
*
* I dokumentasjonen for disse metodene, er INST komponentene definert som en
* <code>Vector</code> av grad INSTComponent.
*
* @see INSTCoordinateSystemComponent
* @see INSTSimpleComponent
*/
public class INSTFile {

    /*******************************
    * Vanlige attributter         *
    *******************************/
    protected INSTList components;
	protected ProgressWindow monitor;
    /*******************************
    * Konstruktorer               *
    *******************************/

    /**
    * Default konstruktuerer for klassen INSTFile.
    */
    public INSTFile() {
    	components = new INSTList();
    }

	/**
	 * Loads components into the blocks' own lists; the list held here stays empty.
	 */
	public INSTFile(String name,BlockList blocks, Vector links, ProgressWindow monitor) throws Exception {
		this.monitor = monitor;
		components = new INSTList();
		read(name,blocks,links, false);
	}

    /*******************************
    * Public metoder              *
    *******************************/
	public void append(String name, BlockList blocks, Vector links) throws Exception {
		read(name,blocks,links, true);
	}

	protected void read(String name,BlockList blocks, Vector links, boolean append) throws Exception {
		try {
			debug("Reading INST file...\n");
			File f = new File(name);
			FileInputStream fin = new FileInputStream(f);
			// Without append the file's components take the place of those the blocks hold.
			for (int i = 0; !append && i < blocks.size(); i++)
				blocks.blockAt(i).getINSTList().clear();
			try {
				debug("Reading components:\n");
				readComponents(blocks, fin);
			} finally {
				fin.close();
			}
		} catch (FileNotFoundException e) {
			// Replaces the exception with a message carrying the file name; other failures are
			// printed and thrown again.
			throw new Exception("File not found. ("+name+")");
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	protected void readComponents(BlockList blocks,InputStream is) throws IOException {
		long totalBytes = 0;
		INSTComponent component;
		int blockID;
		Block block;
		// available() on a file stream gives the bytes left, which is used here as the progress
		// total.
		int avail = is.available();
		
		if (monitor != null) {
			monitor.setMinimum(0);
			monitor.setMaximum(avail);
			monitor.setProgress(0);
			monitor.setNote("Reading components");
		}
		
		// Reads until the stream reports no bytes left; a partial trailing record fails inside the
		// parser instead of ending the loop.
		while (is.available() > 0) {
			component = INSTComponent.getInstance(is);
			blockID = component.getBlockID();
			block = blockID < blocks.size() ? blocks.blockAt(blockID) : null;
			// A component whose block ID has no matching block is reported and dropped.
			if (block != null)
				block.getINSTList().add(component);
			else
				System.err.println("INSTFile: Block does not exist. ("+component.getBlockID());
			debug(".");
			if (monitor != null) {
				// Progress is the number of bytes consumed since the start.
				totalBytes = avail - is.available();
				monitor.setProgress((int)totalBytes);				
			}
		}
		debug("\n");
	}
	
    /**
    * Lagrer INST komponentene med navn <code>name</code>.
    * Se beskrivelsen i <code>write(File f)</code> for eventuelle
    * unntak som kan bli kastet.
    *
    * @param name Navnet til &aring; sette p&aring; filen.
    * <p>
    * @throws java.io.IOException Hvis det oppst&aring;r problemer under skriving av data.
    *
    * @see INSTComponent
    * @see #write(File f)
    */
    public void write(String name) throws IOException {
		write(new File(name));
    }

    /**
    * Lagrer INST komponentene til filen <code>f</code>.
    * Dersom filen ikke kan lagres, kastes
    * et IOException-objekt.
    *
    * @param f Den aktuelle filen
    * <p>
    * @throws java.io.IOException Hvis det oppst&aring;r problemer under skriving av data.
    *
    * @see INSTComponent
    */
    public void write(File f) throws IOException {
		FileOutputStream fout = new FileOutputStream(f);
		try {
			write(fout);
		} finally {
			fout.close();
		}
    }
    
    /**
    * Lagrer INST komponentene til str&oslash;mmen <code>os</code>.
	* Dersom str&oslash;mmen ikke kan lagres, kastes
    * et IOException-objekt.
    *
    * @param os Den aktuelle str&oslash;mmen
    * <p>
    * @throws java.io.IOException Hvis det oppst&aring;r problemer under skriving av data.
    *
    * @see INSTComponent
    */
    public void write(OutputStream os) throws IOException {
		writeComponents(os);
    }

	/**
	 * Writes only this object's own list, which the reading constructor leaves empty;
	 * setComponents() or addComponents() must supply the components before writing.
	 */
	protected void writeComponents(OutputStream os) throws IOException {
		for (int i = 0; i < components.size(); i++) {
			components.componentAt(i).write(os);
		}
	}
    /**
    * Setter listen over INST komponentene.
    *
    * @param components Listen med INST-komponenter.
    *
    * @see INSTComponent
    */
    public void setComponents(INSTList components) {
    	this.components = components;
    }
    /**
    * Legger til alle komponentene i den angitte listen.
    *
    * @param components Listen med INST-komponenter som skal legges til.
    *
    * @see INSTComponent
    */
    public void addComponents(INSTList components) {
    	this.components.addAll(components);
    }

    /**
    * Returnerer referanse til Vector over alle INST komponentene
    * lest.
    *
    * @return Referanse til INST-komponenter fra lest INST fil.
    *
    * @see INSTComponent
    */
    public INSTList getComponents() {
    	return components;
    }

    protected void debug(String message) {
	System.out.print(message);
    }

}
