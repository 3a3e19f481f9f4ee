/*
 * Base panel that lists nodes in a multi-select grid with vertical scrolling. The columns show
 * host name, OS, application and products. The store is keyed by node id. Each instance takes the
 * node service from the NodeManager singleton when it is created. The grid starts empty, and onOK
 * does nothing, so subclasses fill the store and override onOK to act on the selected rows.
 * outWindow is set by RunNowDialog so a subclass can close the dialog.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeView;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column.ProductCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column.SimpleCellFactory;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.List;

public class RunNowPanel extends VerticalLayoutContainer
{
    /**
     * Fetched once per instance, when the panel is created.
     */
    protected NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
    protected ListStore<Node> store;
    protected Grid<Node> grid;
    protected RunNowDialog outWindow;

    public RunNowPanel()
    {
        setScrollMode(ScrollSupport.ScrollMode.AUTOY);

        // The store is keyed by node id, so each node added needs a distinct id.
        this.store = new ListStore<Node>(NodeView.nodeProperties.id());
        ColumnConfig<Node, String> nodeNameConfig = new ColumnConfig<Node, String>(NodeView.nodeProperties.hostname(), 120, ComponentNode.getUIConsts().nodeViewColumnNodeName());
        // Host names are HTML-escaped before rendering; the empty array means this cell consumes
        // no browser events.
        nodeNameConfig.setCell(new AbstractCell<String>(new String[0]) {
            @Override
			public void render(Cell.Context context, String value, SafeHtmlBuilder sb) {
                sb.appendEscaped(value);
            }

        });
        ColumnConfig<Node, String> osConfig = Gxt3Factory.createColumnConfig(NodeView.nodeProperties.osDescription(), ComponentNode.getUIConsts().nodeViewColumnOS(), 220, true);

        // The whole Node is the column value, so the application cell can render from any of its
        // properties.
        ColumnConfig<Node, Node> appConfig = Gxt3Factory.createColumnConfig("application", ComponentNode.getUIConsts().nodeViewColumnApplication(), 100, SimpleCellFactory.createApplicationCell(), false);

        ColumnConfig<Node, Node> productConfig = Gxt3Factory.createColumnConfig("products", ComponentNode.getUIConsts().nodeViewColumnProduct(), 100, new ProductCell(), false);
        List<ColumnConfig<Node, ?>> configList = new ArrayList<ColumnConfig<Node, ?>>();
        configList.add(nodeNameConfig);
        configList.add(osConfig);
        configList.add(appConfig);
        configList.add(productConfig);
        this.grid = Gxt3Factory.createMultiSelectGrid(this.store, configList);
        this.grid.ensureDebugId("5653740e-17e4-41a8-9f84-6968e38ce699");
        this.grid.setBorders(true);
        // With force fit, the widths 120, 220, 100 and 100 act as proportions that are scaled to
        // the grid's width.
        this.grid.getView().setForceFit(true);
        this.grid.getView().setEmptyText(ComponentNode.getUIConsts().nodeViewNoNodesInSelectedGroup());
        add(this.grid);
    }

    public Grid<Node> getGrid() {
        return this.grid;
    }

    public RunNowDialog getOutWindow() {
        return this.outWindow;
    }

    public void setOutWindow(RunNowDialog outWindow) {
        this.outWindow = outWindow;
    }

    /**
     * Does nothing by default, so OK leaves the dialog open unless a subclass overrides it.
     */
    public void onOK()
    {
    }
}
