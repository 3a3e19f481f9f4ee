package com.ca.mimenex.edge.app.base.webservice.standin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the management server's own configuration: reads backend-stub.properties from the
 * class path (stubs/resources). It holds the one account the stand-in accepts at sign-in and the
 * host name it gives for itself.
 */
public class StandInSettings {

	private static final String FILE = "backend-stub.properties";

	private static Properties properties;

	private static synchronized Properties load() {
		if (properties == null) {
			Properties loaded = new Properties();
			InputStream in = StandInSettings.class.getClassLoader().getResourceAsStream(FILE);
			if (in != null) {
				try {
					loaded.load(in);
				} catch (IOException e) {
					throw new IllegalStateException("Cannot read " + FILE, e);
				} finally {
					try {
						in.close();
					} catch (IOException e) {
						// nothing left to do
					}
				}
			}
			properties = loaded;
		}
		return properties;
	}

	/** The value stored under the key, trimmed, or null when the file has none. */
	public static String get(String key) {
		String value = load().getProperty(key);
		return value == null ? null : value.trim();
	}

	public static String getUser() {
		return get("user");
	}

	public static String getPassword() {
		return get("password");
	}

	public static String getDomain() {
		String domain = get("domain");
		return domain == null ? "" : domain;
	}

	public static String getHost() {
		String host = get("host");
		return host == null || host.isEmpty() ? "localhost" : host;
	}
}
