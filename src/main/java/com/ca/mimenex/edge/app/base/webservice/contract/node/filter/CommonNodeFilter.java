/*
 * Node filter with three bit masks (application, host type, OS) and a node name pattern. Every
 * criterion is a reference value, so each can be null apart from 0 or empty; the class stores them
 * as given and does no matching itself.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node.filter;

public class CommonNodeFilter extends NodeFilter {
	private static final long serialVersionUID = 1L;
	private Integer applicationBitmap;
	private Integer hostTypeBitmap;
	private String nodeNamePattern;
	private Integer osBitmap;

	public CommonNodeFilter() {
	}

	public Integer getApplicationBitmap() {
		return applicationBitmap;
	}

	public void setApplicationBitmap(Integer applicationBitmap) {
		this.applicationBitmap = applicationBitmap;
	}

	public Integer getHostTypeBitmap() {
		return hostTypeBitmap;
	}

	public void setHostTypeBitmap(Integer hostTypeBitmap) {
		this.hostTypeBitmap = hostTypeBitmap;
	}

	public String getNodeNamePattern() {
		return nodeNamePattern;
	}

	public void setNodeNamePattern(String nodeNamePattern) {
		this.nodeNamePattern = nodeNamePattern;
	}

	public Integer getOsBitmap() {
		return osBitmap;
	}

	public void setOsBitmap(Integer osBitmap) {
		this.osBitmap = osBitmap;
	}
}
