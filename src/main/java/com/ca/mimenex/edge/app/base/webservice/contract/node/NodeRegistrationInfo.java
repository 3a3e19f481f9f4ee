/*
 * Carries what is needed to register a node: name, description, credentials, D2D and Mimenex ports
 * and protocols, gateway, machine kind, and which products to register. It may also carry remote
 * node info, VM registration info and an ESX discovery option. Only protectionType starts with a
 * value, WIN_D2D; every other field starts at its Java default.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncAuthMode;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import java.io.Serializable;

public class NodeRegistrationInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private ABFuncAuthMode abAuthMode;
	/**
	 * The caroot credentials, and the username and password below, are stored and returned exactly
	 * as given.
	 */
	private String carootPassword;
	private String carootUsername;
	private boolean consoleInstalled;
	/**
	 * consoleInstalled, consolePort, consoleProtocol and vCMMonitee have setters but no getters
	 * here, while nodeUid has a getter but no setter.
	 */
	private int consolePort;
	private int consoleProtocol;
	/**
	 * The D2D port is an int and its protocol a Protocol value, whereas Node keeps d2dPort as a
	 * String and d2dProtocol as an int ordinal. Moving values between the two needs String.valueOf
	 * and ordinal, or their reverse.
	 */
	private int d2dPort;
	private Protocol d2dProtocol;
	/**
	 * Held by reference; Node has only a setter for the same type of option.
	 */
	private DiscoveryESXOption discoveryESXOption;
	private GatewayId gatewayId;
	/**
	 * hyperVClusterVM, hyperVVM, linux, physicsMachine and vMWareVM are independent booleans set
	 * one by one. No method here derives one from another or from protectionType.
	 */
	private boolean hyperVClusterVM;
	private boolean hyperVVM;
	/**
	 * An int id that reads 0 until setId is called.
	 */
	private int id;
	private boolean linux;
	/**
	 * An Integer, so an unset Mimenex port is null, whereas an unset d2dPort reads 0;
	 * mimenexProtocol is null until set.
	 */
	private Integer mimenexPort;
	private Protocol mimenexProtocol;
	private String nodeDescription;
	/**
	 * nodeInfo and vmRegistrationInfo hold the references passed to their setters.
	 */
	private RemoteNodeInfo nodeInfo;
	private String nodeName;
	private String nodeUid;
	private String password;
	private boolean physicsMachine;
	/**
	 * getProtectionType returns WIN_D2D until setProtectionType replaces it, and the setter stores
	 * null if given null.
	 */
	private ProtectionType protectionType = ProtectionType.WIN_D2D;
	/**
	 * registerD2D and registerMimeNexBackup are separate flags, so both, either or neither may be
	 * true.
	 */
	private boolean registerD2D;
	private boolean registerMimeNexBackup;
	private String username;
	private boolean vCMMonitee;
	private boolean vMWareVM;
	private VMRegistrationInfo vmRegistrationInfo;

	public NodeRegistrationInfo() {
	}

	public ABFuncAuthMode getAbAuthMode() {
		return abAuthMode;
	}

	public void setAbAuthMode(ABFuncAuthMode abAuthMode) {
		this.abAuthMode = abAuthMode;
	}

	public String getCarootPassword() {
		return carootPassword;
	}

	public void setCarootPassword(String carootPassword) {
		this.carootPassword = carootPassword;
	}

	public String getCarootUsername() {
		return carootUsername;
	}

	public void setCarootUsername(String carootUsername) {
		this.carootUsername = carootUsername;
	}

	public void setConsoleInstalled(boolean consoleInstalled) {
		this.consoleInstalled = consoleInstalled;
	}

	public void setConsolePort(int consolePort) {
		this.consolePort = consolePort;
	}

	public void setConsoleProtocol(int consoleProtocol) {
		this.consoleProtocol = consoleProtocol;
	}

	public int getD2dPort() {
		return d2dPort;
	}

	public void setD2dPort(int d2dPort) {
		this.d2dPort = d2dPort;
	}

	public Protocol getD2dProtocol() {
		return d2dProtocol;
	}

	public void setD2dProtocol(Protocol d2dProtocol) {
		this.d2dProtocol = d2dProtocol;
	}

	public DiscoveryESXOption getDiscoveryESXOption() {
		return discoveryESXOption;
	}

	public void setDiscoveryESXOption(DiscoveryESXOption discoveryESXOption) {
		this.discoveryESXOption = discoveryESXOption;
	}

	public GatewayId getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(GatewayId gatewayId) {
		this.gatewayId = gatewayId;
	}

	public boolean isHyperVClusterVM() {
		return hyperVClusterVM;
	}

	public void setHyperVClusterVM(boolean hyperVClusterVM) {
		this.hyperVClusterVM = hyperVClusterVM;
	}

	public boolean isHyperVVM() {
		return hyperVVM;
	}

	public void setHyperVVM(boolean hyperVVM) {
		this.hyperVVM = hyperVVM;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isLinux() {
		return linux;
	}

	public void setLinux(boolean linux) {
		this.linux = linux;
	}

	public Integer getMimenexPort() {
		return mimenexPort;
	}

	public void setMimenexPort(Integer mimenexPort) {
		this.mimenexPort = mimenexPort;
	}

	public Protocol getMimenexProtocol() {
		return mimenexProtocol;
	}

	public void setMimenexProtocol(Protocol mimenexProtocol) {
		this.mimenexProtocol = mimenexProtocol;
	}

	public String getNodeDescription() {
		return nodeDescription;
	}

	public void setNodeDescription(String nodeDescription) {
		this.nodeDescription = nodeDescription;
	}

	public RemoteNodeInfo getNodeInfo() {
		return nodeInfo;
	}

	public void setNodeInfo(RemoteNodeInfo nodeInfo) {
		this.nodeInfo = nodeInfo;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeUid() {
		return nodeUid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isPhysicsMachine() {
		return physicsMachine;
	}

	public void setPhysicsMachine(boolean physicsMachine) {
		this.physicsMachine = physicsMachine;
	}

	public ProtectionType getProtectionType() {
		return protectionType;
	}

	public void setProtectionType(ProtectionType protectionType) {
		this.protectionType = protectionType;
	}

	public boolean isRegisterD2D() {
		return registerD2D;
	}

	public void setRegisterD2D(boolean registerD2D) {
		this.registerD2D = registerD2D;
	}

	public boolean isRegisterMimeNexBackup() {
		return registerMimeNexBackup;
	}

	public void setRegisterMimeNexBackup(boolean registerMimeNexBackup) {
		this.registerMimeNexBackup = registerMimeNexBackup;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVCMMonitee(boolean vCMMonitee) {
		this.vCMMonitee = vCMMonitee;
	}

	public boolean isVMWareVM() {
		return vMWareVM;
	}

	public void setVMWareVM(boolean vMWareVM) {
		this.vMWareVM = vMWareVM;
	}

	public VMRegistrationInfo getVmRegistrationInfo() {
		return vmRegistrationInfo;
	}

	public void setVmRegistrationInfo(VMRegistrationInfo vmRegistrationInfo) {
		this.vmRegistrationInfo = vmRegistrationInfo;
	}
}
