/*
 * Provides the node resource panel as a single shared instance. getTreeItem loads node groups for
 * the current gateway and wraps each group as a tree model tagged with the Node resource type.
 * getRootTreeItem builds the root model the same way. The content and member VM widgets are
 * created on first request and then reused. doAutoDiscovery starts server-side discovery and
 * ignores its outcome.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.vappmembervm.MemberVmNodeViewContainer;
import com.ca.mimenex.edge.app.base.ui.client.main.ApplicationControllerFactory;
import com.ca.mimenex.edge.app.base.ui.client.main.IProtectedMachineGroupPanelController;
import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The resource panel of nodes.
 */
public class D2DNodeSubComponent extends NodeSubComponent {
    
    IProtectedMachineGroupPanelController controller = ApplicationControllerFactory.getProtectedMachineGroupPanelNewController();
    /**
     * Created lazily by getInstance; the constructor is private, so callers share this one
     * instance and its cached panels.
     */
    private static D2DNodeSubComponent instance = null;
    
    private Widget contentPanel = null;
    private Widget memberVMPanel = null;

    /**
     * constructor
     */
    private D2DNodeSubComponent() {

    }
    
    /**
     * get instance
     */
    public static D2DNodeSubComponent getInstance() {
        if (instance == null) {
            instance = new D2DNodeSubComponent();
        }
        return instance;
    }

    /**
     * get sub tree item.
     */
    @Override
    public void getTreeItem (ResourcesTreeStoreModel parentTreeStoreModel, final AsyncCallback<List<ResourcesTreeStoreModel>> callback){
        NodeGroup nodeGroup = null;
        // Only a node group parent becomes a NodeGroup filter; any other parent, or null, is
        // passed to the load as a null group.
        if(parentTreeStoreModel != null && parentTreeStoreModel instanceof NodegroupTreeStoreModel){
            nodeGroup = new NodeGroup();
            NodegroupTreeStoreModel subNodegroupModel = (NodegroupTreeStoreModel)parentTreeStoreModel;
            nodeGroup.setId(subNodegroupModel.getId());
            nodeGroup.setName(subNodegroupModel.getName());
            nodeGroup.setType(subNodegroupModel.getType());            
        }
        
        // Without a gateway there is no record id to load from, so the caller gets an empty list
        // at once.
        if (LibraryContext.getCurrent().getGatewayConstant() == null) {
            callback.onSuccess(new ArrayList<ResourcesTreeStoreModel>());
            return;
        }
        controller.load(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId(), nodeGroup, new BaseAsyncCallback<List<NodeGroup>>(){
            @Override
            public void onFailure(Throwable caught){
                // The error goes to the base handler and then to the caller's callback, so both
                // see it.
                super.onFailure(caught);
                callback.onFailure(caught);
            }

            @Override
            public void onSuccess(List<NodeGroup> result){
                // A null result is passed on as null rather than as an empty list.
                if(result == null){
                    callback.onSuccess(null);
                    return;
                }
                List<ResourcesTreeStoreModel> resourcesTreeStoreModels = new ArrayList<ResourcesTreeStoreModel>();
                for( NodeGroup group : result){
                    // Each returned group is tagged as a Node resource, the same type
                    // getGroupResourceType reports.
                    ResourcesTreeStoreModel model = new NodegroupTreeStoreModel(group);
                    model.setGroupResourceType(ResourcesTreeStoreModel.GroupResourceType.Node);
                    resourcesTreeStoreModels.add(model);
                }
                callback.onSuccess(resourcesTreeStoreModels);                

            } 
        });
    }

    /**
     * get content panel
     */
    public Widget getContentPanel(){
        // Built on first call and reused afterwards, so each caller gets the same widget with its
        // state; getMemberVmView caches its panel the same way.
        if(contentPanel == null){
            contentPanel =  new NodeViewContainer(); 
        }
        return contentPanel;
    }
    
    public Widget getMemberVmView() {
        if (memberVMPanel == null) {
            memberVMPanel = new MemberVmNodeViewContainer();
        }
        return memberVMPanel;
    }

    /**
     * get resource type
     */
    @Override
    public ResourcesTreeStoreModel.GroupResourceType getGroupResourceType(){
        return ResourcesTreeStoreModel.GroupResourceType.Node;
    }

    /**
     * do autodiscovery
     */
    public void doAutoDiscovery(){
        NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
        // Both callbacks are empty, so a discovery failure is neither reported nor retried here.
        nodeService.doAutoDiscovery(new AsyncCallback<Void>(){

            @Override
            public void onSuccess(Void result){
            }

            @Override
            public void onFailure(Throwable caught){
            }
        });
        
    }
    
    /**
     * get root tree item.
     */
    @Override
    public ResourcesTreeStoreModel getRootTreeItem(){
        // Builds a new root model on each call, labelled with the source nodes text, with no
        // parent group and the boolean argument false.
        ResourcesTreeStoreModel nodeRooTreeStoreModel = new RootNodeGroupTreeStoreModel(
                ComponentNode.getUIConsts().sourceNodes(), null, false);
        nodeRooTreeStoreModel.setGroupResourceType(ResourcesTreeStoreModel.GroupResourceType.Node);
        return nodeRooTreeStoreModel;
    }

}
