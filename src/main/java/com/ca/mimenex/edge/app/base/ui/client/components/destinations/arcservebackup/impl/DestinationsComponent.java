/*
 * Supplies the Destinations branch of the resources tree through one shared instance.
 * getRootTreeItem builds the non-selectable root, and getTreeItem fills in its children according
 * to the user's permissions. The children are the RPS data-store group, an ASBU node whose content
 * panel is built on first request, the share-folder node and the cloud-account node, and they are
 * passed to the callback in that order.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.i18n.ConfigurationUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.CloudAccountSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.sharefolder.SharefolderDestinationPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.ca.mimenex.edge.app.base.ui.client.projectinterfaces.ProjectInterfaceRegistry;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class DestinationsComponent extends NodeSubComponent {
	public static final NodeUIMessages uiMessages = GWT
			.create(NodeUIMessages.class);
	public static final UIConstants commonConst = LibraryContext.getCurrent()
			.getConstants();
	public static final NodeUIConstants uiConstants = ComponentNode
			.getUIConsts();
	public final static ConfigurationUIConstants commonConstants = GWT.create(ConfigurationUIConstants.class);

	/**
	 * Created eagerly when the class loads. The private constructor below makes getInstance the
	 * only way to reach it.
	 */
	private static DestinationsComponent instance = new DestinationsComponent();

	private DestinationsComponent() {
	}

	public static DestinationsComponent getInstance() {
		return instance;
	}

	@Override
	public void getTreeItem(ResourcesTreeStoreModel parenModel,
			AsyncCallback<List<ResourcesTreeStoreModel>> callback) {
		List<ResourcesTreeStoreModel> models = new ArrayList<ResourcesTreeStoreModel>();
		
		// The RPS group model is built before the permission check, so it is created even when
		// DATASTORE_VIEW is missing and then left unused.
		ResourcesTreeStoreModel rpsGroup = ProjectInterfaceRegistry.getInstance().getEdgeAppRPSUI().createRPSResourcesTreeStoreModel();
		if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_VIEW)) {
			models.add(rpsGroup);
		}
		
		ResourcesTreeStoreModel asbuDestination = new ASBUTreeStoreModel(uiMessages.ASBUDestination(),
				null);
		if (RBACUtils.hasPermission(PermissionIdentity.ASBU_VIEW)) 
			models.add(asbuDestination);
		// The share-folder node is added with no permission check, so every user gets it. A user
		// who lacks all three view permissions sees only this node.
		models.add(SharefolderDestinationPanel.getTreeStoreModel());
		if (RBACUtils.hasPermission(PermissionIdentity.CLOUDACCOUNT_VIEW)) 
			models.add(CloudAccountSubComponent.getInstance().getTreeStoreModel());
		
		// The callback runs synchronously before getTreeItem returns, with no server round trip.
		callback.onSuccess(models);
	}
	
	/**
	 * Tree node for the ASBU destination. getTreeItem creates it with the id "ASBU" and no icon,
	 * and it can be selected.
	 */
	public static class ASBUTreeStoreModel extends ResourcesTreeStoreModel {
		
		/**
		 * serial version uid
		 */
		private static final long serialVersionUID = 8917005500076514307L;


		public ASBUTreeStoreModel(String name, ImageResource icon) {
			super(name, "ASBU", icon);
			this.setSelectAble(true);
		}

		@Override
		public void setContentPanel(Widget contentPanel){
			// The panel is only ever built lazily in getContentPanel. A panel passed in here is
			// ignored, and the call fails when assertions are enabled.
			assert false : "This should not be called.";
		}
		
		@Override
		public Widget getContentPanel() {
			// One ASBUDestinationPanel is created on first access and reused for every later call
			// on this model.
			if(contentPanel == null){
				contentPanel = new ASBUDestinationPanel();
			}
			return contentPanel;
		}
	}

	@Override
	public ResourcesTreeStoreModel.GroupResourceType getGroupResourceType() {
		return ResourcesTreeStoreModel.GroupResourceType.Destination;
	}

	@Override
	public ResourcesTreeStoreModel getRootTreeItem() {
		// The root is labelled from the protection-destination message. It cannot be selected but
		// is highlighted, and its group type is the same Destination value that
		// getGroupResourceType returns.
		ResourcesTreeStoreModel protectionServer = new ResourcesTreeStoreModel(
				ComponentNode.getUimessages().protectionDestination(), "Destinations", false);
		protectionServer.setSelectAble(false);
		protectionServer.setGroupResourceType(ResourcesTreeStoreModel.GroupResourceType.Destination);
		protectionServer.setHighlight(true);
		return protectionServer;
	}
}
