/*
 * Wizard tab whose only content is a label naming the earlier step the replication takes its data
 * from. The label is the replicate-source prefix from UISTRINGS followed by that step's title.
 * Each time the tab is attached, it searches back through the plan's events for the nearest source
 * step and updates the label through setSourceTitle.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;

import java.util.List;

public class ReplicateSourceTabitem extends MyTabItem {
	private String strTitle = "";

	private Label descriptionText = Gxt3Factory.createText("");
	private WizardComponent comp = null;
	public ReplicateSourceTabitem(WizardComponent comp) {
		this.comp = comp;
		this.add(createSourceContainer(), PlanGuiUtil.createMainTabLayoutData3());
	}
	

	@Override
	protected void onAttach() {
		// The title is refreshed before the base attach, so the label reflects any changes made in
		// earlier steps since the last attach.
		updateReplicaSourceTitle();
		super.onAttach();
	}

	/**
	 * Walks events from the step before the current one down to step 0 and stops at the first
	 * possible source. That is a backup, vSphere backup or Linux backup whose settings report
	 * isD2dOrRPSDestType as false, or any Replication or MspServerReplication event. Event i is
	 * paired with wizard step i, whose title is used. On step 0, or when nothing matches, the
	 * label keeps its previous text.
	 */
	private void updateReplicaSourceTitle (){
		UnifiedPolicyModel model =	(UnifiedPolicyModel)this.comp.getWizardFrame().getWizardModel();
		EventModel em;
		int index = this.comp.getCurrentIndex();
		if(index == 0)
		{
			return;
		}
		else
		{
			for(int i = index - 1; i>=0; i--)
			{
				em = model.getEvents().get(i);
				if(em.getEventType() == TaskType.BackUP || em.getEventType() == TaskType.VSphereBackUP)
				{
					if(!em.getPolicyBackupEventModel().getBackupSettingsModel().isD2dOrRPSDestType())
					{
						List<WizardComponent> steps = comp.getWizardFrame().getConfig().getSteps();
						String sourceTitle = steps.get(i).getTitle();
						setSourceTitle(sourceTitle);
						return;
					}
				}
				else if(em.getEventType() == TaskType.Replication || em.getEventType() == TaskType.MspServerReplication)
				{					
					List<WizardComponent> steps = comp.getWizardFrame().getConfig().getSteps();
					String sourceTitle = steps.get(i).getTitle();
					setSourceTitle(sourceTitle);
					return;
				}
				else if(em.getEventType() == TaskType.LinuxBackUP)
				{
					if(!em.getLinuxPolicyBackupEventModel().getBackupSettingsModel().isD2dOrRPSDestType())
					{
						List<WizardComponent> steps = comp.getWizardFrame().getConfig().getSteps();
						String sourceTitle = steps.get(i).getTitle();
						setSourceTitle(sourceTitle);
						return;
					}
				}
			}
		}
	}

	private Component createSourceContainer() {		  
		SimpleContainer main = new SimpleContainer();
		main.ensureDebugId("3536b864-2a8b-4d5d-9606-5ffaedab1a62");
		// At construction strTitle still holds its initial value, so the label starts without the
		// prefix and gets text only from setSourceTitle.
		if (!strTitle.isEmpty()){
			descriptionText.setText(ComponentPolicyManagement.UISTRINGS.planTaskReplicateSourceFrom() + strTitle);
		}
		
		main.add(descriptionText);
		return main;
	}	
	
	/**
	 * Stores the title and rewrites the label at once, prefix included.
	 */
	public void setSourceTitle (String Title){
		strTitle = Title;
		descriptionText.setText(ComponentPolicyManagement.UISTRINGS.planTaskReplicateSourceFrom() + strTitle);		
	}
}
