/*
 * Asynchronous mirror of ConfigurationService that browser code gets from
 * ComponentConfiguration.getService, whose proxy GWT.create builds. Every call returns at once and
 * reports its result, or a server-side ClientException, to the AsyncCallback passed last; methods
 * that return nothing on the server use AsyncCallback<Void>. The method order differs from
 * ConfigurationService, which GWT allows because it pairs the methods by name and parameter types.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration;

import com.ca.arcflash.webservice.data.PM.AutoUpdateSettings;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Account;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.CmInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DBConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.PreferenceConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailTemplateSetting;
import com.google.gwt.user.client.rpc.AsyncCallback;

public interface ConfigurationServiceAsync
{
    public void getPreferenceConfiguration(AsyncCallback<PreferenceConfigInfo> callback);

    public void getDatabaseConfiguration(AsyncCallback<DBConfigInfo> callback);

    /**
     * A Void callback receives null in onSuccess once the server call completes, and failures go
     * to onFailure.
     */
    public void setDatabaseConfiguration(DBConfigInfo dbConfig, AsyncCallback<Void> callback);

    public void testSQLServer(String hostName, String instanceName, int port, String username, String password, AsyncCallback<Boolean> callback);
        
    public void setEdgeUpdateSettings(AutoUpdateSettings autoUpdateSettings, AsyncCallback<Void> callback);
        
    public void getEdgeUpdateSettings(AsyncCallback<AutoUpdateSettings> callback);

    public void testDownloadServerConnnectionEdge(AutoUpdateSettings setting, AsyncCallback<AutoUpdateSettings> callback);

    public void setDatabaseConfigurationWithSchemaCreation(DBConfigInfo dbConfig, boolean createSchema, AsyncCallback<Void> callback);

    public void getEmailServerTemplateSetting(int nodeid,AsyncCallback<EmailServerSetting> callback);

    public void getEmailServerSetting(AsyncCallback<EmailServerSetting> callback);

    public void deleteEmailServerTemplateSetting(int nodeId,AsyncCallback<Void> callback);

    public  void saveEmailServerTemplateSetting(EmailServerSetting emailSetting,AsyncCallback<Void> callback);

    public void saveEmailTemplateSetting(EmailTemplateSetting emailSetting,AsyncCallback<Void> callback);

    public void getEmailTemplateSetting(int nodeid,AsyncCallback<EmailTemplateSetting> callback);

    public void getEdgeAccount(AsyncCallback<Account> callback);

    public void saveEdgeAccount(Account account, AsyncCallback<Void>  asyncCallback);

    public void getDeployD2DSettings(AsyncCallback<DeployD2DSettings> callback);

    public void saveDeployD2DSettings(DeployD2DSettings settings, AsyncCallback<Void> asyncCallback);

    public void testEmailServerTemplateSetting(EmailServerSetting testemail, AsyncCallback<Boolean> callback);

    /**
     * Unlike the other methods here, this one and setCmConfiguration also declare ClientException,
     * so a call site may have to handle it at compile time; failures on the server still arrive
     * through onFailure.
     */
    public void getCmConfiguration(AsyncCallback<CmInfo> callback) throws ClientException;

    public void setCmConfiguration(CmInfo cmInfo, AsyncCallback<Void> callback) throws ClientException;

    public void getConfigurationParam(int paramId, AsyncCallback<String> callback);

    /**
     * Spelled inserOrUpdateConfigurationParam exactly as in ConfigurationService, because GWT
     * pairs the two by name; renaming only one of them leaves GWT unable to pair them.
     */
    public void inserOrUpdateConfigurationParam(int paramId, String paramName, String paramValue, AsyncCallback<Void> callback);

    /**
     * Takes the same int id that getConfigurationParam and inserOrUpdateConfigurationParam use.
     */
    public void deleteConfigurationParam(int id, AsyncCallback<Void> callback);
}
