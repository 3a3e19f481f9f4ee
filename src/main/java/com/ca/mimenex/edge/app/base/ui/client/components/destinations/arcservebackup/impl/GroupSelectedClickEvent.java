package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.ASBUModel;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Event carrying the selected ASBU model plus a counter that lets several handlers share one
 * loading mask. The first to start shows it on its own tab, and takes it down when its own
 * request ends.
 */
public class GroupSelectedClickEvent extends GwtEvent<GroupSelectedEventHandler> {

	private ASBUModel model;
	private int maskCount;
	private Object ensureThreadSafe = new Object();
	public static GwtEvent.Type<GroupSelectedEventHandler> TYPE = new GwtEvent.Type<GroupSelectedEventHandler>();
	
	public GroupSelectedClickEvent(ASBUModel model) {
		this.model = model;
		this.maskCount = 0;
	}

	@Override
	public GwtEvent.Type<GroupSelectedEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(GroupSelectedEventHandler handler) {
		handler.onGroupSelected(this);
	}

	public ASBUModel getModel() {
		return model;
	}
	
	public boolean addMaskCount() {
		// only the first caller, which brings the mask count to 1, gets true
		synchronized(ensureThreadSafe) {
			// Counts from 0, so only the first increment returns true.
			if(++maskCount == 1) 
				return true;
			else 
				return false;
		}
	}
	
	public boolean minusMaskCount() {
		// true while exactly one caller is still outstanding
		synchronized(ensureThreadSafe) {
			// For example, with two handlers the count goes 2 to 1 (true, keep masking) and then 1
			// to 0 (false, unmask).
			if(--maskCount == 1) 
				return true;
			else 
				return false;
		}
	}
	
}
