/*
 * Bit codes in the flag field of a discover reply, with static tests that Parser uses to read the
 * server's properties.
 */
package pc.remote.business.constants;

public enum DiscoverResultFlag {
    None(0), DomainNetwork(1), PasswordProtected(2), PublicNetwork(4), Phone(8), IsIOS(10), IsAndroid(20);

    private int code;

    private DiscoverResultFlag(int code) {
        this.code = code;
    }

    /**
     * Each test masks the flag with one code and compares the result to that code; for flag 6
     * (2|4), isPasswordSet and isPublicSet are true and isDomainSet is false.
     */
    public static boolean isDomainSet(int discoverFlag) {
        return (DomainNetwork.code & discoverFlag) == DomainNetwork.code;
    }

    public static boolean isPasswordSet(int discoverFlag) {
        return (PasswordProtected.code & discoverFlag) == PasswordProtected.code;
    }

    public static boolean isPublicSet(int discoverFlag) {
        return (PublicNetwork.code & discoverFlag) == PublicNetwork.code;
    }

    public static boolean isPhoneSet(int discoverFlag) {
        return (Phone.code & discoverFlag) == Phone.code;
    }


}
