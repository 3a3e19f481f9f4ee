/*
 * Windows variant of the node-selection page. It shows a bold warning line under the grid and
 * limits the query to Windows machines, with the host name and user name flags set in the not-null
 * bitmap.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NotnullFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.OSFilterType;
import com.google.gwt.dom.client.Style;

public class ExpPanelSelectNodeWin extends ExpPanelSelectNode {

	public ExpPanelSelectNodeWin(
			IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame,
			ExpPanelNodesProtected nodesProtectedPanel) {
		super(wizardFrame, nodesProtectedPanel);
		// specialText exists only after the base constructor has run, so it can be styled here.
		specialText.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
		specialText.setText(ComponentPolicyManagement.UISTRINGS.planTaskBackupSourceSelectLeftWarning());
		
	}

	@Override
	protected EdgeNodeFilter constructEdgeNodeFilter() {
		EdgeNodeFilter filter = super.constructEdgeNodeFilter();
		filter.setOsBitmap(OSFilterType.Windows.getValue());
		// Bitwise OR puts both flags into one bitmap, so the filter carries the host name and user
		// name conditions together.
		filter.setNotnullfieldBitmap(NotnullFilterType.Hostname.getValue() | NotnullFilterType.Username.getValue());
		return filter;
	}
}
