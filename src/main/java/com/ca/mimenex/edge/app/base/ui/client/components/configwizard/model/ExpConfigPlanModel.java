/*
 * Holds the state of one backup plan being set up in the wizard: target nodes, Windows and Linux
 * add-node forms, plan type, destination, schedule, replication, backup server, name and session
 * password pair. Every nested model and list is created with the object, so getters return
 * non-null until a setter passes null, and each getter hands back the stored instance, letting
 * wizard pages fill it in place. Plan type starts as WindowsBackup and the add-nodes method as
 * HostNameIP.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model;

import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigModelConvertUtilities.AddNodesType;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigModelConvertUtilities.PlanType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExpConfigPlanModel implements Serializable
{
    private static final long serialVersionUID = 5174898799839779880L;
    /**
     * Node ids and registration entries are kept in separate lists; setNodeIDs and setNodeList
     * store the given list itself.
     */
    private List<Integer> nodeIDs = new ArrayList<Integer>();
    
    private List<NodeRegistrationInfo> nodeList = new ArrayList<NodeRegistrationInfo>();
    public List<NodeRegistrationInfo> getNodeList() {
		return nodeList;
	}

	public void setNodeList(List<NodeRegistrationInfo> nodeList) {
		this.nodeList = nodeList;
	}

	private AddWindowsNodeModel addWindowsNodeModel = new AddWindowsNodeModel();
    
    private AddLinuxNodeModel addLinuxNodeModel = new AddLinuxNodeModel();
    
    private PlanType planType = PlanType.WindowsBackup;
    
    /**
     * Set to the current time in milliseconds at construction and never changed, since there is no
     * setter; a plan built when the clock reads 1000 keeps 1000 for its lifetime, and two plans
     * built in the same millisecond share the value.
     */
    private long gloableIdInUI = (new Date()).getTime();

    /**
     * Starts at 0 until setPlanId assigns one.
     */
    private int planId;

    private BackupDestinationModel destinationModel = new BackupDestinationModel();
    
    private BackupScheduleInfoModel scheduleInfo = new BackupScheduleInfoModel();    
    
    /**
     * The replication model exists whether or not this flag is true; only this flag records
     * whether replication is on.
     */
    private boolean replicated = false;    
    
    private ReplicationSettingModel replicationModel = new ReplicationSettingModel();
    /**
     * Starts as an empty Node built with its default constructor.
     */
    private Node backupServer = new Node();
    private String planName;
    private String sessionPassword;
    /**
     * The password and its confirmation are stored separately, with no comparison here.
     */
    private String confirmSessionPassword;

	private AddNodesType addNodesType = AddNodesType.HostNameIP;
    

    public void setPlanId(int value) {
		this.planId = value;
	}
    
    public int getPlanId() {
		return planId;
	}  
    
    public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public String getSessionPassword() {
		return sessionPassword;
	}

	public void setSessionPassword(String sessionPassword) {
		this.sessionPassword = sessionPassword;
	}

	public String getConfirmSessionPassword() {
		return confirmSessionPassword;
	}

	public void setConfirmSessionPassword(String confirmSessionPassword) {
		this.confirmSessionPassword = confirmSessionPassword;
	}

	public AddNodesType getAddNodesType()
    {
		return addNodesType;
	}

	public void setAddNodesType(AddNodesType addNodesType) {
		this.addNodesType = addNodesType;
	}

    /**
     * Reads the same scheduleInfo field that setBackupScheduleInfo writes.
     */
    public BackupScheduleInfoModel getBackupScheduelInfo() {
		return scheduleInfo;
	}

	public void setBackupScheduleInfo(BackupScheduleInfoModel value) {
		this.scheduleInfo = value;
	}

    public ExpConfigPlanModel()
    {

    }

    public PlanType getPlanType()
    {
		return planType;
	}

	public void setPlanType(PlanType planType) 
	{
		this.planType = planType;
	}

	public long getGloableIdInUI()
	{
		return gloableIdInUI;
	}

	public BackupDestinationModel getDestinationModel() {
		return destinationModel;
	}

	public void setDestinationModel(BackupDestinationModel destinationModel) {
		this.destinationModel = destinationModel;
	}

	public void setBackupServer(Node backupServer) {
		this.backupServer = backupServer;
	}

	public Node getBackupServer() {
		return backupServer;
	}


	public boolean isReplicated() {
		return replicated;
	}

	public void setReplicated(boolean replicated) {
		this.replicated = replicated;
	}

	public ReplicationSettingModel getReplicationModel() {
		return replicationModel;
	}

	public void setReplicationModel(ReplicationSettingModel replicationModel) {
		this.replicationModel = replicationModel;
	}

	public AddWindowsNodeModel getAddWindowsNodeModel() {
		return addWindowsNodeModel;
	}

	public void setAddWindowsNodeModel(AddWindowsNodeModel addWindowsNodeModel) {
		this.addWindowsNodeModel = addWindowsNodeModel;
	}

	public AddLinuxNodeModel getAddLinuxNodeModel() {
		return addLinuxNodeModel;
	}

	public void setAddLinuxNodeModel(AddLinuxNodeModel addLinuxNodeModel) {
		this.addLinuxNodeModel = addLinuxNodeModel;
	}
	public List<Integer> getNodeIDs() {
		return nodeIDs;
	}

	public void setNodeIDs(List<Integer> nodeIDs) {
		this.nodeIDs = nodeIDs;
	}

	
}
