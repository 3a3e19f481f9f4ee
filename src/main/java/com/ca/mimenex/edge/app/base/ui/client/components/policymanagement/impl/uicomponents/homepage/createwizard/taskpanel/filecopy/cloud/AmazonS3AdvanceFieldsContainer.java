/*
 * Amazon S3 destination fields for a cloud file copy target: a bucket name text field, a fixed
 * region combo box and a reduced-redundancy storage check box. buildValue copies the fields into
 * an ArchiveCloudDestInfo and applyValue loads them back. validate first checks both fields
 * locally, then asks the login service to verify the bucket name, and reports the outcome through
 * the caller's callback. The constructor starts an asynchronous host name lookup, whose result
 * filterBuckets later passes to Utils.filterBuckets, and a name-keyed bucket cache feeds the
 * bucket store through the ICloudBucketsCacheManager methods.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy.cloud;

import com.ca.arcflash.ui.client.ArchiveToCloudErrors;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.ICloudBucketsCacheManager;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.login.LoginService;
import com.ca.arcflash.ui.client.login.LoginServiceAsync;
import com.ca.arcflash.ui.client.model.BucketDetailsModel;
import com.ca.arcflash.ui.client.model.CloudModel;
import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy.FileCopyUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AmazonS3AdvanceFieldsContainer extends MyVerticalLayoutContainer implements HasAsyncValidateValue<ArchiveCloudDestInfo>,ICloudBucketsCacheManager {

    private TextField txtBucketName;
    private LabelToolItem lblRefresh;
    private StringComboBox cmbRegion;
    private CheckBox rrsProxy;
    /**
     * The store keys each BucketDetailsModel by its bucket name.
     */
    private ListStore<BucketDetailsModel> bucketsStore = new ListStore<BucketDetailsModel>(new ModelKeyProvider<BucketDetailsModel>() {
        public String getKey(BucketDetailsModel item) { return item.getBucketName(); }
    });
    /**
     * Maps each bucket name to its encoded name and region. cacheBuckets refills it,
     * updateBucketsCache adds to it and getBucketsListFromCache reads it back.
     */
    private HashMap<String, CloudModel> bucketCache;
    /**
     * Lower-cased DNS host name from the server. It stays null until the lookup started in the
     * constructor answers, and it becomes the empty string if that lookup fails.
     */
    private String hostName;
    private String curSelectedBucket = null;
    private String curSelectedEncodedBucket = null;
	private static final LoginServiceAsync service = GWT.create(LoginService.class); 
	private static final UIConstants commonConstants = GWT.create( UIConstants.class );
	private static final PolicyManagementServiceAsync policyManService = GWT.create(PolicyManagementService.class);
    
    public AmazonS3AdvanceFieldsContainer(){
        super();
        
        bucketCache = new HashMap<String, CloudModel>();
        // The host name request is sent here and not awaited, so the layout below is built while
        // the request is still pending.
        getHostName();
        
        MyVerticalLayoutContainer advSettingContainer = new MyVerticalLayoutContainer();
        
        txtBucketName = new TextField();
        txtBucketName.ensureDebugId("8F679AC8-1CF8-437f-AF25-1F970B15D332");
        txtBucketName.setWidth(250);
        txtBucketName.setToolTip(UIContext.Constants.CloudBucketNameTooltip());
        advSettingContainer.add(FileCopyUtils.addWidget(UIContext.Constants.CloudBucketName(), txtBucketName, 200));
        
        lblRefresh = new LabelToolItem();
        lblRefresh.ensureDebugId("5daeb98c-56c0-4ac4-9669-d98bcdc2769a");
      // The hint label joins the bucket prefix, a label text, the constant cloudHostName text and
      // an extension text. It does not use the hostName field fetched at startup.
      lblRefresh.setLabel(UIContext.Constants.cloudArchiveBucketLabel()+UIContext.cloudBucketMimeNexLabel+UIContext.Constants.cloudHostName()+UIContext.Constants.cloudArchiveBucketExtentionLabel());
      advSettingContainer.add(FileCopyUtils.addWidget("", lblRefresh, 200), PlanGuiUtil.createLineLayoutData3());
        
        cmbRegion = new StringComboBox();
        // Gxt3Factory.setUnEditable takes a ComboBox, hence the cast of the StringComboBox.
        Gxt3Factory.setUnEditable((ComboBox)cmbRegion);
        cmbRegion.ensureDebugId("AAD66F73-9781-4bc0-BB7C-F0977614C598");
        cmbRegion.setWidth(250);
        cmbRegion.setAllowBlank(false);
        cmbRegion.setToolTip(UIContext.Constants.CloudRegionNameTooltip());
        // The region entries are plain strings, and buildValue stores the chosen text unchanged as
        // the bucket region name, so renaming an entry changes the saved value.
        cmbRegion.add("AP_Singapore");
        cmbRegion.add("EU_Ireland");
        cmbRegion.add("US_Standard");
        cmbRegion.add("US_West(Northern California)");
        cmbRegion.add("AP_Tokyo");
        cmbRegion.add("US_West(Oregon)");
        cmbRegion.add("SA_East(Sao Paulo)");
        advSettingContainer.add(FileCopyUtils.addWidget(UIContext.Constants.cloudRegion(), cmbRegion, 200), PlanGuiUtil.createLineLayoutData3());
        
        rrsProxy = new CheckBox();
        rrsProxy.ensureDebugId("C9FB1E55-7CCD-42f2-A68A-33FAE84B070D");
        rrsProxy.setValue(false);
        rrsProxy.setBoxLabel(UIContext.Constants.RrsLable());
        advSettingContainer.add(PlanGuiUtil.createFormLayout3(ComponentPolicyManagement.UISTRINGS.amazons3StorageLabel() , rrsProxy), PlanGuiUtil.createLineLayoutData3());
        
        this.add(advSettingContainer);
        
    }
    
    private void getHostName() {
		policyManService.GetArchiveDNSHostName( new AsyncCallback<String>() {
			@Override
			public void onSuccess( String result ) {
				// A null answer leaves hostName as it was, which is still null.
				if ( result != null ) {
				hostName = result.toLowerCase();
				}
			}

			@Override
			public void onFailure( Throwable caught ) {
				hostName = "";
			}
		} );
	}
    
    @Override
    public void buildValue( ArchiveCloudDestInfo archiveCloudConfigInfo ) {
        // The same text is written as both the bucket name and the encoded bucket name, so no
        // separate encoding is kept for S3.
        archiveCloudConfigInfo.setcloudBucketName(txtBucketName.getValue() != null ? txtBucketName.getValue() : null);
        archiveCloudConfigInfo.setEncodedCloudBucketName(archiveCloudConfigInfo.getcloudBucketName());
        archiveCloudConfigInfo.setcloudBucketRegionName(cmbRegion.getValue() != null ? cmbRegion.getValue() : null);
        // A ticked check box gives RRS flag 1 and an unticked one gives 0; applyValue reads the
        // flag back the same way.
        if(rrsProxy.getValue()){
            archiveCloudConfigInfo.setRRSFlag(1L);
        }else{
        archiveCloudConfigInfo.setRRSFlag(0L);
    }
    }

    @Override
    public void applyValue( ArchiveCloudDestInfo in_CloudConfig ) {
        // Bucket and region are loaded only when the config carries a bucket name; otherwise both
        // fields keep their current contents. The RRS flag is applied in both cases.
        if(in_CloudConfig.getcloudBucketName() != null ){
                txtBucketName.setValue(in_CloudConfig.getcloudBucketName());
                cmbRegion.setValue(in_CloudConfig.getcloudBucketRegionName());
            }
           Long useRRSFlag = in_CloudConfig.getRRSFlag();
         if(useRRSFlag == 1){
        	rrsProxy.setValue(true);
         }
         else{
        	 rrsProxy.setValue(false); 
         }
    
    }

    @Override
    public void validate( AsyncCallback<Void> callback ) {
        
        // Each local failure shows a message box and ends with callback.onFailure(null) before any
        // server call, so an empty field never waits on the network.
        if (txtBucketName.getValue() == null) {
            Gxt3Factory.showErrorMessageBox(FileCopyUtils.asSafeHtml(UIContext.Constants.SelectBucketMessage()));
            callback.onFailure(null);
            return;
        }
        if (cmbRegion.getValue() == null) {
            Gxt3Factory.showErrorMessageBox(FileCopyUtils.asSafeHtml(UIContext.Constants.SelectRegionMessage()));
            callback.onFailure(null);
            return;
        }
      
      String bucketName = txtBucketName.getValue();
      // Validation continues asynchronously only when both fields are set, and
      // verifyBucketNameWithCloud completes the callback later.
      verifyBucketNameWithCloud(bucketName,callback);   
    }
    
    private void verifyBucketNameWithCloud(String bucketName,final AsyncCallback<Void> callback){
        // The login service returns a Long status code for the bucket name. Each handler branch
        // below calls the caller's callback exactly once.
        service.validateBucketName(bucketName, true, new AsyncCallback<Long>()
                {
                    @Override
                    public void onFailure( Throwable caught )
                    {
                        // A BusinessLogicException shows its display message; any other failure
                        // has its raw message mapped through ArchiveToCloudErrors.
                        if (caught instanceof BusinessLogicException) {
                            Gxt3Factory.showErrorMessageBox(((BusinessLogicException)caught).getDisplayMessage());
                        } else {
                            Gxt3Factory.showErrorMessageBox(FileCopyUtils.asSafeHtml(ArchiveToCloudErrors.getMessage(caught.getMessage())));
                        }
                        callback.onFailure(null);
                    }

                    @Override
                    public void onSuccess( Long result )
                    {
                        // Status 0 is the only success. -1 and -2 have their own messages, and any
                        // other value becomes an ArchiveToCloudErrors key, so 5 becomes "Error_5".
                        if(result == -1){
                            Gxt3Factory.showErrorMessageBox(FileCopyUtils.asSafeHtml(UIContext.Constants.cloudBucketNameInvalid()));
                            callback.onFailure(null);
                        }else if(result == 0){
                            callback.onSuccess(null);
                        }else if(result == -2){
                        	Gxt3Factory.showErrorMessageBox(FileCopyUtils.asSafeHtml(UIContext.Constants.cloudBucketVerificationFailed()));
                            callback.onFailure(null);
                        }else {
                        	String strKey = "Error_"+result;
                            Gxt3Factory.showErrorMessageBox(FileCopyUtils.asSafeHtml(ArchiveToCloudErrors.getMessage(strKey)));
                            callback.onFailure(null);
                        }
                    }
                });
    }
    
    public void cacheBuckets(List<BucketDetailsModel> buckets){
        // The currently selected bucket keeps its encoded name and the chosen region.
        bucketCache.clear();
        // Every bucket in the list gets a fresh CloudModel after the clear, so buckets missing
        // from the new list drop out of the cache.
        for(BucketDetailsModel bucket : buckets){
            if(!bucket.getBucketName().equals(curSelectedBucket)){
                CloudModel model =new CloudModel();
                model.setEncodedBucketName(bucket.getEncodedBucketName());
                model.setRegion(bucket.getRegion());                            
                bucketCache.put(bucket.getBucketName(), model);             
                }else if(bucket.getBucketName().equals(curSelectedBucket)){
                    CloudModel model =new CloudModel();
                    model.setEncodedBucketName(curSelectedEncodedBucket);
                    model.setRegion(cmbRegion.getValue());                              
                    bucketCache.put(curSelectedBucket, model);
                }
            }
    }
    
    /**
     * Adds or replaces one bucket, then reloads the whole store from the cache, so store order
     * follows HashMap order.
     */
    public void updateBucketsCache(BucketDetailsModel bucket){
        CloudModel model = new CloudModel();
        model.setEncodedBucketName(bucket.getEncodedBucketName());
        model.setRegion(bucket.getRegion());
        bucketCache.put(bucket.getBucketName(), model);
        bucketsStore.clear();
        bucketsStore.addAll(getBucketsListFromCache());
    }

    public List<BucketDetailsModel> getBucketsListFromCache(){
        List<BucketDetailsModel> buckets = new ArrayList<BucketDetailsModel>();
        // Each call builds new BucketDetailsModel objects in HashMap iteration order, which is not
        // the order in which the buckets were added.
        for(Map.Entry<String,CloudModel> entry : bucketCache.entrySet()){
            String key = entry.getKey();
            CloudModel value = entry.getValue();
            String encoedBucket = value.getEncodedBucketName();
            String region = value.getRegion();
            buckets.add(new BucketDetailsModel(key, region, encoedBucket));
        }
        return buckets;
    }
    
    public boolean isRegionAvailableForBucketInCache(String bucket){
        CloudModel model = bucketCache.get(bucket);
        // The bucket is expected to be in the cache; the result says whether its cached entry
        // carries a region.
        return (model.getRegion() != null);
    }
    
	public CloudModel[] filterBuckets(CloudModel[] buckets, String mode) {
		// This passes the fetched host name, which is still null if the lookup has not answered
		// and empty if it failed.
		return Utils.filterBuckets(buckets, mode, hostName);
	}
}
