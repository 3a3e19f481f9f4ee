/*
 * Lays out a main content widget in the centre of a border layout and a detail widget in a
 * resizable, collapsible east panel. After rendering, a deferred step floats part of the panel
 * header to the left. setHeading restyles that panel's header and shows escaped text as its
 * heading.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.XElement;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer.BorderLayoutData;

/**
 * show detail of selected single item in a right panel.
 *
 */
public class DetailWidget extends Composite
{
	private ContentPanel	east;
	
	public DetailWidget(Widget content, Widget detail)
	{
		final BorderLayoutContainer con = new BorderLayoutContainer();
		con.getElement().getStyle().setBackgroundColor("white");
		con.setBorders(false);
		
		// The panel starts 350 px wide and can be dragged between 200 and 500 px. When collapsed
		// it shrinks to a mini bar instead of hiding.
		BorderLayoutData eastData = new BorderLayoutData(350);
		eastData.setSplit(true);
		eastData.setCollapsible(true);
		eastData.setCollapseHidden(false);
		eastData.setCollapseMini(true);
		eastData.setMinSize(200);
		eastData.setMaxSize(500);
		east = new ContentPanel();
		east.getHeader().ensureDebugId("ef6abbf2-2682-401f-aa66-2e27b3a3c33f");
		east.add(detail);
		con.setEastWidget(east, eastData);
		
		// Deferred so the header has been rendered and its second child node exists when it is
		// floated left.
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				XElement bar = (XElement) east.getHeader().getElement().getChild(1).cast();
				bar.getStyle().setFloat(Style.Float.LEFT);
			}
		});
		
		con.setCenterWidget(content);
		initWidget(con);
	}
	
	/**
	 * The escaped heading shows on one line, and text that overflows is cut off with an ellipsis.
	 */
	public void setHeading(String heading)
	{
		east.getElement().getStyle().setMarginTop(-2, Style.Unit.PX);
		east.getHeader().getElement().getStyle().setPaddingTop(0, Style.Unit.PX);
		String headingText = heading == null ? null : SafeHtmlUtils.htmlEscape(heading);
		east.setHeadingHtml("<p style='font-size:16px;line-height:18px;font-weight:normal;overflow:hidden;white-space:nowrap;text-overflow:ellipsis;margin-bottom:3px;margin'>" + headingText + "</p>");
	}
}
