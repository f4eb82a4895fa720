/*
 * Facade attribute 0xDE that adds x and y texture repeat counts after the bottom and top height
 * references. Both are read and written as unsigned shorts before the two vertex references.
 */
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Facade attribute with texture repeat counts.
 */
public class Attribute00de extends AttributeFacade 
{
	public Attribute00de() 
	{
		super();
		this.id = 0xDE;
	}

	public long read(InputStream in, long length) throws java.io.IOException 
	{
		h0 = new HeightRef(UShort.parseUShort(in));
		h1 = new HeightRef(UShort.parseUShort(in));
		xRepeat = UShort.parseUShort(in).getCharValue();
		yRepeat = UShort.parseUShort(in).getCharValue();
		readVertexRefs(in, 2);

	    // The result counts the two heights and two repeat words plus the vertex references, so
	    // two vertices give 6.
	    return vertexrefs.size()+4;
	}

	public String toString() {
		return UShort.toHexString(id) + " Facade";
	}
	
	public void write(OutputStream out) throws java.io.IOException, PSDLWriteException 
	{
		if (vertexrefs.size() != 2) {
			throw new PSDLWriteException("Attribute 0x00de requires two vertices");
		}
		UShort.write(id, out);
		h0.write(out);
		h1.write(out);
		UShort.write(xRepeat, out);
		UShort.write(yRepeat, out);
		writeVertexRefs(out);
	}
	
	/**
	 * One more than read returns, which covers the id word: two vertices give 7.
	 */
	public long getLength() {
		return 5 + vertexrefs.size();
	}
}
