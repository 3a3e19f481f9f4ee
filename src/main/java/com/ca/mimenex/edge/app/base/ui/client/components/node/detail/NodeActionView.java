/*
 * Builds a content header for the node view with an "Actions" button that opens a NodeContextMenu
 * backed by the given context provider. The header title follows node selection. The constructor
 * registers the view with NodeManager so that onNodeSelectionChanged is called, and that handler
 * reacts only when exactly one node is selected. onShow runs a forced layout when the toolbar is
 * measured shorter than its first widget.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.detail;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.ContentHeader;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeContextMenu;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeSelectionChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeSelectionChangedEventHandler;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.TextButton;

import java.util.List;

public class NodeActionView extends Composite implements NodeSelectionChangedEventHandler{
	private ContentHeader header;
	public NodeActionView(IContextProvider<List<Node>> contextProvider) {
		this.header = new ContentHeader();
		this.header.getToolBar().add(createActions(contextProvider));
		this.initWidget(header);
		// Registration happens during construction, so selection events can arrive as soon as the
		// view exists, even before it is shown.
		NodeManager.getInstance().registerEventHandler(this);
	}

	private Widget createActions(IContextProvider<List<Node>> contextProvider) {
		TextButton actionButton = new TextButton(LibraryContext.getCurrent().getConstants().actions());
		actionButton.ensureDebugId("f4156c74-89ec-4535-a0eb-811960235094");
		// The menu gets the same context provider, so its commands act on whatever node list that
		// provider returns when the menu is used.
		NodeContextMenu menu = new NodeContextMenu(contextProvider);
		actionButton.setMenu(menu);
		return actionButton;
	}

	@Override
	public void onNodeSelectionChanged(NodeSelectionChangedEvent event) {
		// A null array, an empty selection or a multi-node selection leaves the heading unchanged
		// from the last single selection.
		if (event.getSelectNode() != null  && event.getSelectNode().length ==1) {
			Node selectedNode = event.getSelectNode()[0];
			String selectedNodeName = selectedNode.getHostname();
			// A node with an empty hostname is titled with the unknown-VM message built from its
			// VM name.
			if(Util.isEmptyString(selectedNodeName)){
				selectedNodeName = UIContext.Messages.unknown_vm(selectedNode.getVmName());
			}
			
			header.setHeading(selectedNodeName);

		}
		
	}
	@Override
	protected void onShow() {
		super.onShow();
		
		// re-layout when the toolbar is shorter than its content
		if (header.getToolBar().getOffsetHeight() < header.getToolBar().getWidget(0).getOffsetHeight()) {
			header.forceLayout();
		}

	}
}
