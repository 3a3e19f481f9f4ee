/*
 * Combines several enablement checks into one that is enabled when at least one member check is
 * enabled.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.command;

import java.util.ArrayList;
import java.util.List;

public class CompositeContextStatus<C> implements IContextStatus<C>{

	private List<IContextStatus<C>> statusList = new ArrayList<IContextStatus<C>>();
	
	public void add(IContextStatus<C> status){
		statusList.add(status);
	}
	
	@Override
	public boolean isEnabled(C context) {
		
		// Stops at the first member that reports enabled; an empty list yields false.
		for(IContextStatus<C> status : statusList) {
			if(status.isEnabled(context)) return true;
		}
		
		return false;
	}	

}
