/*
 * Builds the shared-folder destination page from two parts: a summary view and a detail view. The
 * summary view has a header toolbar above a ShareFolderView. The detail view shows an
 * ExpressConfigPanel only when the user holds three create permissions. The nested tree-store
 * model creates this panel lazily, the first time its content is requested. The header title gets
 * the gateway name as a prefix on multi-site setups, and is rebuilt on each gateway change event.
 * That handler is registered with NodeManager on attach and removed on detach, so events reach the
 * panel only while it is attached.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.sharefolder;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.mimenex.edge.app.base.ui.client.common.ContentHeader;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.DestinationsComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.main.ExpressConfigPanel;
import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

public class SharefolderDestinationPanel	extends Composite {
	
	/**
	 * Static so that the static nested model class can read the labels before any panel exists.
	 */
	private static NodeUIConstants nodeConstants = ComponentNode.getUIConsts();
	
	private ContentHeader header;

	/**
	 * Returns a new model on each call, and each model builds its own panel.
	 */
	public static SharefolderTreeStoreModel getTreeStoreModel(){
		return new SharefolderTreeStoreModel();
	}
	
	public static class SharefolderTreeStoreModel extends ResourcesTreeStoreModel{
		
		private static final long serialVersionUID = 8917005500076514307L;

		public SharefolderTreeStoreModel(){
			super(nodeConstants.sharedFolder(), "SharedFolder", null);
			setSelectAble(true);
		}
		
		@Override
		public void setContentPanel(Widget contentPanel){
			// Content comes only from getContentPanel; when assertions are enabled, any call here
			// fails.
			assert false:"This should not be called.";
		}
		
		@Override
		public Widget getContentPanel(){
			// Lazy creation, so repeated calls return the same panel instance.
			if (this.contentPanel == null){
				this.contentPanel = new SharefolderDestinationPanel();
			}
			return this.contentPanel;
		}
	}
	
	public SharefolderDestinationPanel(){
		initWidget(
				Gxt3Factory.createComponentDetailWidget(createSharedFolderView(), createDetailView())
				);
	}
	
	private VerticalLayoutContainer createSharedFolderView(){
			
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		container.addStyleName("nodeGroupSummary");
		// Kept in a field because the gateway handler rewrites the heading after construction.
		header = new ContentHeader();
		
		ShareFolderView sharedFolderView =  new ShareFolderView();
		
		header.setHeading(getDestinationViewTitleWithSite());
		
		TextButton addSharedFolder = new TextButton(nodeConstants.addSharedFolder());
		// The button is added to the toolbar but stays hidden; the FillToolItem before it pushes
		// it to the right edge.
		addSharedFolder.setVisible(false);
		
		header.getToolBar().add(new ShareFolderActionButton("80df42f4-9d99-4825-aa24-ae46e25a7bbb", sharedFolderView));
		header.getToolBar().add(new FillToolItem());
		header.getToolBar().add(addSharedFolder);
		
		
		// Width fraction 1 with height -1 sizes the header to its content; the (1, 1) data gives
		// the folder view all remaining height.
		container.add(header, new VerticalLayoutContainer.VerticalLayoutData(1, -1));		
		container.add(sharedFolderView, new VerticalLayoutContainer.VerticalLayoutData(1, 1));
		
		return Gxt3Factory.createButtomPaddingContainerWrapper(container);
	}
	
	private Widget createDetailView(){
		VerticalLayoutContainer sharedFolderDetailPanel = new VerticalLayoutContainer();
		sharedFolderDetailPanel.ensureDebugId("80df42f4-9d99-4825-aa24-ae46e25a7bb9");
		sharedFolderDetailPanel.addStyleName("edgeDetailView");
		ExpressConfigPanel configPanel = new ExpressConfigPanel();
		// The panel is always created, but it is added only when the permission check below
		// passes.
		configPanel.ensureDebugId("8650aee5-c146-481f-b8ba-6dab3f44b4d7");
		//Check the permission, if it not, hide the ExpressConfigPanel for shared folder.
		if(RBACUtils.hasPermission(PermissionIdentity.PLAN_CREATE) 
				&&RBACUtils.hasPermission(PermissionIdentity.DATASTORE_CREATE) 
				&& RBACUtils.hasPermission(PermissionIdentity.NODE_CREATE))
		{
			sharedFolderDetailPanel.add(configPanel, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
		}
		return sharedFolderDetailPanel;
	}
	
	private String getDestinationViewTitleWithSite(){
		StringBuilder siteNameLabel = new StringBuilder();
		
		// Example: with multiple sites and gateway name G, the result is "<G> " followed by the
		// protection-destination text, ": " and the shared-folder label; with a single site the
		// prefix is left out.
		if(LibraryContext.getCurrent().isHasMuiltiSites()){
			siteNameLabel.append("<");
			siteNameLabel.append(LibraryContext.getCurrent().getGatewayConstant().getName());
			siteNameLabel.append("> ");
		}
		siteNameLabel.append(DestinationsComponent.uiMessages.protectionDestination());
		siteNameLabel.append(": ");
		siteNameLabel.append(nodeConstants.sharedFolder());
		return siteNameLabel.toString();
		
	}
	
	/**
	 * One handler instance per panel, so the same object is passed to both register and
	 * unregister.
	 */
	GatewayChangedEventHandler gatewayHandler = new GatewayChangedEventHandler(){

		@Override
		public void onGatewayChanged(GatewayChangedEvent event) {
			header.setHeading(getDestinationViewTitleWithSite());
		}
	};
	
	@Override
	protected void onAttach() {
		// Registered on every attach and removed on every detach, so a detached panel receives no
		// heading updates.
		NodeManager.getInstance().registerEventHandler(gatewayHandler);
		super.onAttach();
	}
	
	@Override
	protected void onDetach() {
		NodeManager.getInstance().unregisterEventHandler(gatewayHandler);
		super.onDetach();
	}
	
}
