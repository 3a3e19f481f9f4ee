/*
 * Edits the connection to the monitor server (host, user, password, HTTP or HTTPS, and port) and
 * copies it to and from the heartbeat job script of a JobScriptCombo. validateWithoutAsync checks
 * only the required fields, and validate reports that same result through a callback.
 * tryMarkMonitor builds a HostConnectInfo from the same fields and asks the server to connect,
 * masking the panel while it waits. Host and user are trimmed wherever they are read; the password
 * is used as typed.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.arcflash.ha.model.JobScriptCombo;
import com.ca.arcflash.jobscript.heartbeat.HeartBeatJobScript;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.service.EdgeVCMServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TextField;

/**
 * The monitor server of a VMware conversion: the machine that watches the source's heartbeat. Its
 * connection settings are kept in the heartbeat job script.
 */
public class MonitorPanel extends MyVerticalLayoutContainer
{
	/**
	 * The port field starts at this value, and applyValue keeps it when the script's port is not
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

	public MonitorPanel()
	{
		hostField = new TextField();
		hostField.ensureDebugId("b7d0f6a2-31c4-4e0e-9a57-0d6a3f2c8e11");
		// Host and user are required; the password field may stay blank.
		hostField.setAllowBlank(false);
		add(PlanGuiUtil.createFormLayout3(ComponentPolicyManagement.UISTRINGS.policyDetailsPanel_VirtualConversionSettings_Label_Monitor(), hostField), PlanGuiUtil.createLineLayoutData3());

		userField = new TextField();
		userField.ensureDebugId("2c8f1e44-6b0a-4d7e-8f13-9a5b7c2d6e30");
		userField.setAllowBlank(false);
		add(PlanGuiUtil.createFormLayout3(UIContext.Constants.UserName(), userField), PlanGuiUtil.createLineLayoutData3());

		passwordField = new PasswordField();
		passwordField.ensureDebugId("e41a9c37-5f2b-4b68-a0d4-7c3e1f9b2a56");
		add(PlanGuiUtil.createFormLayout3(UIContext.Constants.Password(), passwordField), PlanGuiUtil.createLineLayoutData3());

		HBoxLayoutContainer protocolRow = new HBoxLayoutContainer();
		protocolGroup = new ToggleGroup();
		httpRadio = new Radio();
		httpRadio.ensureDebugId("0d5e8b61-2a7c-4f39-b4e6-1c9a3d7f5b82");
		httpRadio.setBoxLabel("HTTP");
		httpRadio.setWidth("80px");
		protocolGroup.add(httpRadio);
		protocolRow.add(httpRadio);
		httpsRadio = new Radio();
		httpsRadio.ensureDebugId("9f3b7d25-8e1a-4c64-a2f0-6b4d8e1c3a97");
		httpsRadio.setBoxLabel("HTTPS");
		protocolGroup.add(httpsRadio);
		protocolRow.add(httpsRadio);
		// HTTP is selected at first, and the toggle group keeps exactly one of the two radios
		// selected.
		protocolGroup.setValue(httpRadio);
		add(PlanGuiUtil.createFormLayout3(ComponentPolicyManagement.UISTRINGS.policyDetailsPanel_VirtualConversionSettings_Label_Protocol(), protocolRow), PlanGuiUtil.createLineLayoutData3());

		portField = new IntegerField();
		portField.ensureDebugId("6a2c4e89-1b7d-4f50-9e36-3d8f0a5c7b14");
		portField.setAllowBlank(false);
		// Only whole, non-negative numbers are accepted, so 0 still passes.
		portField.setAllowDecimals(false);
		portField.setAllowNegative(false);
		portField.setValue(DEFAULT_PORT);
		add(PlanGuiUtil.createFormLayout3(ComponentPolicyManagement.UISTRINGS.policyDetailsPanel_VirtualConversionSettings_Label_Port(), portField), PlanGuiUtil.createLineLayoutData3());
	}

	private String getProtocol()
	{
		// Gives exactly lowercase "http" or "https"; any state other than HTTPS selected counts as
		// HTTP.
		return httpsRadio.getValue() ? "https" : "http";
	}

	private int getPort()
	{
		Integer port = portField.getCurrentValue();
		// An empty field gives 0, and the script and the connect request receive that 0 as it is.
		return port == null ? 0 : port.intValue();
	}

	/**
	 * Writes the monitor into the heartbeat script, which is created when the combo has none.
	 */
	public void buildValue(JobScriptCombo value)
	{
		HeartBeatJobScript script = value.getHbJobScript();
		// A combo without a heartbeat script gets a new one attached, so the writes below always
		// have a target.
		if (script == null) {
			script = new HeartBeatJobScript();
			value.setHbJobScript(script);
		}
		script.setHeartBeatMonitorHostName(trim(hostField.getCurrentValue()));
		script.setHeartBeatMonitorUserName(trim(userField.getCurrentValue()));
		// The password is stored as typed, spaces included.
		script.setHeartBeatMonitorPassword(passwordField.getCurrentValue());
		script.setHeartBeatMonitorProtocol(getProtocol());
		script.setHeartBeatMonitorPort(getPort());
	}

	public void applyValue(JobScriptCombo value)
	{
		HeartBeatJobScript script = value.getHbJobScript();
		// With no heartbeat script, the fields keep what they already show.
		if (script == null) {
			return;
		}
		hostField.setValue(script.getHeartBeatMonitorHostName());
		userField.setValue(script.getHeartBeatMonitorUserName());
		passwordField.setValue(script.getHeartBeatMonitorPassword());
		// The comparison ignores case, so "HTTPS" selects HTTPS. Anything else, including null,
		// selects HTTP.
		protocolGroup.setValue("https".equalsIgnoreCase(script.getHeartBeatMonitorProtocol()) ? httpsRadio : httpRadio);
		// A port of 0 or less leaves the field at its current value, such as DEFAULT_PORT.
		if (script.getHeartBeatMonitorPort() > 0) {
			portField.setValue(script.getHeartBeatMonitorPort());
		}
	}

	public boolean validateWithoutAsync()
	{
		// Every field is validated, so each invalid one is marked, not only the first.
		boolean valid = hostField.validate();
		// The validate call stands to the left of &&, so it still runs after valid has become
		// false.
		valid = userField.validate() && valid;
		valid = portField.validate() && valid;
		return valid;
	}

	public void validate(AsyncCallback<Void> callback)
	{
		if (validateWithoutAsync()) {
			// Failure is reported with a null Throwable, so callers must not read it.
			callback.onSuccess(null);
		} else {
			callback.onFailure(null);
		}
	}

	/**
	 * Connects to the monitor with the entered settings; the callback succeeds only when the
	 * monitor answers.
	 */
	public void tryMarkMonitor(final AsyncCallback<Void> callback)
	{
		HostConnectInfo monitor = new HostConnectInfo();
		monitor.setHostName(trim(hostField.getCurrentValue()));
		monitor.setUserName(trim(userField.getCurrentValue()));
		monitor.setPassword(passwordField.getCurrentValue());
		// getProtocol returns exactly lowercase "https", so a case-sensitive equals is enough
		// here.
		monitor.setProtocol("https".equals(getProtocol()) ? Protocol.Https : Protocol.Http);
		monitor.setPort(getPort());
		// The mask blocks input until either branch of the reply removes it.
		mask(ComponentPolicyManagement.UISTRINGS.connectingMonitor());
		EdgeVCMServiceAsync.INSTANCE.testMonitorConnection(monitor, new AsyncCallback<Void>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				unmask();
				// When the server sends no message, a general could-not-connect text is shown
				// instead.
				String message = caught == null || caught.getMessage() == null
						? UIContext.Constants.coldStandbySettingVirtualizationFailedToConnectVM() : caught.getMessage();
				ConversionContext.getConversionContext().showMessageBox("7e1c5a93-4d2b-4f86-b0a7-2e9d6c3f8a51", message);
				// The message box appears first, then the caller receives the Throwable as it was
				// received.
				callback.onFailure(caught);
			}

			@Override
			public void onSuccess(Void result)
			{
				unmask();
				callback.onSuccess(null);
			}
		});
	}

	private static String trim(String value)
	{
		// Keeps null as null, so a field with no value does not throw.
		return value == null ? null : value.trim();
	}
}
