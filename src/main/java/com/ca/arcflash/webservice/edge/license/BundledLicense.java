package com.ca.arcflash.webservice.edge.license;

/**
 * The licence bundles the console knows, per edition and licensing model.
 */
public enum BundledLicense {
	/**
	 * Declaration order fixes ordinal() and values(); inserting a constant shifts every ordinal
	 * after it.
	 */
	UDPLIC_STANDARD_Per_SOCKET_Essentials, UDPLIC_STANDARD_Per_SOCKET, UDPLIC_ADVANCED_Per_SOCKET_Essentials,
	UDPLIC_ADVANCED_Per_SOCKET, UDPLIC_PREMIUM_Per_SOCKET_Essentials, UDPLIC_PREMIUM_Per_SOCKET,
	UDPLIC_PREMIUM_Per_SOCKET_Essentials_PLUS, UDPLIC_PREMIUM_Per_SOCKET_PLUS, UDPLIC_STANDARD_Managed_Capacity,
	UDPLIC_ADVANCED_Managed_Capacity, UDPLIC_PREMIUM_Managed_Capacity, UDPLIC_PREMIUM_Managed_Capacity_PLUS
}
