/*
 * Page header widget: a row of three labels (heading, clickable link, name) stacked over a toolbar
 * in a vertical container. Callers fill the labels with setHeading, setItem or setLink and add
 * controls through getToolBar. A click on the link label runs the LinkCommand, if one has been
 * set. Layout calls are passed to the inner container.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HasLayout;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

public class ContentHeader extends Composite implements HasLayout {
  private VerticalLayoutContainer container = new VerticalLayoutContainer();
  private Label contentLable;
  
  private Label contentLink;
  private Label contentName;
  private ToolBar toolBar;
  private LinkCommand <NodeGroup> linkCommand;
  
  public ContentHeader() {
    // Layout data 1 gives each row the full container width; -1 leaves the height to the widget
    // itself.
    container.add(createHeader(), new VerticalLayoutContainer.VerticalLayoutData(1, -1));
    container.add(createToolBar(), new VerticalLayoutContainer.VerticalLayoutData(1, -1));
    
    // This works only because createToolBar, called in the line above, has already assigned the
    // field.
    getToolBar().setHeight(36);
    initWidget(container);
    addStyleName("greyBottomBorder");
  }
  
  private Widget createHeader() {
    HorizontalPanel panel = new HorizontalPanel();
    panel.ensureDebugId("1712b6da-3f98-497d-9a93-37c2d0cda24f");
    panel.setHeight("21px");
    contentLable = new Label(" ");
    contentLable.ensureDebugId("76dbe4ce-f811-47f9-b648-6a535f9e1367");
    contentLable.addStyleName("nodeGroupSummary-label");
    contentLable.addStyleName("longWord");
    panel.add(contentLable);

    contentLink = new Label(" ");
    contentLink.ensureDebugId("9f73f90c-4bdf-40ed-8aaa-4ec684e1dd8c");
    contentLink.addStyleName("nodeGroupSummary-link");
    contentLink.addStyleName("longWord");
    // The click goes through doOnLinkClick, so the command can be set or replaced at any time
    // after construction.
    contentLink.addClickHandler(new ClickHandler() {
      public void onClick(ClickEvent event) {
        doOnLinkClick();
      }
    });
    panel.add(contentLink);

    contentName = new Label("");
    contentName.ensureDebugId("13fe9711-d3f3-4ccd-9bd4-e3414ff7d4c1");
    contentName.addStyleName("nodeGroupSummary-name");
    contentName.addStyleName("longWord");
    panel.add(contentName);
    
    FlowLayoutContainer wrapper = new FlowLayoutContainer();
    wrapper.addStyleName("nodeGroupSummary");
    wrapper.add(panel);
    return wrapper;
  }
  
  private ToolBar createToolBar() {
    toolBar = new ToolBar();
    toolBar.ensureDebugId("5cb417af-7486-41af-bff1-2d9c0912222b");
    toolBar.ensureDebugId("940756a2-e834-479b-992d-909c62e67e4c");
    toolBar.setHorizontalSpacing(5);
    return toolBar;
  }
  
  /**
   * Clears the name but leaves the link label's text as it was.
   */
  public void setHeading(String name) {
    contentLable.setText(name);
    contentName.setText("");
  }
  
  /**
   * The link label keeps its previous text here as well.
   */
  public void setItem(String lable, String name) {
    contentLable.setText(lable);
    contentName.setText(name);
  }
  
  public void setLink(String lable, String link, String name) {
    contentLable.setText(lable);
    contentLink.setText(link);
    contentName.setText(name);
  }
  
  public ToolBar getToolBar() {
    return toolBar;
  }
  
  public void forceLayout() {
    container.forceLayout();
  }
  
  public boolean isLayoutRunning() {
    return container.isLayoutRunning();
  }
  
  public boolean isOrWasLayoutRunning() {
    return container.isOrWasLayoutRunning();
  }

  public static interface LinkCommand<D> {
    public void execute();
  }
  
  /**
   * Public, so code can trigger the link action without a click; it does nothing when no command
   * is set.
   */
  public void doOnLinkClick() {
    if(this.linkCommand != null) 
      linkCommand.execute();
  }
  
  public void setLinkCommand(LinkCommand<NodeGroup> linkCommand) {
    this.linkCommand = linkCommand;
  }
}
