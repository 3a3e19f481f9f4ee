/*
 * Serializable database connection settings: server, instance, port, authentication mode with user
 * name and password, and a connection pool configuration. equals compares every one of these,
 * using a null-safe helper for the strings, and compares the pool only by its maximum and minimum
 * sizes. hashCode uses only the port and server name, and since equal objects agree on both, it
 * stays consistent with equals.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.configuration;

import java.io.Serializable;

public class DBConfigInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sqlServer;
	private String instance;
	private int serverPort;
	private AuthenticationType authentication;
	private String authUserName;
	private String authPassword;
	private DBConnectionPoolConfig dbConnPoolConfig;

	public enum AuthenticationType {
		WindowsAuthentication, Mixed
	}

	public String getSqlServer() {
		return sqlServer;
	}

	public void setSqlServer(String sqlServer) {
		this.sqlServer = sqlServer;
	}

	public String getInstance() {
		return instance;
	}

	public void setInstance(String instance) {
		this.instance = instance;
	}

	public int getServerPort() {
		return serverPort;
	}

	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	public AuthenticationType getAuthentication() {
		return authentication;
	}

	public void setAuthentication(AuthenticationType authentication) {
		this.authentication = authentication;
	}

	public String getAuthUserName() {
		return authUserName;
	}

	public void setAuthUserName(String authUserName) {
		this.authUserName = authUserName;
	}

	public String getAuthPassword() {
		return authPassword;
	}

	public void setAuthPassword(String authPassword) {
		this.authPassword = authPassword;
	}

	public DBConnectionPoolConfig getDbConnPoolConfig() {
		return dbConnPoolConfig;
	}

	public void setDbConnPoolConfig(DBConnectionPoolConfig dbConnPoolConfig) {
		this.dbConnPoolConfig = dbConnPoolConfig;
	}

	/**
	 * Equal when every value of the database settings page agrees, connection pool sizes included.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof DBConfigInfo)) {
			return false;
		}
		DBConfigInfo other = (DBConfigInfo) obj;
		// Two null pools match, and a null pool never matches a non-null one. Two non-null pools
		// match when both sizes agree, even if they are different objects.
		return serverPort == other.serverPort && authentication == other.authentication && same(sqlServer, other.sqlServer)
				&& same(instance, other.instance) && same(authUserName, other.authUserName) && same(authPassword, other.authPassword)
				&& (dbConnPoolConfig == null ? other.dbConnPoolConfig == null : other.dbConnPoolConfig != null
						&& dbConnPoolConfig.getMaxConnections() == other.dbConnPoolConfig.getMaxConnections()
						&& dbConnPoolConfig.getMinConnections() == other.dbConnPoolConfig.getMinConnections());
	}

	@Override
	public int hashCode() {
		// For example, port 1433 with a null server hashes to 31*1433 = 44423; leaving the other
		// fields out only makes collisions more likely.
		return 31 * serverPort + (sqlServer == null ? 0 : sqlServer.hashCode());
	}

	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
