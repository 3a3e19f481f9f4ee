/*
 * Specifies a VMware ESX destination using an AddEsxContainer as the input panel. After OK, it
 * tags the wrapper as VMWARE and hands it to ESXPostActionHandler along with the base window's
 * post-action callback.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.hypervisor;

import com.ca.arcflash.instantvm.HypervisorType;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.AddEsxContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.handler.ESXPostActionHandler;

public class SpecifyESXWindow extends BaseSpecifyHypervisorWindow {
	
	public SpecifyESXWindow(){
		super();
	}
	
	protected void initInnerPanel() {
		// The container must exist before super.initInnerPanel registers this window as its
		// editing handler.
		panel = new AddEsxContainer(hypervisorWrapper);
		super.initInnerPanel();
	}
	
	protected void getSupportData() {
		hypervisorWrapper.setHypervisorType(HypervisorType.VMWARE);
		ESXPostActionHandler.handleESXPostAction(hypervisorWrapper, getPostActionCallback());
	}
}
