/*
 * Abstract side panel that shows the selected node's name and a tab container with a recent events
 * tab for that node. The constructor stacks a title label that starts hidden, a thin separator
 * line and the settings area, which holds the tab container. The events tab takes its filter from
 * the subclass's getJobHistoryFilter. refreshNodeTab is the one method that changes the node being
 * shown, updating the label, the tab's visibility and its selection together.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.CompontTabContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.JobStatusTab;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;

public abstract class DestinationSettingPanel<T> extends Composite {
	private CompontTabContainer<Node> nodeTab;
	private JobStatusTab recentEvenTab;
	protected T destinationInfo;
	private Label nodeNameLabel;
	private SimpleContainer titleContainer;
	private VerticalLayoutContainer container;
	
	public DestinationSettingPanel(T destinationInfo) {
		this.destinationInfo = destinationInfo;
		
		container = new VerticalLayoutContainer();
		container.add(createTitle(), new VerticalLayoutData(1, -1));
		container.add(createLine(), new VerticalLayoutData(1, -1));
		// createSetting runs inside the constructor, so nodeTab and the events tab exist before
		// any refreshNodeTab call.
		container.add(createSetting().asWidget(), new VerticalLayoutData(1, 1));
		initWidget(container.asWidget());
	}
	
	/**
	 * Called during construction before subclass fields are initialized, so an implementation can
	 * depend only on destinationInfo, which the base sets first.
	 */
	protected abstract JobHistoryFilter getJobHistoryFilter();
	
	/**
	 * refreshNodeTab needs nodeTab, which only createRecentEventpanel assigns, so an override must
	 * still build it.
	 */
	protected AutoHeightLayout createSetting() {
		AutoHeightLayout settingContent = new AutoHeightLayout(true, null);
		settingContent.addWidget(createRecentEventpanel());
		return settingContent;
	}
	
	public void refreshNodeTab(Node node){
		if (node != null) {
			nodeNameLabel.setText(node.getHostname());
			nodeNameLabel.setVisible(true);
			nodeTab.onSelect(new Node[]{node});
			// The tab shows only for a positive id; a placeholder node with id -1 gets its name
			// shown and its tab hidden, though onSelect still receives it.
			if (node.getId() > 0) {
				nodeTab.setVisible(true);
			} else {
				nodeTab.setVisible(false);
			}
		} else {
			nodeNameLabel.setText("");
			nodeNameLabel.setVisible(false);
			nodeTab.setVisible(false);
			
			// With no node the tab still receives a selection, a dummy node with id -1, instead of
			// null.
			Node emptyNode = new Node();
			emptyNode.setId(-1);
			nodeTab.onSelect(new Node[]{emptyNode});
		}
		
		// Label and tab visibility may have changed, so the stack is laid out again.
		container.forceLayout();
	}
	
	private Widget createTitle() {
		titleContainer = new SimpleContainer();
		nodeNameLabel = new Label();
		nodeNameLabel.addStyleName("datastoreDetailRightNodename");
		nodeNameLabel.setVisible(false);
		
		titleContainer.add(nodeNameLabel);
		return titleContainer;
	}
	
	private Widget createLine() {
		HorizontalLayoutContainer line = new HorizontalLayoutContainer();
		SimpleContainer container = new SimpleContainer();
		// A one-pixel-high strip with a background color forms the separator; the wrapper's
		// padding insets it 5 pixels on the left and 37 on the right.
		line.setHeight(1);
		line.setBorders(true);
		line.getElement().getStyle().setBackgroundColor("#cfd5dc");
		line.setBorders(false);
		container.add(line);

		container.getElement().getStyle().setPaddingLeft(5, Style.Unit.PX);
		container.getElement().getStyle().setPaddingRight(37, Style.Unit.PX);
		return container;
	}
	
	private Widget createRecentEventpanel() {
		nodeTab = new CompontTabContainer<Node>();
		nodeTab.ensureDebugId("05d2107b-6a91-4b26-9885-768140610856");
		// The events tab is built with a fixed string and the subclass's filter, and shows the
		// localized no-recent-events text when it has no rows.
		recentEvenTab = new JobStatusTab("D2D", getJobHistoryFilter());
		recentEvenTab.setEmptyString(ComponentNode.getUIConsts().noRecentEventInDS());
		nodeTab.addComponent(recentEvenTab);
		// Hidden until refreshNodeTab receives a node with a positive id.
		nodeTab.setVisible(false);
		return nodeTab;
	}
}
