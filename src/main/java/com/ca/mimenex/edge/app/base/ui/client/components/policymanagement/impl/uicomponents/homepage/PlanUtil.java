/*
 * Returns the edit flag left by the most recently built PlanCreatePanel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage;

public class PlanUtil {
	public static boolean isForEdit() {
		return PlanCreatePanel.isForEdit();
	}
}
