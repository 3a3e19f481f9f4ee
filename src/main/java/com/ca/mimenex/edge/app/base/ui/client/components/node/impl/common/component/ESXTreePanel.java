/*
 * Shows discovered VMware inventory as a tree that can be searched and is sorted by name, with
 * virtual machine nodes left out. initWidget binds a filter field to the inherited store, adds a
 * name comparator, and sets a cell that draws each node's name and a validation status icon. It
 * also sets an icon provider chosen by entity type, then inserts the filter above the tree before
 * passing the container to the base class. setEntities rebuilds the store from the first result
 * entry, walking its children recursively so each parent is in the store before its children are
 * added under it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component;

import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVmwareEntityInfo;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.data.shared.IconProvider;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.Store;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.StoreFilterField;

import java.util.Comparator;
import java.util.List;

public class ESXTreePanel extends BaseHypervisorTreePanel<DiscoveryVmwareEntityInfo> {

	/**
	 * Search field bound to the tree store; it is created in initWidget, so it is null until then.
	 */
	StoreFilterField<DiscoveryVmwareEntityInfo> filter;

	public ESXTreePanel() {
	}

	@Override
	public void initWidget(Widget widget) {
		// A node stays visible if it is a "hostsystem" entity (exact, case-sensitive match), if
		// its name contains the typed text ignoring case, or if the text equals the search
		// placeholder ignoring case. For example, typing "vm0" keeps "VM01" because "vm01"
		// contains "vm0".
		filter = new StoreFilterField<DiscoveryVmwareEntityInfo>() {
			@Override
			protected boolean doSelect(Store<DiscoveryVmwareEntityInfo> store,
					DiscoveryVmwareEntityInfo parent,
					DiscoveryVmwareEntityInfo item, String filter) {
				if ("hostsystem".equals(item.getType())) {
					return true;
				} else if (item.getName().toLowerCase()
						.contains(filter.toLowerCase())) {
					return true;
				} else if (ComponentNode.getUIConsts().searchNode().toLowerCase().equals(filter.toLowerCase())) {
					return true;
				} else {
					return false;
				}
			}
		};
		filter.setEmptyText(ComponentNode.getUIConsts().searchNode());
		filter.bind(store);

		// Orders siblings by a case-sensitive String.compareTo on the name, so "Zeta" sorts before
		// "alpha" because upper-case letters have lower character codes.
		Comparator<DiscoveryVmwareEntityInfo> comparator = new Comparator<DiscoveryVmwareEntityInfo>() {
			@Override
			public int compare(DiscoveryVmwareEntityInfo o1,
					DiscoveryVmwareEntityInfo o2) {
				return o1.getName().compareTo(o2.getName());
			}
		};

		// clear the search text when going back
		btBack.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				filter.clear();
			}
		});

		// Any key typed in the search field drops the current tree selection, so a node picked
		// under the old filter text is not carried over.
		filter.addKeyUpHandler(new KeyUpHandler() {

			@Override
			public void onKeyUp(KeyUpEvent event) {

				if (tree.getSelectionModel() != null)
					tree.getSelectionModel().deselectAll();
			}
		});

		// Ascending sort by name, applied to the shared store, so children under every parent
		// appear in comparator order.
		store.addSortInfo(new Store.StoreSortInfo<DiscoveryVmwareEntityInfo>(
				comparator, SortDir.ASC));

		WidgetCell<DiscoveryVmwareEntityInfo> cell = new WidgetCell<DiscoveryVmwareEntityInfo>() {

			@Override
			protected Object render(Cell.Context context,
					DiscoveryVmwareEntityInfo value) {

				ImageResource icon = null;
				String tooltip = "";
				// When there is no VM info or its verification flag is null, icon stays null and
				// the cell shows only the name.
				if (value.getVMInfo() != null && value.getVMInfo().isPasswordVerified() != null) {
					if (value.getVMInfo().isPasswordVerified()) {
						if (value.getVMInfo().getValidationResult() == AdminAccountValidationResult.NotAppliedToNonWindowsOS.toString()
								|| value.getVMInfo().getValidationResult() == AdminAccountValidationResult.NotReachable.toString()) {
							icon = ComponentNode.getImagebundles().status_warning_16x16();
							tooltip = ComponentNode.getUIConsts().validateTooltipStatusSkipped();
						} else {
							icon = ComponentNode.getImagebundles().status_okay_16x16();
							tooltip = ComponentNode.getUIConsts().validateTooltipStatusSuccessful();
						}
					} else {
						icon = ComponentNode.getImagebundles().status_failed_16x16();
						tooltip = ComponentNode.getUIConsts().validateTooltipStatusFailed();
					}
				}

				// The row is a horizontal box: the name label first, then the status image (if
				// any) carrying the tooltip, each with a 5-pixel right margin.
				HBoxLayoutContainer c = new HBoxLayoutContainer();
				c.setPadding(new Padding(5));
				c.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
				c.add(new Label(value.getName()), new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));

				if (icon != null) {
					Image image = new Image(icon);
					image.setTitle(tooltip);
					c.add(image, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));
				}

				return c;
			}
		};
		tree.setCell(cell);

		tree.setIconProvider(new IconProvider<DiscoveryVmwareEntityInfo>() {

			@Override
			public ImageResource getIcon(DiscoveryVmwareEntityInfo model) {
				// A null or empty type, and any type not matched below, falls back to the vCenter
				// icon; matching ignores case, so "HostSystem" gets the ESX icon.
				String type = model.getType();
				if (type == null || type.isEmpty()) {
					return ComponentNode.getImagebundles().vsphere_vcenter();
				} else {
					if (type.equalsIgnoreCase("datacenter"))
						return ComponentNode.getImagebundles().vsphere_datacenter();
					else if (type.equalsIgnoreCase("folder"))
						return ComponentNode.getImagebundles().vsphere_folder();
					else if (type.equalsIgnoreCase("hostsystem"))
						return ComponentNode.getImagebundles().vsphere_esx();
					else if (type.equalsIgnoreCase("resourcePool"))
						return ComponentNode.getImagebundles().vsphere_resourcepool();
					else if (type.equalsIgnoreCase("clustercomputeresource"))
						return ComponentNode.getImagebundles().vsphere_cluster();
					else if (type.equalsIgnoreCase("virtualapp"))
						return ComponentNode.getImagebundles().vsphere_vapp();
					else if (type.equalsIgnoreCase("virtualmachine")) {
						if (model.getVMInfo().isbRunning())
							return ComponentNode.getImagebundles().vsphere_virtualmachine_on();
						else
							return ComponentNode.getImagebundles().vsphere_virtualmachine_off();
					} else
						return ComponentNode.getImagebundles().vsphere_vcenter();
				}
			}
		});
		
		// Only one node can be selected at a time.
		tree.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
		// Full width and natural height. Inserting at index 0 places the filter above the other
		// children; the cast requires the passed widget to be a VerticalLayoutContainer.
		VerticalLayoutContainer.VerticalLayoutData d = new VerticalLayoutContainer.VerticalLayoutData(1.0, -1.0, new Margins(0));
		((VerticalLayoutContainer) widget).insert(filter, 0, d);
		super.initWidget(widget);
	}

	/**
	 * Depth-first walk that adds each non-VM child under its parent and recurses into it. A
	 * virtual machine node is skipped together with everything beneath it, so its subtree never
	 * reaches the store.
	 */
	private void processFolder(
			TreeStore<DiscoveryVmwareEntityInfo> store,
			DiscoveryVmwareEntityInfo server) {
		for (DiscoveryVmwareEntityInfo node : server.getChildren()) {
			// we don't show VM tree item
			if (!node.getType().equalsIgnoreCase("virtualmachine")) {
				store.add(server, node);
				if (node.getChildren().size() > 0)
					processFolder(store, node);
			}
		}
	}

	/**
	 * Uses only the first element of result as the root; later elements are ignored, and an empty
	 * list makes get(0) throw IndexOutOfBoundsException. param is not used.
	 */
	@Override
	public void setEntities(List<DiscoveryVmwareEntityInfo> result,
			String param) {
		store.clear();
		// The root must be added before processFolder, because store.add(parent, child) attaches
		// children to a parent already in the store.
		store.add(result.get(0));
		processFolder(store, result.get(0));
	}
}
