import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CFloat {

  /** Gets next C-format float. */
  public static float parseCFloat(InputStream in) throws IOException {
      byte[] cfloat = new byte[4];
      new DataInputStream(in).readFully(cfloat, 0, 4);
      long i32 = 0;
      int shiftAcc = 24;

      for (int n = 3; n >= 0; n--) {
        int shiftByte = (cfloat[n] & 0x80);
        i32 += (((cfloat[n] & 0x7F) | shiftByte)) << shiftAcc;
        shiftAcc -= 8;
      }

      return Float.intBitsToFloat((int) i32);
  }

	/**
 	 * Writes the C-format float value to the output stream. All bytes are
   * written in little-endian format, so the least significant byte is
   * written first.
	 */
	public static void write(float value, OutputStream out) throws IOException {
		// Raw bits keep NaN payloads unchanged; bytes 0..3 go out lowest first, matching
		// parseCFloat.
		long le = Float.floatToRawIntBits(value);
		out.write((int) ((le >>> 0) & 0xFF));
		out.write((int) ((le >>> 8) & 0xFF));
		out.write((int) ((le >>> 16) & 0xFF));
		out.write((int) ((le >>> 24) & 0xFF));
	}

}
