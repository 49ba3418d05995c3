/*
 * Flags in a connect reply, each looked up by its numeric code.
 */
package pc.remote.business.constants;

public enum ConnectResultFlag {
    None(0),
    HotspotRunning(1),
    AccessibleViaInternet(2);


    private int value;

    private ConnectResultFlag(int value) {
        this.value = value;
    }

    /**
     * Matches the exact code only, so a combined value such as 3 returns null rather than either
     * flag.
     */
    public static ConnectResultFlag getEnum(int result) {
        for (ConnectResultFlag c : values()) {
            if (c.value == result) {
                return c;
            }
        }
        return null;
    }
}
