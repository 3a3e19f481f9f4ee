/*
 * Input form for connecting to a Hyper-V server with server name, user name and password only. The
 * constructor fills the fields from an existing Hypervisor or defaults the user to
 * "administrator", and each attach requests the known Hyper-V list for the current gateway.
 * getInputData packs the fields into a DiscoveryHyperVOption, and initEntries adds a header
 * description and a wrapped cluster note.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Hypervisor;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.shared.GwtEvent;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public class HypervInputPanel extends BaseHypervisorInputPanel<DiscoveryHyperVOption> {
	public HypervInputPanel(Hypervisor selEntry) {
		super(false);

		if (selEntry != null) {
			serverNameField.setValue(selEntry.getServerName());
			userNameField.setValue(selEntry.getUsername());
			passwordField.setValue(selEntry.getPassword());
		} else {
			userNameField.setValue("administrator");
		}

		serverNamelabel.setLabel(ComponentNode.getUIConsts().addNodeFromHyperVFieldName());

		// Checked after the pre-fill, so an edited entry can start with connect enabled.
		btConnect.setEnabled(isInputfinsh());
	}

	@Override
	protected void onAttach() {
		super.onAttach();
		GatewayEntity gatewayEntity = LibraryContext.getCurrent().getGatewayConstant();
		// Falls back to 0 when there is no gateway entity or it has no id, so the request is still
		// sent.
		int gatewayId = 0;
		if (gatewayEntity != null && gatewayEntity.getId() != null)
			gatewayId = gatewayEntity.getId().getRecordId();
		NodeServiceAsync service = NodeManager.getInstance().getNodeService();
		service.getHyperVInfoList(gatewayId, getHypervisorFetchCallback());
	}

	/**
	 * Static event type shared by all HypervInputPanel instances and distinct from the ESX panel's
	 * type.
	 */
	private static GwtEvent.Type<HypervisorInputFulfillHandler<DiscoveryHyperVOption>> type = new GwtEvent.Type<HypervisorInputFulfillHandler<DiscoveryHyperVOption>>();

	@Override
	protected DiscoveryHyperVOption getInputData(int id, GatewayId gatewayId) {
		DiscoveryHyperVOption ret = new DiscoveryHyperVOption();
		ret.setId(id);
		ret.setGatewayId(gatewayId);
		ret.setServerName(serverNameField.getValue());
		ret.setUsername(userNameField.getValue());
		ret.setPassword(passwordField.getValue());
		return ret;
	}

	@Override
	protected void initEntries() {
		// The cluster note is 350 pixels wide with normal white-space, so long text wraps within
		// that width instead of widening the form.
		LabelToolItem clusterdesc = new LabelToolItem(ComponentNode.getUIConsts().hypervClusterDesc());
		clusterdesc.addStyleName("tipmsgInstantvm");
		clusterdesc.setWidth(350);
		clusterdesc.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NORMAL);
		// Both description widgets are placed before the base class adds its own entries.
		builder.insertWidget(new LabelToolItem(ComponentNode.getUIConsts().destHypervdesc()), 0, 2);
		builder.addWidget(clusterdesc, 2);
		super.initEntries();
	}

	@Override
	public GwtEvent.Type<HypervisorInputFulfillHandler<DiscoveryHyperVOption>> getHypservisorInputEventType() {
		return type;
	}
}
