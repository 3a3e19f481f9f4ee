/*
 * Serializable class with no fields, so its instances carry no data.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.configuration;

import java.io.Serializable;

public class CmInfo implements Serializable {
	private static final long serialVersionUID = 1L;

}
