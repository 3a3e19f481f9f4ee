/*
 * Common base for plan builders: each subclass reads one wizard EventModel, writes its settings
 * into the given UnifiedPolicy and returns that policy.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

abstract class AbstractPlanBuilder {
	abstract UnifiedPolicy build(UnifiedPolicyModel model, UnifiedPolicy policy, EventModel event);
}
