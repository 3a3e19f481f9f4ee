/*
 * Context menu whose items run commands against a context fetched from a provider. Before each
 * show, it asks the delegator to enable or disable the items that have a status for the current
 * context. On selection, it executes the bound command with a fresh context. Each item is keyed by
 * its MenuItem instance in the delegator.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.command;

import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.Command;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

public class ContextCommandMenu<C> extends Menu implements BeforeShowEvent.BeforeShowHandler, SelectionHandler<MenuItem>{
	
	private IContextProvider<C> provider;
	
	private ContextCommandDelegator<Component,C> delegator = ContextCommandDelegator.<Component,C>create();
	
	public ContextCommandMenu(IContextProvider<C> provider){
		this.provider = provider;
		// Registering here means item states are recomputed every time the menu is about to
		// appear.
		addBeforeShowHandler(this);
	}

	public IContextProvider<C> getContextProvider(){
		return provider;
	}
	
	public void onBeforeShow(BeforeShowEvent event) {
		delegator.updateStatus(provider.getContext());
	}

	public void onSelection(SelectionEvent<MenuItem> event) {
		delegator.execute(event.getSelectedItem(), provider.getContext());
	}

	public MenuItem addMenuItem(String text,Command command){
		
		// Passing this menu as the item's selection handler routes clicks to onSelection; plain
		// commands get no status, so the item stays enabled.
		MenuItem menuItem = new MenuItem(text, this);
		
		add(menuItem);
		
		delegator.bindCommand(menuItem, command);
		
		return menuItem;
	}
	
	public MenuItem addMenuItem(String text, IContextCommand<C> command){
		
		MenuItem menuItem = new MenuItem(text, this);
		
		add(menuItem);
		
		delegator.bindContextCommand(menuItem, command);
		
		return menuItem;
	}
	
	public MenuItem buildSubMenuItem(Menu subMenu,String text, IContextCommand<C> command){
		// The item sits in the given submenu, but clicks still reach this menu's onSelection and
		// its status is refreshed with this menu's before-show.
		MenuItem menuItem = new MenuItem(text, this);
		subMenu.add(menuItem);
		
		delegator.bindContextCommand(menuItem, command);
		
		return menuItem;
	}
	
	public MenuItem addMenuItem(String text,Menu subMenu,IContextStatus<C> status){
		// No selection handler is attached; the item only opens its submenu, and the status
		// decides whether it is enabled.
		MenuItem menuItem = new MenuItem(text);
		menuItem.setSubMenu(subMenu);
		
		add(menuItem);
		
		delegator.bindContextStatus(menuItem, status);
		
		return menuItem;
	}

}
