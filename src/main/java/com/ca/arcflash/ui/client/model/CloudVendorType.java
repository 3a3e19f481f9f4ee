package com.ca.arcflash.ui.client.model;

/**
 * Cloud vendors a file copy destination can use; the value is what the settings store.
 */
public enum CloudVendorType {
	/**
	 * These numbers differ from CloudSubVendorType's: WindowsAzure is 1 here but 2 there, so the
	 * two must not be mixed.
	 */
	AmazonS3(0), WindowsAzure(1), Eucalyptus(2);

	private int value;

	private CloudVendorType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
