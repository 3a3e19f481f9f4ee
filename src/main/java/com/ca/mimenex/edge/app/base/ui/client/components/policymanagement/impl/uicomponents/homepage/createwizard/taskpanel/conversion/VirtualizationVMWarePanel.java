/*
 * Collects the connection settings for a VMware server, finds its ESX nodes and writes the chosen
 * server and node into a failover and a replication job script. The Connect button and validate
 * both go through connect, which calls getEsxServerInformation, fills the node combo and sets the
 * vCenter flag. It then chains to loadHostInformation, which puts the chosen node's storage,
 * network and support data into the shared ConversionContext. buildValue turns the fields and the
 * vCenter flag into a VMwareESX or VMwareVirtualCenter mechanism with a matching storage
 * destination, and applyValue fills the fields back from a saved script. connectedHost holds the
 * settings of the last successful connect, so validate can skip connecting again.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.arcflash.ha.model.EsxHostInformation;
import com.ca.arcflash.ha.model.EsxServerInformation;
import com.ca.arcflash.ha.model.JobScriptCombo;
import com.ca.arcflash.jobscript.failover.FailoverJobScript;
import com.ca.arcflash.jobscript.failover.VMwareESX;
import com.ca.arcflash.jobscript.failover.VMwareVirtualCenter;
import com.ca.arcflash.jobscript.failover.Virtualization;
import com.ca.arcflash.jobscript.failover.VirtualizationType;
import com.ca.arcflash.jobscript.replication.ReplicationDestination;
import com.ca.arcflash.jobscript.replication.ReplicationJobScript;
import com.ca.arcflash.jobscript.replication.VMwareESXStorage;
import com.ca.arcflash.jobscript.replication.VMwareVirtualCenterStorage;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.coldstandby.edge.setting.VirtualizationHost;
import com.ca.arcflash.webservice.data.VWWareESXNode;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.ArrayList;
import java.util.List;

/**
 * The ESX host or vCenter a virtual standby machine is created on, and the ESX node in it.
 * Connecting lists the nodes and tells ESX from vCenter; choosing a node hands its datastores,
 * networks and limits to the virtual machine tab. The settings are kept in the VMware failover
 * mechanism.
 */
public class VirtualizationVMWarePanel extends MyVerticalLayoutContainer implements HasAsyncValidateValue<JobScriptCombo>
{
	/**
	 * One GWT RPC proxy shared by every instance; both server calls in this class go through it.
	 */
	private static final NodeServiceAsync service = (NodeServiceAsync) GWT.create(NodeService.class);
	/**
	 * Preset in portField; setFields replaces it only with a saved port above zero.
	 */
	private static final int DEFAULT_PORT = 443;
	/** Server type that getEsxServerInformation reports for a vCenter. */
	private static final int SERVER_TYPE_VCENTER = 2;

	private TextField hostField;
	private TextField userField;
	private PasswordField passwordField;
	private Radio httpRadio;
	private Radio httpsRadio;
	private ToggleGroup protocolGroup;
	private IntegerField portField;
	private ComboBox<VWWareESXNode> esxNodeCombo;
	/**
	 * Set from the reported server type on connect, or from the saved mechanism's class in
	 * applyValue. It picks the virtualization type and which mechanism and destination classes
	 * buildValue writes. Until either happens it is false, meaning standalone ESX.
	 */
	private boolean vCenter = false;
	/** The host last connected, which validate does not connect again. */
	private VirtualizationHost connectedHost = new VirtualizationHost();

	public VirtualizationVMWarePanel()
	{
		hostField = new TextField();
		hostField.ensureDebugId("f2c7a9e1-5d3b-4f08-a6e4-9b1d7c3f5a26");
		hostField.setAllowBlank(false);
		add(PlanGuiUtil.createFormLayout3(ComponentPolicyManagement.UISTRINGS.policyDetailsPanel_VirtualConversionSettings_Label_ESXHostOrVCenter(), hostField), PlanGuiUtil.createLineLayoutData3());

		userField = new TextField();
		userField.ensureDebugId("7b4e1d8a-2c6f-4e93-b5a0-3f8c6e2d9b15");
		userField.setAllowBlank(false);
		add(PlanGuiUtil.createFormLayout3(UIContext.Constants.UserName(), userField), PlanGuiUtil.createLineLayoutData3());

		passwordField = new PasswordField();
		passwordField.ensureDebugId("0e9a3c5f-7b1d-4a68-9c2e-4d6b8f0a1c73");
		// Unlike host, user and port, the password may be blank, and validateFields does not check
		// it.
		add(PlanGuiUtil.createFormLayout3(UIContext.Constants.Password(), passwordField), PlanGuiUtil.createLineLayoutData3());

		HBoxLayoutContainer protocolRow = new HBoxLayoutContainer();
		protocolGroup = new ToggleGroup();
		httpRadio = new Radio();
		httpRadio.ensureDebugId("5d1f8b3e-9a4c-4e27-b6d0-2c7e9a1f4b58");
		httpRadio.setBoxLabel("HTTP");
		httpRadio.setWidth("80px");
		protocolGroup.add(httpRadio);
		protocolRow.add(httpRadio);
		httpsRadio = new Radio();
		httpsRadio.ensureDebugId("a3e6c0d9-4f2b-4b71-8e5a-6d9c2f4b7e80");
		httpsRadio.setBoxLabel("HTTPS");
		protocolGroup.add(httpsRadio);
		protocolRow.add(httpsRadio);
		// HTTPS starts selected, to go with the default port 443.
		protocolGroup.setValue(httpsRadio);
		add(PlanGuiUtil.createFormLayout3(ComponentPolicyManagement.UISTRINGS.policyDetailsPanel_VirtualConversionSettings_Label_Protocol(), protocolRow), PlanGuiUtil.createLineLayoutData3());

		portField = new IntegerField();
		portField.ensureDebugId("c8b2e5f1-3d7a-4c96-a0e4-7f1b3d5c9e62");
		portField.setAllowBlank(false);
		portField.setAllowDecimals(false);
		portField.setAllowNegative(false);
		portField.setValue(DEFAULT_PORT);
		add(PlanGuiUtil.createFormLayout3(ComponentPolicyManagement.UISTRINGS.policyDetailsPanel_VirtualConversionSettings_Label_Port(), portField), PlanGuiUtil.createLineLayoutData3());

		TextButton connectButton = new TextButton(ComponentPolicyManagement.UISTRINGS.planTaskVSBConnectButton());
		connectButton.ensureDebugId("1a7d4f9c-6e2b-4d53-8b0f-5c3a9e7d1f24");
		connectButton.addSelectHandler(new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				if (validateFields()) {
					// The settings are captured before the call, so connectedHost records what was
					// actually sent even if the fields change while the request runs.
					final VirtualizationHost host = getCurrentHost();
					connect(new AsyncCallback<Void>()
					{
						// Errors are already shown by fail's message box, so nothing more is done
						// here.
						@Override
						public void onFailure(Throwable caught)
						{
						}

						@Override
						public void onSuccess(Void result)
						{
							connectedHost = host;
						}
					});
				}
			}
		});
		add(PlanGuiUtil.createFormLayout3("", connectButton), PlanGuiUtil.createLineLayoutData3());

		// Nodes are keyed and labelled by ESX name, so the name is what identifies a node in the
		// store.
		ListStore<VWWareESXNode> nodeStore = new ListStore<VWWareESXNode>(new ModelKeyProvider<VWWareESXNode>()
		{
			@Override
			public String getKey(VWWareESXNode item)
			{
				return item.getEsxName();
			}
		});
		esxNodeCombo = new ComboBox<VWWareESXNode>(nodeStore, new LabelProvider<VWWareESXNode>()
		{
			@Override
			public String getLabel(VWWareESXNode item)
			{
				return item.getEsxName();
			}
		});
		esxNodeCombo.ensureDebugId("9e3b6d2a-1f8c-4a47-b5e9-0d4c7a2f6b31");
		esxNodeCombo.setEditable(false);
		// Opening the list shows every node, not only those matching typed text.
		esxNodeCombo.setTriggerAction(com.sencha.gxt.cell.core.client.form.ComboBoxCell.TriggerAction.ALL);
		esxNodeCombo.setAllowBlank(false);
		// Choosing a node by hand reloads only that node's host information against the server
		// already entered, without listing nodes again or changing connectedHost.
		esxNodeCombo.addSelectionHandler(new SelectionHandler<VWWareESXNode>()
		{
			@Override
			public void onSelection(SelectionEvent<VWWareESXNode> event)
			{
				loadHostInformation(event.getSelectedItem(), new AsyncCallback<Void>()
				{
					@Override
					public void onFailure(Throwable caught)
					{
					}

					@Override
					public void onSuccess(Void result)
					{
					}
				});
			}
		});
		add(PlanGuiUtil.createFormLayout3(ComponentPolicyManagement.UISTRINGS.policyDetailsPanel_VirtualConversionSettings_Label_ESXNode(), esxNodeCombo), PlanGuiUtil.createLineLayoutData3());
	}

	public VirtualizationType getVirtulizationType()
	{
		return vCenter ? VirtualizationType.VMwareVirtualCenter : VirtualizationType.VMwareESX;
	}

	public String getVMwareHost()
	{
		return trim(hostField.getCurrentValue());
	}

	public String getVMwareUsername()
	{
		return trim(userField.getCurrentValue());
	}

	public String getVMwarePassword()
	{
		return passwordField.getCurrentValue();
	}

	/** "http" or "https". */
	public String getVMwareProtocol()
	{
		return httpsRadio.getValue() ? "https" : "http";
	}

	public int getVMwarePort()
	{
		Integer port = portField.getCurrentValue();
		// An empty port field gives 0. setFields ignores ports that are not above zero, so a saved
		// 0 leaves whatever port the field already shows.
		return port == null ? 0 : port.intValue();
	}

	/**
	 * A fresh snapshot of the fields. validate compares it with connectedHost to decide whether a
	 * connect is needed.
	 */
	public VirtualizationHost getCurrentHost()
	{
		VirtualizationHost host = new VirtualizationHost();
		host.setHostName(getVMwareHost());
		host.setUserName(getVMwareUsername());
		host.setPassword(getVMwarePassword());
		host.setProtocol(getVMwareProtocol());
		host.setPort(getVMwarePort());
		return host;
	}

	/**
	 * The chosen ESX node as a model with "esxNode" and "dataCenter" entries; the data center is
	 * known only after connecting.
	 */
	public BaseModel getESXHostModel()
	{
		BaseModel model = new BaseModel();
		VWWareESXNode node = esxNodeCombo.getCurrentValue();
		if (node != null) {
			model.set("esxNode", node.getEsxName());
			model.set("dataCenter", node.getDataCenter());
		}
		return model;
	}

	private DiscoveryESXOption createEsxOption()
	{
		DiscoveryESXOption option = new DiscoveryESXOption();
		// The gateway comes from the shared conversion context, so discovery uses the gateway
		// chosen elsewhere in the wizard.
		option.setGatewayId(ConversionContext.getConversionContext().getGatewayId());
		option.setEsxServerName(getVMwareHost());
		option.setEsxUserName(getVMwareUsername());
		option.setEsxPassword(getVMwarePassword());
		// Maps the radio's string to the service enum; anything other than "https" becomes Http.
		option.setProtocol("https".equals(getVMwareProtocol()) ? Protocol.Https : Protocol.Http);
		option.setPort(getVMwarePort());
		return option;
	}

	/**
	 * Lists the server's ESX nodes, keeps the chosen node when it is still there (else takes the
	 * first) and loads that node's information.
	 */
	private void connect(final AsyncCallback<Void> callback)
	{
		// The chosen name is read before the store is cleared, so a reconnect can keep the user's
		// node. Example: chosen "esx-b" and a new list [esx-a, ESX-B] selects ESX-B, because the
		// match ignores case. With no match, the first node is selected.
		final String chosen = esxNodeCombo.getCurrentValue() == null ? null : esxNodeCombo.getCurrentValue().getEsxName();
		// The mask stays up across both calls; loadHostInformation's success or fail removes it.
		mask(ComponentPolicyManagement.UISTRINGS.connectingEsxServer());
		service.getEsxServerInformation(createEsxOption(), new AsyncCallback<EsxServerInformation>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				fail(callback, UIContext.Constants.coldStandbySettingVirtualizationFailedToConnectVM());
			}

			@Override
			public void onSuccess(EsxServerInformation result)
			{
				// A null result, a null list or an empty list all fail with the no-node message,
				// and the store and vCenter flag are left as they were.
				if (result == null || result.getEsxNodeList() == null || result.getEsxNodeList().isEmpty()) {
					fail(callback, UIContext.Constants.coldStandbySettingVirtualizationNoESXNode());
					return;
				}
				// Any server type other than 2 is treated as a standalone ESX host.
				vCenter = result.getServerType() == SERVER_TYPE_VCENTER;
				esxNodeCombo.getStore().clear();
				esxNodeCombo.getStore().addAll(result.getEsxNodeList());
				VWWareESXNode node = result.getEsxNodeList().get(0);
				for (VWWareESXNode each : result.getEsxNodeList()) {
					if (chosen != null && chosen.equalsIgnoreCase(each.getEsxName())) {
						node = each;
						break;
					}
				}
				esxNodeCombo.setValue(node);
				// The caller's callback fires only from loadHostInformation, so connect succeeds
				// only when both server calls succeed.
				loadHostInformation(node, callback);
			}
		});
	}

	/**
	 * Hands the node's datastores, networks and limits to the virtual machine tab.
	 */
	private void loadHostInformation(final VWWareESXNode node, final AsyncCallback<Void> callback)
	{
		mask(ComponentPolicyManagement.UISTRINGS.connectingEsxServer());
		service.getEsxHostInformation(createEsxOption(), node, new AsyncCallback<EsxHostInformation>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				fail(callback, ComponentPolicyManagement.UIMESSAGES.failedToRetriveInfoFromVCHost(getVMwareHost()));
			}

			@Override
			public void onSuccess(EsxHostInformation result)
			{
				// A null answer is reported the same way as a failed call.
				if (result == null) {
					onFailure(null);
					return;
				}
				unmask();
				ConversionContext context = ConversionContext.getConversionContext();
				// The context's resource pool is reset before the new node's data goes in.
				context.cleanESXResourcePool();
				context.setESXDatastore(result.getVmStorages());
				context.setAdapterType(result.getNetworkAdapterTypes());
				context.setAdapterConnection(result.getNetworkConnections());
				context.setSupportInformation(result.getSupportInfo());
				context.setVirtualMachineActive();
				callback.onSuccess(null);
			}
		});
	}

	/**
	 * Callers always get onFailure with a null Throwable after the mask is removed and the message
	 * is shown; validate passes that null on unchanged.
	 */
	private void fail(AsyncCallback<Void> callback, String message)
	{
		unmask();
		ConversionContext.getConversionContext().showMessageBox("4f8a2c6e-0b3d-4e71-9a5c-8e2b6d4f0a13", message);
		callback.onFailure(null);
	}

	@Override
	public void buildValue(JobScriptCombo value)
	{
		// Missing scripts are created, so the value passed in may start without either one.
		if (value.getFailoverJobScript() == null) {
			value.setFailoverJobScript(new FailoverJobScript());
		}
		if (value.getRepJobScript() == null) {
			value.setRepJobScript(new ReplicationJobScript());
		}
		FailoverJobScript failoverScript = value.getFailoverJobScript();
		ReplicationJobScript replicationScript = value.getRepJobScript();
		// Both scripts get the same type, taken from the vCenter flag.
		VirtualizationType type = getVirtulizationType();
		failoverScript.setVirtualType(type);
		replicationScript.setVirtualType(type);
		// With no node chosen, a null ESX name is written into the mechanism.
		String esxName = esxNodeCombo.getCurrentValue() == null ? null : esxNodeCombo.getCurrentValue().getEsxName();

		// A mechanism and destination of the same type are kept, so the settings the other tabs
		// wrote into them stay; any other is replaced.
		List<Virtualization> mechanisms = failoverScript.getFailoverMechanism();
		Virtualization current = mechanisms == null || mechanisms.isEmpty() ? null : mechanisms.get(0);
		List<ReplicationDestination> destinations = replicationScript.getReplicationDestination();
		ReplicationDestination destination = destinations == null || destinations.isEmpty() ? null : destinations.get(0);
		if (vCenter) {
			VMwareVirtualCenter vc = current instanceof VMwareVirtualCenter ? (VMwareVirtualCenter) current : new VMwareVirtualCenter();
			vc.setHostName(getVMwareHost());
			vc.setEsxName(esxName);
			vc.setUserName(getVMwareUsername());
			vc.setPassword(getVMwarePassword());
			vc.setProtocol(getVMwareProtocol());
			vc.setPort(getVMwarePort());
			current = vc;
			// The destination's type is the only thing decided here; none of its fields are set in
			// this method.
			if (!(destination instanceof VMwareVirtualCenterStorage)) {
				destination = new VMwareVirtualCenterStorage();
			}
		} else {
			VMwareESX esx = current instanceof VMwareESX ? (VMwareESX) current : new VMwareESX();
			esx.setHostName(getVMwareHost());
			esx.setEsxName(esxName);
			esx.setUserName(getVMwareUsername());
			esx.setPassword(getVMwarePassword());
			esx.setProtocol(getVMwareProtocol());
			esx.setPort(getVMwarePort());
			current = esx;
			if (!(destination instanceof VMwareESXStorage)) {
				destination = new VMwareESXStorage();
			}
		}
		// Fresh one-element lists replace the old ones, so any entries after the first are
		// dropped. Example: an ESX script saved as vCenter gets a new VMwareVirtualCenter, and the
		// old VMwareESX and VMwareESXStorage are discarded.
		mechanisms = new ArrayList<Virtualization>();
		mechanisms.add(current);
		failoverScript.setFailoverMechanism(mechanisms);
		destinations = new ArrayList<ReplicationDestination>();
		destinations.add(destination);
		replicationScript.setReplicationDestination(destinations);
	}

	@Override
	public void applyValue(JobScriptCombo value)
	{
		FailoverJobScript failoverScript = value.getFailoverJobScript();
		// With no mechanism, or a first mechanism that is neither VMware type (next branches), the
		// panel is left unchanged.
		if (failoverScript == null || failoverScript.getFailoverMechanism() == null || failoverScript.getFailoverMechanism().isEmpty()) {
			return;
		}
		Virtualization mechanism = failoverScript.getFailoverMechanism().get(0);
		String esxName;
		if (mechanism instanceof VMwareVirtualCenter) {
			VMwareVirtualCenter vc = (VMwareVirtualCenter) mechanism;
			// The flag is taken from the mechanism's class, so buildValue writes the same type
			// back until a connect reports otherwise.
			vCenter = true;
			esxName = vc.getEsxName();
			setFields(vc.getHostName(), vc.getUserName(), vc.getPassword(), vc.getProtocol(), vc.getPort());
		} else if (mechanism instanceof VMwareESX) {
			VMwareESX esx = (VMwareESX) mechanism;
			vCenter = false;
			esxName = esx.getEsxName();
			setFields(esx.getHostName(), esx.getUserName(), esx.getPassword(), esx.getProtocol(), esx.getPort());
		} else {
			return;
		}
		// Until the next connect only the saved node's name is known.
		esxNodeCombo.getStore().clear();
		// A null name leaves the combo empty, so validateWithoutAsync fails until a connect fills
		// it.
		if (esxName != null) {
			VWWareESXNode node = new VWWareESXNode();
			node.setEsxName(esxName);
			esxNodeCombo.getStore().add(node);
			esxNodeCombo.setValue(node);
		}
	}

	/**
	 * applyValue does not change connectedHost, so validate compares the loaded settings with
	 * whatever host last connected in this panel.
	 */
	private void setFields(String host, String user, String password, String protocol, int port)
	{
		hostField.setValue(host);
		userField.setValue(user);
		passwordField.setValue(password);
		// Only "http", in any case, selects HTTP; null or any other text selects HTTPS.
		protocolGroup.setValue("http".equalsIgnoreCase(protocol) ? httpRadio : httpsRadio);
		if (port > 0) {
			portField.setValue(port);
		}
	}

	private boolean validateFields()
	{
		// Every field's validate runs before being combined, with no short-circuit, so all three
		// fields show their errors at once.
		boolean valid = hostField.validate();
		valid = userField.validate() && valid;
		valid = portField.validate() && valid;
		return valid;
	}

	/**
	 * A local check only: the three connection fields plus a chosen node, with no server call.
	 */
	public boolean validateWithoutAsync()
	{
		boolean valid = validateFields();
		return esxNodeCombo.validate() && valid;
	}

	/**
	 * Connects with the entered settings, so the node list, server type and the virtual machine
	 * tab's host data are current before the callback succeeds. The host last connected is not
	 * connected again, so the virtual machine tab keeps what was entered for it.
	 */
	@Override
	public void validate(final AsyncCallback<Void> callback)
	{
		if (!validateFields()) {
			// Local field errors fail at once with a null Throwable and no server call.
			callback.onFailure(null);
			return;
		}
		final VirtualizationHost host = getCurrentHost();
		// A reconnect is skipped only when a node is already chosen and the current settings'
		// property map equals that of the last connected host. Changing any setting that the map
		// holds forces a new connect.
		if (esxNodeCombo.getCurrentValue() != null && host.getProperties().equals(connectedHost.getProperties())) {
			callback.onSuccess(null);
			return;
		}
		connect(new AsyncCallback<Void>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				callback.onFailure(caught);
			}

			@Override
			public void onSuccess(Void result)
			{
				// connectedHost moves only on success, so after a failed connect the next validate
				// tries again.
				connectedHost = host;
				callback.onSuccess(null);
			}
		});
	}

	private static String trim(String value)
	{
		// Null passes through as null rather than becoming an empty string.
		return value == null ? null : value.trim();
	}
}
