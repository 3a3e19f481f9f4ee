/*
 * Carries the state that the instant VM wizard pages share, as plain fields with getters and
 * setters and no other logic. The opener builds it with the view stack depth and the node name,
 * and no setter can change those two afterwards. Each page then reads what earlier pages or
 * service calls stored and writes its own choice. A page therefore must not assume a field is set
 * before the step that sets it has run. Because it is Serializable, it can be written out only if
 * every non-null field's own type is serializable too.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model;

import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.ShareFolderDestinationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.VMInfoInCPM;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.MachineConfigure;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointInformationForCPM;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.EsxVSphere;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;

import java.io.Serializable;
import java.util.List;

/**
 * What the instant VM wizard collects: the protected node and where its recovery points are, the
 * plan behind them, the chosen recovery point, recovery server and hypervisor, and the new VM's
 * settings. The service fills the lists the pages choose from.
 */
public class InstantVMWizardModel implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes instances written earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = 6158251806129512374L;

	/**
	 * Depth of the view stack the wizard was opened from, as its opener gives it.
	 */
	private int stackDepth;
	/**
	 * Like stackDepth, set only by the two-argument constructor, and null when the no-argument one
	 * is used.
	 */
	private String nodeName;
	private GatewayId gatewayId;
	/**
	 * The flags are independent booleans that default to false; nothing here keeps vmInVMware and
	 * vmInHyperV from both being true.
	 */
	private boolean linuxOS;
	private boolean backByLinuxServer;
	private boolean vmInVMware;
	private boolean vmInHyperV;
	private boolean needInstallNFS;
	private PlanInfoModel planInfo;
	private ProtectedNodeInDestination protectedNode;
	private DestinationBrowser browser;
	/**
	 * The lists are stored and returned as given, not copied, and stay null until set, so pages
	 * that read them must allow for null as well as for an empty list.
	 */
	private List<RpsNode> rpsList;
	private List<ShareFolderDestinationInfo> shareFolderList;
	private List<Node> linuxServerList;
	/**
	 * Both hypervisor lists hold EsxVSphere items, so the list an item came from, not its type,
	 * tells a Hyper-V host from a VMware one.
	 */
	private List<EsxVSphere> hyperVList;
	private List<EsxVSphere> vmwareList;
	/**
	 * Holds the chosen recovery point, and is null until that choice is made.
	 */
	private RecoveryPointInformationForCPM rpForCPM;
	private MachineConfigure machineConfig;
	private NodeRegistrationInfo recoveryServer;
	private HypervisorWrapper hypervisorWrapper;
	private VMInfoInCPM vmInfo;

	/**
	 * A public no-argument constructor lets serializers create an instance; stackDepth then stays
	 * 0 and nodeName stays null, since neither has a setter.
	 */
	public InstantVMWizardModel() {
	}

	public InstantVMWizardModel(int stackDepth, String nodeName) {
		this.stackDepth = stackDepth;
		this.nodeName = nodeName;
	}

	public int getStackDepth() {
		return stackDepth;
	}

	public String getNodeName() {
		return nodeName;
	}

	public GatewayId getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(GatewayId gatewayId) {
		this.gatewayId = gatewayId;
	}

	public boolean isLinuxOS() {
		return linuxOS;
	}

	public void setLinuxOS(boolean linuxOS) {
		this.linuxOS = linuxOS;
	}

	public boolean isBackByLinuxServer() {
		return backByLinuxServer;
	}

	public void setBackByLinuxServer(boolean backByLinuxServer) {
		this.backByLinuxServer = backByLinuxServer;
	}

	public boolean isVMInVMware() {
		return vmInVMware;
	}

	public void setVMInVMware(boolean vmInVMware) {
		this.vmInVMware = vmInVMware;
	}

	public boolean isVMInHyperV() {
		return vmInHyperV;
	}

	public void setVMInHyperV(boolean vmInHyperV) {
		this.vmInHyperV = vmInHyperV;
	}

	public boolean isNeedInstallNFS() {
		return needInstallNFS;
	}

	public void setNeedInstallNFS(boolean needInstallNFS) {
		this.needInstallNFS = needInstallNFS;
	}

	public PlanInfoModel getPlanInfo() {
		return planInfo;
	}

	public void setPlanInfo(PlanInfoModel planInfo) {
		this.planInfo = planInfo;
	}

	public ProtectedNodeInDestination getProtectedNode() {
		return protectedNode;
	}

	public void setProtectedNode(ProtectedNodeInDestination protectedNode) {
		this.protectedNode = protectedNode;
	}

	public DestinationBrowser getBrowser() {
		return browser;
	}

	public void setBrowser(DestinationBrowser browser) {
		this.browser = browser;
	}

	public List<RpsNode> getRpsList() {
		return rpsList;
	}

	public void setRpsList(List<RpsNode> rpsList) {
		this.rpsList = rpsList;
	}

	public List<ShareFolderDestinationInfo> getShareFolderList() {
		return shareFolderList;
	}

	public void setShareFolderList(List<ShareFolderDestinationInfo> shareFolderList) {
		this.shareFolderList = shareFolderList;
	}

	public List<Node> getLinuxServerList() {
		return linuxServerList;
	}

	public void setLinuxServerList(List<Node> linuxServerList) {
		this.linuxServerList = linuxServerList;
	}

	public List<EsxVSphere> getHyperVList() {
		return hyperVList;
	}

	public void setHyperVList(List<EsxVSphere> hyperVList) {
		this.hyperVList = hyperVList;
	}

	public List<EsxVSphere> getVmwareList() {
		return vmwareList;
	}

	public void setVmwareList(List<EsxVSphere> vmwareList) {
		this.vmwareList = vmwareList;
	}

	public RecoveryPointInformationForCPM getRpForCPM() {
		return rpForCPM;
	}

	public void setRpForCPM(RecoveryPointInformationForCPM rpForCPM) {
		this.rpForCPM = rpForCPM;
	}

	public MachineConfigure getMachineConfig() {
		return machineConfig;
	}

	public void setMachineConfig(MachineConfigure machineConfig) {
		this.machineConfig = machineConfig;
	}

	public NodeRegistrationInfo getRecoveryServer() {
		return recoveryServer;
	}

	public void setRecoveryServer(NodeRegistrationInfo recoveryServer) {
		this.recoveryServer = recoveryServer;
	}

	public HypervisorWrapper getHypervisorWrapper() {
		return hypervisorWrapper;
	}

	public void setHypervisorWrapper(HypervisorWrapper hypervisorWrapper) {
		this.hypervisorWrapper = hypervisorWrapper;
	}

	public VMInfoInCPM getVmInfo() {
		return vmInfo;
	}

	public void setVmInfo(VMInfoInCPM vmInfo) {
		this.vmInfo = vmInfo;
	}

}
