package com.ca.mimenex.edge.app.base.ui.client.components.customer.model;

import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface PolicyInfoProperties extends PropertyAccess<PolicyInfo>
{
	/**
	 * Instructs the application model to use the policy primary key for
	 * any grid related features.  GXT uses an editor/driver pattern where we need to specify the exact primary key used.  Note
	 * that for any GXT grid, this is the unique identifier used for checkbox/row selection.
	 */
	@Editor.Path("policyId")
	ModelKeyProvider<PolicyInfo> id();
	
	/**
	 * Must match the policyId getter, the same path the id() key provider is bound to.
	 */
	ValueProvider<PolicyInfo, Integer> policyId();
	
	ValueProvider<PolicyInfo, String> policyName();
	
}
