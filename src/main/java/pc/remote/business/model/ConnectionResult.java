/*
 * Pairs the outcome of a connection attempt with the server it produced. Both fields start null
 * and are set only through the setters.
 */
package pc.remote.business.model;

import pc.remote.business.constants.ConnectResult;

public class ConnectionResult {

	private ConnectResult connectResult;

	private ConnectedServer connectedServer;

	public ConnectedServer getConnectedServer() {
		return connectedServer;
	}

	public void setConnectedServer(ConnectedServer connectedServer) {
		this.connectedServer = connectedServer;
	}

	public ConnectResult getConnectResult() {
		return connectResult;
	}

	public void setConnectResult(ConnectResult connectResult) {
		this.connectResult = connectResult;
	}	

}
