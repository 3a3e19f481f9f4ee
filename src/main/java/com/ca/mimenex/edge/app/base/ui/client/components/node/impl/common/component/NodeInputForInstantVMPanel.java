/*
 * Fills the inherited node form from a hypervisor wrapper. Hyper-V details are copied in with the
 * server name locked. Other types unlock and clear a form that was locked.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component;

import com.ca.arcflash.instantvm.HypervisorType;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;

/**
 * Form for add/edit node
 */
public class NodeInputForInstantVMPanel extends NodeInputPanel
{
	public void extractValueFromHypervisor(HypervisorWrapper wrapper){
		if(wrapper.getHypervisorType() == HypervisorType.HYPERV){
			this.serverNameField.setValue(wrapper.getHyperVisor().getServerName());
			this.serverNameField.setEnabled(false);
			
			this.userNameField.setValue(wrapper.getHyperVisor().getUsername());
			this.passwordField.setValue(wrapper.getHyperVisor().getPassword());
		}else{
			// The Hyper-V branch above disables the server field, and the fields are cleared only
			// in that state. Values the user typed while the field was enabled stay.
			if(!this.serverNameField.isEnabled()){
				this.serverNameField.setEnabled(true);
				this.serverNameField.setValue("");
				this.userNameField.setValue("");
				this.passwordField.setValue("");
			}
		}
	}
}
