/*
 * Contract for building the EventModel of one task type from a UnifiedPolicy. Implementations are
 * also handed the calling PolicyManagementServiceImpl.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

public interface EventModelInitializer {
    EventModel init(UnifiedPolicy policy, PolicyManagementServiceImpl policyManagementServiceImpl);
}
