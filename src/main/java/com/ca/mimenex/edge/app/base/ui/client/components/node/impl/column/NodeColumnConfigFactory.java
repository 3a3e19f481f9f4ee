/*
 * Builds and caches the GXT column configurations for grids of Node rows, and puts them together
 * into a column list for each group id. Each getter creates its column on its first call, stores
 * it in a static field and returns that same instance from then on. Every list from
 * getColumnsByGroup therefore shares column objects with every other list and grid. Columns whose
 * value is the whole Node are drawn by a dedicated cell, while the three String-valued columns
 * read their value through the nodeProperties accessors and use no custom cell. Header texts are
 * read from ComponentNode's UI constants when a column is first built.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.common.ColumnConfigEx;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeView;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;

import java.util.ArrayList;
import java.util.List;

public class NodeColumnConfigFactory{
	
	
    /**
     * Lazily filled caches, one per column: each is null until its getter first runs, and this
     * class never resets it. A setting changed on a returned column, such as its hidden state, is
     * therefore seen by every grid that uses that column.
     */
    private static ColumnConfig<Node, Node>	    jobStatusConfig;
    private static ColumnConfig<Node, Node>	    nodeSummaryConfig;
    private static ColumnConfig<Node, Node>	    nodeNameConfig;
    private static ColumnConfig<Node, String>	    vmNameConfig;
    private static ColumnConfig<Node, Node>	    planConfig;
    private static ColumnConfig<Node, String>	    hypervisorConfig;
    private static ColumnConfig<Node, Node>	    converterConfig;
    /**
     * The two standby columns are held as ColumnConfigEx and built through ColumnConfigEx.create
     * rather than Gxt3Factory. They still go into the ColumnConfig lists built below.
     */
    private static ColumnConfigEx<Node, Node>	    standbyVMNameConfig;
    private static ColumnConfigEx<Node, Node>	    standbyVMRecentSnapshotConfig;
    private static ColumnConfig<Node, Node>	    lastBackupResultConfig;
    private static ColumnConfig<Node, Node>	    lastBackupTimeConfig;
    private static ColumnConfig<Node, Node>	    pfcConfig;
    private static ColumnConfig<Node, Node>	    appConfig;
    private static ColumnConfig<Node, Node>	    productConfig;
    private static ColumnConfig<Node, String>	    osConfig;
    private static ColumnConfig<Node, Node>	    vCenterConfig;
    private static ColumnConfig<Node, Node>	    vdcConfig;
    private static ColumnConfig<Node, Node>	    orgConfig;
    private static ColumnConfig<Node, Node>         nodeDescriptionConfig;
    private static ColumnConfig<Node, Node>         nodeSiteNameConfig;
    
    /**
     * Created by GWT deferred binding when the class is initialised. getVmNameConfig,
     * getHypervisorConfig and getOsConfig pass its accessors as the column's value source instead
     * of a string id.
     */
    public static NodeView.NodeProperties		    nodeProperties	= GWT.create(NodeView.NodeProperties.class);
    
    /**
     * Returns a new list on every call, holding the cached column instances in the order they are
     * added. Calling it twice gives two lists that contain the same column objects.
     */
    public static List<ColumnConfig<Node, ?>> getColumnsByGroup(int groupID) {
        List<ColumnConfig<Node, ?>> cols = new ArrayList<ColumnConfig<Node, ?>>();
        switch(groupID) {
        // Seventeen columns: the default fifteen, with the standby VM name and recent snapshot
        // columns inserted right after the converter column.
        case -33:
            cols.add(getJobStatusConfig());
            cols.add(getNodeSummaryConfig());
            cols.add(getNodeNameConfig());
            cols.add(getVmNameConfig());
            cols.add(getPlanConfig());
            cols.add(getHypervisorConfig());
            cols.add(getConverterConfig());
                    
            cols.add(getStandbyVMNameConfig());
            cols.add(getStandbyVMRecentSnapshotConfig());
            cols.add(getLastBackupResultConfig());
            cols.add(getLastBackupTimeConfig());
            cols.add(getPfcConfig());
            cols.add(getAppConfig());
            cols.add(getProductConfig());
            cols.add(getOsConfig());
            cols.add(getNodeDescriptionConfig());
            cols.add(getNodeSiteNameConfig());
            
            break;
        // Twelve columns: it drops VM name, converter, PFC, application, product and OS from the
        // default set and adds vCenter, VDC and organization.
        case -39:
            cols.add(getJobStatusConfig());
            cols.add(getNodeSummaryConfig());
            cols.add(getNodeNameConfig());
            cols.add(getPlanConfig());
            cols.add(getHypervisorConfig());
            cols.add(getLastBackupResultConfig());
            cols.add(getLastBackupTimeConfig());
            cols.add(getvCenterConfig());
            cols.add(getVdcConfig());
            cols.add(getOrgConfig());
            cols.add(getNodeDescriptionConfig());
            cols.add(getNodeSiteNameConfig());
            break;
            
        // Only five columns: name, plan, product, OS and site; no job status, summary or
        // description column.
        case -41:
            cols.add(getNodeNameConfig());
            cols.add(getPlanConfig());
            
            cols.add(getProductConfig());
            cols.add(getOsConfig());
            
            cols.add(getNodeSiteNameConfig());
            break;
            
        // Any other id, zero and positive values included, gets these fifteen columns.
        default:
            cols.add(getJobStatusConfig());
            cols.add(getNodeSummaryConfig());
            cols.add(getNodeNameConfig());
            cols.add(getVmNameConfig());
            cols.add(getPlanConfig());
            cols.add(getHypervisorConfig());
            cols.add(getConverterConfig());
                    
            cols.add(getLastBackupResultConfig());
            cols.add(getLastBackupTimeConfig());
            cols.add(getPfcConfig());
            cols.add(getAppConfig());
            cols.add(getProductConfig());
            cols.add(getOsConfig());
            
            cols.add(getNodeDescriptionConfig());
            cols.add(getNodeSiteNameConfig());
            break;
            
        }
        
        
        return cols;
    }
    
    /**
     * Untitled status column, 40 wide and centered. setHideable(false) stops the user from hiding
     * it from the column menu; the summary column below is set up the same way.
     */
    public static ColumnConfig<Node, Node> getJobStatusConfig() {
        if(jobStatusConfig == null) {
            jobStatusConfig = Gxt3Factory.createColumnConfig("jobStatus", "", 40, SimpleCellFactory.createJobStatusCell(),false);
            
            jobStatusConfig.setHideable(false);
            jobStatusConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        }
        return jobStatusConfig;
    }
    
    public static ColumnConfig<Node, Node> getNodeSummaryConfig() {
        if(nodeSummaryConfig == null) {
            nodeSummaryConfig = Gxt3Factory.createColumnConfig("summary", ComponentNode.getUIConsts().nodeSummary(), 60, new NodeStatusCell(), false);
            nodeSummaryConfig.setHideable(false);
            nodeSummaryConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        }
        return nodeSummaryConfig;
    }
    
    /**
     * No hidden or alignment setting is applied here, so the name column keeps whatever the
     * factory gives it; getPlanConfig and getOsConfig do the same.
     */
    public static ColumnConfig<Node, Node> getNodeNameConfig() {
        if(nodeNameConfig == null) {
            nodeNameConfig = Gxt3Factory.createColumnConfig("name", ComponentNode.getUIConsts().nodeViewColumnNodeName(), 200, new NodeNameCell(), true);
        }
        return nodeNameConfig;
    }

    /**
     * String-valued column: the first argument is a nodeProperties accessor rather than a string
     * id, and this overload takes no cell. It is 180 wide and starts hidden.
     */
    public static ColumnConfig<Node, String> getVmNameConfig() {
        if(vmNameConfig == null) {
            vmNameConfig = Gxt3Factory.createColumnConfig(nodeProperties.vmName(), ComponentNode.getUIConsts().nodeViewColumnVMName(), 180, true);
            vmNameConfig.setHidden(true);
        }
        return vmNameConfig;
    }
    
    public static ColumnConfig<Node, Node> getPlanConfig() {
        if(planConfig == null) {
            planConfig = Gxt3Factory.createColumnConfig("policy", ComponentNode.getUIConsts().nodeViewColumnPolicy(), 200, new PlanCell(), true);
        }
        return planConfig;
    }
    
    /**
     * Built the same way as the VM name column, but set visible at the start.
     */
    public static ColumnConfig<Node, String> getHypervisorConfig() {
        if(hypervisorConfig == null) {
            hypervisorConfig = Gxt3Factory.createColumnConfig(nodeProperties.hyperVisor(), ComponentNode.getUIConsts().nodeViewColumnHyperVisor(), 100, true);
            hypervisorConfig.setHidden(false);
        }
        return hypervisorConfig;
    }
    
    /**
     * Converter column, 150 wide, starts hidden; only groups -33 and the default list include it.
     */
    public static ColumnConfig<Node, Node> getConverterConfig() {
        if(converterConfig == null) {
            converterConfig = Gxt3Factory.createColumnConfig("converter", ComponentNode.getUIConsts().nodeViewColumnConverter(), 150, new ConverterCell(), true);
            converterConfig.setHidden(true);
        }
        return converterConfig;
    }
    
    /**
     * Both standby columns are requested only by group -33. Each starts visible and passes false
     * as the last argument.
     */
    public static ColumnConfigEx<Node, Node> getStandbyVMNameConfig() {
        if(standbyVMNameConfig == null) {
            standbyVMNameConfig =  ColumnConfigEx.create("standbyVMName", ComponentNode.getUIConsts().nodeViewColumnStandbyVMName(), 190, SimpleCellFactory.createStandbyVMNameCell(), false);
            standbyVMNameConfig.setHidden(false);
        }
        return standbyVMNameConfig;
    }
    
    public static ColumnConfigEx<Node, Node> getStandbyVMRecentSnapshotConfig() {
        if(standbyVMRecentSnapshotConfig == null) {
            standbyVMRecentSnapshotConfig = ColumnConfigEx.create("standbyVMRecentSnapshot", ComponentNode.getUIConsts().nodeViewColumnStandbyVMRecentSnapshot(), 200, SimpleCellFactory.createStandbySnapshotCell(), false);
            standbyVMRecentSnapshotConfig.setHidden(false);
        }
        return standbyVMRecentSnapshotConfig;
    }
    
    /**
     * The last backup result and time columns are each 200 wide and set visible; they appear in
     * groups -33, -39 and the default list.
     */
    public static ColumnConfig<Node, Node> getLastBackupResultConfig() {
        if(lastBackupResultConfig == null) {
            lastBackupResultConfig = Gxt3Factory.createColumnConfig("lastBackupResult", ComponentNode.getUIConsts().nodeViewColumnLastBackupResult(), 200, SimpleCellFactory.createLastBackupResultCell(), true);
            lastBackupResultConfig.setHidden(false);
        }
        return lastBackupResultConfig;
    }
    
    public static ColumnConfig<Node, Node> getLastBackupTimeConfig() {
        if(lastBackupTimeConfig == null) {
            lastBackupTimeConfig = Gxt3Factory.createColumnConfig("lastBackupTime", ComponentNode.getUIConsts().nodeViewColumnLastBackupTime(), 200, SimpleCellFactory.createLastBackupTimeCell(), true);
            lastBackupTimeConfig.setHidden(false);
        }
        return lastBackupTimeConfig;
    }
    
    /**
     * Takes its header from pfcStatus and its id from verifyStatus. It is centered, 80 wide and
     * hidden at the start.
     */
    public static ColumnConfig<Node, Node> getPfcConfig() {
        if(pfcConfig == null) {
            pfcConfig = Gxt3Factory.createColumnConfig("verifyStatus", ComponentNode.getUIConsts().pfcStatus(), 80, new PFCStatusCell(), true);
            pfcConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
            pfcConfig.setHidden(true);
        }
        return pfcConfig;
    }
    
    /**
     * The application and product columns are centered, visible at the start and pass false as the
     * last argument.
     */
    public static ColumnConfig<Node, Node> getAppConfig() {
        if(appConfig == null) {
            appConfig = Gxt3Factory.createColumnConfig("application", ComponentNode.getUIConsts().nodeViewColumnApplication(), 100, SimpleCellFactory.createApplicationCell(), false);
            appConfig.setHidden(false);
            appConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        }
        return appConfig;
    }
    
    public static ColumnConfig<Node, Node> getProductConfig() {
        if(productConfig == null) {
            productConfig = Gxt3Factory.createColumnConfig("products", ComponentNode.getUIConsts().nodeViewColumnProduct(), 90, new ProductCell(), false);
            productConfig.setHidden(false);
            productConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        }
        return productConfig;
    }
    
    public static ColumnConfig<Node, String> getOsConfig() {
        if(osConfig == null) {
            osConfig = Gxt3Factory.createColumnConfig(nodeProperties.osDescription(), ComponentNode.getUIConsts().nodeViewColumnOS(), 230, true);
        }
        return osConfig;
    }
    
    /**
     * The vCenter, VDC and organization columns are used only by group -39. Each is centered, 100
     * wide and visible, and passes false as the last argument.
     */
    public static ColumnConfig<Node, Node> getvCenterConfig() {
        if(vCenterConfig == null) {
            vCenterConfig = Gxt3Factory.createColumnConfig("vcenter", ComponentNode.getUIConsts().nodeViewColumnvCenter(), 100, SimpleCellFactory.createvCenterCell(), false);
            vCenterConfig.setHidden(false);
            vCenterConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        }
        return vCenterConfig;
    }
    
    public static ColumnConfig<Node, Node> getVdcConfig() {
        if(vdcConfig == null) {
            vdcConfig = Gxt3Factory.createColumnConfig("vdc", ComponentNode.getUIConsts().nodeviewColumnVdc(), 100, SimpleCellFactory.createVDCCell(), false);
            vdcConfig.setHidden(false);
            vdcConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        }
        return vdcConfig;
    }
    
    public static ColumnConfig<Node, Node> getOrgConfig() {
        if(orgConfig == null) {
            orgConfig = Gxt3Factory.createColumnConfig("organization", ComponentNode.getUIConsts().nodeviewColumnOrganization(), 100, SimpleCellFactory.createOrgCell(), false);
            orgConfig.setHidden(false);
            orgConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        }
        return orgConfig;
    }
    
    /**
     * The description column starts hidden and is missing from group -41's list.
     */
    public static ColumnConfig<Node, Node> getNodeDescriptionConfig() {
        if(nodeDescriptionConfig == null) {
            nodeDescriptionConfig = Gxt3Factory.createColumnConfig("nodeDescription", ComponentNode.getUIConsts().nodeDescription(), 200, SimpleCellFactory.createNodeDescriptionCell(), true);
            nodeDescriptionConfig.setHidden(true);
        }
        return nodeDescriptionConfig;
    }
    
    /**
     * Site column, 120 wide; every group's list includes it, but it starts hidden.
     */
    public static ColumnConfig<Node, Node> getNodeSiteNameConfig() {
        if(nodeSiteNameConfig == null) {
            nodeSiteNameConfig = Gxt3Factory.createColumnConfig("siteName", ComponentNode.getUIConsts().nodeSiteName(), 120, SimpleCellFactory.createNodeSiteNameCell(), true);
            nodeSiteNameConfig.setHidden(true);
        }
        return nodeSiteNameConfig;
    }
    
}
