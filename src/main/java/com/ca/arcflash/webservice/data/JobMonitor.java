/*
 * Extends the shared job fields with the detail of a running job: session counts, byte totals and
 * speeds, compression and encryption values, dedupe and merge flags, and the progress of a purge
 * across nodes. It has no logic; every field is 0, false or null until a setter stores a value,
 * and the getters return it as stored.
 */
package com.ca.arcflash.webservice.data;

public class JobMonitor extends FlashJobMonitor {
	private static final long serialVersionUID = 1L;

	/**
	 * currentSession and totalSessions are separate counts. Nothing here keeps the current one
	 * within the total, so a display such as 3 of 5 relies on the sender.
	 */
	private int currentSession;
	/**
	 * estimateBytesJob and transferBytesJob are kept separate, so a share such as 250 of 1000
	 * giving 25% is left to the reader, who must also guard against an estimate of 0.
	 */
	private long estimateBytesJob;
	private int totalSessions;
	/**
	 * The field name starts with a capital letter; its accessors are isVHDMerge and setVHDMerge.
	 */
	private boolean VHDMerge;
	private long backupStartTime;
	private long compressLevel;
	private String currentProcessDiskName;
	private long encInfoStatus;
	/**
	 * This group tracks a purge node by node: purgedNodes against totalNodesNeedPurge, and, for
	 * the node named in purgingNodeName, purgedSessionsOfPurgingNode against
	 * totalSessionsOfPurgingNode.
	 */
	private long purgedNodes;
	private long purgedSessionsOfPurgingNode;
	private String purgingNodeName;
	private long totalNodesNeedPurge;
	private long totalSessionsOfPurgingNode;
	/**
	 * totalSizeRead and totalSizeWritten are separate running totals; nothing here links them to
	 * the estimate or transfer byte counts.
	 */
	private long totalSizeRead;
	private long totalSizeWritten;
	private long transferBytesJob;
	private long uniqueData;
	/**
	 * The read and write speeds are plain longs with no unit fixed here. Their accessors are
	 * getnReadSpeed and getnWriteSpeed.
	 */
	private long nReadSpeed;
	private long nWriteSpeed;
	private boolean enableDedupe;

	public int getCurrentSession() {
		return currentSession;
	}

	public void setCurrentSession(int currentSession) {
		this.currentSession = currentSession;
	}

	public long getEstimateBytesJob() {
		return estimateBytesJob;
	}

	public void setEstimateBytesJob(long estimateBytesJob) {
		this.estimateBytesJob = estimateBytesJob;
	}

	public int getTotalSessions() {
		return totalSessions;
	}

	public void setTotalSessions(int totalSessions) {
		this.totalSessions = totalSessions;
	}

	public boolean isVHDMerge() {
		return VHDMerge;
	}

	public void setVHDMerge(boolean VHDMerge) {
		this.VHDMerge = VHDMerge;
	}

	public long getBackupStartTime() {
		return backupStartTime;
	}

	public void setBackupStartTime(long backupStartTime) {
		this.backupStartTime = backupStartTime;
	}

	public long getCompressLevel() {
		return compressLevel;
	}

	public void setCompressLevel(long compressLevel) {
		this.compressLevel = compressLevel;
	}

	public String getCurrentProcessDiskName() {
		return currentProcessDiskName;
	}

	public void setCurrentProcessDiskName(String currentProcessDiskName) {
		this.currentProcessDiskName = currentProcessDiskName;
	}

	public long getEncInfoStatus() {
		return encInfoStatus;
	}

	public void setEncInfoStatus(long encInfoStatus) {
		this.encInfoStatus = encInfoStatus;
	}

	public long getPurgedNodes() {
		return purgedNodes;
	}

	public void setPurgedNodes(long purgedNodes) {
		this.purgedNodes = purgedNodes;
	}

	public long getPurgedSessionsOfPurgingNode() {
		return purgedSessionsOfPurgingNode;
	}

	public void setPurgedSessionsOfPurgingNode(long purgedSessionsOfPurgingNode) {
		this.purgedSessionsOfPurgingNode = purgedSessionsOfPurgingNode;
	}

	public String getPurgingNodeName() {
		return purgingNodeName;
	}

	public void setPurgingNodeName(String purgingNodeName) {
		this.purgingNodeName = purgingNodeName;
	}

	public long getTotalNodesNeedPurge() {
		return totalNodesNeedPurge;
	}

	public void setTotalNodesNeedPurge(long totalNodesNeedPurge) {
		this.totalNodesNeedPurge = totalNodesNeedPurge;
	}

	public long getTotalSessionsOfPurgingNode() {
		return totalSessionsOfPurgingNode;
	}

	public void setTotalSessionsOfPurgingNode(long totalSessionsOfPurgingNode) {
		this.totalSessionsOfPurgingNode = totalSessionsOfPurgingNode;
	}

	public long getTotalSizeRead() {
		return totalSizeRead;
	}

	public void setTotalSizeRead(long totalSizeRead) {
		this.totalSizeRead = totalSizeRead;
	}

	public long getTotalSizeWritten() {
		return totalSizeWritten;
	}

	public void setTotalSizeWritten(long totalSizeWritten) {
		this.totalSizeWritten = totalSizeWritten;
	}

	public long getTransferBytesJob() {
		return transferBytesJob;
	}

	public void setTransferBytesJob(long transferBytesJob) {
		this.transferBytesJob = transferBytesJob;
	}

	public long getUniqueData() {
		return uniqueData;
	}

	public void setUniqueData(long uniqueData) {
		this.uniqueData = uniqueData;
	}

	public long getnReadSpeed() {
		return nReadSpeed;
	}

	public void setnReadSpeed(long nReadSpeed) {
		this.nReadSpeed = nReadSpeed;
	}

	public long getnWriteSpeed() {
		return nWriteSpeed;
	}

	public void setnWriteSpeed(long nWriteSpeed) {
		this.nWriteSpeed = nWriteSpeed;
	}

	public boolean isEnableDedupe() {
		return enableDedupe;
	}

	public void setEnableDedupe(boolean enableDedupe) {
		this.enableDedupe = enableDedupe;
	}
}
