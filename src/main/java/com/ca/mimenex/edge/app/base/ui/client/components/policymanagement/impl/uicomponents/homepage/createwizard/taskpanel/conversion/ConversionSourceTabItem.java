/*
 * Lets the user choose which earlier plan task feeds the conversion task, and writes that choice
 * into the conversion model. The combo box is filled with the wizard model's events of type
 * backup, replication, vSphere backup or MSP server replication. It is rebuilt on attach, in
 * buildValue and in applyValue, and each entry is keyed by its event index and titled from the
 * wizard step at the same position. The chosen source is remembered by its step's component id
 * rather than by index, so after each rebuild the index is found again from that id and
 * reselected. A selection handler rejects sources that are not full-machine backups or
 * replications, fires a source change event through PlanManager and records whether a replication
 * source targets another gateway. buildValue copies the selected index and that flag into the
 * ConversionTask, and applyValue restores them.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyConversionModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.VSpherePolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameModel;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.ConversionTask;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;

import java.util.List;

public class ConversionSourceTabItem extends MyTabItem implements HasValidateValue<PolicyConversionModel>
{

	private static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	private static UIMessages uiMessages = ComponentPolicyManagement.UIMESSAGES;
	private ComboBoxEx<IdNameModel> sourceList;
	private ListStore<IdNameModel> sourceStore;
	/**
	 * Component id of the chosen source step. It stays empty until a selection is accepted or
	 * applyValue runs, and it survives rebuilds of the list where raw indexes could shift.
	 */
	private String sourceTaskUUID = "";
	
	/**
	 * This tab's wizard step; its frame supplies the wizard model and the step list, and its
	 * current index gates whether the source list is rebuilt.
	 */
	private WizardComponent comp;
	/**
	 * Refreshed on every accepted selection that maps to a wizard event, and restored by applyValue.
	 * buildValue copies it into the task.
	 */
	private boolean isSourceTaskRemoteReplicate = false;
	
	public ConversionSourceTabItem(WizardComponent comp)
	{
		this.comp = comp;
		// Only the widgets are built here; the store stays empty until initSourceAccordingLastTask
		// runs on attach or in buildValue/applyValue.
		add(createDescription());
	}
	
	protected Widget createDescription() 	
	{
		HBoxLayoutContainer panel = new HBoxLayoutContainer();
		panel.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);
		panel.ensureDebugId("2b8df5cf-2628-4980-b0e2-c31eeddd5ddd");
		
		Label sourceLable = Gxt3Factory.createText(uiConstants.planTaskVSBVirtualStandBySource());
		sourceLable.ensureDebugId("c5b76e11-31f4-4829-b30d-859abe317cdf");
		sourceLable.setWidth("150px");
		panel.add(sourceLable);
		
		sourceList = new ComboBoxEx<IdNameModel>(new ComboBoxEx.IdNameComboBoxCell());
		sourceStore = sourceList.getStore();
		// Not blank and not editable, so validate fails until an entry from the store is picked.
		sourceList.setAllowBlank(false);
		sourceList.setEditable(false);
		sourceList.setWidth(330);
		sourceList.addSelectionHandler(new SelectionHandler<IdNameModel>(){

			@Override
			public void onSelection(SelectionEvent<IdNameModel> se)
			{
				if (se.getSelectedItem() == null)
				{
					return;
				}
				
				// The item id is the event index set in initSourceAccordingLastTask. On rejection,
				// sourceTaskUUID, the remote flag and PlanManager are left as they were.
				if (!checkIsFullMachineBackupOrReplication(se.getSelectedItem().getId()))
				{
					sourceList.markInvalid(uiConstants.planTaskVSBNoFullMachieBackupOrReplication());
					return;
				}
				else
				{
					// Stores the component id of the step whose current index equals the event
					// index; if no step matches, the result is "".
					sourceTaskUUID = getUUIDAccordingIndex(se.getSelectedItem().getId());
				}
				
				UnifiedPolicyModel model = (UnifiedPolicyModel) comp.getWizardFrame().getWizardModel();
				// The bounds check keeps the events lookup from overrunning; when it fails, no
				// event is fired and the remote flag keeps its previous value.
				if (model != null && model.getEvents() != null && se.getSelectedItem().getId() < model.getEvents().size())
				{
					PlanManager.getInstance().fireVsbSourceChangeEvent(model.getEvents().get(se.getSelectedItem().getId()));
					
					isSourceTaskRemoteReplicate = isSourceRemoteReplication(model.getEvents().get(se.getSelectedItem().getId()));
				}
			}
		});
		panel.add(sourceList);
		
		return PlanGuiUtil.wrapFieldSet3(panel, uiConstants.planTaskVSBSourceSetting());
	}
	
	/**
	 * True only for a Replication event whose site gateway has an id with a record id different
	 * from the current library context's gateway constant. A null model, a null or id-less
	 * gateway, or any other type, including MspServerReplication, gives false.
	 */
	private boolean isSourceRemoteReplication(EventModel taskModel)
	{
		if (taskModel == null)
		{
			return false;
		}
		
		if (taskModel.getEventType() == TaskType.Replication)
		{
			GatewayEntity gateway = taskModel.getPlanReplicationTaskModel().getSiteEntity();
			if (gateway != null 
					&& gateway.getId() != null
					&& gateway.getId().getRecordId() != 
						LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId()) {
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	protected void onAttach() 
	{
		// Initialize the preceding task list dynamically.
		// When the wizard page is loaded next time, the preceding task list may have changed.
		initSourceAccordingLastTask();
		super.onAttach();
	}
	
	private void initSourceAccordingLastTask() 
	{
		// For index 0 or below, the store is neither cleared nor refilled.
		int currentIndex = comp.getCurrentIndex();
		if (currentIndex <= 0)
		{
			return;
		}
		
		UnifiedPolicyModel model = (UnifiedPolicyModel) comp.getWizardFrame().getWizardModel();
		List<WizardComponent> steps = comp.getWizardFrame().getConfig().getSteps();
		// The store is cleared before refilling, so entries never pile up across repeated attaches
		// or build calls.
		sourceStore.clear();
		for (int index = 0; index < model.getEvents().size(); index++)
		{
			TaskType taskType = model.getEvents().get(index).getEventType();
			if (taskType == null)
			{
				// Events with no type are skipped, leaving a gap in the ids. For example, events
				// [BackUP, null, Replication] give entries with ids 0 and 2.
				continue;
			}
				
			if (taskType == TaskType.BackUP 
					|| taskType == TaskType.Replication 
					|| taskType == TaskType.VSphereBackUP
					|| taskType == TaskType.MspServerReplication)
			{
				// Assumes the step list lines up with the events, so step i supplies the title for
				// event i.
				String sourceTitle = steps.get(index).getTitle();
				String title = uiMessages.planTaskVSBSourceTitle(sourceTitle);
				IdNameModel taskModel = new IdNameModel(index, title);
				sourceStore.add(taskModel);
			}
		}
		
		// Resolves UUID to index to store entry. An empty or unknown UUID gives -1, which matches
		// no entry because entries have ids of 0 or more, so no value is set.
		IdNameModel currentModel = getSelectSourceAccordingKey(getIndexAccordingUUID(sourceTaskUUID));
		if(currentModel != null)
		{
			sourceList.setValue(currentModel);
		}
	}
	
	/**
	 * BackUP and VSphereBackUP count only when their backup volumes are full machine. Replication
	 * and MspServerReplication always count. Any other type, or a null wizard model, gives false.
	 */
	private boolean checkIsFullMachineBackupOrReplication(int index)
	{
		UnifiedPolicyModel model = (UnifiedPolicyModel) comp.getWizardFrame().getWizardModel();
		if (model == null)
		{
			return false;
		}
		
		EventModel taskModel = model.getEvents().get(index);
		
		if(taskModel.getEventType()==TaskType.BackUP)
		{
			PolicyBackupEventModel backupModel = taskModel.getPolicyBackupEventModel();
			if(backupModel.getBackupSettingsModel().getBackupVolumes().isFullMachine())
			{
				return true;
			}
		}
		else if(taskModel.getEventType()==TaskType.VSphereBackUP)
		{
			VSpherePolicyBackupEventModel vmBackupModel = taskModel.getVSpherePolicyBackupEventModel();
			if(vmBackupModel.getBackupSettingsModel().getBackupVolumes().isFullMachine())
			{
				return true;
			}
		}
		else if (taskModel.getEventType() == TaskType.Replication
				|| taskModel.getEventType() == TaskType.MspServerReplication)
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Linear search of the store by entry id; returns null when no entry has that id.
	 */
	private IdNameModel getSelectSourceAccordingKey(int key)
	{	
		for(IdNameModel model : sourceList.getStore().getAll())
		{
			if(model.getId()==key)
			{
				return model;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the component id of the first step whose current index equals index, or "" when none
	 * does; for example, 5 with three steps indexed 0 to 2 gives "".
	 */
	public String getUUIDAccordingIndex(int index)
	{
		List<WizardComponent> steps = comp.getWizardFrame().getConfig().getSteps();
		for (WizardComponent step : steps)
		{
			if (step.getCurrentIndex() == index)
			{
				return step.getComponentId();
			}
		}
		return "";
	}
	
	/**
	 * Inverse of getUUIDAccordingIndex; returns the first matching step's current index, or -1
	 * when no component id equals uuid.
	 */
	public int getIndexAccordingUUID(String uuid)
	{
		List<WizardComponent> steps = comp.getWizardFrame().getConfig().getSteps();
		for (WizardComponent step : steps)
		{
			if (step.getComponentId().equals(uuid))
			{
				return step.getCurrentIndex();
			}
		}
		
		return -1;
	}
	
	public String getSourceTaskUUID()
	{
		return sourceTaskUUID;
	}
	
	/**
	 * Please DON'T use this method to get the source task ID.
	 * sourceTaskUUID is the primary key.
	 */
	public int getSourTaskID()
	{
		// Needs a selected value; reads the event index straight from the combo box.
		return sourceList.getValue().getId();
	}
	
	@Override
	public void buildValue(PolicyConversionModel value)
	{
		// Rebuilds first so the selection reflects the current steps. With nothing selected, the
		// task is left unchanged.
		initSourceAccordingLastTask();
		
		ConversionTask vsb = value.getConversionModel();
		
		if (sourceList.getValue() != null)
		{
			vsb.setSourceTaskId(sourceList.getValue().getId());
			vsb.setSourceTaskRemoteReplicate(isSourceTaskRemoteReplicate);
		}
	}

	@Override
	public void applyValue(PolicyConversionModel value)
	{
		ConversionTask vsb = value.getConversionModel();
		// The stored index must be turned into a UUID before the rebuild, because the rebuild
		// reselects by UUID.
		sourceTaskUUID = getUUIDAccordingIndex(vsb.getSourceTaskId());
		isSourceTaskRemoteReplicate = vsb.isSourceTaskRemoteReplicate();
		
		initSourceAccordingLastTask();
	}

	@Override
	public boolean validate()
	{
		// Delegates to the combo box, so it fails while no source is selected.
		return sourceList.validate();
	}
}
