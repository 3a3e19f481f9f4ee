/*
 * A GXT composite for editing a named node filter group, made of a name field, a row of checkbox
 * filter items and Apply, Reset, Save and Delete buttons. getValue builds a fresh NodeFilterGroup
 * from filterId, the name and each item's buildFilter. setValue pushes a group back through each
 * item's applyFilter. Each button fires a value event carrying getValue(), and Save and Delete
 * first call the node service asynchronously. filterId is the state the handlers share: save sets
 * it from the server result, reset and a successful delete zero it, and setValue uses it to decide
 * whether Delete is enabled.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.toolbar.filter;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueApplyEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueApplyEvent.HasValueApplyHandlers;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueApplyEvent.ValueApplyHandler;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueDeleteEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueDeleteEvent.HasValueDeleteHandlers;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueDeleteEvent.ValueDeleteHandler;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueResetEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueResetEvent.HasValueResetHandlers;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueResetEvent.ValueResetHandler;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueSaveEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueSaveEvent.HasValueSaveHandlers;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueSaveEvent.ValueSaveHandler;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryApplication;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ProtectionType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.DeployStatusFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.JobStatusFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.LastBackupFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NodeFilterGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NodeStatusFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.OSFilterType;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.TakesValue;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport.ScrollMode;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.messages.client.DefaultMessages;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;

import java.util.ArrayList;
import java.util.List;

public class NodeFilterView extends Composite implements TakesValue<NodeFilterGroup>,
	HasValueApplyHandlers<NodeFilterGroup>,
	HasValueResetHandlers<NodeFilterGroup>,
	HasValueSaveHandlers<NodeFilterGroup>,
	HasValueDeleteHandlers<NodeFilterGroup>{
	
	/**
	 * Minimum width given to each of the four buttons.
	 */
	private static final int BtnMinWidth = 70;
	/**
	 * Id of the group being edited; 0 after reset or delete, and only a positive value enables
	 * Delete in setValue.
	 */
	private int filterId;
	private TextField filterNameTextField;
	/**
	 * Filled once by createFiltersPanel. getValue and setValue walk it in that order so each item
	 * reads or writes its own part of one shared EdgeNodeFilter.
	 */
	private List<IFilterItem<EdgeNodeFilter>> filterItems = 
		new ArrayList<IFilterItem<EdgeNodeFilter>>();
	private TextButton saveButton;
	private TextButton deleteButton;
	
	public NodeFilterView() {
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		container.setScrollMode(ScrollMode.AUTO);
		// In GXT a layout size of -1 means use the widget's own computed size; the button bar
		// below uses 1 to take the full width.
		container.add(createFilterNamePanel(), new VerticalLayoutData(-1, -1));
		container.add(createFiltersPanel(), new VerticalLayoutData(-1, -1));
		container.add(createButtonBar(), new VerticalLayoutData(1, -1));
		
		initWidget(container);
	}
	
	
	private Widget createFilterNamePanel() {
		HorizontalPanel panel = new HorizontalPanel();
		panel.ensureDebugId("2e585de3-50ef-416e-a0c2-b38abc32cb5c");
		panel.setSpacing(5);
		panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		panel.add(Gxt3Factory.createText(
				ComponentNode.getUIConsts().nodeFilterNameLabel()));
		filterNameTextField = new TextField();
		filterNameTextField.ensureDebugId("19914eb0-b39e-4cdc-a53e-baf402be915b");
		// Only limits length; blank names pass this validator and are rejected separately in
		// onSaveFilters.
		filterNameTextField.addValidator(new MaxLengthValidator(64));
		panel.add(filterNameTextField);
		
		return panel;
	}
	
	/**
	 * Every item is both added to the panel and registered in filterItems; an item added to only
	 * one would be shown but ignored by getValue and setValue, or used but invisible.
	 */
	private Widget createFiltersPanel() {
		HorizontalPanel panel = new HorizontalPanel();
		panel.ensureDebugId("bd0341b5-dfba-4dd7-8e93-a1686c04664b");
		panel.setSpacing(5);

		BitCheckBoxFilterItem<NodeStatusFilterType, EdgeNodeFilter> nodeStatusFilter =
			BitCheckBoxFilterItem.createNodeStatusFilter();
		panel.add(nodeStatusFilter);
		filterItems.add(nodeStatusFilter);

		BitCheckBoxFilterItem<JobStatusFilterType, EdgeNodeFilter> nodeJobStatusFilter =
			BitCheckBoxFilterItem.createNodeJobStatusFilter();
		panel.add(nodeJobStatusFilter);
		filterItems.add(nodeJobStatusFilter);

		BitCheckBoxFilterItem<LastBackupFilterType, EdgeNodeFilter> lastBackupStatusFilter = BitCheckBoxFilterItem
				.createLastBackupStatusFilter();
		panel.add(lastBackupStatusFilter);
		filterItems.add(lastBackupStatusFilter);

		BitCheckBoxFilterItem<ProtectionType, EdgeNodeFilter> nodeProtectionTypeFilter =
			BitCheckBoxFilterItem.createNodeProtectionTypeFilter();
		panel.add(nodeProtectionTypeFilter);
		filterItems.add(nodeProtectionTypeFilter);
		
		BitCheckBoxFilterItem<DiscoveryApplication, EdgeNodeFilter> nodeApplicationFilter =
			BitCheckBoxFilterItem.createNodeApplicationFilter();
		panel.add(nodeApplicationFilter);
		filterItems.add(nodeApplicationFilter);

		BitCheckBoxFilterItem<OSFilterType, EdgeNodeFilter> os =
				BitCheckBoxFilterItem.createOSFilter();
			panel.add(os);
			filterItems.add(os);

			BitCheckBoxFilterItem<DeployStatusFilterType, EdgeNodeFilter> deploy = 
					BitCheckBoxFilterItem.createDeployFilter();
			panel.add(deploy);
			filterItems.add(deploy);

		return panel;
	}
	
	private Widget createButtonBar() {
		HorizontalPanel panel = new HorizontalPanel();
		panel.ensureDebugId("85093866-660e-47a1-8f8c-1ebea70ca14a");
		panel.setSpacing(5);
		TextButton applyButton = new TextButton(
				ComponentNode.getUIConsts().apply());
		applyButton.ensureDebugId("e2b04b7e-c907-4164-a74b-baa4fd2a42a3");
		applyButton.setMinWidth(BtnMinWidth);
		applyButton.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				// getValue builds a new snapshot from the current widget state on every click, so
				// handlers see what is shown at that moment.
				fireEvent(new ValueApplyEvent<NodeFilterGroup>(getValue()));
			}
		});
		panel.add(applyButton);
		// Apply's cell takes the spare width and right-aligns the button, which pushes the whole
		// button row to the right edge.
		panel.setCellWidth(applyButton, "100%");
		panel.setCellHorizontalAlignment(applyButton,
				HasHorizontalAlignment.ALIGN_RIGHT);
		
		TextButton resetButton = new TextButton(ComponentNode.getCommonConstants().reset());
		resetButton.ensureDebugId("a469f748-b4de-4b67-8bf6-1ddad019c2d1");
		resetButton.setMinWidth(BtnMinWidth);
		resetButton.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				// clearFilters zeroes filterId, so Delete is disabled to match, and the reset
				// event then carries an id of 0 and an empty name.
				clearFilters();
				deleteButton.setEnabled(false);
				fireEvent(new ValueResetEvent<NodeFilterGroup>(getValue()));
			}
		});
		panel.add(resetButton);
		
		saveButton  = new TextButton(ComponentNode.getCommonConstants().save());
		saveButton.ensureDebugId("b7fceb20-209a-4266-b8e1-67b8a8a63b50");
		saveButton.setMinWidth(BtnMinWidth);
		saveButton.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				onSaveFilters();
			}
		});
		panel.add(saveButton);
		
		deleteButton = new TextButton(
				ComponentNode.getCommonConstants().delete());
		deleteButton.ensureDebugId("56989cc2-d4ee-4602-9d3d-8cc0659721b4");
		// No saved group is loaded at construction, so Delete starts disabled until setValue
		// receives a positive id.
		deleteButton.disable();
		deleteButton.setMinWidth(BtnMinWidth);
		deleteButton.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				onDeleteFilters();
			}
		});
		panel.add(deleteButton);
		return panel;
	}
	
	private void onSaveFilters() { 
		// Checked before validate() because the only validator added is the length limit, so an
		// empty name would otherwise pass.
		if (Util.isEmptyString(filterNameTextField.getValue())) {
			filterNameTextField.markInvalid(
					DefaultMessages.getMessages().textField_blankText());
			return;
		}
		
		if (!filterNameTextField.validate()) {
			return;
		}
		
		// Stops a second save while the request is pending; both callbacks re-enable it.
		saveButton.disable();
		NodeManager.getInstance().getNodeService().saveNodeFilters(
				getValue(),
				new BaseAsyncCallback<Integer>(){

					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						saveButton.enable();
					}

					@Override
					public void onSuccess(Integer result) {
						// The server result becomes the group's id before the event is built, so a
						// new group saved with filterId 0 that gets back, say, 12 fires a
						// ValueSaveEvent whose value has id 12, and a later save sends id 12.
						filterId = result.intValue();
						fireEvent(new ValueSaveEvent<NodeFilterGroup>(
								getValue()));
						saveButton.enable();
					}
				});
	}
	
	/**
	 * Resets every item from a newly constructed EdgeNodeFilter, so the items show whatever that
	 * default object holds, and empties the name.
	 */
	private void clearFilters() {
		filterId = 0;
		filterNameTextField.clear();
		EdgeNodeFilter filter = new EdgeNodeFilter();
		for (IFilterItem<EdgeNodeFilter> item : filterItems) {
			item.applyFilter(filter);
		}
	}
	
	private void onDeleteFilters() {
		// Disabled for the duration of the call; on success clearFilters sets filterId to 0, so
		// Delete stays disabled until setValue loads a saved group.
		deleteButton.disable();
		NodeManager.getInstance().getNodeService().deleteNodeFilter(filterId, new BaseAsyncCallback<Void>(){

			@Override
			public void onSuccess(Void result) {
				clearFilters();
				// Fired after clearFilters, so the event value is the cleared state with id 0, not
				// the deleted group.
				fireEvent(new ValueDeleteEvent<NodeFilterGroup>(
						getValue()));
			}
		});
	}

	@Override
	public void setValue(NodeFilterGroup value) {
		// value must not be null, since its id, name and node filter are read directly.
		filterId = value.getId();
		filterNameTextField.setValue(value.getName());
		for (IFilterItem<EdgeNodeFilter> item : filterItems) {
			// Each item gets the same EdgeNodeFilter and applies only its own part, in filterItems
			// order.
			item.applyFilter(value.getNodeFilter());
		}
		// Example: a group with id 0 keeps Delete disabled, and one with id 7 enables it.
		deleteButton.setEnabled(filterId > 0);
	}

	@Override
	public NodeFilterGroup getValue() {
		// Returns a new object on every call, so changing a returned group does not affect this
		// view or earlier results.
		NodeFilterGroup filter = new NodeFilterGroup();
		filter.setId(filterId);
		filter.setName(filterNameTextField.getValue());
		// A new EdgeNodeFilter is attached first so that each item's buildFilter writes into the
		// same empty object.
		filter.setNodeFilter(new EdgeNodeFilter());
		for (IFilterItem<EdgeNodeFilter> item : filterItems) {
			item.buildFilter(filter.getNodeFilter());
		}
		
		return filter;
	}
	
	@Override
	public HandlerRegistration addValueDeleteHandler(
			ValueDeleteHandler<NodeFilterGroup> handler) {
		// Handlers added here receive the events that the button handlers dispatch through
		// fireEvent on this widget.
		return addHandler(handler, ValueDeleteEvent.TYPE);
	}

	@Override
	public HandlerRegistration addValueSaveHandler(
			ValueSaveHandler<NodeFilterGroup> handler) {
		return addHandler(handler, ValueSaveEvent.TYPE);
	}

	@Override
	public HandlerRegistration addValueResetHandler(
			ValueResetHandler<NodeFilterGroup> handler) {
		return addHandler(handler, ValueResetEvent.TYPE);
	}

	@Override
	public HandlerRegistration addValueApplyHandler(
			ValueApplyHandler<NodeFilterGroup> handler) {
		return addHandler(handler, ValueApplyEvent.TYPE);
	}
}
