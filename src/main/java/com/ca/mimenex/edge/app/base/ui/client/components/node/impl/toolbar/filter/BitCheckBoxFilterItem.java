/*
 * Keeps a group of check boxes in step with one int bitmap on a filter object, each box standing
 * for one bit-flag enum value. The base class builds the boxes and calls isFilterEnabled and
 * setFilterEnabled once per box. This class turns those calls into a read of the bitmap through
 * getBitmap, a test or update through Utils, and a write back through setBitmap. Each static
 * factory fills an ordered label-to-value map for one field of EdgeNodeFilter and returns an
 * anonymous subclass whose two accessors point at that field's getter and setter.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.toolbar.filter;

import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.common.IBit;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryApplication;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ProtectionType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.DeployStatusFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.JobStatusFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.LastBackupFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NodeStatusFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.OSFilterType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * E must implement IBit so that Utils.hasBit and Utils.setBit can take it as the bit to test or
 * change; F is the filter object that holds the bitmap.
 */
public abstract class BitCheckBoxFilterItem<E extends IBit, F> extends CheckBoxFilterItem<E, F> {

    /**
     * Keys of subFilters are the check box labels and values are the flags; both are passed
     * unchanged to the base class, which builds one box per entry in the map's iteration order.
     */
    protected BitCheckBoxFilterItem(String heading, Map<String, E> subFilters) {
        super(heading, subFilters);
    }

    /**
     * Returns the int bitmap field this item edits on the given filter; each factory picks a
     * different field.
     */
    protected abstract int getBitmap(F filter);

    /**
     * Must store into the same field that getBitmap reads, or the next call to isFilterEnabled or
     * setFilterEnabled would not see the change.
     */
    protected abstract void setBitmap(F filter, int bitmap);

    @Override
    protected boolean isFilterEnabled(F filter, E data) {
        // The bitmap is read fresh on each call, so a box shows the filter's state at the moment
        // applyFilter runs.
        return Utils.hasBit(getBitmap(filter), data);
    }

    @Override
    protected void setFilterEnabled(F filter, E data, boolean enabled) {
        // Starts from the current bitmap rather than zero, because buildFilter calls this once per
        // box on the same filter: with three boxes, the second call reads the value the first call
        // wrote, and the third reads the second's.
        int oldBitmap = getBitmap(filter);
        int newBitmap = Utils.setBit(oldBitmap, data, enabled);
        setBitmap(filter, newBitmap);
    }

    /**
     * LinkedHashMap keeps insertion order, so the boxes appear in the order of the put calls; the
     * labels are map keys, so two labels with equal text would leave only one box.
     */
    public static BitCheckBoxFilterItem<JobStatusFilterType, EdgeNodeFilter> createNodeJobStatusFilter() {
        Map<String, JobStatusFilterType> subFilters = new LinkedHashMap<String, JobStatusFilterType>();
        subFilters.put(ComponentNode.getUIConsts().jobStatusType_BackupFailure(), JobStatusFilterType.BackupFailure);
        subFilters.put(ComponentNode.getUIConsts().jobStatusType_RestoreFailure(), JobStatusFilterType.RestoreFailure);
        subFilters.put(ComponentNode.getUIConsts().jobStatusType_MergeFailure(), JobStatusFilterType.MergeFailure);
        subFilters.put(ComponentNode.getUIConsts().jobStatusType_CatalogFailure(), JobStatusFilterType.CatalogFailure);
        subFilters.put(ComponentNode.getUIConsts().jobStatusType_ReplicationFailure(), JobStatusFilterType.ReplicationFailure);
        // The conversion-failure label is tied to the VirtualStandbyFailure flag, so this box
        // reads and writes that flag's bit.
        subFilters.put(ComponentNode.getUIConsts().jobStatusType_ConversionFailure(), JobStatusFilterType.VirtualStandbyFailure);
        subFilters.put(ComponentNode.getUIConsts().jobStatusType_CopyToTapeFailure(), JobStatusFilterType.CopyToTapeFailure);

        // The anonymous subclass binds this item to the job status bitmap of EdgeNodeFilter.
        return new BitCheckBoxFilterItem<JobStatusFilterType, EdgeNodeFilter>(ComponentNode.getUIConsts().jobStatusType(),
                subFilters) {
            @Override
            protected void setBitmap(EdgeNodeFilter filter, int bitmap) {
                filter.setJobStatusBitmap(bitmap);
            }

            @Override
            protected int getBitmap(EdgeNodeFilter filter) {
                return filter.getJobStatusBitmap();
            }
        };
    }

    /**
     * Builds two boxes, for SQL Server and Exchange, bound to the application bitmap of
     * EdgeNodeFilter.
     */
    public static BitCheckBoxFilterItem<DiscoveryApplication, EdgeNodeFilter> createNodeApplicationFilter() {
        Map<String, DiscoveryApplication> subFilters = new LinkedHashMap<String, DiscoveryApplication>();
        subFilters.put(ComponentNode.getUIConsts().SQLServer(), DiscoveryApplication.EDGE_DISCOVERY_NODE_APPLICATION_SQL);
        subFilters.put(ComponentNode.getUIConsts().Exchange(), DiscoveryApplication.EDGE_DISCOVERY_NODE_APPLICATION_EXCH);

        return new BitCheckBoxFilterItem<DiscoveryApplication, EdgeNodeFilter>(
                ComponentNode.getUIConsts().applicationType(), subFilters) {
            @Override
            protected void setBitmap(EdgeNodeFilter filter, int bitmap) {
                filter.setApplicationBitmap(bitmap);
            }

            @Override
            protected int getBitmap(EdgeNodeFilter filter) {
                return filter.getApplicationBitmap();
            }
        };
    }

    public static BitCheckBoxFilterItem<ProtectionType, EdgeNodeFilter> createNodeProtectionTypeFilter() {
        Map<String, ProtectionType> subFilters = new LinkedHashMap<String, ProtectionType>();
        // The backup label is tied to the WIN_D2D flag, so checking Backup sets that flag's bit in
        // the protection type bitmap.
        subFilters.put(ComponentNode.getUIConsts().protectionType_Backup(), ProtectionType.WIN_D2D);
        subFilters.put(ComponentNode.getUIConsts().protectionType_Conversion(), ProtectionType.Conversion);
        subFilters.put(ComponentNode.getUIConsts().protectionType_Replication(), ProtectionType.Replication);

        return new BitCheckBoxFilterItem<ProtectionType, EdgeNodeFilter>(ComponentNode.getUIConsts().protectionType(), subFilters) {
            @Override
            protected void setBitmap(EdgeNodeFilter filter, int bitmap) {
                filter.setProtectionTypeBitmap(bitmap);
            }

            @Override
            protected int getBitmap(EdgeNodeFilter filter) {
                return filter.getProtectionTypeBitmap();
            }
        };
    }

    /**
     * Builds two boxes, Protected and Unprotected, bound to the node status bitmap.
     */
    public static BitCheckBoxFilterItem<NodeStatusFilterType, EdgeNodeFilter> createNodeStatusFilter() {
        Map<String, NodeStatusFilterType> subFilters = new LinkedHashMap<String, NodeStatusFilterType>();
        subFilters.put(ComponentNode.getUIConsts().nodeStatus_Protected(), NodeStatusFilterType.Protected);
        subFilters.put(ComponentNode.getUIConsts().nodeStatus_Unprotected(), NodeStatusFilterType.Unprotected);

        return new BitCheckBoxFilterItem<NodeStatusFilterType, EdgeNodeFilter>(ComponentNode.getUIConsts().nodeStatus(), subFilters) {
            @Override
            protected void setBitmap(EdgeNodeFilter filter, int bitmap) {
                filter.setNodeStatusBitmap(bitmap);
            }

            @Override
            protected int getBitmap(EdgeNodeFilter filter) {
                return filter.getNodeStatusBitmap();
            }
        };
    }

    /**
     * Builds three boxes, Windows, Linux and Others, bound to the OS bitmap.
     */
    public static BitCheckBoxFilterItem<OSFilterType, EdgeNodeFilter> createOSFilter() {
        Map<String, OSFilterType> subFilters = new LinkedHashMap<String, OSFilterType>();
        subFilters.put(ComponentNode.getUIConsts().osType_Windows(), OSFilterType.Windows);
        subFilters.put(ComponentNode.getUIConsts().osType_Linux(), OSFilterType.Linux);
        subFilters.put(ComponentNode.getUIConsts().osType_Others(), OSFilterType.Others);

        return new BitCheckBoxFilterItem<OSFilterType, EdgeNodeFilter>(ComponentNode.getUIConsts().osType(), subFilters) {
            @Override
            protected void setBitmap(EdgeNodeFilter filter, int bitmap) {
                filter.setOsBitmap(bitmap);
            }

            @Override
            protected int getBitmap(EdgeNodeFilter filter) {
                return filter.getOsBitmap();
            }
        };
    }

    public static BitCheckBoxFilterItem<DeployStatusFilterType, EdgeNodeFilter> createDeployFilter() {
        Map<String, DeployStatusFilterType> subFilters = new LinkedHashMap<String, DeployStatusFilterType>();
        // Labels and flags differ in wording here: Not Installed maps to NotInstall and Install
        // Failed to DeployFail, all stored in the remote deploy bitmap.
        subFilters.put(ComponentNode.getUIConsts().installationStatus_NotInstalled(), DeployStatusFilterType.NotInstall);
        subFilters.put(ComponentNode.getUIConsts().installationStatus_OldVersion(), DeployStatusFilterType.OldVersion);
        subFilters.put(ComponentNode.getUIConsts().installationStatus_InstallFailed(), DeployStatusFilterType.DeployFail);

        return new BitCheckBoxFilterItem<DeployStatusFilterType, EdgeNodeFilter>(ComponentNode.getUIConsts().installationStatus(),
                subFilters) {
            @Override
            protected void setBitmap(EdgeNodeFilter filter, int bitmap) {
                filter.setRemoteDeployBitmap(bitmap);
            }

            @Override
            protected int getBitmap(EdgeNodeFilter filter) {
                return filter.getRemoteDeployBitmap();
            }
        };
    }

    public static BitCheckBoxFilterItem<LastBackupFilterType, EdgeNodeFilter> createLastBackupStatusFilter() {
        Map<String, LastBackupFilterType> subFilters = new LinkedHashMap<String, LastBackupFilterType>();
        subFilters.put(ComponentNode.getUIConsts().lastBackupStatus_Success(), LastBackupFilterType.Successful);
        subFilters.put(ComponentNode.getUIConsts().lastBackupStatus_Failed(), LastBackupFilterType.Failed);
        subFilters.put(ComponentNode.getUIConsts().lastBackupStatus_Cancel(), LastBackupFilterType.Cancel);
        subFilters.put(ComponentNode.getUIConsts().lastBackupStatus_Missed(), LastBackupFilterType.Missed);
        // The no-backups label is tied to the Others flag of the last backup status bitmap.
        subFilters.put(ComponentNode.getUIConsts().lastBackupStatus_NoBackups(), LastBackupFilterType.Others);

        return new BitCheckBoxFilterItem<LastBackupFilterType, EdgeNodeFilter>(ComponentNode.getUIConsts().lastBackupStatus(),
                subFilters) {
            @Override
            protected void setBitmap(EdgeNodeFilter filter, int bitmap) {
                filter.setLastBackupStatusBitmap(bitmap);
            }

            @Override
            protected int getBitmap(EdgeNodeFilter filter) {
                return filter.getLastBackupStatusBitmap();
            }
        };
    }
}
