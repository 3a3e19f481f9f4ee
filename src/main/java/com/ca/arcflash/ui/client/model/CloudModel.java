/*
 * Holds a bucket's encoded name and region as BaseModelData properties. It uses the same keys as
 * BucketDetailsModel but has no plain bucket name.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * What a bucket cache keeps about a bucket.
 */
public class CloudModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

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
