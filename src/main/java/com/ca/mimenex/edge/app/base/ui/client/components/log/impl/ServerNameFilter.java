/*
 * Wraps a node-name text field as a log filter item for the server name, reporting edits through
 * onValueChanged. setFilter copies the text into the LogFilter, and setValue records the loaded
 * name as a baseline for change checks.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log.impl;

import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.ui.client.controls.NodeNameTextField;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;

public class ServerNameFilter extends LogFilterItem {
	private NodeNameTextField serverNameField;

	private String oldServerNodeName = "";

	public ServerNameFilter() {
		this(null);
	}

	public ServerNameFilter(String defaultValue) {
		serverNameField = new NodeNameTextField() {

			@Override
			protected void onNameChanged() {
				onValueChanged();
			}

		};

		serverNameField
				.ensureDebugId("4e31fdcf-1ef8-4a51-ac0c-6895d0a51190"); //$NON-NLS-1$
		if (defaultValue != null)
			serverNameField.setValue(defaultValue);
		initWidget(serverNameField);
	}

	@Override
	public void setFilter(LogFilter filter) {
		if (filter != null)
			filter.setServerName(serverNameField.getValue());
	}

	@Override
	public String getLabel() {
		return ComponentActivityLog.CONSTANTS.serverName();
	}

	@Override
	public void setValue(LogFilter filter) {
		oldServerNodeName = filter.getServerName();
		serverNameField.setValue(filter.getServerName());
	}

	/**
	 * Returns true whenever the baseline or the current text is null. Otherwise it returns true
	 * only if the text differs from the name last loaded by setValue; for example, baseline "srv1"
	 * with text "srv1" gives false.
	 */
	public boolean isServerNodeNameChanged() {
		if (null != oldServerNodeName && null != serverNameField.getValue()) {
			return !oldServerNodeName.equals(serverNameField.getValue());

		}
		return true;
	}
}
