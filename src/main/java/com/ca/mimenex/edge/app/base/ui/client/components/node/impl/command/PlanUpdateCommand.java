/*
 * Opens the plan editor for the plan assigned to one selected node. An asynchronous
 * PolicyManagementService call first resolves the node's plan name to an id. Only then, and only
 * if the user holds the plan-update permission, a view-stack change event switches the node
 * container to a PlanCreatePanel for that id.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.PlanCreatePanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyDeployStatus;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Util;

import java.util.List;

class PlanUpdateCommand implements IContextCommand<List<Node>> {

    /**
     * One GWT RPC proxy is created for the class and shared by every instance.
     */
    private static PolicyManagementServiceAsync serviceAsync = GWT.create(PolicyManagementService.class);

    @Override
    public boolean isEnabled(List<Node> context) {
        // Enabled only for exactly one node that has a plan name and whose plan deployment is not
        // in progress.
        if (context.isEmpty()) {
            return false;
        }

        if (context.size() != 1) {
            return false;
        }

        if (Util.isEmptyString(context.get(0).getPolicyName())) {
            return false;
        }

        if (PolicyDeployStatus.isInPrograss(context.get(0).getPolicyDeployStatus())) {
            return false;
        }

        return true;
    }

    @Override
    public void execute(List<Node> context) {
        if (context.size() == 1) {
            redirectToPolicyPage(context.get(0));
        }
    }

    private void redirectToPolicyPage(Node node) {
        // Navigation happens inside the callback, so execute returns before the view changes. A
        // failed lookup leaves the view unchanged.
        serviceAsync.getPolicyIdByName(node.getPolicyName(), new AsyncCallback<Integer>() {

            @Override
            public void onFailure(Throwable caught) {
            }

            @Override
            public void onSuccess(Integer result) {
                // A negative id means no usable plan was found for the name, so nothing is opened.
                if (result < 0) {
                    return;
                }

                int policyId = result.intValue();

                // Without this permission the click does nothing and shows no message.
                if (RBACUtils.hasPermission(PermissionIdentity.PLAN_UPDATE)) {
                    // The event and the panel get the same container id, so the panel is placed in
                    // the node component's view stack.
                    ViewStackChangeEvent.fire("NodeComponentContainer", new PlanCreatePanel("NodeComponentContainer",
                            policyId));
                }
            }
        });
    }
}
