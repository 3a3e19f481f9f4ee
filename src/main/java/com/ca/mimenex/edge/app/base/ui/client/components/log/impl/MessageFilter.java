/*
 * Wraps a node-name text field as a log filter item that copies the typed message into a
 * LogFilter, adding wildcards around plain text. Each edit is reported through onValueChanged so
 * the owner can react.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log.impl;

import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.ui.client.controls.NodeNameTextField;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;

public class MessageFilter extends LogFilterItem
{
	
	private NodeNameTextField messageField = new NodeNameTextField()
	{

		@Override
		protected void onNameChanged()
		{
			onValueChanged();
		}

	};

	public MessageFilter()
	{
		this(null);	
	}
	
	public MessageFilter(String defaultValue)
	{
		messageField.ensureDebugId("4e31fdcf-61ef8-4a51-ac0c-6893d0a51190"); //$NON-NLS-1$
		if(defaultValue != null)
			messageField.setValue(defaultValue);
		initWidget(messageField);
	}

	@Override
	public void setFilter(LogFilter filter)
	{
		if(filter != null) 
		{
			String searchMsg = messageField.getValue();
			// Only a non-blank value with no * or ? is wrapped, so "disk" becomes "*disk*", while
			// "disk*", blank text and null pass through unchanged.
			if (searchMsg != null && !"".equals(searchMsg.trim()) && !searchMsg.contains("*") && !searchMsg.contains("?")) { //$NON-NLS-1$ //$NON-NLS-2$
				
				searchMsg = "*" + searchMsg + "*";
			}
			filter.setMessage(searchMsg);
		}
	}

	@Override
	public String getLabel()
	{
		return ComponentActivityLog.CONSTANTS.message();
	}

	/**
	 * Reads filter.getMessage() directly, so filter must not be null here.
	 */
	@Override
	public void setValue(LogFilter filter) 
	{
		messageField.setValue(filter.getMessage());
	}

	public void setNodeNameFieldEditable(boolean flag)
	{
		messageField.setEnabled(flag);
	}
}
