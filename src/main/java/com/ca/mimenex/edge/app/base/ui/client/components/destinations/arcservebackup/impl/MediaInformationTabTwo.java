/*
 * Shows a second detail sheet for the selected media, with the same structure as
 * MediaInformationTab but under the mediaHeaderTwo title. While attached, the tab is registered
 * with the ASBUManager singleton. Each MediaItemSelectionEvent replaces the store with four
 * label/value rows: medium type, density code, format type and block size.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.column.ASBUNodeCellFactory;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.ASBUModel;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.MediaFormatType;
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

public class MediaInformationTabTwo extends ItemDetailComposite<ASBUModel> implements ModelKeyProvider<ASBUModel>,
		MediaItemSelectionEventHandler {
	private Grid<ASBUModel> grid;

	public interface NodeProperties extends PropertyAccess<ASBUModel> {

		ValueProvider<ASBUModel, String> columnName();

		ValueProvider<ASBUModel, String> columnValue();
	}

	public static NodeProperties nodeProperties = (NodeProperties) GWT.create(NodeProperties.class);

	public MediaInformationTabTwo() {
		AutoHeightLayout layout = new AutoHeightLayout(new Margins(5));
		NodeDetailPanel panel = new NodeDetailPanel(DestinationsComponent.uiMessages.mediaHeaderTwo(), layout
				.asWidget());

		// Rows are keyed by their label through getKey, so the four labels must be distinct.
		ListStore<ASBUModel> store = new ListStore<ASBUModel>(this);

		ColumnModel<ASBUModel> cm = new ColumnModel<ASBUModel>(createColumns());

		grid = new Grid<ASBUModel>(store, cm);
		grid.getView().setStripeRows(true);
		grid.getView().setColumnLines(true);
		grid.getView().setAutoExpandMax(Integer.MAX_VALUE);
		// The value column stretches to fill the remaining width.
		grid.getView().setAutoExpandColumn(cm.getColumn(cm.getColumnCount(true) - 1));

		panel.add(grid);

		initWidget(panel);
	}

	@Override
	protected void onAttach() {
		// Media selection events reach this tab only while it is attached.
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

		SafeStyles wordWrapStyle = new SafeStylesBuilder().whiteSpace(Style.WhiteSpace.NORMAL).toSafeStyles();
		// The name column is 90 pixels wide; both columns wrap long text.
		ColumnConfig<ASBUModel, ?> nameColumnCfg = Gxt3Factory.<ASBUModel> createColumnConfig(
				"columnName", "", 90, ASBUNodeCellFactory.createColumnNameCell(), null);
		ColumnConfig<ASBUModel, ?> valueColumnCfg = Gxt3Factory.<ASBUModel> createColumnConfig(
				"columnValue", "", 80, ASBUNodeCellFactory.createColumnValueCell(), null);
		nameColumnCfg.setColumnTextStyle(wordWrapStyle);
		valueColumnCfg.setColumnTextStyle(wordWrapStyle);

		columns.add(nameColumnCfg);
		columns.add(valueColumnCfg);

		return columns;
	}

	/**
	 * Left empty: only media selection events fill this sheet.
	 */
	@Override
	public void onSelect(ASBUModel root) {

	}

	@Override
	public String getKey(ASBUModel item) {
		return item.getColumnName();
	}

	@Override
	public void onMediaItemSelection(MediaItemSelectionEvent event) {

		ListStore<ASBUModel> store = grid.getStore();
		// Clearing first makes each selection replace the previous four rows.
		store.clear();
		ASBUModel selectedModel = event.getModel();

		ASBUModel model1 = new ASBUModel();
		model1.setColumnName(DestinationsComponent.uiMessages.mediumType());
		// Medium type and density code are taken as text already prepared by the model.
		model1.setColumnValue(selectedModel.getMediumTypeString());

		ASBUModel model2 = new ASBUModel();
		model2.setColumnName(DestinationsComponent.uiMessages.densityCode());
		model2.setColumnValue(selectedModel.getDensityCodeString());

		ASBUModel model3 = new ASBUModel();
		model3.setColumnName(DestinationsComponent.uiMessages.formatType());
		// A format code of 0 or more is translated by MediaFormatType.parseValue; a negative code
		// shows NA.
		model3.setColumnValue(selectedModel.getFormatCode() >= 0 ? MediaFormatType.parseValue(selectedModel
				.getFormatCode()) : DestinationsComponent.commonConst.NA());

		ASBUModel model4 = new ASBUModel();
		model4.setColumnName(DestinationsComponent.uiMessages.blockSize());
		// Block size is printed as is, with no NA substitution, so -1 would show "-1".
		model4.setColumnValue(selectedModel.getBlockSize() + "");

		store.add(model1);
		store.add(model2);
		store.add(model3);
		store.add(model4);
		// The header row is hidden because the columns have no titles.
		grid.getView().getHeader().hide();
	}

}
