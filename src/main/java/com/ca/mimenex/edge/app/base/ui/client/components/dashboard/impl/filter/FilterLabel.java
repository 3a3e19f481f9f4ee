/*
 * A plain label styled as clickable with a 12-pixel font that also holds a BaseFilter for whoever
 * reads it back.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.filter;

import com.ca.mimenex.edge.app.base.webservice.contract.filter.BaseFilter;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Label;

public class FilterLabel extends Label{
	private BaseFilter filter;
	
	public FilterLabel(){
		getElement().getStyle().setCursor(Style.Cursor.POINTER);
		getElement().getStyle().setFontSize(12, Style.Unit.PX);
	}

	public BaseFilter getFilter() {
		return filter;
	}

	public void setFilter(BaseFilter filter) {
		this.filter = filter;
	}
}
