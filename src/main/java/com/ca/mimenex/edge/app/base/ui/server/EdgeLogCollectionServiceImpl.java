/*
 * Forwards the collection request and its configuration to the back-end node service and returns
 * that service's integer result unchanged.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.webservice.data.logcollect.DiagInfoCollectorConfiguration;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.ui.client.service.EdgeLogCollectionService;
import com.ca.mimenex.edge.app.base.webservice.INodeService;

import org.apache.log4j.Logger;

/**
 * The GWT RPC service that collects the console's own diagnostic data.
 */
public class EdgeLogCollectionServiceImpl extends BaseServiceImpl implements EdgeLogCollectionService {

	private static final long serialVersionUID = 1863311187326447069L;
	private static final Logger logger = Logger.getLogger(EdgeLogCollectionServiceImpl.class);

	@Override
	public int collectConsoleDiagnosticData(DiagInfoCollectorConfiguration configuration) throws ClientException {
		try {
			// The generic service client is cast to INodeService; if the cast fails, it lands in
			// the general handler below, the same as a failed call.
			return ((INodeService) getServiceClient().getService()).collectConsoleDiagnosticData(configuration);
		} catch (EdgeServiceFault e) {
			logger.error("collectConsoleDiagnosticData", e);
			// Faults from the back end are turned into the client exception by
			// proccessServiceException; both branches log first.
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("collectConsoleDiagnosticData", e);
			// Other failures reach the client only as the general error code, and the detail stays
			// in the log.
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}
}
