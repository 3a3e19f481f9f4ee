/*
 * Input form for connecting to an ESX host or vCenter: server name, user, password, protocol and
 * port. The constructor wires the protocol selection to the port value, pre-fills the fields from
 * an existing Hypervisor or from defaults, and then sets the connect button state. Each attach
 * requests the list of known ESX and vCenter entries for the current gateway, and
 * refreshByServerData copies a fetched entry's protocol and port into the form. getInputData packs
 * the current field values into a DiscoveryESXOption.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Hypervisor;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.EsxVSphere;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VsphereEntityType;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.List;

public class EsxInputPanel extends BaseHypervisorInputPanel<DiscoveryESXOption> {
	/**
	 * One static event type shared by every EsxInputPanel instance and separate from the Hyper-V
	 * panel's, so handlers registered for it receive only ESX input events.
	 */
	private static GwtEvent.Type<HypervisorInputFulfillHandler<DiscoveryESXOption>> type = new GwtEvent.Type<HypervisorInputFulfillHandler<DiscoveryESXOption>>();

	@Override
	public GwtEvent.Type<HypervisorInputFulfillHandler<DiscoveryESXOption>> getHypservisorInputEventType() {
		return type;
	}

	public EsxInputPanel(Hypervisor selEntry) {
		super(true);

		// Picking the HTTP entry sets port 80 and any other entry sets 443, overwriting a port the
		// user typed earlier.
		protocolField.addSelectionHandler(new SelectionHandler<String>() {
			@Override
			public void onSelection(SelectionEvent<String> event) {
				if (event.getSelectedItem().equalsIgnoreCase(
						ComponentNode.getUIConsts()
								.fieldLabelImportFromRHAWindowHttp()))
					portField.setValue(80);
				else
					portField.setValue(443);
			}
		});

		portField.addKeyUpHandler(keyUpHandler);
		portField.addBlurHandler(blurHandler);

		if (selEntry != null) {
			serverNameField.setValue(selEntry.getServerName());
			userNameField.setValue(selEntry.getUsername());
			passwordField.setValue(selEntry.getPassword());
			portField.setValue(selEntry.getPort());
			// The stored protocol's enum name is compared with the HTTP label ignoring case; a
			// match selects store item 0 (the HTTP entry, as the selection handler treats it),
			// anything else selects item 1.
			if (ComponentNode
					.getUIConsts()
					.fieldLabelImportFromRHAWindowHttp()
					.equalsIgnoreCase(selEntry.getProtocol().name()))
				protocolField.setValue(protocolField.getStore().get(0));
			else
				protocolField.setValue(protocolField.getStore().get(1));
		} else {
			// A new entry defaults to port 443, user "root" and store item 1 as the protocol.
			portField.setValue(443);
			userNameField.setValue("root");
			protocolField.getStore().get(1);
			protocolField.setValue(protocolField.getStore().get(1));
		}

		serverNamelabel.setLabel(ComponentNode.getUIConsts()
				.addNodeConnectTypeEsx());

		// Evaluated after the pre-fill, so a form filled from an existing entry can start with
		// connect enabled.
		btConnect.setEnabled(isInputfinsh());
	}

	@Override
	protected void onAttach() {
		super.onAttach();
		// Asks the server only for entries of the esxServer and vCenter kinds.
		List<VsphereEntityType> filters = new ArrayList<VsphereEntityType>();
		filters.add(VsphereEntityType.esxServer);
		filters.add(VsphereEntityType.vCenter);

		NodeServiceAsync service = NodeManager.getInstance().getNodeService();
		// The request runs again on every attach; results go to the base class's fetch callback.
		service.getEsxInfoList(
				LibraryContext.getCurrent().getGatewayConstant().getId()
						.getRecordId(), filters,
				getHypervisorFetchCallback());
	}

	@Override
	protected DiscoveryESXOption getInputData(int id, GatewayId gatewayId) {
		DiscoveryESXOption ret = new DiscoveryESXOption();
		ret.setId(id);
		ret.setGatewayId(gatewayId);
		ret.setEsxServerName(serverNameField.getValue());
		ret.setEsxUserName(userNameField.getValue());
		ret.setEsxPassword(passwordField.getValue());
		ret.setPort(portField.getValue());
		// The protocol is Http only when the field value equals "HTTP" ignoring case; any other
		// value, including null, gives Https.
		ret.setProtocol("HTTP".equalsIgnoreCase(protocolField
				.getValue()) ? Protocol.Http : Protocol.Https);
		return ret;
	}

	@Override
	protected void refreshByServerData(EsxVSphere result) {
		super.refreshByServerData(result);

		// The server sends the protocol as an int that is compared with Http's ordinal; a match
		// selects item 0, any other value item 1.
		if (result.getProtocol() == Protocol.Http.ordinal())
			protocolField.setValue(protocolField.getStore().get(0));
		else
			protocolField.setValue(protocolField.getStore().get(1));

		// Set after the protocol, so the server's port wins over the 80/443 default the protocol
		// selection could apply.
		portField.setValue(result.getPort());
	}

	@Override
	protected void initEntries() {
		// The ESX description label is inserted before the base class adds its own entries.
		builder.insertWidget(
				new LabelToolItem(ComponentNode.getUIConsts().destEsxdesc()),
				0, 2);

		super.initEntries();
	}
}
