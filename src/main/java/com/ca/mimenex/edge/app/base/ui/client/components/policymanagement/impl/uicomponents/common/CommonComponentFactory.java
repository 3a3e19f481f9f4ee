/*
 * Creates event centers; each call returns a new EventCenterImpl, so callers share events only if
 * they share the returned instance.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common.impls.EventCenterImpl;

public class CommonComponentFactory {

	public static IEventCenter createEventCenter() {
		return new EventCenterImpl();
	}
}
