package com.ca.mimenex.edge.app.base.ui.client.controls.gridpanel;

/**
 * Small arithmetic helpers for sizing the grid panel's rows and cells.
 */
public class CommonUtilities {

	/**
	 * These give the same results as Math.max and Math.min for ints. Equal inputs return that
	 * value.
	 */
	public static int max(int a, int b) {
		return a > b ? a : b;
	}

	public static int min(int a, int b) {
		return a < b ? a : b;
	}
}
