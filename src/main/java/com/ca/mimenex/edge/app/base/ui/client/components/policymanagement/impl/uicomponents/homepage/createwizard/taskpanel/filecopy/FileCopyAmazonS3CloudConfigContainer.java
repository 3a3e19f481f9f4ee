/*
 * Builds the cloud destination form for an S3-style file-copy target: endpoint or region, access
 * key, secret key, optional proxy, bucket name and a reduced-redundancy option. The vendor type
 * given to the constructor decides whether the user types an endpoint URL or picks a region while
 * the URL is fixed. refreshData loads an ArchiveCloudDestInfo into the fields and rebuilds
 * proxySettings, which the proxy window replaces after a save. validate checks the fields in order
 * and stops at the first failure, and populateValues writes them back. The proxy checkbox, the
 * window and the saved config share useProxy and proxySettings.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.CloudSubVendorType;
import com.ca.arcflash.webservice.data.PM.ProxySettings;
import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting.EdgePreferencesProxySettingsWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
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
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public class FileCopyAmazonS3CloudConfigContainer extends MyVerticalLayoutContainer implements IFileCopyCloudSettings
{
	private MyVerticalLayoutContainer lcCloudSettingsContainer;
	
	private TextField txtVendorURL;
	private TextField txtVendorAccessKeyId;
	private PasswordField txtVendorSecretKey;
	private CheckBox cbUseProxy;
	/**
	 * Follows the proxy checkbox through its change handler, and is also set by refreshData and
	 * setUseProxy; populateValues writes it out only together with the other proxy fields.
	 */
	private boolean useProxy=false;
	private TextField txtBucketName;
	private LabelToolItem lblRefresh;
	private StringComboBox cmbRegion;
	private CheckBox rrsProxy;
	private TextButton configureProxyButton;
	protected EdgePreferencesProxySettingsWindow edgePreferencesProxySettingsWindow;
	/**
	 * Stays null until a config with a proxy is loaded or the proxy window is saved; validate
	 * fails while the checkbox is ticked and this is still null.
	 */
	private ProxySettings proxySettings;
	/**
	 * Compared with CloudSubVendorType values to choose between the URL field and the region box,
	 * and to decide whether a region is required.
	 */
	private int cloudSubVendorType;
	
	public FileCopyAmazonS3CloudConfigContainer(int cloudSubVendorType) {
		this.cloudSubVendorType = cloudSubVendorType;
		lcCloudSettingsContainer = new MyVerticalLayoutContainer();
		lcCloudSettingsContainer.ensureDebugId("65268508-a629-4441-8940-7481c397aa5f");
		
		txtVendorURL = new TextField();
		txtVendorURL.ensureDebugId("DB0AD1E6-9C27-41f9-A10B-4D11420B2499");
		txtVendorURL.setWidth(380);
		txtVendorURL.setAllowBlank(false);
		txtVendorURL.setEmptyText(uiConstants.enterCloudUrl());
		txtVendorURL.addValidator(new MaxLengthValidator(MAX_VALUE_LENGTH));
		
		cmbRegion = new StringComboBox();
		Gxt3Factory.setUnEditable(cmbRegion);
		cmbRegion.ensureDebugId("AAD66F73-9781-4bc0-BB7C-F0977614C598");
		cmbRegion.setWidth(380);
		cmbRegion.setAllowBlank(false);
		cmbRegion.setEmptyText(uiConstants.enterBucketRegion());
		cmbRegion.setToolTip(UIContext.Constants.CloudRegionNameTooltip());
		// The region is kept and written back as the displayed string itself, so these names must
		// match what stored configs contain.
		cmbRegion.add("AP_Singapore");
		cmbRegion.add("EU_Ireland");
		cmbRegion.add("US_Standard");
		cmbRegion.add("US_West(Northern California)");		
		cmbRegion.add("AP_Tokyo");
		cmbRegion.add("US_West(Oregon)");
		cmbRegion.add("SA_East(Sao Paulo)");
		
		// S3-compatible vendors see only the URL field; any other type sees the region box, and
		// the hidden URL field gets a fixed endpoint so the URL check in validate still passes.
		if( cloudSubVendorType == CloudSubVendorType.AmazonS3Compatible.getValue() )
		{
			lcCloudSettingsContainer.add(FileCopyUtils.addWidget(UIContext.Constants.CloudVendorURL(), txtVendorURL,MAX_LABEL_WIDTH));	
		}
		else
		{
			lcCloudSettingsContainer.add(FileCopyUtils.addWidget(UIContext.Constants.cloudRegion(), cmbRegion,MAX_LABEL_WIDTH));
			txtVendorURL.setValue("s3.amazonaws.com");
		}
		
		txtVendorAccessKeyId = new TextField();
		// Turns off browser autocomplete so stored entries are not offered for the key id.
		txtVendorAccessKeyId.getElement().setAttribute("autocomplete", "off" );
		txtVendorAccessKeyId.ensureDebugId("C81FF894-B8B1-43a2-A1B4-F0557290B3FF");
		txtVendorAccessKeyId.setWidth(280);
		txtVendorAccessKeyId.setAllowBlank(false);
		txtVendorAccessKeyId.setEmptyText(uiConstants.enterKeyId());
		txtVendorAccessKeyId.addValidator(new MaxLengthValidator(MAX_VALUE_LENGTH));
		txtVendorAccessKeyId.setToolTip(UIContext.Constants.CloudAccessKeyTooltip());
		lcCloudSettingsContainer.add(FileCopyUtils.addWidget(UIContext.Constants.CloudAccessKey(), txtVendorAccessKeyId,MAX_LABEL_WIDTH));
		
		txtVendorSecretKey = Gxt3Factory.createPasswordField();
		txtVendorSecretKey.ensureDebugId("72698BA1-FCEF-49e3-8C67-A45DBF1A8CB2");
		txtVendorSecretKey.setWidth(380);
		txtVendorSecretKey.setAllowBlank(false);
		txtVendorSecretKey.setEmptyText(uiConstants.enterKey());
		txtVendorSecretKey.addValidator(new MaxLengthValidator(MAX_VALUE_LENGTH));
		txtVendorSecretKey.setToolTip(UIContext.Constants.CloudSecretKeyTooltip());
		// The "new-password" hint keeps the browser from filling in a saved password here.
		txtVendorSecretKey.getElement().setAttribute("autocomplete", "new-password" );
		lcCloudSettingsContainer.add(FileCopyUtils.addWidget(UIContext.Constants.CloudSecretKey(), txtVendorSecretKey,MAX_LABEL_WIDTH));
		
		// Both helpers append rows to lcCloudSettingsContainer, so this call order sets the row
		// order: credentials, proxy, then bucket and storage options.
		defineProxySettingsSection();
		
		defineAdvancedFields();
		
		add(lcCloudSettingsContainer);
	}
	
	
	private void defineAdvancedFields() 
	{
		txtBucketName = new TextField();
		txtBucketName.ensureDebugId("8F679AC8-1CF8-437f-AF25-1F970B15D332");
		txtBucketName.setWidth(280);
		txtBucketName.setEmptyText(uiConstants.enterBucketName());
		txtBucketName.setToolTip(UIContext.Constants.CloudBucketNameTooltip());
		
		lcCloudSettingsContainer.add(FileCopyUtils.addWidget(UIContext.Constants.CloudBucketName(), txtBucketName,MAX_LABEL_WIDTH));
		
		lblRefresh=new LabelToolItem();
		lblRefresh.ensureDebugId("5daeb98c-56c0-4ac4-9669-d98bcdc2769a");
		// The hint text is built by joining several constants and one UIContext field with no
		// separators.
		lblRefresh.setLabel(UIContext.Constants.cloudArchiveBucketLabel()+UIContext.cloudBucketMimeNexLabel+
				UIContext.Constants.cloudHostName()+UIContext.Constants.cloudArchiveBucketExtentionLabel());
		lcCloudSettingsContainer.add(FileCopyUtils.addWidget("", lblRefresh,MAX_LABEL_WIDTH));
		
		rrsProxy=new CheckBox();
		rrsProxy.ensureDebugId("C9FB1E55-7CCD-42f2-A68A-33FAE84B070D");
        rrsProxy.setValue(false);
        rrsProxy.setBoxLabel(UIContext.Constants.RrsLable());
        // The fixed label width of 153 is passed directly instead of MAX_LABEL_WIDTH, which the
        // other rows use.
        final HBoxLayoutContainer rssField = FileCopyUtils.createFormLayout(ComponentPolicyManagement.UISTRINGS.amazons3StorageLabel(), rrsProxy,153);
        lcCloudSettingsContainer.add(rssField,MyVerticalLayoutContainer.getLayoutData(new Margins(20, 0, 0, 0)));
	}


	@Override
	public MyVerticalLayoutContainer getLcCloudSettingsContainer(){
		return lcCloudSettingsContainer;
	}
	
	
	private void defineProxySettingsSection() {	
		cbUseProxy = new CheckBox();
		cbUseProxy.ensureDebugId("D0CA2976-C5AE-4de5-9378-DCE626EF2789");
		cbUseProxy.setBoxLabel(uiConstants.enableProxySettings());
		cbUseProxy.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
	            public void onValueChange(ValueChangeEvent<Boolean> event) {
	            	// The settings button is enabled only while the box is ticked, and useProxy
	            	// takes the same value.
	            	configureProxyButton.setEnabled(event.getValue());
	            	if(event.getValue())
	            		useProxy=true;
	            	else
	            		useProxy=false;
	            }

	            });
		
		configureProxyButton = new TextButton(uiConstants.proxySettingsLabel());			
		configureProxyButton.ensureDebugId("ada4987a-7c87-4831-90ed-7b57a535866b");
		// Starts disabled to match the unticked checkbox, since no change event has fired yet.
		configureProxyButton.setEnabled(false);
		configureProxyButton.addSelectHandler(new SelectEvent.SelectHandler(){
				@Override
				public void onSelect(SelectEvent event) 
				{			
					// A new window is made on each click and filled from the current
					// proxySettings, which may be null.
					edgePreferencesProxySettingsWindow = new EdgePreferencesProxySettingsWindow();
					edgePreferencesProxySettingsWindow.RefreshData(proxySettings);
					edgePreferencesProxySettingsWindow.setModal(true);
					edgePreferencesProxySettingsWindow.show();
					// Only a save copies the window's model back; closing without saving leaves
					// proxySettings unchanged.
					edgePreferencesProxySettingsWindow.setAfterSaveCommand(new Command()
				    {
				        @Override
				        public void execute()
				        {
				        		proxySettings = edgePreferencesProxySettingsWindow.getProxySettingsModel();
				        }
				     });
				}
		});
			
		HBoxLayoutContainer proxyContainer = new HBoxLayoutContainer();
		proxyContainer.ensureDebugId("2572da49-1bf7-4416-a3b7-e187be855144");
		proxyContainer.add(cbUseProxy, new BoxLayoutContainer.BoxLayoutData(new Margins(5, 0, 0, 0)));
		proxyContainer.add(configureProxyButton, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 10)));
		
		lcCloudSettingsContainer.add(proxyContainer);
	}
	
	/**
	 * Changes only the flag; the checkbox and button keep their current state.
	 */
	public void setUseProxy(boolean useProxy) {
		this.useProxy = useProxy;
	}


	@Override
	public void refreshData(ArchiveCloudDestInfo cloudConfig) {

		// A null config resets only the proxy flag; the fields keep whatever they held.
		if (cloudConfig == null)
		{
			useProxy=false;
			return;
		}
		
		// assign to textboxes
		if (cloudConfig.getcloudVendorURL()!= null)
			txtVendorURL.setValue(cloudConfig.getcloudVendorURL());
		// Each field is set only when the config has a value, so a null leaves the current or
		// preset text, such as the fixed endpoint, in place.
		if (cloudConfig.getcloudVendorUserName()!= null)
			txtVendorAccessKeyId.setValue(cloudConfig.getcloudVendorUserName());
		if (cloudConfig.getcloudVendorPassword()!= null)
			txtVendorSecretKey.setValue(cloudConfig.getcloudVendorPassword());
		
		boolean bUseProxy = cloudConfig.iscloudUseProxy();
		if( bUseProxy )
		{	
			useProxy=true;
			// Passing true fires the change event, so the handler also enables the settings
			// button.
			cbUseProxy.setValue(true,true);
			//Pre-populate the Proxy Settings window
			proxySettings = new ProxySettings();
			proxySettings.setUseProxy(true);
			proxySettings.setProxyServerName(cloudConfig.getcloudProxyServerName());
			// The stored port is read through Long and narrowed to int for the window's model.
			proxySettings.setProxyServerPort(Long.valueOf(cloudConfig.getcloudProxyPort()).intValue());
			proxySettings.setProxyRequiresAuth(cloudConfig.iscloudProxyRequireAuth());
			proxySettings.setProxyUserName(cloudConfig.getcloudProxyUserName());
			proxySettings.setProxyPassword(cloudConfig.getcloudProxyPassword());
		}
		else
		{
			cbUseProxy.setValue(false,true);
			useProxy=false;
			// Cleared so that ticking the box again makes validate ask for a proxy setup.
			proxySettings = null;
		}
		
		if( cloudConfig.getcloudBucketName()!=null )
		{
			txtBucketName.setValue(cloudConfig.getcloudBucketName());
			// The region is loaded only when a bucket name is present.
			cmbRegion.setValue(cloudConfig.getcloudBucketRegionName());
		}
		
		Long useRRSFlag = cloudConfig.getRRSFlag();
		// A flag of 1 ticks the box and any other value clears it; populateValues writes back 1 or
		// 0.
		if( useRRSFlag == 1 )
		{
			rrsProxy.setValue(true);
		}
		else
		{
			rrsProxy.setValue(false);
		}
	}


	@Override
	public boolean validate(boolean validateBucket) 
	{
		// Checks run in a fixed order: URL, region, key id, secret key, proxy, bucket. The first
		// failing field is marked and false is returned, so later fields are not checked.
		if(txtVendorURL.getValue()== null || txtVendorURL.getValue().length() > MAX_VALUE_LENGTH)
		{
				txtVendorURL.markInvalid(UIContext.Constants.EnterValidURLMessage());
				return false;
		}
		
		if( cloudSubVendorType == CloudSubVendorType.AmazonS3.getValue() )
		{
			// A region is required only for the plain AmazonS3 type; S3-compatible targets rely on
			// the URL instead.
			if( cmbRegion.getValue() == null )
			{
				cmbRegion.markInvalid(UIContext.Constants.SelectRegionMessage());
				return false;
			}
		}
		
		if(txtVendorAccessKeyId.getValue()== null || txtVendorAccessKeyId.getValue().length() > MAX_VALUE_LENGTH)
		{
			txtVendorAccessKeyId.markInvalid(UIContext.Constants.EnterValidAccessKeyMessage());
			return false;
		}
		
		if(txtVendorSecretKey.getValue()== null || txtVendorSecretKey.getValue().length() > MAX_VALUE_LENGTH)
		{
			txtVendorSecretKey.markInvalid(UIContext.Constants.EnterValidSecretKeyMessage());
			return false;
		}
		else if(cbUseProxy.getValue() && proxySettings == null)
		{
			cbUseProxy.markInvalid(uiConstants.configureProxyMsg());
			Gxt3Factory.showErrorMessageBox(uiConstants.configureProxyMsg());
			return false;
		}
		
		// Bucket names here are limited to 40 characters, not MAX_VALUE_LENGTH.
		if(txtBucketName.getValue()== null || txtBucketName.getValue().length() > 40)
		{
			txtBucketName.markInvalid(UIContext.Constants.SelectBucketMessage());
			return false;
		}
		
		return true;
	}


	@Override
	public void populateValues(ArchiveCloudDestInfo archiveCloudConfigInfo) 
	{
		archiveCloudConfigInfo.setcloudVendorURL(txtVendorURL.getValue());
		archiveCloudConfigInfo.setcloudVendorUserName(txtVendorAccessKeyId.getValue());
		archiveCloudConfigInfo.setcloudVendorPassword(txtVendorSecretKey.getValue());
		
		// Proxy fields, including the use flag, are written only when proxySettings exists and
		// says to use a proxy; otherwise the target keeps its earlier proxy values.
		if((proxySettings != null && proxySettings.isUseProxy())){
		archiveCloudConfigInfo.setcloudProxyServerName(proxySettings.getProxyServerName());
	    archiveCloudConfigInfo.setcloudProxyPort(proxySettings.getProxyServerPort());
	    archiveCloudConfigInfo.setcloudProxyUserName(proxySettings.getProxyUserName());
	    archiveCloudConfigInfo.setcloudProxyPassword(proxySettings.getProxyPassword());
		archiveCloudConfigInfo.setcloudProxyRequireAuth(proxySettings.isProxyRequiresAuth());
		archiveCloudConfigInfo.setcloudUseProxy(useProxy);
		}
		archiveCloudConfigInfo.setcloudBucketName(txtBucketName.getValue()!=null ? txtBucketName.getValue() : null);
		// The encoded bucket name is set to the same string as the plain bucket name.
		archiveCloudConfigInfo.setEncodedCloudBucketName(archiveCloudConfigInfo.getcloudBucketName());
		// The region is written even for S3-compatible targets, where the region box is not shown.
		archiveCloudConfigInfo.setcloudBucketRegionName(cmbRegion.getValue());
		
		// The checkbox is stored as a Long flag, 1 when ticked and 0 otherwise, matching what
		// refreshData reads.
		if(rrsProxy.getValue()){
		    archiveCloudConfigInfo.setRRSFlag(Long.valueOf("1"));
		}else{
			archiveCloudConfigInfo.setRRSFlag(Long.valueOf("0"));
		}
	}

}
