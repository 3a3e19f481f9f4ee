/*
 * Node picker for backup plans that limits the parent's node query to Windows nodes which have
 * both a hostname and a username. It also shows the inherited special text as a bold warning.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NotnullFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.OSFilterType;
import com.google.gwt.dom.client.Style;

import java.util.List;

public class WinBackupNodeSelectWindow extends BackupNodeSelectWindow {

	public WinBackupNodeSelectWindow(List<Integer> ids) {
		super(ids);
		// specialText comes from the parent window and is only restyled and given its text here.
		specialText.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
		specialText.setText(ComponentPolicyManagement.UISTRINGS.planTaskBackupSourceSelectLeftWarning());
	}

	@Override
	protected EdgeNodeFilter constructEdgeNodeFilter() {
		EdgeNodeFilter filter = super.constructEdgeNodeFilter();
		filter.setOsBitmap(OSFilterType.Windows.getValue());
		// ORs the two not-null flags together so that one bitmap asks for both fields. The OS
		// bitmap above is added to the parent's filter in the same way.
		filter.setNotnullfieldBitmap(NotnullFilterType.Hostname.getValue() | NotnullFilterType.Username.getValue());
		return filter;

	}

}
