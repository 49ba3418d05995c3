/*
 * The get method ignores its flag argument and always returns null.
 */
package pc.remote.business.constants;

public class DiscoverResult {

    public static DiscoverResult get(int discoverFlag) {
        return null;
    }
}
