/*
 * Lists the media belonging to the backup-server group chosen elsewhere, in a four-column grid
 * inside an expandable detail panel. While the widget is attached, it is registered with the
 * ASBUManager singleton, which delivers group-selection events to onGroupSelected. onGroupSelected
 * clears the grid, asks ASBUService for the group's media, and fills the store only if the same
 * group is still current when the reply arrives. onSelect renames the slot column's header by
 * group type. setGridHeight resizes the grid to its rendered rows whenever the grid is shown or
 * the panel is expanded.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.asbu.ASBUService;
import com.ca.mimenex.edge.app.base.ui.client.components.asbu.ASBUServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.column.ASBUNodeCellFactory;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.ASBUModel;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.TreeLevel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.ItemDetailComposite;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.NodeDetailPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBURegularGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.safecss.shared.SafeStyles;
import com.google.gwt.safecss.shared.SafeStylesBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.sencha.gxt.core.client.IdentityValueProvider;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.widget.core.client.event.ExpandEvent;
import com.sencha.gxt.widget.core.client.event.ShowEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the ListStore key provider for its own grid (see getKey) and as the handler for
 * group-selection events.
 */
public class MediaGroupTab extends ItemDetailComposite<ASBUModel> implements ModelKeyProvider<ASBUModel>,
		GroupSelectedEventHandler {

	private Grid<ASBUModel> grid;

	private ASBUServiceAsync service = GWT.create(ASBUService.class);
	final GatewayEntity getway = LibraryContext.getCurrent().getGatewayConstant();
	/**
	 * Extra pixels added to the summed row heights in setGridHeight; also part of the fallback
	 * height used when no row has a measurable height.
	 */
	private int DEFAULT_GRID_HEIGHT = 28;
	/**
	 * Upper bound on the rows measured by setGridHeight, so a group with more media than this
	 * scrolls inside a grid sized for ten rows.
	 */
	private int MAX_GRID_ROWS = 10;
	/**
	 * Passed to the detail panel and kept as a field so that onSelect can rerun the layout after
	 * renaming a column header.
	 */
	private AutoHeightLayout layout = new AutoHeightLayout(new Margins(5));
	/**
	 * Group from the latest selection event, compared by reference in the service callback so that
	 * replies for an older selection are dropped.
	 */
	private ASBUModel currentGroup;

	public interface NodeProperties extends PropertyAccess<ASBUModel> {

		ValueProvider<ASBUModel, String> mediaName();

		ValueProvider<ASBUModel, String> soltName();

		ValueProvider<ASBUModel, String> mediaSN();
	}

	public static NodeProperties nodeProperties = (NodeProperties) GWT.create(NodeProperties.class);

	public MediaGroupTab() {
		NodeDetailPanel panel = new NodeDetailPanel(DestinationsComponent.uiMessages.mediaHeader(), layout.asWidget());

		// The store takes this tab as its key provider, so every added model is keyed by getKey.
		ListStore<ASBUModel> store = new ListStore<ASBUModel>(this);

		ColumnModel<ASBUModel> cm = new ColumnModel<ASBUModel>(createColumns());

		grid = new Grid<ASBUModel>(store, cm);
		grid.getView().setStripeRows(true);
		grid.getView().setColumnLines(true);
		grid.getView().setAutoExpandMax(Integer.MAX_VALUE);
		// The last column counted over visible columns, media name, stretches to fill the
		// remaining grid width with no upper limit.
		grid.getView().setAutoExpandColumn(cm.getColumn(cm.getColumnCount(true) - 1));
		grid.getView().setEmptyText(ComponentNode.getUimessages().noMedia());
		
		// Row heights can only be measured once the grid is displayed, so the height is recomputed
		// when the grid is shown and again when the panel is expanded.
		grid.addShowHandler(new ShowEvent.ShowHandler() {

			@Override
			public void onShow(ShowEvent event) {
				setGridHeight();			
			}			
		});
		panel.addExpandHandler(new ExpandEvent.ExpandHandler() {

			@Override
			public void onExpand(ExpandEvent event) {
				setGridHeight();				
			}			
		});
		

		panel.add(grid);

		initWidget(panel);
	}

	// Sizes the grid to fit its rows, showing at most MAX_GRID_ROWS of them
	private void setGridHeight()
	{
		// Clearing the fixed height and laying out first lets the rows render at their natural
		// height before they are measured.
		grid.setHeight(null);
		grid.getView().layout();
		int grid_height = 0;
		// Measures min(store size, MAX_GRID_ROWS) rows; with 15 media, only the first 10 are
		// summed.
		int count = grid.getStore().size() > MAX_GRID_ROWS ? MAX_GRID_ROWS : grid.getStore().size(); 
		for(int i = 0; i < count; i++)
		{
			// A row that is not rendered reports an offset height of 0 and is skipped, so it adds
			// nothing to the sum.
			int h = grid.getView().getRow(i).getOffsetHeight();
			if(h > 0)
				grid_height += h;
		}
		// With three 22-pixel rows, the grid gets 66 + 28 = 94 pixels; an empty store or
		// unmeasurable rows give the fixed 10 + 28 = 38 pixels.
		if(grid_height > 0)
			grid.setHeight(grid_height + DEFAULT_GRID_HEIGHT + "PX");
		else
			grid.setHeight((MAX_GRID_ROWS + DEFAULT_GRID_HEIGHT) + "PX");
		// The second layout applies the new height to the grid view.
		grid.getView().layout();
	}

	@Override
	protected void onAttach() {
		// Registering on attach and removing on detach limit event delivery from the shared
		// ASBUManager to the time this tab is on the page.
		ASBUManager.getInstance().registerEventHandler(this);
		super.onAttach();
	}

	@Override
	protected void onDetach() {
		ASBUManager.getInstance().removeEventHandler(this);
		super.onDetach();
	}

	private List<ColumnConfig<ASBUModel, ?>> createColumns() {
		List<ColumnConfig<ASBUModel, ?>> columns = new ArrayList<ColumnConfig<ASBUModel, ?>>();

		// Columns are built in the order status, slot, serial number, media name; onSelect relies
		// on the slot column sitting at index 1. The status column has no header text and cannot
		// be hidden.
		ColumnConfig<ASBUModel, ASBUModel> statusColumn = Gxt3Factory.<ASBUModel> createColumnConfig(
				"dsstatus", "", 30, ASBUNodeCellFactory.createMediaTabImageCell(), null);
		statusColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		statusColumn.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		// Gives the status icon cell a fixed 16-pixel height with 3 pixels of top padding.
		SafeStylesBuilder stylesBuilder = new SafeStylesBuilder().appendTrustedString("height:16px; padding-top: 3px;");
		SafeStyles columnStyles = stylesBuilder.toSafeStyles();
		statusColumn.setColumnTextStyle(columnStyles);

		statusColumn.setHideable(false);
		columns.add(statusColumn);

		columns.add(createColumnConfig("slotName", DestinationsComponent.uiMessages.mediaSlot(), 60,
				ASBUNodeCellFactory.createSlotNameCell()));
		columns.add(createColumnConfig("serialNo", DestinationsComponent.uiMessages.serialNo(), 80,
				ASBUNodeCellFactory.createSerialNoCell()));
		columns.add(createColumnConfig("mediaName", DestinationsComponent.uiMessages.mediaName(), 80,
				ASBUNodeCellFactory.createMediaNameCell()));

		return columns;
	}

	/**
	 * Relabels the slot column for the selected item's group: groups whose regular type equals
	 * ASBURegularGroup.TSI_FSD_GROUP get the device heading, and every other type gets the slot
	 * heading. A null item leaves the header as it is.
	 */
	@Override
	public void onSelect(ASBUModel item) {

		if (item != null) {
			String slotName;
			if (item.getGroupRegularType() == ASBURegularGroup.TSI_FSD_GROUP.getValue()) {
				slotName = DestinationsComponent.uiMessages.mediaDevice();
			} else {
				slotName = DestinationsComponent.uiMessages.mediaSlot();
			}

			SafeHtmlBuilder sb = new SafeHtmlBuilder();
			sb.appendHtmlConstant(slotName.toString());
			// Index 1 is the slot column, the second one built in createColumns; layout.doLayout
			// then refits the panel to the changed header.
			grid.getColumnModel().setColumnHeader(1, sb.toSafeHtml());
			layout.doLayout();
		}
	}

	/**
	 * The key is the plain concatenation of five fields, and a null field contributes the text
	 * "null". Two media with identical values in these fields get the same key.
	 */
	@Override
	public String getKey(ASBUModel item) {
		return item.getMediaName() + item.getDomainName() + item.getSerialNo() + item.getSlotName()
				+ item.getMediaDeviceNo();
	}

	/**
	 * Remembers the group, empties the grid, and stops for tree nodes not at GROUP level;
	 * otherwise it may mask the tab and request the group's media list.
	 */
	@Override
	public void onGroupSelected(final GroupSelectedClickEvent event) {
		final ASBUModel model = event.getModel();
		// currentGroup is updated even when the selection is not a group, so a reply still pending
		// for an earlier group is discarded when it arrives.
		currentGroup = model;
		grid.getStore().clear();
		if (model.getTreeLevel() != TreeLevel.GROUP) {
			return;
		}

		// The event decides whether this tab shows a loading mask; every callback path below calls
		// minusMaskCount and unmask.
		if (event.addMaskCount()) {
			mask(LibraryContext.getCurrent().getMessages()
					.loadingMessageWithParams(DestinationsComponent.uiMessages.mediaHeader()));
		}
		// The request is identified by the group's server id and group number.
		service.getASBUMediaList(model.getServerId(), model.getGroupNum(),
				new BaseAsyncCallback<List<ASBUMediaInfo>>() {

					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);

						// The mask of this tab comes down once its own request has ended, whether
						// or not the device request is still outstanding; failure and success
						// follow the same rule.
						event.minusMaskCount();
						unmask();
					}

					@Override
					public void onSuccess(List<ASBUMediaInfo> result) {
						super.onSuccess(result);
						// A reply for a group that is no longer selected leaves the store alone.
						if (model != currentGroup) {
							event.minusMaskCount();
							unmask();
							return;
						}
						// Selecting the same group model twice sends two requests whose replies
						// both match currentGroup; clearing here keeps the second reply from
						// appending to the rows of the first.
						grid.getStore().clear();
						List<ASBUModel> list = new ArrayList<ASBUModel>();
						// A null or empty result leaves the grid empty, which shows the no-media
						// text set in the constructor.
						if (result != null && result.size() > 0) {
							for (ASBUMediaInfo media : result) {
								ASBUModel model1 = new ASBUModel();
								// Each row copies the group's regular type, and the media's device
								// number is stored through setDriverName.
								model1.setGroupRegularType(model.getGroupRegularType());
								model1.setMediaName(media.getName());
								model1.setSerialNo(media.getSerialNo());
								model1.setSlotName(media.getSlotNo());
								model1.setDriverName(media.getDeviceNo());
								model1.setSlotFlag(media.getSlotFlag());
								list.add(model1);
							}
						}
						grid.getStore().addAll(list);

						event.minusMaskCount();
						unmask();
					}
				});
	}

	/**
	 * Builds a sortable, resizable column whose value is the whole model; the path only names the
	 * column, and the cell chooses which field to render.
	 */
	private <M> ColumnConfig<M, M> createColumnConfig(String path, String header, int width, Cell<M> cell) {
		ColumnConfig<M, M> column = new ColumnConfig<M, M>(new IdentityValueProvider<M>(path), width, header);

		column.setCell(cell);
		column.setSortable(true);
		column.setResizable(true);

		return column;
	}

}
