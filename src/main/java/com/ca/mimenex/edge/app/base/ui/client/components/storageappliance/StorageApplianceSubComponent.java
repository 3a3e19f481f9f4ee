/*
 * Adds the infrastructure group to the resources tree and builds that group's child nodes. The
 * child nodes are the all-infrastructures node, the instant VM node and the remote site node, and
 * each is shown only when the user holds the matching permissions. The class is a lazily created
 * singleton. The root node and the all-infrastructures node both lead back to it: the root gets
 * its content panel from the singleton, and the all-infrastructures node fires a group-changed
 * event when selected.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.view.InstantVMSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.site.RemoteSiteSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.storageappliance.i18n.StorageApplianceUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class StorageApplianceSubComponent extends NodeSubComponent {
    private final StorageApplianceUIConstants uiConstants = GWT.create(StorageApplianceUIConstants.class);
    private Widget contentPanel;
    /**
     * Created on the first call to getInstance and shared from then on, so every tree model
     * reaches the same content panel.
     */
    private static StorageApplianceSubComponent _instance = null;
    
    private StorageApplianceSubComponent(){

    }

    public static StorageApplianceSubComponent getInstance() {
        if (_instance == null) {
            _instance = new StorageApplianceSubComponent();
        }
        return _instance;
    }

    @Override
    public void getTreeItem(ResourcesTreeStoreModel parenTreeStoreModel,
        AsyncCallback<List<ResourcesTreeStoreModel>> callback) {
        
        List<ResourcesTreeStoreModel> models = new ArrayList<ResourcesTreeStoreModel>();
        
        // The group type is set on each child model before its permission check, even when the
        // model is not added to the list.
        ResourcesTreeStoreModel infraModel = new InfraTreeStoreModel(uiConstants.allInfrastructures());
        infraModel.setGroupResourceType(ResourcesTreeStoreModel.GroupResourceType.INFRASTRUCTURE);
        if(RBACUtils.hasPermission(PermissionIdentity.MANAGE_STORAGE_APPLIANCES))
    			models.add(infraModel);            
    		
        ResourcesTreeStoreModel ivmModel = InstantVMSubComponent.getInstance().getTreeStoreModel();
        ivmModel.setGroupResourceType(ResourcesTreeStoreModel.GroupResourceType.INFRASTRUCTURE);
        if(RBACUtils.hasPermission(PermissionIdentity.MANAGE_INSTANT_VM))
        	models.add(ivmModel);	
        
        ResourcesTreeStoreModel siteModel = RemoteSiteSubComponent.getInstance().getTreeStoreModel();
        siteModel.setGroupResourceType(ResourcesTreeStoreModel.GroupResourceType.INFRASTRUCTURE);
        // The sites node appears if the user holds any one of these six site permissions.
        if(RBACUtils.hasPermission(PermissionIdentity.MANAGE_SITES)||
        		RBACUtils.hasPermission(PermissionIdentity.SITE_VIEW)||
        		RBACUtils.hasPermission(PermissionIdentity.SITE_CREATE)||
        		RBACUtils.hasPermission(PermissionIdentity.SITE_DELETE)||
        		RBACUtils.hasPermission(PermissionIdentity.SITE_UPDATE)||
        		RBACUtils.hasPermission(PermissionIdentity.SITE_UPDATE_URL))
                models.add(siteModel);

        // The callback is answered synchronously. If the user holds none of the permissions, it
        // receives an empty list.
        callback.onSuccess(models);
    }

    @Override
    public ResourcesTreeStoreModel.GroupResourceType getGroupResourceType() {
        return ResourcesTreeStoreModel.GroupResourceType.INFRASTRUCTURE;
    }

    @Override
    public ResourcesTreeStoreModel getRootTreeItem() {
        // The root node has no icon and is not a leaf, so the tree can expand it to the children
        // built by getTreeItem.
        ResourcesTreeStoreModel plansTreeStoreModel = new RootInfraTreeStoreModel(uiConstants.infrastructures(), null,
                false);

        plansTreeStoreModel.setGroupResourceType(ResourcesTreeStoreModel.GroupResourceType.INFRASTRUCTURE);
        return plansTreeStoreModel;
    }

    public static class RootInfraTreeStoreModel extends ResourcesTreeStoreModel {

        private static final long serialVersionUID = 1L;

        public RootInfraTreeStoreModel(String name, ImageResource icon, boolean isLeaf) {
            super(name, "Infrastructures", icon, isLeaf);
            setHighlight(true);
        }

        /**
         * Content for this node always comes from the singleton, so setting a panel here trips an
         * assertion when assertions are enabled.
         */
        @Override
        public void setContentPanel(Widget contentPanel) {
            assert false : "This should not be called.";
        }

        @Override
        public Widget getContentPanel() {
            return StorageApplianceSubComponent.getInstance().getContentPanel();
        }
    }
    
    /**
     * Builds the StorageAppliancesViewContainer once on first request and returns the same widget
     * on every later call.
     */
    public Widget getContentPanel(){
		if(contentPanel ==null){
			contentPanel = new StorageAppliancesViewContainer();
		}
		return contentPanel;
	}    
    
    public static class InfraTreeStoreModel extends ResourcesTreeStoreModel {

        public InfraTreeStoreModel(String groupName) {
            super(groupName, "AllInfrastructures");
            this.setSelectAble(true);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof InfraTreeStoreModel) {
                return true;
            }
            return false;
        }

        @Override
        public void onSelected() {
            StorageApplianceEventsManager.getInstance().fireInfrastructureGroupChangedEvent();
        }
    }
}
