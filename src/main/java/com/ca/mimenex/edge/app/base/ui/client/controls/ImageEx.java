/*
 * Wraps a GWT image in an old-GXT component so that clicking it fires a SelectionEvent with a null
 * item to handlers added through addSelectionHandler. The instance is its own click handler.
 * Enabling and disabling switch the image cursor between pointer and default to show whether it is
 * clickable.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls;

import com.extjs.gxt.ui.client.widget.Composite;
import com.extjs.gxt.ui.client.widget.WidgetComponent;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.HasSelectionHandlers;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Image;

public class ImageEx extends Composite implements HasSelectionHandlers<Void>, ClickHandler {

	private Image image;

	public ImageEx(ImageResource resource) {
		// The assertion only checks when assertions are enabled; otherwise a null resource goes on
		// to the Image constructor.
		assert resource != null : "image resource is null.";
		this.image = new Image(resource);
		this.image.ensureDebugId("ebe7cede-1288-438a-9602-3c2db154b91c");
		this.image.ensureDebugId("991ef4d8-5aaa-4eea-befe-f8cb0f79ebfb");
		this.image.addClickHandler(this);
		this.image.getElement().getStyle().setCursor(Style.Cursor.POINTER);
		// WidgetComponent lets the plain GWT Image sit inside the GXT component tree.
		this.initComponent(new WidgetComponent(image));
	}

	@Override
	public HandlerRegistration addSelectionHandler(SelectionHandler<Void> handler) {
		return this.addHandler(handler, SelectionEvent.getType());
	}

	@Override
	public void onClick(ClickEvent event) {
		// Only clicks whose source is the wrapped image are turned into selection events.
		if (event.getSource() == image) {
			SelectionEvent.fire(this, null);
		}
	}
	
	@Override
	protected void onEnable() {
		super.onEnable();
		this.image.getElement().getStyle().setCursor(Style.Cursor.POINTER);
	}
	
	@Override
	protected void onDisable() {
		super.onDisable();
		this.image.getElement().getStyle().setCursor(Style.Cursor.DEFAULT);
	}
}
