package com.ca.mimenex.edge.app.base.appdaos;

/**
 * Stand-in for the back end's host record (stubs/): the host name of a node or server.
 */
public class EdgeHost {

	private String rhostname;

	public String getRhostname() {
		return rhostname;
	}

	public void setRhostname(String rhostname) {
		this.rhostname = rhostname;
	}
}
