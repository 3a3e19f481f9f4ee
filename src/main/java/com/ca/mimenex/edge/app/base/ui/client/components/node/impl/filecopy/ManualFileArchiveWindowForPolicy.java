/*
 * Variant of the manual file archive dialog opened for a whole policy rather than chosen nodes: it
 * passes no node list, sets a generic heading and takes node UUIDs from the selected grid row.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.filecopy;

import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.job.filecopyJob.ManualFilecopyParam;

import java.util.List;

public class ManualFileArchiveWindowForPolicy extends ManualFileArchiveWindow {

    public ManualFileArchiveWindowForPolicy(PolicyInfo policy) {
        super(null, policy.getPolicyId());
        String title = uiConstants.fileArchiveWindowTitle();
        setHeadingHtml(title);
    }

    @Override
    protected List<String> getNodeUUIDList() {

        return grid.getSelectionModel().getSelectedItems().get(0).getNodeUuidList();
    }

}
