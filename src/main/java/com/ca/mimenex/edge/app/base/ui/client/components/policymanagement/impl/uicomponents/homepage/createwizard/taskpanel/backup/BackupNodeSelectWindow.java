/*
 * Shows a modal dialog in which the user picks source nodes for a backup task, using a
 * NodeSelectPanel with two node grids. The panel's node query is limited by
 * constructEdgeNodeFilter to the gateway of the current library context. OK and Cancel both hide
 * the dialog, and they differ only in the saved flag. After the dialog closes, callers read
 * isSaved and, if it is true, getProtectedNodeIDs.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeView;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column.PlanCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column.SimpleCellFactory;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.List;

public class BackupNodeSelectWindow extends Dialog {

	/**
	 * Starts false and becomes true only when OK is pressed; Cancel sets it back to false.
	 */
	private boolean saved = false;
	/**
	 * Empty label placed below the grids; it is protected, so subclasses can fill in text.
	 */
	protected Label specialText;
	
	/**
	 * Fractions of the dialog width given to the left and right grids; 0.5 and 0.5 split it
	 * evenly.
	 */
	private double LEFT_WIDTH = 0.5;
	private double RIGHT_WIDTH = 0.5;
	
	private NodeSelectPanel nodeSelectPanel;
	
	public BackupNodeSelectWindow(List<Integer> ids){
		
		this.setModal(true);
		this.setHeadingHtml(ComponentPolicyManagement.UISTRINGS.planTaskBackupSourceSelectTitle());
		this.setWidth(950);
		this.setHeight(550);
		this.setResizable(true);
		this.setMaximizable(true);
		
		this.setPredefinedButtons(PredefinedButton.OK, PredefinedButton.CANCEL);
		
		VerticalLayoutContainer mainpanel = new VerticalLayoutContainer();
		mainpanel.ensureDebugId("241a173d-c822-4552-a79b-4903e6cb8c62");
		
		mainpanel.setStyleName("blueBackground");
		
		// Each grid gets its column list from a separate call, so the two grids do not share
		// ColumnConfig instances. The anonymous subclass routes configNodeFilter to
		// constructEdgeNodeFilter, so overriding that method changes the panel's query.
		nodeSelectPanel = new NodeSelectPanel(ids, this.createLeftColumnModel(), this.createLeftColumnModel(), LEFT_WIDTH, RIGHT_WIDTH, true) {
			
			@Override
			protected EdgeNodeFilter configNodeFilter() {
				return constructEdgeNodeFilter();
			}
		};
		
		specialText = new Label();
		
		// Fractions of 1.0 let the selection panel fill the width and the remaining height, while
		// -1 sizes the label to its own content.
		mainpanel.add(nodeSelectPanel,  new VerticalLayoutContainer.VerticalLayoutData(1.0, 1.0, new Margins(20, 20, 0, 20)));
		mainpanel.add(specialText,new VerticalLayoutContainer.VerticalLayoutData(-1.0, -1.0, new Margins(0, 0, 0, 20)));
		this.add(mainpanel);

		
		TextButton btnHelp = new TextButton(ComponentNode.getUIConsts().help());
		btnHelp.addSelectHandler(new SelectEvent.SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getPlanBackupTaskSelectSourceNodeHelp());
			}
		});
		
		btnHelp.addStyleName("ca-tertiaryText");
		// With START alignment, the help button sits at index 0 and the fill item at index 1 takes
		// the free space, pushing the predefined OK and Cancel buttons to the right end of the
		// bar.
		this.setButtonAlign(BoxLayoutContainer.BoxLayoutPack.START);
		this.getButtonBar().insert(btnHelp, 0);
		this.getButtonBar().insert(new FillToolItem(), 1);

		this.getButton(PredefinedButton.OK).addSelectHandler(new SelectEvent.SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				saved = true;
				hide();
			}
		});
		this.getButton(PredefinedButton.CANCEL).addSelectHandler(new SelectEvent.SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				saved = false;
				hide();
				
			}
		});
		
		this.getButton(PredefinedButton.CANCEL).addStyleName("ca-tertiaryText");
	}
	
	/**
	 * Four columns: node name, VM name, plan and site name. Only the plan column is created with
	 * false as its last flag; the other three pass true.
	 */
	protected List<ColumnConfig<Node, ?>> createLeftColumnModel() {

		List<ColumnConfig<Node, ?>> configs = new ArrayList<ColumnConfig<Node, ?>>();
	
		ColumnConfig<Node, Node> col1 = Gxt3Factory.createColumnConfig("hostname", ComponentNode.getUIConsts().nodeViewColumnNodeName(), 120, SimpleCellFactory.createNodeNameCell(),true);
		configs.add(col1);
	
		ColumnConfig<Node, String> col2 = Gxt3Factory.createColumnConfig(NodeView.nodeProperties.vmName(), ComponentNode.getUIConsts().nodeViewColumnVMName(), 100, true);
		configs.add(col2);
	
		configs.add(Gxt3Factory.createColumnConfig("plan",
			ComponentNode.getUIConsts().nodeViewColumnPolicy(), 100, new PlanCell(), false));
	
		ColumnConfig<Node, Node> siteColumn = Gxt3Factory.createColumnConfig("siteName", ComponentNode.getUIConsts().nodeSiteName(), 90, SimpleCellFactory.createNodeSiteNameCell(), true);
		configs.add(siteColumn);
		
		return configs;
	}
	
	/**
	 * Three columns, each 120 wide: node name, VM name and plan, without the site column.
	 */
	protected List<ColumnConfig<Node, ?>> createColumnModel() {

		List<ColumnConfig<Node, ?>> configs = new ArrayList<ColumnConfig<Node, ?>>();
	
		ColumnConfig<Node, Node> col1 = Gxt3Factory.createColumnConfig("hostname", ComponentNode.getUIConsts().nodeViewColumnNodeName(), 120, SimpleCellFactory.createNodeNameCell(),true);
		configs.add(col1);
	
		ColumnConfig<Node, String> col2 = Gxt3Factory.createColumnConfig(NodeView.nodeProperties.vmName(), ComponentNode.getUIConsts().nodeViewColumnVMName(), 120, true);
		configs.add(col2);
	
		configs.add(Gxt3Factory.createColumnConfig("plan",
			ComponentNode.getUIConsts().nodeViewColumnPolicy(), 120, new PlanCell(), false));
		
		return configs;
	}
	
	public boolean isSaved(){
		return saved;
	}
	
	/**
	 * Delegates to the selection panel; this is only meaningful when isSaved returns true.
	 */
	public List<Integer> getProtectedNodeIDs(){
		return nodeSelectPanel.getProtectedNodeIDs();
	}
	
	/**
	 * Limits the node query to the record id of the current gateway; subclasses can override this
	 * to add further criteria.
	 */
	protected EdgeNodeFilter constructEdgeNodeFilter() {
		EdgeNodeFilter nodeFilter = new EdgeNodeFilter();
		nodeFilter.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId());
		return nodeFilter;
	}
}
