package com.ca.mimenex.edge.app.base.webservice;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;

/**
 * Back-end web service methods for the activity log.
 */
public interface IActivityLogService {

	void addLog(ActivityLog log) throws EdgeServiceFault;
}
