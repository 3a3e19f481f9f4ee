package com.ca.arcflash.jobscript.failover;

public class HyperV extends Virtualization {
	private static final long serialVersionUID = 1L;

	private String hostName;
	private String userName;
	private String password;

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
