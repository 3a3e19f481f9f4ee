/*
 * Collects install and reboot settings for a batch of nodes before a deployment goes on, in a
 * panel that starts hidden. getNewInstance builds the panel and registers it for
 * DeployfromNodeTrigger data-load events and NodeManager group events. A matching data-load event
 * fills the install panel from DeployfromNodeTrigger.commonSetting and builds one
 * DeployTargetDetail per node in deploySettingMap. It then shows the panel and asks the select
 * handler to track node selection, and later selection changes rebuild the map. OK copies the
 * edited settings onto every map entry and passes them to
 * DeployfromNodeTrigger.continueDeployAfterShowInfo. OK, cancel and a group change hide the panel,
 * which also ends selection tracking.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy.component.DeployInstallSettingModifyPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy.component.RebootScheduleSettingPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GroupSelectionChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GroupSelectionChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.DataLoadEvent;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.container.NorthSouthContainer;
import com.sencha.gxt.widget.core.client.container.ResizeContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class NodesDeployInfoPanel extends Composite implements DataLoadEvent.DataLoadHandler, GroupSelectionChangedEventHandler{ 
	private static final UIConstants commonConstants = GWT.create(UIConstants.class);
	
	/**
	 * Must be non-null numeric text: "0" picks the D2D warning text in createContent, any other
	 * value the RPS text, and getDeployDetailfromComSetting parses it with Integer.parseInt.
	 */
	private String productType = null; 
	RebootScheduleSettingPanel rebootPanel = null;
	DeployInstallSettingModifyPanel installPanel = null;
	private ResizeContainer resizeFather;
	private DeploySelectHandler<?> selHandler = null ;
	/**
	 * One detail per node key, so nodes that are equal as HashMap keys collapse into a single
	 * target; cleared and rebuilt by setSelectedNodeData.
	 */
	HashMap<Node, DeployTargetDetail> deploySettingMap = new HashMap<Node, DeployTargetDetail>();
	/**
	 * Only this factory registers the panel for data-load and group-selection events; a panel made
	 * with the constructor alone never reacts to a deployment.
	 */
	public static <T> NodesDeployInfoPanel getNewInstance(String productType, DeploySelectHandler<T> handler) {
		NodesDeployInfoPanel createNodesDeployInfoPanel = new NodesDeployInfoPanel(productType, handler);
		createNodesDeployInfoPanel.ensureDebugId("bbdac357-9e28-43e9-ab44-2d2ee70a1de4");
		DeployfromNodeTrigger.addDataLoadHandler(createNodesDeployInfoPanel);
		NodeManager.getInstance().registerEventHandler(createNodesDeployInfoPanel);
		return createNodesDeployInfoPanel;
	}
	
	/**
	 * Also keeps the container that setVisibleWithLayout asks to re-layout whenever visibility
	 * changes.
	 */
	public static <T> NodesDeployInfoPanel getNewInstance(ResizeContainer fatherContainer, String productType, DeploySelectHandler<T> handler){
		NodesDeployInfoPanel instance = getNewInstance(productType, handler);
		instance.resizeFather = fatherContainer;
		return instance;
	}
	
	/**
	 * Feeds selections from some node view into the bound panel; bindToNodePanel must run before
	 * onNodeSelectionChanged, and the panel's constructor does this.
	 */
	public abstract static class DeploySelectHandler<T>{	
		NodesDeployInfoPanel panel;
		protected void bindToNodePanel(NodesDeployInfoPanel _panel){
			panel = _panel;
		}
		protected abstract void registerSelectionChange();
		protected abstract void unRegisterSelectionChange();
		/**
		 * A null array or one that converts to no nodes leaves the map empty; visibility is not
		 * changed here, so an open panel stays open with no targets.
		 */
		protected void onNodeSelectionChanged(T[] ts){
			if(ts != null){
				List<Node> nodes = new ArrayList<Node>(Arrays.asList(NodeUtils.changeRpsNodeToNodeForDeploy(ts)));	
				panel.setSelectedNodeData(nodes);
			}else{
				panel.setSelectedNodeData(null);
			}
		}
	}
	
	/**
	 * Binds the handler to this panel at once, so the handler can call back as soon as selection
	 * tracking is registered.
	 */
	public NodesDeployInfoPanel(String productType, DeploySelectHandler<?> _selHandler) {
		this.productType = productType;
		this.selHandler = _selHandler;
		_selHandler.bindToNodePanel(this);
		  
		NorthSouthContainer container = new NorthSouthContainer();
		container.setSouthWidget(createButtonBar());
		container.setWidget(createContent());
		initWidget(container);
        setVisible(false);
        setBorders(true);
	}

	private Widget createContent() {			
		FlowLayoutContainer container = new FlowLayoutContainer();
		container.setScrollMode(ScrollSupport.ScrollMode.AUTO);
		String desc=null;
		if(productType.equals("0")){
			desc = ComponentNode.getUimessages().deploySettingWarnningMessage(UIContext.productShortNameD2D);
		}
		else{
			desc = ComponentNode.getUimessages().deploySettingWarnningMessage(UIContext.productShortNameRPS);
		}
		installPanel = new DeployInstallSettingModifyPanel(ComponentNode.getUIConsts().productInstallandUpgrade(), desc, false);
		installPanel.ensureDebugId("9cf1c5e1-5746-43a2-b748-f70ac9198eba");
		container.add(installPanel, new MarginData(10, 10, 10, 15));
		
		container.add(new HTML("<hr>"), new MarginData(0, 10, 10, 15));
		
		rebootPanel = new RebootScheduleSettingPanel();
		container.add(rebootPanel, new MarginData(0, 10, 0, 15));
		
		return container;
	}

	private Widget createButtonBar() {
		HorizontalPanel panel = new HorizontalPanel();
		panel.ensureDebugId("28297e29-b9e8-4b8e-a743-ebe7495a12a2");
		panel.setSpacing(10);
		
		TextButton okButton = new TextButton(commonConstants.ok());
		okButton.ensureDebugId("db3a07af-e059-43fa-baa1-3e9cb7b95235");
		okButton.setMinWidth(100);
		okButton.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				// Runs in two steps: the install panel validates at once, and the reboot panel
				// answers asynchronously; the deployment goes on only when that answer is true,
				// and a false answer leaves the panel open.
				if(installPanel.validate()){
					rebootPanel.validate(new BaseAsyncCallback<Boolean>() {
						@Override
						public void onSuccess(Boolean result) {
							if(result){
								// Runs before the list is copied so the targets handed on carry
								// the edited values rather than the common defaults.
								updateDeployTargetDetail();
								List<DeployTargetDetail> detail = new ArrayList<DeployTargetDetail>(deploySettingMap.values());
								DeployfromNodeTrigger.continueDeployAfterShowInfo(detail);
								setVisibleWithLayout(false);
							}
						}
					});
				}
			}
			 
			// Applies the same install and reboot settings to every selected node.
			final void updateDeployTargetDetail(){
				// The install settings are read once for all targets, so every node gets the same
				// path, port and protocol.
				DeployD2DSettings installsetting = installPanel.getValue();
				for(DeployTargetDetail targetDetail: deploySettingMap.values()){ 
					targetDetail.setInstallDirectory(installsetting.getInstallPath());
					targetDetail.setPort(installsetting.getPort());
					targetDetail.setProtocol(installsetting.getProtocol());
					targetDetail.setInstallDriver(installPanel.getValue().isAllowInstallDriver());
						
					targetDetail.setRebootType(rebootPanel.getValue().getRebootType());
					targetDetail.setStartDeploymentTime(rebootPanel.getValue().getRebootTime());
					
					// Plan ids are cleared on every target.
					targetDetail.setPlanIds(null);
				}
			}
		});
		panel.add(okButton);
		// The full-width cell with right alignment pushes OK to the right, next to cancel.
		panel.setCellWidth(okButton, "100%");
		panel.setCellHorizontalAlignment(okButton, HasHorizontalAlignment.ALIGN_RIGHT);
		
		TextButton cancelButton = new TextButton(commonConstants.cancel());
		cancelButton.ensureDebugId("425c160d-5590-4a7b-afd9-16be8c1f95af");
		cancelButton.setMinWidth(100);
		cancelButton.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				setVisibleWithLayout(false);
			}
		});
		panel.add(cancelButton);
		
		return panel;
	}
	
	/**
	 * Returns a new list, so callers cannot change which targets the map holds, though the detail
	 * objects themselves are shared.
	 */
	public List<DeployTargetDetail> getDeployTargets(){
		return new ArrayList<DeployTargetDetail>(deploySettingMap.values());
	}
	

	@Override
	public void onDataLoad(DataLoadEvent event) {
		// Empty loads are ignored and the panel keeps its current state.
		if(event.isDataEmpty()){
			return;
		}
		// Only the panel whose productType matches the product of the current deployment reacts;
		// panels for other products stay as they are.
		if(productType == DeployfromNodeTrigger.productTypeInThisDeploy){
			List<Node> nodes = DeployfromNodeTrigger.nodes; 
			installPanel.setValue(DeployfromNodeTrigger.commonSetting);
			// The panel is shown and selection tracking starts only when at least one node was
			// loaded.
			if( setSelectedNodeData(nodes)){
				setVisibleWithLayout(true);
				selHandler.registerSelectionChange();
			}
		}
	}

	@Override
	public void onGroupSelectionChanged(GroupSelectionChangedEvent event) {
		// Hiding also unregisters selection tracking through setVisibleWithLayout.
		setVisibleWithLayout(false);
	}
	
	/**
	 * Clears first so null or empty input leaves no stale targets; returns true only when at least
	 * one target was built.
	 */
	protected boolean setSelectedNodeData(List<Node> nodes) {
		deploySettingMap.clear();
		if(nodes == null){
			return false;
		}
		if(nodes.size() < 1){		
			return false;
		}
		
		for(Node n: nodes){
			// Each detail starts from the common settings, not from the install panel; the OK
			// handler later overwrites these fields with the edited values.
			deploySettingMap.put(n, getDeployDetailfromComSetting(n, DeployfromNodeTrigger.commonSetting, this.productType));
		}
		return true;
	}
	
	private DeployTargetDetail getDeployDetailfromComSetting(Node n, DeployD2DSettings commSet, String productTypeInThisDeploy){
		DeployTargetDetail detail = new DeployTargetDetail();
		detail.setProtocol(commSet.getProtocol());
		detail.setPort(commSet.getPort());
		detail.setInstallDirectory(commSet.getInstallPath());
		detail.setNodeID(n.getId());
		// Example: a node with an empty or null hostname and VM name "vm1" gets server name "vm1".
		if(!StringUtil.isEmptyOrNull(n.getHostname())){
			detail.setServerName(n.getHostname());
		}else{
			detail.setServerName(n.getVmName());
		}
		// Integer.parseInt throws NumberFormatException if productType is not numeric text.
		detail.setProductType(Integer.parseInt(productTypeInThisDeploy));
		detail.setInstallDriver(commSet.isAllowInstallDriver());
		
		detail.setRebootType(commSet.getRebootType());
		detail.setStartDeploymentTime(commSet.getRebootTime());
		return detail;
	}

	/**
	 * Shows or hides the panel and forces a layout of the resize parent, if any,
	 * so the panel is laid out correctly when it is shown again. Hiding the panel
	 * also unregisters the selection change handling.
	 */
	public void setVisibleWithLayout(boolean visible){
		// Calls that match the current state do nothing, so unregistering happens only when the
		// panel actually goes from shown to hidden.
		if(isVisible() != visible){
			super.setVisible(visible);
			if(resizeFather != null){
				resizeFather.forceLayout();
			}
			if(!visible){
				selHandler.unRegisterSelectionChange();
			}
		}
	}

}
