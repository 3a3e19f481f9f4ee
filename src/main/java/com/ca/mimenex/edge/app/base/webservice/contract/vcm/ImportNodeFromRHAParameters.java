/*
 * Serializable parameter object with no fields beyond its serialVersionUID, built only through the
 * no-argument constructor.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.vcm;

import java.io.Serializable;

public class ImportNodeFromRHAParameters implements Serializable {
	private static final long serialVersionUID = 1L;

	public ImportNodeFromRHAParameters() {
	}
}
