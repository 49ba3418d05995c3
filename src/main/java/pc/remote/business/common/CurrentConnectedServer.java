/*
 * Keeps the server the app is connected to in one static field shared by every screen; it is null
 * until setConnectedServer is called, and the message builders read its name.
 */
package pc.remote.business.common;

import pc.remote.business.model.ConnectedServer;

public class CurrentConnectedServer {
	
	private static ConnectedServer connectedServer;

	public static ConnectedServer getConnectedServer() {
		return connectedServer;
	}

	public static void setConnectedServer(ConnectedServer connectedServer) {
		CurrentConnectedServer.connectedServer = connectedServer;
	}

}
