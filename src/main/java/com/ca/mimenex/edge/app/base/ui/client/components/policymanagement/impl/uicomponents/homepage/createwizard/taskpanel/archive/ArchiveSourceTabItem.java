/*
 * Provides the wizard tab for an archive task: the user picks which earlier backup or replication
 * step feeds the archive and which recovery point types (daily, weekly, monthly) to archive. The
 * constructor reads the wizard model's events before the current step to build the source list,
 * the per-source schedule map (rptMap) and the catalog notes. Choosing a source writes its id into
 * the archive event model and enables only the types that source's schedule produces. validate
 * runs local checks, asks the node service about the agent on the source's RPS node, then makes
 * sure an archive UUID exists. The tab registers with PlanManager to receive new source lists and
 * fires a recovery point type event whenever the check boxes are re-evaluated.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.EveryDaySchedule;
import com.ca.arcflash.webservice.data.EveryMonthSchedule;
import com.ca.arcflash.webservice.data.EveryWeekSchedule;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.asbu.ASBUService;
import com.ca.mimenex.edge.app.base.ui.client.components.asbu.ASBUServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanReplicationTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.NotificationSet;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanTask;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.ComboBox;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wizard tab that edits the source part of an ArchivePolicyEventModel through buildValue and
 * applyValue, and receives new source stores through onASBUSourceChange.
 */
public class ArchiveSourceTabItem extends MyTabItem implements HasAsyncValidateValue<ArchivePolicyEventModel>, ASBUSourceChangeHandler{

	private UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	private ComboBox<PlanTask> taskComboBox;
	private CheckBox daily;
	private CheckBox weekly;
	private CheckBox monthly;
	private HorizontalPanel dailyRestore;
	private HorizontalPanel weeklyRestore;
	private HorizontalPanel monthlyRestore;
    private HorizontalPanel archiveScheduleHContainer;

	
	/**
	 * Set in the constructor when any step before this one is a Replication task; it decides
	 * whether the source combo is shown and whether it is validated.
	 */
	private boolean isHasReplicationTask;
	
	private static ASBUServiceAsync service = (ASBUServiceAsync) GWT.create(ASBUService.class);
	private static NodeServiceAsync nodeService =(NodeServiceAsync)GWT.create(NodeService.class);

	/**
	 * Candidate source tasks keyed by task id; onASBUSourceChange swaps in a new store, and
	 * applyValue searches whatever store this field holds at that point.
	 */
	private	ListStore<PlanTask> ASBUSourceStore;
	/**
	 * Id of the first candidate at construction time; applyValue falls back to it when the combo
	 * has no value.
	 */
	private String sourceId;
	/**
	 * Comes from the model in applyValue or from the ASBU service during validate, and is written
	 * back in buildValue.
	 */
	private String archiveToTapeUUID;
	private NotificationSet notificationSet;    
	private WizardComponent comp;
	
	/**
	 * Maps each earlier task id to the recovery point types its schedule enables; built at
	 * construction and rebuilt in validateUI so later schedule edits are seen.
	 */
	private Map<String,RecoveryPointsType> rptMap;
	/**
	 * These catalog flags come only from the first wizard step; when that step's schedule type has
	 * catalog generation off, the matching note is shown.
	 */
	private boolean backupCatalogDailyCheck = false;
	private boolean backupCatalogWeeklyCheck = false;
	private boolean backupCatalogMonthlyCheck = false;
	private boolean isLinuxBackupTask = false;
	
	/**
	 * True when the selected source enables none of the three types; it suppresses the "select a
	 * type" error, because a different error is already shown in that case.
	 */
	private boolean noEnableRPT = false;
	/**
	 * Set as a side effect of getRpsNodeIdBySourceID and used in the agent warning and upgrade
	 * messages.
	 */
	private String rpsName = "";
	/**
	 * The last agent messages added, kept so they can be removed before a new check adds fresh
	 * ones.
	 */
	private String noInstallASBUAgentMsg = "";
	private String upgradeRPSMsg = "";
	/**
	 * Title of step 0, used as the source name in the catalog notes.
	 */
	private String backupTaskSourceName = "";
	
	public ArchiveSourceTabItem(WizardComponent comp){
		this.comp = comp;
		ASBUSourceStore = initComboBoxStore();
		UnifiedPolicyModel model = (UnifiedPolicyModel) comp.getWizardFrame().getWizardModel();
		int index = comp.getCurrentIndex();
		ASBUSourceStore = getListPlanTaskStore(comp);
		taskComboBox = initComboBox(ASBUSourceStore);
		taskComboBox.setAllowBlank(false);
		taskComboBox.setEditable(false);
		taskComboBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		taskComboBox.setWidth(300);
		// The event at the current index is this archive task; the selection handler writes the
		// chosen source id into it.
		EventModel archiveEventModel = model.getEvents().get(index);
		taskComboBox.addSelectionHandler(initComboBoxValueChangeHandler(archiveEventModel));

		HorizontalPanel sourceComboBoxContainer = new HorizontalPanel();
		String sourceTitle = "";
		// sourceTitle ends up as the title of the last backup-type step before this one. For steps
		// [Backup, Replication, Archive] at index 2, it is the Backup step's title and
		// isHasReplicationTask becomes true.
		for(int i = 0; i < index; i++){
			EventModel em = model.getEvents().get(i);
			if(em.getEventType() == TaskType.BackUP || em.getEventType() == TaskType.VSphereBackUP || em.getEventType() == TaskType.MspServerReplication || em.getEventType() == TaskType.LinuxBackUP){
				List<WizardComponent> steps = comp.getWizardFrame().getConfig().getSteps();
				sourceTitle = steps.get(i).getTitle();
			}
			if(em.getEventType() == TaskType.Replication){
				isHasReplicationTask = true;
			}
		}
		sourceComboBoxContainer.add(taskComboBox);
		// Without a replication step only one source is offered, so the combo is hidden and that
		// step's title is shown as plain text instead. The combo still holds a value for
		// buildValue.
		if(!isHasReplicationTask){
			taskComboBox.hide();
			sourceComboBoxContainer.add(Gxt3Factory.createText(sourceTitle));
		}
		// Preselects the first candidate and runs the agent check for it directly, because the
		// selection handler is not what set this value.
		if(taskComboBox.getStore().getAll().size() != 0){
			sourceId = taskComboBox.getStore().get(0).getId();
			((ComboBox)taskComboBox).setValue(taskComboBox.getStore().get(0));
			installASBUAgentMsg(sourceId);
		}
		
		// Must run before createCatalogInfo, which needs backupTaskSourceName for its message
		// text.
		getBackupCatalogCheckInfo();
		
        MyVerticalLayoutContainer schedule = new MyVerticalLayoutContainer();

        // All three types start checked; applyValue or a source selection later narrows them.
        daily = new CheckBox();
    	daily.setBoxLabel(uiConstants.archiveSourceDaily());
    	daily.setValue(true);
    	daily.addValueChangeHandler(scheduleValueChangeHandler());
    	
        weekly = new CheckBox();
    	weekly.setBoxLabel(uiConstants.archiveSourceWeekly());
    	weekly.setValue(true);
    	weekly.addValueChangeHandler(scheduleValueChangeHandler());
    	
        monthly = new CheckBox();
    	monthly.setBoxLabel(uiConstants.archiveSourceMonthly());
    	monthly.setValue(true);
    	monthly.addValueChangeHandler(scheduleValueChangeHandler());
    	

    	// The numbers 1, 2 and 3 select the daily, weekly and monthly wording in getCatalogMsg.
    	dailyRestore  = createCatalogInfo(1);
    	weeklyRestore  = createCatalogInfo(2);
    	monthlyRestore = createCatalogInfo(3);
    	    	
    	// Each check box is followed by its catalog note, and catalogLayout shows or hides that
    	// note.
    	schedule.add(daily, new CssFloatLayoutContainer.CssFloatData(200, new Margins(0, 20, 10, 0)));
    	schedule.add(dailyRestore, new CssFloatLayoutContainer.CssFloatData(600, new Margins(0, 0, 5, 20)));
    	schedule.add(weekly, new CssFloatLayoutContainer.CssFloatData(200, new Margins(0, 20, 10, 0)));
    	schedule.add(weeklyRestore, new CssFloatLayoutContainer.CssFloatData(600, new Margins(0, 0, 5, 20)));
    	schedule.add(monthly, new CssFloatLayoutContainer.CssFloatData(200, new Margins(0, 20, 10, 0)));
    	schedule.add(monthlyRestore, new CssFloatLayoutContainer.CssFloatData(600, new Margins(0, 0, 5, 20)));
    	

		MyVerticalLayoutContainer m = new MyVerticalLayoutContainer();
		this.add(m, PlanGuiUtil.createMainTabLayoutData3());

		MyVerticalLayoutContainer archiveSourceContainer = new MyVerticalLayoutContainer(); //archive source panel
		archiveSourceContainer.add(PlanGuiUtil.createFormLayout3(uiConstants.archiveSourceDescription(), sourceComboBoxContainer), PlanGuiUtil.createLineLayoutData3());
		
		m.add(archiveSourceContainer, PlanGuiUtil.createLineLayoutData3());
		
		MyVerticalLayoutContainer archiveScheduleContainer = new MyVerticalLayoutContainer(); //archive schedule panel
		archiveScheduleContainer.ensureDebugId("ef8cb089-af2b-4532-a27c-1c56709dcd73");

		archiveScheduleHContainer = new HorizontalPanel();
		archiveScheduleHContainer.setVerticalAlignment(HorizontalPanel.ALIGN_TOP);
		archiveScheduleHContainer.ensureDebugId("80754b56-aaab-4b8b-83f3-7cd00d837f87");
		com.google.gwt.user.client.ui.Label lf = Gxt3Factory.createText(uiConstants.recoveryPointTypeLabel());
		lf.setWidth("200px");
		archiveScheduleHContainer.add(lf);
		archiveScheduleHContainer.add(schedule);
		archiveScheduleContainer.add(archiveScheduleHContainer);
		
		m.add(archiveScheduleContainer, PlanGuiUtil.createLineLayoutData3());

		notificationSet = new NotificationSet();
		notificationSet.ensureDebugId("5ac0573d-329e-44e9-a960-c7cc2e3af1f6");
		m.add(notificationSet, PlanGuiUtil.createLineLayoutData3());

		// Registration lets onASBUSourceChange replace the source list when sources change
		// elsewhere in the plan.
		PlanManager.getInstance().registerASBUSourceChangeEventHandler(this);
		
		// Built last, after the event ids have been filled in by getListPlanTaskStore, so the map
		// keys match the store keys.
		rptMap = getSourceScheduleRPTMap();
	}
	
	
	/**
	 * Builds an info icon with a message; the text is fixed when the panel is built, and
	 * catalogLayout only toggles its visibility.
	 */
	private HorizontalPanel createCatalogInfo(int type){
		Image infoImage = new Image(UIContext.IconBundle.logMsg());

		HorizontalPanel c = new HorizontalPanel();
        c.setVerticalAlignment(HorizontalPanel.ALIGN_TOP);
        infoImage.getElement().getStyle().setMargin(5, Style.Unit.PX);
        c.add(infoImage);

		Label label = Gxt3Factory.createText(getCatalogMsg(type));
		label.getElement().getStyle().setMargin(5, Style.Unit.PX);
        c.add(label);
        
        return c;
	}
	
	/**
	 * Returns an empty message when no source is selected. Any type other than 1, 2 or 3 also
	 * gives an empty message.
	 */
	private String getCatalogMsg(int type){
		String msg = "";
		
		if(taskComboBox.getValue() == null){
			return "";
		}
		
		switch(type){
		case 1:
			msg = ComponentPolicyManagement.UIMESSAGES.archiveSourceCatalogInfo(backupTaskSourceName, uiConstants.archiveSourceDaily());
			break;
		case 2:
			msg = ComponentPolicyManagement.UIMESSAGES.archiveSourceCatalogInfo(backupTaskSourceName, uiConstants.archiveSourceWeekly());
			break;
		case 3:
			msg = ComponentPolicyManagement.UIMESSAGES.archiveSourceCatalogInfo(backupTaskSourceName, uiConstants.archiveSourceMonthly());
			break;
		default:
			msg = "";
			break;
		}
		
		return msg;
	}
	
	/**
	 * A note is visible only when its type is checked, the first step's schedule for that type
	 * does not generate a catalog, and that step is not a Linux backup. For example, daily checked
	 * with catalog generation off for the daily schedule shows dailyRestore. The flags are re-read
	 * on each call so edits to the backup step take effect.
	 */
	private void catalogLayout(){
		boolean isDaily = daily.getValue();
		boolean isWeekly = weekly.getValue();
		boolean isMonthly = monthly.getValue();
		
		getBackupCatalogCheckInfo();
		
		dailyRestore.setVisible(isDaily && !backupCatalogDailyCheck && !isLinuxBackupTask);
		weeklyRestore.setVisible(isWeekly && !backupCatalogWeeklyCheck && !isLinuxBackupTask);
		monthlyRestore.setVisible(isMonthly && !backupCatalogMonthlyCheck && !isLinuxBackupTask);
		
		// Relayout is needed so the container resizes after notes appear or disappear.
		this.forceLayout();
	}
	
	/**
	 * Lists the steps before this one that can act as an archive source and are not already
	 * claimed by another archive event.
	 */
	private ListStore<PlanTask> getListPlanTaskStore(WizardComponent comp){
		UnifiedPolicyModel model = (UnifiedPolicyModel) comp.getWizardFrame().getWizardModel();
		int index = comp.getCurrentIndex();
		ListStore<PlanTask> store = initComboBoxStore();
		Map<String, String> sourceIDMap = new HashMap<String, String>();
		
		// The first loop starts at event 1, skips this archive event, and gathers the source ids
		// that other archive events have already selected, so a source is offered to only one
		// archive task.
		for(int i =1; i < model.getEvents().size(); i++){
			if(index == i){
				continue;
			}
			EventModel em = model.getEvents().get(i);
			ArchivePolicyEventModel archiveToTapeModel = null;
			if(em.getEventModel() instanceof ArchivePolicyEventModel){
				archiveToTapeModel = em.getArchivePolicyEventModel();
			}
			
			if(archiveToTapeModel != null && archiveToTapeModel.getArchiveSourceModel() != null && archiveToTapeModel.getArchiveSourceModel().getSelectedSourceId() != null
				&& !"".equals(archiveToTapeModel.getArchiveSourceModel().getSelectedSourceId())){
				sourceIDMap.put(archiveToTapeModel.getArchiveSourceModel().getSelectedSourceId(), archiveToTapeModel.getArchiveSourceModel().getSelectedSourceId());
			}			
		}
		
		for(int i = 0; i < index; i++){
			EventModel em = model.getEvents().get(i);
			String taskId = em.getId();
			// Events without an id get one here and keep it in the model. The expression adds the
			// long and the int before converting to text: millis 1000 and i 2 give "1002". Later
			// lookups (rptMap, getRpsNodeIdBySourceID) depend on these ids.
			if(taskId == null || "".equals(taskId)){
				taskId = System.currentTimeMillis()+i+"";
				em.setId(taskId);
			}
			if((em.getEventType() == TaskType.BackUP || em.getEventType() == TaskType.VSphereBackUP
				|| em.getEventType() == TaskType.Replication || em.getEventType() == TaskType.MspServerReplication || em.getEventType() == TaskType.LinuxBackUP) && !sourceIDMap.containsKey(em.getId())){
				List<WizardComponent> steps = comp.getWizardFrame().getConfig().getSteps();
				PlanTask item = new PlanTask(taskId, steps.get(i).getTitle());
				store.add(item);
			}
		}
		return store;
	}
	
	/**
	 * Each check box gets its own handler instance; all of them rerun the same re-evaluation.
	 */
	private ValueChangeHandler<Boolean> scheduleValueChangeHandler() {
        return new ValueChangeHandler<Boolean>() {
            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event) {
                scheduleValueChange();
            }
        };
    }
	
	/**
	 * Shows the "select a type" error when nothing is checked, unless noEnableRPT already explains
	 * why. It then updates the catalog notes and broadcasts the current choice to other listeners
	 * through PlanManager.
	 */
	private void scheduleValueChange() {
		boolean isDaily = daily.getValue(); 
		boolean isWeekly = weekly.getValue();
		boolean isMonthly = monthly.getValue();		
		
		if(!isDaily && !isWeekly && !isMonthly){
			if(!noEnableRPT){
				notificationSet.addError(ComponentPolicyManagement.UIMESSAGES.archiveSourceRptTypeWarning());
			}
		}else{
			notificationSet.removeError(ComponentPolicyManagement.UIMESSAGES.archiveSourceRptTypeWarning());
		}
		notificationSet.updateNotificationPanel();
		
		catalogLayout();
		
        PlanManager.getInstance().fireRecoveryPointsTypeChangeEvent(new RecoveryPointsType(isDaily, isWeekly, isMonthly));
    }
	
	/**
	 * Takes effect at once. It stores the chosen id in this archive event's model, copies the
	 * source's scheduled types into the check boxes, then disables the types the source lacks, and
	 * finally refreshes the agent messages.
	 */
	private SelectionHandler<PlanTask> initComboBoxValueChangeHandler(final EventModel archiveEventModel){
		return new SelectionHandler<PlanTask>(){

			@Override
			public void onSelection(SelectionEvent<PlanTask> event) {
				PlanTask task = event.getSelectedItem();
				ArchivePolicyEventModel archiveToTapeModel = archiveEventModel.getArchivePolicyEventModel();
				archiveToTapeModel.getArchiveSourceModel().setSelectedSourceId(task.getId());
				taskComboBox.setValue(task);
				if(rptMap.containsKey(task.getId())){
					// setRecoveryPointsTypeValue fires change events, so scheduleValueChange runs
					// for each box whose value changes.
					setRecoveryPointsTypeValue(rptMap.get(task.getId()));
					setRecoveryPointsTypeEnable(rptMap.get(task.getId()));
				}
				
				installASBUAgentMsg(task.getId());
			}
			
		};
	}
	
	/**
	 * Runs only for sources that resolve to an RPS node id above zero; the tab is masked until the
	 * reply arrives.
	 */
	private void installASBUAgentMsg (String sourceID){
		
		final int rpsNodeId = getRpsNodeIdBySourceID(sourceID);
		if(rpsNodeId > 0){	
			mask();
			nodeService.isASBUAgentInstalled(rpsNodeId, new BaseAsyncCallback<Integer>(){
				
				@Override
				public void onFailure(Throwable caught) {
					super.onFailure(caught);
					unmask();
				}

				@Override
				public void onSuccess(Integer result) {
					// Old messages are removed first, so only the messages for the current source
					// remain.
					notificationSet.removeWarning(noInstallASBUAgentMsg);
					notificationSet.removeError(upgradeRPSMsg);
					// Result 0 means the agent is missing, which is a warning only. Result 1 needs
					// no message. Any other value adds an error asking for an RPS upgrade.
					if(result == 0){
						noInstallASBUAgentMsg = ComponentPolicyManagement.UIMESSAGES.newArchiveSourceNoInstallASBUAgent(rpsName);
						notificationSet.addWarning(noInstallASBUAgentMsg);
					}else if(result == 1){
					}else{
						upgradeRPSMsg = ComponentPolicyManagement.UIMESSAGES.newArchiveSourcePlsUpgradeRPS(rpsName);
						notificationSet.addError(upgradeRPSMsg);
					}
					notificationSet.updateNotificationPanel();
					unmask();
				}				
				
			});
		}		
	}
	
	private ComboBox<PlanTask> initComboBox(ListStore<PlanTask> store) {
		return new ComboBox<PlanTask>(store, new LabelProvider<PlanTask>() {
			@Override
			public String getLabel(PlanTask item) {
				return item.getName();
			}
		});
	}
	
	
	/**
	 * The key provider uses the task id, so each PlanTask in the store needs a distinct id.
	 */
	private ListStore<PlanTask> initComboBoxStore() {
		return new ListStore<PlanTask>(new ModelKeyProvider<PlanTask>() {
			@Override
			public String getKey(PlanTask item) {
				return item.getId();
			}
		});
	}
	
    @Override
    public void buildValue(ArchivePolicyEventModel value) {
    	value.getArchiveSourceModel().setDailySelected(daily.getValue());
    	value.getArchiveSourceModel().setWeeklySelected(weekly.getValue());
    	value.getArchiveSourceModel().setMonthlySelected(monthly.getValue());
		if(taskComboBox != null && taskComboBox.getValue() != null){
			value.getArchiveSourceModel().setSelectedSourceId(taskComboBox.getValue().getId());
		}
		value.getArchiveSourceModel().setArchiveToTapeUUID(archiveToTapeUUID);
    }
    
    @Override
    public void applyValue(ArchivePolicyEventModel value) {
    	String sourceTaskID = value.getArchiveSourceModel().getSelectedSourceId();
    	archiveToTapeUUID = value.getArchiveSourceModel().getArchiveToTapeUUID();
    	if(sourceTaskID != null && !sourceTaskID.equals("")){
			for(int i = 0; i < ASBUSourceStore.size(); i++){
				PlanTask task = ASBUSourceStore.get(i);
		        // The saved id is matched against the current store; when no entry matches, the
		        // combo keeps its value from the constructor.
		        if(task != null && sourceTaskID.equals(task.getId())){
		        	taskComboBox.setValue(task);
		        	installASBUAgentMsg(task.getId());
		        	break;
		        }
			}	    		
    	}
    	//1.disable
    	daily.disable();
    	weekly.disable();
    	monthly.disable();
    	//2.set value
    	daily.setValue(value.getArchiveSourceModel().isDailySelected());
    	weekly.setValue(value.getArchiveSourceModel().isWeeklySelected());
    	monthly.setValue(value.getArchiveSourceModel().isMonthlySelected());
    	//3.reset value related with combobox
		if(taskComboBox.getValue() != null){
			if(rptMap.containsKey(taskComboBox.getValue().getId())){
				setRecoveryPointsTypeEnable(rptMap.get(taskComboBox.getValue().getId()));
			}
		}else if(sourceId != null && !sourceId.equals("")){
			if(rptMap.containsKey(sourceId)){
				setRecoveryPointsTypeEnable(rptMap.get(sourceId));
			}
		}

    	scheduleValueChange();    	
    }
    
    /**
     * Re-applies the enable state from rptMap before reading the boxes. The result is false when
     * nothing is checked, including the noEnableRPT case, where the "no type enabled" error is
     * shown instead of the "select a type" error.
     */
    private boolean validateRpt(){
		if(taskComboBox.getValue() != null && rptMap.containsKey(taskComboBox.getValue().getId())){
			setRecoveryPointsTypeEnable(rptMap.get(taskComboBox.getValue().getId()));
		}
		boolean isDaily = daily.getValue(); 
		boolean isWeekly = weekly.getValue();
		boolean isMonthly = monthly.getValue();		
		
		if(!isDaily && !isWeekly && !isMonthly && ! noEnableRPT){
			notificationSet.addError(ComponentPolicyManagement.UIMESSAGES.archiveSourceRptTypeWarning());
		}else{
			notificationSet.removeError(ComponentPolicyManagement.UIMESSAGES.archiveSourceRptTypeWarning());
		}
		
		notificationSet.updateNotificationPanel();

		return isDaily || isWeekly || isMonthly;
    }
    
    /**
     * The combo is validated only when it is visible, which is the replication case. rptMap is
     * rebuilt here because earlier steps may have changed their schedules since construction.
     */
    private boolean validateUI(){
    	if(isHasReplicationTask && !taskComboBox.validate()){
    		return false;
    	}
    	rptMap = getSourceScheduleRPTMap();
    	if(!validateRpt()){
    		return false;
    	}
    	UnifiedPolicyModel model = (UnifiedPolicyModel) comp.getWizardFrame().getWizardModel();
		EventModel em = model.getEvents().get(comp.getCurrentIndex());
		ArchivePolicyEventModel archiveToTapeModel = null;
		if(em.getEventModel() instanceof ArchivePolicyEventModel){
			archiveToTapeModel = (ArchivePolicyEventModel)em.getEventModel();
			// Puts the selected source id into the current event's model before the wizard moves
			// on.
			if(taskComboBox != null && taskComboBox.getValue() != null){
				archiveToTapeModel.getArchiveSourceModel().setSelectedSourceId(taskComboBox.getValue().getId());
			}	
		}  	
    	return true;
    }
    
	@Override
	public void validate(final AsyncCallback<Void> callback) {
		catalogLayout();
		if(!validateUI()){
			if(taskComboBox.getValue() != null){
				installASBUAgentMsg(taskComboBox.getValue().getId());
			}
			callback.onFailure(null);
		}else{
			int rpsNodeId = getRpsNodeIdBySourceID(taskComboBox.getValue().getId());
			if(rpsNodeId > 0){
				nodeService.isASBUAgentInstalled(rpsNodeId, new BaseAsyncCallback<Integer>(){
					
					@Override
					public void onFailure(Throwable caught) {
						callback.onFailure(caught);
						super.onFailure(caught);
					}

					@Override
					public void onSuccess(Integer result) {
						notificationSet.removeWarning(noInstallASBUAgentMsg);
						notificationSet.removeError(upgradeRPSMsg);
						// Results 0 and 1 let validation continue, and 0 also adds the
						// missing-agent warning. Any other result adds the upgrade error and
						// fails.
						if(result == 0 || result == 1){
							if(result == 0){
								noInstallASBUAgentMsg = ComponentPolicyManagement.UIMESSAGES.newArchiveSourceNoInstallASBUAgent(rpsName);
								notificationSet.addWarning(noInstallASBUAgentMsg);
							}
							notificationSet.updateNotificationPanel();
							// An existing UUID is reused. Otherwise one is fetched, and a null or
							// empty reply fails validation.
							if(archiveToTapeUUID != null && !archiveToTapeUUID.equals("")){
								callback.onSuccess(null);
							}else{
								service.getArchiveToTapeUUID(new AsyncCallback<String>(){
									@Override
									public void onFailure(Throwable caught) {
										callback.onFailure(caught);									
									}
									@Override
									public void onSuccess(String result) {
										archiveToTapeUUID = result;
										if(archiveToTapeUUID!= null && !archiveToTapeUUID.equals("")){
											callback.onSuccess(null);
										}else{
											callback.onFailure(null);
										}
									}	            	
					            });
							}
						}else{
							upgradeRPSMsg = ComponentPolicyManagement.UIMESSAGES.newArchiveSourcePlsUpgradeRPS(rpsName);					
							notificationSet.addError(upgradeRPSMsg);
							notificationSet.updateNotificationPanel();
							callback.onFailure(null);
						}
					}				
					
				});		
			}else{
				// A node id of zero skips the agent check and goes straight to the UUID step.
				if(archiveToTapeUUID != null && !archiveToTapeUUID.equals("")){
					callback.onSuccess(null);
				}else{
					service.getArchiveToTapeUUID(new AsyncCallback<String>(){
						@Override
						public void onFailure(Throwable caught) {
							callback.onFailure(caught);									
						}
						@Override
						public void onSuccess(String result) {
							archiveToTapeUUID = result;
							if(archiveToTapeUUID!= null && !archiveToTapeUUID.equals("")){
								callback.onSuccess(null);
							}else{
								callback.onFailure(null);
							}
						}	            	
		            });
				}
			}
		}
	}
	
	/**
	 * Disabled boxes are also unchecked with events fired, and each such event runs
	 * scheduleValueChange while noEnableRPT still holds its old value.
	 */
	private void setRecoveryPointsTypeEnable(RecoveryPointsType rpt){
		if(rpt.isDaily()){
			daily.enable();
		}else{
			daily.disable();
			daily.setValue(false,true);
		}
		if(rpt.isWeekly()){
			weekly.enable();
		}else{
			weekly.disable();
			weekly.setValue(false,true);
		}
		if(rpt.isMonthly()){
			monthly.enable();
		}else{
			monthly.disable();
			monthly.setValue(false,true);
		}
		
		noEnableRPT = !rpt.isDaily() && !rpt.isWeekly() && !rpt.isMonthly();
		if(noEnableRPT){
			// Removes any "select a type" error those events may have added and shows the "no type
			// enabled" error instead.
			notificationSet.removeError(ComponentPolicyManagement.UIMESSAGES.archiveSourceRptTypeWarning());
			notificationSet.addError(ComponentPolicyManagement.UIMESSAGES.archiveSourceNoEnableRecoveryPointsType());
		}else{
			notificationSet.removeError(ComponentPolicyManagement.UIMESSAGES.archiveSourceNoEnableRecoveryPointsType());
		}
		notificationSet.updateNotificationPanel();
	}
	
	/**
	 * Each setValue fires change events, so scheduleValueChange runs for every box whose value
	 * changes.
	 */
	private void setRecoveryPointsTypeValue(RecoveryPointsType rpt){
		if(rpt.isDaily()){
			daily.setValue(true, true);
		}else{
			daily.setValue(false, true);
		}
		if(rpt.isWeekly()){
			weekly.setValue(true, true);
		}else{
			weekly.setValue(false, true);
		}
		if(rpt.isMonthly()){
			monthly.setValue(true, true);
		}else{
			monthly.setValue(false, true);
		}
	}
	
	
	/**
	 * For each step before this one, records which period schedules are enabled. For example, a
	 * backup with daily and weekly on and monthly off maps to (true, true, false). Steps of other
	 * types keep freshly created schedule objects.
	 */
	private Map<String,RecoveryPointsType> getSourceScheduleRPTMap(){
		Map<String,RecoveryPointsType> rptMap = new HashMap<String, RecoveryPointsType>();
		
		UnifiedPolicyModel model = (UnifiedPolicyModel) comp.getWizardFrame().getWizardModel();
		int index = comp.getCurrentIndex();
		
		for(int i = 0; i < index; i++){
			EventModel em = model.getEvents().get(i);
			EveryDaySchedule daySchedule = new EveryDaySchedule();
			EveryWeekSchedule weekSchedule = new EveryWeekSchedule();
			EveryMonthSchedule monthSchedule = new EveryMonthSchedule();
			
			if(em.getEventType() == TaskType.BackUP || em.getEventType() == TaskType.LinuxBackUP || em.getEventType() == TaskType.VSphereBackUP){
				PolicyBackupEventModel backupModel = em.getPolicyBackupEventModel();
				boolean isUseRecoverySet = backupModel.getBackupSettingsModel().getRetentionPolicy().isUseBackupSet();
				// A backup that uses backup sets maps to all false, and the map is returned at
				// once, so later steps get no entry.
				if(isUseRecoverySet){
					RecoveryPointsType rpt = new RecoveryPointsType(false, false, false);
					rptMap.put(em.getId(), rpt);
					return rptMap;
				}
				daySchedule = backupModel.getBackupSettingsModel().getAdvanceSchedule().getPeriodSchedule().getDaySchedule();
				weekSchedule = backupModel.getBackupSettingsModel().getAdvanceSchedule().getPeriodSchedule().getWeekSchedule();
				monthSchedule = backupModel.getBackupSettingsModel().getAdvanceSchedule().getPeriodSchedule().getMonthSchedule();				
				
			}else if(em.getEventType() == TaskType.Replication || em.getEventType() == TaskType.MspServerReplication){
				PlanReplicationTaskModel replicationModel = em.getPlanReplicationTaskModel();
				daySchedule = replicationModel.rpsSchedule.getPeriodSchedule().getDaySchedule();
				weekSchedule = replicationModel.rpsSchedule.getPeriodSchedule().getWeekSchedule();
				monthSchedule = replicationModel.rpsSchedule.getPeriodSchedule().getMonthSchedule();
			}
			boolean isDaily = daySchedule != null && daySchedule.isEnabled();
			boolean isWeekly = weekSchedule != null && weekSchedule.isEnabled();
			boolean isMonthly = monthSchedule != null && monthSchedule.isEnabled();
			RecoveryPointsType rpt = new RecoveryPointsType(isDaily, isWeekly, isMonthly);
			rptMap.put(em.getId(), rpt);
				
		}
			
		return rptMap; 
	}
	
	
	/**
	 * Matches ids case-insensitively among the steps before this one and stops at the first match.
	 * The result is zero when no step matches, when the step has another type, or when
	 * isD2dOrRPSDestType is true. Otherwise it returns the RPS host id and sets rpsName to that
	 * host's name.
	 */
	private int getRpsNodeIdBySourceID(String sourceId){
		UnifiedPolicyModel model = (UnifiedPolicyModel) comp.getWizardFrame().getWizardModel();
		int index = comp.getCurrentIndex();
		
		for(int i = 0; i < index; i++){
			EventModel em = model.getEvents().get(i);		
            	
			if(sourceId.equalsIgnoreCase(em.getId())){
				if(em.getEventType() == TaskType.BackUP || em.getEventType() == TaskType.LinuxBackUP || em.getEventType() == TaskType.VSphereBackUP){
					PolicyBackupEventModel backupModel = em.getPolicyBackupEventModel();
					if(backupModel.backupSettingsModel.isD2dOrRPSDestType()){
						return 0;
					}else{
						rpsName = backupModel.backupSettingsModel.getBackupRpsDestSetting().getRpsHost().getRhostname();
						return backupModel.backupSettingsModel.getBackupRpsDestSetting().getRpsHost().getRhostId();
					}
						
					
				}else if(em.getEventType() == TaskType.Replication || em.getEventType() == TaskType.MspServerReplication){
					PlanReplicationTaskModel replicationModel = em.getPlanReplicationTaskModel();
					
					rpsName = replicationModel.rpsDestSetting.getRpsHost().getRhostname();
					return replicationModel.rpsDestSetting.getRpsHost().getRhostId();
				}
				break;
			}			 			
		}
		
		return 0; 
	}
	
	/**
	 * Reads catalog settings from step 0 only. For a Linux backup it clears all three flags and
	 * marks the task as Linux, so catalogLayout hides every note.
	 */
	private void getBackupCatalogCheckInfo(){
		UnifiedPolicyModel model = (UnifiedPolicyModel) comp.getWizardFrame().getWizardModel();
		
		if(model.getEvents().size() > 0){
			EventModel em = model.getEvents().get(0);
			
			if(em.getEventType() == TaskType.BackUP || em.getEventType() == TaskType.VSphereBackUP){
				PolicyBackupEventModel backupModel = em.getPolicyBackupEventModel();
				
				backupCatalogDailyCheck = backupModel.getBackupSettingsModel().getAdvanceSchedule().getPeriodSchedule().getDaySchedule().isGenerateCatalog();
				backupCatalogWeeklyCheck = backupModel.getBackupSettingsModel().getAdvanceSchedule().getPeriodSchedule().getWeekSchedule().isGenerateCatalog();
				backupCatalogMonthlyCheck = backupModel.getBackupSettingsModel().getAdvanceSchedule().getPeriodSchedule().getMonthSchedule().isGenerateCatalog();
			}
			
			if(em.getEventType() == TaskType.LinuxBackUP){
				backupCatalogDailyCheck = false;
				backupCatalogWeeklyCheck = false;
				backupCatalogMonthlyCheck = false;		
				isLinuxBackupTask = true;
			}
		
			List<WizardComponent> steps = comp.getWizardFrame().getConfig().getSteps();
			backupTaskSourceName = steps.get(0).getTitle();
		}
	}
	
	@Override
	public void onASBUSourceChange(ASBUSourceChangeEvent event) {
		ASBUSourceStore = event.getSourceStore();
		taskComboBox.getStore().clear();
		taskComboBox.setStore(ASBUSourceStore);
	}
}
