/*
 * Serializable record of one site and its gateway: identity and contact details, gateway and
 * console connection settings, heartbeat and last contact time, registration text, connection
 * status and upgrade state. clone makes a new instance and fills it through updateSite, which
 * assigns every field from a source to a target, so both paths share one field list. Getters and
 * setters read and write fields directly with no checks.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.gateway;

import com.ca.mimenex.edge.app.base.webservice.contract.common.Version;
import java.io.Serializable;
import java.util.Date;

public class SiteInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as a new SiteId with record 0, so getId is non-null on a fresh instance; every other
	 * reference field starts null.
	 */
	private SiteId id = new SiteId();
	private String name;
	private String description;
	private String address;
	private String email;
	private GatewayId gatewayId;
	private String gatewayHostName;
	private Version gatewayVersion;
	/**
	 * Protocols and ports are ints here, 0 until set.
	 */
	private int gatewayProtocol;
	private int gatewayPort;
	private String gatewayUsername;
	private String gatewayPassword;
	private String consoleHostName;
	private int consoleProtocol;
	/**
	 * A separate int from consoleProtocol; updateSite copies both.
	 */
	private int consoleProt;
	private int heartbeatInterval;
	private Date lastContactTime;
	private String registrationText;
	/**
	 * Null until set; not defaulted to any SiteStatus constant.
	 */
	private SiteStatus siteStatus;
	/**
	 * Plain int, 0 until set; nothing in this class converts it to an enum.
	 */
	private int upgradeStatus;
	private String upgradeDetailMessage;
	private boolean local;
	private boolean upgradingTimeout;
	private boolean versionSame;

	/** Connection state of a site's gateway. */
	public enum SiteStatus {
		/**
		 * NERVER_CONNECT is the constant's name as spelled; Java serializes enum constants by
		 * name, so renaming it breaks reading objects written before.
		 */
		ON_LINE, OFF_LINE, NERVER_CONNECT
	}

	/**
	 * Public and covariant, and it does not call super.clone, so the class needs no Cloneable and
	 * throws no CloneNotSupportedException; the copy is shallow, sharing id, gatewayId,
	 * gatewayVersion and lastContactTime with this object.
	 */
	public SiteInfo clone() {
		SiteInfo copy = new SiteInfo();
		updateSite(copy, this);
		return copy;
	}

	/**
	 * Copies every field of the source into the target.
	 */
	public static void updateSite(SiteInfo target, SiteInfo source) {
		// Assigns references, not copies: after the call, source.getId().setRecordId(5) also
		// changes the target's id. A field added to the class must be added here, or clone will
		// drop it. A null target or source throws NullPointerException at the first assignment.
		target.id = source.id;
		target.name = source.name;
		target.description = source.description;
		target.address = source.address;
		target.email = source.email;
		target.gatewayId = source.gatewayId;
		target.gatewayHostName = source.gatewayHostName;
		target.gatewayVersion = source.gatewayVersion;
		target.gatewayProtocol = source.gatewayProtocol;
		target.gatewayPort = source.gatewayPort;
		target.gatewayUsername = source.gatewayUsername;
		target.gatewayPassword = source.gatewayPassword;
		target.consoleHostName = source.consoleHostName;
		target.consoleProtocol = source.consoleProtocol;
		target.consoleProt = source.consoleProt;
		target.heartbeatInterval = source.heartbeatInterval;
		// Date is mutable and is now shared by both objects.
		target.lastContactTime = source.lastContactTime;
		target.registrationText = source.registrationText;
		target.siteStatus = source.siteStatus;
		target.upgradeStatus = source.upgradeStatus;
		target.upgradeDetailMessage = source.upgradeDetailMessage;
		target.local = source.local;
		target.upgradingTimeout = source.upgradingTimeout;
		target.versionSame = source.versionSame;
	}

	/**
	 * Returns the live SiteId, so setRecordId on the result changes this site's id.
	 */
	public SiteId getId() {
		return id;
	}

	/**
	 * Accepts null, replacing the default instance, after which getId returns null.
	 */
	public void setId(SiteId id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public GatewayId getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(GatewayId gatewayId) {
		this.gatewayId = gatewayId;
	}

	public String getGatewayHostName() {
		return gatewayHostName;
	}

	public void setGatewayHostName(String gatewayHostName) {
		this.gatewayHostName = gatewayHostName;
	}

	public Version getGatewayVersion() {
		return gatewayVersion;
	}

	public void setGatewayVersion(Version gatewayVersion) {
		this.gatewayVersion = gatewayVersion;
	}

	public int getGatewayProtocol() {
		return gatewayProtocol;
	}

	public void setGatewayProtocol(int gatewayProtocol) {
		this.gatewayProtocol = gatewayProtocol;
	}

	public int getGatewayPort() {
		return gatewayPort;
	}

	public void setGatewayPort(int gatewayPort) {
		this.gatewayPort = gatewayPort;
	}

	public String getGatewayUsername() {
		return gatewayUsername;
	}

	public void setGatewayUsername(String gatewayUsername) {
		this.gatewayUsername = gatewayUsername;
	}

	public String getGatewayPassword() {
		return gatewayPassword;
	}

	public void setGatewayPassword(String gatewayPassword) {
		this.gatewayPassword = gatewayPassword;
	}

	public String getConsoleHostName() {
		return consoleHostName;
	}

	public void setConsoleHostName(String consoleHostName) {
		this.consoleHostName = consoleHostName;
	}

	public int getConsoleProtocol() {
		return consoleProtocol;
	}

	public void setConsoleProtocol(int consoleProtocol) {
		this.consoleProtocol = consoleProtocol;
	}

	public int getConsoleProt() {
		return consoleProt;
	}

	public void setConsoleProt(int consoleProt) {
		this.consoleProt = consoleProt;
	}

	public int getHeartbeatInterval() {
		return heartbeatInterval;
	}

	public void setHeartbeatInterval(int heartbeatInterval) {
		this.heartbeatInterval = heartbeatInterval;
	}

	public Date getLastContactTime() {
		return lastContactTime;
	}

	public void setLastContactTime(Date lastContactTime) {
		this.lastContactTime = lastContactTime;
	}

	public String getRegistrationText() {
		return registrationText;
	}

	public void setRegistrationText(String registrationText) {
		this.registrationText = registrationText;
	}

	public SiteStatus getSiteStatus() {
		return siteStatus;
	}

	public void setSiteStatus(SiteStatus siteStatus) {
		this.siteStatus = siteStatus;
	}

	public int getUpgradeStatus() {
		return upgradeStatus;
	}

	public void setUpgradeStatus(int upgradeStatus) {
		this.upgradeStatus = upgradeStatus;
	}

	public String getUpgradeDetailMessage() {
		return upgradeDetailMessage;
	}

	public void setUpgradeDetailMessage(String upgradeDetailMessage) {
		this.upgradeDetailMessage = upgradeDetailMessage;
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	public boolean isUpgradingTimeout() {
		return upgradingTimeout;
	}

	public void setUpgradingTimeout(boolean upgradingTimeout) {
		this.upgradingTimeout = upgradingTimeout;
	}

	/**
	 * Set by the caller; nothing here compares gatewayVersion with any other version to derive it.
	 */
	public boolean isVersionSame() {
		return versionSame;
	}

	public void setVersionSame(boolean versionSame) {
		this.versionSame = versionSame;
	}
}
