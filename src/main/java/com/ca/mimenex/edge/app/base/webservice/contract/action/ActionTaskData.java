package com.ca.mimenex.edge.app.base.webservice.contract.action;

import com.ca.mimenex.edge.app.base.webservice.contract.common.ValuePair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Progress of an action run on many entities (for example node ids): all the entities, those that
 * succeeded, those that ended with a warning (with its message) and those that failed (with the
 * id of the activity log entry that tells why).
 */
public class ActionTaskData<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * All four lists start empty, not null, so callers can add to them at once. A setter can still
	 * replace one with null.
	 */
	private List<T> totalEntities = new ArrayList<T>();
	private List<T> successfullEntities = new ArrayList<T>();
	/**
	 * Nothing here checks that the entities in the result lists also appear in totalEntities.
	 */
	private List<ValuePair<T, String>> wanningEntities = new ArrayList<ValuePair<T, String>>();
	private List<ValuePair<T, Long>> failedEntities = new ArrayList<ValuePair<T, Long>>();

	/**
	 * The getters return the lists as held, so adding through them changes this object.
	 */
	public List<T> getTotalEntities() {
		return totalEntities;
	}

	public void setTotalEntities(List<T> totalEntities) {
		this.totalEntities = totalEntities;
	}

	public List<T> getSuccessfullEntities() {
		return successfullEntities;
	}

	public void setSuccessfullEntities(List<T> successfullEntities) {
		this.successfullEntities = successfullEntities;
	}

	public List<ValuePair<T, String>> getWanningEntities() {
		return wanningEntities;
	}

	public void setWanningEntities(List<ValuePair<T, String>> wanningEntities) {
		this.wanningEntities = wanningEntities;
	}

	public List<ValuePair<T, Long>> getFailedEntities() {
		return failedEntities;
	}

	public void setFailedEntities(List<ValuePair<T, Long>> failedEntities) {
		this.failedEntities = failedEntities;
	}
}
