/*
 * Frame container that shows the instant VM creation form for one recovery point of a protected
 * node, with a breadcrumb leading back to the summary. createGrid wraps the destination browser,
 * node and recovery point into a RecoveryPointInformationForCPM. It then builds an
 * InstantVMWindowComposite with the machine configuration that was passed to the constructor, and
 * adjustContainer fills the breadcrumb labels.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.recoverypoint;

import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationCommonUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.IDestinationProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.impl.DestinationFrameContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.MachineConfigure;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointInformationForCPM;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Widget;

public class InstantVMWindowDetail extends DestinationFrameContainer {

	private InstantVMWindowComposite ivm;
	private Widget widget;
	
	public InstantVMWindowDetail(IDestinationProvider provider, ProtectedNodeInDestination node, RecoveryPoint recoveryPoint,MachineConfigure result) {
		super(provider, node, recoveryPoint,result);
	}
	
	protected Widget createGrid() {
		RecoveryPointInformationForCPM rpInformation=new RecoveryPointInformationForCPM(destinationProvider.getDestBrowser(),selectedNodeInDestination, recoveryPoint);
		// The form is created only when the recovery point details could be filled. Otherwise ivm
		// stays unassigned, and its current value, null on a first call, is returned as the
		// widget.
		if(InstantVMUtil.fillRecoveryPointInfoForCPM(rpInformation))
		{
			ivm = new InstantVMWindowComposite(rpInformation,result);
		}
		
		return ivm;
	}

	protected void adjustContainer() {
		contentLable.setText(ComponentNode.getUIConsts().summary());
		contentName.setText(" > " + selectedNodeInDestination.getNodeName());
		// The breadcrumb reads summary > node name > recovery point, and only the summary label
		// gets a click handler.
		contentLastName.setText(" > " + InstantVMUtil.recoveryPoint2String(recoveryPoint));
		
		contentLable.addStyleName("recoveryPointsLink");
		contentLastName.addStyleName("recoveryPointsLabel");
		
		contentLable.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// Clicking the summary returns to the protected node level with no node passed.
				DestinationCommonUtil.getInstance().fireRecoveryPointUIReplaceEvent(DestinationCommonUtil.ProtectedNodeLevel, null);
			}
		});
	}
}
