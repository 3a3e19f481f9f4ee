/*
 * Hosts the content area beside the resources tree and swaps the widget shown in it in response to
 * events from the node and ASBU managers. It starts with a padded loading label and listens for
 * tree-item clicks, group selection changes, member-VM browsing and ASBU group clicks only while
 * attached. Each handler picks a content widget, then runs the same swap step, which replaces the
 * container's child only when that widget differs by reference from currentContentPanel. The
 * group-selection handler also keeps the tree's selection in step with the chosen group, so
 * setTree must be called before such an event arrives.
 */
package com.ca.mimenex.edge.app.base.ui.client.main;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.ASBUGroupClickedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.ASBUGroupClickedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.ASBUManager;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.MediaPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.MediaView;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.ASBUModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.D2DNodeSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodegroupTreeStoreModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.BrowseMemberVmsEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.BrowseMemberVmsEventHander;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GroupSelectionChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GroupSelectionChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.TreeItemClickedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.TreeItemClickedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.vappmembervm.MemberVmNodeViewContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.storageappliance.StorageApplianceSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel.GroupResourceType;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.tree.Tree;

import java.util.List;

public class NodeMainPanel extends Composite implements GroupSelectionChangedEventHandler,
	BrowseMemberVmsEventHander, ASBUGroupClickedEventHandler,
	TreeItemClickedEventHandler {
    private SimpleContainer container;
    /**
     * Widget now placed in the container, compared by reference so that reselecting a group whose
     * panel is already shown does not clear and re-add it; it becomes null after a swap to a group
     * that has no panel.
     */
    private Widget currentContentPanel;

    /**
     * Group from the latest selection-change or tree-click event; null until one arrives, and
     * while null onBrowseMemberVms ignores browse events.
     */
    private ResourcesTreeStoreModel selectedGroup;

    private Tree<ResourcesTreeStoreModel, ResourcesTreeStoreModel> tree;

    public NodeMainPanel(List<NodeSubComponent> subs) {
	// This label stays visible until the first handler swaps a content panel into the container.
	Widget loadingWidget = Gxt3Factory.createText(LibraryContext
		.getCurrent().getConstants().loading());
	loadingWidget.getElement().getStyle().setPadding(10.0, Style.Unit.PX);

	container = new SimpleContainer();
	container.setWidget(loadingWidget);
	initWidget(container);
    }

    @Override
    protected void onAttach() {
	// Handlers are registered here and removed in onDetach, so events only reach this panel while
	// it is in the page.
	NodeManager.getInstance().registerEventHandler(
		TreeItemClickedEvent.TYPE, this);
	NodeManager.getInstance().registerEventHandler(
		GroupSelectionChangedEvent.TYPE, this);
	NodeManager.getInstance().registerEventHandler(
		BrowseMemberVmsEvent.TYPE, this);

	ASBUManager.getInstance().registerEventHandler(this);

	super.onAttach();
    }

    @Override
    protected void onDetach() {
	NodeManager.getInstance().unregisterEventHandler(
		TreeItemClickedEvent.TYPE, this);
	NodeManager.getInstance().unregisterEventHandler(
		GroupSelectionChangedEvent.TYPE, this);
	NodeManager.getInstance().unregisterEventHandler(
		BrowseMemberVmsEvent.TYPE, this);
	ASBUManager.getInstance().removeEventHandler(this);
	super.onDetach();
    }

    @Override
    public void onGroupSelectionChanged(GroupSelectionChangedEvent event) {
	selectedGroup = event.getSelectGroup();
	GroupResourceType type = event.getSelectGroup().getGroupResourceType();
	// getContentPanel walks up the group's ancestors, so the fallbacks below apply only when
	// neither the group nor any ancestor has a panel; a type that matches no branch leaves the
	// content area empty.
	Widget contentPanel = selectedGroup.getContentPanel();
	if (contentPanel == null) {
	    if (type == GroupResourceType.Node
		    || type == GroupResourceType.VSB) {
		contentPanel = D2DNodeSubComponent.getInstance()
			.getContentPanel();
	    }

	    // Node and VSB take the node panel above, Plan and INFRASTRUCTURE are checked here, and a
	    // null type matches none of the branches.
	    if (type == GroupResourceType.Plan) {
		contentPanel = PlanSubComponent.getInstance().getContentPanel();
	    } else if (type == GroupResourceType.INFRASTRUCTURE) {
		contentPanel = StorageApplianceSubComponent.getInstance()
			.getContentPanel();
	    }
	}

	if (contentPanel != currentContentPanel) {
	    container.clear();

	    if (contentPanel != null) {
		container.setWidget(contentPanel);

		container.forceLayout();
	    }
	    currentContentPanel = contentPanel;
	}

	// select the group if the tree has no selected item or a different one selected.
	ResourcesTreeStoreModel selectedItem = tree
		.getSelectionModel().getSelectedItem();
	// Composite keys are compared rather than object identity, so a different model instance with
	// the same key path counts as already selected.
	if (selectedItem == null || !selectedGroup
		.getModelKey()
		.equals(selectedItem.getModelKey())) {
	    tree.getSelectionModel().select(selectedGroup, false);
	}

	// The group's onSelected hook and the switch to single selection run in a deferred command,
	// after the current event processing and the select call above have finished.
	Scheduler.get().scheduleDeferred(new Command() {

	    public void execute() {
		selectedGroup.onSelected();
		tree.getSelectionModel().setSelectionMode(
			com.sencha.gxt.core.client.Style.SelectionMode.SINGLE);

	    }

	});
    }

    @Override
    public void onBrowseMemberVms(BrowseMemberVmsEvent event) {
	// Also true when no group has been selected yet, because instanceof rejects null.
	if (!(selectedGroup instanceof NodegroupTreeStoreModel)) {
	    return;
	}
	Widget contentPanel = D2DNodeSubComponent.getInstance()
		.getMemberVmView();
	// Only the member-VM container is refreshed with the group and the node from the event; any
	// other widget is shown as it is.
	if (contentPanel instanceof MemberVmNodeViewContainer) {
	    ((MemberVmNodeViewContainer) contentPanel).refreshData(
		    selectedGroup, event.getSelectedNode());
	}

	if (contentPanel != currentContentPanel) {
	    container.clear();

	    if (contentPanel != null) {
		container.setWidget(contentPanel);

		container.forceLayout();
	    }
	    currentContentPanel = contentPanel;
	}
    }

    @Override
    public void onGroupClicked(ASBUGroupClickedEvent event) {
	ASBUModel model = event.getModel();
	// A new MediaView and MediaPanel are built on each click, so the swap below always replaces
	// the previous content.
	MediaView view = new MediaView(model);
	MediaPanel contentPanel = new MediaPanel(view);
	if (contentPanel != currentContentPanel) {
	    container.clear();

	    if (contentPanel != null) {
		container.setWidget(contentPanel);

		container.forceLayout();
	    }
	    currentContentPanel = contentPanel;
	}
    }

    @Override
    public void onTreeItemClicked(TreeItemClickedEvent event) {
	selectedGroup = event.getSelectGroup();
	Widget contentPanel = selectedGroup.getContentPanel();
	// The swap runs only when the composite key is exactly ASBU; nested keys always contain a
	// hyphen, so this means an item keyed ASBU with no ResourcesTreeStoreModel parent. Other
	// clicks only update selectedGroup.
	if (contentPanel != currentContentPanel
		&& "ASBU".equals(selectedGroup.getModelKey())) {
	    container.clear();

	    if (contentPanel != null) {
		container.setWidget(contentPanel);

		container.forceLayout();
	    }
	    currentContentPanel = contentPanel;
	}
    }

    /**
     * Tree whose selection onGroupSelectionChanged reads and updates.
     */
    public void setTree(
	    Tree<ResourcesTreeStoreModel, ResourcesTreeStoreModel> tree) {
	this.tree = tree;
    }

}
