/*
 * Describes one page of a sorted node listing: sort column, sort direction, page size and start
 * position.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder;
import java.io.Serializable;

public class NodePagingConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	private NodeSortCol orderCol;
	private EdgeSortOrder orderType;
	/**
	 * Both ints default to 0, and this class does no range checks; the setters store whatever
	 * values they are given.
	 */
	private int pagesize;
	private int startpos;

	public NodePagingConfig() {
	}

	public NodeSortCol getOrderCol() {
		return orderCol;
	}

	public void setOrderCol(NodeSortCol orderCol) {
		this.orderCol = orderCol;
	}

	public EdgeSortOrder getOrderType() {
		return orderType;
	}

	public void setOrderType(EdgeSortOrder orderType) {
		this.orderType = orderType;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public int getStartpos() {
		return startpos;
	}

	public void setStartpos(int startpos) {
		this.startpos = startpos;
	}
}
