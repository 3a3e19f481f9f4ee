package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class VMwareMORUtil implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object vMLocationTreeBitmap;

	public VMwareMORUtil() {
	}

	public Object getVMLocationTreeBitmap() {
		return vMLocationTreeBitmap;
	}
}
