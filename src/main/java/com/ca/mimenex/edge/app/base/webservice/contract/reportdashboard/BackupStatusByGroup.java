package com.ca.mimenex.edge.app.base.webservice.contract.reportdashboard;

import java.io.Serializable;

public class BackupStatusByGroup implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Plain node counts per group. Nothing here keeps them non-negative or checks their sum.
	 */
	private int successful;
	private int failed;
	private int cancelled;
	private int missed;
	private int noBkpJobHistory;

	/**
	 * The groups of nodes counted by the status of their last backup, in the order of the
	 * dashboard's status texts (LastBackupStatusPanel reads them by position).
	 */
	public enum NodeStatusType {
		/**
		 * Position matters: reordering these constants changes which dashboard text each group
		 * gets. This order differs from the order of the count fields.
		 */
		Failed, Cancelled, Missed, NoJobHistory, Successful
	}

	public int getSuccessful() {
		return successful;
	}

	public void setSuccessful(int successful) {
		this.successful = successful;
	}

	public int getFailed() {
		return failed;
	}

	public void setFailed(int failed) {
		this.failed = failed;
	}

	public int getCancelled() {
		return cancelled;
	}

	public void setCancelled(int cancelled) {
		this.cancelled = cancelled;
	}

	public int getMissed() {
		return missed;
	}

	public void setMissed(int missed) {
		this.missed = missed;
	}

	public int getNoBkpJobHistory() {
		return noBkpJobHistory;
	}

	public void setNoBkpJobHistory(int noBkpJobHistory) {
		this.noBkpJobHistory = noBkpJobHistory;
	}
}
