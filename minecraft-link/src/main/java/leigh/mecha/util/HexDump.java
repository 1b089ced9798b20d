/*
 * Renders byte ranges as hex-dump text, 16 bytes per line, each line holding an offset column, hex
 * pairs and a printable-ASCII column. formatHexString builds that text, and the other methods
 * print it, log it line by line, or encode a string first.
 */
package leigh.mecha.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import leigh.mecha.log.MechaLogger;

public class HexDump {

	private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	public static void hexDump(String s, Charset charset) throws UnsupportedEncodingException {
		byte[] buf = s.getBytes(charset);
		hexDump(buf, 0, buf.length);
	}

	public static void hexDump(byte[] buf, int off, int len) {
		System.out.println(formatHexString(buf, off, len));
	}


	public static void logHexDump(MechaLogger logger, byte[] buf, int off, int len) {
		String s = formatHexString(buf, off, len);
		// Each dump line becomes its own log entry.
		String[] msg = s.split("\n");
		for (String aMsg : msg) {
			logger.info("hex: {}", aMsg);
		}
	}

	public static String formatHexString(byte[] buf, int off, int len) {
		StringBuffer output = new StringBuffer();

		for (int i = 0; i < len; i += 16) {
			// The offset column shows the absolute index into buf (i + off), so a dump starting at
			// off 32 begins with 00000020.
			String line = formatHex(i + off, 8) + ": ";
			int jmax = len - i;
			jmax = jmax > 16 ? 16 : jmax;
			int j;
			for (j = 0; j < jmax; j++) {
				// Adding 256 and taking mod 256 turns a signed byte into 0 to 255, so -1 becomes
				// 255 and prints as ff.
				int c = (buf[off + i + j] + 256) % 256;
				line += formatHex(c, 2);
				if (j % 2 == 1)
					line += " ";
			}
			// A short last line is padded with blanks for the missing bytes, so its ASCII column
			// lines up with full lines.
			for (; j < 16; j++) {
				line += "  ";
				if (j % 2 == 1)
					line += " ";
			}
			line += " ";
			for (j = 0; j < jmax; j++) {
				int c = (buf[off + i + j] + 256) % 256;
				// Control bytes and bytes outside 7-bit ASCII show as a dot.
				c = c < 32 || c >= 127 ? 0x2e : c;
				line += (char) c;
			}
			output.append(line);
			output.append('\n');
		}
		return output.toString();
	}

	private static String formatHex(int i, int sz) {
		// toHexString gives lowercase digits, unlike the uppercase table used by intToString.
		String str = Integer.toHexString(i);
		while (str.length() < sz)
			str = "0" + str;
		return str;
	}


    /**
     * Always gives eight uppercase digits, and the unsigned shift treats a negative as its 32-bit
     * pattern, so 255 gives 000000FF and -1 gives FFFFFFFF.
     */
    public static String intToString(int n) {
        char[] buf = new char[8];
        for (int i = 7; i >= 0; i--) {
            buf[i] = HEX_DIGITS[n & 0x0F];
            n >>>= 4;
        }
        return new String(buf);
    }

}
