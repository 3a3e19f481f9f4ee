package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model;

/**
 * One row of a network adapter's TCP/IP settings: an IP address with its subnet mask, or a gateway,
 * DNS or WINS server address. Rows without an address stand for "automatic".
 */
public class TcpIpSetting {

	/**
	 * What the address of a row is used for.
	 */
	public enum TcpIpSettingType {
		IP, Gateway, DNS, WINS
	}

	/**
	 * Shared by every row and never reset, so keys only grow. The first three rows built get "0",
	 * "1" and "2".
	 */
	private static int nextKey = 0;

	/**
	 * Set once per row, so rows with the same type and address still have their own key in a store.
	 */
	private String key = String.valueOf(nextKey++);

	private String ipAddress;
	private String subnetMask;
	private TcpIpSettingType type;

	public TcpIpSetting() {
	}

	/**
	 * The key comes from the field initializer, which runs before this body. Both constructors
	 * therefore give each row a fresh key.
	 */
	public TcpIpSetting(String ipAddress, String subnetMask, TcpIpSettingType type) {
		this.ipAddress = ipAddress;
		this.subnetMask = subnetMask;
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getSubnetMask() {
		return subnetMask;
	}

	public void setSubnetMask(String subnetMask) {
		this.subnetMask = subnetMask;
	}

	public TcpIpSettingType getType() {
		return type;
	}

	public void setType(TcpIpSettingType type) {
		this.type = type;
	}
}
