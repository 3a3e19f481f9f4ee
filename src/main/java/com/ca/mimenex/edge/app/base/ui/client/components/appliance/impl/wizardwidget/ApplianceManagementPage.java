/*
 * Runs the wizard page where the user chooses between running the appliance standalone and having
 * another console manage it, and on Next drives an asynchronous chain before the wizard may
 * advance. The chain is validateUIData, then collectUIData, then validateConsole, then
 * initApplianceGateWay, then registerRpsNodeToConsole. Along it the page checks the fields and may
 * warn when the other console is this machine. It then copies the choices into the wizard model's
 * appliance info, logs in to the other console when not standalone, fetches the current gateway
 * and registers the appliance as an RPS node. A failure at a step ends the chain with
 * onFailure(null), which keeps the wizard on this page. The hasManaged flag records a finished
 * registration, so a later pass can see changed choices and reset the data that depends on them.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.mimenex.edge.app.base.ui.client.common.ApplianceUIUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.WizardService;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.WizardServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.BaseWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceDefaultSetting;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceInfoModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ModelConvertUtilities;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.RPSElevatedModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.RegistrationInfoModel;
import com.ca.mimenex.edge.app.base.ui.client.service.EdgeLoginServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ExternalLinks;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResult;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasValue;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.RegExValidator;

public class ApplianceManagementPage extends BaseWizardPage<ApplianceWizardModel>{
	private Radio standAloneRadio;
	private Radio nonStandAloneRadio;
	private ToggleGroup radioGroup;
	private VBoxLayoutContainer consoleContainer;
	private TextField txtConsoleURL;
	private TextField txtUsername;
	private PasswordField txtPassword;
	private VBoxLayoutContainer contentPanel;
	private ApplianceInfoModel applianceInfoModel;
	/**
	 * Set only after registerRpsNodeToConsole succeeds; collectUIData reads it to decide whether a
	 * changed choice makes the plan, registration and elevation data already in the wizard model
	 * out of date.
	 */
	private boolean hasManaged = false;

	private final WizardServiceAsync wizardService = GWT
			.create(WizardService.class);
	
	public ApplianceManagementPage(IWizardFrame<ApplianceWizardModel> wizardFrame) {
		super(wizardFrame);
		initContent();
		// initContent runs before this assignment, so widget setup must not touch
		// applianceInfoModel; the setters later called on it change the object returned by the
		// wizard model.
		applianceInfoModel = wizardFrame.getWizardModel().getApplianceManagementInfo();
	}

	/**
	 * Loads the "en" external links into the library context; errors are ignored so this side
	 * fetch can never stop the wizard. validateConsole calls it on every path, and after either
	 * outcome of the console login.
	 */
	private void setExternalLinks()
	{
		LibraryContext.getCurrent().getLibraryService().getExternalLinks("en","",	new BaseAsyncCallback<ExternalLinks>() {

			@Override
			public void onFailure(Throwable caught) {
				//do nothing
			}

			@Override
			public void onSuccess(ExternalLinks links) {
				LibraryContext.getCurrent().setExtenerLinks(links);;
			}
		});
	}
	
	private void initContent()
	{
		contentPanel = getContentPanel();
		contentPanel.setPadding(new Padding(0,0,0,20));
		
		
		standAloneRadio = new Radio();
		standAloneRadio.addStyleName("wizard-checkbox");
		standAloneRadio.setBoxLabel(constants.applianceManagementStandalone());
		contentPanel.add(standAloneRadio, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 0)));
		
		nonStandAloneRadio = new Radio();
		nonStandAloneRadio.addStyleName("wizard-checkbox");
		nonStandAloneRadio.setBoxLabel(constants.applianceManagementNonStandalone());
		contentPanel.add(nonStandAloneRadio, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 0)));
		
		radioGroup = new ToggleGroup();
		radioGroup.add(standAloneRadio);
		radioGroup.add(nonStandAloneRadio);
		// Shows the console fields only while the non-standalone radio is selected. When they
		// appear with a URL already typed, the old error marker is cleared and validation is
		// re-run in a deferred command, after the current event has been handled.
		radioGroup.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {
		
			@Override
			public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event) {
				consoleContainer.setVisible(event.getValue() == nonStandAloneRadio);
				if (consoleContainer.isVisible() && txtConsoleURL.getValue() != null)
				{
					//reset validation
					txtConsoleURL.clearInvalid();
					
					//revalidate if error
					Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
						
						@Override
						public void execute() {
							txtConsoleURL.validate();							
						}
					});
					
				}
				contentPanel.forceLayout();
			}
		});
		
		// Standalone is the preselected choice, which is why the console fields start hidden.
		radioGroup.setValue(standAloneRadio);
		
		consoleContainer = new VBoxLayoutContainer();
		
		txtConsoleURL = new TextField();
		txtConsoleURL.addStyleName("wizard-textfield");
		txtConsoleURL.setWidth(400);
		txtConsoleURL.setAllowBlank(false);
		txtConsoleURL.addValidator(
				new RegExValidator("(http://|https://){1}([\\w-]+(.\\w+)*|(((\\d{1,2})|(1\\d{2,2})|(2[0-4][0-9])|(25[0-5]))\\.){3,3}((\\d{1,2})|(1\\d{2,2})|(2[0-4][0-9])|(25[0-5]))):\\d+", constants.consoleUrlFormatError()
						));
		consoleContainer.add(Gxt3Factory.createFormLayout(constants.applianceManagementConsoleURL(), txtConsoleURL, "220px"),
				new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 0)));
		
		txtUsername = new TextField();
		txtUsername.addStyleName("wizard-textfield");
		txtUsername.setWidth(FieldWidth);
		txtUsername.setAllowBlank(false);
		consoleContainer.add(Gxt3Factory.createFormLayout(constants.userName(), txtUsername, "220px"),
				new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 0)));
		
		txtPassword = Gxt3Factory.createPasswordField();
		txtPassword.addStyleName("wizard-textfield");
		txtPassword.setWidth(FieldWidth);
		txtPassword.setAllowBlank(false);
		consoleContainer.add(Gxt3Factory.createFormLayout(constants.password(), txtPassword, "220px"),
				new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 0)));
		consoleContainer.hide();
		
		contentPanel.add(consoleContainer, new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 10, 20)));
	}
	
	@Override
	public String getPageTitle() {
		return constants.applianceManagementPageTitle();
	}

	@Override
	public String getPageDescription() {
		return constants.applianceManagementPageDescription();
	}

	@Override
	public String getHelpUrl() {
		return null;
	}

	@Override
	public String getHelpTitle() {
		return null;
	}

	/**
	 * Going back is never blocked, and nothing on the page is validated or saved.
	 */
	@Override
	public void onBeforeMovingBack(AsyncCallback<Boolean> callback) {
		callback.onSuccess(true);
	}

	@Override
	public void onBeforeMovingForward(AsyncCallback<Boolean> callback) {
		
		validateUIData(callback);
	}
	
	/**
	 * The three console fields are validated only when non-standalone is selected, so hidden
	 * fields with bad content never block the standalone path; on a bad field the chain stops
	 * before any model change or remote call.
	 */
	private void validateUIData(final AsyncCallback<Boolean> callback)
	{
		if (nonStandAloneRadio.getValue() &&
				(!txtConsoleURL.validate() ||
				!txtUsername.validate() ||
				!txtPassword.validate()))
		{
			callback.onFailure(null);
			return;
		}
		
		ApplianceWizardModel applianceWizardModel = getWizardFrame().getWizardModel();
		
		final ApplianceDefaultSetting defaultSetting = applianceWizardModel.getApplianceDefaultSetting();
		
		//validate ok
		if (radioGroup.getValue() != standAloneRadio)
		{
			if (isLocalhost(defaultSetting))
			{
				DialogHideEvent.DialogHideHandler dialogHideHandler = new DialogHideEvent.DialogHideHandler() {
					
					@Override
					public void onDialogHide(DialogHideEvent event) {
						if (event.getHideButton() == Dialog.PredefinedButton.YES)
						{
							collectUIData(defaultSetting);
							validateConsole(callback);
						}
						else
						{
							callback.onFailure(null);
						}
						
					}
				};
				Gxt3Factory.showConfirmMessageBox(LibraryContext.getCurrent().getConstants().warning(), constants.localHostmachineWarnning(), dialogHideHandler);
			}
			else
			{				
				collectUIData(defaultSetting);
				validateConsole(callback);
			}
		}
		else
		{			
			collectUIData(defaultSetting);
			validateConsole(callback);
			
		}
		
		
		
	}
	
	private boolean collectUIData(ApplianceDefaultSetting defaultSetting)
	{
		if (hasManaged &&
				(
				applianceInfoModel.isStandAloneInstance() != standAloneRadio.getValue()
				|| (
					applianceInfoModel.isStandAloneInstance() == standAloneRadio.getValue()
					&& !standAloneRadio.getValue()
					&& isAnotherConsoleChanged(applianceInfoModel.getAnotherConsole())
					)
				)
				)
		{
			ApplianceWizardModel wizardModel = getWizardFrame().getWizardModel();
			wizardModel.setCurPlanModel(new AppliancePlanModel());
			wizardModel.getAppliancePlanInfoList().clear();
			wizardModel.setisEdit(false);
			wizardModel.setRpsElevatedModel(new RPSElevatedModel());
			wizardModel.setRegistrationInfo(new RegistrationInfoModel());
			
		}
		applianceInfoModel.setStandAloneInstance((radioGroup.getValue() == standAloneRadio));
		RpsHost currentAppliance = applianceInfoModel.getApplianceRpsHost();
		if (currentAppliance == null)
		{
			currentAppliance = new RpsHost();
			applianceInfoModel.setApplianceRpsHost(currentAppliance);
		}
		// The appliance host is refreshed from the default setting on every pass; a protocol equal
		// to "http" in any letter case gives HTTP, and any other value is taken as HTTPS.
		String applianceProtocol = defaultSetting.getProtocol();
		currentAppliance.setHttpProtocol(applianceProtocol.equalsIgnoreCase("http"));
		currentAppliance.setPort(defaultSetting.getConsolePort());
		currentAppliance.setRhostname(defaultSetting.getHostName());
		
		applianceInfoModel.setApplianceAgentPort(defaultSetting.getAgentPort());
		
		// The other console's details are parsed from the URL each time; an existing RpsHost is
		// reused and its fields are overwritten, so values from an earlier pass are replaced.
		if (!applianceInfoModel.isStandAloneInstance())
		{
			RpsHost anotherConsole = applianceInfoModel.getAnotherConsole();
			if (anotherConsole == null)
			{
				anotherConsole = new RpsHost();
				applianceInfoModel.setAnotherConsole(anotherConsole);
			}
			String anotherConsoleProtocol = ApplianceUIUtils.getProtocolByUrl(
					txtConsoleURL.getValue());
			anotherConsole.setHttpProtocol(anotherConsoleProtocol.equalsIgnoreCase("http"));
			anotherConsole.setPassword(txtPassword.getValue());
			anotherConsole.setPort(ApplianceUIUtils.getPortByUrl(txtConsoleURL.getValue()));
			anotherConsole.setRhostname(ApplianceUIUtils.getHostNameByUrl(txtConsoleURL.getValue()));
			anotherConsole.setUsername(txtUsername.getValue());
		}
		
		return true;
	}
	/**
	 * Returns false only when all three match the current URL: protocol, host name (two nulls
	 * count as equal) and port. The URL's protocol is compared with "http" in exact case here.
	 */
	private boolean isAnotherConsoleChanged(RpsHost host)
	{
		String newHostName = ApplianceUIUtils.getHostNameByUrl(txtConsoleURL.getValue());
		if ((host.isHttpProtocol() == ApplianceUIUtils.getProtocolByUrl(
				txtConsoleURL.getValue()).equals("http"))
				&&
				(host.getRhostname() == null ? newHostName == null : host.getRhostname().equals(newHostName))
				&&
				(host.getPort() == ApplianceUIUtils.getPortByUrl(txtConsoleURL.getValue())))
		{
			return false;
		}
		
		return true;
	}
	private boolean isLocalhost(ApplianceDefaultSetting defaultSetting) {
		//Check Localhost
		String hostName = defaultSetting.getHostName();
		String ipAdress = defaultSetting.getIpAddress();
		String hostNameWithDomain = defaultSetting.getHostNameWithDomain();
		
		String anotherConsole = txtConsoleURL != null ? (txtConsoleURL.getValue() == null ? ""
					: txtConsoleURL.getValue()) : "";
		
		// A null text field or a null value is treated as blank here, so the method never throws
		// on missing input.
		if( anotherConsole.isEmpty()){
			//A blank value will have error msg Field is required. So we do not show warning dialog.
			return false;
		}
		String anotherConsoleName = ApplianceUIUtils.getHostNameByUrl(anotherConsole);
		if( StringUtil.isEmptyOrNull(anotherConsoleName)) {
			//this is another error value that we do not show warning dialog.
			return false;
		}
		
		if (!anotherConsoleName.equalsIgnoreCase(hostName) &&
				!anotherConsoleName.equalsIgnoreCase("localhost") &&
				!anotherConsoleName.equalsIgnoreCase(ipAdress) &&
				!anotherConsoleName.equalsIgnoreCase("127.0.0.1") &&
				!anotherConsoleName.equalsIgnoreCase(hostNameWithDomain))
			return false;
		else
			return true;
				
	}

	/**
	 * Standalone skips the login and goes straight to the gateway lookup; non-standalone must log
	 * in to the other console first, and only a successful login continues the chain.
	 */
	private void validateConsole(final AsyncCallback<Boolean> callback)
	{
		RpsHost console = null;
		boolean isStandAlone = standAloneRadio.getValue().booleanValue();
		
		if (isStandAlone)
		{
			console = applianceInfoModel.getApplianceRpsHost();
			setExternalLinks();
			initApplianceGateWay(callback);
		}
		else
		{
			console = applianceInfoModel.getAnotherConsole();
			// The frame stays masked during the login; both login callbacks unmask it before they
			// go on.
			getWizardFrame().mask(constants.validating());
			// The stored username is split by Utils into a user part and a domain part, and the
			// protocol is sent as the text "http" or "https" from the stored flag.
			EdgeLoginServiceAsync.INSTANCE.loginToAnotherConsole(
					Utils.getUserName(console.getUsername()), 
					console.getPassword(), 
					Utils.getDomainName(console.getUsername()), 
					console.getRhostname(), 
					console.isHttpProtocol() ? "http" : "https", 
					console.getPort(), new BaseAsyncCallback<Void>() {

						@Override
						public void onFailure(Throwable caught) {
							// The base callback's handling runs first; then the mask is removed
							// and the wizard is told to stay on this page.
							super.onFailure(caught);
							getWizardFrame().unmask();
							setExternalLinks();
							callback.onFailure(null);
						}

						@Override
						public void onSuccess(Void result) {
							getWizardFrame().unmask();
							setExternalLinks();
							initApplianceGateWay(callback);
						}

						
			});
			
			
		}
	}
	
	/**
	 * Builds the node registration from the appliance host, the agent port and the default gateway
	 * stored by initApplianceGateWay, so it must run after that lookup has succeeded.
	 */
	private void registerRpsNodeToConsole(final AsyncCallback<Boolean> callback)
	{
		RpsHost currentApplianceHost = applianceInfoModel.getApplianceRpsHost();
		int agentPort = applianceInfoModel.getApplianceAgentPort();
		NodeRegistrationInfo node = ModelConvertUtilities.getNodeRegistrationInfo(
				currentApplianceHost.getRhostname(),
				currentApplianceHost.getUsername(), 
				currentApplianceHost.getPassword(), 
				currentApplianceHost.isHttpProtocol() ? Protocol.Http : Protocol.Https, 
				agentPort,
				getWizardFrame().getWizardModel().getApplianceDefaultGateway());
		
		getWizardFrame().mask(constants.registerToConsole());
		// The boolean argument is passed as true; the result carries the host ID assigned to the
		// appliance.
		wizardService.registerRpsNode(true, node, new BaseAsyncCallback<RegistrationNodeResult>() {

			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				getWizardFrame().unmask();
				callback.onFailure(null);
			}

			@Override
			public void onSuccess(RegistrationNodeResult result) {
				// The host ID is stored on the appliance host and the page is marked as managed
				// before the wizard may advance; a later pass through collectUIData then compares
				// against these choices.
				applianceInfoModel.getApplianceRpsHost().setRhostId(result.getHostID());
				getWizardFrame().unmask();
				hasManaged = true;
				callback.onSuccess(true);
			}
		});
	}
	
	/**
	 * Stores the current gateway in the wizard model and only then starts the registration, which
	 * reads that value back. A failed lookup unmasks the frame and ends the chain.
	 */
	private void initApplianceGateWay(final AsyncCallback<Boolean> callback)
	{
		wizardService.getCurrentGateWayForAppliance(new BaseAsyncCallback<GatewayEntity>() {

					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						getWizardFrame().unmask();
						callback.onFailure(null);
					}

					@Override
					public void onSuccess(GatewayEntity result) {
						getWizardFrame().getWizardModel().setApplianceDefaultGateway(result);
						registerRpsNodeToConsole(callback);
					}
		});
	}
}
