/*
 * Builds the Actions drop-down for the nodes view: a menu of node commands that act on the nodes
 * nodeProvider supplies. The commands are grouped under up to three headers (groups, nodes,
 * actions), and most items are added only when the user holds the matching permission. Node
 * commands are wired into the ContextCommandMenu. The three group items are plain MenuItems routed
 * back to onSelection, which runs them against selectedNodeGroup, kept current through
 * NodeManager's group selection events. When group items exist, a before-show handler refreshes
 * their enabled state, then hides disabled items and any header left with nothing enabled beneath
 * it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.toolbar.action;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.command.CompositeContextStatus;
import com.ca.mimenex.edge.app.base.ui.client.common.command.ContextCommandMenu;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command.Commands;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command.NodeCommands;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command.NodeGroupCommands;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.D2DGroupSelectionChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.D2DGroupSelectionChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.menu.HeaderMenuItem;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.List;

/**
 * The actions button for nodes screen.
 * 
 */
public class ActionsButton extends TextButton implements D2DGroupSelectionChangedEventHandler, SelectionHandler<MenuItem>, BeforeShowEvent.BeforeShowHandler
{
	/**
	 * The last group reported by onGroupSelectionChanged; Modify and Delete both read it, and it
	 * stays null until the first event arrives.
	 */
	private NodeGroup selectedNodeGroup;

	/**
	 * Set only in addNodeGroupMenuItems, so without the group permission all three stay null.
	 * onSelection only compares them by identity, and onBeforeShow, which dereferences them, is
	 * then never registered.
	 */
	private MenuItem addNodeGroupMenuItem;
	private MenuItem modifyNodeGroupMenuItem;
	private MenuItem deleteNodeGroupMenuItem;

	/**
	 * Kept as a field so onBeforeShow can hand it to both hiding passes.
	 */
	private ContextCommandMenu<List<Node>> menu;

	/**
	 * Initializes an actions button with the specified node provider.
	 * 
	 * @param nodeProvider
	 *            Provides the nodes the menu commands act on.
	 * @param debugId
	 *            The debug id of this button.
	 */
	public ActionsButton(IContextProvider<List<Node>> nodeProvider,
			String debugId)
	{
		this.ensureDebugId(debugId);
		this.setText(LibraryContext.getCurrent().getConstants().actions());

		menu = new ContextCommandMenu<List<Node>>(nodeProvider)
		{
			// Resets the element width to auto first, so any width set earlier does not carry into
			// the inherited sizing step.
			@Override
			protected void doAutoSize() {
				getElement().setWidth("auto");
				super.doAutoSize();
			}
		};
		
		menu.ensureDebugId("64e59c59-9699-4ec8-ab84-0755075e3e74");
		
		// Sections are added in display order. Without MANAGE_GROUPS the group section is skipped
		// entirely, header included.
		if (RBACUtils.hasPermission(PermissionIdentity.MANAGE_GROUPS))
		{
			addNodeGroupMenuItems(menu);
		}
		addNodeMenuItems(menu);
		addNodeActionMenuItems(menu);
		this.setMenu(menu);

		// Subscribes to group selection changes so that selectedNodeGroup follows the current
		// group.
		NodeManager.getInstance().registerEventHandler(this);
	}

	/**
	 * Two overloads share one body because Commands and NodeCommands are separate types. Each adds
	 * an item labelled with the command's name and tags it with a debug id so it can be found in
	 * the page.
	 */
	private MenuItem addMenuItem(ContextCommandMenu<List<Node>> menu, Commands command, String debugId)
	{
		MenuItem item = menu.addMenuItem(command.getCommandName(), command);
		item.ensureDebugId(debugId);
		return item;
	}
	private MenuItem addMenuItem(ContextCommandMenu<List<Node>> menu, NodeCommands command, String debugId)
	{
		MenuItem item = menu.addMenuItem(command.getCommandName(), command);
		item.ensureDebugId(debugId);
		return item;
	}
	
	/**
	 * Delegates to the menu's own builder with subMenu and the command, then tags the returned
	 * item; the parent entry that opens subMenu is added separately through the varargs
	 * addMenuItem.
	 */
	private MenuItem buildSubMenuItem(ContextCommandMenu<List<Node>> menu, Menu subMenu, NodeCommands command, String debugId){
		MenuItem item = menu.buildSubMenuItem(subMenu, command.getCommandName(), command);
		item.ensureDebugId(debugId);
		return item;
	}
	
	/**
	 * Folds every given command into one CompositeContextStatus and adds a text item that opens
	 * subMenu and takes its status from that composite; if no commands are passed, the composite
	 * is empty.
	 */
	private MenuItem addMenuItem(ContextCommandMenu<List<Node>> menu, String text, Menu subMenu, NodeCommands ...statusArr){
		CompositeContextStatus<List<Node>> compositeStatus = new CompositeContextStatus<List<Node>>();
		for(NodeCommands status:statusArr){
			compositeStatus.add(status);
		}
		return menu.addMenuItem(text, subMenu, compositeStatus);
	}

	/**
	 * Update, Export, Import, AutoDiscover, AcknowledgeWarning, CollectDiagnosticData and the two
	 * check commands are always added; every other node item requires its own permission.
	 */
	private void addNodeMenuItems(ContextCommandMenu<List<Node>> menu)
	{
		menu.add(new HeaderMenuItem(
				ComponentNode.getUIConsts().nodeButtonGroupTitle()));
		
		addMenuItem(menu, NodeCommands.Update, "e8b1a706-3f73-419e-b2c6-a7ebc38ba4b7");
		
		if (RBACUtils.hasPermission(PermissionIdentity.NODE_DELETE))
		{			
			addMenuItem(menu, NodeCommands.Delete, "3c4c556f-a9d2-4597-9372-366c253ee33a");
		}

		addMenuItem(menu, NodeCommands.Export, "e98f46bc-0e74-4815-81a9-67f90935ec49");
		addMenuItem(menu, Commands.Import, "799462a9-ca41-4681-9061-a6cc208c192f");
		addMenuItem(menu, Commands.AutoDiscover, "0c4332cf-6b5d-4d76-bed4-22cb8ffe4376");
		addMenuItem(menu, NodeCommands.AcknowledgeWarning, "ee656f4e-7184-4d72-8f9a-5b904d116bc6");

		if (RBACUtils.hasPermission(PermissionIdentity.PLAN_UPDATE))
		{
			addMenuItem(menu, NodeCommands.PlanUpdate, "75a97d8e-bbd1-4ed5-a405-474e4f4131ab");
		}

		if (RBACUtils.hasPermission(PermissionIdentity.MIMENEX))
		{
			addMenuItem(menu, NodeCommands.LoginD2D, "45938d4c-4665-4f6c-a984-61b578f5bc26");
		}

		if (RBACUtils.hasPermission(PermissionIdentity.NODE_UPGRADE))
		{
			// Install and cancel-install share one permission, so they appear or are left out
			// together.
			addMenuItem(menu, NodeCommands.InstallAgent, "122d248a-3dff-4217-8921-847c3c9c9b4b");
			addMenuItem(menu, NodeCommands.CancelInstallAgent, "122d248a-3dff-4217-8922-847c3c9c9b4b");
		}

		if (RBACUtils.hasPermission(PermissionIdentity.NODE_CREATE))
		{
			addMenuItem(menu, NodeCommands.SpecifyHypervisor, "095029c8-1afd-40c2-83cf-0735940a1780");
		}
		
		addMenuItem(menu, NodeCommands.CollectDiagnosticData, "0f650cbb-0d6f-4144-8e8d-3126b68cb36f");
		addMenuItem(menu, NodeCommands.PFCCheck, "40f430fd-14cb-44de-a5fb-40dbff8256f8");
		addMenuItem(menu, NodeCommands.FCPFCCheck, "75a97d8e-bbd1-4ed5-a405-474e4f4131bc");

	}

	private void addNodeGroupMenuItems(Menu menu)
	{
		menu.add(new HeaderMenuItem(
				ComponentNode.getUIConsts().nodeGroupButtonGroupTitle()));

		// Each group item is created with this button as its selection handler, so picking one
		// calls onSelection rather than running a context command.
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

		// The before-show hook is registered only here, so the refresh and hiding in onBeforeShow
		// run only when the group section exists.
		menu.addBeforeShowHandler(this);
	}

	private void addNodeActionMenuItems(final ContextCommandMenu<List<Node>> menu)
	{
		menu.add(new HeaderMenuItem(
				ComponentNode.getUIConsts().actionButtonGroupTitle()));
		
		if(RBACUtils.hasPermission(PermissionIdentity.BACKUP)){
			
			addMenuItem(menu, NodeCommands.Backup, "3150454e-ccc3-4a71-95f5-5851bbafa54a");
		}
		
		// Resume and Pause are built into a heartbeat submenu, and a single parent entry is added
		// whose status combines both commands.
		Menu heartBeatMenu = new Menu();
		this.buildSubMenuItem(menu, heartBeatMenu, NodeCommands.ResumeHeartBeat, "644077db-7fb4-471f-94e4-e32b1bb7a648");
		this.buildSubMenuItem(menu, heartBeatMenu, NodeCommands.PauseHeartBeat, "7ab8f1dc-3b73-48e6-aa68-3e2cc0bd0bf4");
		this.addMenuItem(menu, ComponentNode.getUIConsts().actionButtonHeartBeat(), heartBeatMenu, NodeCommands.ResumeHeartBeat, NodeCommands.PauseHeartBeat);
		// Virtual standby uses the same submenu pattern, and the three standby-related items after
		// it share its permission.
		if (RBACUtils.hasPermission(PermissionIdentity.MANAGE_VSB))
		{
			Menu virtualStandbyMenu = new Menu();
			this.buildSubMenuItem(menu, virtualStandbyMenu, NodeCommands.ResumeVirtualStandby, "86473b55-55ad-478f-8a21-f0c65d20b4dd");
			this.buildSubMenuItem(menu, virtualStandbyMenu, NodeCommands.PauseVirtualStandby, "fd06bad7-a6af-4896-bbec-14137de6bc1b");
			
			this.addMenuItem(menu, ComponentNode.getUIConsts().actionButtonVirtualStandby(), virtualStandbyMenu, NodeCommands.ResumeVirtualStandby, NodeCommands.PauseVirtualStandby);
			this.addMenuItem(menu, NodeCommands.VirtualStandbyVM, "43946128-d9e1-4e92-ae45-229515d0ea8a");
			this.addMenuItem(menu, NodeCommands.VMNetworkConfigure, "ba253b7b-8ddc-4c1b-a760-50d7119196ae");
			this.addMenuItem(menu, NodeCommands.SessionPassword, "60214fb4-f091-4820-a1a6-91297d2004f4");
			
		}
		if (RBACUtils.hasPermission(PermissionIdentity.RESTORE))
		{
			addMenuItem(menu, NodeCommands.Restore, "932d248a-3dff-4217-8921-847c3c9c9b4b");
			addMenuItem(menu, NodeCommands.RestoreVm, "932d248a-3dff-4217-8921-847c3c9c9b9C");
			addMenuItem(menu, NodeCommands.RestoreFile, "932d248a-3dff-4217-8921-847c3c9c9b5C");
		}
		
		if (RBACUtils.hasPermission(PermissionIdentity.REPLICATE_NOW))
		{
			addMenuItem(menu, NodeCommands.Replication, "1dec432e-c714-4b71-a937-d7c2ae8329e9");
		}
		
		if (RBACUtils.hasPermission(PermissionIdentity.MANAGE_INSTANT_VM))
		{
			addMenuItem(menu, NodeCommands.AddInstantVM, "000703de-683f-476e-b80e-ef5b5322d41a");
		}
		
		if (RBACUtils.hasPermission(PermissionIdentity.FILECOPY_NOW))
		{
			addMenuItem(menu, NodeCommands.Filecopy, "000703de-683f-476e-b80e-ef5b5322d41b");
		}
		
		if (RBACUtils.hasPermission(PermissionIdentity.FILEARCHIVE_NOW))
		{
			addMenuItem(menu, NodeCommands.FileArchive, "000703de-683f-476e-b80e-ef5b5322d41d");
		}
	}

	/**
	 * Only records the group; the group items pick it up the next time the menu is shown or an
	 * item is selected.
	 */
	@Override
	public void onGroupSelectionChanged(D2DGroupSelectionChangedEvent event)
	{
		selectedNodeGroup = event.getSelectedNodeGroup();
	}

	/**
	 * Dispatches by object identity against the three stored group items. AddGroup ignores the
	 * group, while Modify and Delete receive selectedNodeGroup as it stands, possibly null.
	 */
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

	/**
	 * Group item enablement is refreshed first so that the generic pass over disabled items and
	 * the header pass both see the current states.
	 */
	@Override
	public void onBeforeShow(BeforeShowEvent event)
	{
		modifyNodeGroupMenuItem.setEnabled(NodeGroupCommands.Modify.isEnabled(selectedNodeGroup));
		deleteNodeGroupMenuItem.setEnabled(NodeGroupCommands.Delete.isEnabled(selectedNodeGroup));
		
		Gxt3Factory.hideDisabledMenuItems(menu);
		
		hideDisabledHeaderMenuItem(menu);
		
	}
	
	
	/**
	 * Hides each header whose section, meaning the items up to the next header, has no enabled
	 * MenuItem, and shows it otherwise. The loop remembers the current header and whether an
	 * enabled item has followed it. Reaching the next header settles the previous one and resets
	 * the flag, and the last header is settled after the loop. For [Groups, Modify(disabled),
	 * Delete(disabled), Nodes, Update(enabled)], Groups is hidden on reaching Nodes, and Nodes is
	 * shown at the end. Widgets of other types are ignored.
	 */
	public void hideDisabledHeaderMenuItem(Menu menu) {
		boolean hasVisibleMenuItem = false;
		HeaderMenuItem headerMenuItem = null;
		for (int i = 0; i < menu.getWidgetCount(); ++i) {
			Widget item = menu.getWidget(i);
			if(item instanceof MenuItem) {
				MenuItem menuItem = (MenuItem)item;
				if(menuItem.isEnabled()) {
					hasVisibleMenuItem = true;
					continue;
				}
			} 
			else if(item instanceof HeaderMenuItem) {
				// The flag is not reset when the first header is reached, so an enabled item
				// placed before the first header counts toward that header.
				if(null == headerMenuItem) {
					headerMenuItem = (HeaderMenuItem)item;
				} else {
					headerMenuItem.setVisible(hasVisibleMenuItem);
					headerMenuItem = (HeaderMenuItem)item;
					hasVisibleMenuItem = false;
					continue;
				}
				continue;
			}
		}
		// Null only when the menu holds no header, in which case nothing changes.
		if(null != headerMenuItem) {
			headerMenuItem.setVisible(hasVisibleMenuItem);
		}
	}

}
