/*
 * Opens the log view filtered to one instant VM. A LogFilter is filled from the VM's node,
 * recovery server, job and names, with all severities included and the product type chosen from
 * the recovery server type. The filter is then handed to the main panel's log tab.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.view.command;

import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.main.MainContentPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogJobType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogProductType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;

import java.util.List;

public class ViewIVMLogCommand implements IContextCommand<List<InstantVM>> {
	
	@Override
	public boolean isEnabled(List<InstantVM> context) {
		// Exactly one selected VM is required, matching the guard in execute.
		if (context == null || context.size() == 0 || context.size() > 1) {
			return false;
		}
		return true;
	}

	@Override
	public void execute(List<InstantVM> context) {
		if (context == null || context.size() == 0 || context.size() > 1) {
			return;
		}

		InstantVM vm = context.get(0);
		LogFilter logFilter = new LogFilter();
		logFilter.setNodeId(vm.getNodeId());
		logFilter.setServerId(vm.getRecoveryServerId());
		logFilter.setJobId(vm.getJobId());
		// No severity narrowing; only node, server, job and job type restrict the entries.
		logFilter.setSeverity(Severity.All);
		// recovery server type 1 logs as D2D, anything else as Linux D2D
		if(vm.getRecoveryServerType()==1){
			logFilter.setProductType(LogProductType.D2D);
		}else{
			logFilter.setProductType(LogProductType.LinuxD2D);
		}
		logFilter.setNodeName(vm.getNodeName());
		logFilter.setServerName(vm.getRecoveryServer());
		logFilter.setJobType(LogJobType.InstantVM);

		// Switches the main content to the log tab using the filter built above.
		MainContentPanel.changeToLogTab(logFilter);
	}
}
