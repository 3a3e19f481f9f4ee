/*
 * Exposes one GWT-generated instance each of FlashUIConstants, FlashUIMessages and
 * FlashImageBundle as static finals, and copies company and product names out of Constants when
 * the class loads, so reassigning those fields later never changes the generated texts. The other
 * statics are plain mutable fields that any code can read or overwrite; only the default user and
 * password are private, behind getters that never return null.
 */
package com.ca.arcflash.ui.client;

import com.ca.arcflash.ui.client.common.icons.FlashImageBundle;
import com.ca.arcflash.ui.client.model.ExternalLinksModel;
import com.ca.arcflash.ui.client.model.VersionInfoModel;
import com.google.gwt.core.client.GWT;

/**
 * Client-wide state of the agent UI library: its strings, icons, product names, limits and what the
 * sign-in chain fetched (server version, external links, host name, default credentials).
 */
public class UIContext {
	/**
	 * Static initialisers run in source order, so Constants must stay above the name fields that
	 * call it, or they would see null and throw.
	 */
	public static final FlashUIConstants Constants = GWT.create(FlashUIConstants.class);
	public static final FlashUIMessages Messages = GWT.create(FlashUIMessages.class);
	public static final FlashImageBundle IconBundle = GWT.create(FlashImageBundle.class);

	public static String companyName = Constants.companyName();
	public static String productNameD2D = Constants.productNameD2D();
	public static String productShortNameD2D = Constants.productShortNameD2D();
	public static String productNameRPS = Constants.productNameRPS();
	public static String productShortNameRPS = Constants.productShortNameRPS();
	public static String productNamevSphere = Constants.productNamevSphere();
	public static String productNameVCM = Constants.productNameVCM();
	public static String productNameASBU = Constants.productNameASBU();
	public static String cloudBucketMimeNexLabel = Constants.cloudBucketMimeNexLabel();

	public static final int MIN_WIDTH = 90;

	public static long maxRPLimit = 1440;
	public static long maxBSLimit = 100;
	public static long maxFileVersions = 100;
	public static long minFileVersions = 1;
	public static int maxBackupsForArchiveJob = 700;
	public static int minBackupsForArchiveJob = 1;

	public static VersionInfoModel serverVersionInfo;
	public static ExternalLinksModel externalLinks;
	public static String hostName;
	public static String loginUser;

	private static String globalDefaultUser;
	private static String globalDefaultPassword;

	/**
	 * Null reads as the empty string, so callers can concatenate or compare without a null check;
	 * the setter itself stores null as given.
	 */
	public static String getGlobalDefaultUser() {
		return globalDefaultUser == null ? "" : globalDefaultUser;
	}

	public static void setGlobalDefaultUser(String user) {
		globalDefaultUser = user;
	}

	public static String getGlobalDefaultPassword() {
		return globalDefaultPassword == null ? "" : globalDefaultPassword;
	}

	public static void setGlobalDefaultPassword(String password) {
		globalDefaultPassword = password;
	}

	/**
	 * False for both null and empty, matching the getter, which returns the empty string in both
	 * cases.
	 */
	public static boolean hasGlobalDefaultPassword() {
		return globalDefaultPassword != null && globalDefaultPassword.length() > 0;
	}
}
