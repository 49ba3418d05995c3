/*
 * Returns a fixed version, major 3 and minor 21, as boxed Integers.
 */
package pc.remote.business.common;

public class MyApp {

	    public static Integer getMajorVersion() {
			return 3;
		}

		public static Integer getMinorVersion() {
			return 21;
		}
}
