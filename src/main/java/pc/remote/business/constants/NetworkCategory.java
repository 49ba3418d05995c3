/*
 * Network kinds for discovered servers, which Parser sets to private, domain or public.
 */
package pc.remote.business.constants;

public enum NetworkCategory {
    Public(0),
    Private(1),
    Domain(2),
    Unknown(4);

    private int value;

    private NetworkCategory(int value) {
        this.value = value;
    }
}
