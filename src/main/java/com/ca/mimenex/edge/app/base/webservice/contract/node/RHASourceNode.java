package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class RHASourceNode implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object converter;
	private boolean converterChanged;
	private Object nodeName;
	private Object recoveryPointFolder;
	private boolean recoveryPointFolderChanged;
	private Object scenarioName;
	private Object status;
	private Object vmName;

	public RHASourceNode() {
	}

	public Object getConverter() {
		return converter;
	}

	public boolean isConverterChanged() {
		return converterChanged;
	}

	public Object getNodeName() {
		return nodeName;
	}

	public Object getRecoveryPointFolder() {
		return recoveryPointFolder;
	}

	public boolean isRecoveryPointFolderChanged() {
		return recoveryPointFolderChanged;
	}

	public Object getScenarioName() {
		return scenarioName;
	}

	public Object getStatus() {
		return status;
	}

	public Object getVmName() {
		return vmName;
	}
}
