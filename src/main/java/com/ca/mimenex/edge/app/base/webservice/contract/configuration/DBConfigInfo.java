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
}
