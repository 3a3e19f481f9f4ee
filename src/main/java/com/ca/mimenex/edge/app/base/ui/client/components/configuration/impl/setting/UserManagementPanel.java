/*
 * Builds a settings page that shows a title, a description and one button, and the button asks the
 * host page to open a separate user-management window. It implements the sub-configuration
 * contract, but the page keeps no editable state, so observer, save, delete, reset, run and help
 * calls do nothing, and the change and run-now checks always return false. The widget itself is
 * the panel handed to the configuration framework.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.i18n.ConfigurationUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.IConfigurationObserver;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.ISubConfiguration;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

public class UserManagementPanel extends VerticalLayoutContainer implements ISubConfiguration
{	
	
	/**
	 * JSNI bridge to a script function on the host window. When the host page has not defined
	 * openLinkWindow, the call does nothing, so a button click is then silently ignored.
	 */
	private native void openWindow(String windowTitle,String windowName)/*-{
		if ($wnd.openLinkWindow)
		{
			$wnd.openLinkWindow(windowTitle,windowName);
		}
	}-*/;
	
	/**
	 * GWT deferred binding creates the localized constants. The same instance supplies the page
	 * title, the description and the button label.
	 */
	public final static ConfigurationUIConstants commonConstants = (ConfigurationUIConstants) GWT.create(ConfigurationUIConstants.class);

	@Override
	public String getName() {
		return commonConstants.userManagementTitle();
	}

	@Override
	public String getDescription() {
		return commonConstants.userManagementDescription();
	}

	/**
	 * All widgets go into one inner container. The title is indented 5px and the description and
	 * button 20px, each with a 10px bottom margin.
	 */
	public UserManagementPanel() 
	{		
			Label titlelb = new Label(commonConstants.userManagementTitle());
			titlelb.ensureDebugId("2c737968-8efb-4f95-88bd-e6eac4eb1baa");
			titlelb.addStyleName("schedule_item_lable");
			
			MyVerticalLayoutContainer m = new MyVerticalLayoutContainer();
			add(m);
			m.add(titlelb, MyVerticalLayoutContainer.getLayoutData(new Margins(0,0,10,5)));
			
			Label description = new Label(commonConstants.userManagementDescription());
			description.ensureDebugId("2c737968-8efb-4f95-88bd-e6eac4eb1b01");
			description.getElement().getStyle().setFontSize(12, Style.Unit.PX);
			m.add(description, MyVerticalLayoutContainer.getLayoutData(new Margins(0,0,10,20)));		
			
			TextButton userMngBtn = new TextButton(commonConstants.userManagementBtn());
			userMngBtn.ensureDebugId("2c737968-8efb-4f95-88bd-e6eac4eb1b03");
			m.add(userMngBtn, MyVerticalLayoutContainer.getLayoutData(new Margins(0,0,10,20)));
			
			// The localized button label is passed as both the window title and the window name.
			userMngBtn.addSelectHandler(new SelectEvent.SelectHandler(){
				@Override
				public void onSelect(SelectEvent event) 
				{		
					openWindow(commonConstants.userManagementBtn(), commonConstants.userManagementBtn());
				}
			});
	}

	/**
	 * The container itself is returned, so callers place this same instance in their layout.
	 */
	@Override
	public Widget getPanel() {
		return this;
	}

	@Override
	public void registerObserver(IConfigurationObserver observer) {
		
	}

	@Override
	public void clearObserver() {
		
	}

	@Override
	public void saveData() {
		
	}

	@Override
	public void deleteData() {
		
	}

	@Override
	public void resetData() {
		
	}

	@Override
	public boolean hasRunNow() {
		return false;
	}

	@Override
	public void runNow() {
		
	}

	@Override
	public void help() {
		
	}

	@Override
	public boolean isSettingChanged() {
		return false;
	}	
}
