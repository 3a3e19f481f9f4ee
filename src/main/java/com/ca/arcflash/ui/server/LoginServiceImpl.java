package com.ca.arcflash.ui.server;

import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.exception.ServiceConnectException;
import com.ca.arcflash.ui.client.exception.ServiceInternalException;
import com.ca.arcflash.ui.client.login.LoginService;
import com.ca.arcflash.ui.client.model.VersionInfoModel;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.server.common.UIServerCommon;
import com.ca.mimenex.edge.app.base.ui.server.servlet.SessionConstants;
import com.ca.mimenex.edge.app.base.webservice.IEdgeService;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeVersionInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.arcflash.webservice.data.browse.Volume;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The agent library's sign-in service as the console serves it: the agent screens run in the
 * console's session, so they are let in when the console's sign-in is, and get the console's
 * version and locale.
 */
public class LoginServiceImpl extends RemoteServiceServlet implements LoginService {

	private static final long serialVersionUID = 1L;

	private IEdgeService getService() throws ServiceConnectException {
		try {
			// Uses the session of the RPC request now being served, so this works only inside a
			// request thread.
			return (IEdgeService) UIServerCommon.getWebServiceClient(getThreadLocalRequest().getSession(), IEdgeService.class).getService();
		} catch (EdgeServiceFault e) {
			// A fault while getting the client is reported as not logged in, and its message is
			// kept for the client.
			throw new ServiceConnectException(EdgeServiceErrorCode.Common_Service_NOT_LOGIN, e.getMessage());
		}
	}

	@Override
	public Boolean validateUserByUuid(String uuid, String host, int port, String protocol)
			throws BusinessLogicException, ServiceConnectException, ServiceInternalException {
		// Only the console session decides. None of the arguments is checked, and a session
		// without a sign-in throws from getService instead of returning false.
		return getService() != null;
	}

	@Override
	public VersionInfoModel getVersionInfo() throws BusinessLogicException, ServiceConnectException, ServiceInternalException {
		try {
			// Each getService call fetches the client again from the session.
			EdgeVersionInfo version = getService().getVersionInformation();
			VersionInfoModel model = new VersionInfoModel();
			model.setLocale(version.getLanguage());
			model.setCountry(version.getCountry());
			// The drives of the management server's own machine, as the back end reports them.
			HostConnectInfo server = new HostConnectInfo();
			server.setHostName("localhost");
			List<String> drives = new ArrayList<String>();
			// One drive per volume, in the order the back end returns them. No volumes gives an
			// empty list.
			for (Volume volume : getService().getVolumesByHostConnect(server)) {
				drives.add(volume.getName());
			}
			model.setLocalDriverLetters(drives);
			return model;
		} catch (EdgeServiceFault e) {
			// The fault's message is dropped; the client only learns that the call failed inside
			// the server.
			throw new ServiceInternalException();
		}
	}

	@Override
	public void saveLocaleSession(String locale) throws BusinessLogicException {
		// Null leaves the session's locale as it was.
		if (locale != null) {
			// The whole string becomes the locale's language, so "de" gives German with no
			// country.
			getThreadLocalRequest().getSession().setAttribute(SessionConstants.SERVICE_LOCALE, new Locale(locale));
		}
	}

	/**
	 * Checks the characters of a server name (letters, digits, dots, hyphens, underscores, and the
	 * colons of an IPv6 address); the name need not resolve from this server.
	 */
	@Override
	public Boolean ValidateServerName(String serverName)
			throws BusinessLogicException, ServiceConnectException, ServiceInternalException {
		// Null or empty gives false. "host-1.example" and "fe80::1" pass; "my host" fails because
		// of the space.
		return serverName != null && serverName.matches("[A-Za-z0-9._:-]+");
	}

	/**
	 * Checks the name against the storage naming rules: 3 to 63 lower-case letters, digits, dots
	 * and hyphens, starting and ending with a letter or digit; 0 when it may be used, 1 when not.
	 */
	@Override
	public Long validateBucketName(String bucketName, boolean isCompatible)
			throws BusinessLogicException, ServiceConnectException, ServiceInternalException {
		// One leading character, 1 to 61 middle ones and one trailing character give 3 to 63 in
		// all. "ab" is too short and gives 1, "my.bucket-1" gives 0, and "My-bucket" gives 1 for
		// the capital. isCompatible is not read.
		return bucketName != null && bucketName.matches("[a-z0-9][a-z0-9.-]{1,61}[a-z0-9]") ? 0L : 1L;
	}

	@Override
	public Long validateBucketNameForAzure(String bucketName, boolean isCompatible)
			throws BusinessLogicException, ServiceConnectException, ServiceInternalException {
		// Gives the same results as validateBucketName for every name.
		return validateBucketName(bucketName, isCompatible);
	}
}
