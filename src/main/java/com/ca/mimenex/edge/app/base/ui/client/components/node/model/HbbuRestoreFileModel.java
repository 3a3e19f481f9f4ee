/*
 * Stores six values for a restore, named for an RPS host, user name, password, protocol, port and
 * datastore name, each read and written through a plain getter and setter pair. No setter checks
 * its input, so each string stays null until it is set, and serialization through Serializable
 * carries all six fields.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.model;

import java.io.Serializable;

/**
 * DTO for HBBU restore. It is just file object
 *
 */
public class HbbuRestoreFileModel implements Serializable 
{
	
	private static final long serialVersionUID = 222l;
	private String rpsHost;
	private String rpsUserName;
	private String rpsPassword;
	private String rpsProtocol;
	/**
	 * A primitive int, so a port that was never set reads as 0 rather than null.
	 */
	private int rpsPort;
	private String rpsDatastoreName;
	
	public String getRpsHost() {
		return rpsHost;
	}
	public void setRpsHost(String rpsHost) {
		this.rpsHost = rpsHost;
	}
	public String getRpsUserName() {
		return rpsUserName;
	}
	public void setRpsUserName(String rpsUserName) {
		this.rpsUserName = rpsUserName;
	}
	public String getRpsPassword() {
		return rpsPassword;
	}
	public void setRpsPassword(String rpsPassword) {
		this.rpsPassword = rpsPassword;
	}
	public String getRpsProtocol() {
		return rpsProtocol;
	}
	public void setRpsProtocol(String rpsProtocol) {
		this.rpsProtocol = rpsProtocol;
	}
	public int getRpsPort() {
		return rpsPort;
	}
	public void setRpsPort(int rpsPort) {
		this.rpsPort = rpsPort;
	}
	public String getRpsDatastoreName() {
		return rpsDatastoreName;
	}
	public void setRpsDatastoreName(String rpsDatastoreName) {
		this.rpsDatastoreName = rpsDatastoreName;
	}

	

}
