package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PlolicyPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;

import java.util.Collections;

import org.junit.Test;

/** J5: a plan made with the plan wizard is listed, loaded back and deleted. */
public class PolicyManagementServiceImplTest {

    @Test
    public void createdPlanIsListedLoadedAndDeleted() throws Exception {
        PolicyManagementServiceImpl plans = ServletTestSupport.bind(new PolicyManagementServiceImpl(),
                ServletTestSupport.signedInSession());
        UnifiedPolicyModel model = new UnifiedPolicyModel();
        model.setPolicyName("plan-j5");

        int id = plans.createUnifiedPolicy(model);

        assertEquals("plan-j5", listed(plans, id).getPolicyName());
        assertEquals("plan-j5", plans.loadUnifiedPolicy(id).getPolicyName());
        plans.deleteUnifiedPolicies(Collections.singletonList(id));
        assertNull(listed(plans, id));
    }

    private static PolicyInfo listed(PolicyManagementServiceImpl plans, int id) throws Exception {
        for (PolicyInfo plan : plans.getPlanListByPaging(new PlolicyPagingConfig()).getData()) {
            if (plan.getPolicyId() == id) {
                return plan;
            }
        }
        return null;
    }
}
