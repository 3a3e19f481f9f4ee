/*
 * Turns the general backup tab panel into its vSphere form. It takes out the inherited source tab
 * and puts a VSphereBackupSourceTabitem first. The destination panel is marked as HBBU, and the
 * HBBU labels are shown on the advanced tab's snapshot, log truncation and command panels.
 * buildValue and applyValue run the inherited logic first and then the vSphere source tab.
 * validate passes the inherited result through to the caller.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.ActionPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.BackupAdvancedTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.HardwareSnapshotPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.TruncateLogPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.VSphereBackupSourceTabitem;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.widget.core.client.TabItemConfig;

public class VSpherePolicyBackupEventPanel extends PolicyBackupEventPanel
{
	/**
	 * Java runs this initializer after the super constructor returns and before the rest of this
	 * constructor, so the field is set when it is used below.
	 */
	private VSphereBackupSourceTabitem vsphereSourceTabItem = new VSphereBackupSourceTabitem();
	public VSpherePolicyBackupEventPanel(ScrollSupport parentContainer, WizardComponent comp)
	{
		super(true, parentContainer, comp);
		// The inherited source tab is removed before the replacement is registered, so the panel
		// holds only one source tab.
		this.remove(this.getBackupSourceTabitem());
		this.setBackupSourceTabitem(vsphereSourceTabItem);
		// Inserting at index 0 makes the vSphere source tab first, which keeps it ahead of every
		// other tab during before-selection validation.
		this.insert(vsphereSourceTabItem,0, new TabItemConfig(ComponentPolicyManagement.UISTRINGS
				.planSettingsSource()));
		
		getDestinationItem().getBackupDestinationPanel().setIsHBBU(true); 
		
		
		BackupAdvancedTabItem advanceTab = this.getAdvanceItem();
		showHBBUSnapshotPanel(advanceTab);
		showHBBUPurgeSqlserver(advanceTab);
		showHBBUCommands(advanceTab);
		
		
		// Puts the new source tab in front, since the one first shown by the parent constructor
		// has been removed.
		this.setActiveWidget(vsphereSourceTabItem);
	}
	
	
	private void showHBBUPurgeSqlserver(BackupAdvancedTabItem tab)
	{
		TruncateLogPanel prugeLogPanel = tab.getTruncateLogPanel();
		prugeLogPanel.setVisible4HbbuCommentLabel(true);
	}
	
	
	private void showHBBUSnapshotPanel(BackupAdvancedTabItem tab)
	{
		tab.showUseTransportableCheckboxLabel(true);
		
		HardwareSnapshotPanel snapShotPanel = tab.getSnapshotPanel();
		snapShotPanel.setVisible4HbbuUseSnapshotLabel(true);
	}
	
	private void showHBBUCommands(BackupAdvancedTabItem tab)
	{
		ActionPanel actionPanel = tab.getActionPanel();
		actionPanel.setVisible4HbbuCommentLabel(true);
	}
	
	
	
	@Override
	public void buildValue(PolicyBackupEventModel value)
	{
		// The inherited build runs first, then the vSphere source tab writes into the same model.
		super.buildValue(value);
		vsphereSourceTabItem.buildValue(value);
	}
	
	@Override
	public void applyValue(PolicyBackupEventModel value)
	{
		super.applyValue(value);	
		vsphereSourceTabItem.applyValue(value);
	}
	
	
	
	@Override
	public void validate(final AsyncCallback<Void> callback)
	{		
		
		// Wraps the caller's callback and passes each outcome through; on success it hands on null
		// rather than the inherited result.
		super.validate(new AsyncCallback<Void>() {
			
			@Override
			public void onSuccess(Void result) {
				callback.onSuccess(null);
			}
			
			@Override
			public void onFailure(Throwable caught) {
				callback.onFailure(caught);	
			}
		});
		

	}
}
