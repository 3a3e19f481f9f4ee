/*
 * Holds the vSphere backup settings of a plan's backup event model: the constructor puts a new
 * VSphereBackupConfiguration4Plan into the inherited backupSettingsModel and sets its proxy
 * defaults to port 8014 and HTTP. Every getter and setter here casts backupSettingsModel back to
 * VSphereBackupConfiguration4Plan and delegates to it. They therefore all act on one shared
 * configuration object. If anything stores a different type in backupSettingsModel, these
 * accessors throw ClassCastException.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model;

import com.ca.arcflash.webservice.data.vsphere.VSphereBackupConfiguration4Plan;
import com.ca.arcflash.webservice.data.vsphere.VSphereProxy;

import java.util.List;

public class VSpherePolicyBackupEventModel extends PolicyBackupEventModel
{
	private static final long serialVersionUID = 6172805204301353669L;

	/**
	 * Starts true and is a plain field on this model, so it is not part of the wrapped
	 * configuration object that the accessors read and write.
	 */
	public boolean		hasAgentInstalledInProxy	= true;

	public VSpherePolicyBackupEventModel()
	{
		VSphereBackupConfiguration4Plan vsConf = new VSphereBackupConfiguration4Plan();
		// The proxy is read from the newly built configuration and changed in place, so the port
		// and protocol defaults end up in the object stored below.
		VSphereProxy proxy = vsConf.getVSphereProxy();
		proxy.setVSphereProxyPort(8014);
		proxy.setVSphereProxyProtocol("HTTP");
		// Stored in the inherited field that every accessor below casts back to the vSphere
		// configuration type.
		backupSettingsModel = vsConf;
	}

	public VSphereProxy getVSphereProxy()
	{
		// Returns the proxy changed in the constructor, unless setVSphereProxy has since put a
		// different proxy in its place.
		return ((VSphereBackupConfiguration4Plan) backupSettingsModel).getVSphereProxy();
	}

	public void setVSphereProxy(VSphereProxy vSphereProxy)
	{
		((VSphereBackupConfiguration4Plan) backupSettingsModel).setVSphereProxy(vSphereProxy);
	}

	public List<String> getVmwareTransports()
	{
		return ((VSphereBackupConfiguration4Plan) backupSettingsModel).getVmwareTransports();
	}

	public void setVmwareTransports(List<String> vmwareTransports)
	{
		((VSphereBackupConfiguration4Plan) backupSettingsModel).setVmwareTransports(vmwareTransports);
	}

	public int getVmwareQuiescenceMethod()
	{
		return ((VSphereBackupConfiguration4Plan) backupSettingsModel).getVmwareQuiescenceMethod();
	}

	public void setVmwareQuiescenceMethod(int vmwareQuiescenceMethod)
	{
		((VSphereBackupConfiguration4Plan) backupSettingsModel).setVmwareQuiescenceMethod(vmwareQuiescenceMethod);
	}

	public int getHyperVConsistentSnapshotType()
	{
		return ((VSphereBackupConfiguration4Plan) backupSettingsModel).getHyperVConsistentSnapshotType();
	}

	public void setHyperVConsistentSnapshotType(int hyperVConsistentSnapshotType)
	{
		((VSphereBackupConfiguration4Plan) backupSettingsModel).setHyperVConsistentSnapshotType(hyperVConsistentSnapshotType);
	}

	public boolean isHyperVSnapshotSeparationIndividually()
	{
		return ((VSphereBackupConfiguration4Plan) backupSettingsModel).isHyperVSnapshotSeparationIndividually();
	}

	public void setHyperVSnapshotSeparationIndividually(boolean hyperVSnapshotSeparationIndividually)
	{
		((VSphereBackupConfiguration4Plan) backupSettingsModel).setHyperVSnapshotSeparationIndividually(hyperVSnapshotSeparationIndividually);
	}
}
