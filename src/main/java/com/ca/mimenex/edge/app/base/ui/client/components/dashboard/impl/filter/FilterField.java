/*
 * A read-only text field that picks a time-range filter from a drop-down menu and shows its
 * display name. Clicking the trigger refreshes the menu's FilterPanel through an async call and
 * shows the menu once the refresh succeeds. When the panel reports a selection, a ValueApplyEvent
 * carrying the chosen BaseFilter is fired, the field text is set, and the menu hides. Hiding the
 * menu returns focus to the field.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.filter;

import com.ca.mimenex.edge.app.base.ui.client.event.ValueApplyEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.filter.BaseFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.filter.FilterType;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.TriggerClickEvent;
import com.sencha.gxt.widget.core.client.form.PropertyEditor;
import com.sencha.gxt.widget.core.client.form.TriggerField;

import java.text.ParseException;

public class FilterField 
			extends TriggerField<String> 
			implements ValueApplyEvent.HasValueApplyHandlers<BaseFilter> {

	private FilterMenu filterMenu;
	private FilterType filterType;
	
	public FilterField(FilterType filterType) {
		// The editor passes text through unchanged and renders a null value as an empty string.
		super(new PropertyEditor<String>() {
			@Override
			public String parse(CharSequence text) throws ParseException {
				return text.toString();
			}

			@Override
			public String render(String object) {
				return object == null ? "" : object.toString();
			}
		});
		
		// The text can only change through a menu selection, never by typing.
		setEditable(false);
		this.filterType = filterType;
		initMenu();
		addTriggerClickHandler(new TriggerClickEvent.TriggerClickHandler() {
			
			@Override
			public void onTriggerClick(TriggerClickEvent event) {
				expand();
			}
		});
	}
	
	private void initMenu() {
		filterMenu = new FilterMenu(filterType);
		filterMenu.setShadow(false);
		
		filterMenu.setFilterField(this);
		filterMenu.ensureDebugId("7fb58f98-3569-4ca5-b553-0d6237c1df0f");
		filterMenu.addHideHandler(new HideEvent.HideHandler() {
			
			@Override
			public void onHide(HideEvent event) {
				//reset focus to textfield
				focus();
			}
		});
		// The panel calls refresh when a filter is chosen and close when it only needs the menu
		// dismissed.
		filterMenu.getFilterPanel().setUpdate(new FilterPanel.IUpdate() {
			
			@Override
			public void refresh() {
				populateValue(filterMenu.getFilterPanel().getSelectedFilter());
			}

			@Override
			public void close() {
				filterMenu.hide();
			}
		});		
		
	}
	
	/**
	 * Listeners get the event before the displayed text changes, so they cannot rely on the field
	 * text inside the handler.
	 */
	private void populateValue(BaseFilter selectedFilter) {
		fireEvent(new ValueApplyEvent<BaseFilter>(selectedFilter));
		setValue(FilterHelper.getItemName(selectedFilter));
		filterMenu.hide();
	}
	
	
	protected void expand() {
		filterMenu.getFilterPanel().refreshFilterPanel(new AsyncCallback<Void>() {

			@Override
			public void onFailure(Throwable caught) {
			}

			@Override
			public void onSuccess(Void result) {
				// The menu's top-left corner is anchored to the field's bottom-left corner, so it
				// opens directly below the field.
				Style.AnchorAlignment menuAlign = new Style.AnchorAlignment(Style.Anchor.TOP_LEFT,
						Style.Anchor.BOTTOM_LEFT, true);
				
		        filterMenu.show(FilterField.this.getElement(), menuAlign);
		        filterMenu.focus();				
			}
		});
	}
	
	@Override
	protected void onDetach() {
		super.onDetach();
		// The menu is a separate popup, so without this it would stay on screen after the field is
		// removed.
		if (null != filterMenu && filterMenu.isAttached()){
			filterMenu.hide();
		}
	}
	
	@Override
	public HandlerRegistration addValueApplyHandler(
			ValueApplyEvent.ValueApplyHandler<BaseFilter> handler) {
		return addHandler(handler, ValueApplyEvent.TYPE);
	}		
}
