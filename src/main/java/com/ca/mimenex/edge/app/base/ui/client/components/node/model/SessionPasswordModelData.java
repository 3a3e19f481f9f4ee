package com.ca.mimenex.edge.app.base.ui.client.components.node.model;

import com.ca.mimenex.edge.app.base.webservice.contract.node.SessionPassword;
import com.extjs.gxt.ui.client.data.BaseModelData;

import java.util.Date;

/**
 * Data model of the session password, mapped to and from a {@link SessionPassword}.
 */
public class SessionPasswordModelData extends BaseModelData {
	private static final long serialVersionUID = -8411172148614607243L;

	/**
	 * Constants for mapping session password model
	 */
	public static final String TAG_ID = "id";
	/**
	 * These keys name the entries in the model map that the getters and setters below read and
	 * write.
	 */
	public static final String TAG_HOST_ID = "hostId";
	public static final String TAG_PASSWORD = "password";
	public static final String TAG_CONFIRM_PASSWORD = "confirmPassword";
	public static final String TAG_COMMENT = "comment";
	public static final String TAG_CREATE_TIME = "createTime";

	private SessionPassword sessionPassword;

	/**
	 * Constructor of SessionPasswordModelData 
	 */
	public SessionPasswordModelData() {
	}

	/**
	 * Constructor of SessionPasswordModelData with session password model
	 */
	public SessionPasswordModelData(SessionPassword sessionPassword) {
		// Goes through the setter so the map fields are filled from the given object as well.
		this.setSessionPassword(sessionPassword);
	}
	
	/**
	 * Returns the id of the node session password
	 */
	public int getId() {
		// A missing id reads as 0, so a model that was never filled looks like id 0.
		Integer id = get(TAG_ID);
		if(id == null){
			return 0;
		}
		return (int) id;
	}

	/**
	 * Sets Id of a node for session password 
	 * @param id
	 */
	public void setId(int id) {
		set(TAG_ID, id);
	}

	/**
	 * Returns host Id
	 * @return hostId
	 */
	public int getHostId() {
		// A missing host id reads as 0, the same as an id that was never set.
		Integer hostId = get(TAG_HOST_ID);
		if(hostId == null){
			return 0;
		}
		return (int) hostId;
	}

	/**
	 * Sets host Id
	 * @param hostId
	 */
	public void setHostId(int hostId) {
		set(TAG_HOST_ID, hostId);
	}

	/**
	 * Returns password of session
	 * @return password 
	 */
	public String getPassword() {
		return get(TAG_PASSWORD);
	}

	/**
	 * Sets password of the node session  
	 * @param password
	 */
	public void setPassword(String password) {
		set(TAG_PASSWORD, password);
	}

	/**
	 * Returns confirmed password of the node session 
	 */
	public String getConfirmPassword() {
		return get(TAG_CONFIRM_PASSWORD);
	}

	/**
	 * Sets confirmed password of the node session 
	 */
	public void setConfirmPassword(String confirmPassword) {
		set(TAG_CONFIRM_PASSWORD, confirmPassword);
	}

	/**
	 * Return comment for the password set
	 * @return comment
	 */
	public String getComment() {
		return get(TAG_COMMENT);
	}

	/**
	 * Sets the comment for the password
	 * @param comment
	 */
	public void setComment(String comment) {
		set(TAG_COMMENT, comment);
	}

	/**
	 * Returns a time when password is created
	 * @return createTime
	 */
	public Date getCreateTime() {
		return get(TAG_CREATE_TIME);
	}

	/**
	 * Sets a time when password is created
	 * @param createTime
	 */
	public void setCreateTime(Date createTime) {
		set(TAG_CREATE_TIME, createTime);
	}

	/**
	 * Returns Session password object
	 * @return {@link SessionPassword}
	 */
	public SessionPassword getSessionPassword() {
		return sessionPassword;
	}

	/**
	 * Sets Session Password
	 * @param sessionPassword
	 * @see {@link SessionPassword}
	 */
	public void setSessionPassword(SessionPassword sessionPassword) {
		// The object is stored even when it is null; the map fields then keep their earlier
		// values.
		this.sessionPassword = sessionPassword;
		if (sessionPassword != null) {
			setId(sessionPassword.getId());
			setHostId(sessionPassword.getHostId());
			setPassword(sessionPassword.getPassword());
			// The confirm field starts out the same as the password, so a loaded entry passes a
			// match check until the user edits one of them.
			setConfirmPassword(sessionPassword.getPassword());
			setComment(sessionPassword.getPwdComment());
			setCreateTime(sessionPassword.getCreateTime());
		}
	}

	/**
	 * Builds a new SessionPassword from the model data 
	 * @return {@link SessionPassword}
	 */
	public SessionPassword getCurrentModelAsSessionPassword() {
		// This builds a new object from the map fields, not from the stored sessionPassword.
		SessionPassword sessionPassword = new SessionPassword();
		sessionPassword.setId(this.getId());
		sessionPassword.setHostId(this.getHostId());
		// The confirm password and the create time are not copied, so the result carries no create
		// time.
		sessionPassword.setPassword(this.getPassword());
		sessionPassword.setPwdComment(this.getComment());

		return sessionPassword;
	}
}
