/*
 * Receives a gateway's report about an update attempt and forwards it to the console web service.
 * It follows the same order as the update-info handler: a default OK response, the XML parse, then
 * the console connection, with connection failures turned into an error code, then the service
 * call. The gateway UUID is resolved to a GatewayId, and the status and message-type values are
 * mapped to web-service enums before the report is sent.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.handlers;

import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.HttpConnectionInfo;
import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract.BaseResponse;
import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract.ReportUpdateStatusRepest;
import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract.ReportUpdateStatusResponse;
import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract.ReturnCode;
import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.returncodes.GeneralReturnCode;
import com.ca.mimenex.edge.app.base.webservice.IEdgeService;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayUpdateMessageType;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayUpdateStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayUpdateStatusCode;

import java.io.StringReader;

import javax.xml.bind.JAXB;

import org.apache.log4j.Logger;

public class ReportGatewayUpdateStatusHandler extends BaseActionHandler
{

	private static Logger logger = Logger.getLogger(ReportGatewayUpdateStatusHandler.class);

	@Override
	public BaseResponse handle(HttpConnectionInfo httpConnInfo, String requestData) throws Exception
	{
		ReportUpdateStatusResponse response = new ReportUpdateStatusResponse();
		response.setReturnCode(new ReturnCode(ReturnCode.ACTIONCODE_FOR_GENERALERROR, GeneralReturnCode.OK.getCode()));
		response.setErrorMessage(null);

		// Parsing runs outside the try, so bad XML throws from handle instead of returning an
		// error code.
		ReportUpdateStatusRepest request = JAXB.unmarshal(new StringReader(requestData), ReportUpdateStatusRepest.class);
		IEdgeService service = null;
		try
		{
			// A failed connection returns the connection-error code and message, and the report is
			// never sent.
			service = getConsoleConnection(httpConnInfo);
		}
		catch (Exception e)
		{
			String message = "Error connecting to console web service.";
			logger.error(message, e);
			response.setReturnCode(new ReturnCode(ReturnCode.ACTIONCODE_FOR_GENERALERROR, GeneralReturnCode.Error_ErrorConnectingWebService.getCode()));
			response.setErrorMessage(message);
			return response;
		}

		// The UUID lookup runs before the status object is built, and its result goes unchanged to
		// the report call.
		GatewayId gatewayId = service.getGatewayIdByUuid(request.getGatewayUuid());
		GatewayUpdateStatus statusInfo = new GatewayUpdateStatus();
		// fromValue maps the request's status value to the enum. How unmatched values behave
		// depends on that enum.
		statusInfo.setStatusCode(GatewayUpdateStatusCode.fromValue(request.getStatusCode()));
		statusInfo.setErrorCode(request.getErrorCode());
		statusInfo.setMessageType(GatewayUpdateMessageType.fromValue(request.getMessageType()));
		statusInfo.setDetailedMessage(request.getDetailedMessage());
		// Uses the same UDPVersion-to-Version conversion as the update-info request.
		statusInfo.setGatewayVersion(udpVersionToVersion(request.getGatewayVersion()));
		service.reportGatewayUpdateStatus(gatewayId, statusInfo);

		// The default OK response is returned once the report call finishes without throwing.
		return response;
	}

}
