/*
 * A wizard panel that collects a cloud bucket name, carries it to and from an ArchiveCloudDestInfo
 * through applyValue and buildValue, and checks it asynchronously with a server call that answers
 * with a numeric status. The constructor builds the field and its hint label and starts an
 * asynchronous lookup of a DNS host name, which filterBuckets later passes to Utils.filterBuckets.
 * A HashMap keyed by bucket name caches each bucket's encoded name and region; cacheBuckets
 * rebuilds it from a list, updateBucketsCache adds one entry and refills bucketsStore, and
 * getBucketsListFromCache turns the map back into models. applyValue must run before buildValue
 * for a stored encoded name to be sent back.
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
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy.FileCopyUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EucalyptusAdvanceFieldsContainer extends MyVerticalLayoutContainer implements HasAsyncValidateValue<ArchiveCloudDestInfo>, ICloudBucketsCacheManager {
	
	/**
	 * The only source of the bucket name for both buildValue and validate.
	 */
	private TextField txtBucketName;
	private LabelToolItem lblRefresh;
	/**
	 * Set together with loadedBucketName, and only by applyValue; buildValue compares the field
	 * against loadedBucketName to decide whether this value is still valid.
	 */
	private String encodeBucketForEdge;
	private String loadedBucketName;
	private String curSelectedBucket = null;
	private String curSelectedEncodedBucket = null;
	/**
	 * Null until the host name RPC answers, lowercased on success, and the empty string on
	 * failure.
	 */
	private String hostName;
	/**
	 * Maps bucket name to a CloudModel holding that bucket's encoded name and region; a repeated
	 * name replaces the earlier entry.
	 */
	private HashMap<String,CloudModel> bucketCache;
	/**
	 * Refilled only by updateBucketsCache, from the cache's current contents.
	 */
	private List<BucketDetailsModel> bucketsStore = new ArrayList<BucketDetailsModel>();
	
	private static final UIConstants commonConstants = GWT.create(UIConstants.class);
	private static final LoginServiceAsync service = GWT.create(LoginService.class);
	private static final PolicyManagementServiceAsync policyManService = GWT.create(PolicyManagementService.class);
	
	
	public EucalyptusAdvanceFieldsContainer()
	{
		bucketCache = new HashMap<String,CloudModel>();
		// The request is not awaited, so the constructor returns before hostName is set and an
		// early filterBuckets call receives null.
		getHostName();
		MyVerticalLayoutContainer advSettingContainer = new MyVerticalLayoutContainer();
		txtBucketName = new TextField();
		txtBucketName.ensureDebugId("FA8A8BA9-D08B-4a47-88EB-FF2FFF1F0113");
		txtBucketName.setWidth(250);
		txtBucketName.setToolTip(UIContext.Constants.CloudBucketNameTooltip());
		advSettingContainer.add(FileCopyUtils.addWidget(UIContext.Constants.CloudBucketName(), txtBucketName,200));
		lblRefresh = new LabelToolItem();
		lblRefresh.ensureDebugId("ef6290a2-ed08-4c98-b6c9-6c125ff39d1b");
		lblRefresh.setLabel(UIContext.Constants.cloudArchiveBucketLabel()+UIContext.cloudBucketMimeNexLabel+UIContext.Constants.cloudHostName()+UIContext.Constants.cloudArchiveBucketExtentionLabel());
		advSettingContainer.add(FileCopyUtils.addWidget(" ", lblRefresh,200));
		add(advSettingContainer);
	}
	
	private void getHostName()
	{
		policyManService.GetArchiveDNSHostName(new AsyncCallback<String>() {

			@Override
			public void onSuccess(String result) {
				// A null result leaves hostName as it was, normally still null.
				if(result!=null)
					hostName = result.toLowerCase();
			}

			@Override
			public void onFailure(Throwable caught) {
				// Failure stores the empty string rather than null, so later filtering gets a
				// non-null host name.
				hostName = "";
			}
		});
		
	}
	
	@Override
	public void buildValue(ArchiveCloudDestInfo archiveCloudConfigInfo) {
		// Both branches of the ternary yield getValue, so an empty field simply passes null
		// through.
		archiveCloudConfigInfo.setcloudBucketName(txtBucketName.getValue() != null ? txtBucketName.getValue() : null);
		// The encoded name from applyValue is sent back only while the field still holds the
		// loaded bucket name.
		archiveCloudConfigInfo.setEncodedCloudBucketName(txtBucketName.getValue() != null && txtBucketName.getValue().equals(loadedBucketName) ? encodeBucketForEdge : null);

	}

	@Override
	public void applyValue(ArchiveCloudDestInfo in_CloudConfig) {
		// A config with no bucket name changes nothing, so the field and both remembered names
		// keep their earlier values.
		if (in_CloudConfig.getcloudBucketName()!= null){
			txtBucketName.setValue(in_CloudConfig.getcloudBucketName());
			encodeBucketForEdge = in_CloudConfig.getEncodedCloudBucketName();
			loadedBucketName = in_CloudConfig.getcloudBucketName();
		}

	}

	@Override
	public void validate(final AsyncCallback<Void> callback) {
		// This box is only shown for a missing name; the RPC callbacks build their own wider
		// boxes.
		AlertMessageBox msgError = new AlertMessageBox(commonConstants.error(), "");
		msgError.setModal(true);
		msgError.setMinWidth(100);

		// Only null is stopped locally; any other value goes to the server check.
		if (txtBucketName.getValue() == null)
		{
			msgError.setMessage(FileCopyUtils.asSafeHtml(UIContext.Constants.SelectBucketMessage() ));
			msgError.show();
			// Failure is reported with a null cause because the user has already seen the message.
			callback.onFailure(null);
			return;
		}

		String bucketName = txtBucketName.getValue();
		verifyBucketNameWithCloud(bucketName, callback);

		
	}

	private void verifyBucketNameWithCloud(String bucketName, final AsyncCallback<Void> callback) {
		service.validateBucketName(bucketName,true, new AsyncCallback<Long>() {

			@Override
			public void onFailure(Throwable caught) {
				AlertMessageBox msgError = new AlertMessageBox(commonConstants.error(), "");
				msgError.setModal(true);
				msgError.setMinWidth(400);

				// A BusinessLogicException supplies its own display message; any other Throwable
				// has its raw message mapped through ArchiveToCloudErrors.
				String msg = (caught instanceof BusinessLogicException) ? ((BusinessLogicException)caught).getDisplayMessage() : ArchiveToCloudErrors.getMessage(caught.getMessage());
				msgError.setMessage(FileCopyUtils.asSafeHtml(msg));
				msgError.show();
				// Like every other error path, this reports failure to the wizard after showing
				// the error, so a failed RPC blocks the step.
				callback.onFailure(null);
				return;
			}

			@Override
			public void onSuccess(Long result) {
				AlertMessageBox msgError = new AlertMessageBox(commonConstants.error(), "");
				msgError.setModal(true);
				msgError.setMinWidth(400);

				// The status decides the outcome: 0 passes, -1 means an invalid name, -2 means
				// verification failed, and any other code, such as 5, is looked up as "Error_5" in
				// ArchiveToCloudErrors.
				if (result == -1)
				{
					msgError.setMessage(FileCopyUtils.asSafeHtml(UIContext.Constants.cloudBucketNameInvalid()));
					msgError.show();
					callback.onFailure(null);
					return;
				}
				else if (result == 0)
				{
					// The only path that lets the wizard step continue; the alert built above
					// stays unused here.
					callback.onSuccess(null);
				}
				else if (result == -2)
				{
					msgError.setMessage(FileCopyUtils.asSafeHtml(UIContext.Constants.cloudBucketVerificationFailed()));
					msgError.show();
					callback.onFailure(null);
				}

				else
				{
					msgError.setMessage(FileCopyUtils.asSafeHtml(ArchiveToCloudErrors.getMessage("Error_" + result)));
					msgError.show();
					callback.onFailure(null);
				}
				
			}
		});
	}
	
	/**
	 * Clears the cache and rebuilds it from the given list. The bucket named curSelectedBucket is
	 * stored with curSelectedEncodedBucket and no region; every other bucket takes its encoded
	 * name and region from the list. bucketsStore is not refreshed here.
	 */
	public void cacheBuckets(List<BucketDetailsModel> buckets)
	{
		bucketCache.clear();
		
		for(BucketDetailsModel bucket:buckets)
		{
			if(!bucket.getBucketName().equals(curSelectedBucket))
			{				
				CloudModel model = new CloudModel();
				model.setEncodedBucketName(bucket.getEncodedBucketName());
				model.setRegion(bucket.getRegion());				
				bucketCache.put(bucket.getBucketName(), model);
			}
			else if(bucket.getBucketName().equals(curSelectedBucket) )
			{
				CloudModel model = new CloudModel();
				model.setEncodedBucketName(curSelectedEncodedBucket);
				bucketCache.put(curSelectedBucket, model);
			}
		
		}
		
	}
	/**
	 * Refills bucketsStore from the cache. The store is refilled in HashMap order, not insertion order.
	 */
	public void updateBucketsCache(BucketDetailsModel bucket)
	{
		CloudModel model = new CloudModel();
		model.setEncodedBucketName(bucket.getEncodedBucketName());
		model.setRegion(bucket.getRegion());				
		// Replaces any cached entry with the same name before bucketsStore is rebuilt.
		bucketCache.put(bucket.getBucketName(), model);
		bucketsStore.clear();
		bucketsStore.addAll(getBucketsListFromCache());
	}

	/**
	 * Builds a fresh list on each call, one model per cache entry, passing name, region and
	 * encoded name.
	 */
	public List<BucketDetailsModel> getBucketsListFromCache()
	{
		List<BucketDetailsModel> buckets = new ArrayList<BucketDetailsModel>();
		
		for (Map.Entry<String, CloudModel> entry : bucketCache.entrySet()) 
		{
		    String key = entry.getKey();
		    CloudModel value = entry.getValue();
		    String encoedBucket = value.getEncodedBucketName();
		    String region = value.getRegion();
		    buckets.add(new BucketDetailsModel(key,region,encoedBucket));
		}
		
		return buckets;
	}
	
	/**
	 * The bucket must already be in the cache, since get returns null for an unknown key. Entries
	 * made by cacheBuckets for the selected bucket carry no region and give false.
	 */
	public boolean isRegionAvailableForBucketInCache(String bucket)
	{
		CloudModel model = bucketCache.get(bucket);
		if(model.getRegion()!=null)
			return true;
		else
			return false;
	}

	/**
	 * Uses hostName as it stands at call time, so results depend on whether the host name RPC has
	 * returned.
	 */
	public CloudModel[] filterBuckets(CloudModel[] buckets, String mode) {
		return Utils.filterBuckets(buckets, mode, hostName);
	}
}
