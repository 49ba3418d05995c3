/*
 * Small static string helpers.
 */
package pc.remote.business.common;

public class StringUtil {

	public static boolean isNullOrEmpty(final String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * Two lower-case hex digits per byte.
	 */
	public static String byteArrayToString(final byte[] bytes) {
		StringBuilder builder = new StringBuilder();
		for (byte b : bytes) {
			// The mask turns a negative byte into 0 to 255, so (byte) -1 prints as ff.
			builder.append(String.format("%02x", b & 0xFF));
		}
		return builder.toString();
	}
}
