/*
 * Connection kinds with a private code: -1 for LAN, 0 to 4 for the cloud kinds.
 */
package pc.remote.business.constants;

public enum ConnectionType {
    LAN(-1), CloudPrimary(0), CloudWebcam(1), CloudMicrophone(2), CloudPCScreen(3), NunCloudConnectionTypes(4);


    private int value;

    private ConnectionType(int value) {
        this.value = value;
    }
}
