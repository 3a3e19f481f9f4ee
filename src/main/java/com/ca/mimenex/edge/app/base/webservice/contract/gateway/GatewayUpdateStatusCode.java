package com.ca.mimenex.edge.app.base.webservice.contract.gateway;

/**
 * Steps and results of a site gateway's update, as reported by the gateway; NoStatus (0) until it
 * reports one.
 */
public enum GatewayUpdateStatusCode {
	NoStatus(0), NoNeedToUpdate(1), NotifyingGatewayToUpgrade(2), FailedToNotifyGatewayToUpgrade(3), GettingUpdateInfo(4),
	FailedToGetUpdateInfo(5), DownloadingUpdates(6), FailedToDownloadUpdates(7), InstallingUpdates(8),
	FailedToInstallUpdates(9), UpdatedSuccessfully(10), UpdatedSuccessfullyNeedReboot(11);

	private int value;

	private GatewayUpdateStatusCode(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Codes 2 to 9 alternate: even values are steps in progress, odd ones their failures. 0, 1, 10
	 * and 11 are neither.
	 */
	public boolean isInProgressStatus() {
		return this == NotifyingGatewayToUpgrade || this == GettingUpdateInfo || this == DownloadingUpdates
				|| this == InstallingUpdates;
	}

	public boolean isFailureStatus() {
		return this == FailedToNotifyGatewayToUpgrade || this == FailedToGetUpdateInfo
				|| this == FailedToDownloadUpdates || this == FailedToInstallUpdates;
	}

	/**
	 * The code with the given value, or null for an unknown value.
	 */
	public static GatewayUpdateStatusCode fromValue(int value) {
		// Scans all twelve codes; an unknown value such as 12 gives null, so check before use.
		for (GatewayUpdateStatusCode code : values()) {
			if (code.value == value) {
				return code;
			}
		}
		return null;
	}
}
