/*
 * Declares the node sync operations that IEdgeService inherits, addressed either by a host id
 * array or by a group id and type, each in a full and an incremental form.
 */
package com.ca.mimenex.edge.app.base.webservice;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;

/**
 * Back-end web service methods for the synchronisation of node data.
 */
public interface IEdgeSyncService {

	Integer[] GetInvalidHost(int[] hostIDs) throws EdgeServiceFault;

	void InvokeFullMimeNexSync(int[] hostID) throws EdgeServiceFault;

	/**
	 * Only the incremental per-host call takes a flag, isConvert2Full, beside the host ids.
	 */
	void InvokeIncMimeNexSync(int[] hostID, boolean isConvert2Full) throws EdgeServiceFault;

	void resyncRecoveryPointSummaryInfo() throws EdgeServiceFault;

	void submitMimeNexFullSyncForGroup(int groupID, int groupType) throws EdgeServiceFault;

	void submitMimeNexIncrementalSyncForGroup(int groupID, int groupType) throws EdgeServiceFault;
}
