/*
 * Base for proxy windows that pick an existing node from a filterable grid. Subclasses decide
 * whether the grid is in Windows mode and how the selected node is checked. On OK, the selected
 * node's id and hostname go into the shared nodeInfo. The node's detail is then fetched from the
 * node service and its D2D connection settings are copied in. Finally the finish callback unmasks,
 * hides the window and fires the proxy event.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.proxy;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component.NodeFilterGrid;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.handler.OutterContainedAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.webservice.contract.node.D2DConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;

public abstract class BaseDBNodeWindow extends BaseProxyWindow {
	protected NodeFilterGrid fromDBPanel;

	@Override
	protected void initInnerPanel() {
		this.setHeadingText(ComponentPolicyManagement.UISTRINGS
				.planVMBackupSelectProxyFromNodeList());
		this.setPixelSize(480, 480);

		// The subclass answer to getIsWindows is read once, here, when the grid is built.
		fromDBPanel = new NodeFilterGrid(getIsWindows());
		this.setWidget(fromDBPanel);
	}

	protected abstract boolean getIsWindows();

	@Override
	protected void onClickOK() {
		Node node = null;
		// A fresh object replaces the static nodeInfo on every OK click, even when no node is
		// selected and nothing else gets filled in.
		nodeInfo = new NodeRegistrationInfo();

		// The null check runs first, so subclass validate methods can assume a node is selected.
		if (((node = fromDBPanel.getSelectedNode()) != null) && validate()) {
			nodeInfo.setId(node.getId());
			nodeInfo.setNodeName(node.getHostname());
			fetchProxyDetailAndHideWindow();
		}
	}

	protected void fetchProxyDetailAndHideWindow() {
		// getProxyFinishCallback masks the window while the wrapper is being built, so the mask is
		// up before the request is sent.
		nodeService
				.getNodeDetailInformation(
						nodeInfo.getId(),
						new OutterContainedAsyncCallback<NodeDetail, NodeRegistrationInfo>(
								getProxyFinishCallback()) {

							@Override
							public void onSuccess(NodeDetail result) {
								// Protocol, port, username and password come from the detail's D2D
								// connection info; id and name were already set in onClickOK.
								D2DConnectInfo connectInfo = result
										.getD2dConnectInfo();
								nodeInfo.setD2dProtocol(connectInfo
										.getProtocol());
								nodeInfo.setD2dPort(connectInfo.getPort());
								nodeInfo.setUsername(connectInfo.getUsername());
								nodeInfo.setPassword(connectInfo.getPassword());
								outCallback.onSuccess(nodeInfo);
							}
						});

	}
}
