/*
 * Shows the virtual machines found on a Hyper-V host as a filterable, name-sorted tree under one
 * synthetic host node. initWidget binds a search field to the inherited store, sorts by VM name,
 * and sets a cell that shows each name with a password-validation status icon. It also sets an
 * icon provider that tells the host from its VMs and inserts the filter above the tree.
 * setEntities clears the store and search text, builds a root with vmType -1 named after param,
 * and adds each result entry of another type as its child.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component;

import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVirtualMachineInfo;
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
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.StoreFilterField;

import java.util.Comparator;
import java.util.List;

public class HypervTreePanel extends BaseHypervisorTreePanel<DiscoveryVirtualMachineInfo> {
	StoreFilterField<DiscoveryVirtualMachineInfo> filter;

	public HypervTreePanel() {
	}

	@Override
	public void initWidget(Widget widget) {
		// Apart from the host, a node is kept when its VM name contains the typed text ignoring
		// case; for example "web" keeps "WEB-02".
		filter = new StoreFilterField<DiscoveryVirtualMachineInfo>() {
			@Override
			protected boolean doSelect(Store<DiscoveryVirtualMachineInfo> store,
					DiscoveryVirtualMachineInfo parent,
					DiscoveryVirtualMachineInfo item, String filter) {
				// the host node (type -1) always stays visible
				if (Integer.valueOf(-1).equals(item.getVmType())) {
					return true;
				} else if (item.getVmName().toLowerCase()
						.contains(filter.toLowerCase())) {
					return true;
				} else {
					return false;
				}
			}
		};
		filter.setEmptyText(ComponentNode.getUIConsts().searchNode());
		filter.bind(store);

		// Case-sensitive ordering on VM name, so "Zeta" sorts before "alpha".
		Comparator<DiscoveryVirtualMachineInfo> comparator = new Comparator<DiscoveryVirtualMachineInfo>() {
			@Override
			public int compare(DiscoveryVirtualMachineInfo o1,
					DiscoveryVirtualMachineInfo o2) {
				return o1.getVmName().compareTo(o2.getVmName());
			}
		};

		// Typing in the search field clears the selection, so a VM chosen under the previous
		// filter text is not kept.
		filter.addKeyUpHandler(new KeyUpHandler() {

			@Override
			public void onKeyUp(KeyUpEvent event) {

				if (tree.getSelectionModel() != null)
					tree.getSelectionModel().deselectAll();
			}
		});

		store.addSortInfo(new Store.StoreSortInfo<DiscoveryVirtualMachineInfo>(
				comparator, SortDir.ASC));

		WidgetCell<DiscoveryVirtualMachineInfo> cell = new WidgetCell<DiscoveryVirtualMachineInfo>() {

			@Override
			protected Object render(Cell.Context context,
					DiscoveryVirtualMachineInfo value) {

				ImageResource icon = null;
				String tooltip = "";
				// A null verification flag leaves icon null, so only the VM name is drawn.
				if (value.isPasswordVerified() != null) {
					if (value.isPasswordVerified()) {
						if (value.getValidationResult() == AdminAccountValidationResult.NotAppliedToNonWindowsOS.toString()
								|| value.getValidationResult() == AdminAccountValidationResult.NotReachable.toString()) {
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

				// Name label first, then the status image with its tooltip, each with a 5-pixel
				// right margin inside 5-pixel padding.
				HBoxLayoutContainer c = new HBoxLayoutContainer();
				c.setPadding(new Padding(5));
				c.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
				c.add(new Label(value.getVmName()), new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));

				if (icon != null) {
					Image image = new Image(icon);
					image.setTitle(tooltip);
					c.add(image, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));
				}

				return c;
			}
		};
		tree.setCell(cell);

		// Open and closed folder icons both use the ESX image, so expanding a node does not change
		// this style icon.
		tree.getStyle().setNodeOpenIcon(
				ComponentNode.getImagebundles().vsphere_esx());
		tree.getStyle().setNodeCloseIcon(
				ComponentNode.getImagebundles().vsphere_esx());

		tree.setIconProvider(new IconProvider<DiscoveryVirtualMachineInfo>() {

			@Override
			public ImageResource getIcon(DiscoveryVirtualMachineInfo model) {
				// vmType -1 marks the synthetic host root built in setEntities; every other value
				// gets the VM icon.
				if (model.getVmType()== -1) {
					return ComponentNode.getImagebundles().HypervHost();
				} else {
					return ComponentNode.getImagebundles().HypervVM();
				}
			}
		});

		tree.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
		// Full width and natural height at index 0, putting the filter above the tree; the widget
		// must be a VerticalLayoutContainer for the cast to succeed.
		VerticalLayoutContainer.VerticalLayoutData d = new VerticalLayoutContainer.VerticalLayoutData(1.0, -1.0, new Margins(0));
		((VerticalLayoutContainer) widget).insert(filter, 0, d);

		super.initWidget(widget);
	}

	@Override
	public void setEntities(List<DiscoveryVirtualMachineInfo> result,
			String param) {
		// Clearing the filter text as well as the store means a new host's list is not hidden by
		// an earlier search.
		store.clear();
		filter.clear();
		// The root is synthetic: param supplies its display name, and vmType -1 lets the filter
		// and icon provider recognise it. For example, param "host1" with two VMs gives one
		// "host1" node holding both.
		DiscoveryVirtualMachineInfo parent = new DiscoveryVirtualMachineInfo();
		parent.setVmName(param);
		parent.setVmType(-1);
		store.add(parent);
		for (DiscoveryVirtualMachineInfo vmInfo : result) {
			// Entries whose type is not -1 are added under the root; host-typed entries are left out.
			if (vmInfo.getVmType() != -1)
				store.add(parent, vmInfo);
		}
	}
}
