/*
 * Serializable GXT bean holding one WINS server entry along with a key for its grid row.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;

/**
 * Equal when the addresses are equal; the key only tells grid rows apart.
 */
public class WinsForADR implements Serializable, BeanModelTag {
	private static final long serialVersionUID = 1L;
	private String key;
	private String wins;

	public WinsForADR() {
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getWins() {
		return wins;
	}

	public void setWins(String wins) {
		this.wins = wins;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof WinsForADR)) {
			return false;
		}
		WinsForADR o = (WinsForADR) obj;
		// Because key is ignored, two entries with keys "1" and "2" and the same wins value
		// compare equal.
		return same(wins, o.wins);
	}

	@Override
	public int hashCode() {
		// Uses only wins, matching equals, so equal entries hash alike; a null wins hashes to 0.
		return (wins == null ? 0 : wins.hashCode());
	}

	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
