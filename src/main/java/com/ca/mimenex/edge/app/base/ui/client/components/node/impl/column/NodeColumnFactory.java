/*
 * Builds and caches the column configurations for grids whose rows are NodeEntity objects, and
 * puts together the member VM column list. Every column here takes the whole NodeEntity as its
 * value and draws it through a cell, mostly one made by NodeCellFactory. Each getter creates its
 * column on its first call, keeps it in a static field and returns the same instance later.
 * Settings changed on a returned column therefore show in every grid built from this class. The
 * column ids are public constants, the same strings passed to the factory when each column is
 * built.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;

import java.util.ArrayList;
import java.util.List;

public class NodeColumnFactory{

    /**
     * Null until the matching getter runs, then reused; this class never clears them.
     */
    private static ColumnConfig<NodeEntity, NodeEntity>      jobStatusConfig;
    private static ColumnConfig<NodeEntity, NodeEntity>      nodeSummaryConfig;
    private static ColumnConfig<NodeEntity, NodeEntity>      nodeNameConfig;
    private static ColumnConfig<NodeEntity, NodeEntity>      vmNameConfig;
    private static ColumnConfig<NodeEntity, NodeEntity>      planConfig;
    private static ColumnConfig<NodeEntity, NodeEntity>      hypervisorConfig;
    private static ColumnConfig<NodeEntity, NodeEntity>      lastBackupResultConfig;
    private static ColumnConfig<NodeEntity, NodeEntity>      lastBackupTimeConfig;
    private static ColumnConfig<NodeEntity, NodeEntity>      pfcConfig;
    private static ColumnConfig<NodeEntity, NodeEntity>      appConfig;
    private static ColumnConfig<NodeEntity, NodeEntity>      productConfig;
    private static ColumnConfig<NodeEntity, NodeEntity>      osConfig;
    private static ColumnConfig<NodeEntity, NodeEntity>      vCloudConfig;
    private static ColumnConfig<NodeEntity, NodeEntity>      nodeDescriptionConfig;

    /**
     * Ids passed as the first factory argument. Several differ from the ids
     * NodeColumnConfigFactory uses for similar Node columns, for example nodeSummary against
     * summary, nodeName against name and plan against policy.
     */
    public final static String                               JOBSTATUS_COLUMNID            = "jobStatus";
    public final static String                               NODESUMMARY_COLUMNID          = "nodeSummary";
    public final static String                               NODENAME_COLUMNID             = "nodeName";
    public final static String                               VMNAME_COLUMNID               = "vmName";
    public final static String                               PLAN_COLUMNID                 = "plan";
    public final static String                               HYPERVISOR_COLUMNID           = "hypervisor";
    public final static String                               LASTBACKUPRESULT_COLUMNID     = "lastBackupResult";
    public final static String                               LASTBACKUPTIME_COLUMNID       = "lastBackupTime";
    public final static String                               PFC_COLUMNID                  = "verifyStatus";
    public final static String                               APPLICATION_COLUMNID          = "application";
    public final static String                               PRODUCT_COLUMNID              = "product";
    public final static String                               OS_COLUMNID                   = "os";
    public final static String                               VCLOUDDIRECTORY_COLUMNID      = "vcloudDirectory";
    public final static String                               NODEDESC_COLUMNID             = "nodeDescription";

    /**
     * Returns a new list of twelve cached columns on each call; there is no group switch, so the
     * set and order are always the same. VM name, last backup result, last backup time,
     * application, OS and description start hidden.
     */
    public static List< ColumnConfig< NodeEntity, ?>> getMemberVMColumns(){
        List< ColumnConfig< NodeEntity, ?>> cols = new ArrayList< ColumnConfig< NodeEntity, ?>>();

        cols.add(getJobStatusConfig());
        cols.add(getNodeSummaryConfig());
        cols.add(getNodeNameConfig());
        cols.add(getVmNameConfig());
        cols.add(getPlanConfig());

        cols.add(getHypervisorConfig());

        cols.add(getLastBackupResultConfig());
        cols.add(getLastBackupTimeConfig());

        cols.add(getAppConfig());

        cols.add(getOsConfig());
        cols.add(getvCloudConfig());
        cols.add(getNodeDescriptionConfig());

        return cols;
    }

    /**
     * Untitled job status column, 40 wide, centered; the user cannot hide it from the column menu.
     */
    public static ColumnConfig< NodeEntity, NodeEntity> getJobStatusConfig(){
        if (jobStatusConfig == null){
            jobStatusConfig = Gxt3Factory.createColumnConfig(JOBSTATUS_COLUMNID, "", 40, NodeCellFactory.createJobStatusCell(), false);

            jobStatusConfig.setHideable(false);
            jobStatusConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        }
        return jobStatusConfig;
    }

    /**
     * Unlike the Node version, this summary column has an empty header and is only 30 wide. It is
     * drawn by NodeEntityStatusCell, centered and not hideable.
     */
    public static ColumnConfig< NodeEntity, NodeEntity> getNodeSummaryConfig(){
        if (nodeSummaryConfig == null){
            nodeSummaryConfig = Gxt3Factory.createColumnConfig(NODESUMMARY_COLUMNID, "", 30, new NodeEntityStatusCell(), false);
            nodeSummaryConfig.setHideable(false);
            nodeSummaryConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        }
        return nodeSummaryConfig;
    }

    public static ColumnConfig< NodeEntity, NodeEntity> getNodeNameConfig(){
        if (nodeNameConfig == null) {
            nodeNameConfig = Gxt3Factory.createColumnConfig(NODENAME_COLUMNID, ComponentNode.getUIConsts().nodeViewColumnNodeName(), 200, new NodeEntityNameCell(), true);
        }
        return nodeNameConfig;
    }

    /**
     * VM name here is a cell column over the whole entity, built through NodeCellFactory rather
     * than a property accessor. It is 140 wide and hidden at the start.
     */
    public static ColumnConfig< NodeEntity, NodeEntity> getVmNameConfig(){
        if (vmNameConfig == null){
            vmNameConfig = Gxt3Factory.createColumnConfig(VMNAME_COLUMNID, ComponentNode.getUIConsts().nodeViewColumnVMName(), 140, NodeCellFactory.createVmNameCell(), true);
            vmNameConfig.setHidden(true);
        }
        return vmNameConfig;
    }

    public static ColumnConfig< NodeEntity, NodeEntity> getPlanConfig(){
        if (planConfig == null){
            planConfig = Gxt3Factory.createColumnConfig(PLAN_COLUMNID, ComponentNode.getUIConsts().nodeViewColumnPolicy(), 200, new NodeEntityPlanCell(), true);
        }
        return planConfig;
    }

    /**
     * Hypervisor is also a cell column here, and is set visible at the start.
     */
    public static ColumnConfig< NodeEntity, NodeEntity> getHypervisorConfig(){
        if (hypervisorConfig == null){
            hypervisorConfig = Gxt3Factory.createColumnConfig(HYPERVISOR_COLUMNID, ComponentNode.getUIConsts().nodeViewColumnHyperVisor(), 100, NodeCellFactory.createHypervisorCell(), true);
            hypervisorConfig.setHidden(false);
        }
        return hypervisorConfig;
    }

    /**
     * The last backup result and time columns are 150 wide and start hidden here, whereas the Node
     * grid shows them at first.
     */
    public static ColumnConfig< NodeEntity, NodeEntity> getLastBackupResultConfig(){
        if (lastBackupResultConfig == null){
            lastBackupResultConfig = Gxt3Factory.createColumnConfig(LASTBACKUPRESULT_COLUMNID, ComponentNode.getUIConsts().nodeViewColumnLastBackupResult(), 150, NodeCellFactory.createLastBackupResultCell(), true);
            lastBackupResultConfig.setHidden(true);
        }
        return lastBackupResultConfig;
    }

    public static ColumnConfig< NodeEntity, NodeEntity> getLastBackupTimeConfig(){
        if (lastBackupTimeConfig == null){
            lastBackupTimeConfig = Gxt3Factory.createColumnConfig(LASTBACKUPTIME_COLUMNID, ComponentNode.getUIConsts().nodeViewColumnLastBackupTime(), 150, NodeCellFactory.createLastBackupTimeCell(), true);
            lastBackupTimeConfig.setHidden(true);
        }
        return lastBackupTimeConfig;
    }

    /**
     * Application column: centered, hidden at the start, and passes false as the last argument.
     */
    public static ColumnConfig< NodeEntity, NodeEntity> getAppConfig(){
        if (appConfig == null){
            appConfig = Gxt3Factory.createColumnConfig(APPLICATION_COLUMNID, ComponentNode.getUIConsts().nodeViewColumnApplication(), 100, NodeCellFactory.createApplicationCell(), false);
            appConfig.setHidden(true);
            appConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        }
        return appConfig;
    }

    /**
     * OS column from NodeCellFactory, 230 wide, hidden at the start.
     */
    public static ColumnConfig< NodeEntity, NodeEntity> getOsConfig(){
        if (osConfig == null){
            osConfig = Gxt3Factory.createColumnConfig(OS_COLUMNID, ComponentNode.getUIConsts().nodeViewColumnOS(), 230, NodeCellFactory.createOsCell(), true);
            osConfig.setHidden(true);
        }
        return osConfig;
    }
    
    /**
     * The header comes from nodeviewColumnvCloud. The column is centered, 100 wide and visible at
     * the start, and passes false as the last argument.
     */
    public static ColumnConfig< NodeEntity, NodeEntity> getvCloudConfig(){
        if(vCloudConfig == null){
            vCloudConfig = Gxt3Factory.createColumnConfig(VCLOUDDIRECTORY_COLUMNID, ComponentNode.getUIConsts().nodeviewColumnvCloud(), 100, NodeCellFactory.createvCloudDirectorCell(), false);
            vCloudConfig.setHidden(false);
            vCloudConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        }
        return vCloudConfig;
    }

    /**
     * Description column, 200 wide, hidden at the start, like the one in the Node grid.
     */
    public static ColumnConfig< NodeEntity, NodeEntity> getNodeDescriptionConfig(){
        if (nodeDescriptionConfig == null){
            nodeDescriptionConfig = Gxt3Factory.createColumnConfig(NODEDESC_COLUMNID, ComponentNode.getUIConsts().nodeDescription(), 200, NodeCellFactory.createNodeDescriptionCell(), true);
            nodeDescriptionConfig.setHidden(true);
        }
        return nodeDescriptionConfig;
    }
}
