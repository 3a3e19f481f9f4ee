/*
 * Detail tab for ASBUModel items that shows a plan grid with plan index and plan name columns,
 * inside a NodeDetailPanel titled with the plan header. The constructor creates a store keyed by
 * getKey and the column model, then configures the grid and places it in the panel. A selection
 * passed to onSelect leaves the tab unchanged.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.asbu.ASBUService;
import com.ca.mimenex.edge.app.base.ui.client.components.asbu.ASBUServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.column.ASBUNodeCellFactory;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.ASBUModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.ItemDetailComposite;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.NodeDetailPanel;
import com.google.gwt.core.client.GWT;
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

public class PlanInformationTab extends ItemDetailComposite<ASBUModel> implements ModelKeyProvider<ASBUModel>{

    private Grid<ASBUModel> grid;
    private ASBUServiceAsync service = (ASBUServiceAsync) GWT.create(ASBUService.class);

    /**
     * PropertyAccess implementation generated by GWT.create; it exposes a planName value provider
     * for ASBUModel.
     */
    public static NodeProperties nodeProperties = GWT.create(NodeProperties.class);

    public interface NodeProperties extends PropertyAccess<ASBUModel> {
        ValueProvider<ASBUModel, String> planName();
    }

    public PlanInformationTab() {
        // The panel content is an auto-height layout with 5 px margins.
        AutoHeightLayout layout = new AutoHeightLayout(new Margins(5));
        NodeDetailPanel panel = new NodeDetailPanel(DestinationsComponent.uiMessages.planHeader(), layout.asWidget());

        ListStore<ASBUModel> store = new ListStore<ASBUModel>(this);
        ColumnModel<ASBUModel> cm = new ColumnModel<ASBUModel>(createColumns());

        grid = new Grid<ASBUModel>(store, cm);
        grid.getView().setStripeRows(true);
        grid.getView().setColumnLines(true);
        grid.getView().setAutoExpandMax(Integer.MAX_VALUE);
        // getColumnCount(true) counts only visible columns; with both visible this gives 2 - 1 =
        // 1, so the plan name column expands to fill spare width.
        grid.getView().setAutoExpandColumn(cm.getColumn(cm.getColumnCount(true)-1));
        grid.getView().setEmptyText(ComponentNode.getUimessages().noPlan());

        panel.add(grid);

        initWidget(panel);
    }

    private List<ColumnConfig<ASBUModel, ?>> createColumns() {
        List<ColumnConfig<ASBUModel, ?>> columns = new ArrayList<ColumnConfig<ASBUModel, ?>>();
        // Both columns have empty header text, an 80 px width and no comparator.
        columns.add(Gxt3Factory.createColumnConfig("planIndex", "", 80, ASBUNodeCellFactory.createPlanIndex(), null));
        columns.add(Gxt3Factory.createColumnConfig("planName", "", 80, ASBUNodeCellFactory.createPlanName(), null));
        return columns;
    }

    @Override
    public void onSelect(ASBUModel selection) {
    }

    @Override
    public String getKey(ASBUModel item) {
        // The key joins media name, domain name, serial number, slot name and media device number
        // with no separator; equal strings count as one store entry.
        return item.getMediaName() + item.getDomainName() + item.getSerialNo() + item.getSlotName() + item.getMediaDeviceNo();
    }

}
