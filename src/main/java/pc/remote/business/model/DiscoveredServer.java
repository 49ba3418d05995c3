/*
 * Represents a PC found on the network or added by hand, and turns it into a pipe-separated line
 * and back. toString writes twelve fields in a fixed order and fromString reads them back by
 * index, so the two methods must change together. A round trip loses data: the password becomes a
 * protection marker, the category comes back as Unknown, and the auto-discovered flag comes back
 * false.
 */
package pc.remote.business.model;

import pc.remote.business.common.StringUtil;
import pc.remote.business.constants.ConnectResultFlag;
import pc.remote.business.constants.NetworkCategory;

public class DiscoveredServer extends Server {

    /**
     * fromString always rebuilds this as false, and ComputerStorage.addComputer clears it on the
     * object before saving. toString does not write it.
     */
    private boolean isAutoDiscovered;
    private boolean isPasswordProtected;
    private NetworkCategory networkCategory;

    public DiscoveredServer(String name, String ipAddress, boolean isAutoDiscovered, String macAddress, boolean isPasswordProtected,
            String password, NetworkCategory networkCategory, Integer majorVersion, Integer minorVersion, Long serverId,
            ConnectResultFlag connectResultFlag, Integer cloudServerPort, int osMajorVersion, int osMinorVersion) {
        this.name = name;
        this.ipAddress = ipAddress;
        this.isAutoDiscovered = isAutoDiscovered;
        this.macAddress = macAddress;
        this.isPasswordProtected = isPasswordProtected;
        this.password = password;
        this.networkCategory = networkCategory;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.serverId = serverId;
        this.connectResultFlag = connectResultFlag;
        this.cloudServerPort = cloudServerPort;
        this.osMajorVersion = osMajorVersion;
        this.osMinorVersion = osMinorVersion;
    }

    public boolean isAutoDiscovered() {
        return isAutoDiscovered;
    }

    public void setAutoDiscovered(boolean isAutoDiscovered) {
        this.isAutoDiscovered = isAutoDiscovered;
    }

    public boolean isPasswordProtected() {
        return isPasswordProtected;
    }

    public void setPasswordProtected(boolean isPasswordProtected) {
        this.isPasswordProtected = isPasswordProtected;
    }

    public NetworkCategory getNetworkCategory() {
        return networkCategory;
    }

    public void setNetworkCategory(NetworkCategory networkCategory) {
        this.networkCategory = networkCategory;
    }

    public static DiscoveredServer fromString(String discoveredServer) {
        // String.split drops trailing empty strings, so the final "|" from toString adds no
        // element. A line with fewer than twelve fields throws ArrayIndexOutOfBoundsException, a
        // non-numeric number field throws NumberFormatException, and an unknown flag name makes
        // valueOf throw IllegalArgumentException. The restored password is the field 3 marker
        // text, not the original password.
        String[] data = discoveredServer.split("\\|");
        // field 4 holds the network category, which is not restored
        return new DiscoveredServer(data[0], data[1], false,
                data[2], !StringUtil.isNullOrEmpty(data[3]),
                data[3], NetworkCategory.Unknown, Integer.parseInt(data[5]),
                Integer.parseInt(data[6]), Long.parseLong(data[7]),
                ConnectResultFlag.valueOf(data[8]), Integer.parseInt(data[9]),
                Integer.parseInt(data[10]), Integer.parseInt(data[11]));
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Field order must match the indices in fromString. The password itself is not stored:
        // field 3 only marks protection. A null version, port or id prints "null", which
        // fromString cannot parse, and a null category or flag throws here.
        builder.append(name).append("|").append(ipAddress).append("|").append(macAddress).append("|")
                .append(isPasswordProtected ? "(password)" : "").append("|").append(networkCategory.name())
                .append("|").append(majorVersion).append("|").append(minorVersion).append("|").append(serverId)
                .append("|").append(connectResultFlag.name()).append("|").append(cloudServerPort).append("|")
                .append(osMajorVersion).append("|").append(osMinorVersion).append("|");
        // The result ends with a "|" after the OS minor version.
        return builder.toString();
    }
}
