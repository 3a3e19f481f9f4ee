package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.arcflash.jobscript.replication.DiskModel;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.KeyNameModel;
import com.sencha.gxt.widget.core.client.form.TextField;

/**
 * One disk row of a virtual standby data store grid: the source disk with either the VMware data
 * store chosen for it or the Hyper-V path typed or browsed for it. Rows are told apart by
 * identity.
 */
public class VCMDataStoreModel
{
	private DiskModel diskModel;
	private KeyNameModel esxDataStoreComboBox3;
	/**
	 * Each row owns its own field, so paths and validation marks are never shared between disks.
	 */
	private TextField hyperVPath;

	public VCMDataStoreModel(DiskModel diskModel)
	{
		this.diskModel = diskModel;
		hyperVPath = new TextField();
		// A blank path fails validate.
		hyperVPath.setAllowBlank(false);
	}

	public DiskModel getDiskModel()
	{
		return diskModel;
	}

	public KeyNameModel getEsxDataStoreComboBox3()
	{
		return esxDataStoreComboBox3;
	}

	public void setEsxDataStoreComboBox3(KeyNameModel esxDataStoreComboBox3)
	{
		this.esxDataStoreComboBox3 = esxDataStoreComboBox3;
	}

	/** The field that holds this disk's Hyper-V path. */
	public TextField getHyperVPath()
	{
		return hyperVPath;
	}
}
