/*
 * Supplies the virtual standby branch of the resources tree through a lazily created singleton.
 * Both async entry points first ask the node service how many hosts have a virtual standby task.
 * When that count is zero they hand the caller null, so the branch is absent rather than empty.
 * Otherwise the root item or the five fixed standby group items are built locally, with no further
 * service call. The root's content panel is taken from D2DNodeSubComponent.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.vsb;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.D2DNodeSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodegroupTreeStoreModel;
import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel.GroupResourceType;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class VirtualStandbySubComponent extends NodeSubComponent {
	protected static NodeUIConstants uiConstants = ComponentNode.getUIConsts();

	/**
	 * Fetched once when the singleton is created and reused for every count query.
	 */
	private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
	private static VirtualStandbySubComponent instance = null;

	// singleton
	private VirtualStandbySubComponent() {
	}

	public static VirtualStandbySubComponent getInstance() {
		if (instance == null) {
			instance = new VirtualStandbySubComponent();
		}
		return instance;
	}

	/**
	 * The parent model is not consulted; the answer depends only on the host count.
	 */
	@Override
	public void getTreeItem(ResourcesTreeStoreModel parentTreeStoreModel,
			final AsyncCallback<List<ResourcesTreeStoreModel>> callback) {
		// has virtual standby task
		AsyncCallback<Integer> countCallback = new BaseAsyncCallback<Integer>() {
			public void onSuccess(Integer result) {
				if (result.intValue() > 0) {
					callback.onSuccess(getVSBGroupItems());
				} else {
					// Null, not an empty list, tells the caller there is no standby subtree.
					callback.onSuccess(null);
				}
			}

			public void onFailure(Throwable caught) {
				// The base callback's failure handling runs first, then the error is passed on so
				// the caller's request still completes.
				super.onFailure(caught);
				callback.onFailure(caught);
			}
		};
		nodeService.getCountOfHostWithVSBTask(countCallback);
	}

	/**
	 * Builds a new list on each call with five groups in a fixed order: all, action required, VM
	 * running, source running, source and VM running. Each group is tagged VSB, has its own first
	 * argument from -34 to -38 and shares -33 as the second argument.
	 */
	private List<ResourcesTreeStoreModel> getVSBGroupItems() {
		List<ResourcesTreeStoreModel> vsbModels = new ArrayList<ResourcesTreeStoreModel>();

		NodegroupTreeStoreModel vsbGroupAll = new NodegroupTreeStoreModel(-34,
				-33, uiConstants.virtualStandbyGroup_All());

		vsbGroupAll.setGroupResourceType(GroupResourceType.VSB);
		vsbModels.add(vsbGroupAll);

		NodegroupTreeStoreModel vsbGroupActionRequired = new NodegroupTreeStoreModel(-35,
				-33, uiConstants.virtualStandbyGroup_ActionRequired());

		vsbGroupActionRequired.setGroupResourceType(GroupResourceType.VSB);
		vsbModels.add(vsbGroupActionRequired);

		NodegroupTreeStoreModel vsbGroupVMRunning = new NodegroupTreeStoreModel(-36,
				-33, uiConstants.virtualStandbyGroup_VMRunning());

		vsbGroupVMRunning.setGroupResourceType(GroupResourceType.VSB);
		vsbModels.add(vsbGroupVMRunning);

		NodegroupTreeStoreModel vsbGroupSourceRunning = new NodegroupTreeStoreModel(-37,
				-33, uiConstants.virtualStandbyGroup_SourceRunning());
		vsbGroupSourceRunning.setGroupResourceType(GroupResourceType.VSB);
		vsbModels.add(vsbGroupSourceRunning);

		NodegroupTreeStoreModel vsbGroupSourceAndVMRunning = new NodegroupTreeStoreModel(
				-38, -33,
				uiConstants.virtualStandbyGroup_SourceAndVMRunning());
		vsbGroupSourceAndVMRunning.setGroupResourceType(GroupResourceType.VSB);
		vsbModels.add(vsbGroupSourceAndVMRunning);

		return vsbModels;
	}

	/**
	 * Tree root for the standby branch, drawn highlighted. It holds no panel of its own.
	 */
	static public class RootVSBTreeStoreModel extends ResourcesTreeStoreModel {
		private static final long serialVersionUID = 8917005500076514307L;

		public RootVSBTreeStoreModel(String name, ImageResource icon, boolean isLeaf) {
			super(name, "VSB", icon, isLeaf);
			setHighlight(true);
		}

		public void setContentPanel(Widget contentPanel) {
			assert false : "This should not be called.";
		}

		public Widget getContentPanel() {
			// Every call returns whatever panel the D2D sub-component currently provides.
			return D2DNodeSubComponent.getInstance().getContentPanel();
		}
	}

	@Override
	public GroupResourceType getGroupResourceType() {
		return GroupResourceType.VSB;
	}

	@Override
	public ResourcesTreeStoreModel getRootTreeItem() {
		// A new root is built on each call, with no icon and marked as non-leaf so it can hold the
		// standby groups.
		RootVSBTreeStoreModel vsbGroupItem = new RootVSBTreeStoreModel(uiConstants.virtualStandbyGroup(), null, false);
		vsbGroupItem.setGroupResourceType(GroupResourceType.VSB);
		return vsbGroupItem;
	}

	/**
	 * Same count check as getTreeItem. A positive count yields a fresh root item; zero yields
	 * null.
	 */
	public void getRootTreeItem(final AsyncCallback<ResourcesTreeStoreModel> callback) {
		AsyncCallback<Integer> countCallback = new BaseAsyncCallback<Integer>() {
			public void onSuccess(Integer result) {
				if (result.intValue() > 0) {
					callback.onSuccess(getRootTreeItem());
				} else {
					callback.onSuccess(null);
				}
			}

			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				callback.onFailure(caught);
			}
		};
		nodeService.getCountOfHostWithVSBTask(countCallback);
	}
}
