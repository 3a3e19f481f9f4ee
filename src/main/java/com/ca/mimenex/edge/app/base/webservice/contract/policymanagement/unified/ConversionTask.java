package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

import com.ca.arcflash.ha.model.JobScriptCombo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;

import java.io.Serializable;

/**
 * A virtual standby (conversion) task. The task type is 2 for a local, 4 for a remote and 8 for a
 * remote conversion in a replication scenario (see PolicyTypes); the source task is given by its
 * index among the plan's tasks; the converter is the host that converts.
 */
public class ConversionTask implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds a PolicyTypes code. A new instance holds 0, which matches none of them;
	 * isRemoteVCMPolicy tells remote from local.
	 */
	private int taskType;
	/**
	 * An index into the plan's task list, not a PlanTask id string, so reordering tasks changes
	 * which task it points at.
	 */
	private int sourceTaskId;
	private boolean sourceTaskRemoteReplicate;
	/**
	 * The job script starts as an empty object; converter starts null.
	 */
	private JobScriptCombo conversionJobScript = new JobScriptCombo();
	private HostConnectInfo converter;

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public int getSourceTaskId() {
		return sourceTaskId;
	}

	public void setSourceTaskId(int sourceTaskId) {
		this.sourceTaskId = sourceTaskId;
	}

	public boolean isSourceTaskRemoteReplicate() {
		return sourceTaskRemoteReplicate;
	}

	public void setSourceTaskRemoteReplicate(boolean sourceTaskRemoteReplicate) {
		this.sourceTaskRemoteReplicate = sourceTaskRemoteReplicate;
	}

	public JobScriptCombo getConversionJobScript() {
		return conversionJobScript;
	}

	public void setConversionJobScript(JobScriptCombo conversionJobScript) {
		this.conversionJobScript = conversionJobScript;
	}

	public HostConnectInfo getConverter() {
		return converter;
	}

	public void setConverter(HostConnectInfo converter) {
		this.converter = converter;
	}
}
