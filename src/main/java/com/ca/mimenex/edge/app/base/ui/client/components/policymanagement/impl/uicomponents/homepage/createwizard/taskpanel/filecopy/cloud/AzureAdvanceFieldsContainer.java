/*
 * Azure destination fields for a cloud file copy target: a single container name field plus a hint
 * label. applyValue records the loaded container name together with its encoded form, and
 * buildValue returns that encoded form only while the field still shows the same name. validate
 * rejects a missing name locally and otherwise has the login service check it. It shows an alert
 * box for each failure and completes the caller's callback once.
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

public class AzureAdvanceFieldsContainer extends MyVerticalLayoutContainer implements HasAsyncValidateValue<ArchiveCloudDestInfo> {
    private TextField txtBucketName;
    private LabelToolItem lblRefresh;
    /**
     * Encoded name loaded from the saved configuration; buildValue writes it back only while the
     * field still holds the loaded container name, and it stays null until a config with a
     * container name is applied.
     */
    private String encodeBucketForEdge;
    /**
     * Container name from the last applied config. buildValue compares the current field value
     * against it to decide whether encodeBucketForEdge still applies.
     */
    private String loadedBucketName;
    
    private static final UIConstants commonConstants = GWT.create( UIConstants.class );
    /**
     * GWT.create runs per instance here, so each container gets its own RPC proxy.
     */
    final LoginServiceAsync service = GWT.create(LoginService.class);
    
    public AzureAdvanceFieldsContainer(){
        MyVerticalLayoutContainer advSettingContainer = new MyVerticalLayoutContainer();
        
        txtBucketName = new TextField();
        txtBucketName.ensureDebugId("c868d9a2-956e-4fad-aa05-db0a928a8e24");
        txtBucketName.setWidth(250);
        txtBucketName.setToolTip(UIContext.Constants.azureContainerTooltip());
        advSettingContainer.add(FileCopyUtils.addWidget(UIContext.Constants.azureContainer(), txtBucketName, 200));
        
        lblRefresh = new LabelToolItem();
        lblRefresh.ensureDebugId("eaea9514-72e0-4898-a402-7efb3faf9d0a");
        // The label text is built from constants only and includes no host name fetched from the
        // server.
        lblRefresh.setLabel(UIContext.Constants.azureArchiveContainerLabel()+UIContext.cloudBucketMimeNexLabel+UIContext.Constants.cloudHostName()+UIContext.Constants.cloudArchiveBucketExtentionLabel());
      advSettingContainer.add(FileCopyUtils.addWidget(" ", lblRefresh, 200));
      
      this.add(advSettingContainer);
        
    }

    @Override
    public void buildValue( ArchiveCloudDestInfo archiveCloudConfigInfo ) {
        archiveCloudConfigInfo.setcloudBucketName(txtBucketName.getValue() != null ? txtBucketName.getValue() : null);
        // Example: a config loaded with container "backups" and encoded name E gives E back while
        // the field reads "backups". Once the user types "archive", the encoded name becomes null.
        archiveCloudConfigInfo.setEncodedCloudBucketName(txtBucketName.getValue() != null && txtBucketName.getValue().equals(loadedBucketName) ? encodeBucketForEdge : null);
    }

    @Override
    public void applyValue( ArchiveCloudDestInfo in_CloudConfig ) {
        // When the config has no container name, the field and both remembered values keep their
        // previous contents.
        if(in_CloudConfig.getcloudBucketName() != null ){
                txtBucketName.setValue(in_CloudConfig.getcloudBucketName());
                encodeBucketForEdge = in_CloudConfig.getEncodedCloudBucketName();
                loadedBucketName = in_CloudConfig.getcloudBucketName();
            }

    }

    @Override
    public void validate( AsyncCallback<Void> callback ) {
    	// The alert is built up front with a 100-pixel minimum width, but it is shown only when
    	// the name is missing.
    	AlertMessageBox msgError = new AlertMessageBox(commonConstants.error(), "");
    	msgError.setModal(true);
    	msgError.setMinWidth(100);
        
        // A missing name fails at once with onFailure(null) and makes no server call.
        if (txtBucketName.getValue() == null) {
        	msgError.setMessage(FileCopyUtils.asSafeHtml(UIContext.Constants.SelectContainerMessage()));
        	msgError.show();
            callback.onFailure(null);
            return;
        }
      
      String bucketName = txtBucketName.getValue();
      verifyBucketNameWithCloud(bucketName,callback);   
    }
    
    private void verifyBucketNameWithCloud(String bucketName,final AsyncCallback<Void> callback){
        // The server returns a Long status for the container name, and each handler below calls
        // the caller's callback once.
        service.validateBucketNameForAzure(bucketName, true, new AsyncCallback<Long>()
                {
                    @Override
                    public void onFailure( Throwable caught )
                    {
                    	// Each failure path builds its own modal alert with a 400-pixel minimum
                    	// width.
                    	AlertMessageBox msgError = new AlertMessageBox(commonConstants.error(), "");
                    	msgError.setModal(true);
                    	msgError.setMinWidth(400);
                    	// A BusinessLogicException shows its display message; any other Throwable
                    	// has its raw message mapped through ArchiveToCloudErrors.
                    	String message = caught instanceof BusinessLogicException ? ((BusinessLogicException)caught).getDisplayMessage() : ArchiveToCloudErrors.getMessage(caught.getMessage());
                    	msgError.setMessage(FileCopyUtils.asSafeHtml(message));
                    	msgError.show();
                        callback.onFailure(null);
                    }

                    @Override
                    public void onSuccess( Long result )
                    {
                    	// The alert is created even for status 0, when it is never shown.
                    	AlertMessageBox msgError = new AlertMessageBox(commonConstants.error(), "");
                    	msgError.setModal(true);
                    	msgError.setMinWidth(400);
                        // Status 0 is the only success. -1 and -2 have Azure-specific messages,
                        // and any other value becomes an "AzError_" key, so 3 becomes "AzError_3",
                        // which differs from the S3 "Error_" keys.
                        if(result == -1){
                            msgError.setMessage(FileCopyUtils.asSafeHtml(UIContext.Constants.azureBucketNameInvalidSpecialChar()));
                            msgError.show();
                            callback.onFailure(null);
                        }else if(result == 0){
                            callback.onSuccess(null);
                        }else if(result == -2){
                        	msgError.setMessage(FileCopyUtils.asSafeHtml(UIContext.Constants.azureBucketVerificationFailed()));
                        	msgError.show();
                            callback.onFailure(null);
                        }else {
                        	String strKey = "AzError_"+result;
                        	msgError.setMessage(FileCopyUtils.asSafeHtml(ArchiveToCloudErrors.getMessage(strKey)));
                        	msgError.show();
                            callback.onFailure(null);
                        }
                    }
                });
    }
}
