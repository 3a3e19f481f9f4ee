/*
 * Converts between the plan wizard's event-list model and the service-side UnifiedPolicy, in both
 * directions. convertModel walks the wizard events in order and picks a builder per event type. A
 * fresh UnifiedPolicyCreator folds each event into the growing policy, and one PlanTask id record
 * is kept per event. convertPlan goes the other way: it builds one queue of EventModels per task
 * kind from the policy's parts and reshapes the chain of RPS replication hops and their schedules.
 * It then pulls events from those queues in the sequence given by the policy's order list, and
 * finally copies ids back from the plan task list by position.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.rps.webservice.data.policy.RPSPolicy;
import com.ca.arcflash.rps.webservice.data.policy.RPSReplicationSettings;
import com.ca.arcflash.ui.client.model.ProxySettingsModel;
import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.arcflash.webservice.data.DailyScheduleDetailItem;
import com.ca.arcflash.webservice.data.backup.BackupRPSDestSetting;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanFilecopyTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanReplicationTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.ArchiveToTapeSettingsWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.FileCopySettingWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanTask;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.RPSPolicyWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskOrder;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

import java.util.ArrayList;
import java.util.List;

public class WizardPolicyUtil {
	
	/**
	 * The equality checks below test distinct TaskType values, so each event gets at most one
	 * builder. An event whose type matches nothing still goes through a creator with an empty
	 * builder list and still gets a PlanTask.
	 */
	public static UnifiedPolicy convertModel(UnifiedPolicyModel policy)
	{
		UnifiedPolicy target = new UnifiedPolicy();
		target.setName(policy.getPolicyName());
		target.setUuid(policy.getPlanUuid());
		target.setGatewayId(policy.getGatewayId());
		List<EventModel> events = policy.getEvents();
		// This PlanTask list is separate from the TaskType list passed to setTaskList below. It
		// holds one id-only entry per event in event order, and convertPlan later relies on that
		// order to restore ids by position.
		List<PlanTask> taskList = new ArrayList<PlanTask>();
		// Event types are copied in event order, for example events [BackUP, Replication,
		// FileCopy] give [BackUP, Replication, FileCopy]. The policy is given this list before
		// generateOrderList runs and before any builder runs.
		target.setTaskList(generateTaskList(events));
		target.generateOrderList();
		target.setEnable(policy.isEnabled());
		for(int i = 0; i < events.size(); i++)
		{
			List<AbstractPlanBuilder> builders = new ArrayList<AbstractPlanBuilder>(); 
			EventModel e = events.get(i);
			TaskType taskType = e.getEventType();
			if(taskType == TaskType.BackUP)
			{
				builders.add(new BackupConfigurationBuilder());				
			}

			if(taskType == TaskType.LinuxBackUP)
			{
				builders.add(new LinuxBackupsettingBuilder());	
			}
            
			if(taskType == TaskType.VSphereBackUP)
			{
				builders.add(new VSphereBackupConfigurationBuilder());	
			}
			
			if(taskType == TaskType.Replication)
			{
				
				builders.add(new RPSPolicyBuilder());
			}
			
			if(taskType == TaskType.MspServerReplication)
			{

				builders.add(new MspServerReplicationSettingsBuilder());				
			}

			if(taskType == TaskType.MspClientReplication)
			{
				builders.add(new MspClientReplicationBuilder());
			}
			
			if(taskType == TaskType.Conversion)
			{
				builders.add(new ConversionConfigurationBuilder());
			}
			
			if(taskType == TaskType.RemoteConversion)
			{
                builders.add(new RemoteConversionConfigurationBuilder());
			}
			
			if(taskType == TaskType.FileCopy)
			{
                builders.add(new ArchiveConfigurationBuilder());				
			}

			if(taskType == TaskType.FILE_ARCHIVE)
			{
                builders.add(new FileArchiveConfigurationBuilder());				
			}
						
			// The full task type list is already set on target when this check runs. Agent
			// installation is therefore skipped whenever hasLinuxBackupTask reports true, even if
			// the Linux backup event comes later in the list.
			if(taskType == TaskType.AgentInstallation && !target.hasLinuxBackupTask())
			{
				builders.add(new AgentInstallationBuilder());
			}

			if(taskType == TaskType.CopyRecoveryPoints)
			{
				builders.add(new CopyRecoveryPointsBuilder());
			}
			
			if(TaskType.RemoteConversionForRHA == taskType){
			    builders.add(new RemoteConversionForRHABuilder());
			}
			
			if(TaskType.ArchiveToTape == taskType){
                builders.add(new ArchiveToTapeBuilder());
            }
			
            // A new creator is made per event with only that event's builders. Its returned policy
            // replaces target, so later events and the final setPlanTaskList act on whatever
            // object it returns.
            UnifiedPolicyCreator creator = new UnifiedPolicyCreator(builders);
            target = creator.buildUnifiedPolicy(policy, target, e);
			
			PlanTask task = new PlanTask();
			// Only the event id is carried over. There is one PlanTask per event whether or not a
			// builder matched, so the list length always equals events.size().
			task.setId(e.getId());
			
			taskList.add(task);
		}

		target.setPlanTaskList(taskList);
		return target;
	}

	/**
	 * The assert is checked only when assertions are enabled. Otherwise a null list fails with a
	 * NullPointerException in the loop. An empty list yields an empty result.
	 */
	private static List<TaskType> generateTaskList(List<EventModel> eventList) {
		assert eventList != null: "eventList is null";
		
		List<TaskType> taskList  = new ArrayList<TaskType>();
		for(EventModel event : eventList)
		{
			taskList.add(event.getEventType());
		}
		return taskList;
	}

	public static UnifiedPolicyModel convertPlan(UnifiedPolicy policy, PolicyManagementServiceImpl policyManagementServiceImpl)
			throws ClientException {
		// The plan task list is stored first so that its ids can be copied onto the rebuilt events
		// at the end.
		UnifiedPolicyModel model = new UnifiedPolicyModel();
		model.setTasks(policy.getPlanTaskList());
		model.setPolicyName(policy.getName());
		model.setPlanUuid(policy.getUuid());
		model.setPlanId(policy.getId());
		model.setEnabled(policy.isEnable());
		// Each list is a per-kind queue. The order-list loop near the end takes from the front, so
		// the position of an event in its queue decides which order slot it fills.
		List<EventModel> backupTasks = new ArrayList<EventModel>();
		List<EventModel> filecopyTasks = new ArrayList<EventModel>();
		List<EventModel> fileArchiveTasks = new ArrayList<EventModel>();
		List<EventModel> rpsTasks = new ArrayList<EventModel>();
		List<EventModel> archiveToTapeTasks = new ArrayList<EventModel>();
		List<EventModel> convertTasks = new ArrayList<EventModel>();
		List<EventModel> copyRecoveryPointsTasks = new ArrayList<EventModel>();

		// backup task
		if(policy.getLinuxBackupsetting() != null)
		{
			// Backup events are queued Linux, then Windows, then vSphere. If more than one exists,
			// successive BackUP order slots receive them in that sequence.
			backupTasks.add(LinuxBackupEventModelinitializer.getInstance().init(policy, policyManagementServiceImpl));
		}
		
		if(policy.getBackupConfiguration() != null)
		{
			backupTasks.add(WindowsBackupEventModelInitializer.getInstance().init(policy, policyManagementServiceImpl));
		}

        if (policy.getVSphereBackupConfiguration() != null) {
            backupTasks.add(VSphereBaskupEventModelInitializer.getInstance().init(policy, policyManagementServiceImpl));
        }
        
        // Without an MSP server, an empty EventModel stands in, so an MspClientReplication order
        // slot still receives an object.
        EventModel mspReplicateEventModel = null;
        if(policy.getMspServer() != null){
        	mspReplicateEventModel = MSPReplicateEventModelInitializer.getInstance().init(policy, policyManagementServiceImpl);
        }
        else{
        	mspReplicateEventModel = new EventModel();
        }
        // getRpsPolices() must not be null here.
        int rpsPlanCount = policy.getRpsPolices().size();
        // move the merge items of the first RPS policy into the backup schedule
        if (rpsPlanCount > 0 && policy.getMspServerReplicationSettings() == null) {

            List<DailyScheduleDetailItem> backupItems = null;
            if (policy.getBackupConfiguration() != null) {
                backupItems = policy.getBackupConfiguration().getAdvanceSchedule().getDailyScheduleDetailItems();
            } else if (policy.getVSphereBackupConfiguration() != null) {
                backupItems = policy.getVSphereBackupConfiguration().getAdvanceSchedule().getDailyScheduleDetailItems();
            }
            RPSPolicy rpsPolicy = policy.getRpsPolices().get(0).getRpsPolicy();
            if (backupItems != null && backupItems.size() > 0) {

                for (DailyScheduleDetailItem d : rpsPolicy.getAdvanceSchedule().getDailyScheduleDetailItems()) {

                    DailyScheduleDetailItem bd = PlanHelper.getAdvScheduleDay(backupItems, d.getDayofWeek());
                    bd.setMergeDetailItems(d.getMergeDetailItems());
                    d.setMergeDetailItems(new ArrayList<>());
                }
            }
            // backupTasks is never null here. Only the first queued backup event receives RPS
            // policy 0's email alert settings, through the Windows or vSphere sub-model depending
            // on which configuration exists.
            if(backupTasks != null && backupTasks.size() > 0)
            {
                EventModel em = backupTasks.get(0);
                if(policy.getBackupConfiguration() != null) {
                    em.getPolicyBackupEventModel().setRpsEmailAlertSettings(
                        rpsPolicy.getRpsSettings().getRpsEmailAlertSettings());
                } else if(policy.getVSphereBackupConfiguration() != null) {
                    em.getVSpherePolicyBackupEventModel().setRpsEmailAlertSettings(
                        rpsPolicy.getRpsSettings().getRpsEmailAlertSettings());
                }
            }
        }
        
        // Hops run from last to first. Step i reads policy i-1's replication settings before step
        // i-1 nulls them at the setRpsReplicationSettings(null) call, so running forward would
        // lose them. Index 0 is skipped unless MSP server replication settings exist. With three
        // policies and no MSP, only i=2 and i=1 produce events.
        for (int i = rpsPlanCount - 1; i >= 0 ; i--) {
            if(i == 0 && policy.getMspServerReplicationSettings() == null){
            	continue;
            }
            RPSPolicy rp = policy.getRpsPolices().get(i).getRpsPolicy();

            RPSPolicy last_rp = i > 0 ? policy.getRpsPolices().get(i - 1).getRpsPolicy() : null;
            // The connection data for the hop into policy i lives on the previous policy's
            // replication settings. For the MSP hop (i == 0) it comes from the policy's MSP server
            // replication settings instead.
            RPSReplicationSettings lastRpsReplicationSettings;
            if(i > 0)
            {
                lastRpsReplicationSettings = policy.getRpsPolices().get(i - 1).getRpsPolicy().getRpsSettings().getRpsReplicationSettings();
            }
            else
            {
            	lastRpsReplicationSettings = policy.getMspServerReplicationSettings();
            }
            
            // Policy i's own outgoing settings are cleared only after step i+1 has already read
            // them.
            rp.getRpsSettings().setRpsReplicationSettings(null);

            BackupRPSDestSetting rpsDestSetting = new BackupRPSDestSetting();
            rpsDestSetting.setRPSDataStore(rp.getRpsSettings().getRpsDataStoreSettings().getDataStoreName());
            rpsDestSetting.setRPSDataStoreDisplayName(rp.getRpsSettings().getRpsDataStoreSettings()
                    .getDataStoreDisplayName());
            rpsDestSetting.setRPSPolicy(rp.getName());
            rpsDestSetting.setRPSPolicyUUID(rp.getId());
            rpsDestSetting.getRpsHost().setRhostId(lastRpsReplicationSettings.getHostId());
            rpsDestSetting.getRpsHost().setRhostname(lastRpsReplicationSettings.getHostName());
            rpsDestSetting.getRpsHost().setUsername(lastRpsReplicationSettings.getUserName());
            rpsDestSetting.getRpsHost().setPassword(lastRpsReplicationSettings.getPassword());
            // Protocol 0 maps to HTTP being true, and any other value maps to false.
            rpsDestSetting.getRpsHost().setHttpProtocol(lastRpsReplicationSettings.getProtocol() == 0);
            rpsDestSetting.getRpsHost().setPort(lastRpsReplicationSettings.getPort());
            rpsDestSetting.getRpsHost().setUuid(lastRpsReplicationSettings.getUuid());

            // The host fields are filled before this call, so the datastore refresh sees the
            // complete destination.
            PlanHelper.refreshDatastoreInfo(rpsDestSetting, policyManagementServiceImpl);

            ProxySettingsModel proxyModel = PlanHelper.parseProxySetting(lastRpsReplicationSettings);
            
            AdvanceSchedule rpsSchedule = new AdvanceSchedule();
            // For a hop between RPS servers, the replication schedule and throttles each day come
            // from the source policy, and the merge items come from the target policy. The source
            // items are then emptied, so each item ends up in only one schedule.
            if (last_rp != null) {

                for (DailyScheduleDetailItem d : last_rp.getAdvanceSchedule().getDailyScheduleDetailItems()) {

                    DailyScheduleDetailItem bd = PlanHelper.getAdvScheduleDay(rpsSchedule.getDailyScheduleDetailItems(), d.getDayofWeek());
                    DailyScheduleDetailItem target = PlanHelper.getAdvScheduleDay(rp.getAdvanceSchedule().getDailyScheduleDetailItems(), d.getDayofWeek());
                    bd.setScheduleDetailItems(d.getScheduleDetailItems());
                    bd.setThrottleItems(d.getThrottleItems());
                    PlanHelper.changeThrottleValue(bd, false);
                    bd.setMergeDetailItems(target.getMergeDetailItems());
                    d.setScheduleDetailItems(new ArrayList<>());
                    d.setThrottleItems(new ArrayList<>());
                    target.setMergeDetailItems(new ArrayList<>());
                }
            } else {

                for (DailyScheduleDetailItem currentItem : rp.getAdvanceSchedule().getDailyScheduleDetailItems()) {

                    DailyScheduleDetailItem item = PlanHelper.getAdvScheduleDay(rpsSchedule.getDailyScheduleDetailItems(), currentItem.getDayofWeek());
                    item.setScheduleDetailItems(new ArrayList<>());
                    item.setThrottleItems(new ArrayList<>());
                    item.setMergeDetailItems(currentItem.getMergeDetailItems());
                    currentItem.setMergeDetailItems(new ArrayList<>());
                }
            }
            rpsSchedule.setPeriodSchedule(rp.getAdvanceSchedule().getPeriodSchedule());
            //end schedule format transfer
            
            EventModel replicate = new EventModel();
            // Events for i > 0 are RPS-to-RPS replication. Index 0 only reaches here in the MSP
            // case.
            replicate.setEventType(i > 0? TaskType.Replication : TaskType.MspServerReplication);
            PlanReplicationTaskModel eventModel = new PlanReplicationTaskModel();
            eventModel.rpsPolicy = rp;
            eventModel.rpsDestSetting = rpsDestSetting;
            eventModel.proxySettingModel = proxyModel;
            eventModel.rpsSchedule = rpsSchedule;
            eventModel.setMakeupRetryStart(lastRpsReplicationSettings.getMakeupRetryStart());
            eventModel.setMakeupRetryTimes(lastRpsReplicationSettings.getMakeupRetryTimes());
            eventModel.setConcurrentJobCount(rp.getRpsSettings().getConcurrentReplicationJobCount());   
            // A site id of zero or less leaves the site entity unset.
            if(policy.getRpsPolices().get(i).getSiteId() > 0)
            {
                GatewayEntity entity = new GatewayEntity();
                entity.setId(new GatewayId(policy.getRpsPolices().get(i).getSiteId()));
                entity.setName(policy.getRpsPolices().get(i).getSiteName());
                eventModel.setSiteEntity(entity);
            }
            eventModel.setNatReplicationSettings(policy.getRpsPolices().get(i).getNatReplicationSettings());
            replicate.setEventModel(eventModel);
            
            // Inserting at the front while looping backwards leaves rpsTasks in forward policy
            // order, for example i=2 then i=1 gives [hop1, hop2].
            rpsTasks.add(0,replicate);
        }

		// convert configuration
		if(policy.getConversionConfiguration() != null)
		{
			convertTasks.add(ConversionEventModelInitializer.getInstance().init(policy, policyManagementServiceImpl));
		}

		// filecopy task
		List<FileCopySettingWrapper> fileCopyWrapperList = policy.getFileCopySettingsWrapper();
		// Backward loop plus front insertion keeps wrapper order. For wrappers [A, B], i=1 gives
		// [B] and then i=0 gives [A, B].
		for (int i = fileCopyWrapperList.size() - 1; i >= 0; i--) {
			FileCopySettingWrapper fileCopyWrapper = fileCopyWrapperList.get(i);
            EventModel fileCopyEventModel = new EventModel();
		    fileCopyEventModel.setEventType(TaskType.FileCopy);
		    PlanFilecopyTaskModel fileCopyTaskModel = new PlanFilecopyTaskModel();
		    fileCopyTaskModel.setFileCopyConfiguration(fileCopyWrapper.getArchiveConfiguration());
		    fileCopyEventModel.setEventModel(fileCopyTaskModel);
		    filecopyTasks.add(0, fileCopyEventModel);
        }

		// file archive task
        if (policy.getFileArchiveConfiguration() != null) {
            fileArchiveTasks.add(FileArchiveEventModelInitializer.getInstance().init(policy, policyManagementServiceImpl));
        }

		// copy recovery point
		if(policy.getExportConfiguration() != null)
		{
			copyRecoveryPointsTasks.add(CopyRecoverPointEventModelInitializer.getInstance().init(policy, policyManagementServiceImpl));
		}
		
		// Agent installation
		EventModel agentInstall = null;
		if (policy.getDeployD2Dsetting() != null) {
			agentInstall = AgentInstallationEventModelInitializer.getInstance().init(policy,
					policyManagementServiceImpl);
		} else {
			// As with MSP replication, an empty event fills the AgentInstallation slot when no
			// deploy setting exists.
			agentInstall = new EventModel();
		}
		
        // archive to tape
		
		List<ArchiveToTapeSettingsWrapper> archiveToTapeWrapperList = policy.getArchiveToTapeSettingsWrapperList();
        for (int i = archiveToTapeWrapperList.size() - 1; i >= 0; i--) {
            ArchiveToTapeSettingsWrapper archiveToTapeWrapper = archiveToTapeWrapperList.get(i);
            EventModel archiveToTapeEventModel = new EventModel();
            archiveToTapeEventModel.setEventType(TaskType.ArchiveToTape);
            ArchivePolicyEventModel archiveModel = new ArchivePolicyEventModel();
            // The freshly constructed model is discarded, and the converter's result is used.
            archiveModel = PlanHelper.convertToArchivePolicyEventModel(archiveToTapeWrapper);
            
            if (backupTasks != null && backupTasks.size() > 0) {
                EventModel em = backupTasks.get(0);
                // The daily, weekly and monthly catalog-generation flags of the first backup
                // event's period schedule become the tape source's restore selections.
                archiveModel.getArchiveSourceModel().setDailyRestoreSelected(em.getPolicyBackupEventModel().getBackupSettingsModel().getAdvanceSchedule().getPeriodSchedule().getDaySchedule().isGenerateCatalog());
                archiveModel.getArchiveSourceModel().setWeeklyRestoreSelected(em.getPolicyBackupEventModel().getBackupSettingsModel().getAdvanceSchedule().getPeriodSchedule().getWeekSchedule().isGenerateCatalog());
                archiveModel.getArchiveSourceModel().setMonthlRestoreySelected(em.getPolicyBackupEventModel().getBackupSettingsModel().getAdvanceSchedule().getPeriodSchedule().getMonthSchedule().isGenerateCatalog());
            }  
            
            archiveToTapeEventModel.setEventModel(archiveModel);
            archiveToTapeTasks.add(0, archiveToTapeEventModel);
        }
		
		List<EventModel> tasks = new ArrayList<EventModel>();
		// Each order value consumes the next queued event of its kind. remove(0) throws
		// IndexOutOfBoundsException if the order list names more events of a kind than were
		// queued. AgentInstallation and MspClientReplication slots reuse one shared object each
		// time, and values matching no branch add nothing.
		for(int type : policy.getOrderList())
		{
			if (type == TaskOrder.BackUP.getValue()) {
				tasks.add(backupTasks.remove(0));
			} else if (type == TaskOrder.Replication.getValue()) {
				tasks.add(rpsTasks.remove(0));
			} else if (type == TaskOrder.Conversion.getValue()) {
				tasks.add(convertTasks.remove(0));
			} else if (type == TaskOrder.AgentInstallation.getValue()) {
				tasks.add(agentInstall);
			} else if (type == TaskOrder.FileCopy.getValue()) {
				tasks.add(filecopyTasks.remove(0));
			} else if (type == TaskOrder.FILE_ARCHIVE.getValue()) {
                tasks.add(fileArchiveTasks.remove(0));
            } else if (type == TaskOrder.CopyRecoveryPoints.getValue()) {
				tasks.add(copyRecoveryPointsTasks.remove(0));
			}else if(type == TaskOrder.MspClientReplication.getValue()){
			    tasks.add(mspReplicateEventModel);
			}else if(type == TaskOrder.ArchiveToTape.getValue()){
                tasks.add(archiveToTapeTasks.remove(0));
            }
		}
		
		model.setEvents(tasks);
        // Ids are copied by position and only when the plan task list is at least as long as the
        // event list. Otherwise the events keep the ids their initializers gave them. This pairs
        // with convertModel, which records one PlanTask per event in event order.
        if (model.getTasks() != null && model.getTasks().size() >= tasks.size()) {
            for (int i=0; i < tasks.size(); i++) {
                tasks.get(i).setId(model.getTasks().get(i).getId());
            }
        }
		return model;
	}
}
