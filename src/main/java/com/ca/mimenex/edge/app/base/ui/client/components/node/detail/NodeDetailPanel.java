/*
 * Provides a collapsible section panel whose header shows an expand or collapse arrow, an optional
 * status icon and extra tool widgets. The four constructors chain into the last one, which sets up
 * collapse behaviour, the initial arrow, a hidden status image and the handlers that swap the
 * arrow on expand and collapse. setStatus picks the icon for a Status value, and addTool appends
 * header tools with the same right margin the status image gets.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.detail;

import com.ca.arcflash.ui.client.common.icons.FlashImageBundle;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.WidgetComponent;
import com.sencha.gxt.widget.core.client.event.CollapseEvent;
import com.sencha.gxt.widget.core.client.event.ExpandEvent;

public class NodeDetailPanel extends ContentPanel {
	public static final FlashImageBundle IMAGES = GWT.create(FlashImageBundle.class);
	/**
	 * Status levels for the header icon, each carrying an int from -1 for None to 2 for Error.
	 */
	public enum Status {
		None(-1),
		Ok(0),
		Warning(1),
		Error(2);
		private int value;
		Status(int value) {
			this.value = value;
		}
		public int getValue() {
			return value;
		}
	};
	
	private static String DefaultStyleName = "reportdashboard";
	
	private Image statusImage;
	
	/**
	 * A heading-only panel starts expanded and has no content until a widget is set later.
	 */
	public NodeDetailPanel(String heading) {
		this(heading, (Widget)null, true);
	}
	
	/**
	 * Giving content without a flag starts the panel collapsed, unless the heading is the
	 * recent-events title.
	 */
	public NodeDetailPanel(String heading, final Widget content) {
		this(heading, content, false);
	}
	
	public NodeDetailPanel(String heading, final Widget content, boolean expanded) {
		this(heading, content, expanded, DefaultStyleName);
	}
	  
	public NodeDetailPanel(String heading, final Widget content, boolean expanded, String styleName) {
		
	   // The recent-events section is always opened, whatever the caller passed for expanded.
	   if (heading != null && heading.equals(ComponentNode.getUIConsts().recentEvents()))
	     expanded = true;
	      
	   setHeadingText(heading);
	   setCollapsible(true);
	   setTitleCollapse(true);
	   setAnimCollapse(false);
	   // The header itself toggles the panel (title collapse), so the default collapse tool is
	   // hidden and the arrow icon shows the state instead.
	   setHideCollapseTool(true);
	   setExpanded(expanded);
	   setBodyBorder(false);
	   addStyleName(styleName);
	      
	   // The first arrow must match the starting state; after that the expand and collapse
	   // handlers below keep it in step.
	   if(expanded)
		   getHeader().setIcon(IMAGES.arrow_state_grey_expanded());
	   else
		   getHeader().setIcon(IMAGES.arrow_state_grey_right());
	        
	   statusImage = new Image();
	   statusImage.ensureDebugId("85e8d05d-1982-427c-954d-6097e3ae8e04");
	   // The status image stays hidden until setStatus is called with Ok, Warning or Error.
	   statusImage.setVisible(false);
	   getHeader().addTool(new WidgetComponent(statusImage));
	   // Gives the first header tool a 10px right margin, the same spacing addTool applies to
	   // tools added later.
	   getHeader().getTool(0).getElement().getStyle().setMarginRight(10, Style.Unit.PX);
	      
	   addExpandHandler(new ExpandEvent.ExpandHandler()
	   {
	     public void onExpand(ExpandEvent event)
	     {
	       NodeDetailPanel.this.getHeader().setIcon(IMAGES.arrow_state_grey_expanded());
	     }
	   });
	      
	   addCollapseHandler(new CollapseEvent.CollapseHandler()
	   {
	     public void onCollapse(CollapseEvent event)
	     {
	       NodeDetailPanel.this.getHeader().setIcon(IMAGES.arrow_state_grey_right());
	     }
	   });
	      
	   if (content != null)
	     setWidget(content);
	}
	  
	public void setStatus(Status status) {
		switch (status) {
			case Ok: {
				statusImage.setResource(ComponentNode.getImagebundles().status_okay_16x16());
				statusImage.setVisible(true);
				break;
			}	
			case Warning: {
				statusImage.setResource(ComponentNode.getImagebundles().status_warning_16x16());
				statusImage.setVisible(true);
				break;
			}
			case Error: {
				statusImage.setResource(ComponentNode.getImagebundles().status_failed_16x16());
				statusImage.setVisible(true);
				break;
			}
			// None, and any value without its own case, hides the icon instead of clearing its
			// image.
			default: {
				statusImage.setVisible(false);
				break;
			}	
		}
	}
	
	/**
	 * Tools are added to the header after the status image, each with a 10px right margin.
	 */
	public void addTool (Widget tool) {
		tool.getElement().getStyle().setMarginRight(10, Style.Unit.PX);
		header.addTool(tool);
	}
}
