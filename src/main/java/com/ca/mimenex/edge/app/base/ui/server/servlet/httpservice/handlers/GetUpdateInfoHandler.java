/*
 * Answers a gateway's request for update information. It parses the XML request, connects to the
 * console web service, asks for update info matching the gateway's version and copies the result
 * into the servlet response. The response starts with an OK return code and switches to a
 * connection-error code only when opening the console connection fails. Exceptions from parsing or
 * from the later service call are thrown to the caller. convertWebSvcUpdateDownloadFile maps each
 * web-service file entry to the contract type that has the same simple name.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.handlers;

import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.HttpConnectionInfo;
import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract.BaseResponse;
import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract.GetUpdateInfoRequest;
import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract.GetUpdateInfoResponse;
import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract.ReturnCode;
import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract.UDPVersion;
import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.returncodes.GeneralReturnCode;
import com.ca.mimenex.edge.app.base.webservice.IEdgeService;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Version;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayUpdatesInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.UpdateDownloadFile;

import java.io.StringReader;

import javax.xml.bind.JAXB;

import org.apache.log4j.Logger;

public class GetUpdateInfoHandler extends BaseActionHandler
{
	private static Logger logger = Logger.getLogger(GetUpdateInfoHandler.class);
	@Override
	public BaseResponse handle(HttpConnectionInfo httpConnInfo, String requestData) throws Exception
	{
		GetUpdateInfoResponse response = new GetUpdateInfoResponse();
		// Setting OK up front means every path that reaches the final return reports success
		// without setting the code again.
		response.setReturnCode(new ReturnCode(ReturnCode.ACTIONCODE_FOR_GENERALERROR, GeneralReturnCode.OK.getCode()));
		response.setErrorMessage(null);

		// Parsing runs before the connection attempt and outside the try, so malformed XML throws
		// out of handle rather than producing an error response.
		GetUpdateInfoRequest request = JAXB.unmarshal(new StringReader(requestData), GetUpdateInfoRequest.class);
		IEdgeService service = null;
		try
		{
			// Only connection failures are caught here. The error is logged with its cause and
			// returned as Error_ErrorConnectingWebService with a fixed message.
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

		// The gateway's version is converted to the web service's Version type, with the int build
		// number turned into a string.
		Version gatewayVersion = udpVersionToVersion(request.getGatewayVersion());

		// Exceptions from this call are not caught and leave handle directly.
		GatewayUpdatesInfo updatesInfo = service.getGatewayUpdateInfo(gatewayVersion);
		UDPVersion consoleVersion = versionToUdpVersion(updatesInfo.getConsoleVersion());
		response.setConsoleVersion(consoleVersion);

		// Each file is converted in order and appended to the response's list, so the response
		// keeps the service's ordering. An empty list adds nothing.
		for (int i = 0; i < updatesInfo.getUpdateFiles().size(); i++)
		{
			response.getUpdateFiles().add(convertWebSvcUpdateDownloadFile(updatesInfo.getUpdateFiles().get(i)));
		}

		// The three path strings are copied unchanged.
		response.setGmPackagePath(updatesInfo.getGmPackagePath());
		response.setUpdatePackagePath(updatesInfo.getUpdatePackagePath());
		response.setPathOfInstallUpdatesExe(updatesInfo.getPathOfInstallUpdatesExe());

		return response;

	}

	/**
	 * Fully qualified names separate the contract type being built from the imported web-service
	 * type being read. The five fields are copied directly.
	 */
	private com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract.UpdateDownloadFile convertWebSvcUpdateDownloadFile(UpdateDownloadFile wsUpdateFile)
	{
		com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract.UpdateDownloadFile updateFile = new com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract.UpdateDownloadFile();
		updateFile.setDownloadUrl(wsUpdateFile.getDownloadUrl());
		updateFile.setLocalPath(wsUpdateFile.getLocalPath());
		updateFile.setFileSize(wsUpdateFile.getFileSize());
		updateFile.setMD5FileUrl(wsUpdateFile.getMD5FileUrl());
		updateFile.setMd5FileSize(wsUpdateFile.getMd5FileSize());
		return updateFile;
	}

}
