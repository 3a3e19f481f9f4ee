/*
 * Keeps settings in StandInStore under text keys such as "emailServer." plus a feature id or
 * "customer." plus an id. Each getter builds defaults when nothing is stored, and the delete
 * methods store null under the key. Actions that would change the server, such as a factory reset,
 * an update check or a patch install, only record a job through StandInStore.recordJob.
 */
package com.ca.mimenex.edge.app.base.webservice.standin;

import java.beans.Introspector;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.arcflash.webservice.data.PM.AutoUpdateSettings;
import com.ca.arcflash.webservice.data.PM.ProxySettings;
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
import com.ca.mimenex.edge.app.base.webservice.contract.apm.EdgePatchType;
import com.ca.mimenex.edge.app.base.webservice.contract.apm.PatchInfoEdge;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Account;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ApplianceUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeAppInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgePreferenceConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeVersionInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ExternalLinks;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.CmInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DBConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DBConnectionPoolConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.PreferenceConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.license.LicenseNodePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.license.LicensedNodeInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.license.bundled.LicenseInformation;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailTemplateSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;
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
import java.util.Properties;

/**
 * Stand-in for the management server (stubs/): the console settings, version, licence,
 * customer, user and update methods of the back-end web service. Settings are kept in
 * StandInStore. It holds no licence: it lists none and refuses every key. The one user it knows
 * is the account of backend-stub.properties, the console's administrator, with every permission.
 */
public abstract class ConsoleArea extends DestinationArea implements IEdgeCommonService, IEdgeConfigurationService, ILicenseService, IMSPService, IRBACService, IEdgeApmForD2D, IEdgeApmForEdge {

	// IEdgeCommonService
	@Override
	public void ApplianceFactoryReset(boolean preserve, boolean autoReboot) throws EdgeServiceFault {
		// Both arguments are ignored: nothing is reset, and only a job entry is recorded.
		StandInStore.recordJob(Module.Common, "Reset the appliance to its factory settings", 0, null, NodeArea.OTHER_JOB);
	}

	@Override
	public EdgeAppInfo getAppInformation() throws EdgeServiceFault {
		EdgeAppInfo info = new EdgeAppInfo();
		info.setAppHostName(StandInSettings.getHost());
		info.setVersion(getVersionInformation());
		return info;
	}

	@Override
	public String getConsoleHostName() throws EdgeServiceFault {
		return StandInSettings.getHost();
	}

	@Override
	public ExternalLinks getExternalLinksForInternal(String language, String country) throws EdgeServiceFault {
		// No online help here: every link opens the help page of the settings file, its topic as the fragment.
		ExternalLinks links = new ExternalLinks();
		try {
			for (Method setter : ExternalLinks.class.getMethods()) {
				if (setter.getName().startsWith("set") && Arrays.equals(setter.getParameterTypes(), new Class<?>[] { String.class })) {
					// Each one-String setter gets the help page plus its property name; for
					// example, a setter setFooLink would receive helpPage + "#fooLink".
					setter.invoke(links, StandInSettings.get("helpPage") + "#" + Introspector.decapitalize(setter.getName().substring(3)));
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return links;
	}

	@Override
	public EdgePreferenceConfigInfo getPreferenceInformation() throws EdgeServiceFault {
		// The console's own preferences: no social-network or video links, node delete settings shown.
		EdgePreferenceConfigInfo info = new EdgePreferenceConfigInfo();
		info.setSocialNetworking("0");
		info.setVideoTag("0");
		info.setShowNodeDeleteConfigureUI(true);
		return info;
	}

	/**
	 * The time zone in the JSON form the console's client reads: id, standard offset in minutes,
	 * names; no daylight-saving transitions.
	 */
	private static String timeZoneJson(TimeZone zone) {
		return "{\"id\":\"" + zone.getID() + "\",\"std_offset\":" + zone.getRawOffset() / 60000
				+ ",\"names\":[\"" + zone.getDisplayName(false, TimeZone.SHORT, Locale.ENGLISH) + "\",\""
				+ zone.getDisplayName(false, TimeZone.LONG, Locale.ENGLISH) + "\"],\"transitions\":[]}";
	}

	@Override
	public EdgeVersionInfo getVersionInformation() throws EdgeServiceFault {
		EdgeVersionInfo info = new EdgeVersionInfo();
		info.setVersionString(StandInSettings.get("version"));
		TimeZone zone = TimeZone.getDefault();
		info.setTimeZoneID(timeZoneJson(zone));
		info.setTimeZoneOffset(zone.getOffset(System.currentTimeMillis()));
		info.setLanguage(Locale.getDefault().getLanguage());
		info.setCountry(Locale.getDefault().getCountry());
		return info;
	}

	@Override
	public Boolean IsApplianceNotConfig(String c_domain, String c_userName, String c_password) throws EdgeServiceFault {
		// With the setting "appliance" on, this is the back end of an appliance: it shares the
		// appliance settings file with the console, and the appliance needs its configuration
		// until the wizard marks that file finished.
		if (!Boolean.parseBoolean(StandInSettings.get("appliance"))) {
			return Boolean.FALSE;
		}
		try {
			if (!ApplianceUtils.isAppliance()) {
				writeFactoryApplianceSetting();
			}
			return !ApplianceUtils.applianceConfigFinished();
		} catch (IOException e) {
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.Common_Service_General, e.getMessage());
		}
	}

	/** The appliance's own folders and sizes, which its configuration wizard offers. */
	private static final String[] APPLIANCE_FACTORY_SETTINGS = { "backupDestination", "dataDestination", "indexDestination",
			"hashDestination", "hashDestinationOnSSD", "concurrentActiveNodes", "deduplicationBlockSize", "hashMemoryAllocation" };

	/** Writes the appliance settings file as the appliance leaves the factory: its wizard not run. */
	private static void writeFactoryApplianceSetting() throws IOException {
		Properties factory = new Properties();
		for (String name : APPLIANCE_FACTORY_SETTINGS) {
			String value = StandInSettings.get("appliance." + name);
			if (value != null) {
				factory.setProperty(name, value);
			}
		}
		OutputStream out = new FileOutputStream(ApplianceUtils.getSettingFile());
		try {
			factory.store(out, null);
		} finally {
			out.close();
		}
	}

	@Override
	public HashMap<String, String> getNotifications() throws EdgeServiceFault {
		return new HashMap<String, String>();
	}

	// IEdgeConfigurationService
	@Override
	public void deleteEmailServerTemplateSetting(int featureId) throws EdgeServiceFault {
		StandInStore.setting("emailServer." + featureId, null);
	}

	@Override
	public CmInfo getCmConfiguration() throws EdgeServiceFault {
		CmInfo info = StandInStore.setting("cm");
		return info != null ? info : new CmInfo();
	}

	@Override
	public DBConfigInfo getDatabaseConfiguration() throws EdgeServiceFault {
		DBConfigInfo config = StandInStore.setting("database");
		if (config == null) {
			// The default instance on this machine, its port found by itself, Windows sign-in.
			config = new DBConfigInfo();
			config.setSqlServer(StandInSettings.getHost());
			config.setInstance("");
			config.setServerPort(-1);
			config.setAuthentication(DBConfigInfo.AuthenticationType.WindowsAuthentication);
			DBConnectionPoolConfig pool = new DBConnectionPoolConfig();
			pool.setMinConnections(1);
			pool.setMaxConnections(20);
			config.setDbConnPoolConfig(pool);
		}
		return config;
	}

	@Override
	public DeployD2DSettings getDeployD2DSettings() throws EdgeServiceFault {
		DeployD2DSettings settings = StandInStore.setting("deployD2D");
		if (settings == null) {
			settings = DeployD2DSettings.getDefaultSettings();
			String installPath = StandInSettings.get("deploy.installPath");
			if (installPath != null) {
				settings.setInstallPath(installPath);
			}
		}
		return settings;
	}

	@Override
	public Account getEdgeAccount() throws EdgeServiceFault {
		Account account = StandInStore.setting("edgeAccount");
		if (account == null) {
			account = new Account();
			account.setUsername(StandInSettings.getUser());
			account.setDomain(StandInSettings.getDomain());
		}
		return account;
	}

	@Override
	public EmailServerSetting getEmailServerSetting() throws EdgeServiceFault {
		return getEmailServerTemplateSetting(0);
	}

	@Override
	public EmailServerSetting getEmailServerTemplateSetting(int featureId) throws EdgeServiceFault {
		EmailServerSetting setting = StandInStore.setting("emailServer." + featureId);
		if (setting == null) {
			// No mail server yet: another server on the SMTP port, no sign-in, no proxy.
			setting = new EmailServerSetting();
			setting.setMail_server(EmailServerSetting.EmailService.Other);
			setting.setSmtp("");
			setting.setPort(25);
			setting.setTemplateSetting(getEmailTemplateSetting(featureId));
		}
		return setting;
	}

	@Override
	public EmailTemplateSetting getEmailTemplateSetting(int featureId) throws EdgeServiceFault {
		EmailTemplateSetting setting = StandInStore.setting("emailTemplate." + featureId);
		if (setting == null) {
			setting = new EmailTemplateSetting();
			setting.setFeature_Id(featureId);
			setting.setHtml_flag((short) 1);
			setting.setSubject("");
			setting.setContent("");
			setting.setFrom_addrs("");
			setting.setRecipients("");
		}
		return setting;
	}

	@Override
	public PreferenceConfigInfo getPreferenceConfiguration() throws EdgeServiceFault {
		PreferenceConfigInfo preference = StandInStore.setting("preference");
		if (preference == null) {
			// Nothing saved yet: the lists page by 50 rows, as the console's own default.
			preference = new PreferenceConfigInfo();
			preference.setPageSize(50);
		}
		return preference;
	}

	@Override
	public void saveDeployD2DSettings(DeployD2DSettings settings) throws EdgeServiceFault {
		StandInStore.setting("deployD2D", settings);
	}

	@Override
	public void saveEdgeAccount(Account account) throws EdgeServiceFault {
		StandInStore.setting("edgeAccount", account);
	}

	@Override
	public void saveEmailServerTemplateSetting(EmailServerSetting setting) throws EdgeServiceFault {
		StandInStore.setting("emailServer." + (setting.getTemplateSetting() == null ? 0 : setting.getTemplateSetting().getFeature_Id()), setting);
	}

	@Override
	public void saveEmailTemplateSetting(EmailTemplateSetting setting) throws EdgeServiceFault {
		StandInStore.setting("emailTemplate." + setting.getFeature_Id(), setting);
	}

	@Override
	public void setCmConfiguration(CmInfo cmInfo) throws EdgeServiceFault {
		StandInStore.setting("cm", cmInfo);
	}

	@Override
	public void setDatabaseConfiguration(DBConfigInfo dbConfig) throws EdgeServiceFault {
		StandInStore.setting("database", dbConfig);
	}

	@Override
	public void setDatabaseConfigurationWithSchemaCreation(DBConfigInfo dbConfig, boolean needCreateDbSchema) throws EdgeServiceFault {
		// The schema flag is ignored: only the configuration is stored, and no schema is created.
		StandInStore.setting("database", dbConfig);
	}

	@Override
	public boolean testEmailServerTemplateSetting(EmailServerSetting setting) throws EdgeServiceFault {
		StandInStore.recordJob(Module.ReportEmail, "Send a test e-mail", 0, null, NodeArea.OTHER_JOB);
		int port = setting.getPort() == null ? 25 : setting.getPort();
		// The console reads only whether the call fails: an unreachable server is a fault it shows.
		if (!reachable(setting.getSmtp(), port)) {
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.Configuration_GL_ERROR, "The mail server " + setting.getSmtp() + " cannot be reached on port " + port + ".");
		}
		return true;
	}

	@Override
	public Boolean testSQLServer(String serverName, String instance, int port, String userName, String password) throws EdgeServiceFault {
		// -1 is auto detect: the SQL server's default port.
		return reachable(serverName, port == -1 ? 1433 : port);
	}

	/** Whether a connection to the port of the host is accepted within a few seconds. */
	private static boolean reachable(String host, int port) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host, port), 3000);
			return true;
		} catch (IOException | IllegalArgumentException e) {
			return false;
		}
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
		StandInStore.log(Severity.Error, Module.Common, 0, null, "A licence key was refused: the back-end stand-in holds no licences.");
		return LICENSE_KEY_REFUSED;
	}

	/** The answer to a key that is not a valid licence; the console shows it as a bad licence. */
	private static final int LICENSE_KEY_REFUSED = 3;

	@Override
	public void releaseNodeFromLicense(BundledLicense bundle, List<LicensedNodeInfo> nodes) throws EdgeServiceFault {
		throw EdgeServiceFault.getFault(EdgeServiceErrorCode.Common_Service_General, "The back-end stand-in holds no licences.");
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
		List<CustomerDetail> customers = new ArrayList<CustomerDetail>();
		for (Customer customer : this.<Customer>settingsOf("customer.")) {
			CustomerDetail detail = new CustomerDetail();
			detail.setCustomer(customer);
			detail.setId(customer.getId());
			detail.setDescription(customer.getDescription());
			List<PolicyInfo> plans = new ArrayList<PolicyInfo>();
			List<Integer> planIds = StandInStore.setting("customerPlans." + customer.getId());
			for (Integer planId : planIds == null ? new ArrayList<Integer>() : planIds) {
				if (StandInStore.plans.containsKey(planId)) {
					plans.add(toPolicyInfo(StandInStore.plans.get(planId)));
				}
			}
			detail.setPlans(plans);
			customers.add(detail);
		}
		// loadConfig is ignored: all customers are passed on with a null paging config.
		return StandInStore.page(customers, null);
	}

	@Override
	public int addCustomer(Customer customer) throws EdgeServiceFault {
		// 0 tells the console that the account is already held.
		for (Customer kept : this.<Customer>settingsOf("customer.")) {
			// Names are compared case aside, so "Sales" and "SALES" count as one account, and the
			// second add returns 0.
			if (kept.getName() != null && kept.getName().equalsIgnoreCase(customer.getName())) {
				return 0;
			}
		}
		int id = StandInStore.nextId();
		customer.setId(id);
		StandInStore.setting("customer." + id, customer);
		return id;
	}

	@Override
	public int modifyCustomer(Customer customer) throws EdgeServiceFault {
		StandInStore.setting("customer." + customer.getId(), customer);
		return customer.getId();
	}

	@Override
	public void deleteCustomers(List<Integer> customerIDList) throws EdgeServiceFault {
		for (Integer id : customerIDList) {
			StandInStore.setting("customer." + id, null);
			StandInStore.setting("customerPlans." + id, null);
		}
	}

	/**
	 * customerID and pageConfig are ignored: plans assigned to any customer are left out.
	 */
	@Override
	public PagingResult<PolicyInfo> getAvailableMspPlans(int customerID, PlanPagingConfig pageConfig) throws EdgeServiceFault {
		// The plans no customer has yet; the console lists the customer's own plans beside them.
		List<Integer> assigned = new ArrayList<Integer>();
		for (List<Integer> planIds : this.<List<Integer>>settingsOf("customerPlans.")) {
			assigned.addAll(planIds);
		}
		List<PolicyInfo> plans = new ArrayList<PolicyInfo>();
		for (UnifiedPolicy plan : StandInStore.plans.values()) {
			if (!assigned.contains(plan.getId())) {
				plans.add(toPolicyInfo(plan));
			}
		}
		return StandInStore.page(plans, null);
	}

	@Override
	public void assignMspPlans(int customerID, List<Integer> planIDList) throws EdgeServiceFault {
		StandInStore.setting("customerPlans." + customerID, new ArrayList<Integer>(planIDList));
	}

	@Override
	public List<String> getWindowsLocalUsers() throws EdgeServiceFault {
		// The one local account this machine is known by: the console's own.
		List<String> users = new ArrayList<String>();
		if (StandInSettings.getUser() != null) {
			users.add(StandInSettings.getUser());
		}
		return users;
	}

	// IRBACService
	@Override
	public List<Permission> getUserAllPermissions(String username) throws EdgeServiceFault {
		List<Permission> permissions = new ArrayList<Permission>();
		if (isConsoleUser(username)) {
			for (PermissionIdentity identity : PermissionIdentity.values()) {
				permissions.add(new Permission(identity));
			}
		}
		return permissions;
	}

	@Override
	public List<Role> getUserAllRoles(String username) throws EdgeServiceFault {
		List<Role> roles = new ArrayList<Role>();
		if (isConsoleUser(username)) {
			Role role = new Role();
			role.setPermissions(getUserAllPermissions(username));
			roles.add(role);
		}
		return roles;
	}

	// IEdgeApmForD2D
	@Override
	public PMResponse SubmitAPMRequestD2D(int arg0) throws EdgeServiceFault {
		StandInStore.recordJob(Module.D2DAPM, "Check for agent updates", 0, null, NodeArea.OTHER_JOB);
		return new PMResponse();
	}

	// IEdgeApmForEdge
	@Override
	public ApmResponse[] checkUpdateEdge() throws EdgeServiceFault {
		// No update server here: the check of the console's patch type succeeds and finds none.
		ApmResponse response = new ApmResponse();
		response.setPatchType(EdgePatchType.PATCH_CM);
		return new ApmResponse[] { response };
	}

	@Override
	public AutoUpdateSettings GetEdgeUpdateSettings() throws EdgeServiceFault {
		AutoUpdateSettings settings = StandInStore.setting("updateSettings");
		if (settings == null) {
			// The defaults: the default download server, reached with no proxy.
			settings = new AutoUpdateSettings();
			settings.setproxySettings(new ProxySettings());
		}
		return settings;
	}

	@Override
	public PatchInfoEdge[] getPatchInfoesEdge() throws EdgeServiceFault {
		return new PatchInfoEdge[0];
	}

	@Override
	public int installPatchEdge() throws EdgeServiceFault {
		StandInStore.recordJob(Module.EdgeAPM, "Install the console update", 0, null, NodeArea.OTHER_JOB);
		return 0;
	}

	@Override
	public void SetEdgeUpdateSettings(AutoUpdateSettings model) throws EdgeServiceFault {
		StandInStore.setting("updateSettings", model);
	}

	@Override
	public AutoUpdateSettings testDownloadServerConnnectionEdge(AutoUpdateSettings model) throws EdgeServiceFault {
		// No download server can be reached from here: the settings come back as they were sent.
		return model;
	}


	/** Whether the name is the one user of the settings file, with or without its domain. */
	private static boolean isConsoleUser(String username) {
		if (username == null || StandInSettings.getUser() == null) {
			return false;
		}
		// Only the part after the last backslash is compared; for example, "CORP\\Admin" is
		// compared as "Admin", and the domain is never checked.
		String name = username.contains("\\") ? username.substring(username.lastIndexOf('\\') + 1) : username;
		return name.equalsIgnoreCase(StandInSettings.getUser());
	}
}
