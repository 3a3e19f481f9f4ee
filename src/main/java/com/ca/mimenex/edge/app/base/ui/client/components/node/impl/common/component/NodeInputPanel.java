/*
 * Node add/edit form built on BaseInputPanel. It preloads port 8014 and the first protocol, then
 * packs the field values into a NodeRegistrationInfo.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component;

import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;

/**
 * Form for add/edit node
 */
public class NodeInputPanel extends BaseInputPanel
{
	/**
	 * The init value is set for adding D2D node
	 */
	public NodeInputPanel()
	{
		super(true, false);
		
		serverNamelabel.setLabel(ComponentNode.getUIConsts().newAddNodeEnterIp());
		portField.setValue(8014);
		// The first protocol entry is the default, and getNodeInfo maps index 0 to Http.
		protocolField.setValue(protocolField.getStore().get(0));
	}
	
	public NodeRegistrationInfo getNodeInfo()
	{
		NodeRegistrationInfo nodeInfo = new NodeRegistrationInfo();
		nodeInfo.setNodeName(serverNameField.getValue());
		nodeInfo.setUsername(userNameField.getValue());
		nodeInfo.setPassword(passwordField.getValue());
		// Index 0 gives Http and any other index gives Https, so this mapping depends on the order
		// of the protocol store.
		nodeInfo.setD2dProtocol(protocolField.getSelectedIndex() == 0 ? Protocol.Http : Protocol.Https);
		nodeInfo.setD2dPort(portField.getValue());

		return nodeInfo;
	}
}
