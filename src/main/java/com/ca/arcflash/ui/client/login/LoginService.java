package com.ca.arcflash.ui.client.login;

import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.exception.ServiceConnectException;
import com.ca.arcflash.ui.client.exception.ServiceInternalException;
import com.ca.arcflash.ui.client.model.VersionInfoModel;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * Sign-in to an agent server and the checks the agent server makes for the settings screens.
 */
@RemoteServiceRelativePath("login")
public interface LoginService extends RemoteService {

	/**
	 * Every method here has a matching one in LoginServiceAsync. GWT checks that the pair agrees,
	 * so change both together. The "login" path must match the servlet mapping.
	 */
	Boolean validateUserByUuid(String uuid, String host, int port, String protocol)
			throws BusinessLogicException, ServiceConnectException, ServiceInternalException;

	VersionInfoModel getVersionInfo() throws BusinessLogicException, ServiceConnectException, ServiceInternalException;

	void saveLocaleSession(String locale) throws BusinessLogicException;

	/**
	 * Whether the server name (of a proxy) can be resolved.
	 */
	Boolean ValidateServerName(String serverName) throws BusinessLogicException, ServiceConnectException,
			ServiceInternalException;

	/**
	 * @return the vendor's result code for the bucket name; 0 when it may be used
	 */
	Long validateBucketName(String bucketName, boolean isCompatible) throws BusinessLogicException,
			ServiceConnectException, ServiceInternalException;

	/**
	 * @return the vendor's result code for the container name; 0 when it may be used
	 */
	Long validateBucketNameForAzure(String bucketName, boolean isCompatible) throws BusinessLogicException,
			ServiceConnectException, ServiceInternalException;
}
