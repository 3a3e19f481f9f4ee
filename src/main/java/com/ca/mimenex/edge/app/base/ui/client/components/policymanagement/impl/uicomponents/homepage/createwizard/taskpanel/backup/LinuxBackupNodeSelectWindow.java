/*
 * Node picker for backup plans that narrows the inherited node filter to Linux hosts; the list of
 * existing nodes goes unchanged to the parent window.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.OSFilterType;

import java.util.List;

public class LinuxBackupNodeSelectWindow extends BackupNodeSelectWindow {

    public LinuxBackupNodeSelectWindow(List<Integer> existingNodes) {
        super(existingNodes);
    }

    /**
     * Starts from the parent's filter so its other criteria stay in place, then sets the OS and
     * host type bitmaps to the Linux values.
     */
    @Override
    protected EdgeNodeFilter constructEdgeNodeFilter() {
        EdgeNodeFilter filter = super.constructEdgeNodeFilter();
        filter.setOsBitmap(OSFilterType.Linux.getValue());
        filter.setHostTypeBitmap(HostType.EDGE_NODE_LINUX.getValue());
        return filter;
    }
}
