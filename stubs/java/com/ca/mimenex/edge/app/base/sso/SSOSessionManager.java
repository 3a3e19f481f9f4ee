package com.ca.mimenex.edge.app.base.sso;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the single sign-on session registry (stubs/): keeps the signed-in sessions of this
 * web application by session id, in memory.
 */
public class SSOSessionManager {

	private static final Map<String, Object> sessions = new ConcurrentHashMap<String, Object>();

	public static void addSSOSession(String sessionId, Object session) {
		sessions.put(sessionId, session);
	}

	public static Object getSSOSession(String sessionId) {
		return sessions.get(sessionId);
	}

	public static void removeSSOSession(String sessionId) {
		sessions.remove(sessionId);
	}
}
