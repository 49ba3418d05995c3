/*
 * Holds the details of a PC the app has connected to, adding a hotkey settings string to the
 * fields inherited from Server and exposing the OS version fields. The full constructor assigns
 * the inherited fields directly. The no-argument constructor leaves them at their defaults, to be
 * filled through setters.
 */
package pc.remote.business.model;

import pc.remote.business.constants.ConnectResultFlag;
import pc.remote.business.constants.ConnectionType;

public class ConnectedServer extends Server {

	private String hotkeySettings;

	/**
	 * ConnectedServer is used when we have already connected to a PC.
	 */
	public ConnectedServer(String name, String ipAddress, String password, Integer majorVersion,
			Integer minorVersion, Integer osMajorVersion, Integer osMinorVersion, String macAddress,
			ConnectResultFlag connectResultFlag, String hotkeySettings, Long serverId, ConnectionType connectionType,
			Integer cloudServerPort) {
		super();
		this.name = name;
		this.ipAddress = ipAddress;
		this.password = password;
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
		this.osMajorVersion = osMajorVersion;
		this.osMinorVersion = osMinorVersion;
		this.macAddress = macAddress;
		this.connectResultFlag = connectResultFlag;
		this.hotkeySettings = hotkeySettings;
		this.serverId = serverId;
		this.connectionType = connectionType;
		this.cloudServerPort = cloudServerPort;
	}
	
	public ConnectedServer() {
	}

	/**
	 * Each part is tested on its own, so 6.2 and 6.3 give true, while 10.0 gives false because its
	 * minor version 0 is below 2.
	 */
	public boolean isWindows8(){
		return (osMajorVersion >= 6 && osMinorVersion >=2);
	}
	
	public Integer getOsMajorVersion() {
		return osMajorVersion;
	}

	public void setOsMajorVersion(Integer osMajorVersion) {
		this.osMajorVersion = osMajorVersion;
	}

	public Integer getOsMinorVersion() {
		return osMinorVersion;
	}

	public void setOsMinorVersion(Integer osMinorVersion) {
		this.osMinorVersion = osMinorVersion;
	}

	public String getHotkeySettings() {
		return hotkeySettings;
	}

	public void setHotkeySettings(String hotkeySettings) {
		this.hotkeySettings = hotkeySettings;
	}

	@Override
	public String toString(){
		// Only the name, IP address and MAC address are printed. The password, versions and hotkey
		// settings are left out of the text.
		return "name="+name+"|ipAddress="+ipAddress+"|macAddress="+macAddress;
	}
	
}
