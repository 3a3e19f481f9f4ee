/*
 * Builds the settings form for an Azure-style cloud destination: endpoint URL, account name,
 * secret key, a proxy toggle with its own dialog, and a container name, all stacked in
 * lcCloudSettingsContainer. refreshData loads an existing ArchiveCloudDestInfo into the fields.
 * validate checks the fields in a fixed order and stops at the first failure. populateValues
 * writes the fields back into a caller-supplied ArchiveCloudDestInfo. Proxy details are held in
 * proxySettings, which either refreshData or the proxy window's save command fills, while useProxy
 * follows the checkbox.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.CloudSubVendorType;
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

public class FileCopyAzureCloudConfigContainer extends MyVerticalLayoutContainer implements IFileCopyCloudSettings{
	private MyVerticalLayoutContainer lcCloudSettingsContainer;
	private TextField txtVendorURL;
	private TextField txtVendorAccountName;
	private PasswordField txtVendorSecretKey;
	private CheckBox cbUseProxy;
	/**
	 * Set by the checkbox handler, setUseProxy and refreshData. populateValues copies it out only
	 * when proxySettings is present and enabled.
	 */
	private boolean useProxy = false;
	private TextButton configureProxyButton;
	protected EdgePreferencesProxySettingsWindow edgePreferencesProxySettingsWindow;
	private TextField txtBucketName;
	private LabelToolItem lblRefresh;
	/**
	 * Stays null until refreshData loads a proxy-enabled config or the proxy window saves;
	 * validate rejects a checked proxy box while this is still null.
	 */
	private ProxySettings proxySettings;
	/**
	 * Encoded container name as loaded by refreshData, handed back by populateValues only while
	 * the container name is unchanged.
	 */
	private String encodeBucketForEdge;
	/**
	 * Plain container name as loaded, compared against the field in populateValues to decide
	 * whether encodeBucketForEdge still applies.
	 */
	private String loadedBucketName;

	/**
	 * Rows appear in the order they are added: URL (compatible type only), account name, secret
	 * key, proxy row, container name, then the container hint label.
	 */
	public FileCopyAzureCloudConfigContainer(int cloudSubVendorType){
		lcCloudSettingsContainer = new MyVerticalLayoutContainer();
		txtVendorURL = new TextField();
		txtVendorURL.ensureDebugId("BDE757E1-EE80-43bd-B096-92ED6F2903BD");
		txtVendorURL.setWidth(380);
		txtVendorURL.setAllowBlank(false);
		txtVendorURL.setEmptyText(uiConstants.enterCloudUrl());
		txtVendorURL.addValidator(new MaxLengthValidator(MAX_VALUE_LENGTH));
	// Only the compatible sub-vendor shows the URL row; for any other value the field is never
	// added to the layout but still exists, so validate and populateValues keep reading it.
	if(cloudSubVendorType ==CloudSubVendorType.WindowsAzureCompatible.getValue()){
		lcCloudSettingsContainer.add(FileCopyUtils.addWidget(UIContext.Constants.CloudVendorURL(), txtVendorURL, MAX_LABEL_WIDTH));
	}else{
		// The hidden field keeps this fixed endpoint so validation passes; refreshData can still
		// overwrite it with a stored URL.
		txtVendorURL.setValue("https://blob.core.windows.net");
}
		txtVendorAccountName=new TextField();
		txtVendorAccountName.ensureDebugId("53F79824-D895-4513-B132-F3E503BF3E44");
		txtVendorAccountName.setWidth(280);
		txtVendorAccountName.setAllowBlank(false);
		txtVendorAccountName.setEmptyText(uiConstants.enterAccountName());
		txtVendorAccountName.addValidator(new MaxLengthValidator(MAX_VALUE_LENGTH));
		txtVendorAccountName.setToolTip(UIContext.Constants.azureAccountNameToolTip());
		// Turning autocomplete off stops the browser from filling a remembered account name into
		// this field.
		txtVendorAccountName.getElement().setAttribute("autocomplete", "off");
		lcCloudSettingsContainer.add(FileCopyUtils.addWidget(UIContext.Constants.azureAccountName(), txtVendorAccountName, MAX_LABEL_WIDTH));
		
		txtVendorSecretKey=Gxt3Factory.createPasswordField();
		txtVendorSecretKey.ensureDebugId("0DED2947-5818-45ed-9ACD-A729464F632A");
		txtVendorSecretKey.setWidth(380);
		txtVendorSecretKey.setAllowBlank(false);
		txtVendorSecretKey.setEmptyText(uiConstants.enterKey());
		txtVendorSecretKey.addValidator(new MaxLengthValidator(MAX_VALUE_LENGTH));
		txtVendorSecretKey.setToolTip(UIContext.Constants.azureSecretKeyToolTip());
		// "new-password" asks the browser not to autofill a saved password into the key field.
		txtVendorSecretKey.getElement().setAttribute("autocomplete", "new-password");
		lcCloudSettingsContainer.add(FileCopyUtils.addWidget(UIContext.Constants.azureSecretKey(), txtVendorSecretKey, MAX_LABEL_WIDTH));
		// The proxy row must be built before the container rows so that it sits between the
		// credentials and the container name.
		defineProxySettingsSection();
		defineAdvancedField();
		add(lcCloudSettingsContainer);
				
	}



	private void defineAdvancedField() {
		
		txtBucketName = new TextField();
		txtBucketName.ensureDebugId("c868d9a2-956e-4fad-aa05-db0a928a8e24");
		txtBucketName.setWidth(280);
		// Unlike the credential fields, blank is not rejected here; validate catches a null value
		// instead and caps the length at 40 rather than MAX_VALUE_LENGTH.
		txtBucketName.setEmptyText(uiConstants.enterContainerName());
		txtBucketName.setToolTip(UIContext.Constants.azureContainerTooltip());
		lcCloudSettingsContainer.add(FileCopyUtils.addWidget(UIContext.Constants.azureContainer(), txtBucketName, MAX_LABEL_WIDTH));
		lblRefresh = new LabelToolItem();
		lblRefresh.ensureDebugId("eaea9514-72e0-4898-a402-7efb3faf9d0a");
		
		// Builds a read-only hint by concatenating the container label, the product label, the
		// host name and the extension label.
		lblRefresh.setLabel(UIContext.Constants.azureArchiveContainerLabel() + UIContext.cloudBucketMimeNexLabel + UIContext.Constants.cloudHostName() + UIContext.Constants.cloudArchiveBucketExtentionLabel());
		// A single-space caption keeps the hint aligned with the labelled fields above it.
		lcCloudSettingsContainer.add(FileCopyUtils.addWidget(" ", lblRefresh, MAX_LABEL_WIDTH));
	}



	@Override
	public MyVerticalLayoutContainer getLcCloudSettingsContainer() {
		return lcCloudSettingsContainer;
	}
	private void defineProxySettingsSection() {
		cbUseProxy = new CheckBox();
		cbUseProxy.ensureDebugId("D0CA2976-C5AE-4de5-9378-DCE626EF2789");
		cbUseProxy.setBoxLabel(uiConstants.enableProxySettings());
		cbUseProxy.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				// The proxy button is usable only while the box is checked, and useProxy follows
				// the same value.
				configureProxyButton.setEnabled(event.getValue());
				if (event.getValue()) {
					useProxy = true;
				} else {
					useProxy = false;
				}
			}
		});
		configureProxyButton = new TextButton(uiConstants.proxySettingsLabel());
		configureProxyButton.ensureDebugId("ada4987a-7c87-4831-90ed-7b57a535866b");
		// Starts disabled to match the unchecked box; refreshData fires the change handler so that
		// loading a proxy-enabled config enables it.
		configureProxyButton.setEnabled(false);
		configureProxyButton.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				// A new window is created on each click and prefilled with the current
				// proxySettings, which may be null.
				edgePreferencesProxySettingsWindow = new EdgePreferencesProxySettingsWindow();
				edgePreferencesProxySettingsWindow.RefreshData(proxySettings);
				edgePreferencesProxySettingsWindow.setModal(true);
				edgePreferencesProxySettingsWindow.show();
				// Only the save command replaces proxySettings, so closing the window without
				// saving keeps the earlier settings.
				edgePreferencesProxySettingsWindow.setAfterSaveCommand(new Command() {

					@Override
					public void execute() {
						proxySettings = edgePreferencesProxySettingsWindow
								.getProxySettingsModel();
					}
				});
			}
		});
		HBoxLayoutContainer proxyContainer = new HBoxLayoutContainer();
		proxyContainer.ensureDebugId("2572da49-1bf7-4416-a3b7-e187be855144");
		proxyContainer.add(cbUseProxy, new BoxLayoutContainer.BoxLayoutData(new Margins(5, 0, 0,
				0)));
		proxyContainer.add(configureProxyButton, new BoxLayoutContainer.BoxLayoutData(
				new Margins(0, 0, 10, 10)));
		lcCloudSettingsContainer.add(proxyContainer);
	}
	/**
	 * Only sets the flag; the checkbox and the button are not changed.
	 */
	public void setProxyFieldsEnabled(boolean enabled) {
		setUseProxy(enabled);
	}
	
	
	
	public void setUseProxy(boolean useProxy) {
		this.useProxy = useProxy;
	}



	
	/**
	 * Refresh data when creating a new dialog to add a new cloud account entry or modifying exists cloud account entry.
	 * 
	 * @param in_CloudConfig: exist cloud account entry details. null if creating a new account entry.
	 */
	@Override
	public void refreshData(ArchiveCloudDestInfo in_CloudConfig) {
		// init as default value
		if (null == in_CloudConfig) {
			// A new entry only resets the flag; the fields keep their constructor defaults and
			// proxySettings is left as it was.
			this.useProxy = false;
			return;
		}

		// Null values are skipped, so the matching field keeps whatever it already held.
		if (null != in_CloudConfig.getcloudVendorURL()) {
			this.txtVendorURL.setValue(in_CloudConfig.getcloudVendorURL());
		}
		if (null != in_CloudConfig.getcloudVendorUserName()) {
			this.txtVendorAccountName.setValue(in_CloudConfig.getcloudVendorUserName());
		}
		if (null != in_CloudConfig.getcloudVendorPassword()) {
			this.txtVendorSecretKey.setValue(in_CloudConfig.getcloudVendorPassword());
		}
		// for proxy setting
		boolean bUseProxy = in_CloudConfig.iscloudUseProxy();
		if (bUseProxy) {
			this.useProxy = true;
			// Passing true fires the value-change handler, which enables the proxy button and sets
			// useProxy again.
			this.cbUseProxy.setValue(true, true);
			proxySettings = new ProxySettings();     
			proxySettings.setUseProxy(true);
			proxySettings.setProxyServerName(in_CloudConfig.getcloudProxyServerName() ); 
			// The stored port is converted through Long and narrowed to int for ProxySettings.
			proxySettings.setProxyServerPort(Long.valueOf(in_CloudConfig.getcloudProxyPort()).intValue());
			proxySettings.setProxyRequiresAuth(in_CloudConfig.iscloudProxyRequireAuth());
			proxySettings.setProxyUserName(in_CloudConfig.getcloudProxyUserName());
			proxySettings.setProxyPassword(in_CloudConfig.getcloudProxyPassword());
		} else {
			this.cbUseProxy.setValue(false, true);
			this.useProxy = false;
			// Clearing proxySettings keeps populateValues from writing stale proxy details for a
			// config without a proxy.
			proxySettings = null;
		}	
		if (null != in_CloudConfig.getcloudBucketName()) {
			this.txtBucketName.setValue(in_CloudConfig.getcloudBucketName());
			// Both forms of the name are kept so that populateValues can tell whether the user
			// renamed the container.
			encodeBucketForEdge = in_CloudConfig.getEncodedCloudBucketName();
			loadedBucketName = in_CloudConfig.getcloudBucketName();
		}

	}
	
	@Override
	public boolean validate(boolean validateBucket){
		
		// Checks run URL, account, key, proxy, container; the first failure marks that field and
		// returns false, so only one error shows at a time.
		if(txtVendorURL.getValue()==null || txtVendorURL.getValue().length()>MAX_VALUE_LENGTH){
			txtVendorURL.markInvalid(UIContext.Constants.EnterValidURLMessage());
			return false;
		}else if(txtVendorAccountName.getValue()==null || txtVendorAccountName.getValue().length()>MAX_VALUE_LENGTH){
			txtVendorAccountName.markInvalid(UIContext.Constants.EnterValidAccountNameMessage());
			return false;
		}else if(txtVendorSecretKey.getValue()==null || txtVendorSecretKey.getValue().length()>MAX_VALUE_LENGTH ){
			txtVendorSecretKey.markInvalid(UIContext.Constants.EnterValidSecretKeyMessage());
			return false;
		}else if(cbUseProxy.getValue()==true && proxySettings==null){
			cbUseProxy.markInvalid(uiConstants.configureProxyMsg());
			Gxt3Factory.showErrorMessageBox(uiConstants.configureProxyMsg());
			return false;
		}else if(txtBucketName.getValue()==null || txtBucketName.getValue().length()>40){
			txtBucketName.markInvalid(UIContext.Constants.SelectContainerMessage());
			return false;
		}
		return true;
	}


	@Override
	public void populateValues(ArchiveCloudDestInfo archiveCloudConfigInfo) {
		archiveCloudConfigInfo.setcloudVendorURL(txtVendorURL.getValue());
		archiveCloudConfigInfo.setcloudVendorUserName(txtVendorAccountName.getValue());
		archiveCloudConfigInfo.setcloudVendorPassword(txtVendorSecretKey.getValue());
		
		// Proxy fields are written only when settings exist and are enabled; otherwise those
		// fields of the passed object keep their previous values.
		if (proxySettings != null && proxySettings.isUseProxy() )
		{
			archiveCloudConfigInfo.setcloudProxyServerName(proxySettings.getProxyServerName());
			archiveCloudConfigInfo.setcloudProxyPort(proxySettings.getProxyServerPort());
			archiveCloudConfigInfo.setcloudProxyUserName(proxySettings.getProxyUserName());
			archiveCloudConfigInfo.setcloudProxyPassword(proxySettings.getProxyPassword());
			archiveCloudConfigInfo.setcloudProxyRequireAuth(proxySettings.isProxyRequiresAuth());
			archiveCloudConfigInfo.setcloudUseProxy(useProxy);
		}	
		archiveCloudConfigInfo.setcloudBucketName(txtBucketName.getValue()!=null ? txtBucketName.getValue() : null);
		// The encoded name is reused only for an unchanged name: loaded "backup" kept as "backup"
		// passes encodeBucketForEdge, but renamed to "backup2" it sends null.
		archiveCloudConfigInfo.setEncodedCloudBucketName(txtBucketName.getValue() != null && txtBucketName.getValue().equals(loadedBucketName) ? encodeBucketForEdge : null);
	}


}
