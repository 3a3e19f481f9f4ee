/*
 * Asks listeners on a GWT event bus to refresh a node group, identified by a group ID and a group
 * type. dispatch forwards the event to onRequireNodesRefresh, and handlers read both values back
 * through the getters.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.GwtEvent;

public class RequireNodeGroupRefreshEvent extends GwtEvent<RequireNodeGroupRefreshEventHandler>{

	public static Type<RequireNodeGroupRefreshEventHandler> TYPE = new Type<RequireNodeGroupRefreshEventHandler>();
	/**
	 * The ID is boxed, so it may be null, while the type is a primitive and always has a value.
	 */
	private Integer selectedNodeGroupID;
	private int selectedNodeGroupType;
	
	public RequireNodeGroupRefreshEvent(Integer _selectedNodeGroupID)
	{
		// When only an ID is given, the type is filled with the fixed value -7, so handlers see -7
		// as the type for every event built this way.
		this(-7, _selectedNodeGroupID);
	}
	public RequireNodeGroupRefreshEvent(
			int _selectedNodeGroupType, Integer _selectedNodeGroupID)
	{
		this.selectedNodeGroupType = _selectedNodeGroupType;
		this.selectedNodeGroupID = _selectedNodeGroupID;
	}
	@Override
	protected void dispatch(
			RequireNodeGroupRefreshEventHandler handler) {
		handler.onRequireNodesRefresh(this);
		
	}

	@Override
	public Type<RequireNodeGroupRefreshEventHandler> getAssociatedType() {
		return TYPE;
	}
	public Integer getSelectedNodeGroupID() {
		return selectedNodeGroupID;
	}
	public int getSelectedNodeGroupType() {
		return selectedNodeGroupType;
	}

}
