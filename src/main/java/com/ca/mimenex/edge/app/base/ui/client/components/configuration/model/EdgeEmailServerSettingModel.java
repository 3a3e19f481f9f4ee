/*
 * Client-side model of mail server settings, kept in the BaseModelData property map under string
 * keys. LoadEmailSetting fills the model from a service EmailServerSetting, and toEmailSetting
 * builds one back. contentEqualsOther detects changes. Getters never return null: a missing key
 * reads as false, 0 or an empty string, so an unset field and its default compare equal.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.model;

import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;
import com.extjs.gxt.ui.client.data.BaseModelData;

public class EdgeEmailServerSettingModel extends BaseModelData{
	private static final long serialVersionUID = 6089137821989866214L;

	/**
	 * Mail credentials matter only when mail authentication is on. If both sides have it off,
	 * differing user names or passwords still count as equal. Strings, passwords included, are
	 * compared ignoring case, and ports by int value. Any object that is not this type gives
	 * false.
	 */
	public boolean contentEqualsOther(Object obj) {
		if (obj == null)
			return false;

		boolean authEqual = false;
		if (obj instanceof EdgeEmailServerSettingModel) {
			EdgeEmailServerSettingModel temp = (EdgeEmailServerSettingModel) obj;
			authEqual = isEnableMailAuth() == temp.isEnableMailAuth();
			if (authEqual) {
				if (isEnableMailAuth()) {
					authEqual = stringsAreEqualIgnoreCase(getMailUser(), temp.getMailUser())
							&& stringsAreEqualIgnoreCase(getMailPwd(), temp.getMailPwd());
				} else {
					authEqual = true;
				}
			} else {
				return false;
			}

			// Ports can be unboxed safely here because getSmtpPort falls back to 0 when the key is
			// unset.
			return authEqual && (getMailService() == temp.getMailService())
					&& stringsAreEqualIgnoreCase(getSMTP(), temp.getSMTP()) && (getSmtpPort().intValue() == temp.getSmtpPort().intValue())
					&& (isEnableSsl() == temp.isEnableSsl()) && (isEnableTls() == temp.isEnableTls())
					&& proxiesEqual(temp)&& (isEnableAutoDiscovery() == temp.isEnableAutoDiscovery());
		}
		return false;
	}
	
	/**
	 * A mismatch in either proxy flag means unequal. With the proxy off, nothing else is checked.
	 * With it on, address and port are compared, and username and password only when proxy
	 * authentication is on as well.
	 */
	private boolean proxiesEqual(EdgeEmailServerSettingModel right) {
		if (this.isEnableProxy() == right.isEnableProxy()) {
			if (isEnableProxy()) {
				if (this.isEnableProxyAuth() == right.isEnableProxyAuth()) {
					if (this.isEnableProxyAuth()) {
						return stringsAreEqualIgnoreCase(this.getProxyAddress(), right.getProxyAddress())
								&& this.getProxyPort().intValue() == right.getProxyPort().intValue()
								&& stringsAreEqualIgnoreCase(this.getProxyPassword(), right.getProxyPassword())
								&& stringsAreEqualIgnoreCase(this.getProxyUsername(), right.getProxyUsername());
					} else {
						return stringsAreEqualIgnoreCase(this.getProxyAddress(), right.getProxyAddress())
								&& this.getProxyPort().intValue() == right.getProxyPort().intValue();
					}
				} else {
					return false;
				}
			} else {
				return true;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Null equals only null. Because every getter turns null into an empty string, the null branch
	 * is reached only through direct calls with raw values.
	 */
	private boolean stringsAreEqualIgnoreCase(String source, String dest) {
		if (source == null) {
			if (dest == null) {
				return true;
			}
			return false;
		} else {
			return source.equalsIgnoreCase(dest);
		}
	}
	
	public void setMailService(EmailServerSetting.EmailService mailService) {
		set("MailServiceName", mailService);
	}

	public EmailServerSetting.EmailService getMailService() {
		return (EmailServerSetting.EmailService) get("MailServiceName");
	}

	public void setSmtpPort(Integer port) {
		set("smtpPort", port);
	}

	/**
	 * An unset port reads as 0. A value stored under this key that is not an Integer would make
	 * the cast throw.
	 */
	public Integer getSmtpPort() {
		Object o = get("smtpPort");
		return ((Integer) (o != null ? o : 0));
	}

	public String getMailPwd() {
		Object o = get("MailPassword");
		return ((String) (o != null ? o : ""));
	}

	public void setMailPwd(String mailPwd) {
		set("MailPassword", mailPwd);
	}

	public Boolean isEnableMailAuth() {
		Object o = get("enableMailAuth");
		return ((Boolean) (o != null ? o : false));
	}

	public void setEnableSsl(Boolean b) {
		set("enableSsl", b);
	}

	public Boolean isEnableSsl() {
		Object o = get("enableSsl");
		return ((Boolean) (o != null ? o : false));
	}

	public void setMailUser(String mailUser) {
		set("mailUser", mailUser);
	}

	public String getMailUser() {
		Object o = get("mailUser");
		return (String) (o != null ? o : "");
	}

	public void setEnableTls(Boolean b) {
		set("enableTls", b);
	}

	public Boolean isEnableTls() {
		Object o = get("enableTls");
		return ((Boolean) (o != null ? o : false));
	}

	public void setEnableMailAuth(Boolean b) {
		set("enableMailAuth", b);
	}

	public void setSMTP(String smtp) {
		set("SMTP", smtp);
	}

	public String getSMTP() {
		Object o = get("SMTP");
		return (String) (o != null ? o : "");
	}
	
	public Boolean isEnableProxy() {
		Object o = get("enableProxy");
		return ((Boolean) (o != null ? o : false));
	}
	
	public Boolean isEnableProxyAuth() {
		Object o = get("enableProxyAuth");
		return ((Boolean) (o != null ? o : false));
	}
	
	public Boolean isEnableAutoDiscovery(){
		Object o = get("enableAutoDiscovery");
		return ((Boolean) (o != null ? o : false));
	}
	
	public String getProxyAddress(){
		Object o = get("proxyAddress");
		return (String) (o != null ? o : "");
	}
	
	public void setProxyAddress(String proxyAddress){
		set("proxyAddress", proxyAddress);
	}
	
	public Integer getProxyPort(){
		Object o = get("proxyPort");
		return ((Integer) (o != null ? o : 0));
	}
	
	public void setProxyPort(Integer port){
		set("proxyPort", port);
	}
	
	public String getProxyUsername(){
		Object o = get("proxyUsername");
		return (String) (o != null ? o : "");
	}
	
	public void setProxyUsername(String proxyUsername){
		set("proxyUsername", proxyUsername);
	}
	
	public String getProxyPassword(){
		Object o = get("proxyPassword");
		return (String) (o != null ? o : "");
	}
	
	public void setProxyPassword(String proxyPassword){
		set("proxyPassword", proxyPassword);
	}
	
	public void setEnableProxy(Boolean b) {
		set("enableProxy", b);
	}
	
	public void setEnableProxyAuth(Boolean b) {
		set("enableProxyAuth", b);
	}
	
	public void setEnableAutoDiscovery(Boolean b){
		set("enableAutoDiscovery", b);
	}
	
	/**
	 * Each boolean becomes a short flag, 1 or 0. Credentials are copied only when their flags are
	 * on, so with authentication off the user and password stay at the EmailServerSetting
	 * defaults.
	 */
	public EmailServerSetting toEmailSetting() {
		EmailServerSetting setting = new EmailServerSetting();

		setting.setMail_server(getMailService());
		setting.setSmtp(getSMTP());
		setting.setPort(getSmtpPort());

		setting.setAuth_flag((short) (isEnableMailAuth() ? 1 : 0));
		if (isEnableMailAuth()) {
			setting.setUser_name(getMailUser());
			setting.setUser_password(getMailPwd());
		}
		setting.setSsl_flag((short) (isEnableSsl() ? 1 : 0));
		setting.setTls_flag((short) (isEnableTls() ? 1 : 0));
		
		setting.setProxy_flag((short)(isEnableProxy() ? 1 : 0));
		// Proxy server, port and auth flag are written only when the proxy is enabled. Proxy
		// credentials additionally need the proxy auth flag.
		if(isEnableProxy()){
			setting.setProxy_server(getProxyAddress());
			setting.setProxy_port(getProxyPort());
			setting.setProxy_auth_flag((short)(isEnableProxyAuth() ? 1 : 0));
			if(isEnableProxyAuth()){
				setting.setProxy_user_name(getProxyUsername());
				setting.setProxy_user_password(getProxyPassword());
			}
		}
		
		setting.setAuto_discovery_flag((short)(isEnableAutoDiscovery() ? 1 : 0));
		
		return setting;
	}

	/**
	 * A null setting leaves the model unchanged. A flag counts as enabled only when it equals
	 * exactly 1, so a stored 2 loads as false. Credentials are loaded whatever their flags say, so
	 * a model loaded with auth flag 0 keeps the user name, but toEmailSetting leaves that name
	 * out.
	 */
	public void LoadEmailSetting(EmailServerSetting setting) {
		if (setting == null)
			return;

		setMailService(setting.getMail_server());
		setSMTP(setting.getSmtp());
		setSmtpPort(setting.getPort());
		setEnableMailAuth(setting.getAuth_flag() == 1);
		setMailUser(setting.getUser_name());

		setMailPwd(setting.getUser_password());
		setEnableSsl(setting.getSsl_flag() == 1);
		setEnableTls(setting.getTls_flag() == 1);
		
		setEnableProxy(setting.getProxy_flag() == 1);
		setProxyAddress(setting.getProxy_server());
		setProxyPort(setting.getProxy_port());
		setEnableProxyAuth(setting.getProxy_auth_flag() == 1);
		setProxyUsername(setting.getProxy_user_name());
		setProxyPassword(setting.getProxy_user_password());
		
		setEnableAutoDiscovery(setting.getAuto_discovery_flag() == 1);
	}
}
