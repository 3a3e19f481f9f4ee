/*
 * Declares the parameterised texts of the instant VM screens as a GWT Messages interface, whose
 * implementation GWT builds at compile time. Each method returns the property text of the same
 * name, with arg0 filled into placeholder {0} and arg1 into {1}.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Parameterised text for the instant VM screens, looked up through GWT deferred binding; each
 * method name is the key a properties file must define.
 */
public interface InstantVMUIMessages extends Messages {

	String agentCheck();
	String agentInstall(String arg0);
	String agentVersion(String arg0);
	String automatic(String arg0);
	String availableMemoryMB(String arg0);
	String browseWindowCreateAFolderUnder(String arg0);
	String cannotConnectToRemoteAgent(String arg0);
	String checkNFS();
	String checkversion();
	String createInstanceVMTitle(String arg0);
	String datastorenotrunning();
	/**
	 * Takes two arguments, so the property text can use both {0} and {1}.
	 */
	String duplicatedAddress(String arg0, String arg1);
	String editNetworkAdapterTitle(String arg0);
	String hostNameErrorForLinux(String arg0);
	String hostNameErrorForWindows(String arg0);
	String hyperVRecoveryServer(String arg0);
	String networkAdapterNotification4Linux(String arg0);
	String notBeManagedByCurrentConsole(String arg0);
	String onHypervisor(String arg0);
	String onRecoveryServer(String arg0);
	String proxyNotInstallAgent(String arg0);
	String rpsVersion(String arg0);
	String source(String arg0);
	String useRPS(String arg0);
	String vmNameErrorForLinux(String arg0);
	String vmNameErrorForWindows(String arg0);
}
