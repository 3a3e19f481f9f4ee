/*
 * Holds a product version as five parts, with the build number kept as a String, and orders
 * versions part by part. compareTo chains int comparisons with a build comparison that parses
 * numbers where it can. toString prints the parts in readable form, dropping an empty build and
 * any update number that is 0 or less.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

import java.io.Serializable;

/**
 * A product version; a default-constructed version (all zero, no build number) means unknown.
 */
public class Version implements Serializable, Comparable<Version> {
	private static final long serialVersionUID = 1L;

	private int majorVersion;
	private int minorVersion;
	private String buildNumber;
	private int updateNumber;
	private int updateBuildNumber;

	public int getMajorVersion() {
		return majorVersion;
	}

	public void setMajorVersion(int majorVersion) {
		this.majorVersion = majorVersion;
	}

	public int getMinorVersion() {
		return minorVersion;
	}

	public void setMinorVersion(int minorVersion) {
		this.minorVersion = minorVersion;
	}

	public String getBuildNumber() {
		return buildNumber;
	}

	public void setBuildNumber(String buildNumber) {
		this.buildNumber = buildNumber;
	}

	public int getUpdateNumber() {
		return updateNumber;
	}

	public void setUpdateNumber(int updateNumber) {
		this.updateNumber = updateNumber;
	}

	public int getUpdateBuildNumber() {
		return updateBuildNumber;
	}

	public void setUpdateBuildNumber(int updateBuildNumber) {
		this.updateBuildNumber = updateBuildNumber;
	}

	/**
	 * Compares major, minor, build (numerically when both are numbers), update and update build
	 * number in that order; a missing build number counts as the lowest.
	 */
	@Override
	public int compareTo(Version other) {
		// Each later part is compared only while every earlier part is equal; other must not be
		// null, or the field access throws.
		int c = compare(majorVersion, other.majorVersion);
		if (c == 0) {
			c = compare(minorVersion, other.minorVersion);
		}
		if (c == 0) {
			c = compareBuild(buildNumber, other.buildNumber);
		}
		if (c == 0) {
			c = compare(updateNumber, other.updateNumber);
		}
		if (c == 0) {
			c = compare(updateBuildNumber, other.updateBuildNumber);
		}
		return c;
	}

	private static int compare(int a, int b) {
		return a < b ? -1 : (a == b ? 0 : 1);
	}

	private static int compareBuild(String a, String b) {
		String x = a == null ? "" : a.trim();
		String y = b == null ? "" : b.trim();
		try {
			// A missing or blank build counts as 0, so a null build and "0" compare equal. "9"
			// ranks below "10" because both parse, and compare(9, 10) gives -1.
			return compare(x.isEmpty() ? 0 : Integer.parseInt(x), y.isEmpty() ? 0 : Integer.parseInt(y));
		} catch (NumberFormatException e) {
			// If either side is not a whole number, the trimmed strings are compared as text, so
			// "10a" sorts before "9a" because '1' precedes '9'.
			return x.compareTo(y);
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(majorVersion).append('.').append(minorVersion);
		if (buildNumber != null && !buildNumber.isEmpty()) {
			sb.append('.').append(buildNumber);
		}
		// The update build number is printed only together with a positive update number; for
		// example, 6.5 build 4175 with update 2 build 9 prints "6.5.4175 Update 2 Build 9".
		if (updateNumber > 0) {
			sb.append(" Update ").append(updateNumber);
			if (updateBuildNumber > 0) {
				sb.append(" Build ").append(updateBuildNumber);
			}
		}
		return sb.toString();
	}
}
