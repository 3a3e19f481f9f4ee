/*
 * Serializable record of a session password stored for a host: its own id, the host id, the
 * password text, a comment and a creation time.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;
import java.util.Date;

public class SessionPassword implements Serializable {
	private static final long serialVersionUID = 1L;
	private Date createTime;
	private int hostId;
	private int id;
	private String password;
	private String pwdComment;

	public SessionPassword() {
	}

	/**
	 * Returns the stored Date object itself; Date is mutable, so changing it changes this record.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public int getHostId() {
		return hostId;
	}

	public void setHostId(int hostId) {
		this.hostId = hostId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPwdComment() {
		return pwdComment;
	}

	public void setPwdComment(String pwdComment) {
		this.pwdComment = pwdComment;
	}
}
