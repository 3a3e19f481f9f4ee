/*
 * Keeps a tree of GWT timers that can be paused and resumed as a group. cancelTimer stops each
 * running timer in this node's map, parks it in the default list, then recurses into the children.
 * runTimer later invokes each parked timer once, empties the list and recurses the same way. So a
 * resume only affects timers stopped by an earlier cancel. getChildTimerModelById finds a node in
 * the tree so that one branch can be paused or resumed.
 */
package com.ca.mimenex.edge.app.base.ui.client.main;

import com.google.gwt.user.client.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class TimerModel implements TimerEventHandler {
	Logger log = Logger.getLogger("TimerModel");
	private int id;
	private Map<Integer,Timer> timers;
	private List<TimerModel> children;
	private List<Timer> defaultTimers;
	
	public TimerModel(int id, Map<Integer,Timer> jobsTimer) {
		this.id = id;
		this.timers = jobsTimer;
	}

	public int getId() {
		return id;
	}

	public void addTimer(int key, Timer t) {
		// An empty map is replaced, including one handed to the constructor, so later puts no
		// longer reach the caller's map.
		if (timers == null || timers.isEmpty())
			timers = new HashMap<Integer,Timer>();
		timers.put(key, t);
	}
	
	public void addChildren(List<TimerModel> children) {
		if (this.children == null || this.children.isEmpty())
			this.children = new ArrayList<TimerModel>();
		this.children.addAll(children);
	}
	
	public void addChild(TimerModel child) {
		if (children == null || children.isEmpty())
			children = new ArrayList<TimerModel>();
		children.add(child);
	}
	
	public List<Timer> getDefaultTimers() {
		return defaultTimers;
	}

	public void setDefaultTimers(List<Timer> defaultTimers) {
		this.defaultTimers = defaultTimers;
	}
	
	public void addDefaultTimer(Timer defaultTimer) {
		if (defaultTimers == null || defaultTimers.isEmpty())
			defaultTimers = new ArrayList<Timer>();
		defaultTimers.add(defaultTimer);
	}
	
	public void cancelTimer() {
		if (timers != null)
		for (Map.Entry<Integer, Timer> e : timers.entrySet()) {
			Timer t = e.getValue();
			log.info("TimerModel, cancel timer, timer id : "+e.getKey());
			if (t != null && t.isRunning()) {
				t.cancel();
				log.info("TimerModel, cancel timer successfully, timer id : "+e.getKey()+", timer : "+t.toString());
				// Only timers that were actually running are parked, so runTimer restarts just
				// what this cancel stopped.
				addDefaultTimer(t);
			}
		}
		if (children == null || children.isEmpty())
			return;
		for (TimerModel tm : children) {
			if (tm == null) continue;
			tm.cancelTimer();
		}
	}

	public void runTimer() {
		if (defaultTimers != null) {
			for (Timer t : defaultTimers) {
				if(t == null) continue;
				// Calls run() directly, executing the timer body immediately instead of scheduling
				// it.
				t.run();
				log.info("TimerModel, run timer successfully, timer : "+t.toString());
			}
			// Clearing stops a second runTimer from firing the same timers again without a new
			// cancel.
			defaultTimers.clear();
		}
		if (children == null || children.isEmpty())
			return;
		for (TimerModel tm : children) {
			tm.runTimer();
		}
	}
	
	/**
	 * Depth-first, pre-order search of descendants only, returning the first node whose id
	 * matches; this node's own id is never checked.
	 */
	public TimerModel getChildTimerModelById(int id) {
		if (children == null || children.isEmpty())
			return null;
		for (TimerModel tm : children) {
			if (tm.getId() == id)
				return tm;
			TimerModel t = tm.getChildTimerModelById(id);
			if (t != null)
				return t;
		}
		return null;
	}
}
