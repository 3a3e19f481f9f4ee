/*
 * Describes one source node of an RHA scenario: its node name, VM name, converter and recovery
 * point folder. Two flags tell whether the converter or the folder changed, and an RHASourceStatus
 * marks it as New, Same or Changed.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class RHASourceNode implements Serializable {
	private static final long serialVersionUID = 1L;
	private String converter;
	private boolean converterChanged;
	private String nodeName;
	private String recoveryPointFolder;
	private boolean recoveryPointFolderChanged;
	private String scenarioName;
	/**
	 * Null until set, so a switch on it must handle null.
	 */
	private RHASourceStatus status;
	private String vmName;

	public RHASourceNode() {
	}

	public String getConverter() {
		return converter;
	}

	public boolean isConverterChanged() {
		return converterChanged;
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getRecoveryPointFolder() {
		return recoveryPointFolder;
	}

	public boolean isRecoveryPointFolderChanged() {
		return recoveryPointFolderChanged;
	}

	public String getScenarioName() {
		return scenarioName;
	}

	public RHASourceStatus getStatus() {
		return status;
	}

	public String getVmName() {
		return vmName;
	}

	/** The key of the node in the import grid: its node name. */
	public String getName() {
		return nodeName;
	}
}
