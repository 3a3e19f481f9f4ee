/*
 * Serializable container that pairs an RPSElevatedModel and an RPSReplicationModel with the
 * bRPSElevated flag, which starts false. Both sub-models are created together with the container,
 * so their getters return non-null unless a setter stores null.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model;

import java.io.Serializable;

public class ReplicationSettingModel implements Serializable {
	private static final long serialVersionUID = -3293813390344626790L;
	private RPSElevatedModel rpsElevatedModel = new RPSElevatedModel();
	private boolean bRPSElevated = false;
	private RPSReplicationModel rpsReplicationModel = new RPSReplicationModel();
	

	public void setbRPSElevated(boolean bRPSElevated) {
		this.bRPSElevated = bRPSElevated;
	}

	public boolean isbRPSElevated() {
		return bRPSElevated;
	}

	public RPSElevatedModel getRpsElevatedModel() {
		return rpsElevatedModel;
	}

	public void setRpsElevatedModel(RPSElevatedModel rpsElevatedModel) {
		this.rpsElevatedModel = rpsElevatedModel;
	}

	public RPSReplicationModel getRPSReplicationModel() {
		return rpsReplicationModel;
	}

	public void setRPSReplicationModel(RPSReplicationModel rpsReplicationModel) {
		this.rpsReplicationModel = rpsReplicationModel;
	}
	
}
