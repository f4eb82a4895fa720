/*
 * Index of a vertex in a vertex list, held as an unsigned 16-bit char and written as two
 * little-endian bytes through UShort.write. toString gives unpadded hex, so index 31 shows as
 * "1f".
 */
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

public class VertexRef implements Serializable {

	char index;

	public VertexRef(char index) {
		this.index=index;
	}

	public VertexRef(UShort ushort) {
		index=ushort.getCharValue();
	}

	public String toString() {
		return Integer.toHexString(index);
	}

	public char getIndex() {
		return index;
	}

	public void setIndex(char index) {
		this.index=index;
	}
	
	public void write(OutputStream o) throws IOException {
		UShort.write(index,o);
	}
	
}
