package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

/**
 * Bits of a media slot flag.
 */
public enum ASBUMediaFlag {
	/**
	 * This is a bit mask value. Test a slot flag with (slotFlag & getValue()) != 0, since other
	 * bits may be set.
	 */
	TSI_TF_BLANK(0x00000001);

	private int value;

	private ASBUMediaFlag(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
