/*
 * A serializable type with no fields, only its serialization version.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class ESXServer implements Serializable {
	private static final long serialVersionUID = 1L;

	public ESXServer() {
	}
}
