/*
 * Roof triangle fan attribute 0xE3, built on Attribute0060. It holds one height reference followed
 * by exactly four vertex references.
 */
import java.io.InputStream;
import java.io.OutputStream;

/** Roof triangle fan with four vertices. */

public class Attribute00e3 extends Attribute0060
{
    public Attribute00e3()
    {
        super();
		id = 0xE3;
	}

	public long read(InputStream in,long length) throws java.io.IOException
    {
    	height = new HeightRef(UShort.parseUShort(in));
    	// Adds one for the height word to the count that readVertexRefs returns.
    	return readVertexRefs(in, 4) + 1;
    }
 
    public void write(OutputStream out) throws java.io.IOException,PSDLWriteException {
    	// Writing fails unless exactly four vertices are present.
    	if (vertexrefs.size() != 4) {
            throw new PSDLWriteException("Attribute 0x00e3 requires four vertices.");
        }
		UShort.write(this.id,out);
		height.write(out);
		writeVertexRefs(out);
    }
    
    public String toString() {
    	return UShort.toHexString(id) + " Roof triangle fan, 2 triangles";
    }
}
