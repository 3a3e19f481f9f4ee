package com.ca.arcflash.ui.client.common;

import com.ca.arcflash.ui.client.model.BucketDetailsModel;
import com.ca.arcflash.ui.client.model.CloudModel;

import java.util.List;

/**
 * A cloud destination panel that keeps the buckets it has listed, so they need not be fetched again.
 */
public interface ICloudBucketsCacheManager {
	void cacheBuckets(List<BucketDetailsModel> buckets);

	void updateBucketsCache(BucketDetailsModel bucket);

	/**
	 * Holds what cacheBuckets and updateBucketsCache stored; callers use it instead of fetching
	 * the buckets again.
	 */
	List<BucketDetailsModel> getBucketsListFromCache();

	CloudModel[] filterBuckets(CloudModel[] buckets, String mode);
}
