/*
 * Checked exception carrying one numeric host index, assigned through the setter at construction
 * and replaceable later.
 */
package com.ca.mimenex.edge.app.base.ui.client.exception;

public class BackwardScenarioException extends Exception{

	private static final long serialVersionUID = -6005986289724249980L;
	private long hostIndex;
	
	public BackwardScenarioException(long hostIndex){		
		setHostIndex(hostIndex);
	}

	public long getHostIndex() {
		return hostIndex;
	}

	public void setHostIndex(long hostIndex) {
		this.hostIndex = hostIndex;
	}
	
	
}
