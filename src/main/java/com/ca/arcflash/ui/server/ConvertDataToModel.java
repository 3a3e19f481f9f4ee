package com.ca.arcflash.ui.server;

import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.model.MergeStatusModel;
import com.ca.arcflash.webservice.data.merge.MergeStatus;

/**
 * Converts the agent's web service data into the models the client shows. The conversions are
 * the client's own (Utils), so both sides give the same model.
 */
public class ConvertDataToModel {

	public static MergeStatusModel mergeStatus2MergeStatusModel(MergeStatus status) {
		// Null in gives null out, so the client's converter is never handed null.
		if (status == null) {
			return null;
		}
		return Utils.mergeStatus2MergeStatusModel(status);
	}
}
