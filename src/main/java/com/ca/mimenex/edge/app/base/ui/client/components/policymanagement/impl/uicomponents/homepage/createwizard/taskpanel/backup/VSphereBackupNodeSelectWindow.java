/*
 * Node picker for vSphere backup plans that reuses the base backup node selection window and
 * changes two things. It shows its own four grid columns: node name, VM name, hypervisor and plan.
 * It also narrows the node query by adding a host type bitmap to the filter that the parent
 * builds.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeView;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column.PlanCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column.SimpleCellFactory;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;

import java.util.ArrayList;
import java.util.List;

public class VSphereBackupNodeSelectWindow extends BackupNodeSelectWindow {

    public VSphereBackupNodeSelectWindow(List<Integer> ids) {
        super(ids);
    }

    /**
     * Replaces the parent's columns with a fixed list of four, at widths 90, 90, 70 and 70. The
     * grid shows them in the order they are added here.
     */
    @Override
    protected List<ColumnConfig<Node, ?>> createColumnModel() {
        List<ColumnConfig<Node, ?>> configs = new ArrayList<ColumnConfig<Node, ?>>();

        // Binds this column by the "hostname" key rather than a property accessor, and draws it
        // with the shared node name cell, so the cell receives the whole Node.
        ColumnConfig<Node, Node> name = Gxt3Factory.createColumnConfig(
                "hostname", ComponentNode.getUIConsts().nodeViewColumnNodeName(), 90, SimpleCellFactory
                        .createNodeNameCell(), true);
        configs.add(name);

        ColumnConfig<Node, String> vmName = Gxt3Factory.createColumnConfig(
                NodeView.nodeProperties.vmName(), ComponentNode.getUIConsts().nodeViewColumnVMName(), 90,
                true);
        configs.add(vmName);

        ColumnConfig<Node, String> hyperVisor = Gxt3Factory.createColumnConfig(
                NodeView.nodeProperties.hyperVisor(), ComponentNode.getUIConsts().nodeViewColumnHyperVisor(),
                70, true);
        configs.add(hyperVisor);

        // The plan column also receives the whole Node and draws it with PlanCell, so the cell
        // decides what plan text to show.
        ColumnConfig<Node, Node> plan = Gxt3Factory.createColumnConfig(
                "plan", ComponentNode.getUIConsts().nodeViewColumnPolicy(), 70,
                new PlanCell(), false);
        configs.add(plan);

        return configs;
    }

    @Override
    protected EdgeNodeFilter constructEdgeNodeFilter() {
        // Starts from the parent's filter so that its criteria stay in place and only the host
        // type bitmap is added.
        EdgeNodeFilter nodeFilter = super.constructEdgeNodeFilter();
        nodeFilter.setHostTypeBitmap(6);
        return nodeFilter;
    }
}
