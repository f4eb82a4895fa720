import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ULong {

	public ULong() {
	}

	public static long parseULong(InputStream i) throws IOException {
		byte b[] = new byte[4];
		// Reads all four bytes, or throws EOFException at the end of the stream.
		new DataInputStream(i).readFully(b,0,4);
		long l=0;
		// Bytes are combined with b[3] as the highest byte, i.e. little-endian, matching write;
		// the mask keeps each byte unsigned.
		for(int j=3,k=24; j>=0; --j,k-=8) {
			l += ((long)((b[j]&0x80)|(b[j]&0x7F))) << k;
		}
		return l;
	}

	/**
	 * Writes the low 32 bits only, low byte first.
	 */
	public static void write(long l,OutputStream o) throws IOException {
		// little endian order
		o.write((int)((l>>>0)&0xFF));
		o.write((int)((l>>>8)&0xFF));
		o.write((int)((l>>>16)&0xFF));
		o.write((int)((l>>>24)&0xFF));
	}
}
