/*
 * A GXT panel that lets the user pick vApps from a vCloud hierarchy shown as a checkbox tree.
 * initData copies the root entity and all its descendants, taken from a BackupSourceAddVappWindow
 * parent, into a TreeStore. A filter field, a name sort and a per-type icon provider are set on
 * that store and tree. Check and expand handlers keep one rule: once a node is checked, its
 * descendants are unchecked and their boxes disabled. getSelectedEntity then returns whatever is
 * checked. The two buttons hand control back to the parent window through back() and next().
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.BackupSourceAddVappWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VsphereEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VsphereEntityType;
import com.google.gwt.cell.client.Cell.Context;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.IconProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.Store;
import com.sencha.gxt.data.shared.Store.StoreSortInfo;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutPack;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.CheckChangeEvent;
import com.sencha.gxt.widget.core.client.event.CheckChangeEvent.CheckChangeHandler;
import com.sencha.gxt.widget.core.client.event.ExpandItemEvent;
import com.sencha.gxt.widget.core.client.event.ExpandItemEvent.ExpandItemHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.StoreFilterField;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;
import com.sencha.gxt.widget.core.client.tree.Tree;
import com.sencha.gxt.widget.core.client.tree.Tree.CheckCascade;
import com.sencha.gxt.widget.core.client.tree.Tree.CheckNodes;
import com.sencha.gxt.widget.core.client.tree.Tree.CheckState;
import com.sencha.gxt.widget.core.client.tree.Tree.TreeNode;
import com.sencha.gxt.widget.core.client.tree.TreeView;

import java.util.Comparator;
import java.util.List;

public class AddVappsTreePanel extends Composite {

	/**
	 * Keys each store item by its entity id, so ids must be unique within the loaded hierarchy.
	 */
	class KeyProvider implements ModelKeyProvider<VsphereEntity> {
		@Override
		public String getKey(VsphereEntity item) {
			return item.getEntityId();
		}
	}

	public class VappTree<M, C> extends Tree<M, C> {

		public VappTree(TreeStore<M> store, ValueProvider<? super M, C> valueProvider) {
			super(store, valueProvider);
		}

		/**
		 * vm entities never get a checkbox; every other VsphereEntity type does, and any other
		 * model falls back to the default rule.
		 */
		@Override
		protected boolean isCheckable(TreeNode<M> node) {
			if (node.getModel() instanceof VsphereEntity) {
				VsphereEntity entity = (VsphereEntity)node.getModel();
				if (entity.getEntityType() == VsphereEntityType.vm)
					return false;
				return true;
			}
			return super.isCheckable(node);
		}
	}

	private TreeStore<VsphereEntity> store;
	private Tree<VsphereEntity, VsphereEntity> tree;
	private VsphereEntity vCloudEntity;
	private Dialog parentWindow;	
	private TreeView<VsphereEntity> treeView;
	
	public AddVappsTreePanel(final Dialog parentWindow) {
		this.parentWindow = parentWindow;

		VerticalLayoutContainer vlc = new VerticalLayoutContainer();
		vlc.ensureDebugId("3e5880cb-0715-44ac-93a3-a1a6ff5a0509");
		vlc.setStyleName("blueBackground");

		HBoxLayoutContainer hbbtns = new HBoxLayoutContainer();
		hbbtns.setPack(BoxLayoutPack.START);
		hbbtns.ensureDebugId("298399ad-16ca-45b4-9c7d-3f6bd376f7bf");

		TextButton returnToLoginBtn = new TextButton(ComponentNode.getUIConsts().returnToLogin());
		returnToLoginBtn.ensureDebugId("bed1e439-4603-409f-b208-54e789c98591");
		returnToLoginBtn.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				if (parentWindow instanceof BackupSourceAddVappWindow) {
					((BackupSourceAddVappWindow) parentWindow).back();
				}
			}
		});

		TextButton verifyVcenterBtn = new TextButton(ComponentNode.getUIConsts().verifyVcenter());
		verifyVcenterBtn.ensureDebugId("c86cdd1b-5491-4315-a0c6-0ba885682a3a");
		verifyVcenterBtn.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				if (parentWindow instanceof BackupSourceAddVappWindow) {
					((BackupSourceAddVappWindow) parentWindow).next();
				}
			}
		});

		// Margins run top, right, bottom, left, so each button gets 3px on its outer side. The
		// FillToolItem between them pushes the verify button to the right end.
		hbbtns.add(returnToLoginBtn, new BoxLayoutData(new Margins(0, 0, 0, 3)));
		hbbtns.add(new FillToolItem());
		hbbtns.add(verifyVcenterBtn, new BoxLayoutData(new Margins(0, 3, 0, 0)));

		// Height 1 lets the tree take all remaining height; the button row below it (-1) keeps its
		// natural height.
		vlc.add(createTreeGrid(), new VerticalLayoutData(1, 1, new Margins(5)));
		vlc.add(hbbtns, new VerticalLayoutData(1, -1, new Margins(5)));

		initWidget(vlc);
	}

	private Widget createTreeGrid() {

		ModelKeyProvider<VsphereEntity> keyProvider = new KeyProvider();
		store = new TreeStore<VsphereEntity>(keyProvider);


		// filter field
		StoreFilterField<VsphereEntity> filterField = new StoreFilterField<VsphereEntity>() {
			@Override
			protected boolean doSelect(Store<VsphereEntity> store, VsphereEntity parent, VsphereEntity entity, String filter) {
				if(entity.getEntityType() != VsphereEntityType.vAPP)
					return false;
				String name = entity.getName();
				name = name.toLowerCase();
				if (name.startsWith(filter.toLowerCase())) {
					return true;
				}
				return false;
			}
		};

		filterField.setEmptyText(ComponentNode.getUIConsts().vappFilterEmptyText());
		filterField.bind(store);
		Comparator<VsphereEntity> comparator = new Comparator<VsphereEntity>() {

			@Override
			public int compare(VsphereEntity o1, VsphereEntity o2) {
				// String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
				return o1.getName().compareTo(o2.getName());
			}

		};
		store.addSortInfo(new StoreSortInfo<VsphereEntity>(comparator, SortDir.ASC));

		// The value provider hands the whole entity to the cell, which renders its name; setValue
		// does nothing because the tree never edits values.
		tree = new VappTree<VsphereEntity, VsphereEntity>(store, new ValueProvider<VsphereEntity, VsphereEntity>() {
			public VsphereEntity getValue(VsphereEntity object) {
				return object;
			}

			public void setValue(VsphereEntity object, VsphereEntity value) {
			}

			public String getPath() {
				return "name";
			}
		});
		treeView = tree.getView();

		WidgetCell<VsphereEntity> cell = new WidgetCell<VsphereEntity>() {

			@Override
			protected Object render(Context context, VsphereEntity value) {
				return value.getName();
			}
		};

		tree.setCell(cell);
		tree.setCheckable(true);

		tree.getStyle().setNodeOpenIcon(ComponentNode.getImagebundles().vsphere_esx());
		tree.getStyle().setNodeCloseIcon(ComponentNode.getImagebundles().vsphere_esx());

		// vm and any type not listed in the chain fall through to the vm icon.
		tree.setIconProvider(new IconProvider<VsphereEntity>() {
			@Override
			public ImageResource getIcon(VsphereEntity value) {
				ImageResource icon = null;
				if (value.getEntityType() == VsphereEntityType.vCloudDirector) {
					icon = ComponentNode.getImagebundles().vcloud();
				} else if (value.getEntityType() == VsphereEntityType.organization) {
					icon = ComponentNode.getImagebundles().organization();
				} else if (value.getEntityType() == VsphereEntityType.virtualDataCenter) {
					icon = ComponentNode.getImagebundles().vdc();
				} else if (value.getEntityType() == VsphereEntityType.vAPP) {
					icon = ComponentNode.getImagebundles().vapp();
				} else {
					icon = ComponentNode.getImagebundles().vm();
				}
				return icon;
			}
		});

		// With no cascade, checking a node changes no other check state by itself. The check
		// handler below does the descendant unchecking and disabling.
		tree.setCheckStyle(CheckCascade.NONE);
		tree.setCheckNodes(CheckNodes.BOTH);

		tree.getElement().getStyle().setBackgroundColor("#FFFFFF");
		// Checking a node clears and disables its whole subtree; unchecking it re-enables the
		// subtree through enableAllChildChecktion.
		tree.addCheckChangeHandler(new CheckChangeHandler<VsphereEntity>() {

			@Override
			public void onCheckChange(CheckChangeEvent<VsphereEntity> event) {
				VsphereEntity entity = event.getItem();
				if (tree.isChecked(entity)) {
					disableAllChildChecktion(entity);
				} else {
					enableAllChildChecktion(entity);
				}

			}
		});
		// Re-applies the subtree rule when a node expands, so children that become visible match
		// the current checks. If the expanded node has a checked ancestor, its children stay
		// disabled whatever the node's own state.
		tree.addExpandHandler(new ExpandItemHandler<VsphereEntity>() {

			@Override
			public void onExpand(ExpandItemEvent<VsphereEntity> event) {
				VsphereEntity entity = event.getItem();
				if(isCheckbale(entity)){
					if (tree.isChecked(entity)) {
						disableAllChildChecktion(entity);
					} else {
						enableAllChildChecktion(entity);
					}
				}else{
					disableAllChildChecktion(entity);
				}
			}
		});

		VerticalLayoutContainer contentPanel = new VerticalLayoutContainer();
		contentPanel.add(filterField, new VerticalLayoutData(1, -1, new Margins(0, 3, 0, 3)));
		SimpleContainer grid = new SimpleContainer();
		grid.getElement().setAttribute("style", "background-color:white");
		grid.setBorders(true);
		grid.add(tree);
		contentPanel.add(grid, new VerticalLayoutData(1, 1, new Margins(0, 3, 0, 3)));
		return contentPanel;
	}

	// An entity is checkable only while none of its ancestors is checked
	private boolean isCheckbale(VsphereEntity entity){
		VsphereEntity parentEntity = store.getParent(entity);
		if(parentEntity == null)
			return true;
		if(tree.isChecked(parentEntity))
			return false;
		
		return isCheckbale(parentEntity);
		
	}
	
	/**
	 * Walks the subtree depth-first, unchecking each checked descendant. It then redraws each
	 * descendant's box as not checkable via treeView.onCheckChange(node, false, UNCHECKED).
	 */
	private void disableAllChildChecktion(VsphereEntity entity) {
		if (entity == null || entity.getChildren().isEmpty()) {
			return;
		}
		List<VsphereEntity> childEntities = entity.getChildren();
		for (VsphereEntity childEntity : childEntities) {
			// The check is cleared before the box is disabled, so no disabled node is left checked
			// and returned by getSelectedEntity.
			if (tree.isChecked(childEntity)) {
				tree.setChecked(childEntity, CheckState.UNCHECKED);
			}
			TreeNode<VsphereEntity> node = tree.findNode(childEntity);
			treeView.onCheckChange(node, false, CheckState.UNCHECKED);
			if (childEntity.getChildren() == null || childEntity.getChildren().isEmpty()) {
				continue;
			}
			disableAllChildChecktion(childEntity);
		}
	}

	/**
	 * Walks the subtree, redrawing each box as checkable with its current state. A checked child's
	 * own subtree is sent back to disableAllChildChecktion instead of being descended into.
	 */
	private void enableAllChildChecktion(VsphereEntity entity) {
		if (entity == null || entity.getChildren().isEmpty()) {
			return;
		}
		List<VsphereEntity> childEntities = entity.getChildren();
		for (VsphereEntity childEntity : childEntities) {
			// vm nodes are never checkable, so the walk leaves this entity at its first vm child.
			// Any siblings listed after that child are not redrawn.
			if (childEntity.getEntityType() == VsphereEntityType.vm) {
				return;
			}
			TreeNode<VsphereEntity> node = tree.findNode(childEntity);
			// Re-enables the checkbox; a checked child keeps its check and its descendants stay
			// disabled. Nothing that was unchecked while disabled is restored.
			if (tree.isChecked(childEntity)) {
				treeView.onCheckChange(node, true, CheckState.CHECKED);
				disableAllChildChecktion(childEntity);
				continue;
			}
			treeView.onCheckChange(node, true, CheckState.UNCHECKED);
			if (childEntity.getChildren() == null || childEntity.getChildren().isEmpty()) {
				continue;
			}
			enableAllChildChecktion(childEntity);
		}
	}

	/**
	 * Adds each child under its parent in the store, recursing depth-first, so the store mirrors
	 * the entities' own child lists. The parent must already be in the store before its children
	 * are added.
	 */
	private void processParentEntity(TreeStore<VsphereEntity> store, VsphereEntity parentEntity) {
		for (VsphereEntity child : parentEntity.getChildren()) {

			store.add(parentEntity, child);
			if (child.getChildren().size() > 0) {
				processParentEntity(store, child);
			}
		}
	}


	/**
	 * Reloads the tree from the parent window's vCloud entity. If the parent is not a
	 * BackupSourceAddVappWindow, the previously held entity is reused. If no entity is held, the
	 * store is left as it was.
	 */
	public void initData(){
		if (parentWindow instanceof BackupSourceAddVappWindow) {
			this.vCloudEntity = ((BackupSourceAddVappWindow) parentWindow).getVcloudEntity();
		}
		
		if (vCloudEntity != null) {
			// Clearing first keeps a repeated load from adding entities on top of the earlier
			// ones.
			store.clear();
			store.add(vCloudEntity);
			processParentEntity(store, vCloudEntity);
		}
	}


	
	/**
	 * Expands only the root's first level (deep is false). It needs initData to have stored the
	 * root first.
	 */
	public void expendRoot(){
		tree.setExpanded(vCloudEntity, true,false);
	}

	/**
	 * With CheckNodes.BOTH, checked nodes of any level are returned, not only leaves. Because
	 * checking a node unchecks its descendants, a checked node's descendants are not returned
	 * alongside it.
	 */
	public List<VsphereEntity> getSelectedEntity() {
		return tree.getCheckedSelection();
	}
	
}
