package com.ca.mimenex.edge.app.base.webservice.standin;

import com.ca.arcflash.webservice.data.PM.AutoUpdateSettings;
import com.ca.arcflash.webservice.data.PM.PMResponse;
import com.ca.arcflash.webservice.edge.license.BundledLicense;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.IEdgeApmForD2D;
import com.ca.mimenex.edge.app.base.webservice.IEdgeApmForEdge;
import com.ca.mimenex.edge.app.base.webservice.IEdgeCommonService;
import com.ca.mimenex.edge.app.base.webservice.IEdgeConfigurationService;
import com.ca.mimenex.edge.app.base.webservice.ILicenseService;
import com.ca.mimenex.edge.app.base.webservice.IMSPService;
import com.ca.mimenex.edge.app.base.webservice.contract.apm.ApmResponse;
import com.ca.mimenex.edge.app.base.webservice.contract.apm.PatchInfoEdge;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Account;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeAppInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgePreferenceConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeVersionInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ExternalLinks;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.CmInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DBConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.PreferenceConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.license.LicenseNodePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.license.LicensedNodeInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.license.bundled.LicenseInformation;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailTemplateSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.msp.webservice.contract.Customer;
import com.ca.mimenex.edge.app.msp.webservice.contract.CustomerDetail;
import com.ca.mimenex.edge.app.msp.webservice.contract.CustomerPagingConfig;
import com.ca.mimenex.edge.app.msp.webservice.contract.PlanPagingConfig;
import com.mimenex.edge.rbac.model.Permission;
import com.mimenex.edge.rbac.model.Role;
import com.mimenex.edge.rbac.webservice.IRBACService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ConsoleArea extends DestinationArea implements IEdgeCommonService, IEdgeConfigurationService, ILicenseService, IMSPService, IRBACService, IEdgeApmForD2D, IEdgeApmForEdge {

	// IEdgeCommonService
	@Override
	public void ApplianceFactoryReset(boolean preserve, boolean autoReboot) throws EdgeServiceFault {
	}

	@Override
	public EdgeAppInfo getAppInformation() throws EdgeServiceFault {
		return null;
	}

	@Override
	public String getConsoleHostName() throws EdgeServiceFault {
		return null;
	}

	@Override
	public ExternalLinks getExternalLinksForInternal(String language, String country) throws EdgeServiceFault {
		return null;
	}

	@Override
	public EdgePreferenceConfigInfo getPreferenceInformation() throws EdgeServiceFault {
		return null;
	}

	@Override
	public EdgeVersionInfo getVersionInformation() throws EdgeServiceFault {
		return null;
	}

	@Override
	public Boolean IsApplianceNotConfig(String c_domain, String c_userName, String c_password) throws EdgeServiceFault {
		return Boolean.FALSE;
	}

	@Override
	public HashMap<String, String> getNotifications() throws EdgeServiceFault {
		return new HashMap<String, String>();
	}

	// IEdgeConfigurationService
	@Override
	public void deleteEmailServerTemplateSetting(int featureId) throws EdgeServiceFault {
	}

	@Override
	public CmInfo getCmConfiguration() throws EdgeServiceFault {
		return null;
	}

	@Override
	public DBConfigInfo getDatabaseConfiguration() throws EdgeServiceFault {
		return null;
	}

	@Override
	public DeployD2DSettings getDeployD2DSettings() throws EdgeServiceFault {
		return null;
	}

	@Override
	public Account getEdgeAccount() throws EdgeServiceFault {
		return null;
	}

	@Override
	public EmailServerSetting getEmailServerSetting() throws EdgeServiceFault {
		return null;
	}

	@Override
	public EmailServerSetting getEmailServerTemplateSetting(int featureId) throws EdgeServiceFault {
		return null;
	}

	@Override
	public EmailTemplateSetting getEmailTemplateSetting(int featureId) throws EdgeServiceFault {
		return null;
	}

	@Override
	public PreferenceConfigInfo getPreferenceConfiguration() throws EdgeServiceFault {
		return null;
	}

	@Override
	public void saveDeployD2DSettings(DeployD2DSettings settings) throws EdgeServiceFault {
	}

	@Override
	public void saveEdgeAccount(Account account) throws EdgeServiceFault {
	}

	@Override
	public void saveEmailServerTemplateSetting(EmailServerSetting setting) throws EdgeServiceFault {
	}

	@Override
	public void saveEmailTemplateSetting(EmailTemplateSetting setting) throws EdgeServiceFault {
	}

	@Override
	public void setCmConfiguration(CmInfo cmInfo) throws EdgeServiceFault {
	}

	@Override
	public void setDatabaseConfiguration(DBConfigInfo dbConfig) throws EdgeServiceFault {
	}

	@Override
	public void setDatabaseConfigurationWithSchemaCreation(DBConfigInfo dbConfig, boolean needCreateDbSchema) throws EdgeServiceFault {
	}

	@Override
	public boolean testEmailServerTemplateSetting(EmailServerSetting setting) throws EdgeServiceFault {
		return false;
	}

	@Override
	public Boolean testSQLServer(String serverName, String instance, int port, String userName, String password) throws EdgeServiceFault {
		return Boolean.FALSE;
	}

	// ILicenseService
	@Override
	public List<LicenseInformation> getLicenses() throws EdgeServiceFault {
		return new ArrayList<LicenseInformation>();
	}

	@Override
	public PagingResult<LicensedNodeInfo> getNodesByLicense(BundledLicense bundle, boolean forBundleLic, LicenseNodePagingConfig pageConfig) throws EdgeServiceFault {
		return StandInStore.page(new ArrayList<LicensedNodeInfo>(), null);
	}

	@Override
	public int addLicense(String licenseKey) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public void releaseNodeFromLicense(BundledLicense bundle, List<LicensedNodeInfo> nodes) throws EdgeServiceFault {
	}

	@Override
	public List<LicenseInformation> getNceLicenses() throws EdgeServiceFault {
		return new ArrayList<LicenseInformation>();
	}

	@Override
	public PagingResult<LicensedNodeInfo> getNodesOfNceLicense(LicenseNodePagingConfig pageConfig) throws EdgeServiceFault {
		return StandInStore.page(new ArrayList<LicensedNodeInfo>(), null);
	}

	// IMSPService
	@Override
	public PagingResult<CustomerDetail> getCustomers(CustomerPagingConfig loadConfig) throws EdgeServiceFault {
		return StandInStore.page(new ArrayList<CustomerDetail>(), null);
	}

	@Override
	public int addCustomer(Customer customer) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public int modifyCustomer(Customer customer) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public void deleteCustomers(List<Integer> customerIDList) throws EdgeServiceFault {
	}

	@Override
	public PagingResult<PolicyInfo> getAvailableMspPlans(int customerID, PlanPagingConfig pageConfig) throws EdgeServiceFault {
		return StandInStore.page(new ArrayList<PolicyInfo>(), null);
	}

	@Override
	public void assignMspPlans(int customerID, List<Integer> planIDList) throws EdgeServiceFault {
	}

	@Override
	public List<String> getWindowsLocalUsers() throws EdgeServiceFault {
		return new ArrayList<String>();
	}

	// IRBACService
	@Override
	public List<Permission> getUserAllPermissions(String username) throws EdgeServiceFault {
		return new ArrayList<Permission>();
	}

	@Override
	public List<Role> getUserAllRoles(String username) throws EdgeServiceFault {
		return new ArrayList<Role>();
	}

	// IEdgeApmForD2D
	@Override
	public PMResponse SubmitAPMRequestD2D(int arg0) throws EdgeServiceFault {
		return null;
	}

	// IEdgeApmForEdge
	@Override
	public ApmResponse[] checkUpdateEdge() throws EdgeServiceFault {
		return new ApmResponse[0];
	}

	@Override
	public AutoUpdateSettings GetEdgeUpdateSettings() throws EdgeServiceFault {
		return null;
	}

	@Override
	public PatchInfoEdge[] getPatchInfoesEdge() throws EdgeServiceFault {
		return new PatchInfoEdge[0];
	}

	@Override
	public int installPatchEdge() throws EdgeServiceFault {
		return 0;
	}

	@Override
	public void SetEdgeUpdateSettings(AutoUpdateSettings model) throws EdgeServiceFault {
	}

	@Override
	public AutoUpdateSettings testDownloadServerConnnectionEdge(AutoUpdateSettings model) throws EdgeServiceFault {
		return null;
	}

}
