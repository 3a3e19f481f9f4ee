/*
 * Gives a form for the connection settings of a hypervisor host: server name, user name, password,
 * port and an HTTP/HTTPS protocol choice. The name, user and password fields and the connect
 * button come from BaseHypervisorAddPanel, and this class adds the port and protocol fields.
 * initData asks the node service for the known ESX servers and vCenters, and refreshByServerName
 * copies a stored entry's settings into the form. createFormPanel builds the panel in a fixed
 * order: set up the fields, add them to the container, end setup, then apply the defaults of port
 * 443, user "root" and HTTPS.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.EsxVSphere;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VsphereEntityType;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

import java.util.ArrayList;
import java.util.List;

public class AddNodesConnectPanel extends BaseHypervisorAddPanel {
	/**
	 * Store order is part of the contract: index 0 is HTTP and index 1 is HTTPS. getProtocol,
	 * setValue, refreshByServerName and setDefaultProtocol2Https all pick values by these
	 * positions.
	 */
	protected SimpleComboBox<String> cboProtocol;
	protected IntegerField portField;

	@Override
	protected void initSetupUI() {
		super.initSetupUI();
		
		cboProtocol = Gxt3Factory.createSimpleComboBox();
		cboProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp());
		cboProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttps());
		cboProtocol.setValue(cboProtocol.getStore().get(0));
		cboProtocol.setWidth(162);
		
		// portField is created further down. This handler only reads it when a selection event
		// fires, after setup has finished. Picking the HTTP label sets the port to 80, and any
		// other label sets it to 443.
		cboProtocol.addSelectionHandler(new SelectionHandler<String>(){

			public void onSelection(SelectionEvent<String> event) {
				if (event.getSelectedItem().equalsIgnoreCase(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp()))
				{					
					portField.setValue(80);
				}
				else
				{
					portField.setValue(443);
				}
				
				
			}
		});		

		portField = new IntegerField();
        portField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51966275C13");
		portField.setWidth(160);
		// A blank port fails validate(), which keeps the connect button disabled.
		portField.setAllowBlank(false);		
		
		portField.addKeyUpHandler(new ApplyFieldChangedListener());
	}

	@Override
	protected void initData() {
		NodeServiceAsync service = NodeManager.getInstance().getNodeService();
		List<VsphereEntityType> types = new ArrayList<VsphereEntityType>();
		types.add(VsphereEntityType.esxServer);
		types.add(VsphereEntityType.vCenter);
		// The request covers both entity types for the current gateway's record id, and the
		// results go to the inherited hyperVisorLoadCallBack.
		service.getEsxInfoList(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId(), types, hyperVisorLoadCallBack);		
	}
	
	protected void refreshByServerName(String serverName)
	{
		// Hostnames are matched exactly, with case counting. The loop doesn't stop at the first
		// hit, so if hostnames repeat, the last match wins. If nothing matches, the form is left
		// as it was.
		for (EsxVSphere entry: lstEntry) {
			if (entry.getHostname().equals(serverName))
			{
				// protocol code 1 means HTTP
				if (entry.getProtocol()==1)
					cboProtocol.setValue(cboProtocol.getStore().get(0));
				else
					cboProtocol.setValue(cboProtocol.getStore().get(1));
				
				portField.setValue(entry.getPort());
				userNameField.setValue(entry.getUsername());
				passwordField.setValue(entry.getPassword());
			}
		}		
		
	}

	/**
	 * Because && stops early, validation halts at the first invalid field, and the fields after it
	 * are not checked on this pass. The null check covers calls made before the connect button
	 * exists.
	 */
	protected void refreshBtnStatus() {
		if (connectButton!=null)
		{
			if (nodeNameField.validate() && portField.validate() && userNameField.validate() && passwordField.validate())
				connectButton.setEnabled(true);
			else
				connectButton.setEnabled(false);
		}
	}
	
	public boolean validate()
	{
		return (nodeNameField.validate() && portField.validate() && userNameField.validate() && passwordField.validate());
	}
	
	/**
	 * Only call this after validate() passes. The field's Integer value is unboxed, so a blank
	 * port would throw a NullPointerException.
	 */
	public int getPort()
	{
		return portField.getValue();
	}
	
	public Protocol getProtocol()
	{
		// Index 0 maps to Http, and every other index maps to Https.
		if (cboProtocol.getSelectedIndex()==0)
			return Protocol.Http;
		return Protocol.Https;
	}
	
	public void setDefaultPort(int portNum)
	{
		portField.setValue(portNum);
	}
	
	public void setDefaultProtocol2Https()
	{
		cboProtocol.setValue(cboProtocol.getStore().get(1));
	}

	public static AddNodesConnectPanel createFormPanel(String debugId) {
		AddNodesConnectPanel panel = new AddNodesConnectPanel();
		panel.initSetupUI();

		panel.addFieldToContainer(Gxt3Factory.wrapField(UIContext.Constants
				.coldStandbySettingVirtualizationServerName(), panel.nodeNameField));
		panel.addFieldToContainer(Gxt3Factory.wrapField(ComponentNode.getUIConsts()
				.converterManagerWindow_Column_Username(), panel.userNameField));
		panel.addFieldToContainer(Gxt3Factory.wrapField(ComponentNode.getUIConsts()
				.converterManagerWindow_Column_Password(), panel.passwordField));
		panel.addFieldToContainer(Gxt3Factory.wrapField(ComponentNode.getUIConsts()
				.converterManagerWindow_Column_Port(), panel.portField));
		panel.addFieldToContainer(Gxt3Factory.wrapField(ComponentNode.getUIConsts()
				.converterManagerWindow_Column_Protocol(), panel.cboProtocol));
		// Defaults are applied after endSetupUI. The protocol is set directly here, so the port
		// default is set on its own rather than through the combo's selection handler.
		panel.endSetupUI();
		panel.setDefaultPort(443);
		panel.setDefaultUserName("root");
		panel.setDefaultProtocol2Https();
		panel.ensureDebugId(debugId);
		return panel;
	}

	/**
	 * value must not be null. A protocol of Https selects index 1, and any other protocol,
	 * including null, selects HTTP.
	 */
	public void setValue(DiscoveryESXOption value) {
		nodeNameField.setValue(value.getEsxServerName());
		userNameField.setValue(value.getEsxUserName());
		passwordField.setValue(value.getEsxPassword());
		portField.setValue(value.getPort());
		if (value.getProtocol() == Protocol.Https) {
			cboProtocol.setValue(cboProtocol.getStore().get(1));
		} else {
			cboProtocol.setValue(cboProtocol.getStore().get(0));
		}
	}

}
