/*
 * Builds a set-focus command message from a command and an optional window class, then sends it to
 * whichever server is connected when run executes.
 */
package pc.remote.business.tasks;

import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.common.MessageProducer;
import pc.remote.business.handlers.NetworkHandler;

public class CommandSetFocusAssist  implements Runnable 
{
		/**
		 * Stays null when the one-argument constructor is used, and run then passes null as the
		 * window class to the message builder.
		 */
		private String windowClass;
		private String command;
		public CommandSetFocusAssist(String command){
			this.command = command;
		}
		public CommandSetFocusAssist(String command, String windowClass){
			this.command = command;
			this.windowClass = windowClass;
		}
		@Override
		public void run() {
			String input = "";
			if (windowClass == null){
				input = MessageProducer.contructCommandSetFocus(command, null);
			}else{
				input = MessageProducer.contructCommandSetFocus(command, windowClass);
			}
			NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
		}

}
