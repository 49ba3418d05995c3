/*
 * Runs one Control action chosen at construction. Power and media actions are sent to the
 * connected server through NetworkHandler, using its name and IP address. Shutdown is sent as a
 * built command carrying a delay, and sound actions go to VolumeHandler. Each run looks up the
 * connected server at that moment, so a task queued earlier targets whichever server is connected
 * when it executes.
 */
package pc.remote.business.tasks;

import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.common.MessageProducer;
import pc.remote.business.constants.Control;
import pc.remote.business.handlers.NetworkHandler;
import pc.remote.business.handlers.VolumeHandler;

public class ControlAssist implements Runnable 
{
	private Control action;
	/**
	 * Only SoundIncrease and SoundDecrease read this, and it stays 0 when a constructor without it
	 * is used.
	 */
	private int sensitivity;
	/**
	 * Only PowerShutdown reads this, turning it into seconds. It stays 0 unless the long
	 * constructor is used, so a shutdown task built another way carries a delay of 0.
	 */
	private long minutes;
	
	public ControlAssist(Control action){
		this.action = action;	
	}
	public ControlAssist(Control action, int sensitivity){
		this.action = action;	
		this.sensitivity = sensitivity;
	}
	
	/**
	 * This overload is picked only by a long argument. An int literal such as 5 binds to the int
	 * constructor instead, setting sensitivity and leaving minutes at 0.
	 */
	public ControlAssist(Control action, long minutes){
		this.action = action;	
		this.minutes = minutes;
	}
	
	public void run() {
		// Only the PowerShutdown case fills and sends this.
		String input = "";
		switch(this.action)
		{
			case PowerHibernate:
				NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(), CurrentConnectedServer.getConnectedServer().getIpAddress(), Control.PowerHibernate);
				break;
			case PowerLogout:
				NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(), CurrentConnectedServer.getConnectedServer().getIpAddress(), Control.PowerLogout);
			    break;
			case PowerMonitorOff:
				NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(), CurrentConnectedServer.getConnectedServer().getIpAddress(), Control.PowerMonitorOff);
				break;
			case PowerMonitorOn:
				NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(), CurrentConnectedServer.getConnectedServer().getIpAddress(), Control.PowerMonitorOn);
				break;
			case PowerRestart:
				NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(), CurrentConnectedServer.getConnectedServer().getIpAddress(), Control.PowerRestart);
			    break;
			case PowerShutdown:
				// The cast applies to minutes before the multiplication, so the product is
				// computed in int: 5 minutes gives 5*60 = 300 seconds.
				input = MessageProducer.constructCommandPowerShutdown((int)minutes*60);
				NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
				 break;
			case PowerSleep:
				NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(), CurrentConnectedServer.getConnectedServer().getIpAddress(), Control.PowerSleep);
			    break;
			// The sound cases act through VolumeHandler rather than sending a Control to the
			// server from here.
			case SoundIncrease:
				VolumeHandler.increase(this.sensitivity);
				break;
			case SoundDecrease:
				VolumeHandler.decrease(this.sensitivity);
				break;
			case SoundMute:
				VolumeHandler.mute();
				break;
			case MediaPlay:
				NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(), CurrentConnectedServer.getConnectedServer().getIpAddress(), Control.MediaPlay);
				break;
			case MediaPause:
				NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(), CurrentConnectedServer.getConnectedServer().getIpAddress(), Control.MediaPause);
				break;
			case MediaPlayPause:
				NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(), CurrentConnectedServer.getConnectedServer().getIpAddress(), Control.MediaPlayPause);
				break;
			case MediaRewind:
				NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(), CurrentConnectedServer.getConnectedServer().getIpAddress(), Control.MediaRewind);
				break;
			case MediaFastForward:
				NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(), CurrentConnectedServer.getConnectedServer().getIpAddress(), Control.MediaFastForward);
				break;
			case MediaPreviousTrack:
				NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(), CurrentConnectedServer.getConnectedServer().getIpAddress(), Control.MediaPreviousTrack);
				break;
			case MediaNextTrack:
				NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(), CurrentConnectedServer.getConnectedServer().getIpAddress(), Control.MediaNextTrack);
				break;
			// Any Control value not listed here, such as the mouse controls, does nothing.
			default:
				break;
		}
	}
}
