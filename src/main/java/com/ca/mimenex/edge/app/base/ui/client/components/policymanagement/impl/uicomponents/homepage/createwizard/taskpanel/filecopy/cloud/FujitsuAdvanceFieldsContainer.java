/*
 * A wizard panel that collects a container name, carries it to and from an ArchiveCloudDestInfo,
 * and checks it with an Azure-specific validation RPC before the wizard may continue. applyValue
 * stores the loaded name and its encoded form, and buildValue sends the encoded form back only
 * while the field still matches the loaded name, so applyValue must come first. validate stops a
 * null value locally, then hands the name to verifyBucketNameWithCloud, which turns the server's
 * numeric status into either success or an error box plus failure.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy.cloud;

import com.ca.arcflash.ui.client.ArchiveToCloudErrors;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.login.LoginService;
import com.ca.arcflash.ui.client.login.LoginServiceAsync;
import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy.FileCopyUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public class FujitsuAdvanceFieldsContainer extends MyVerticalLayoutContainer implements HasAsyncValidateValue<ArchiveCloudDestInfo>{

	/**
	 * The only source of the container name for buildValue and validate.
	 */
	private TextField txtBucketName;	
	private LabelToolItem lblRefresh;
	/**
	 * Written together with loadedBucketName, and only by applyValue.
	 */
	private String encodeBucketForEdge;
	private String loadedBucketName;
	/**
	 * Unlike commonConstants this proxy is an instance field, so each panel creates its own.
	 */
	final LoginServiceAsync service = GWT.create(LoginService.class);
	private static final UIConstants commonConstants = GWT.create(UIConstants.class);
	
	public FujitsuAdvanceFieldsContainer()
	{
		MyVerticalLayoutContainer advSettingContainer = new MyVerticalLayoutContainer();
		txtBucketName = new TextField();
		txtBucketName.ensureDebugId("004b9eee-f83f-4c90-82a2-916c411c89c6");
		txtBucketName.setWidth(250);
		txtBucketName.setToolTip(UIContext.Constants.azureContainerTooltip());
		advSettingContainer.add(FileCopyUtils.addWidget(UIContext.Constants.azureContainer(), txtBucketName,200));
		lblRefresh = new LabelToolItem();
		lblRefresh.ensureDebugId("7f5e804f-2380-4760-85c1-c449732beb3c");
		lblRefresh.setLabel(UIContext.Constants.azureArchiveContainerLabel()+UIContext.cloudBucketMimeNexLabel+UIContext.Constants.cloudHostName()+UIContext.Constants.cloudArchiveBucketExtentionLabel());		
		advSettingContainer.add(FileCopyUtils.addWidget(" ", lblRefresh,200));	
		add(advSettingContainer);
	}

	@Override
	public void buildValue(ArchiveCloudDestInfo archiveCloudConfigInfo) 
	{
		// The encoded name from applyValue is sent back only while the field still holds the
		// loaded bucket name.
		archiveCloudConfigInfo.setcloudBucketName(txtBucketName.getValue() != null ? txtBucketName.getValue() : null);
		archiveCloudConfigInfo.setEncodedCloudBucketName(txtBucketName.getValue() != null && txtBucketName.getValue().equals(loadedBucketName) ? encodeBucketForEdge : null);	  
	}
	
	@Override
	public void applyValue(ArchiveCloudDestInfo in_CloudConfig) 
	{
		// A config without a container name leaves the field and both remembered names unchanged.
		if (in_CloudConfig.getcloudBucketName()!= null){
			txtBucketName.setValue(in_CloudConfig.getcloudBucketName());
			encodeBucketForEdge = in_CloudConfig.getEncodedCloudBucketName();
			loadedBucketName = in_CloudConfig.getcloudBucketName();
		}
	}

	@Override
	public void validate(final AsyncCallback<Void> callback) 
	{
		AlertMessageBox msgError = new AlertMessageBox(commonConstants.error(), "");
		msgError.setModal(true);
		msgError.setMinWidth(100);
		// Only null is rejected here; any other text goes on to the server check.
		if (txtBucketName.getValue() == null)
		{
			msgError.setMessage(FileCopyUtils.asSafeHtml(UIContext.Constants.SelectContainerMessage() ));
			msgError.show();
			// Failure carries a null cause because the message has already been shown.
			callback.onFailure(null);
			return;
		}
		String bucketName = txtBucketName.getValue();
		verifyBucketNameWithCloud(bucketName, callback);
	}

	private void verifyBucketNameWithCloud(String bucketName, final AsyncCallback<Void> callback) 
	{
		// The callback below is the only place the wizard learns the outcome; validate returns
		// before the answer arrives.
		service.validateBucketNameForAzure(bucketName,true, new AsyncCallback<Long>() {

			@Override
			public void onFailure(Throwable caught) 
			{
				AlertMessageBox msgError = new AlertMessageBox(commonConstants.error(), "");
				msgError.setModal(true);
				msgError.setMinWidth(400);

				// Business failures show their own message; other failures have their raw message
				// mapped through ArchiveToCloudErrors. A failed RPC blocks the step.
				String msg = caught instanceof BusinessLogicException ? ((BusinessLogicException)caught).getDisplayMessage() : ArchiveToCloudErrors.getMessage(caught.getMessage());
				msgError.setMessage(FileCopyUtils.asSafeHtml(msg));
				msgError.show();
				callback.onFailure(null);
				return;
			}

			@Override
			public void onSuccess(Long result) 
			{
				AlertMessageBox msgError = new AlertMessageBox(commonConstants.error(), "");
				msgError.setModal(true);
				msgError.setMinWidth(400);

				// Status 0 passes, -1 shows the special-character message, -2 shows the
				// verification-failed message, and any other code, such as 7, is looked up as
				// "AzError_7" in ArchiveToCloudErrors.
				if (result == -1)
				{
					msgError.setMessage(FileCopyUtils.asSafeHtml(UIContext.Constants.azureBucketNameInvalidSpecialChar()));
					msgError.show();
					callback.onFailure(null);
					return;
				}
				else if (result == 0)
				{
					// The single success path; the alert box built above is never shown.
					callback.onSuccess(null);
					return;
				}
				
				else if (result == -2)
				{
					msgError.setMessage(FileCopyUtils.asSafeHtml(UIContext.Constants.azureBucketVerificationFailed()));
					msgError.show();
					callback.onFailure(null);
				}
				
				else
				{
					msgError.setMessage(FileCopyUtils.asSafeHtml(ArchiveToCloudErrors.getMessage("AzError_" + result)));
					msgError.show();
					callback.onFailure(null);
				}
			}
		});
	}
}
