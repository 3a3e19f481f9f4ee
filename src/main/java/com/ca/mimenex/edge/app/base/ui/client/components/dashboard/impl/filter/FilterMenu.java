/*
 * A plain 220-pixel drop-down menu with a white background that holds a single FilterPanel for a
 * FilterField. Setting the field also hands it to the panel, so the menu and its panel refer to
 * the same field.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.filter;

import com.ca.mimenex.edge.app.base.webservice.contract.filter.FilterType;
import com.google.gwt.user.client.Event;
import com.sencha.gxt.core.client.util.BaseEventPreview;
import com.sencha.gxt.widget.core.client.menu.Menu;

public class FilterMenu extends Menu {

	private FilterPanel filterPanel;
	private FilterField filterField;
	
	public FilterMenu(FilterType filterType){
		filterPanel = new FilterPanel(filterType);
		filterPanel.ensureDebugId("4f73f0b0-0084-46f6-995e-811168a133ed");
		add(filterPanel);
		setWidth(220);
		getContainerTarget().getStyle().setBackgroundColor("#FFFFFF");
		plain = true;
		showSeparator = false;
		setEnableScrolling(false);
		// The replacement preview hands each native event to the menu's own onPreviewEvent before
		// the default handling, and runs onEscape after the default key-press handling.
		eventPreview = new BaseEventPreview() {
			
			@Override
			protected boolean onPreview(com.google.gwt.user.client.Event.NativePreviewEvent pe) {
				FilterMenu.this.onPreviewEvent(pe);
				return super.onPreview(pe);
			}
			
			@Override
			protected void onPreviewKeyPress(com.google.gwt.user.client.Event.NativePreviewEvent pe) {
				super.onPreviewKeyPress(pe);
				FilterMenu.this.onEscape(pe);
			}
			
		};
	}

	public FilterPanel getFilterPanel() {
		return filterPanel;
	}

	public FilterField getFilterField() {
		return filterField;
	}

	public void setFilterField(FilterField filterField) {
		this.filterField = filterField;
		filterPanel.setFilterField(filterField);
	}

	@Override
	public void onBrowserEvent(Event event) {
		super.onBrowserEvent(event);	
	}

}
