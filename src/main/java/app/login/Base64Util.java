/*
 * Converts between bytes and Base64 text in two independent ways. encode and decode are a
 * hand-written codec over the standard 64-character alphabet. encode packs every 3 bytes into a
 * 24-bit value and emits four 6-bit indexes, padding the tail with '='. decode runs decodeInto,
 * which skips whitespace and maps characters back through decodeChar. encodeString and
 * decodeString instead convert whole strings through android.util.Base64 without line wrapping.
 */
package app.login;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Base64Util {
	/**
	 * The 64 valid Base64 values.
	 */
	private final static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/**
	 * Maps a Base64 character to its 6-bit value by its offset from the ASCII codes of 'A' (65),
	 * 'a' (97) and '0' (48); for example 'c' gives 26 + 2 = 28. Padding '=' maps to 0 so that a
	 * padded quartet can still be combined, and any other character throws a RuntimeException.
	 */
	private static int decodeChar(char ch) {
        if ((ch >= 'A') && (ch <= 'Z')) {
            return ch - 65;
        }
        if ((ch >= 'a') && (ch <= 'z')) {
            return 26 + (ch - 97);
        }
        if ((ch >= '0') && (ch <= '9')) {
            return 26 + 26 + (ch - 48);
        }

        if (ch == '+') {
            return 62;
        }

        if (ch == '/') {
            return 63;
        }

        if (ch == '=') {
            return 0;
        }

        throw new RuntimeException("unexpected code: " + ch);
    }
	
    public static String encode(byte[] raw) {
        // The capacity is only a starting size for the buffer; the output grows past it as needed.
        StringBuffer sb = new StringBuffer(raw.length * 3 / 2);
        int end = raw.length - 3;
        int ix = 0;
        int groups = 0;
        int triple = 0;
        // Handles whole 3-byte groups only: with 7 bytes end is 4, so ix takes the values 0 and 3,
        // and the last byte at ix 6 is left for the tail branch below.
        while (ix <= end) {
            triple = (raw[ix] & 0xFF) << 16 | (raw[(ix + 1)] & 0xFF) << 8 | raw[(ix + 2)] & 0xFF;

            sb.append(alphabet[(triple >> 18 & 0x3F)]);
            sb.append(alphabet[(triple >> 12 & 0x3F)]);
            sb.append(alphabet[(triple >> 6 & 0x3F)]);
            sb.append(alphabet[(triple >> 0 & 0x3F)]);

            ix += 3;
            // 每15组后插入一个空格
            if (groups++ >= 14) {
                groups = 0;
                sb.append(" ");
            }
        }

        // Two leftover bytes supply 16 bits, enough for three characters plus one '='. One
        // leftover byte gives two characters plus "==". An empty array skips both branches and
        // returns "".
        if (ix == raw.length - 2) {
            triple = (raw[ix] & 0xFF) << 16 | (raw[(ix + 1)] & 0xFF) << 8;

            sb.append(alphabet[(triple >> 18 & 0x3F)]);
            sb.append(alphabet[(triple >> 12 & 0x3F)]);
            sb.append(alphabet[(triple >> 6 & 0x3F)]);
            sb.append("=");
        } else if (ix == raw.length - 1) {
            triple = (raw[ix] & 0xFF) << 16;

            sb.append(alphabet[(triple >> 18 & 0x3F)]);
            sb.append(alphabet[(triple >> 12 & 0x3F)]);
            sb.append("==");
        }

        return sb.toString();
    }   
	
    private static void decodeInto(String base64, OutputStream out) throws IOException {
        int len = base64.length();
        int i = 0;
        while (true) {
            // Any character at or below a space, such as line breaks or the spaces that encode
            // inserts, is skipped before a quartet starts.
            if ((i < len) && (base64.charAt(i) <= ' ')) {
                i++;
            } else {
                if (i == len) {
                    break;
                }

                // Reads four characters from i without checking the length, so after whitespace
                // the input must come in whole quartets; a short tail throws
                // StringIndexOutOfBoundsException.
                int c0 = decodeChar(base64.charAt(i)) << 18 | decodeChar(base64.charAt(i + 1)) << 12;

                int c1 = decodeChar(base64.charAt(i + 2)) << 6;

                int c2 = decodeChar(base64.charAt(i + 3));

                int c = c0 | c1 | c2;

                out.write(c >> 16 & 0xFF);
                // '=' in the third position means the quartet held one byte, and in the fourth
                // position two bytes. Breaking here ends the whole decode, so nothing after a
                // padded quartet is read.
                if (base64.charAt(i + 2) == '=') {
                    break;
                }
                out.write(c >> 8 & 0xFF);
                if (base64.charAt(i + 3) == '=') {
                    break;
                }
                out.write(c >> 0 & 0xFF);

                i += 4;
            }
        }
    }
	
	public static byte[] decode(String base64) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            decodeInto(base64, out);
        } catch (IOException e) {
            // The IOException is only declared through the OutputStream parameter;
            // ByteArrayOutputStream's write methods do not throw it.
            throw new RuntimeException();
        }

        byte[] result = out.toByteArray();
        try {
            out.close();
        } catch (IOException e) {
            System.err.println("Error while decoding BASE64: " + e.toString());
        }
        return result;
    }
	
	/**
	 * Encode base64 字符串
	 */
	public static String encodeString(String cString) {
		String encodeStr = null;
		if (cString != null) {
			// getBytes and new String use the platform default charset; a null input returns null
			// instead of throwing.
			final byte[] bInput = cString.getBytes();
			final byte[] bOutPut = Base64.encode(bInput, Base64.NO_WRAP);
			encodeStr = new String(bOutPut);
		}
		return encodeStr;
	}

	/**
	 * Decode base64
	 */
	public static String decodeString(String cString) {
		String decodeStr = null;
		if (cString != null) {
			final byte[] bin = cString.getBytes();
			// Input that the Android decoder rejects makes it throw IllegalArgumentException,
			// which is not caught here.
			final byte[] bout = Base64.decode(bin, Base64.NO_WRAP);
			decodeStr = new String(bout);
		}
		return decodeStr;
	}
}
