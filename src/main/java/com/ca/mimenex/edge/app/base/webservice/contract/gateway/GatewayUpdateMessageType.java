package com.ca.mimenex.edge.app.base.webservice.contract.gateway;

/**
 * Kind of message a gateway sends with an update status report.
 */
public enum GatewayUpdateMessageType {
	None(0), Information(1), Warning(2), Error(3);

	private int value;

	private GatewayUpdateMessageType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * The type with the given value, or null for an unknown value.
	 */
	public static GatewayUpdateMessageType fromValue(int value) {
		// Values match the ordinals here, but lookup goes by value; 4 or -1 gives null.
		for (GatewayUpdateMessageType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}
}
