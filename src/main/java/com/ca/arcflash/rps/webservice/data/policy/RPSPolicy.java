/*
 * Top of a policy object tree: an id, a name, an AdvanceSchedule and an RPSSettings, which in turn
 * holds the basic, alert, data store, replication and retention settings.
 */
package com.ca.arcflash.rps.webservice.data.policy;

import com.ca.arcflash.webservice.data.AdvanceSchedule;
import java.io.Serializable;

public class RPSPolicy implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both nested objects are created here, so a new policy can be read through
	 * getAdvanceSchedule() and getRpsSettings() without null checks, until a setter puts null in.
	 */
	private AdvanceSchedule advanceSchedule = new AdvanceSchedule();
	private String id;
	private String name;
	private RPSSettings rpsSettings = new RPSSettings();

	public AdvanceSchedule getAdvanceSchedule() {
		return advanceSchedule;
	}

	public void setAdvanceSchedule(AdvanceSchedule advanceSchedule) {
		this.advanceSchedule = advanceSchedule;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public RPSSettings getRpsSettings() {
		return rpsSettings;
	}

	public void setRpsSettings(RPSSettings rpsSettings) {
		this.rpsSettings = rpsSettings;
	}
}
