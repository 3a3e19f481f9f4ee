/*
 * A right-aligned horizontal panel used as the footer's middle cell. At construction it consults
 * the platform config and calls addSocialNetworking only when the social networking setting equals
 * "1", then wraps the panel as this composite's widget.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.UIObject;

public class FooterHorWidget extends Composite {
	private HorizontalPanel horizontalPanel = new HorizontalPanel();

	public FooterHorWidget() {
		horizontalPanel.ensureDebugId("bb45566f-47d4-463e-85dd-5e6af531a923");
		horizontalPanel.ensureDebugId("48138e80-61c2-4193-8d5b-e2117922caa6");
		init();
	}

	private void init() {

		// equals is called on the setting itself, so the config has to supply a non-null value.
		// Any value other than "1" skips the call.
		if (LibraryContext.getCurrent().getPfConfigInfo().getSocialNetworking().equals("1")){
			addSocialNetworking();
		}

		horizontalPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
		initWidget(horizontalPanel);

	}

	/**
	 * Gives a widget a pointer cursor, a 4px left gap and no text wrapping, so clickable items sit
	 * side by side on one line.
	 */
	private void addStyle(UIObject uiObject) {
		uiObject.getElement().getStyle().setCursor(Style.Cursor.POINTER);
		uiObject.getElement().getStyle().setMarginLeft(4, Style.Unit.PX);
		uiObject.getElement().getStyle().setProperty("whiteSpace", "nowrap");
	}


	public void addSocialNetworking() {
	}


	/**
	 * JSNI call to window.open with a fixed window name, so calls with that name target the same
	 * named browser window.
	 */
	private native void openChatURL(String url) /*-{
												var w = window.open(url, "Chat with Agent"); 
												}-*/;

}
