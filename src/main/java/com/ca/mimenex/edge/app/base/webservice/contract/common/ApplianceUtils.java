/*
 * Every read goes back to the settings file, with no cached copy. Every write loads the whole
 * file, changes one key and stores the whole file again, so other keys survive. Loading and
 * writing are static synchronized methods of this class and share its monitor, which serializes
 * them within one JVM.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Server-side access to the appliance settings file. The machine is an appliance when the file
 * exists; its path is given by the "edge.appliance.settings" system property, by default
 * ApplianceSetting.properties in the working directory.
 */
public class ApplianceUtils {
	private static final String WIZARD_FINISHED = "wizardFinished";
	private static final String ORIGINAL_VERSION = "originalVersion";
	private static final String ANOTHER_CONSOLE_URL = "anotherConsoleUrl";

	public static File getSettingFile() {
		return new File(System.getProperty("edge.appliance.settings", "ApplianceSetting.properties"));
	}

	public static boolean isAppliance() {
		// Only a regular file counts, so a directory at that path means the machine is not an
		// appliance.
		return getSettingFile().isFile();
	}

	public static synchronized Properties loadApplianceSetting() throws IOException {
		Properties properties = new Properties();
		// A missing file fails here with FileNotFoundException, which is an IOException.
		// applianceConfigFinished passes that exception on, while getOriginalApplianceVersion
		// turns it into "".
		InputStream in = new FileInputStream(getSettingFile());
		try {
			properties.load(in);
		} finally {
			in.close();
		}
		return properties;
	}

	public static boolean applianceConfigFinished() throws IOException {
		// Only the exact text "1" counts as finished; a missing key, "true" or " 1" all give
		// false.
		return "1".equals(loadApplianceSetting().getProperty(WIZARD_FINISHED));
	}

	public static String getOriginalApplianceVersion() {
		try {
			// Returns "" both when the key is absent and when the file cannot be read.
			return loadApplianceSetting().getProperty(ORIGINAL_VERSION, "");
		} catch (IOException e) {
			return "";
		}
	}

	public static void changeWizardFinishedForAppliance() throws IOException {
		setProperty(WIZARD_FINISHED, "1");
	}

	public static void storeAnotherConsoleUrl(String url) throws IOException {
		// Null is stored as "", because java.util.Properties rejects null values.
		setProperty(ANOTHER_CONSOLE_URL, url == null ? "" : url);
	}

	private static synchronized void setProperty(String key, String value) throws IOException {
		// setProperty goes through the load first, so it cannot create a missing file; it throws
		// before anything is written.
		Properties properties = loadApplianceSetting();
		properties.setProperty(key, value);
		OutputStream out = new FileOutputStream(getSettingFile());
		try {
			properties.store(out, null);
		} finally {
			out.close();
		}
	}
}
