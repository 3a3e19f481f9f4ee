package com.ca.arcflash.ui.client.model;

/**
 * Cloud services under the vendors of {@link CloudVendorType}; the value is what the settings store.
 */
public enum CloudSubVendorType {
	AmazonS3(0), AmazonS3Compatible(1), WindowsAzure(2), WindowsAzureCompatible(3), WindowsFujistu(4), Eucalyptus(5);

	private int value;

	private CloudSubVendorType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * @return the sub-vendor stored as this value, or null for an unknown one
	 */
	public static CloudSubVendorType getCloudSubVendorById(int value) {
		// Linear scan over the constants. A stored number outside 0 to 5 yields null, which
		// callers must handle.
		for (CloudSubVendorType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}
}
