/*
 * Bit values for a connect request; all but None are distinct powers of two, so they combine by
 * OR.
 */
package pc.remote.business.constants;

public enum ConnectRequestFlag {
    None(0),
    Paid(1),
    BabyMonitor(2),
    Phone(8),
    IsIOS(4),
    IsAndroid(16),
    IsInternetAccessSupported(32);


    public int value;

    private ConnectRequestFlag(int value) {
        this.value = value;
    }
}
