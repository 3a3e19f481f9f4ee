/*
 * Edits the connection to a Hyper-V server and checks that server before a virtual standby is
 * created there. buildValue writes host, user and password into the first failover mechanism, and
 * host, port and protocol into the first replication destination, creating scripts and entries
 * when needed. applyValue reads them back from the same places. validate first checks the required
 * fields. Unless the settings equal those last connected, it then runs a chain of three server
 * calls (connection test, Hyper-V information, volumes) through Step callbacks and stores the
 * results in the shared ConversionContext. The Connect button runs validate and shows a success
 * box.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.arcflash.ha.model.JobScriptCombo;
import com.ca.arcflash.jobscript.failover.FailoverJobScript;
import com.ca.arcflash.jobscript.failover.HyperV;
import com.ca.arcflash.jobscript.failover.Virtualization;
import com.ca.arcflash.jobscript.failover.VirtualizationType;
import com.ca.arcflash.jobscript.replication.ARCFlashStorage;
import com.ca.arcflash.jobscript.replication.ReplicationDestination;
import com.ca.arcflash.jobscript.replication.ReplicationJobScript;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.coldstandby.edge.setting.VirtualizationHost;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.service.EdgeVCMServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.MonitorHyperVInfo;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.ArrayList;
import java.util.List;

/**
 * The Hyper-V server a virtual standby machine is created on. Connecting checks the host and hands
 * its networks, limits and volumes to the virtual machine tab. Host, user and password are kept in
 * the HyperV failover mechanism; host, port and protocol also in the replication destination.
 */
public class VirtualizationHyperVPanel extends MyVerticalLayoutContainer implements HasAsyncValidateValue<JobScriptCombo>
{
	/**
	 * The port field starts at this value, and applyValue keeps it when the stored port is not
	 * positive.
	 */
	private static final int DEFAULT_PORT = 8014;

	private TextField hostField;
	private TextField userField;
	private PasswordField passwordField;
	private Radio httpRadio;
	private Radio httpsRadio;
	private ToggleGroup protocolGroup;
	private IntegerField portField;
	/** The host last connected, which validate does not connect again. */
	private VirtualizationHost connectedHost = new VirtualizationHost();

	public VirtualizationHyperVPanel()
	{
		hostField = new TextField();
		hostField.ensureDebugId("3b9e2f71-0c4d-4a85-b6e1-8d2f5a7c9e03");
		// Host and user are required; the password may stay blank.
		hostField.setAllowBlank(false);
		add(PlanGuiUtil.createFormLayout3(ComponentPolicyManagement.UISTRINGS.policyDetailsPanel_VirtualConversionSettings_Label_HyperVHostName(), hostField), PlanGuiUtil.createLineLayoutData3());

		userField = new TextField();
		userField.ensureDebugId("c5a1d8e4-7f20-4b3e-9a6c-1e8b4d2f7a59");
		userField.setAllowBlank(false);
		add(PlanGuiUtil.createFormLayout3(UIContext.Constants.UserName(), userField), PlanGuiUtil.createLineLayoutData3());

		passwordField = new PasswordField();
		passwordField.ensureDebugId("8e4f2a6b-3d19-4c70-b5e8-2a7c9f1d4b36");
		add(PlanGuiUtil.createFormLayout3(UIContext.Constants.Password(), passwordField), PlanGuiUtil.createLineLayoutData3());

		HBoxLayoutContainer protocolRow = new HBoxLayoutContainer();
		protocolGroup = new ToggleGroup();
		httpRadio = new Radio();
		httpRadio.ensureDebugId("1f7c3e95-6a2b-4d48-8c0e-5b9d2a4f7e61");
		httpRadio.setBoxLabel("HTTP");
		httpRadio.setWidth("80px");
		protocolGroup.add(httpRadio);
		protocolRow.add(httpRadio);
		httpsRadio = new Radio();
		httpsRadio.ensureDebugId("d92a6c17-4e8f-4b05-a3d1-7f6e0c8b2a94");
		httpsRadio.setBoxLabel("HTTPS");
		protocolGroup.add(httpsRadio);
		protocolRow.add(httpsRadio);
		// HTTP is selected at first, and the toggle group keeps exactly one of the two radios
		// selected.
		protocolGroup.setValue(httpRadio);
		add(PlanGuiUtil.createFormLayout3(ComponentPolicyManagement.UISTRINGS.policyDetailsPanel_VirtualConversionSettings_Label_Protocol(), protocolRow), PlanGuiUtil.createLineLayoutData3());

		portField = new IntegerField();
		portField.ensureDebugId("4c8e1b3a-9d6f-4a27-b0e5-6a3f8d1c5e72");
		portField.setAllowBlank(false);
		portField.setAllowDecimals(false);
		// Only whole, non-negative numbers are accepted, so 0 still passes.
		portField.setAllowNegative(false);
		portField.setValue(DEFAULT_PORT);
		add(PlanGuiUtil.createFormLayout3(ComponentPolicyManagement.UISTRINGS.policyDetailsPanel_VirtualConversionSettings_Label_Port(), portField), PlanGuiUtil.createLineLayoutData3());

		TextButton connectButton = new TextButton(ComponentPolicyManagement.UISTRINGS.planTaskVSBConnectButton());
		connectButton.ensureDebugId("a6d3f0c8-2b5e-4e91-87a4-9c1e6b3d5f20");
		connectButton.addSelectHandler(new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				validate(new AsyncCallback<Void>()
				{
					@Override
					public void onFailure(Throwable caught)
					{
					}

					@Override
					public void onSuccess(Void result)
					{
						Gxt3Factory.showInfoMessageBox(ComponentPolicyManagement.UISTRINGS.planTaskVSBHyperVConnectSuccessful());
					}
				});
			}
		});
		add(PlanGuiUtil.createFormLayout3("", connectButton), PlanGuiUtil.createLineLayoutData3());
	}

	public String getHyperVHost()
	{
		// Trimmed; null when the field holds no value.
		return trim(hostField.getCurrentValue());
	}

	public String getHyperVUsername()
	{
		return trim(userField.getCurrentValue());
	}

	public String getHyperVPassword()
	{
		// Returned as typed, spaces included.
		return passwordField.getCurrentValue();
	}

	/** "http" or "https". */
	public String getHyperVProtocol()
	{
		return httpsRadio.getValue() ? "https" : "http";
	}

	public int getHyperVPort()
	{
		Integer port = portField.getCurrentValue();
		// An empty field gives 0.
		return port == null ? 0 : port.intValue();
	}

	@Override
	public void buildValue(JobScriptCombo value)
	{
		// Missing scripts are created first, so both can be written below.
		if (value.getFailoverJobScript() == null) {
			value.setFailoverJobScript(new FailoverJobScript());
		}
		if (value.getRepJobScript() == null) {
			value.setRepJobScript(new ReplicationJobScript());
		}
		FailoverJobScript failoverScript = value.getFailoverJobScript();
		ReplicationJobScript replicationScript = value.getRepJobScript();
		// Both scripts are marked Hyper-V, whatever type they had before.
		failoverScript.setVirtualType(VirtualizationType.HyperV);
		replicationScript.setVirtualType(VirtualizationType.HyperV);

		// An existing Hyper-V mechanism and destination are kept, so the settings the other tabs
		// wrote into them stay; a VMware one is replaced.
		List<Virtualization> mechanisms = failoverScript.getFailoverMechanism();
		HyperV hyperV;
		// Only the first entry is checked. If it is not a HyperV, the whole list is replaced by
		// one new HyperV and any other entries are dropped.
		if (mechanisms != null && !mechanisms.isEmpty() && mechanisms.get(0) instanceof HyperV) {
			hyperV = (HyperV) mechanisms.get(0);
		} else {
			hyperV = new HyperV();
			mechanisms = new ArrayList<Virtualization>();
			mechanisms.add(hyperV);
			failoverScript.setFailoverMechanism(mechanisms);
		}
		hyperV.setHostName(getHyperVHost());
		hyperV.setUserName(getHyperVUsername());
		hyperV.setPassword(getHyperVPassword());

		List<ReplicationDestination> destinations = replicationScript.getReplicationDestination();
		ARCFlashStorage storage;
		// The same rule applies to destinations: a first entry that is not an ARCFlashStorage
		// makes the list a single new storage.
		if (destinations != null && !destinations.isEmpty() && destinations.get(0) instanceof ARCFlashStorage) {
			storage = (ARCFlashStorage) destinations.get(0);
		} else {
			storage = new ARCFlashStorage();
			destinations = new ArrayList<ReplicationDestination>();
			destinations.add(storage);
			replicationScript.setReplicationDestination(destinations);
		}
		storage.setHostName(getHyperVHost());
		// Port and protocol are stored as the storage's monitor settings, which is where
		// applyValue reads them back from.
		storage.setMonitorPort(getHyperVPort());
		storage.setMonitorProtocol(getHyperVProtocol());
	}

	@Override
	public void applyValue(JobScriptCombo value)
	{
		FailoverJobScript failoverScript = value.getFailoverJobScript();
		// Each half is read only when its first entry has the Hyper-V type; otherwise the fields
		// it would fill keep their values.
		if (failoverScript != null && failoverScript.getFailoverMechanism() != null && !failoverScript.getFailoverMechanism().isEmpty()
				&& failoverScript.getFailoverMechanism().get(0) instanceof HyperV) {
			HyperV hyperV = (HyperV) failoverScript.getFailoverMechanism().get(0);
			hostField.setValue(hyperV.getHostName());
			userField.setValue(hyperV.getUserName());
			passwordField.setValue(hyperV.getPassword());
		}
		ReplicationJobScript replicationScript = value.getRepJobScript();
		if (replicationScript != null && replicationScript.getReplicationDestination() != null
				&& !replicationScript.getReplicationDestination().isEmpty()
				&& replicationScript.getReplicationDestination().get(0) instanceof ARCFlashStorage) {
			ARCFlashStorage storage = (ARCFlashStorage) replicationScript.getReplicationDestination().get(0);
			// The comparison ignores case, and anything other than "https", null included, selects
			// HTTP.
			protocolGroup.setValue("https".equalsIgnoreCase(storage.getMonitorProtocol()) ? httpsRadio : httpRadio);
			// A port of 0 or less leaves the field at its current value.
			if (storage.getMonitorPort() > 0) {
				portField.setValue(storage.getMonitorPort());
			}
		}
	}

	public boolean validateWithoutAsync()
	{
		// Each validate call stands to the left of &&, so every field is checked and marked, not
		// only the first invalid one.
		boolean valid = hostField.validate();
		valid = userField.validate() && valid;
		valid = portField.validate() && valid;
		return valid;
	}

	/**
	 * Connects to the Hyper-V host, checks that it can hold a standby machine and passes its
	 * networks, limits and volumes on to the virtual machine tab before the callback succeeds.
	 * The host last connected is not connected again, so the virtual machine tab keeps what was
	 * entered for it.
	 */
	@Override
	public void validate(final AsyncCallback<Void> callback)
	{
		if (!validateWithoutAsync()) {
			// Reports failure with a null Throwable after the fields have marked themselves.
			callback.onFailure(null);
			return;
		}
		// A snapshot of the entered settings: it is compared with connectedHost and becomes
		// connectedHost once the chain succeeds.
		final VirtualizationHost current = new VirtualizationHost();
		current.setHostName(getHyperVHost());
		current.setUserName(getHyperVUsername());
		current.setPassword(getHyperVPassword());
		current.setProtocol(getHyperVProtocol());
		current.setPort(getHyperVPort());
		// Equal property maps end validation with success and make no server call.
		if (current.getProperties().equals(connectedHost.getProperties())) {
			callback.onSuccess(null);
			return;
		}
		final HostConnectInfo host = new HostConnectInfo();
		host.setHostName(getHyperVHost());
		host.setUserName(getHyperVUsername());
		host.setPassword(getHyperVPassword());
		// getHyperVProtocol returns exactly lowercase "https", so a case-sensitive equals is
		// enough.
		host.setProtocol("https".equals(getHyperVProtocol()) ? Protocol.Https : Protocol.Http);
		host.setPort(getHyperVPort());
		// The mask stays until the volumes call succeeds or fail removes it.
		mask(ComponentPolicyManagement.UISTRINGS.connectingMonitor());
		// Each call starts only in the onSuccess of the one before. Any onFailure goes through
		// Step to fail, which ends the chain.
		EdgeVCMServiceAsync.INSTANCE.testMonitorConnection(host, new Step<Void>(callback)
		{
			@Override
			public void onSuccess(Void result)
			{
				EdgeVCMServiceAsync.INSTANCE.getMonitorHyperVInfo(host, new Step<MonitorHyperVInfo>(callback)
				{
					@Override
					public void onSuccess(MonitorHyperVInfo info)
					{
						// A null reply is treated the same as the Hyper-V role not being
						// installed.
						if (info == null || !info.isInstalled()) {
							fail(callback, UIContext.Constants.coldStandbySettingIsHyperVRoleInstalled());
							return;
						}
						if (!info.isValidOS()) {
							fail(callback, UIContext.Constants.coldStandbySettingIsHostOSGreaterEqualW2K8SP2());
							return;
						}
						final ConversionContext context = ConversionContext.getConversionContext();
						// These values go into the shared context before the volumes call. If that
						// call fails, the context already holds them but connectedHost is
						// unchanged, so the next validate connects again.
						context.setAdapterType(info.getNetworkAdapterTypes());
						context.setAdapterConnection(info.getNetworks());
						context.setSupportInformation(info.getServerInfo());
						EdgeVCMServiceAsync.INSTANCE.getMonitorVolumes(host, new Step<List<FileModel>>(callback)
						{
							@Override
							public void onSuccess(List<FileModel> volumes)
							{
								unmask();
								// Volumes are stored before the virtual machine tab is made
								// active.
								context.setHyperVVolumes(volumes);
								context.setVirtualMachineActive();
								// Updated only here, after every check has passed.
								connectedHost = current;
								callback.onSuccess(null);
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Ends every failing path of the chain: it removes the mask, shows the message and reports
	 * failure with a null Throwable.
	 */
	private void fail(AsyncCallback<Void> callback, String message)
	{
		unmask();
		ConversionContext.getConversionContext().showMessageBox("5b2e9d14-8a3f-4c67-b1d0-3e7a9c5f2b48", message);
		callback.onFailure(null);
	}

	/**
	 * One call of the connect chain: a failure ends the chain with the server's message.
	 */
	private abstract class Step<T> implements AsyncCallback<T>
	{
		/**
		 * The outer callback that the whole chain reports to; each Step passes it on to the next.
		 */
		private final AsyncCallback<Void> callback;

		Step(AsyncCallback<Void> callback)
		{
			this.callback = callback;
		}

		@Override
		public void onFailure(Throwable caught)
		{
			// Uses the server's message when there is one, otherwise a general could-not-connect
			// text.
			fail(callback, caught == null || caught.getMessage() == null
					? UIContext.Constants.coldStandbySettingVirtualizationFailedToConnectVM() : caught.getMessage());
		}
	}

	private static String trim(String value)
	{
		// Keeps null as null, so a field with no value does not throw.
		return value == null ? null : value.trim();
	}
}
