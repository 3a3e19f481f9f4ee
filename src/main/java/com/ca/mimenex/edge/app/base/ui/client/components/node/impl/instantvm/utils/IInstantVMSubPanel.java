/*
 * Contract for an instant VM sub-panel: it writes its settings into a StartInstantVMOperation,
 * checks its input and switches its controls on or off.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.utils;

import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.StartInstantVMOperation;

public interface IInstantVMSubPanel {

	public void fillInstantVMConfigure(StartInstantVMOperation op);

	public boolean validateUI();

	public void setControlEnabled(boolean isEnabled);
}
