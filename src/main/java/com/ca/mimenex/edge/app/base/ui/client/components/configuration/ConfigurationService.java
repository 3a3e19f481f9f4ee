/*
 * Synchronous GWT RPC contract for the configuration service at the module-relative path
 * service/configuration. It covers preferences, database connection settings and a SQL Server
 * test, email server and template settings per node, automatic update settings, the account,
 * deployment settings, CM settings and generic configuration parameters keyed by id. Each method
 * needs a match in ConfigurationServiceAsync with the same name, the same parameter types and a
 * trailing callback; server errors reach the client as ClientException through that callback.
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
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

@RemoteServiceRelativePath("service/configuration")
public interface ConfigurationService extends RemoteService
{
    public PreferenceConfigInfo getPreferenceConfiguration() throws ClientException;

    public DBConfigInfo getDatabaseConfiguration() throws ClientException;

    public void setDatabaseConfiguration(DBConfigInfo dbConfig) throws ClientException;

    public Boolean testSQLServer(String hostName, String instanceName, int port, String username, String password) throws ClientException;
    
    /**
     * Keyed by node id, whereas getEmailServerSetting below takes no id;
     * deleteEmailServerTemplateSetting takes the same kind of id.
     */
    public EmailServerSetting getEmailServerTemplateSetting(int nodeid) throws ClientException;
    
    public EmailServerSetting getEmailServerSetting() throws ClientException;

    public void deleteEmailServerTemplateSetting(int nodeId) throws ClientException;

    public void saveEmailServerTemplateSetting(EmailServerSetting emailSetting) throws ClientException;

    public boolean testEmailServerTemplateSetting(EmailServerSetting testemail) throws ClientException;

    public EmailTemplateSetting getEmailTemplateSetting(int nodeid) throws ClientException;

    public void saveEmailTemplateSetting(EmailTemplateSetting emailSetting) throws ClientException;

    public void setEdgeUpdateSettings(AutoUpdateSettings autoUpdateSettings) throws ClientException;

    public AutoUpdateSettings getEdgeUpdateSettings() throws ClientException;

    /**
     * Takes and returns AutoUpdateSettings rather than a boolean, so the test result is delivered
     * as a settings object; the name's exact spelling must be kept in the async mirror.
     */
    public AutoUpdateSettings testDownloadServerConnnectionEdge(AutoUpdateSettings setting) throws ClientException;

    /**
     * Takes the same DBConfigInfo as setDatabaseConfiguration plus a createSchema flag that is
     * passed to the server.
     */
    public void setDatabaseConfigurationWithSchemaCreation(DBConfigInfo dbConfig, boolean createSchema) throws ClientException;

    public Account getEdgeAccount() throws ClientException;

    public void saveEdgeAccount(Account account) throws ClientException;

    public DeployD2DSettings getDeployD2DSettings() throws ClientException;

    public void saveDeployD2DSettings(DeployD2DSettings settings) throws ClientException;

    public CmInfo getCmConfiguration() throws ClientException;

    public void setCmConfiguration(CmInfo cmInfo) throws ClientException;

    public String getConfigurationParam(int paramId) throws ClientException;

    /**
     * Writes a parameter by id along with its name and value; getConfigurationParam and
     * deleteConfigurationParam take the same int id.
     */
    public void inserOrUpdateConfigurationParam(int paramId, String paramName, String paramValue) throws ClientException;

    public void deleteConfigurationParam(int id) throws ClientException;
}
