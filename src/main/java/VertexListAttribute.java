/*
 * Block attribute whose data is a list of vertex references, read and written as 16-bit
 * little-endian indices. The constructor makes vertexrefs and the inherited data field the same
 * list.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VertexListAttribute extends BlockAttribute {
	public VertexRefList vertexrefs;

	public VertexListAttribute() {
		vertexrefs=new VertexRefList();
		this.data=vertexrefs;
	}

	public long readVertexRefs(InputStream i,long numVertexRefs) throws IOException {
		for(int j=0;j<numVertexRefs;j++) {
			vertexrefs.add(new VertexRef(UShort.parseUShort(i)));
		}
		// Returns the list's total size, which includes any references already present before this
		// call.
		return vertexrefs.size();
	}

	public void writeVertexRefs(OutputStream o) throws IOException {
		for(int j=0;j<vertexrefs.size();j++) {
			vertexrefs.referenceAt(j).write(o);
		}
	}

	public void addOffsets(int vertexOffset,int heightOffset,int textureOffset,int blockOffset) {
		for(int i=0;i<vertexrefs.size();i++) {
			VertexRef vr=vertexrefs.referenceAt(i);
			// Only the vertex offset is applied, and the sum is cast to char, so it wraps modulo
			// 65536.
			vr.setIndex((char)(vertexOffset+vr.getIndex()));
		}
	}

	public String toHexString() {
		return "";
	}

	public long getLength() {
		return 1+vertexrefs.size();
	}

	public VertexRefList getVertexRefs() {
		return vertexrefs;
	}
}
