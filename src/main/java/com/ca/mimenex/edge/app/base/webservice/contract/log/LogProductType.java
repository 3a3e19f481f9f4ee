package com.ca.mimenex.edge.app.base.webservice.contract.log;

/**
 * Product that wrote a log entry; the values are the product type codes of job histories.
 */
public enum LogProductType {
	/**
	 * Values start at 1, so ordinal() is one less than getValue(). For example, D2D has ordinal 0
	 * and value 1.
	 */
	D2D(1), LinuxD2D(2), RPS(3), ASBU(4);

	private int value;

	private LogProductType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
