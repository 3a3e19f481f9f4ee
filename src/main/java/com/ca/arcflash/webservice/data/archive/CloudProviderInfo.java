/*
 * Declares no fields, so every instance carries no state and is equal only to itself.
 */
package com.ca.arcflash.webservice.data.archive;

import java.io.Serializable;

public class CloudProviderInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
