/*
 * Dialog for choosing between the browser's proxy settings and an explicit proxy server, port and
 * optional credentials, held in a ProxySettings model. A caller loads a model with RefreshData,
 * shows the window, then reads getProxySettingsModel and getButtonClicked; an optional after-save
 * command runs inside Save. OK runs ValidateAndSaveProxyServerDetails, where the browser option
 * saves and closes at once. The explicit option checks the fields locally, then asks the login
 * service to validate the server name, and saves and closes only on a true reply. The radio group
 * and the authentication checkbox decide which fields are enabled, through setProxyFieldsEnabled
 * and proxyAuthEnable.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.HelpTopics;
import com.ca.arcflash.ui.client.login.LoginService;
import com.ca.arcflash.ui.client.login.LoginServiceAsync;
import com.ca.arcflash.webservice.data.PM.ProxySettings;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

public class EdgePreferencesProxySettingsWindow extends com.sencha.gxt.widget.core.client.Window
{
	/**
	 * Title for every error box raised during validation, taken from the current library context's
	 * product name.
	 */
	protected String getErrorMessageBoxTitle(){
		return LibraryContext.getCurrent().getProductName();
	}
	private final LoginServiceAsync loginService = (LoginServiceAsync)GWT.create(LoginService.class);
	/**
	 * Alias of this, so the anonymous handlers can reach the window without qualifying it.
	 */
	private EdgePreferencesProxySettingsWindow thisWindow = null;

	private VerticalLayoutContainer lcProxysettings;

	private com.sencha.gxt.core.client.util.ToggleGroup rgProxyOptions;
	private Radio rbBrowserSettings;
	private Radio rbConfigureProxySettings;
	private Label lblDefaultIEProxyNote;

	/**
	 * Mirror of the authentication checkbox, kept up to date by its change handler and by
	 * RefreshData; Save and the OK validation read this flag, not the checkbox.
	 */
	private boolean UseProxyAuth = false;
	private Label lblProxyServer;
	private TextField txtProxyServer;
	private Label lblProxyPort;
	private NumberField<Integer> ProxyPort;
	private CheckBox cbProxyRequiresAuth;
	private Label lblProxyUserName;
	private TextField txtProxyUsername;
	private Label lblProxyPassword;
	private PasswordField txtProxyPassword;

	private TextButton btOK;
	private TextButton btCancel;
	private TextButton btHelp;

	/**
	 * Model loaded by RefreshData and written by Save; null until one of them runs.
	 */
	private ProxySettings proxySettings = null;
	/**
	 * Set to "OK" after a successful save and to "CANCEL" by the Cancel button; stays empty if the
	 * window closes any other way.
	 */
	private String strButtonClicked = "";

	private Command afterSaveCommand;

	public final int MIN_WIDTH = 90;

	public EdgePreferencesProxySettingsWindow() 
	{										 
		setResizable(false);

		thisWindow = this;

		thisWindow.setWidth("600px");
		thisWindow.setHeight("300px");
		thisWindow.setHeadingHtml(UIContext.Constants.ProxySettingsWindowLabel());

		lcProxysettings = new VerticalLayoutContainer();

		lcProxysettings.setStyleName("HTTPProxyLayout");

		// Both radios share this group and the same name, so selecting one clears the other.
		rgProxyOptions = new com.sencha.gxt.core.client.util.ToggleGroup();

		rbBrowserSettings = new Radio();
		rbBrowserSettings.ensureDebugId("4c4edf8e-19c8-478c-a691-6ae6519ce806");
		rbBrowserSettings.setStyleName("x-form-field");
		rbBrowserSettings.setBoxLabel(UIContext.Constants.AutoUpdateBrowserProxySettings());
		rbBrowserSettings.setValue(true);
		rbBrowserSettings.setWidth(550);
		
	    rbBrowserSettings.setName("rgProxyOptionRadios");
	    rgProxyOptions.add(rbBrowserSettings);

	    lblDefaultIEProxyNote = Gxt3Factory.createText(UIContext.Constants.ToolTipBrowserProxySettings());

	    lblDefaultIEProxyNote.setStyleName("DefaultIEProxyNote");

		rbConfigureProxySettings = new Radio();
		rbConfigureProxySettings.ensureDebugId("3fc0161b-c306-410a-840a-1813d2a5c4c2");
		rbConfigureProxySettings.setStyleName("x-form-field");
		rbConfigureProxySettings.setBoxLabel(UIContext.Constants.AutoUpdateConfigureProxySettings());
		rbConfigureProxySettings.setValue(false);
		rbConfigureProxySettings.setWidth(550);
        rbConfigureProxySettings.setName("rgProxyOptionRadios");
        rgProxyOptions.add(rbConfigureProxySettings);

        // Any change of selection enables or disables the explicit proxy fields to match the
        // configure radio, and the auth fields follow through setProxyFieldsEnabled.
        rgProxyOptions.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {

			@Override
			public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event) {
				setProxyFieldsEnabled(rbConfigureProxySettings.getValue());
			}
        });

		// Grid layout: rows 0 to 2 hold the browser radio, its note and the configure radio across
		// all four columns. Row 3 holds the server label, server field, port label and port field.
		// Row 4 holds the auth checkbox, and rows 5 and 6 hold username and password spanning
		// columns 1 to 3.
		FlexTable table = new FlexTable();
        table.setCellPadding(0);
        table.setCellSpacing(4);

        //Row, Column
        table.getFlexCellFormatter().setColSpan(0, 0, 4);
        table.setWidget(0, 0, rbBrowserSettings);

        table.getFlexCellFormatter().setColSpan(1, 0, 4);
        table.getFlexCellFormatter().setStyleName(1, 0, "DefaultIEProxyNote");
        table.setWidget(1, 0, lblDefaultIEProxyNote);
        
        table.getFlexCellFormatter().setColSpan(2, 0, 4);
        table.setWidget(2, 0, rbConfigureProxySettings);
        
	   	lblProxyServer = Gxt3Factory.createText(UIContext.Constants.ProxyServerLabel());
        lblProxyServer.setWidth("100px");
        table.setWidget(3, 0, lblProxyServer);

        txtProxyServer = new TextField();
        txtProxyServer.ensureDebugId("781b2fa7-0974-4d79-ac6c-1287e54903ca");
        txtProxyServer.setWidth(150);
        txtProxyServer.addValidator(new MaxLengthValidator(128));
        txtProxyServer.setAllowBlank(false);
        // The non-blank rule and the 128-character limit run when the field loses focus, not on
        // each keystroke; ValidateAndSaveProxyServerDetails checks them again on OK.
        txtProxyServer.setAutoValidate(false);
        txtProxyServer.setValidateOnBlur(true);
        txtProxyServer.setToolTip(UIContext.Messages.EnterProxyServerNameMessage());
        table.setWidget(3, 1, txtProxyServer);    

        lblProxyPort = Gxt3Factory.createText(UIContext.Constants.ProxyServerPortLabel());
        lblProxyPort.setWidth("50px");
        table.setWidget(3, 2, lblProxyPort);

        ProxyPort = new NumberField<Integer>(new NumberPropertyEditor.IntegerPropertyEditor());
        ProxyPort.ensureDebugId("32ae7ee9-0891-45fc-801e-c9f8d643e1dc");
        ProxyPort.setAllowBlank(false);
        ProxyPort.setWidth(60);
        // The port must lie in 1 to 65535, the TCP port range; the same range is checked again on
        // OK.
        ProxyPort.addValidator(new MinNumberValidator(1));
        ProxyPort.addValidator(new MaxNumberValidator(65535));
        ProxyPort.setAllowNegative(false);
        ProxyPort.setToolTip(UIContext.Messages.EnterPortMessage());
        ProxyPort.setAutoValidate(false);
        ProxyPort.setValidateOnBlur(true);
        table.setWidget(3, 3, ProxyPort);

        cbProxyRequiresAuth = new CheckBox();
        cbProxyRequiresAuth.ensureDebugId("755c17fe-f474-40f7-84f2-d60a31aff43e");
        cbProxyRequiresAuth.setBoxLabel(UIContext.Constants.IsProxyRequiresAuthenticationLabel());
        // Checking the box enables the username and password fields. Unchecking disables them,
        // clears their error marks and re-enables OK.
        cbProxyRequiresAuth.addValueChangeHandler(new ValueChangeHandler<Boolean>(){
         	@Override
        	public void onValueChange(ValueChangeEvent<Boolean> event) {
				UseProxyAuth = cbProxyRequiresAuth.getValue();
				if(UseProxyAuth) {
					proxyAuthEnable(true);
				} else {
					proxyAuthEnable(false);
					btOK.setEnabled(true);
				}
           	}
		});

        table.getFlexCellFormatter().setColSpan(4, 0, 4);
        table.getFlexCellFormatter().setStyleName(4, 0, "AutoUpdateConfigureProxy");
        
        table.setWidget(4, 0, cbProxyRequiresAuth); 

        lblProxyUserName = Gxt3Factory.createText(UIContext.Constants.ProxyUsernameLabel());
        lblProxyUserName.setWidth("100px");
        table.setWidget(5, 0, lblProxyUserName);

        txtProxyUsername = new TextField();
        txtProxyUsername.ensureDebugId("ccf5affc-42ca-45cd-8b83-1d2f2e127513");
        txtProxyUsername.setWidth(350);
        txtProxyUsername.addValidator(new MaxLengthValidator(128));
	    txtProxyUsername.setEnabled(false); //Set it to false at first time
        txtProxyUsername.setAllowBlank(false);
        txtProxyUsername.setToolTip(UIContext.Messages.EnterProxyUserNameMessage());
        table.getFlexCellFormatter().setColSpan(5, 1, 3);
        table.setWidget(5, 1, txtProxyUsername);

        lblProxyPassword = Gxt3Factory.createText(UIContext.Constants.ProxyPasswordLabel());
        lblProxyPassword.setWidth("100px");
        table.setWidget(6, 0, lblProxyPassword);

        txtProxyPassword = Gxt3Factory.createPasswordField();
        txtProxyPassword.ensureDebugId("927903cf-50c1-4207-b620-7a0af61d96a0");
        txtProxyPassword.setWidth(350);
        txtProxyPassword.addValidator(new MaxLengthValidator(200));
        txtProxyPassword.setAllowBlank(false);
        txtProxyPassword.setToolTip(UIContext.Messages.EnterProxyPasswordMessage());
	    txtProxyPassword.setEnabled(false); //Set it to false at first time
	    table.getFlexCellFormatter().setColSpan(6, 1, 3);
        table.setWidget(6, 1, txtProxyPassword);

	    // Width 1 makes the table fill the container's width; height -1 leaves it at its natural
	    // height.
	    lcProxysettings.add(table, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
	    
        defineProxySettingsButtons();

      // Sets the browser option as the starting selection once every widget exists.
      rbBrowserSettings.setValue(true);
      rbConfigureProxySettings.setValue(false);
      rgProxyOptions.setValue(rbBrowserSettings);
	  
      thisWindow.setFocusWidget(btCancel);
      
      thisWindow.add(lcProxysettings);
  
	}
	// -------------------------------------------------------------------------

	private void defineProxySettingsButtons()
	{
		///////////////////////////////////Buttons//////////////////////////////////////////////////
		 btOK = new TextButton();
	     btOK.ensureDebugId("a47067a7-eea3-4d96-ba87-eb1e730d1923");
	     btOK.setText(UIContext.Constants.ok());
	     // OK does not close the window by itself. For an explicit proxy the window closes only
	     // after local validation and the asynchronous server-name check both succeed.
	     btOK.addSelectHandler(new SelectEvent.SelectHandler()
	    {
	        @Override
	        public void onSelect(SelectEvent event)
	       {
	           ValidateAndSaveProxyServerDetails();
	       }
	    });
	     thisWindow.addButton(btOK);

	     btCancel = new TextButton();
	     btCancel.ensureDebugId("66a22678-f092-43a9-963f-9d7bf5ce7c60");
	     btCancel.setText(UIContext.Constants.cancel());
	     btCancel.addStyleName("ca-tertiary");
	     btCancel.addStyleName("helpItem");
	     btCancel.addSelectHandler(new SelectEvent.SelectHandler()
	     {
	         @Override
	         public void onSelect(SelectEvent event)
	         {
	             // Recorded before hiding, so getButtonClicked reports CANCEL once the window is
	             // closed.
	             strButtonClicked = "CANCEL";
	             thisWindow.hide();
	         }
	     });
	     thisWindow.addButton(btCancel);

	     btHelp = new TextButton();
	     btHelp.ensureDebugId("222e8c08-fce1-4d4b-aa7c-e0b69281f0ac");
	     btHelp.setText(UIContext.Constants.help());
	     btHelp.addSelectHandler(new SelectEvent.SelectHandler(){

		@Override
		public void onSelect(SelectEvent event)
		{
			HelpTopics.showHelpURL(UIContext.externalLinks.getPreferencesAutoUpdateSettings());
		}              	             						
		});
	     thisWindow.addButton(btHelp);
	     btHelp.addStyleName("ca-tertiaryText");
	     // Help is moved to the first slot and followed by a fill item, so it sits at the start of
	     // the bar and OK and Cancel are pushed to the far end.
	     thisWindow.setButtonAlign(BoxLayoutContainer.BoxLayoutPack.START);
	     thisWindow.getButtonBar().insert(btHelp, 0);
	     thisWindow.getButtonBar().insert(new FillToolItem(), 1);
	     ///////////////////////////////////End Buttons//////////////////////////////////////////////

	}

	/**
	 * Turns the explicit-proxy controls on or off together. Disabling first clears the error marks
	 * on server and port, so greyed fields show no stale markers. The auth fields are enabled only
	 * when both the configure option and the checkbox are on; a checked box with the browser
	 * option gives true & false, so they stay disabled.
	 */
	private void setProxyFieldsEnabled(boolean enabled)
	{
		if(!enabled)
		{
			ProxyPort.clearInvalid();
			txtProxyServer.clearInvalid();
		}

		txtProxyServer.setEnabled(enabled);
		ProxyPort.setEnabled(enabled);
		cbProxyRequiresAuth.setEnabled(enabled);
		boolean bEnabled = cbProxyRequiresAuth.getValue();
		proxyAuthEnable(bEnabled & enabled);
	}

	/**
	 * Clears error marks before disabling, so username and password never show as invalid while
	 * they are inactive.
	 */
	private void proxyAuthEnable(boolean bEnabled)
	{
		if(!bEnabled)
		{
			txtProxyUsername.clearInvalid();
			txtProxyPassword.clearInvalid();
		}

		txtProxyUsername.setEnabled(bEnabled);
		txtProxyPassword.setEnabled(bEnabled);
	   	
	}

	/**
	 * A null model is replaced by a fresh one with port 0, no proxy and no auth, which then takes
	 * the browser branch below. With useProxy set, the fields are filled from the model, and the
	 * credentials only when auth is required. Otherwise the explicit fields are disabled but keep
	 * whatever text they already held.
	 */
	public void RefreshData(ProxySettings in_proxySettingsModel)
	{
		proxySettings = in_proxySettingsModel;
		if(proxySettings == null)
		{
			rbBrowserSettings.setValue(true);
		    rbConfigureProxySettings.setValue(false);
		    rgProxyOptions.setValue(rbBrowserSettings);
		    proxySettings = new ProxySettings();
		   
		    proxySettings.setProxyServerPort(0);
		    proxySettings.setUseProxy(false);
			proxySettings.setProxyRequiresAuth(false);
		}

		boolean bUseProxy = proxySettings.isUseProxy();
		if(bUseProxy)
		{
			rbBrowserSettings.setValue(false);
		    rbConfigureProxySettings.setValue(true);
		    rgProxyOptions.setValue(rbConfigureProxySettings);
			setProxyFieldsEnabled(true);
			txtProxyServer.setValue(proxySettings.getProxyServerName());
			ProxyPort.setValue(proxySettings.getProxyServerPort());
			 Boolean bProxyRequiresAuth = proxySettings.isProxyRequiresAuth();
			 cbProxyRequiresAuth.setValue(bProxyRequiresAuth);
			 // setValue does not fire the change handler, so keep the flag in step here
			 UseProxyAuth = bProxyRequiresAuth;
			 proxyAuthEnable(bProxyRequiresAuth);
			if(bProxyRequiresAuth)
			{
				 txtProxyUsername.setValue(proxySettings.getProxyUserName());
				 txtProxyPassword.setValue(proxySettings.getProxyPassword());
			}
		}
		else
		{
			rbBrowserSettings.setValue(true);
		    rbConfigureProxySettings.setValue(false);
		    rgProxyOptions.setValue(rbBrowserSettings);
			setProxyFieldsEnabled(false);
		}
	}

	/**
	 * Copies the form into the model, creating the model if needed, and then runs the after-save
	 * command if one is set. Server and port are written only for the explicit option, and
	 * credentials only when UseProxyAuth is on. With the browser option only useProxy changes, to
	 * false, so earlier server details stay in the model.
	 */
	public void Save()
	{
		if(proxySettings == null) {
			proxySettings = new ProxySettings();
		}

		if(rbConfigureProxySettings.getValue())
		{
			 proxySettings.setProxyServerName(txtProxyServer.getValue());
			 proxySettings.setProxyServerPort(ProxyPort.getValue());
			 if(UseProxyAuth)
			 {
				 proxySettings.setProxyUserName(txtProxyUsername.getValue());
				 proxySettings.setProxyPassword(txtProxyPassword.getValue());
			 }
			 proxySettings.setProxyRequiresAuth(this.UseProxyAuth);
		}
		proxySettings.setUseProxy(rbConfigureProxySettings.getValue());

		if(getAfterSaveCommand() != null)
		{
			getAfterSaveCommand().execute();
		}
	}

	public ProxySettings getProxySettingsModel()
	{
		return proxySettings;
	}

	public String getButtonClicked()
	{
		return strButtonClicked;
	}
	/**
	 * Checks the explicit-proxy fields in the order server, port, username, password, and stops at
	 * the first failure with false. The server must be 1 to 128 characters, so a 130-character
	 * name is cleared and reported. The port must be 1 to 65535; with auth, the username must be 1
	 * to 128 characters and the password 1 to 200. A true result means only that the server check
	 * has started, not that the window has closed.
	 */
	private boolean ValidateAndSaveProxyServerDetails()
	{
		boolean bValidated = true;
		if(rbConfigureProxySettings.getValue())  /* Configure Proxy Settings selected */
		{
			/* Validate Server Name */
			if((txtProxyServer.getValue() == null) || (txtProxyServer.getValue().length()==0) || (txtProxyServer.getValue().length() > 128))
			{
				txtProxyServer.setValue(null);
				Gxt3Factory.showErrorMessageBox(getErrorMessageBoxTitle(), UIContext.Messages.EnterValidProxyServerNameMessage());
				bValidated = false;
				return bValidated;
			}

			if(ProxyPort.getValue() == null)
			{
				Gxt3Factory.showErrorMessageBox(getErrorMessageBoxTitle(), UIContext.Messages.EnterValidPortMessage(UIContext.Constants.ProxyServer()));
				bValidated = false;
				return bValidated;
			}

			// A value such as 0 or 70000 ends validation here.
			if((ProxyPort.getValue() < 1) || (ProxyPort.getValue() > 65535))
			{
				bValidated = false;
				return bValidated;
			}

			if(UseProxyAuth)  /* use Proxy requires authentication checked */
			{
				/* Validate Proxy User Name */
				if((txtProxyUsername.getValue() == null) || (txtProxyUsername.getValue().length()==0) || (txtProxyUsername.getValue().length() > 128))
				{
					Gxt3Factory.showErrorMessageBox(getErrorMessageBoxTitle(), UIContext.Messages.EnterValidProxyUserNameMessage());
					bValidated = false;
					return bValidated;
				}

				/* Validate Proxy Password */
				if((txtProxyPassword.getValue() == null) || (txtProxyPassword.getValue().length()==0) || (txtProxyPassword.getValue().length() > 200))
				{
					Gxt3Factory.showErrorMessageBox(getErrorMessageBoxTitle(), UIContext.Messages.EnterValidProxyPasswordMessage());
					bValidated = false;
					return bValidated;
				}
			}
			// Hands over to the server-name check with saving requested; Save and closing happen
			// in its callback.
			ValidateProxyServer(true);
		}
		else	
		{  /* Use Browser Proxy settings selected */
			// The browser option needs no field checks, so it saves and closes at once.
			Save();
			strButtonClicked = "OK";
			thisWindow.hide();
		}
		return bValidated;
	}

	/**
	 * Asks the login service whether the server name is acceptable. A false reply clears the
	 * field, and when saving it leaves the window open. A true reply with bSave saves, records OK
	 * and hides the window. A failed call shows the failure message followed by the exception text
	 * and leaves the window open.
	 */
	private void ValidateProxyServer(final boolean bSave)
	{		
		loginService.ValidateServerName((txtProxyServer.getValue()), new AsyncCallback<Boolean>(){
			@Override
		    public void onSuccess(Boolean result)
		   	{
		   	    if(!result)
		   	    {
		   	    	txtProxyServer.setValue(null);
		   	    	if(!bSave)
		   	    	{
		   	    		Gxt3Factory.showErrorMessageBox(getErrorMessageBoxTitle(), UIContext.Messages.InValidCharactersServerNameFoundMessage(UIContext.Constants.ProxyServer()));
		   	    	}
		   	    	return;
		   	    }
		   	    if(bSave)
		   	    {
		   	    	Save();
					strButtonClicked = "OK";
					thisWindow.hide();
		   	    }
		   	 }

		   	  	 @Override
				public void onFailure(Throwable caught) {
		   		    String strMessage = "";
		   		    strMessage += UIContext.Messages.FailedToValidateProxyServerName();
					 strMessage += caught.getMessage();
					 Gxt3Factory.showErrorMessageBox(getErrorMessageBoxTitle(), strMessage);
				}
		   		 
		});
	}

	
	/**
	 * Command run at the end of every Save, including the browser-option path.
	 */
	public void setAfterSaveCommand(Command afterSaveCommand)
	{
		this.afterSaveCommand = afterSaveCommand;
	}

	public Command getAfterSaveCommand()
	{
		return this.afterSaveCommand;
	}

}
