/*
 * Serializable holder that bundles the four job scripts, alert, failover, heartbeat and
 * replication, so they travel as one object. Each field starts with a new default-constructed
 * script, so getters return non-null until a setter is given null; setters store the passed object
 * itself, and changes made through a returned script show up in this combo.
 */
package com.ca.arcflash.ha.model;

import com.ca.arcflash.jobscript.alert.AlertJobScript;
import com.ca.arcflash.jobscript.failover.FailoverJobScript;
import com.ca.arcflash.jobscript.heartbeat.HeartBeatJobScript;
import com.ca.arcflash.jobscript.replication.ReplicationJobScript;
import java.io.Serializable;

public class JobScriptCombo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Built for every combo, even when a caller replaces it at once through a setter.
	 */
	private AlertJobScript alertJobScript = new AlertJobScript();
	private FailoverJobScript failoverJobScript = new FailoverJobScript();
	private HeartBeatJobScript hbJobScript = new HeartBeatJobScript();
	private ReplicationJobScript repJobScript = new ReplicationJobScript();

	public AlertJobScript getAlertJobScript() {
		return alertJobScript;
	}

	public void setAlertJobScript(AlertJobScript alertJobScript) {
		this.alertJobScript = alertJobScript;
	}

	public FailoverJobScript getFailoverJobScript() {
		return failoverJobScript;
	}

	public void setFailoverJobScript(FailoverJobScript failoverJobScript) {
		this.failoverJobScript = failoverJobScript;
	}

	public HeartBeatJobScript getHbJobScript() {
		return hbJobScript;
	}

	public void setHbJobScript(HeartBeatJobScript hbJobScript) {
		this.hbJobScript = hbJobScript;
	}

	public ReplicationJobScript getRepJobScript() {
		return repJobScript;
	}

	public void setRepJobScript(ReplicationJobScript repJobScript) {
		this.repJobScript = repJobScript;
	}
}
