/*
 * Converts strings to Base64 bytes through their UTF-8 form, decodes Base64 back to text, and
 * gives the raw UTF-8 bytes of a string.
 */
package pc.remote.business.common;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Encoder {
	
	private static final String UTF_8 = "UTF-8";

	public static byte[] encode(final String message) {
		byte[] s = null;
		try {
			// The UTF-8 bytes are Base64-encoded with DEFAULT flags, which insert line breaks, and
			// the resulting text is turned back into bytes; if the encoding exception is thrown,
			// null is returned.
			s = new String(Base64.encode(message.getBytes(UTF_8), Base64.DEFAULT)).getBytes(UTF_8);
		} catch (UnsupportedEncodingException e) {
		}
		return s;
	}
	
	public static String decode(final byte[] message) {
		return new String(Base64.decode(message, Base64.DEFAULT));
	}
	
	public static byte[] convertToUTF8(final String message) {
		byte[] s = null;
		try {
			s = message.getBytes(UTF_8);
		} catch (UnsupportedEncodingException e) {
		}
		return s;
	}
}
