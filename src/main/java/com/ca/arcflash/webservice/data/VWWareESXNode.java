package com.ca.arcflash.webservice.data;

import java.io.Serializable;

public class VWWareESXNode implements Serializable {
	private static final long serialVersionUID = 1L;

	private String esxName;

	public String getEsxName() {
		return esxName;
	}

	public void setEsxName(String esxName) {
		this.esxName = esxName;
	}
}
