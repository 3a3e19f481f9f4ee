/*
 * Declares the console configuration operations that IEdgeService inherits. Most settings come as
 * a get and a save or set over one type, such as DeployD2DSettings, Account, CmInfo and
 * DBConfigInfo, so a caller can read a value, change it and write it back. E-mail server template
 * and e-mail template settings are read by an int featureId.
 */
package com.ca.mimenex.edge.app.base.webservice;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Account;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.CmInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DBConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.PreferenceConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailTemplateSetting;

/**
 * Back-end web service methods for the console settings: database, e-mail, account, agent deployment.
 */
public interface IEdgeConfigurationService {

	/**
	 * Removes the server template setting for one featureId, the same key that
	 * getEmailServerTemplateSetting takes.
	 */
	void deleteEmailServerTemplateSetting(int featureId) throws EdgeServiceFault;

	CmInfo getCmConfiguration() throws EdgeServiceFault;

	DBConfigInfo getDatabaseConfiguration() throws EdgeServiceFault;

	DeployD2DSettings getDeployD2DSettings() throws EdgeServiceFault;

	Account getEdgeAccount() throws EdgeServiceFault;

	EmailServerSetting getEmailServerSetting() throws EdgeServiceFault;

	EmailServerSetting getEmailServerTemplateSetting(int featureId) throws EdgeServiceFault;

	EmailTemplateSetting getEmailTemplateSetting(int featureId) throws EdgeServiceFault;

	PreferenceConfigInfo getPreferenceConfiguration() throws EdgeServiceFault;

	void saveDeployD2DSettings(DeployD2DSettings settings) throws EdgeServiceFault;

	void saveEdgeAccount(Account account) throws EdgeServiceFault;

	void saveEmailServerTemplateSetting(EmailServerSetting setting) throws EdgeServiceFault;

	void saveEmailTemplateSetting(EmailTemplateSetting setting) throws EdgeServiceFault;

	void setCmConfiguration(CmInfo cmInfo) throws EdgeServiceFault;

	void setDatabaseConfiguration(DBConfigInfo dbConfig) throws EdgeServiceFault;

	/**
	 * Takes the same DBConfigInfo as setDatabaseConfiguration plus a needCreateDbSchema flag.
	 */
	void setDatabaseConfigurationWithSchemaCreation(DBConfigInfo dbConfig, boolean needCreateDbSchema) throws EdgeServiceFault;

	boolean testEmailServerTemplateSetting(EmailServerSetting setting) throws EdgeServiceFault;

	/**
	 * Takes the server, instance, port and credentials as plain values rather than a DBConfigInfo.
	 * The boxed Boolean result can hold null.
	 */
	Boolean testSQLServer(String serverName, String instance, int port, String userName, String password) throws EdgeServiceFault;
}
