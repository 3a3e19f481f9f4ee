/*
 * Builds a smaller Actions drop-down over lists of NodeEntity: a node section with AutoDiscover,
 * Update, Delete and Export, followed by an action section with Backup and Restore. Every item is
 * added without a permission check. Each item is a context command fed by nodeProvider. The button
 * also subscribes to NodeManager's group selection events to keep selectedNodeGroup current.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.toolbar.action;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.command.ContextCommandMenu;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command.Commands;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command.NodeGroupCommands;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.D2DGroupSelectionChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.D2DGroupSelectionChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.nodecommand.NodeCommands;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.menu.HeaderMenuItem;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.List;

/**
 * The Actions button for node screen.
 */
public class NodeActionsButton extends TextButton implements D2DGroupSelectionChangedEventHandler, SelectionHandler<MenuItem>, BeforeShowEvent.BeforeShowHandler
{
	/**
	 * Replaced on every group selection event; null until the first one arrives.
	 */
	private NodeGroup selectedNodeGroup;

	private MenuItem addNodeGroupMenuItem;
	private MenuItem modifyNodeGroupMenuItem;
	private MenuItem deleteNodeGroupMenuItem;


	/**
	 * Initializes an actions button with the specified node provider.
	 * 
	 * @param nodeProvider
	 *            Provides the nodes the menu commands act on.
	 * @param debugId
	 *            The debug id of this button.
	 */
	public NodeActionsButton(
			IContextProvider<List<NodeEntity>> nodeProvider, String debugId)
	{
		this.ensureDebugId(debugId);
		this.setText(LibraryContext.getCurrent().getConstants().actions());

		// Held only in a local variable, since no member reads the menu again after setMenu.
		final ContextCommandMenu<List<NodeEntity>> menu = new ContextCommandMenu<List<NodeEntity>>(
				nodeProvider);
		menu.ensureDebugId("64e59c59-9699-4ec8-ab84-0755075e3e74");

		// The node section is added before the action section, which fixes their order in the
		// menu.
		addNodeMenuItems(menu);
		addNodeActionMenuItems(menu);
		this.setMenu(menu);

		// Registration is what lets onGroupSelectionChanged receive group changes from
		// NodeManager.
		NodeManager.getInstance().registerEventHandler(this);
	}

	/**
	 * This overload and the next share one body because Commands and NodeCommands are separate
	 * types. Each labels the item with the command's name and attaches a debug id so it can be
	 * found in the page.
	 */
	private MenuItem addMenuItem(ContextCommandMenu<List<NodeEntity>> menu, Commands command, String debugId)
	{
		MenuItem item = menu.addMenuItem(command.getCommandName(), command);
		item.ensureDebugId(debugId);
		return item;
	}
	
	private MenuItem addMenuItem(ContextCommandMenu<List<NodeEntity>> menu, NodeCommands command, String debugId)
	{
		MenuItem item = menu.addMenuItem(command.getCommandName(), command);
		item.ensureDebugId(debugId);
		return item;
	}

	/**
	 * AutoDiscover and Export come from Commands, while Update and Delete come from NodeCommands,
	 * so both overloads are used here.
	 */
	private void addNodeMenuItems(
			ContextCommandMenu<List<NodeEntity>> menu)
	{
		menu.add(new HeaderMenuItem(
				ComponentNode.getUIConsts().nodeButtonGroupTitle()));

		addMenuItem(menu, Commands.AutoDiscover, "0c4332cf-6b5d-4d76-bed4-22cb8ffe4376");

		addMenuItem(menu, NodeCommands.Update, "e8b1a706-3f73-419e-b2c6-a7ebc38ba4b7");

		addMenuItem(menu, NodeCommands.Delete, "3c4c556f-a9d2-4597-9372-366c253ee33a");
		
		addMenuItem(menu, Commands.Export, "e98f46bc-0e74-4815-81a9-67f90935ec49");
	}

	private void addNodeGroupMenuItems(Menu menu)
	{
		menu.add(new HeaderMenuItem(
				ComponentNode.getUIConsts().nodeGroupButtonGroupTitle()));

		addNodeGroupMenuItem = new MenuItem(Commands.AddGroup.getCommandName(), this);
		addNodeGroupMenuItem
				.ensureDebugId("fdaa38df-1b23-4b56-9d43-6a4b031a73cd");
		menu.add(addNodeGroupMenuItem);

		modifyNodeGroupMenuItem = new MenuItem(NodeGroupCommands.Modify.getCommandName(),
				this);
		modifyNodeGroupMenuItem
				.ensureDebugId("f7363023-8751-48f3-abe7-1d4c29a1c14d");
		menu.add(modifyNodeGroupMenuItem);

		deleteNodeGroupMenuItem = new MenuItem(NodeGroupCommands.Delete.getCommandName(),
				this);
		deleteNodeGroupMenuItem
				.ensureDebugId("ebd5e381-ae53-4b7f-aed1-46a943f3dd98");
		menu.add(deleteNodeGroupMenuItem);

		menu.addBeforeShowHandler(this);
	}

	/**
	 * Backup and Restore are listed under the action header with no condition.
	 */
	private void addNodeActionMenuItems(
			ContextCommandMenu<List<NodeEntity>> menu)
	{
		menu.add(new HeaderMenuItem(
				ComponentNode.getUIConsts().actionButtonGroupTitle()));

		addMenuItem(menu, NodeCommands.Backup, "3150454e-ccc3-4a71-95f5-5851bbafa54a");

		addMenuItem(menu, NodeCommands.Restore, "932d248a-3dff-4217-8921-847c3c9c9b4b");
	}

	/**
	 * Stores the group from the event as given, replacing the previous one.
	 */
	@Override
	public void onGroupSelectionChanged(D2DGroupSelectionChangedEvent event)
	{
		selectedNodeGroup = event.getSelectedNodeGroup();
	}

	@Override
	public void onSelection(SelectionEvent<MenuItem> event)
	{		 
		if (event.getSelectedItem() == addNodeGroupMenuItem)
		{
			Commands.AddGroup.execute();
		}
		else if (event.getSelectedItem() == modifyNodeGroupMenuItem)
		{
			NodeGroupCommands.Modify.execute(selectedNodeGroup);
		}
		else if (event.getSelectedItem() == deleteNodeGroupMenuItem)
		{
			NodeGroupCommands.Delete.execute(selectedNodeGroup);
		}
	}

	@Override
	public void onBeforeShow(BeforeShowEvent event)
	{
		modifyNodeGroupMenuItem.setEnabled(NodeGroupCommands.Modify.isEnabled(selectedNodeGroup));
		deleteNodeGroupMenuItem.setEnabled(NodeGroupCommands.Delete.isEnabled(selectedNodeGroup));
	}

}
