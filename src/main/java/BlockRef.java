/*
 * Holds a 16-bit block index, shows it as unpadded hex (0x1f gives "1f") and writes it through
 * UShort.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

public class BlockRef implements Serializable {
	
	/**
	 * char serves as an unsigned 16-bit value.
	 */
	char index;
	
	public BlockRef(char index) {
		this.index = index;
	}
	
	public BlockRef(UShort ref) {
		index = ref.getCharValue();
	}
	
	public String toString() {
		return Integer.toHexString(index);
	}
	
	public char getIndex() {
	  return index;
	}
	
	public void setIndex(char index) {
	  this.index = index;
	}

	public void write(OutputStream out) throws IOException {
		UShort.write(index, out);
	}

}
