/*
 * Extends NodeRegistrationInfo with a list of data store settings and a DeployTargetDetail, each
 * stored as passed through its setter.
 */
package com.ca.mimenex.edge.app.rps.webservice.contract.rps.node;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import java.util.List;

public class NodeRegistrationInfoForRPS extends NodeRegistrationInfo {
	/**
	 * Each serializable class in a hierarchy carries its own serialVersionUID, so this one
	 * versions only the fields added here.
	 */
	private static final long serialVersionUID = 1L;
	private List<DataStoreSettingInfo> dataStoreSettings;
	private DeployTargetDetail targetDetail;

	public NodeRegistrationInfoForRPS() {
	}

	public void setDataStoreSettings(List<DataStoreSettingInfo> dataStoreSettings) {
		this.dataStoreSettings = dataStoreSettings;
	}

	public void setTargetDetail(DeployTargetDetail targetDetail) {
		this.targetDetail = targetDetail;
	}
}
