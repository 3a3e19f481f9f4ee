/*
 * A resizable, maximizable GXT window of 900 by 550 pixels, titled from the library constants. All
 * setup happens in the constructor: the window uses a fit layout and holds one content panel that
 * loads the feedback address taken from the library context's link table. Rendering only defers to
 * the superclass.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Frame;
import com.google.gwt.user.client.ui.HorizontalPanel;

public class FeedbackWindow extends Window {
	private HorizontalPanel feedbackPanel;
	private Frame frame;

	public FeedbackWindow() {
		super();

		feedbackPanel = new HorizontalPanel();
		feedbackPanel.setLayoutData(new FitLayout());
		feedbackPanel.ensureDebugId("4e123e73-5f9f-41cc-8686-8c8a525e467e");
		feedbackPanel.ensureDebugId("5ec5ae92-3101-4866-a105-286504dbf694");

		this.setHeadingHtml(LibraryContext.getCurrent().getConstants()
				.footerHorWidgetFeedbackTxt());
		this.setStyleAttribute("background-color", "white");
		this.setResizable(true);
		this.setMaximizable(true);
		this.setWidth(900);
		this.setHeight(550);

		// setUrl loads the address into the panel as a frame, and the window's FitLayout stretches
		// this single child over the whole window body.
		ContentPanel hc = new ContentPanel();
		hc.setUrl(LibraryContext.getCurrent().getExtenerLinks()
				.getBrandingPanelProvideYFDLinkInternal());

		this.setLayout(new FitLayout());
		this.add(hc);
	}

	@Override
	protected void onRender(Element parent, int pos) {
		super.onRender(parent, pos);
	}
}
