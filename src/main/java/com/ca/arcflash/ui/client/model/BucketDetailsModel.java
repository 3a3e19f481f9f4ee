package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A cloud bucket (container) as listed by the vendor: its name, the name encoded for the settings, and its region.
 */
public class BucketDetailsModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	/**
	 * GWT serialization needs the no-argument constructor.
	 */
	public BucketDetailsModel() {
	}

	/**
	 * Argument order is name, region, then encoded name.
	 */
	public BucketDetailsModel(String bucketName, String region, String encodedBucketName) {
		setBucketName(bucketName);
		setRegion(region);
		setEncodedBucketName(encodedBucketName);
	}

	public String getBucketName() {
		return get("bucketName");
	}

	public void setBucketName(String bucketName) {
		set("bucketName", bucketName);
	}

	public String getEncodedBucketName() {
		return get("encodedBucketName");
	}

	public void setEncodedBucketName(String encodedBucketName) {
		set("encodedBucketName", encodedBucketName);
	}

	public String getRegion() {
		return get("region");
	}

	public void setRegion(String region) {
		set("region", region);
	}
}
