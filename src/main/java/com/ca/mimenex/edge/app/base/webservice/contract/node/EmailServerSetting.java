/*
 * Holds outgoing mail settings: the SMTP host and port, flags for authentication, SSL, TLS and
 * auto discovery, a proxy with its own credentials, the mail service choice and a message
 * template. clone builds a copy in which the template is a separate object. equals compares every
 * field, the template included through EmailTemplateSetting.equals, so a fresh clone equals its
 * source. hashCode reads only smtp, which stays consistent with equals because equal settings
 * always have equal smtp.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class EmailServerSetting implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The flags are shorts rather than booleans. Nothing here limits them to 0 and 1, so equals
	 * compares their exact values.
	 */
	private short auth_flag;
	private short auto_discovery_flag;
	private EmailService mail_server;
	/**
	 * Boxed, so the port can be null. equals compares it with same because == on two Integer
	 * objects compares identities, not values.
	 */
	private Integer port;
	private short proxy_auth_flag;
	private short proxy_flag;
	/**
	 * A primitive int, so an unset proxy port reads 0, unlike the nullable port above.
	 */
	private int proxy_port;
	private String proxy_server;
	private String proxy_user_name;
	private String proxy_user_password;
	private String smtp;
	private short ssl_flag;
	/**
	 * The only field that clone copies into a new object rather than sharing.
	 */
	private EmailTemplateSetting templateSetting;
	private short tls_flag;
	private String user_name;
	private String user_password;

	public EmailServerSetting() {
	}

	public short getAuth_flag() {
		return auth_flag;
	}

	public void setAuth_flag(short auth_flag) {
		this.auth_flag = auth_flag;
	}

	public short getAuto_discovery_flag() {
		return auto_discovery_flag;
	}

	public void setAuto_discovery_flag(short auto_discovery_flag) {
		this.auto_discovery_flag = auto_discovery_flag;
	}

	public EmailService getMail_server() {
		return mail_server;
	}

	public void setMail_server(EmailService mail_server) {
		this.mail_server = mail_server;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public short getProxy_auth_flag() {
		return proxy_auth_flag;
	}

	public void setProxy_auth_flag(short proxy_auth_flag) {
		this.proxy_auth_flag = proxy_auth_flag;
	}

	public short getProxy_flag() {
		return proxy_flag;
	}

	public void setProxy_flag(short proxy_flag) {
		this.proxy_flag = proxy_flag;
	}

	public int getProxy_port() {
		return proxy_port;
	}

	public void setProxy_port(int proxy_port) {
		this.proxy_port = proxy_port;
	}

	public String getProxy_server() {
		return proxy_server;
	}

	public void setProxy_server(String proxy_server) {
		this.proxy_server = proxy_server;
	}

	public String getProxy_user_name() {
		return proxy_user_name;
	}

	public void setProxy_user_name(String proxy_user_name) {
		this.proxy_user_name = proxy_user_name;
	}

	public String getProxy_user_password() {
		return proxy_user_password;
	}

	public void setProxy_user_password(String proxy_user_password) {
		this.proxy_user_password = proxy_user_password;
	}

	public String getSmtp() {
		return smtp;
	}

	public void setSmtp(String smtp) {
		this.smtp = smtp;
	}

	public short getSsl_flag() {
		return ssl_flag;
	}

	public void setSsl_flag(short ssl_flag) {
		this.ssl_flag = ssl_flag;
	}

	public EmailTemplateSetting getTemplateSetting() {
		return templateSetting;
	}

	public void setTemplateSetting(EmailTemplateSetting templateSetting) {
		this.templateSetting = templateSetting;
	}

	public short getTls_flag() {
		return tls_flag;
	}

	public void setTls_flag(short tls_flag) {
		this.tls_flag = tls_flag;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_password() {
		return user_password;
	}

	public void setUser_password(String user_password) {
		this.user_password = user_password;
	}

	/**
	 * A copy whose template setting is a copy too, so that changing the copy's template leaves this
	 * setting as it is.
	 */
	public EmailServerSetting clone() {
		EmailServerSetting copy = new EmailServerSetting();
		copy.auth_flag = auth_flag;
		copy.auto_discovery_flag = auto_discovery_flag;
		// An enum constant, so sharing the reference is enough.
		copy.mail_server = mail_server;
		// Integer and String are immutable, so sharing these references cannot carry a change from
		// one copy to the other.
		copy.port = port;
		copy.proxy_auth_flag = proxy_auth_flag;
		copy.proxy_flag = proxy_flag;
		copy.proxy_port = proxy_port;
		copy.proxy_server = proxy_server;
		copy.proxy_user_name = proxy_user_name;
		copy.proxy_user_password = proxy_user_password;
		copy.smtp = smtp;
		copy.ssl_flag = ssl_flag;
		copy.tls_flag = tls_flag;
		copy.user_name = user_name;
		copy.user_password = user_password;
		// A null template stays null in the copy. Otherwise all six template fields are copied
		// into a new EmailTemplateSetting, so the copy's template equals the source's under
		// EmailTemplateSetting.equals.
		if (templateSetting != null) {
			EmailTemplateSetting template = new EmailTemplateSetting();
			template.setContent(templateSetting.getContent());
			template.setFeature_Id(templateSetting.getFeature_Id());
			template.setFrom_addrs(templateSetting.getFrom_addrs());
			template.setHtml_flag(templateSetting.getHtml_flag());
			template.setRecipients(templateSetting.getRecipients());
			template.setSubject(templateSetting.getSubject());
			copy.templateSetting = template;
		}
		return copy;
	}

	/**
	 * Equal when the e-mail settings page shows the same values, its template's included.
	 */
	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false without a separate check.
		if (!(obj instanceof EmailServerSetting)) {
			return false;
		}
		EmailServerSetting other = (EmailServerSetting) obj;
		// mail_server is an enum, so == is enough. The nullable fields go through same, so two
		// nulls count as equal.
		return auth_flag == other.auth_flag && auto_discovery_flag == other.auto_discovery_flag
				&& mail_server == other.mail_server && same(port, other.port) && proxy_auth_flag == other.proxy_auth_flag
				&& proxy_flag == other.proxy_flag && proxy_port == other.proxy_port && same(proxy_server, other.proxy_server)
				&& same(proxy_user_name, other.proxy_user_name) && same(proxy_user_password, other.proxy_user_password)
				&& same(smtp, other.smtp) && ssl_flag == other.ssl_flag && tls_flag == other.tls_flag
				&& same(user_name, other.user_name) && same(user_password, other.user_password)
				&& same(templateSetting, other.templateSetting);
	}

	@Override
	public int hashCode() {
		// Settings that are equal share smtp, so they share this hash. Settings that differ only
		// in other fields collide but are still told apart by equals. A null smtp hashes to 0.
		return smtp == null ? 0 : smtp.hashCode();
	}

	/**
	 * True when both are null, or when a.equals(b). With a non-null a, String.equals,
	 * Integer.equals and EmailTemplateSetting.equals all return false for a null b.
	 */
	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Compared with == in equals, so a null mail_server equals only another null.
	 */
	public enum EmailService {
		GoogleMail,
		YahooMail,
		LiveMail,
		Other;
	}
}
