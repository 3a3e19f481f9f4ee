/*
 * Adds Linux connection options to the node form model: an SSH flag and a separate non-root user
 * name and password. Unlike the inherited values, these live in plain fields rather than the
 * key-value store, so lookups by key do not reach them; both flags default to false.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model;

public class AddLinuxNodeModel extends AddNodeModel {

	private static final long serialVersionUID = -3293813390784621290L;
	
	private boolean ssh;
	private boolean nonRoot;   // if connect with no root account
	private String nonRootUserName;
	private String nonRootPassword;


	public AddLinuxNodeModel() {
		super();
	}


	public boolean isSsh() {
		return ssh;
	}


	public void setSsh(boolean ssh) {
		this.ssh = ssh;
	}


	public boolean isNonRoot() {
		return nonRoot;
	}


	public void setNonRoot(boolean nonRoot) {
		this.nonRoot = nonRoot;
	}


	public String getNonRootUserName() {
		return nonRootUserName;
	}


	public void setNonRootUserName(String nonRootUserName) {
		this.nonRootUserName = nonRootUserName;
	}


	public String getNonRootPassword() {
		return nonRootPassword;
	}


	public void setNonRootPassword(String nonRootPassword) {
		this.nonRootPassword = nonRootPassword;
	}

	
}
