/*
 * Holds a 16-bit unsigned value in a char and converts it to and from two little-endian bytes and
 * a four-digit hex string. parseUShort and the static write use the same byte layout, and the
 * instance methods delegate to the static helpers.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UShort {

	protected char value;

	public UShort(char value) {
		this.value = value;
	}

	public void write(OutputStream o) throws IOException {
		write(value,o);
	}

	public String toHexString() {
		return toHexString(value);
	}

	public char getCharValue() {
		return value;
	}
	
	/**
	 * The compound assignment narrows back to char, so the sum wraps modulo 65536; 0xFFFF plus 1
	 * gives 0.
	 */
	public void add(int i) {
		value += i;
	}

	public String toString() {
		return toHexString();
	}

	public static UShort parseUShort(InputStream i) throws IOException {
		byte b[] = new byte[2];
		new DataInputStream(i).readFully(b,0,2);
		char c=0;
		for(int j=1,k=8; j>=0; --j,k-=8) {
			// The two masks rebuild each byte's unsigned value 0 to 255. Byte 1 goes to the high
			// half, so the bytes 34 12 read as 0x1234.
			c += ((b[j]&0x80)|(b[j]&0x7F)) << k;
		}
		return new UShort(c);
	}

	public static void write(char c,OutputStream o) throws IOException {
		// little endian order
		o.write((c>>>0)&0xFF);
		o.write((c>>>8)&0xFF);
	}

	public static String toHexString(char c) {
		String s=Integer.toHexString(c);
		// Pads to four digits, so 0x1F becomes "001f".
		while(s.length()<4) {
			s="0"+s;
		}
		return s;
	}
	
}
