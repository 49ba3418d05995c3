package pc.remote.business.common;

import android.util.Log;

import java.net.DatagramPacket;

import pc.remote.business.constants.ConnectResult;
import pc.remote.business.constants.ConnectResultFlag;
import pc.remote.business.constants.ConnectionType;
import pc.remote.business.constants.DiscoverResultFlag;
import pc.remote.business.constants.GeneralConfig;
import pc.remote.business.constants.NetworkCategory;
import pc.remote.business.handlers.NetworkHandler;
import pc.remote.business.model.ConnectedServer;
import pc.remote.business.model.ConnectionResult;
import pc.remote.business.model.DiscoveredServer;

/**
 * Helper class that parses responses in received datagram packets and creates valid objects used to populate UI.
 */
public class Parser {

    /**
     * Parses a discover result message.
     *
     * @param buffer message received from the server.
     * @param recPack received packet, used for the server address.
     * @return created discoveredServer, or null for an empty message or a phone.
     */
    public static DiscoveredServer parseDiscoveredServer(String buffer, DatagramPacket recPack) {
        // Returns null for a null or empty message and also when the sender sets the phone bit, so
        // callers cannot tell those cases apart.
        DiscoveredServer discoveredServer = null;
        // A non-empty message needs at least five '|'-separated fields (indices 0 to 4), or
        // indexing throws ArrayIndexOutOfBoundsException. Fields 1, 3 and 4 must be integers, or
        // parsing throws NumberFormatException.
        if (buffer != null && buffer.length() != 0) {
            // split the buffer into array of strings
            String[] parsed = buffer.split("\\|");

            // process parsed message
            String serverName = parsed[2].toUpperCase();
            String serverIp = recPack.getAddress().toString();
            serverIp = serverIp.substring(1, serverIp.length());
            // The flag is a bit set tested by DiscoverResultFlag, e.g. 6 means password-protected
            // and public. trim() tolerates surrounding whitespace.
            int discoverResultFlag = Integer.parseInt(parsed[1].trim());

            // ignore a server if it is a smartphone
            boolean isPhone = DiscoverResultFlag.isPhoneSet(discoverResultFlag);
            if (!isPhone) {
                // check if the flag is set for password protection
                boolean isPwdProtected = DiscoverResultFlag.isPasswordSet(discoverResultFlag);

                boolean isDomain = DiscoverResultFlag.isDomainSet(discoverResultFlag);

                boolean isPublic = DiscoverResultFlag.isPublicSet(discoverResultFlag);

                Log.d(GeneralConfig.TAG, "DiscoverResultFlag :[" + discoverResultFlag + "]. Setting flags isPwdProtected/isDomain/isPublic to " + isPwdProtected + "/" + isDomain + "/" + isPublic);
                // Every server starts in the Private category; the domain and public bits below
                // may override it.
                discoveredServer = new DiscoveredServer(serverName, serverIp, true, null, isPwdProtected, null, NetworkCategory.Private,
                        Integer.parseInt(parsed[3]), Integer.parseInt(parsed[4]), -1L, ConnectResultFlag.None, NetworkHandler.CLOUD_PORT_SERVER, 0, 0);
                // MS Domain case - multicast address and domain category
                if (isDomain) {
                    // Domain wins over public: with both bits set (flag 5), the server gets this
                    // fixed multicast address and the Domain category, replacing the packet's
                    // source address.
                    discoveredServer.setIpAddress(NetworkHandler.MULTICAST_IP);
                    discoveredServer.setNetworkCategory(NetworkCategory.Domain);
                } else if (isPublic) {
                    discoveredServer.setNetworkCategory(NetworkCategory.Public);
                }
            }
        }
        return discoveredServer;
    }

    /**
     * Returns field 2 unchanged (no upper-casing) only when the message has at least five fields;
     * otherwise it returns null.
     */
    public static String parseHost(String buffer) {
        String host = null;
        if (buffer != null && buffer.length() != 0) {
            // split the buffer into array of strings details
            String[] parsed = buffer.split("\\|");
            if (parsed.length > 4) {
                host = parsed[2];
            }
        }
        return host;
    }

    /**
     * Parses a connect result message.
     *
     * @param currentServer server to be connected
     * @param buffer message received from the server.
     * @return created ConnectionResult object.
     */
    public static ConnectionResult parseConnectedServer(final DiscoveredServer currentServer, String buffer) {
        ConnectionResult result = null;
        // Returns null for a null or empty message. Otherwise field 1 must be an integer holding a
        // ConnectResult ordinal.
        if (buffer != null && buffer.length() != 0) {
            // split the buffer into array of strings
            String[] parsed = buffer.split("\\|");
            // An ordinal outside ConnectResult gives null, which is still stored as the result.
            ConnectResult connectResult = ConnectResult.getEnum(Integer.parseInt(parsed[1].trim()));
            result = new ConnectionResult();
            // Only a Connected reply is read past field 1, so it needs fields up to index 8; other
            // replies need just two fields. The IP comes from currentServer, not from the reply.
            if (connectResult == ConnectResult.Connected) {
                int connectResultFlag = Integer.parseInt(parsed[8].trim());
                ConnectedServer connectedServer = new ConnectedServer(parsed[3], currentServer.getIpAddress(), null,
                        Integer.parseInt(parsed[4]), Integer.parseInt(parsed[5]), Integer.parseInt(parsed[6]),
                        Integer.parseInt(parsed[7]), parsed[2], ConnectResultFlag.getEnum(connectResultFlag), null, null,
                        ConnectionType.LAN, NetworkHandler.CLOUD_PORT_CLIENT);
                result.setConnectedServer(connectedServer);
            }
            // Set for every parsed reply, so a failure code reaches the caller with no connected
            // server attached.
            result.setConnectResult(connectResult);
        }
        return result;
    }
}
