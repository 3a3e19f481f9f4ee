/*
 * Shows a node's virtual standby status in an expanded detail panel with three status rows:
 * standby job state, source heartbeat monitor and standby VM. updateContent copies the node's
 * status info and task flags into fields, then calls the three show methods in a fixed order. Each
 * show method turns a numeric status into a StatusLevel and builds its text. On the first call it
 * creates its row and adds it to the layout, and on later calls it refreshes that row in place.
 * Because rows are only added on the first call, their order on screen is the call order in
 * updateContent.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.detail;

import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.StatusItem3Column.StatusLevel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.d2dstatus.statusmessageproviders.VCMStatusMessageProvider;
import com.ca.mimenex.edge.app.base.webservice.contract.common.NodeStatusUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus.D2DStatusInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;

public class VirtualStandByStatusPanel extends Composite
{
	private NodeUIConstants uiConstants = ComponentNode.getUIConsts();
	private AutoHeightLayout layout;
	private StatusItem3Column vsbJobEnableDisableStatusItem;
    private StatusItem3Column vsbSourceStatusItem;
    private StatusItem3Column vsbStandByVMStatusItem;
    /**
     * Set by updateContent and read by every show method, so those methods must run only after it
     * has been assigned.
     */
    private D2DStatusInfo vsbStatusInfo;
    /**
     * Together with hasCrossSiteVSBTask, decides whether the heartbeat monitor row is hidden.
     */
    private boolean hasRemoteVSBTask;
    private boolean hasCrossSiteVSBTask;
	
	public VirtualStandByStatusPanel()
	{
		NodeDetailPanel panel = new NodeDetailPanel(uiConstants.virtualStandbyStatus());
		panel.setExpanded(true);
		// GXT Margins take top, right, bottom, left, so rows get 2 px above and below and 5 px at
		// each side.
		layout = new AutoHeightLayout(new Margins(2,5,2,5));
		panel.setWidget(layout.asWidget());
		initWidget(panel);
	}
	
	public void updateContent(Node node)
	{
		// The show methods dereference this without a check, so a node with no standby status info
		// would fail on the first show call.
		vsbStatusInfo = node.getVsbSatusInfo();
		hasRemoteVSBTask = Utils.hasRemoteVSBTask(node.getPolicyContentFlag());
		hasCrossSiteVSBTask = node.isCrossSiteVsb();
		
		// This order fixes the row order, because each row is appended to the layout when it is
		// first created.
		showVsbJobEnableDisableStatus();
		showSourceStatus();
		showStandbyVMStatus();
	}
	
	private void showVsbJobEnableDisableStatus()
	{
		StatusLevel level = getStatusLevelForVsbJob(vsbStatusInfo.getAutoOfflieCopyStatus());
		String vsbText = VCMStatusMessageProvider.getStandByStatusDesc(vsbStatusInfo);
		
		if(vsbJobEnableDisableStatusItem == null)
		{
			String vsbDesc = ComponentNode.getUIConsts().nodeStatusNextStandby();
			vsbJobEnableDisableStatusItem = new StatusItem3Column(level, vsbDesc, vsbText);
			layout.addWidget(vsbJobEnableDisableStatusItem);
		}else{
			// A refresh passes null for the description column and supplies only the new level and
			// text.
			vsbJobEnableDisableStatusItem.updateContent(level, null, vsbText);
		}
	}
	
	private void showSourceStatus()
	{
		StatusLevel monitorLevel = getStatusLevelForSource(NodeStatusUtil.getVSBHeartBeatStatus(vsbStatusInfo));
		String monitorText = VCMStatusMessageProvider.getVSBHeartBeatStatusDesc(vsbStatusInfo);
		
		if(vsbSourceStatusItem == null)
		{
			String desc = ComponentNode.getUIConsts().nodeStatusVSBMonitor();
			vsbSourceStatusItem = new StatusItem3Column(monitorLevel, desc, monitorText);
			layout.addWidget(vsbSourceStatusItem);
			// Visibility is set on every update, not just at creation, so a node that gains or
			// loses a remote or cross-site task shows or hides the monitor row on the next
			// refresh.
			if(hasRemoteVSBTask || hasCrossSiteVSBTask)
			{
				vsbSourceStatusItem.setVisible(false);
			}
			else
			{
				vsbSourceStatusItem.setVisible(true);
			}
		}else
		{
			vsbSourceStatusItem.updateContent(monitorLevel, null, monitorText);
			if(hasRemoteVSBTask || hasCrossSiteVSBTask)
			{
				vsbSourceStatusItem.setVisible(false);
			}
			else
			{
				vsbSourceStatusItem.setVisible(true);
			}
		}
	}
	
	private void showStandbyVMStatus()
	{
		StatusLevel level = getStatusLevelForVMStatus(NodeStatusUtil.getStandbyVMStatus(vsbStatusInfo));
		String vmText = VCMStatusMessageProvider.getStandByVmStatusDesc(vsbStatusInfo);
		
		if(vsbStandByVMStatusItem == null)
		{
			String vmDesc = ComponentNode.getUIConsts().nodeStatusVM();
			vsbStandByVMStatusItem = new StatusItem3Column(level, vmDesc, vmText);
			layout.addWidget(vsbStandByVMStatusItem);
		}
		else
		  vsbStandByVMStatusItem.updateContent(level, null, vmText);
	}
	
	/**
	 * Maps 2 to Ok and 1 to Paused, and any other value, for example 0 or -1, to Warning. The
	 * initial Ok is always overwritten.
	 */
	private StatusLevel getStatusLevelForVsbJob(int status)
	{
      StatusLevel vsbJobEnableDisableLevel= StatusLevel.Ok;
		
		if(status == 2)
		{
          vsbJobEnableDisableLevel = StatusLevel.Ok;
		} else if (status == 1) {
          vsbJobEnableDisableLevel = StatusLevel.Paused;		          	  
		} else {
          vsbJobEnableDisableLevel = StatusLevel.Warning;        			
		}

		return vsbJobEnableDisableLevel;
	}
	
	/**
	 * Maps 0 to Ok, 1 to Warning, and 2 and any unknown value to Error, so a status of 5 shows as
	 * Error.
	 */
	private StatusLevel getStatusLevelForSource(int status)
	{
		StatusLevel sourceLevel = StatusLevel.Ok;
		switch(status)
		{
			case 0:
				sourceLevel = StatusLevel.Ok;
				break;
			case 1:
				sourceLevel = StatusLevel.Warning;
				break;
			case 2:
				sourceLevel = StatusLevel.Error;
				break;
			default:
				sourceLevel = StatusLevel.Error;
				break;
		}
		
		return sourceLevel;
	}
	
	/**
	 * Maps 0 to Power_on and 1 to Power_off, and 2 and any other value fall through to Warning.
	 */
	private StatusLevel getStatusLevelForVMStatus(int status)
	{
		StatusLevel vmLevel = StatusLevel.Power_on;
		switch(status)
		{
			case 0:
				vmLevel = StatusLevel.Power_on;
				break;
			case 1:
				vmLevel = StatusLevel.Power_off;
				break;
			case 2:
				vmLevel = StatusLevel.Warning;
				break;
			default:
				vmLevel = StatusLevel.Warning;
				break;
		}
		
		return vmLevel;
	}
}
