/*
 * Edits a Eucalyptus cloud destination for file copy: endpoint URL, query id, secret key and
 * bucket name, each laid out as a labelled row in one inner container. refreshData copies a stored
 * ArchiveCloudDestInfo into the fields, validate checks them one by one, and populateValues writes
 * them back with a proxy flag that has no field of its own. The bucket name loaded by refreshData
 * is remembered, so its encoded form is written back only while the user has left the bucket
 * unchanged.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common.IFileCopyCloudSettings;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public class FileCopyEucalyptusCloudConfigContainer extends MyVerticalLayoutContainer implements IFileCopyCloudSettings
{
  private MyVerticalLayoutContainer lcCloudSettingsContainer;
  private TextField txtVendorURL;
  private LabelField vendorURLHelpText;
  private TextField txtVendorQueryId;
  private PasswordField txtVendorSecretKey;
  /**
   * Has no control on this panel; setUseProxy sets it, refreshData(null) resets it to false, and
   * populateValues copies it out.
   */
  private boolean useProxy = false;
  private TextField txtBucketName;
  private LabelToolItem lblRefresh;
  /**
   * The encoded bucket name is kept exactly as it was loaded and written back only while the
   * bucket field still holds the loaded name.
   */
  private String encodeBucketForEdge;
  /**
   * Holds the bucket name as last loaded by refreshData; populateValues compares the bucket field
   * against it.
   */
  private String loadedBucketName;

  public FileCopyEucalyptusCloudConfigContainer(int cloudSubVendorType)
  {
    this.lcCloudSettingsContainer = new MyVerticalLayoutContainer();
    this.lcCloudSettingsContainer.ensureDebugId("976ae2f5-9978-44e5-b2e0-d8986a9f7fa5");

    this.txtVendorURL = new TextField();
    this.txtVendorURL.ensureDebugId("74AF968C-A9B8-4e8b-B3B6-C368DFC0E21B");
    this.txtVendorURL.setWidth(380);
    this.txtVendorURL.setAllowBlank(true);
    this.txtVendorURL.setEmptyText(this.uiConstants.enterCloudUrl());
    this.txtVendorURL.addValidator(new MaxLengthValidator(MAX_VALUE_LENGTH));
    // The URL starts as an empty string rather than null, so an untouched URL passes validate's
    // null check.
    this.txtVendorURL.setValue("");
    this.lcCloudSettingsContainer.add(FileCopyUtils.addWidget(UIContext.Constants.CloudVendorURL(), this.txtVendorURL,MAX_LABEL_WIDTH));

    this.vendorURLHelpText = new LabelField(UIContext.Constants.eucalyptusURLFormat());
    this.vendorURLHelpText.ensureDebugId("0aa39c41-8db2-441b-8640-37b606c28214");
    this.lcCloudSettingsContainer.add(FileCopyUtils.addWidget(" ", this.vendorURLHelpText,MAX_LABEL_WIDTH));

    this.txtVendorQueryId = new TextField();
    this.txtVendorQueryId.ensureDebugId("61AE39A4-41A3-4534-88FF-71718A51CE9F");
    this.txtVendorQueryId.setWidth(280);
    this.txtVendorQueryId.setAllowBlank(false);
    this.txtVendorQueryId.setEmptyText(this.uiConstants.enterQueryId());
    this.txtVendorQueryId.addValidator(new MaxLengthValidator(MAX_VALUE_LENGTH));
    this.txtVendorQueryId.setToolTip(UIContext.Constants.CloudEucalyptusQueryIdTooltip());
    // The "off" value here and "new-password" on the secret key ask the browser not to fill in
    // saved credentials.
    this.txtVendorQueryId.getElement().setAttribute("autocomplete", "off");
    this.lcCloudSettingsContainer.add(FileCopyUtils.addWidget(UIContext.Constants.CloudEucalyptusQueryId(), this.txtVendorQueryId,MAX_LABEL_WIDTH));

    this.txtVendorSecretKey = Gxt3Factory.createPasswordField();
    this.txtVendorSecretKey.ensureDebugId("F4D2E747-E9AA-4db6-B839-5493C659CFB3");
    this.txtVendorSecretKey.setWidth(380);
    this.txtVendorSecretKey.setAllowBlank(false);
    this.txtVendorSecretKey.addValidator(new MaxLengthValidator(MAX_VALUE_LENGTH));
    this.txtVendorSecretKey.setToolTip(UIContext.Constants.EucalyptusCloudSecretKeyTooltip());
    this.txtVendorSecretKey.getElement().setAttribute("autocomplete", "new-password");
    this.lcCloudSettingsContainer.add(FileCopyUtils.addWidget(UIContext.Constants.CloudEucalyptusSecretKey(), this.txtVendorSecretKey,MAX_LABEL_WIDTH));

    defineAdvancedFields();

    add(this.lcCloudSettingsContainer);
  }

  private void defineAdvancedFields() {
    this.txtBucketName = new TextField();
    this.txtBucketName.ensureDebugId("FA8A8BA9-D08B-4a47-88EB-FF2FFF1F0113");
    this.txtBucketName.setWidth(280);
    this.txtBucketName.setEmptyText(this.uiConstants.enterBucketName());
    this.txtBucketName.setToolTip(UIContext.Constants.CloudBucketNameTooltip());
    this.lcCloudSettingsContainer.add(FileCopyUtils.addWidget(UIContext.Constants.CloudBucketName(), this.txtBucketName,MAX_LABEL_WIDTH));

    this.lblRefresh = new LabelToolItem();
    this.lblRefresh.ensureDebugId("ef6290a2-ed08-4c98-b6c9-6c125ff39d1b");
    // The hint under the bucket field joins four localized and shared strings into one label.
    this.lblRefresh.setLabel(UIContext.Constants.cloudArchiveBucketLabel() + UIContext.cloudBucketMimeNexLabel + UIContext.Constants.cloudHostName() + UIContext.Constants.cloudArchiveBucketExtentionLabel());
    this.lcCloudSettingsContainer.add(FileCopyUtils.addWidget(" ", this.lblRefresh,MAX_LABEL_WIDTH));
  }

  public MyVerticalLayoutContainer getLcCloudSettingsContainer() {
    return this.lcCloudSettingsContainer;
  }

  public void setUseProxy(boolean useProxy)
  {
    this.useProxy = useProxy;
  }

  /**
   * A null config resets only the proxy flag and leaves the fields as they are. Otherwise each
   * non-null value replaces its field, and a null value keeps what the field already held.
   */
  public void refreshData(ArchiveCloudDestInfo in_CloudConfig) {
    if (in_CloudConfig == null) {
      this.useProxy = false;
    }
    else {
      if (in_CloudConfig.getcloudVendorURL() != null) {
        this.txtVendorURL.setValue(in_CloudConfig.getcloudVendorURL());
      }

      if (in_CloudConfig.getcloudVendorUserName() != null) {
        this.txtVendorQueryId.setValue(in_CloudConfig.getcloudVendorUserName());
      }

      if (in_CloudConfig.getcloudVendorPassword() != null) {
        this.txtVendorSecretKey.setValue(in_CloudConfig.getcloudVendorPassword());
      }

      // The encoded and loaded bucket names are stored together only when a bucket name is
      // present, so a config without one keeps any pair loaded earlier.
      if (in_CloudConfig.getcloudBucketName() != null) {
        this.txtBucketName.setValue(in_CloudConfig.getcloudBucketName());
        this.encodeBucketForEdge = in_CloudConfig.getEncodedCloudBucketName();
        this.loadedBucketName = in_CloudConfig.getcloudBucketName();
      }
    }
  }

  /**
   * Checks the fields in a fixed order and stops at the first failure, marking only that field.
   * Only null or over-long values are rejected, so an empty string passes. The bucket limit is 40
   * rather than MAX_VALUE_LENGTH, so a 41-character bucket name fails with the select-bucket
   * message once the other fields pass.
   */
  public boolean validate(boolean validateBucket)
  {
    if (this.txtVendorURL.getValue() == null || this.txtVendorURL.getValue().length() > MAX_VALUE_LENGTH) {
      this.txtVendorURL.markInvalid(UIContext.Constants.EnterValidURLMessage());
      return false;
    }if (this.txtVendorQueryId.getValue() == null || this.txtVendorQueryId.getValue().length() > MAX_VALUE_LENGTH) {
      this.txtVendorQueryId.markInvalid(UIContext.Constants.EnterValidQueryIdMessage());
      return false;
    }if (this.txtVendorSecretKey.getValue() == null || this.txtVendorSecretKey.getValue().length() > MAX_VALUE_LENGTH) {
      this.txtVendorSecretKey.markInvalid(UIContext.Constants.EucalyptusEnterValidSecretKeyMessage());
      return false;
    }if (this.txtBucketName.getValue() == null || this.txtBucketName.getValue().length() > 40) {
      this.txtBucketName.markInvalid(UIContext.Constants.SelectBucketMessage());
      return false;
    }

    return true;
  }

  public void populateValues(ArchiveCloudDestInfo archiveCloudConfigInfo) {
    if (archiveCloudConfigInfo == null) {
      archiveCloudConfigInfo = new ArchiveCloudDestInfo();
    }
    archiveCloudConfigInfo.setcloudVendorURL(this.txtVendorURL.getValue());
    archiveCloudConfigInfo.setcloudVendorUserName(this.txtVendorQueryId.getValue());
    archiveCloudConfigInfo.setcloudVendorPassword(this.txtVendorSecretKey.getValue());
    archiveCloudConfigInfo.setcloudUseProxy(this.useProxy);
    archiveCloudConfigInfo.setcloudBucketName(this.txtBucketName.getValue() != null ? this.txtBucketName.getValue() : null);
    // For example, with "sales" loaded and encoded form E, an unchanged field writes E, while a
    // field renamed to "sales2" or cleared writes null.
    archiveCloudConfigInfo.setEncodedCloudBucketName(this.txtBucketName.getValue() != null && this.txtBucketName.getValue().equals(this.loadedBucketName) ? this.encodeBucketForEdge : null);
  }
}
