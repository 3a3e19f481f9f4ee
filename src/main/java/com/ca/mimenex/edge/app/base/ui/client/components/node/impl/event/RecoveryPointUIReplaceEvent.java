/*
 * Carries a request to switch the recovery point view to another level for one protected node over
 * a GWT event bus. The sender builds the event with the target level string, the node and,
 * optionally, a machine configuration. The bus then calls dispatch, which passes the event to each
 * handler registered under TYPE, and the handler reads the values back through the getters.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.MachineConfigure;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.event.shared.GwtEvent;

public class RecoveryPointUIReplaceEvent extends GwtEvent<RecoveryPointUIReplaceEventHandler>{
	/**
	 * Shared key that the bus uses to match this event to its handlers; getAssociatedType returns
	 * this same instance.
	 */
	public static Type<RecoveryPointUIReplaceEventHandler> TYPE = new Type<RecoveryPointUIReplaceEventHandler>();
	private String nextUILevel = null;
	private ProtectedNodeInDestination protectedNode = null;
	private MachineConfigure machineConfigure = null;

	
	@Override
	public Type<RecoveryPointUIReplaceEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(RecoveryPointUIReplaceEventHandler handler) {
		handler.onNeedRecoveryPointUIReplace(this);

	}
	/**
	 * This form leaves machineConfigure null, so handlers must allow for getMachineConfigure
	 * returning null.
	 */
	public RecoveryPointUIReplaceEvent(String nextUILevel,ProtectedNodeInDestination protectedNode)
	{
		this.nextUILevel = nextUILevel;
		this.protectedNode = protectedNode;		
	}
	
	public RecoveryPointUIReplaceEvent(String nextUILevel,ProtectedNodeInDestination protectedNode,MachineConfigure machineConfigure)
	{
		this.nextUILevel = nextUILevel;
		this.protectedNode = protectedNode;	
		this.machineConfigure = machineConfigure;
	}	
	public ProtectedNodeInDestination getProtectedNode() {
		return protectedNode;
	}
	
	public String getNextUILevel()
	{
		return nextUILevel;
	}

	public MachineConfigure getMachineConfigure() {
		return machineConfigure;
	}
	
	
}
