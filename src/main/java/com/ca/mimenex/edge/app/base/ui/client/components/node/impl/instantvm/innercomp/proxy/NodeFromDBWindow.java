/*
 * Grid-based proxy window in Windows mode. onSelect reloads the grid with three node types in the
 * first filter list. OK is refused for a node whose agent is not installed.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.proxy;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.ModelbasedComboBox;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.google.gwt.core.client.GWT;

import java.util.ArrayList;
import java.util.List;

public class NodeFromDBWindow extends BaseDBNodeWindow {
	@Override
	public void onSelect(ModelbasedComboBox.ComboBoxModel<?> model) {
		super.onSelect(model);

		// node types -31, -19 and -4 are left out of the list
		List<Integer> nodeTypeFilter = new ArrayList<Integer>();
		nodeTypeFilter.add(Integer.valueOf(-31));
		nodeTypeFilter.add(Integer.valueOf(-19));
		nodeTypeFilter.add(Integer.valueOf(-4));

		fromDBPanel.initData(nodeTypeFilter, new ArrayList<Integer>());
	}

	@Override
	protected boolean validate() {
		// Called only after onClickOK has confirmed a selection, so getSelectedNode is not null
		// here.
		if (!fromDBPanel.getSelectedNode().isD2dInstalled()) {
			GWT.log("node: " + fromDBPanel.getSelectedNode().getHostname()
					+ "not install d2d");
			// The window stays open on this path, because returning false stops onClickOK before
			// the detail fetch.
			Gxt3Factory.showErrorMessageBox(InstantVMUtil.constants
					.proxyNotInstallAgent());

			return false;
		}

		return true;
	}

	@Override
	protected boolean getIsWindows() {
		return true;
	}
}
