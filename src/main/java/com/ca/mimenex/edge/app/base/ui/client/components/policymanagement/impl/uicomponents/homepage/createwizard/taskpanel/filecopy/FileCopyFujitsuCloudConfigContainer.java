/*
 * Builds the file-copy cloud destination form: URL, account name, secret key, a proxy checkbox
 * with a button that opens a proxy settings window, and a container name field with a hint label
 * under it. refreshData loads an ArchiveCloudDestInfo into the fields and the proxy state.
 * validate checks the entered values, stopping at the first failure, and populateValues writes the
 * fields back into an ArchiveCloudDestInfo. Proxy details are held in proxySettings, which is
 * filled from the loaded config or from the window's save command, while useProxy follows the
 * checkbox. The encoded container name from the loaded config is kept and returned only while the
 * container field still equals the loaded name.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.PM.ProxySettings;
import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting.EdgePreferencesProxySettingsWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common.IFileCopyCloudSettings;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Command;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public class FileCopyFujitsuCloudConfigContainer extends MyVerticalLayoutContainer implements IFileCopyCloudSettings {

	private MyVerticalLayoutContainer lcCloudSettingsContainer;
		
	private TextField txtVendorURL;
	private TextField txtVendorAccountName;
	private PasswordField txtVendorSecretKey;
	private CheckBox cbUseProxy;
	/**
	 * Tracks the checkbox. It is set by the value-change handler, setUseProxy and refreshData, and
	 * is written to the config only when proxySettings reports a proxy in use.
	 */
	private boolean useProxy=false;
	
	private TextButton configureProxyButton;	
	/**
	 * A new window is created on each button press. It is kept in this field so the save command
	 * can read its model afterwards.
	 */
	protected EdgePreferencesProxySettingsWindow edgePreferencesProxySettingsWindow;
	
	private TextField txtBucketName;
	private LabelToolItem lblRefresh;

	/**
	 * This is null until a config with a proxy is loaded or the window is saved. refreshData sets
	 * it back to null for a config without a proxy.
	 */
	private ProxySettings proxySettings;
	/**
	 * Encoded container name taken from the loaded config. populateValues passes it back only
	 * while the container field still holds the loaded name.
	 */
	private String encodeBucketForEdge;
	/**
	 * Holds the plain container name as loaded. populateValues compares the field against it to
	 * decide whether encodeBucketForEdge still applies.
	 */
	private String loadedBucketName;

	/**
	 * Widgets are added in call order, so the form reads top to bottom as URL, account, key, the
	 * proxy row, then the container field and its hint.
	 */
	public FileCopyFujitsuCloudConfigContainer(int cloudSubVendorType)
	{
		
		lcCloudSettingsContainer = new MyVerticalLayoutContainer();
		lcCloudSettingsContainer.ensureDebugId("a5972622-6bb7-47dd-a5dd-a9a556aae9b2");
		txtVendorURL = new TextField();
		txtVendorURL.ensureDebugId("eb2048e0-5b07-4e8a-add6-e0f995a37b67");
		txtVendorURL.setWidth(380);
		txtVendorURL.setAllowBlank(false);
		txtVendorURL.setEmptyText(uiConstants.enterCloudUrl());
		txtVendorURL.addValidator(new MaxLengthValidator(MAX_VALUE_LENGTH));
		// This default URL is also restored by refreshData when the loaded URL is null or empty.
		txtVendorURL.setValue("https://blob.core.windows.net");
		lcCloudSettingsContainer.add(FileCopyUtils.addWidget(UIContext.Constants.CloudVendorURL(), txtVendorURL,MAX_LABEL_WIDTH));
		
		txtVendorAccountName = new TextField();
		txtVendorAccountName.ensureDebugId("7b0397e3-380a-4225-bf23-694ca022f439");
		txtVendorAccountName.setWidth(280);
		txtVendorAccountName.setAllowBlank(false);
		txtVendorAccountName.setEmptyText(uiConstants.enterAccountName());
		txtVendorAccountName.setToolTip(UIContext.Constants.azureAccountNameToolTip());
		// The autocomplete attributes on the account and key fields ask the browser not to fill in
		// saved credentials.
		txtVendorAccountName.getElement().setAttribute("autocomplete", "off");
		lcCloudSettingsContainer.add(FileCopyUtils.addWidget(UIContext.Constants.azureAccountName(), txtVendorAccountName,MAX_LABEL_WIDTH));
		
		txtVendorSecretKey = Gxt3Factory.createPasswordField();
		txtVendorSecretKey.ensureDebugId("4d22f5fe-0ffe-4d7f-9bb7-e126d473a21c");
		txtVendorSecretKey.setWidth(380);
		txtVendorSecretKey.setAllowBlank(false);
		txtVendorSecretKey.setEmptyText(uiConstants.enterKey());
		txtVendorSecretKey.addValidator(new MaxLengthValidator(MAX_VALUE_LENGTH));
		txtVendorSecretKey.setToolTip(UIContext.Constants.azureSecretKeyToolTip());
		txtVendorSecretKey.getElement().setAttribute("autocomplete", "new-password");
		lcCloudSettingsContainer.add(FileCopyUtils.addWidget(UIContext.Constants.azureSecretKey(), txtVendorSecretKey,MAX_LABEL_WIDTH));
		
		defineProxySettingsSection();
		defineAdvancedFields();
		this.add(lcCloudSettingsContainer);		
	}
	
	/**
	 * The container field is not marked as required. validate enforces null and length rules for
	 * it instead.
	 */
	private void defineAdvancedFields() {
		
		txtBucketName = new TextField();
		txtBucketName.ensureDebugId("004b9eee-f83f-4c90-82a2-916c411c89c6");
		txtBucketName.setWidth(280);
		txtBucketName.setEmptyText(uiConstants.enterContainerName());
		txtBucketName.setToolTip(UIContext.Constants.azureContainerTooltip());
		lcCloudSettingsContainer.add(FileCopyUtils.addWidget(UIContext.Constants.azureContainer(), txtBucketName,MAX_LABEL_WIDTH));	
		
		lblRefresh = new LabelToolItem();
		lblRefresh.ensureDebugId("7f5e804f-2380-4760-85c1-c449732beb3c");
		// The hint label joins four text parts. It is added with a blank caption so it lines up
		// under the container field.
		lblRefresh.setLabel(UIContext.Constants.azureArchiveContainerLabel() + UIContext.cloudBucketMimeNexLabel + UIContext.Constants.cloudHostName() +UIContext.Constants.cloudArchiveBucketExtentionLabel());
		lcCloudSettingsContainer.add(FileCopyUtils.addWidget(" ", lblRefresh, MAX_LABEL_WIDTH));
		
	}

	@Override
	public MyVerticalLayoutContainer getLcCloudSettingsContainer() {
		return this.lcCloudSettingsContainer;
	}
	
	private void defineProxySettingsSection()
	{
		cbUseProxy = new CheckBox();
		cbUseProxy.ensureDebugId("D0CA2976-C5AE-4de5-9378-DCE626EF2789");
		cbUseProxy.setBoxLabel(uiConstants.enableProxySettings());		
		// The handler enables the proxy button together with the checkbox and keeps useProxy in
		// step. It also runs when refreshData sets the checkbox with events enabled.
		cbUseProxy.addValueChangeHandler(new ValueChangeHandler<Boolean>(){
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				
				FileCopyFujitsuCloudConfigContainer.this.configureProxyButton.setEnabled(event.getValue());
				
				if (event.getValue())
				{
					useProxy=true;
				}
				else
				{
					useProxy=false;				
				}				
			}
		});		
		
		configureProxyButton = new TextButton(uiConstants.proxySettingsLabel());
		configureProxyButton.ensureDebugId("ada4987a-7c87-4831-90ed-7b57a535866b");
		// The button stays disabled until the checkbox is ticked.
		configureProxyButton.setEnabled(false);
		configureProxyButton.addSelectHandler(new SelectEvent.SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {

				// Each window is seeded with the current proxySettings, which may be null.
				edgePreferencesProxySettingsWindow = new EdgePreferencesProxySettingsWindow();	
				edgePreferencesProxySettingsWindow.RefreshData(proxySettings);	
				edgePreferencesProxySettingsWindow.setModal(true);
				edgePreferencesProxySettingsWindow.show();
				// proxySettings is replaced only when the window's save command runs. Closing the
				// window without saving leaves the earlier settings in place.
				edgePreferencesProxySettingsWindow.setAfterSaveCommand(new Command(){

					@Override
					public void execute() {
						proxySettings = edgePreferencesProxySettingsWindow.getProxySettingsModel();
					}
					
				});				
			}
		});
		
		HBoxLayoutContainer proxyContainer = new HBoxLayoutContainer();
		proxyContainer.ensureDebugId("2572da49-1bf7-4416-a3b7-e187be855144");
		proxyContainer.add(cbUseProxy, new BoxLayoutContainer.BoxLayoutData(new Margins(5,0,0,0)));
		proxyContainer.add(configureProxyButton, new BoxLayoutContainer.BoxLayoutData(new Margins(0,0,10,10)));

		lcCloudSettingsContainer.add(proxyContainer);		
	}
	
	
	/**
	 * This only updates the flag. The checkbox and the button keep their current state.
	 */
	public void setProxyFieldsEnabled(boolean enabled)
	{
		setUseProxy(enabled);
	}

	public void setUseProxy(boolean useProxy) {
		
		this.useProxy = useProxy;
	}
	
	@Override
	public void refreshData(ArchiveCloudDestInfo in_CloudConfig) {
	
		// For a null config only the flag is reset, and every field keeps its current value.
		if(in_CloudConfig == null)
		{
			useProxy=false;
			return;
		}
		
		if (in_CloudConfig.getcloudVendorURL() != null && !in_CloudConfig.getcloudVendorURL().isEmpty())
		{
			txtVendorURL.setValue(in_CloudConfig.getcloudVendorURL());
		}
		else
		{
			txtVendorURL.setValue("https://blob.core.windows.net");
		}
		
		// A null user name or password leaves the field unchanged, so the values entered earlier
		// remain.
		if (in_CloudConfig.getcloudVendorUserName() != null)
		{
			txtVendorAccountName.setValue(in_CloudConfig.getcloudVendorUserName());
		}

		if (in_CloudConfig.getcloudVendorPassword() != null)
		{
			txtVendorSecretKey.setValue(in_CloudConfig.getcloudVendorPassword());
		}
		
		boolean bUseProxy = in_CloudConfig.iscloudUseProxy();
		
		if (bUseProxy)
		{
			useProxy = true;
			// Passing true fires the value-change handler, which enables the proxy button and sets
			// useProxy again.
			cbUseProxy.setValue(true, true);
			
			proxySettings = new ProxySettings();
			proxySettings.setUseProxy(true);
			proxySettings.setProxyServerName(in_CloudConfig.getcloudProxyServerName());
			// The loaded port is converted to an int through Long.valueOf before it is stored in
			// the settings.
			proxySettings.setProxyServerPort(Long.valueOf(in_CloudConfig.getcloudProxyPort()).intValue());
			proxySettings.setProxyRequiresAuth(in_CloudConfig.iscloudProxyRequireAuth());
			proxySettings.setProxyUserName(in_CloudConfig.getcloudProxyUserName());
			proxySettings.setProxyPassword(in_CloudConfig.getcloudProxyPassword());
		}
		else
		{
			cbUseProxy.setValue(false, true);
			useProxy = false;
			// With proxySettings cleared, ticking the checkbox later fails validate until the
			// window has been saved.
			proxySettings=null;
		}
	
		// When the loaded container name is null, the encoded and loaded names keep the values
		// from any earlier load.
		if (in_CloudConfig.getcloudBucketName() != null)
		{
			txtBucketName.setValue(in_CloudConfig.getcloudBucketName());
			encodeBucketForEdge = in_CloudConfig.getEncodedCloudBucketName();
			loadedBucketName = in_CloudConfig.getcloudBucketName();
		}
	}
	
	@Override
	public boolean validate(boolean validateBucket) {
		
		if (txtVendorAccountName.getValue() == null || txtVendorAccountName.getValue().length() > MAX_VALUE_LENGTH)
		{
			txtVendorAccountName.markInvalid(UIContext.Constants.EnterValidAccountNameMessage());
			return false;
		}
		
		if (txtVendorSecretKey.getValue() == null || txtVendorSecretKey.getValue().length() > MAX_VALUE_LENGTH)
		{
			txtVendorSecretKey.markInvalid(UIContext.Constants.EnterValidSecretKeyMessage());
			return false;
		}
		// A ticked checkbox with no loaded or saved proxy settings also shows a separate error
		// box.
		if(this.cbUseProxy.getValue() && this.proxySettings==null)
		{
			cbUseProxy.markInvalid(uiConstants.configureProxyMsg());
			Gxt3Factory.showErrorMessageBox(uiConstants.configureProxyMsg());
			return false;
		}
		
		// The container name must be non-null and at most 40 characters long.
		if(txtBucketName.getValue() == null || txtBucketName.getValue().length() > 40)
		{
			txtBucketName.markInvalid(UIContext.Constants.SelectContainerMessage());
			return false;
		}
		 
		return true;
	}
	
	@Override
	public void populateValues(ArchiveCloudDestInfo archiveCloudConfigInfo)
	{
		// The URL is written from the URL field.
		archiveCloudConfigInfo.setcloudVendorURL(this.txtVendorURL.getValue());
		archiveCloudConfigInfo.setcloudVendorUserName(this.txtVendorAccountName.getValue());
		archiveCloudConfigInfo.setcloudVendorPassword(this.txtVendorSecretKey.getValue());
		
		// Proxy fields and the use-proxy flag are written only when proxySettings exists and is
		// enabled. Otherwise the target's proxy fields are left untouched. For example, if a
		// config with a proxy is loaded and the box is then unticked, useProxy is false but
		// proxySettings is still enabled, so setcloudUseProxy(false) is written along with the old
		// server details.
		if (proxySettings !=null&&proxySettings.isUseProxy())
		{
			
			archiveCloudConfigInfo.setcloudProxyServerName(proxySettings.getProxyServerName());
			archiveCloudConfigInfo.setcloudProxyPort(proxySettings.getProxyServerPort());
			
			archiveCloudConfigInfo.setcloudProxyUserName(proxySettings.getProxyUserName());
			archiveCloudConfigInfo.setcloudProxyPassword(proxySettings.getProxyPassword());
			
			archiveCloudConfigInfo.setcloudProxyRequireAuth(proxySettings.isProxyRequiresAuth());
			archiveCloudConfigInfo.setcloudUseProxy(useProxy);
		}
	
		archiveCloudConfigInfo.setcloudBucketName(this.txtBucketName.getValue() != null ? this.txtBucketName.getValue() : null );
		// For example, if the container was loaded as data1 with encoded name E, leaving the field
		// at data1 writes E, while renaming it to data2 writes null.
		archiveCloudConfigInfo.setEncodedCloudBucketName(this.txtBucketName.getValue() != null && this.txtBucketName.getValue().equals(loadedBucketName) ? encodeBucketForEdge : null);
	}	
	
}
