/*
 * Treats a null collection and an empty collection alike as empty.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

import java.util.Collection;

public class CollectionUtils {

	public static boolean isNotEmpty(Collection<?> collection) {
		return collection != null && !collection.isEmpty();
	}
}
