/*
 * Edits one task of a plan as a wizard step. The task type picked in the combo decides which panel
 * goes into panelHolder and which model object holds the task's settings. The step's position in
 * the wizard is also its index in the plan's events list: setEvent writes the type and model
 * there, applyValue reads them back, and onRemove deletes that entry. Validation checks that a
 * type is chosen and that a replication has an earlier recovery point server task, then hands off
 * to the panel. After a type change, an apply or a removal, every step is scanned for conversion
 * tasks and the result is sent through PlanManager.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxPolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanCopyRecoveryPointsTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanFilecopyTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanReplicationTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyConversionModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.VSpherePolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.ArchivePolicyTaskPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.LinuxPolicyBackupEventPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MspClientReplicationTaskPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MspServerReplicationTaskPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanCopyRecoveryPointsTaskPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanFilecopyTaskPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PolicyBackupEventPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PolicyConversionEventPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PolicyReplicateEventPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.RemoteConversionForRHATaskPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.VSpherePolicyBackupEventPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.msp.MspClientReplicateTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.IDeletable;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.IValidate;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.IvalidateAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.IvalueOperate;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.MyModelData;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport.ScrollMode;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

import java.util.List;

/**
 * Wizard step for one task of a plan. The task type picked in its combo box decides which task
 * panel it shows; the step and the plan's event at the same index belong together.
 */
public class PlanTaskComp extends WizardComponent implements HasAsyncValidateValue<UnifiedPolicyModel>,
		IDeletable<UnifiedPolicyModel>
{
	/** Types a plan can start with. */
	private static final TaskType[] FIRST_TASK_TYPES = { TaskType.BackUP, TaskType.VSphereBackUP,
			TaskType.LinuxBackUP, TaskType.MspServerReplication, TaskType.RemoteConversion,
			TaskType.RemoteConversionForRHA };
	/** Types that work on what an earlier task produced. */
	private static final TaskType[] FOLLOWING_TASK_TYPES = { TaskType.Replication, TaskType.Conversion,
			TaskType.FileCopy, TaskType.FILE_ARCHIVE, TaskType.CopyRecoveryPoints,
			TaskType.MspClientReplication, TaskType.ArchiveToTape };

	private static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;

	/**
	 * Null until a type is chosen or preset. While it is null, createDescribe shows the reminder
	 * and validate fails. onRemove also resets it to null so that conversion scans skip this step.
	 */
	private TaskType taskType;
	/**
	 * Built in initContent. validate writes its errors onto this combo, so validate expects
	 * initContent to have run first.
	 */
	private SimpleComboBox<TaskType> taskTypeCombo;
	/**
	 * Holds at most one task panel and is cleared on each rebuild. It is null before initContent,
	 * and applyValue checks for that.
	 */
	private VerticalLayoutContainer panelHolder;
	/**
	 * Null when createTaskPanel(TaskType) has no panel for the type. validate treats that case the
	 * same as no selection.
	 */
	private Widget taskPanel;
	/** The task model shown in the task panel; it goes into the plan on buildValue. */
	private MyModelData taskModel;

	public PlanTaskComp()
	{
		// Starts with no type, so the user must pick one in the combo.
		this(null);
	}

	public PlanTaskComp(TaskType taskType)
	{
		// A preset type is selected in the combo and its panel is built when initContent runs.
		this.taskType = taskType;
	}

	public TaskType getTaskType()
	{
		return taskType;
	}

	@Override
	public String createTitle()
	{
		// The wizard index is zero-based, so the step at index 0 gets the suffix 1, index 1 gets
		// 2, and so on.
		return uiConstants.planTaskTask() + " " + (getCurrentIndex() + 1);
	}

	@Override
	public String createDescribe()
	{
		return taskType == null ? uiConstants.planTaskSelectReminder() : TaskTypeUtils.getTaskName(taskType);
	}

	@Override
	protected void initContent(SimpleContainer container)
	{
		VerticalLayoutContainer main = new VerticalLayoutContainer();
		main.ensureDebugId("8e3f0c61-52b7-4d1a-9f0e-3a6c2d7b5e14");

		HBoxLayoutContainer typeRow = new HBoxLayoutContainer();
		typeRow.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
		typeRow.add(Gxt3Factory.createText(uiConstants.planTaskTaskType()), new BoxLayoutData(new Margins(0, 10, 0, 0)));

		taskTypeCombo = new SimpleComboBox<TaskType>(new LabelProvider<TaskType>() {
			@Override
			public String getLabel(TaskType item)
			{
				return TaskTypeUtils.getTaskName(item);
			}
		});
		taskTypeCombo.ensureDebugId("c47a9d20-6b3e-4f85-8e1d-0f2b9a6c3d58");
		// Not editable, so only the listed types can be chosen. TriggerAction.ALL lists every item
		// when the trigger is clicked.
		taskTypeCombo.setEditable(false);
		taskTypeCombo.setTriggerAction(com.sencha.gxt.cell.core.client.form.ComboBoxCell.TriggerAction.ALL);
		taskTypeCombo.setEmptyText(uiConstants.planTaskSelectReminder());
		taskTypeCombo.setWidth(250);
		// The list is filled once, by the index at this moment. Index 0 gets the six starting
		// types; every later index gets the seven following types.
		for (TaskType t : getCurrentIndex() == 0 ? FIRST_TASK_TYPES : FOLLOWING_TASK_TYPES)
			taskTypeCombo.add(t);
		// The preset value is set before the selection handler is added, so it does not trigger
		// changeTaskType.
		if (taskType != null)
			taskTypeCombo.setValue(taskType);
		taskTypeCombo.addSelectionHandler(new SelectionHandler<TaskType>() {
			@Override
			public void onSelection(SelectionEvent<TaskType> event)
			{
				// Picking the type already held is ignored. Otherwise a fresh model would replace
				// the user's edited one.
				if (event.getSelectedItem() != taskType)
					changeTaskType(event.getSelectedItem());
			}
		});
		typeRow.add(taskTypeCombo, new BoxLayoutData(new Margins(0, 20, 0, 0)));

		// the first task carries the plan's source, so only the following ones can be removed
		if (getCurrentIndex() > 0) {
			Widget deleteLink = Gxt3Factory.createLink(uiConstants.planTaskDeleteTask());
			deleteLink.ensureDebugId("1f6b8e3a-9c27-4d50-b4e1-7a2c5d8f0e63");
			deleteLink.addDomHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event)
				{
					// Only asks the wizard frame to drop this step; the frame decides what
					// follows.
					getWizardFrame().removeStep(PlanTaskComp.this);
				}
			}, ClickEvent.getType());
			typeRow.add(deleteLink);
		}
		main.add(typeRow, new VerticalLayoutData(1, 30, new Margins(0, 0, 10, 0)));

		panelHolder = new VerticalLayoutContainer();
		// Scrolls vertically only. Its scroll support is passed to the three backup panels.
		panelHolder.setScrollMode(ScrollMode.AUTOY);
		main.add(panelHolder, new VerticalLayoutData(1, 1));
		container.add(main);

		// Covers a preset type, and a model that applyValue stored before the step was rendered:
		// both are shown once the holder exists.
		if (taskType != null) {
			createTaskPanel();
			if (taskModel != null)
				applyModelToPanel();
		}
	}

	private void changeTaskType(TaskType newType)
	{
		// The steps must run in this order. The new model is made first and setEvent stores it in
		// the plan, so the panel built afterwards finds this task's type and model in its event.
		// Only then is the model pushed into the panel. The conversion flag is recomputed last,
		// once the type is final.
		taskType = newType;
		taskModel = createTaskModel(newType);
		setEvent((UnifiedPolicyModel) getWizardFrame().getWizardModel());
		setDescribe(createDescribe());
		createTaskPanel();
		applyModelToPanel();
		fireConversionExist();
	}

	private void createTaskPanel()
	{
		// Clearing first keeps a single panel in the holder; forceLayout sizes the new one.
		panelHolder.clear();
		taskPanel = createTaskPanel(taskType);
		if (taskPanel != null)
			panelHolder.add(taskPanel, new VerticalLayoutData(1, 1));
		panelHolder.forceLayout();
	}

	private Widget createTaskPanel(TaskType type)
	{
		// Conversion and RemoteConversion share a panel that is told which type it serves.
		// FileCopy and FILE_ARCHIVE share a panel that is not told the type. Only the backup
		// panels get the holder's scroll support.
		switch (type) {
		case BackUP:
			return new PolicyBackupEventPanel(panelHolder.getScrollSupport(), this);
		case VSphereBackUP:
			return new VSpherePolicyBackupEventPanel(panelHolder.getScrollSupport(), this);
		case LinuxBackUP:
			return new LinuxPolicyBackupEventPanel(panelHolder.getScrollSupport(), this);
		case Replication:
			return new PolicyReplicateEventPanel(this);
		case Conversion:
		case RemoteConversion:
			return new PolicyConversionEventPanel(type, this);
		case RemoteConversionForRHA:
			return new RemoteConversionForRHATaskPanel(type, this);
		case FileCopy:
		case FILE_ARCHIVE:
			return new PlanFilecopyTaskPanel(this);
		case CopyRecoveryPoints:
			return new PlanCopyRecoveryPointsTaskPanel(this);
		case MspServerReplication:
			return new MspServerReplicationTaskPanel(this);
		case MspClientReplication:
			return new MspClientReplicationTaskPanel(this);
		case ArchiveToTape:
			return new ArchivePolicyTaskPanel(this);
		default:
			return null;
		}
	}

	private static MyModelData createTaskModel(TaskType type)
	{
		// Replication and MspServerReplication share one model class, and the three conversion
		// types share another. MspClientReplicateTaskModel goes through withNoProxy, so it is a
		// PlanReplicationTaskModel. Any type not listed gives null.
		switch (type) {
		case BackUP:
			return new PolicyBackupEventModel();
		case VSphereBackUP:
			return new VSpherePolicyBackupEventModel();
		case LinuxBackUP:
			return new LinuxPolicyBackupEventModel();
		case Replication:
		case MspServerReplication:
			return withNoProxy(new PlanReplicationTaskModel());
		case MspClientReplication:
			return withNoProxy(new MspClientReplicateTaskModel());
		case Conversion:
		case RemoteConversion:
		case RemoteConversionForRHA:
			return new PolicyConversionModel();
		case FileCopy:
		case FILE_ARCHIVE:
			// No file versions kept until the retention panel sets a count.
			PlanFilecopyTaskModel filecopy = new PlanFilecopyTaskModel();
			filecopy.getFileCopyConfiguration().setFileVersionRetentionCount(0);
			filecopy.getFileArchiveConfiguration().setFileVersionRetentionCount(0);
			return filecopy;
		case CopyRecoveryPoints:
			return new PlanCopyRecoveryPointsTaskModel();
		case ArchiveToTape:
			// Multiplexing is off until the destination panel's check box turns it on.
			ArchivePolicyEventModel archive = new ArchivePolicyEventModel();
			archive.getArchiveDestinationModel().setEnableMultiplexing(0);
			return archive;
		default:
			return null;
		}
	}

	/**
	 * A new replication task connects with no proxy and makes up a failed replication 10 minutes
	 * later, once, as the express and appliance wizards set it, and keeps 31 regular recovery
	 * points, the retention panel's own default; the panels read each of these.
	 */
	private static PlanReplicationTaskModel withNoProxy(PlanReplicationTaskModel model)
	{
		model.proxySettingModel.setUseProxy(false);
		model.proxySettingModel.setProxyPort(0);
		model.proxySettingModel.setProxyRequiresAuth(false);
		model.setMakeupRetryStart(10);
		model.setMakeupRetryTimes(1);
		model.rpsPolicy.getRpsSettings().getRpsRetentionSettings().setRetentionCount(31);
		return model;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void applyModelToPanel()
	{
		// With no type there is nothing to show. A missing model is created on demand, and only
		// panels implementing IvalueOperate receive it; any other panel is left as it is.
		if (taskType == null)
			return;
		if (taskModel == null)
			taskModel = createTaskModel(taskType);
		if (taskPanel instanceof IvalueOperate && taskModel != null)
			((IvalueOperate) taskPanel).applyValue(taskModel);
	}

	/**
	 * True when another step of this plan already holds a virtual standby task.
	 */
	public boolean checkHasVSBTask()
	{
		// Skips this step itself. For example, if this step holds a Conversion and every other
		// step holds a Replication, the result is false.
		for (Object step : getWizardFrame().getWizardComponentList()) {
			if (step != this && step instanceof PlanTaskComp && isVSBTask(((PlanTaskComp) step).getTaskType()))
				return true;
		}
		return false;
	}

	private static boolean isVSBTask(TaskType type)
	{
		// Only these two types count; RemoteConversionForRHA does not.
		return type == TaskType.Conversion || type == TaskType.RemoteConversion;
	}

	private void fireConversionExist()
	{
		// Unlike checkHasVSBTask, this scan includes the current step. The event is sent on every
		// call, even when the result has not changed.
		boolean exist = false;
		for (Object step : getWizardFrame().getWizardComponentList()) {
			if (step instanceof PlanTaskComp && isVSBTask(((PlanTaskComp) step).getTaskType()))
				exist = true;
		}
		PlanManager.getInstance().fireConversionExistEvent(exist);
	}

	@Override
	public void validate(final AsyncCallback<Void> callback)
	{
		// A failure passes a null throwable. The message for the user is shown on the combo
		// instead.
		if (taskType == null || taskPanel == null) {
			taskTypeCombo.forceInvalid(uiConstants.planTaskSelectReminder());
			callback.onFailure(null);
			return;
		}
		// A replication needs an earlier task that keeps its recovery points on a recovery point
		// server. This check runs before the panel's own validation.
		if (taskType == TaskType.Replication && !hasEarlierRpsTask()) {
			taskTypeCombo.forceInvalid(uiConstants.planTaskReplicateNoRpsError());
			callback.onFailure(null);
			return;
		}
		// Removes the mark left by an earlier failed validation before the panel decides.
		taskTypeCombo.clearInvalid();
		// An async panel answers the callback itself. A sync panel's boolean is mapped onto the
		// callback, and a panel with neither interface passes.
		if (taskPanel instanceof IvalidateAsync) {
			((IvalidateAsync) taskPanel).validate(callback);
		} else if (taskPanel instanceof IValidate) {
			if (((IValidate) taskPanel).validate())
				callback.onSuccess(null);
			else
				callback.onFailure(null);
		} else {
			callback.onSuccess(null);
		}
	}

	/**
	 * True when an earlier task keeps its recovery points on a recovery point server, as the
	 * replicate tabs count them: a backup whose destination is not the D2D/share type, or another
	 * replication. The earlier steps have built their events before this step validates.
	 */
	private boolean hasEarlierRpsTask()
	{
		List<EventModel> events = ((UnifiedPolicyModel) getWizardFrame().getWizardModel()).getEvents();
		// Stops at the current index or the end of the list, whichever comes first. For example,
		// at index 2 with events [BackUP whose isD2dOrRPSDestType is true, Replication], the loop
		// skips i=0 and returns true at i=1.
		for (int i = 0; i < getCurrentIndex() && i < events.size(); i++) {
			TaskType type = events.get(i).getEventType();
			if (type == TaskType.Replication || type == TaskType.MspServerReplication)
				return true;
			if ((type == TaskType.BackUP || type == TaskType.VSphereBackUP || type == TaskType.LinuxBackUP)
					&& !events.get(i).getPolicyBackupEventModel().getBackupSettingsModel().isD2dOrRPSDestType())
				return true;
		}
		return false;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void buildValue(UnifiedPolicyModel value)
	{
		// A step whose model was never applied gets a fresh one. The panel writes its fields into
		// it, and setEvent then puts it into the plan.
		if (taskModel == null)
			taskModel = createTaskModel(taskType);
		if (taskPanel instanceof IvalueOperate)
			((IvalueOperate) taskPanel).buildValue(taskModel);
		setEvent(value);
	}

	/**
	 * Puts this step's task into the plan's event at the step's index, where the task panels read
	 * the task's type and model while it is edited.
	 */
	private void setEvent(UnifiedPolicyModel value)
	{
		// Pads the list with blank events up to this index. For example, index 3 with one event
		// adds three blanks, giving size 4. An event already at the index is reused, not replaced,
		// so its other fields survive.
		int index = getCurrentIndex();
		List<EventModel> events = value.getEvents();
		while (events.size() <= index)
			events.add(new EventModel());
		EventModel event = events.get(index);
		event.setEventType(taskType);
		event.setEventModel(taskModel);
	}

	@Override
	public void applyValue(UnifiedPolicyModel value)
	{
		int index = getCurrentIndex();
		// A null plan or an index with no event leaves the step as it is.
		if (value == null || index < 0 || index >= value.getEvents().size())
			return;
		EventModel event = value.getEvents().get(index);
		// The panel is rebuilt only when the event names a different, non-null type. Otherwise
		// only the model is swapped.
		if (event.getEventType() != null && event.getEventType() != taskType) {
			taskType = event.getEventType();
			// Before initContent the combo and holder are null. Only the field changes, and
			// initContent later builds the panel from it.
			if (taskTypeCombo != null)
				taskTypeCombo.setValue(taskType);
			setDescribe(createDescribe());
			if (panelHolder != null)
				createTaskPanel();
		}
		// A model that is not a MyModelData is dropped, and applyModelToPanel then creates a fresh
		// one for the type.
		taskModel = event.getEventModel() instanceof MyModelData ? (MyModelData) event.getEventModel() : null;
		applyModelToPanel();
		fireConversionExist();
	}

	@Override
	public void onRemove(UnifiedPolicyModel value)
	{
		int index = getCurrentIndex();
		// Removing the entry moves every later event down one place in the list.
		if (value != null && index >= 0 && index < value.getEvents().size())
			value.getEvents().remove(index);
		// Cleared before the scan, so this step adds nothing to the conversion flag even while the
		// frame still lists it.
		taskType = null;
		fireConversionExist();
	}
}
