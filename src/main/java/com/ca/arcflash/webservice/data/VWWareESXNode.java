/*
 * Holds five string identifiers for one node: a data-center value, an esxMoID, an esxName, a
 * cluster name and a data-center display name. All start null and are stored without checks or
 * trimming.
 */
package com.ca.arcflash.webservice.data;

import java.io.Serializable;

public class VWWareESXNode implements Serializable {
	private static final long serialVersionUID = 1L;

	private String dataCenter;
	private String esxMoID;
	private String esxName;
	private String clusterName;
	private String dcDisplayName;

	public String getDataCenter() {
		return dataCenter;
	}

	public void setDataCenter(String dataCenter) {
		this.dataCenter = dataCenter;
	}

	public String getEsxMoID() {
		return esxMoID;
	}

	public void setEsxMoID(String esxMoID) {
		this.esxMoID = esxMoID;
	}

	public String getEsxName() {
		return esxName;
	}

	public void setEsxName(String esxName) {
		this.esxName = esxName;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public void setDcDisplayName(String dcDisplayName) {
		this.dcDisplayName = dcDisplayName;
	}
}
