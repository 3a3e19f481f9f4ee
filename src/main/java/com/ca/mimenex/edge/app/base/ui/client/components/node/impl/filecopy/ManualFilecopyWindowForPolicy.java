/*
 * Opens the file copy window for a whole plan instead of chosen nodes: no node list is passed, and
 * a generic heading replaces the per-node one.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.filecopy;

import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.job.filecopyJob.ManualFilecopyParam;

import java.util.List;

public class ManualFilecopyWindowForPolicy extends ManualFilecopyWindow {

	public ManualFilecopyWindowForPolicy(PolicyInfo policy) {
		super(null, policy.getPolicyId());
		String title = uiConstants.filecopyWindowTitle();
		this.setHeadingHtml(title);
	}

	@Override
	protected List<String> getNodeUUIDList() {
		// Targets the nodes listed on the selected row.
		return grid.getSelectionModel().getSelectedItems().get(0).getNodeUuidList();
	}
}
