/*
 * Wraps a node-name text field as a log filter item that copies its text into the LogFilter's node
 * name and reports edits through onValueChanged. It remembers the last value loaded by setValue,
 * so callers can tell whether the user changed it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log.impl;

import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.ui.client.controls.NodeNameTextField;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;

public class NodeNameFilter extends LogFilterItem
{
	private NodeNameTextField nodeNameField;
	
	private String oldNodeName="";
	
	public NodeNameFilter()
	{
		this(null);
	}
	
	public NodeNameFilter(String defaultValue)
	{
		nodeNameField = new NodeNameTextField() 
		{

			@Override
			protected void onNameChanged()
			{
				onValueChanged();
			}

		};
		
		nodeNameField.ensureDebugId("4e31fdcf-1ef8-4a51-ac0c-6893d0a51190"); //$NON-NLS-1$
		if(defaultValue != null)
			nodeNameField.setValue(defaultValue);
		initWidget(nodeNameField);
	}

	@Override
	public void setFilter(LogFilter filter)
	{		
		if(filter != null)
			filter.setNodeName(nodeNameField.getValue());		
	}

	@Override
	public String getLabel()
	{
		return ComponentActivityLog.CONSTANTS.labelNodeName();
	}

	/**
	 * Requires a non-null filter. The loaded name becomes the baseline for isNodeNameChanged.
	 */
	@Override
	public void setValue(LogFilter filter)
	{
		oldNodeName =filter.getNodeName();
		nodeNameField.setValue(filter.getNodeName());
	}
	
	public void setNodeNameFieldEditable(boolean flag)
	{
		nodeNameField.setEnabled(flag);
	}
	/**
	 * Compares the baseline with the current text. If either is null it reports a change, so a
	 * null stored name always counts as changed.
	 */
	public boolean isNodeNameChanged(){
		if (null!=oldNodeName && null!=nodeNameField.getValue()) {
			return !oldNodeName.equals(nodeNameField.getValue());

		}
		return true;
	}
	
	
}
