/*
 * Adds the plans group to the resource navigation tree and supplies its content view. A single
 * lazily created instance holds one PlanViewContainer, which the root node returns as its content
 * panel. The root node cannot be selected. Its child list holds one selectable "all plans" node,
 * and selecting that node fires a plan group change event through PlanManager.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class PlanSubComponent extends NodeSubComponent {
    private static PlanSubComponent instance = null;
    private Widget contentPanel = null;

    private PlanSubComponent() {
    }

    /**
     * Lazily creates the single instance on first use; the constructor is private, so this is the
     * only way to get one.
     */
    public static PlanSubComponent getInstance() {
        if (instance == null) {
            instance = new PlanSubComponent();
        }
        return instance;
    }

    @Override
    public void getTreeItem(ResourcesTreeStoreModel parenModel, AsyncCallback<List<ResourcesTreeStoreModel>> callback) {
        List<ResourcesTreeStoreModel> resourcesTreeStoreModels = new ArrayList<ResourcesTreeStoreModel>();
        PlanTreeStoreModel allPlans;

        allPlans = new PlanTreeStoreModel(ComponentPolicyManagement.UISTRINGS.allPlans());
        allPlans.setGroupResourceType(ResourcesTreeStoreModel.GroupResourceType.Plan);
        resourcesTreeStoreModels.add(allPlans);
        callback.onSuccess(resourcesTreeStoreModels);
    }

    /**
     * Built on first request and then reused, so every caller and the root node share one view.
     */
    public Widget getContentPanel() {
        if (contentPanel == null) {
            contentPanel = new PlanViewContainer();
        }
        return contentPanel;
    }

    /**
     * Root node of the plans group; its constructor makes it unselectable and highlighted.
     */
    public static class RootPlanTreeStoreModel extends ResourcesTreeStoreModel {
        private static final long serialVersionUID = 8917005500076514307L;

        public RootPlanTreeStoreModel(String modelName, ImageResource imageName, boolean isDeployed) {
            super(modelName, "Plans", imageName, isDeployed);
            this.setSelectAble(false);
            this.setHighlight(true);
        }

        @Override
        public void setContentPanel(Widget contentPanel) {
            // The root always uses the shared panel; with assertions enabled a call fails with an
            // AssertionError, otherwise the call is ignored.
            assert false : "This should not be called.";
        }

        @Override
        public Widget getContentPanel() {
            return PlanSubComponent.getInstance().getContentPanel();
        }
    };

    public static class PlanTreeStoreModel extends ResourcesTreeStoreModel {
        public PlanTreeStoreModel(String resourcesName) {
            super(resourcesName, "AllPlans");
            this.setSelectAble(true);
        }

        @Override
        public boolean equals(Object obj) {
            // Any two PlanTreeStoreModel instances compare equal whatever their names, so
            // all-plans nodes count as the same node.
            if (obj instanceof PlanTreeStoreModel) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onSelected() {
            // Selecting the all-plans node tells listeners through PlanManager that the plan group
            // changed.
            PlanManager.getInstance().firePlanGroupChangedEvent();
        }
    }

    @Override
    public ResourcesTreeStoreModel.GroupResourceType getGroupResourceType() {
        return ResourcesTreeStoreModel.GroupResourceType.Plan;
    }

    @Override
    public ResourcesTreeStoreModel getRootTreeItem() {
        // Built with no image and the deployed flag false, then tagged with the plan group type.
        ResourcesTreeStoreModel planTreeStoreModel = new RootPlanTreeStoreModel(ComponentPolicyManagement.UISTRINGS.plans(), null, false);
        planTreeStoreModel.setGroupResourceType(ResourcesTreeStoreModel.GroupResourceType.Plan);
        return planTreeStoreModel;

    }
}
