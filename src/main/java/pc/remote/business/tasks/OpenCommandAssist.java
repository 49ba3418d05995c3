/*
 * Sends the stored command string, unchanged, to the server that is connected when run executes,
 * looked up by its name.
 */
package pc.remote.business.tasks;

import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.handlers.NetworkHandler;

public class OpenCommandAssist implements Runnable 
{
	private String command;
	public OpenCommandAssist(String command){
		this.command = command;
	}
	public void run() {
		NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), command);
	}

}
