package com.ca.mimenex.edge.app.base.util;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.bind.JAXB;

import org.apache.log4j.Logger;

import com.ca.mimenex.edge.app.base.common.EdgeCommonUtil;
import com.ca.mimenex.edge.app.base.ui.server.servlet.SessionConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeRegistryInfo;

/**
 * Helpers of the console's web tier: its files (under the folder named by the system property
 * edge.home, by default ~/.edge-console), XML conversion, host names and session checks.
 */
public class CommonUtil {

	private static final Logger logger = Logger.getLogger(CommonUtil.class);

	private static final String APP_UUID_FILE = "ConsoleUUID.txt";
	private static final String APPLICATIONS_FILE = "Applications.properties";
	private static final int DEFAULT_SYNC_FREQUENCY_DAYS = 1;

	/**
	 * An empty edge.home counts as unset.
	 */
	private static File getHomeFolder() {
		String home = System.getProperty("edge.home");
		if (home == null || home.isEmpty()) {
			home = System.getProperty("user.home") + File.separator + ".edge-console";
		}
		return new File(home);
	}

	/**
	 * The folder of the application's settings, ending with a separator; made when missing.
	 */
	public static String getConfigurationFolder(EdgeApplicationType applicationType) {
		// One subfolder per application type. A failed mkdirs is only logged and the path is still
		// returned, so the failure surfaces later when a file is written. The trailing separator
		// lets callers append a file name directly.
		File folder = new File(getHomeFolder(), "Configuration" + File.separator + applicationType.name());
		if (!folder.exists() && !folder.mkdirs()) {
			logger.warn("Cannot create the configuration folder " + folder);
		}
		return folder.getAbsolutePath() + File.separator;
	}

	/**
	 * Unlike getConfigurationFolder, the returned path has no trailing separator.
	 */
	public static String getReportFileTempDir() {
		File folder = new File(System.getProperty("java.io.tmpdir"), "edge-console-reports");
		if (!folder.exists() && !folder.mkdirs()) {
			logger.warn("Cannot create the report folder " + folder);
		}
		return folder.getAbsolutePath();
	}

	public static String readFileAsString(String path) throws IOException {
		// Always decoded as UTF-8, never the platform default, matching saveStringToFile.
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	public static void saveStringToFile(String content, String path) throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null) {
			// The result of mkdirs is ignored. A parent that could not be made shows up as an
			// IOException from Files.write, which truncates an existing file.
			file.getParentFile().mkdirs();
		}
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	public static Object unmarshal(String xml, Class<?> type) {
		// Bad XML throws the unchecked DataBindingException from JAXB, so callers get no checked
		// exception to catch.
		return JAXB.unmarshal(new StringReader(xml), type);
	}

	public static String marshal(Object object) {
		StringWriter writer = new StringWriter();
		JAXB.marshal(object, writer);
		return writer.toString();
	}

	/**
	 * The identity of this console, made once and kept in its configuration folder.
	 */
	public static synchronized String retrieveCurrentAppUUID() {
		// Synchronized so two first calls cannot each save a different UUID. A blank file counts
		// as missing and is overwritten. On an IOException null is returned, and the next call
		// tries again.
		File file = new File(getConfigurationFolder(EdgeApplicationType.CentralManagement), APP_UUID_FILE);
		try {
			if (file.exists()) {
				String uuid = readFileAsString(file.getPath()).trim();
				if (!uuid.isEmpty()) {
					return uuid;
				}
			}
			String uuid = UUID.randomUUID().toString();
			saveStringToFile(uuid, file.getPath());
			return uuid;
		} catch (IOException e) {
			logger.error("Cannot read or write the console's identity file " + file, e);
			return null;
		}
	}

	/**
	 * The console's identity; the file holds it in clear, so there is nothing to decrypt.
	 */
	public static String retrieveCurrentAppUUIDWithDecrypt(boolean decrypt) {
		return retrieveCurrentAppUUID();
	}

	/**
	 * Whether the request belongs to a signed-in session.
	 */
	public static boolean checkSession(HttpServletRequest request) {
		// getSession(false) keeps the check from creating a session. A session only counts once
		// the service client is stored in it.
		HttpSession session = request.getSession(false);
		return session != null && session.getAttribute(SessionConstants.SERVICE_CLIENT) != null;
	}

	public static int getD2DSyncFrequency() {
		// Integer.getInteger falls back to 1 day when the property is unset or not an integer. The
		// same rule holds for the ASBU value.
		return Integer.getInteger("edge.sync.d2d.days", DEFAULT_SYNC_FREQUENCY_DAYS);
	}

	public static int getASBUSyncFrequency() {
		return Integer.getInteger("edge.sync.asbu.days", DEFAULT_SYNC_FREQUENCY_DAYS);
	}

	/**
	 * The context path the application's pages are served under, e.g. "/CentralManagement".
	 */
	public static String getApplicationContextPath(EdgeApplicationType applicationType) {
		return "/" + applicationType.name();
	}

	public static EdgeRegistryInfo getApplicationRegistryInfo() {
		return getApplicationRegistryInfo(EdgeApplicationType.CentralManagement);
	}

	/**
	 * What is installed of the application, from the file Applications.properties in the home
	 * folder (keys &lt;type&gt;.path, &lt;type&gt;.consoleUrl, &lt;type&gt;.agentUrl). The console
	 * itself always counts as installed, at this web server.
	 */
	public static EdgeRegistryInfo getApplicationRegistryInfo(EdgeApplicationType applicationType) {
		// A missing or unreadable file leaves the properties empty. A read error is only logged.
		Properties properties = new Properties();
		File file = new File(getHomeFolder(), APPLICATIONS_FILE);
		if (file.exists()) {
			try (java.io.Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				properties.load(reader);
			} catch (IOException e) {
				logger.error("Cannot read " + file, e);
			}
		}
		String prefix = applicationType.name() + ".";
		String path = properties.getProperty(prefix + "path");
		String consoleUrl = properties.getProperty(prefix + "consoleUrl");
		if (applicationType == EdgeApplicationType.CentralManagement) {
			if (path == null) {
				path = getHomeFolder().getAbsolutePath();
			}
			if (consoleUrl == null) {
				consoleUrl = EdgeCommonUtil.getEdgeWebServiceProtocol() + "://" + getHostName() + ":"
						+ EdgeCommonUtil.getEdgeWebServicePort();
			}
		}
		// Other types count as not installed when both path and console URL are unset. An agentUrl
		// alone does not count.
		if (path == null && consoleUrl == null) {
			return null;
		}
		EdgeRegistryInfo info = new EdgeRegistryInfo();
		info.setAppPath(path);
		info.setConsoleUrl(consoleUrl);
		info.setAgentUrl(properties.getProperty(prefix + "agentUrl"));
		return info;
	}

	public static String getHostName() {
		try {
			// On failure this and getFQDN return null, which addName skips.
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			logger.error("Cannot resolve the local host name", e);
			return null;
		}
	}

	public static String getFQDN() {
		try {
			return InetAddress.getLocalHost().getCanonicalHostName();
		} catch (UnknownHostException e) {
			logger.error("Cannot resolve the local host name", e);
			return null;
		}
	}

	/**
	 * The names and addresses by which other machines may reach this one: host name, full name,
	 * then the addresses of the network interfaces that are up, loopback left out.
	 */
	public static List<String> getConnectNameList() {
		List<String> names = new ArrayList<String>();
		addName(names, getHostName());
		addName(names, getFQDN());
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			// getNetworkInterfaces returns null when the machine has none. A SocketException from
			// any interface ends the listing, and the names gathered so far are still returned.
			for (NetworkInterface networkInterface : interfaces == null ? Collections.<NetworkInterface>emptyList()
					: Collections.list(interfaces)) {
				if (!networkInterface.isUp() || networkInterface.isLoopback()) {
					continue;
				}
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					addName(names, address.getHostAddress());
				}
			}
		} catch (IOException e) {
			logger.error("Cannot list the network interfaces", e);
		}
		return names;
	}

	private static void addName(List<String> names, String name) {
		// Nulls, empty names and "localhost" are skipped. For duplicates the first occurrence
		// keeps its place.
		if (name != null && !name.isEmpty() && !"localhost".equals(name) && !names.contains(name)) {
			names.add(name);
		}
	}
}
