/*
 * Plain record of a server's fields. Equality and hash use only the name, so two records of the
 * same computer at different addresses are equal. A record with a null name is never equal to
 * anything, not even to itself, and hashes to 0.
 */
package pc.remote.business.model;

import pc.remote.business.constants.ConnectResultFlag;
import pc.remote.business.constants.ConnectionType;

/**
 * Fields shared by discovered and connected servers. Two servers are equal when their names are.
 */
public class Server {

	protected String name;
	protected String ipAddress;
	protected String macAddress;
	protected String password;
	protected Integer majorVersion;
	protected Integer minorVersion;
	protected Integer osMajorVersion;
	protected Integer osMinorVersion;
	protected Long serverId;
	protected ConnectResultFlag connectResultFlag;
	protected ConnectionType connectionType;
	protected Integer cloudServerPort;

	public String getName() {
		return name;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Integer getMajorVersion() {
		return majorVersion;
	}

	public Integer getMinorVersion() {
		return minorVersion;
	}

	@Override
	public boolean equals(Object o) {
		// Any Server subclass compares equal by name alone.
		return o instanceof Server && name != null && name.equals(((Server) o).name);
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
