/*
 * A shared base for HTTP action handlers. It opens an authenticated connection to the console web
 * service and converts versions between the servlet contract's UDPVersion and the web service's
 * Version. A subclass's handle method first calls getConsoleConnection, then maps request versions
 * with udpVersionToVersion and maps response versions back with versionToUdpVersion. The two
 * conversions differ only in the build number, which is an int on the contract side and a string
 * on the web-service side.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.handlers;

import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.HttpConnectionInfo;
import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.IActionHandler;
import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract.UDPVersion;
import com.ca.mimenex.edge.app.base.ui.server.webservice.WebServiceClientCache;
import com.ca.mimenex.edge.app.base.util.CommonUtil;
import com.ca.mimenex.edge.app.base.webservice.IEdgeService;
import com.ca.mimenex.edge.app.base.webservice.client.BaseWebServiceClientProxy;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Version;

public abstract class BaseActionHandler implements IActionHandler
{

	public BaseActionHandler()
	{
	}

	/**
	 * Builds a new client cache bound to the caller's session and points it at the host, port and
	 * protocol taken from the connection info. It then validates with the console UUID before
	 * returning the service proxy, and any exception propagates to the caller.
	 */
	protected static IEdgeService getConsoleConnection(HttpConnectionInfo httpConnInfo) throws Exception
	{
		WebServiceClientCache clientCache = new WebServiceClientCache(httpConnInfo.getSession());
		clientCache.setCurrentHost(httpConnInfo.getHostName());
		clientCache.setPort(httpConnInfo.getPort());
		clientCache.setProtocol(httpConnInfo.getProtocol());

		BaseWebServiceClientProxy client = clientCache.getWebServiceClient(IEdgeService.class);
		String consoleUuid = CommonUtil.retrieveCurrentAppUUIDWithDecrypt(true);
		// Validation runs before the proxy is handed out, so a service is returned only if this
		// call completes normally.
		client.getBaseService().validateUserByUUID(consoleUuid);
		return (IEdgeService)client.getService();
	}

	/**
	 * Copies the fields one by one, and the argument must be non-null. The int build number
	 * becomes its decimal string, for example 1234 becomes "1234".
	 */
	protected Version udpVersionToVersion(UDPVersion udpVersion)
	{
		Version version = new Version();
		version.setMajorVersion(udpVersion.getMajorVersion());
		version.setMinorVersion(udpVersion.getMinorVersion());
		version.setBuildNumber(Integer.toString(udpVersion.getBuildNumber()));
		version.setUpdateNumber(udpVersion.getUpdateVersion());
		version.setUpdateBuildNumber(udpVersion.getUpdateBuildNumber());
		return version;
	}

	protected UDPVersion versionToUdpVersion(Version version)
	{
		UDPVersion udpVersion = new UDPVersion();
		udpVersion.setMajorVersion(version.getMajorVersion());
		udpVersion.setMinorVersion(version.getMinorVersion());
		// The build string is parsed leniently, so "1234" becomes 1234 and "abc" becomes 0. A
		// round trip therefore keeps only numeric build numbers.
		udpVersion.setBuildNumber(parseStringNumber(version.getBuildNumber()));
		udpVersion.setUpdateVersion(version.getUpdateNumber());
		udpVersion.setUpdateBuildNumber(version.getUpdateBuildNumber());
		return udpVersion;
	}

	/**
	 * Returns 0 instead of throwing for null, empty or non-numeric text, and for values beyond int
	 * range, for example "99999999999" gives 0.
	 */
	protected int parseStringNumber(String numInStr)
	{
		try
		{
			return Integer.parseInt(numInStr);
		}
		catch (Exception e)
		{
			return 0;
		}
	}

}
