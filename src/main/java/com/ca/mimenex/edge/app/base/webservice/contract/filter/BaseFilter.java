/*
 * The id, screen, server-side time and default flag are carried but left out of equals and
 * hashCode, which test type first and then only the fields that type uses.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.filter;

import com.ca.mimenex.edge.app.base.webservice.contract.common.ServerDate;

import java.io.Serializable;
import java.util.Date;

/**
 * A saved time filter. Type 1 is the most recent run, 2 the last amount of units (unit 1 minutes,
 * 2 hours, 3 days), 3 since a time stamp and 4 all. Two filters are equal when they select the
 * same range, whatever their ids.
 */
public class BaseFilter implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private FilterType filterType;
	private int type;
	private Integer amount;
	private Integer unit;
	private Date timeStamp;
	private ServerDate serverTimeStemp;
	private boolean defaultFilter;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public FilterType getFilterType() {
		return filterType;
	}

	public void setFilterType(FilterType filterType) {
		this.filterType = filterType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public Integer getUnit() {
		return unit;
	}

	public void setUnit(Integer unit) {
		this.unit = unit;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}

	public ServerDate getServerTimeStemp() {
		return serverTimeStemp;
	}

	public void setServerTimeStemp(ServerDate serverTimeStemp) {
		this.serverTimeStemp = serverTimeStemp;
	}

	public boolean isDefaultFilter() {
		return defaultFilter;
	}

	public void setDefaultFilter(boolean defaultFilter) {
		this.defaultFilter = defaultFilter;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof BaseFilter)) {
			return false;
		}
		BaseFilter other = (BaseFilter) obj;
		// Different types never match, even when leftover amount, unit or timeStamp values agree.
		if (type != other.type) {
			return false;
		}
		// Last-units case: amount 5 with unit 2 matches another 5 with 2, but not 5 with 3; a null
		// amount matches only null.
		if (type == 2) {
			return same(amount, other.amount) && same(unit, other.unit);
		}
		// Since-time case: Date.equals compares milliseconds, so two stamps one millisecond apart
		// differ.
		if (type == 3) {
			return same(timeStamp, other.timeStamp);
		}
		// Types 1, 4 and any other number match on type alone, ignoring any stale amount, unit or
		// timeStamp.
		return true;
	}

	/**
	 * Hashes the same fields per type as equals, so equal filters hash alike; type 2, amount 5,
	 * unit 2 gives (31*2+5)*31+2 = 2079.
	 */
	@Override
	public int hashCode() {
		int hash = type;
		if (type == 2) {
			hash = 31 * hash + (amount == null ? 0 : amount.hashCode());
			hash = 31 * hash + (unit == null ? 0 : unit.hashCode());
		} else if (type == 3) {
			hash = 31 * hash + (timeStamp == null ? 0 : timeStamp.hashCode());
		}
		return hash;
	}

	/**
	 * Two nulls are equal; null against a value is not.
	 */
	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
