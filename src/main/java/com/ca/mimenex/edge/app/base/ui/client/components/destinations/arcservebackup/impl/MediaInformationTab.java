/*
 * Shows the details of one selected media as a two-column name/value sheet whose header row is
 * hidden. While the tab is attached, it is registered with the ASBUManager singleton. Each
 * MediaItemSelectionEvent clears the store and adds nine rows built from the selected model,
 * formatting numbers, flags and dates and substituting the NA text for values that are marked
 * absent. onSelect does nothing, so the content changes only through media selection events.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.column.ASBUNodeCellFactory;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.ASBUModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.ItemDetailComposite;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.NodeDetailPanel;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.safecss.shared.SafeStyles;
import com.google.gwt.safecss.shared.SafeStylesBuilder;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.List;

public class MediaInformationTab extends ItemDetailComposite<ASBUModel> implements ModelKeyProvider<ASBUModel>,
	MediaItemSelectionEventHandler {
	private Grid<ASBUModel> grid;

	public interface NodeProperties extends PropertyAccess<ASBUModel> {

		ValueProvider<ASBUModel, String> columnName();

		ValueProvider<ASBUModel, String> columnValue();
	}

	public static NodeProperties nodeProperties = (NodeProperties) GWT.create(NodeProperties.class);

	public MediaInformationTab() {
		AutoHeightLayout layout = new AutoHeightLayout(new Margins(5));
		NodeDetailPanel panel = new NodeDetailPanel(DestinationsComponent.uiMessages.mediaHeader(), layout
			.asWidget());

		// Rows are keyed by their label (see getKey), so each label added in onMediaItemSelection
		// must differ from the others in the store.
		ListStore<ASBUModel> store = new ListStore<ASBUModel>(this);

		ColumnModel<ASBUModel> cm = new ColumnModel<ASBUModel>(createColumns());

		grid = new Grid<ASBUModel>(store, cm);
		grid.getView().setStripeRows(true);
		grid.getView().setColumnLines(true);
		grid.getView().setAutoExpandMax(Integer.MAX_VALUE);
		// The value column, the last one, stretches to fill the remaining width.
		grid.getView().setAutoExpandColumn(cm.getColumn(cm.getColumnCount(true) - 1));

		panel.add(grid);

		initWidget(panel);
	}

	@Override
	protected void onAttach() {
		// The tab receives media selection events from the shared ASBUManager only between attach
		// and detach.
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

		// Both columns use normal white-space, so long labels and values wrap onto several lines
		// instead of being cut off.
		SafeStyles wordWrapStyle = new SafeStylesBuilder().whiteSpace(Style.WhiteSpace.NORMAL).toSafeStyles();
		// Header text is empty for both columns because the header row is hidden after every fill.
		ColumnConfig<ASBUModel, ?> nameColumnCfg = Gxt3Factory.<ASBUModel> createColumnConfig(
			"columnName", "", 160, ASBUNodeCellFactory.createColumnNameCell(), null);
		ColumnConfig<ASBUModel, ?> valueColumnCfg = Gxt3Factory.<ASBUModel> createColumnConfig(
			"columnValue", "", 80, ASBUNodeCellFactory.createColumnValueCell(), null);
		nameColumnCfg.setColumnTextStyle(wordWrapStyle);
		valueColumnCfg.setColumnTextStyle(wordWrapStyle);

		columns.add(nameColumnCfg);
		columns.add(valueColumnCfg);

		return columns;
	}

	/**
	 * Left empty: tree selections do not change this sheet.
	 */
	@Override
	public void onSelect(ASBUModel root) {

	}

	/**
	 * The row label is the key, which matches the one-row-per-label layout.
	 */
	@Override
	public String getKey(ASBUModel item) {
		return item.getColumnName();
	}

	
	/**
	 * Maps the pool status code to text: 0 gives the scratch-set message, 1 the save-set message,
	 * and any other value, such as -1 or 2, the NA text.
	 */
	private String getMediaInPoolByStatus(int status) {
		switch(status) {
		case 0:
			return DestinationsComponent.uiMessages.tapeIsInScratchSet();
		case 1:
			return DestinationsComponent.uiMessages.tapeIsInSaveSet();
		default:
			return DestinationsComponent.commonConst.NA();
		}
	}
	
	@Override
	public void onMediaItemSelection(MediaItemSelectionEvent event) {
	
		// Clearing first makes each selection replace the previous rows rather than add to them.
		ListStore<ASBUModel> store = grid.getStore();
		store.clear();
		ASBUModel selectedModel = event.getModel();
		
		ASBUModel model1 = new ASBUModel();
		model1.setColumnName(DestinationsComponent.uiMessages.sequence());
		// A sequence of 0 or below shows NA, while 3 shows "3".
		model1.setColumnValue(selectedModel.getSequence() > 0 ? selectedModel.getSequence() + ""
				: DestinationsComponent.commonConst.NA());

		ASBUModel model2 = new ASBUModel();
		model2.setColumnName(DestinationsComponent.uiMessages.writeProtect());
		// Boolean flags are shown as the localized yes or no text.
		model2.setColumnValue(selectedModel.isWirteProtected() ? DestinationsComponent.commonConst.yes()
				: DestinationsComponent.commonConst.no());

		ASBUModel model3 = new ASBUModel();
		model3.setColumnName(DestinationsComponent.uiMessages.serialNoLabel());
		model3.setColumnValue(selectedModel.getSerialNo());

		ASBUModel model4 = new ASBUModel();
		model4.setColumnName(DestinationsComponent.uiMessages.isExpiration());
		model4.setColumnValue(selectedModel.isExpiration() ? DestinationsComponent.commonConst.yes() : DestinationsComponent.commonConst.no());
		
		ASBUModel model6 = new ASBUModel();
		model6.setColumnName(DestinationsComponent.uiMessages.mbWritten());
		// Unlike the sequence, a written size of 0 is shown as "0"; only negative values show NA.
		model6.setColumnValue(selectedModel.getmBWritten() >= 0 ? selectedModel.getmBWritten() + "" : DestinationsComponent.commonConst.NA());

		ASBUModel model7 = new ASBUModel();
		model7.setColumnName(DestinationsComponent.uiMessages.lastWriteTime());
		// Times are formatted together with their time zone by Utils.
		model7.setColumnValue(Utils.formatDateTimeWithTimeZone(selectedModel.getLastWriteTime()));
		
		ASBUModel model8 = new ASBUModel();
		model8.setColumnName(DestinationsComponent.uiMessages.mediaPoolName());
		// make sure the value is null display NA;
		model8.setColumnValue(selectedModel.getMediaPoolName() != null && !selectedModel.getMediaPoolName().equals("") ? selectedModel.getMediaPoolName() : DestinationsComponent.commonConst.NA());
		
		ASBUModel model9 = new ASBUModel();
		model9.setColumnName(DestinationsComponent.uiMessages.mediaStatusInPool());
		// The numeric pool status is turned into text by getMediaInPoolByStatus.
		model9.setColumnValue(getMediaInPoolByStatus(selectedModel.getMediaStatusInPool()));
		
		ASBUModel model10 = new ASBUModel();
		model10.setColumnName(DestinationsComponent.uiMessages.expirationDateInPool());
		model10.setColumnValue(Utils.formatDateTimeWithTimeZone(selectedModel.getExpirationDateInPool()));

		// Rows appear in the order they are added here.
		store.add(model1);
		store.add(model2);
		store.add(model3);
		store.add(model4);
		store.add(model6);
		store.add(model7);
		store.add(model8);
		store.add(model9);
		store.add(model10);
		
		// The header is hidden after the rows are filled because the columns carry no titles.
		grid.getView().getHeader().hide();
	}

}
