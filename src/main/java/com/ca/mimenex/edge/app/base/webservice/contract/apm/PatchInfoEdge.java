package com.ca.mimenex.edge.app.base.webservice.contract.apm;

import java.io.Serializable;

public class PatchInfoEdge implements Serializable {
	private static final long serialVersionUID = 1L;
}
