/*
 * Wraps a replication control service as GXT model data keyed by string tags, so the combo box can
 * read fields by name. The id is local to the model and is not copied from the service.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.model;

import com.ca.mimenex.edge.app.base.webservice.contract.node.RHAControlService;
import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A replication control service offered in the control service combo box; the combo shows the
 * "server" value.
 */
public class RHAControlServiceModel extends BaseModelData {

	private static final long serialVersionUID = -6630924187011560386L;

	private static final String TAG_ID = "id";
	private static final String TAG_SERVER = "server";
	private static final String TAG_PORT = "port";
	private static final String TAG_PROTOCOL = "protocol";
	private static final String TAG_USERNAME = "userName";
	private static final String TAG_PASSWORD = "password";

	/**
	 * The id starts at 0 so that getId, which unboxes, always finds a value.
	 */
	public RHAControlServiceModel() {
		setId(0);
	}

	/**
	 * Runs the default constructor first to set the id, then copies each service field under its
	 * tag.
	 */
	public RHAControlServiceModel(RHAControlService controlService) {
		this();
		set(TAG_SERVER, controlService.getServer());
		set(TAG_PORT, controlService.getPort());
		set(TAG_PROTOCOL, controlService.getProtocol());
		set(TAG_USERNAME, controlService.getUserName());
		set(TAG_PASSWORD, controlService.getPassword());
	}

	public int getId() {
		return (Integer) get(TAG_ID);
	}

	public void setId(int id) {
		set(TAG_ID, id);
	}

	public void setServer(String server) {
		set(TAG_SERVER, server);
	}

	/**
	 * The values stored under port and protocol must be Integers; these casts unbox and fail on a
	 * missing value.
	 */
	public int getPort() {
		return (Integer) get(TAG_PORT);
	}

	public int getProtocol() {
		return (Integer) get(TAG_PROTOCOL);
	}

	public String getUserName() {
		return get(TAG_USERNAME);
	}

	public String getPassword() {
		return get(TAG_PASSWORD);
	}
}
