package com.ca.mimenex.edge.app.base.webservice.contract.common;

/**
 * A value that stands for one bit (or mask) of an int bitmap.
 */
public interface IBit {
	/**
	 * May hold several bits; Utils.hasBit then requires all of them to be set.
	 */
	int getValue();
}
