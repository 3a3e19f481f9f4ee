/*
 * Grid-based proxy window for Linux. The grid is built in non-Windows mode, it is refiltered to
 * one node type each time onSelect runs, and any selected node is accepted.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.proxy;

import com.ca.mimenex.edge.app.base.ui.client.common.ModelbasedComboBox;

import java.util.ArrayList;
import java.util.List;

public class LinuxNodeFromDBWindow extends BaseDBNodeWindow {

	@Override
	public void onSelect(ModelbasedComboBox.ComboBoxModel<?> model) {
		super.onSelect(model);

		// only node type -31 is listed
		List<Integer> nodeTypeFilter = new ArrayList<Integer>();
		nodeTypeFilter.add(Integer.valueOf(-31));

		fromDBPanel.initData(new ArrayList<Integer>(), nodeTypeFilter);
	}

	@Override
	protected boolean validate() {
		// No extra check, so a selected node is enough for OK to go on to the detail fetch.
		return true;
	}

	@Override
	protected boolean getIsWindows() {
		return false;
	}

}
