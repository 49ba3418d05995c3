/*
 * Outcomes of a connect attempt, which the server sends as an integer that getEnum maps back.
 */
package pc.remote.business.constants;

public enum ConnectResult {
    Connected,
    UpdateServer,
    UpdateClient,
    Failed,
    AuthenticationFailure,
    FailedOnPublicNetwork,
    NetworkDown,
    ServerNotDiscovered,
    ServerDiscoveredButNotConnected,
    CloudServerNotDiscovered,
    CloudServerNotConnected;

    /**
     * Matches by ordinal, so reordering the constants changes the mapping; an out-of-range value
     * returns null.
     */
    public static ConnectResult getEnum(Integer value) {
        for (ConnectResult c : values()) {
            if (c.ordinal() == value) {
                return c;
            }
        }
        return null;
    }
}
