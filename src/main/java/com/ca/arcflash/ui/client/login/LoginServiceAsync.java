/*
 * Callback form of LoginService for GWT RPC. Each method takes the same arguments plus an
 * AsyncCallback typed by the synchronous method's result, e.g. Long for the two bucket checks and
 * Void for saveLocaleSession.
 */
package com.ca.arcflash.ui.client.login;

import com.ca.arcflash.ui.client.model.VersionInfoModel;
import com.google.gwt.user.client.rpc.AsyncCallback;

public interface LoginServiceAsync {

	void validateUserByUuid(String uuid, String host, int port, String protocol, AsyncCallback<Boolean> callback);

	void getVersionInfo(AsyncCallback<VersionInfoModel> callback);

	void saveLocaleSession(String locale, AsyncCallback<Void> callback);

	void ValidateServerName(String serverName, AsyncCallback<Boolean> callback);

	void validateBucketName(String bucketName, boolean isCompatible, AsyncCallback<Long> callback);

	void validateBucketNameForAzure(String bucketName, boolean isCompatible, AsyncCallback<Long> callback);
}
