package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

/**
 * Criteria for listing nodes. Most bitmaps are Integer objects starting at 0, so a new filter
 * selects on nothing; gatewayId starts null.
 */
public class EdgeNodeFilter implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer applicationBitmap = 0;
	private Integer gatewayId;
	private Integer hostTypeBitmap = 0;
	private Integer jobStatusBitmap = 0;
	/**
	 * A primitive int, unlike the other bitmaps; hasFilter boxes it into the array.
	 */
	private int lastBackupStatusBitmap;
	private String nodeName;
	private Integer nodeStatusBitmap = 0;
	private int nodeVisibleLevel;
	private Integer notnullfieldBitmap = 0;
	private Integer osBitmap = 0;
	private Integer protectionTypeBitmap = 0;
	private Integer remoteDeployBitmap = 0;
	private int vappId;

	public EdgeNodeFilter() {
	}

	public Integer getApplicationBitmap() {
		return applicationBitmap;
	}

	public void setApplicationBitmap(Integer applicationBitmap) {
		this.applicationBitmap = applicationBitmap;
	}

	public Integer getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(Integer gatewayId) {
		this.gatewayId = gatewayId;
	}

	public Integer getHostTypeBitmap() {
		return hostTypeBitmap;
	}

	public void setHostTypeBitmap(Integer hostTypeBitmap) {
		this.hostTypeBitmap = hostTypeBitmap;
	}

	public Integer getJobStatusBitmap() {
		return jobStatusBitmap;
	}

	public void setJobStatusBitmap(Integer jobStatusBitmap) {
		this.jobStatusBitmap = jobStatusBitmap;
	}

	public int getLastBackupStatusBitmap() {
		return lastBackupStatusBitmap;
	}

	public void setLastBackupStatusBitmap(int lastBackupStatusBitmap) {
		this.lastBackupStatusBitmap = lastBackupStatusBitmap;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public Integer getNodeStatusBitmap() {
		return nodeStatusBitmap;
	}

	public void setNodeStatusBitmap(Integer nodeStatusBitmap) {
		this.nodeStatusBitmap = nodeStatusBitmap;
	}

	public int getNodeVisibleLevel() {
		return nodeVisibleLevel;
	}

	public void setNodeVisibleLevel(int nodeVisibleLevel) {
		this.nodeVisibleLevel = nodeVisibleLevel;
	}

	public Integer getNotnullfieldBitmap() {
		return notnullfieldBitmap;
	}

	public void setNotnullfieldBitmap(Integer notnullfieldBitmap) {
		this.notnullfieldBitmap = notnullfieldBitmap;
	}

	public Integer getOsBitmap() {
		return osBitmap;
	}

	public void setOsBitmap(Integer osBitmap) {
		this.osBitmap = osBitmap;
	}

	public Integer getProtectionTypeBitmap() {
		return protectionTypeBitmap;
	}

	public void setProtectionTypeBitmap(Integer protectionTypeBitmap) {
		this.protectionTypeBitmap = protectionTypeBitmap;
	}

	public Integer getRemoteDeployBitmap() {
		return remoteDeployBitmap;
	}

	public void setRemoteDeployBitmap(Integer remoteDeployBitmap) {
		this.remoteDeployBitmap = remoteDeployBitmap;
	}

	public void setVappId(int vappId) {
		this.vappId = vappId;
	}

	/**
	 * True when any condition is set: a node name, or a bitmap with at least one bit.
	 */
	public boolean hasFilter() {
		// An empty name counts as unset.
		if (nodeName != null && nodeName.length() > 0) {
			return true;
		}
		// gatewayId, nodeVisibleLevel and vappId are not in this list, so a filter with only those
		// set reports no filter. For example, osBitmap = 4 alone gives true.
		Integer[] bitmaps = { applicationBitmap, hostTypeBitmap, jobStatusBitmap, lastBackupStatusBitmap,
				nodeStatusBitmap, notnullfieldBitmap, osBitmap, protectionTypeBitmap, remoteDeployBitmap };
		for (Integer bitmap : bitmaps) {
			// A null bitmap counts as unset, the same as 0.
			if (bitmap != null && bitmap.intValue() != 0) {
				return true;
			}
		}
		return false;
	}
}
