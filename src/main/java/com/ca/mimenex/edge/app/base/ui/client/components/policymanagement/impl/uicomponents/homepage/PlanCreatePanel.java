/*
 * Hosts a wizard that creates, edits or copies a plan, then saves it through the policy management
 * service. The private constructor picks the mode from the id and flags. It builds a WizardConfig
 * whose load command either makes a fresh model or fetches the stored plan, wraps the config in a
 * WizardFrame and starts loading. PlanSaveCommand validates the steps and calls savePlan. The save
 * callback handles two server error codes, offers a file copy check and, on success, returns to
 * the target container and fires refresh events. The panel registers for busy events when built
 * and unregisters only after a successful save.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command.FCPFCCheckCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy.RemoteDeploySettingComp;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.OperationContext;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanView;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.PlanNamePanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.PlanTaskComp;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.PlanTaskCreateComp;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanFilecopyTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardConfig;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

import java.util.List;

public class PlanCreatePanel extends SimpleContainer implements BusyEventHandler {
	/**
	 * Compared in updateSuccess: when the target is this container, a RefreshEvent is published
	 * after saving.
	 */
	public static final String STACKED_WIDGET_CONTAINER_NAME = "PolicyMainPanel";
	
	/**
	 * Static, so one value is shared by every panel: each constructor overwrites it, setting true
	 * only in edit mode, and PlanUtil reads whatever the most recently built panel left.
	 */
	private static boolean isForEdit = false;
	
	public static boolean isForEdit() {
		return isForEdit;
	}
	
	PolicyManagementServiceAsync policyManagement = GWT.create(PolicyManagementService.class);
	NodeServiceAsync nodeService = GWT.create(NodeService.class);
	/**
	 * Also read by PlanSaveCommand and both step validate callbacks, which take the wizard model
	 * from it.
	 */
	WizardFrame<UnifiedPolicyModel> frame;
	/**
	 * Zero means a new plan; otherwise it is the id of the plan being edited or copied.
	 */
	private int id;
	private final String targetContainerName;
	/**
	 * True only for panels made by copyPlan. savePlan then creates a new plan even though id is
	 * non-zero, and the load command strips the loaded plan's identity and sources.
	 */
	private boolean copy;

	public PlanCreatePanel(String targetContainerName) {
		this(targetContainerName, 0);
	}
	
	public PlanCreatePanel(String targetContainerName, int id) {
		// A non-zero id means edit mode here; copying goes through copyPlan instead.
		this(targetContainerName, id, id != 0, false);
	}
	/**
	 * The plan with this id is loaded into the wizard but saved as a new plan.
	 */
	public static PlanCreatePanel copyPlan(String targetContainerName, int id) {
		assert(id != 0) : "Invalid plan id to copy.";
		return new PlanCreatePanel(targetContainerName, id, false, true);
	}
	
	private PlanCreatePanel(final String targetContainerName, int id, boolean modify, final boolean copy) {
		// Registered before the wizard loads so busy events reach onBusy from the start;
		// updateSuccess removes the registration after a save.
		PlanManager.getInstance().registerEventHandler(this);
		this.id = id;
		this.copy = copy;
		this.targetContainerName = targetContainerName;
		WizardConfig<UnifiedPolicyModel> config = new WizardConfig<UnifiedPolicyModel>();
		
		// Mode choice: id 0 creates, modify edits, and any other non-zero id is a copy, which
		// reuses the create help link.
		if(id == 0) {
			config.setTitle(ComponentPolicyManagement.UISTRINGS.planTitleCreate());
			config.setHelpLink(LibraryContext.getCurrent().getExtenerLinks().getPlanCreateHelp());
			isForEdit = false;
		} else if(modify) {
			config.setTitle(ComponentPolicyManagement.UISTRINGS.planTitleEdit());
			config.setHelpLink(LibraryContext.getCurrent().getExtenerLinks().getPlanEditHelp());
			isForEdit = true;
		} else {
			config.setTitle(ComponentPolicyManagement.UISTRINGS.planTitleCopy());
			config.setHelpLink(LibraryContext.getCurrent().getExtenerLinks().getPlanCreateHelp());
			isForEdit = false;
		}

		config.setCancel(LibraryContext.getCurrent().getConstants().cancel());
		// Cancel only switches the view stack back to the target container; nothing is saved and
		// nothing is unregistered.
		config.setCancelCommand(new Command(){

			@Override
			public void execute() {
				ViewStackChangeEvent.fire(targetContainerName);
			}});		
		config.setTitlePanelWidth(240);
		config.setSaveName(ComponentPolicyManagement.UISTRINGS.planTitleBtnSave());
		config.setSaveCommand(new PlanSaveCommand(this));
		
		config.setLoadCommand(new WizardFrame.WizardLoadCommand<UnifiedPolicyModel>(){

			@Override
			public void execute(int id, final AsyncCallback<UnifiedPolicyModel> callback) {
				// New plan: one empty event so the task step has something to edit. The default
				// name is prefixed with the gateway name and a dash when the gateway has a
				// non-empty name, so a gateway named gw1 gives gw1- followed by the localized
				// default name.
				if(id == 0) {
					UnifiedPolicyModel model = new UnifiedPolicyModel();
					model.getEvents().add(new EventModel());
					StringBuilder defaultName = new StringBuilder();
					GatewayEntity gatewayEntity = LibraryContext.getCurrent().getGatewayConstant();
					if(gatewayEntity != null && StringUtil.isNotEmpty(gatewayEntity.getName())) {
						defaultName.append(gatewayEntity.getName());
						defaultName.append("-");
					}
					defaultName.append(ComponentPolicyManagement.UISTRINGS.editPolicyDialogBox_DefaultPolicyName());
					model.setPolicyName(defaultName.toString());
					callback.onSuccess(model);
				} else {
					policyManagement.loadUnifiedPolicy(id, new AsyncCallback<UnifiedPolicyModel>(){

						@Override
						public void onFailure(Throwable caught) {
							callback.onFailure(caught);
						}

						@Override
						public void onSuccess(UnifiedPolicyModel result) {
							// A copy must not keep the source plan's identity. Plan id 0 and a
							// null UUID make it a new plan, the name gets the copy wording, backup
							// source resources are cleared and archive-to-tape UUIDs are reset.
							if(copy) {
								result.setPlanId(0);
								result.setPlanUuid(null);
								result.setPolicyName(ComponentPolicyManagement.UIMESSAGES.policyCopyDefaultName(result.getPolicyName()));
								
								for(EventModel model: result.getEvents()) {
									if(model.getEventModel() instanceof PolicyBackupEventModel) {
										PolicyBackupEventModel tmpModel = model.getPolicyBackupEventModel();
										tmpModel.getPolicyBackupSource().getResources().clear();
									}
									if(model.getEventModel() instanceof ArchivePolicyEventModel){
										ArchivePolicyEventModel tmpModel = model.getArchivePolicyEventModel();
										tmpModel.getArchiveSourceModel().setArchiveToTapeUUID(null);
									}
								}
							}
							try {
								// Steps for loaded plans are added only here, after the load
								// returns. Agent installation events get no step of their own.
								// A step builds its task panel as it is added, and a file copy
								// panel reads the plan from the wizard then, so the wizard
								// holds it first.
								frame.setWizardModel(result);
								for(EventModel model: result.getEvents()) {
									if(model.getEventType() != TaskType.AgentInstallation)
										frame.addStep(new PlanTaskComp(model.getEventType()));
								}
								frame.addStep(new PlanTaskCreateComp());
								
								// The remote deploy step is left out when the first event is a
								// Linux backup. An empty event list makes get(0) throw, and the
								// catch below reports that as a load failure.
								if(result.getEvents().get(0).getEventType() != TaskType.LinuxBackUP) {
									frame.addStep(new RemoteDeploySettingComp());
								}
								
								frame.showStep(0);
								callback.onSuccess(result);
							} catch (Exception e) {
								// Any exception while building the steps goes to the wizard's
								// callback as a failure instead of escaping the RPC callback.
								callback.onFailure(e);
							}							
						}});
				}
			}});
		config.setForceUseNavigator(true);
		config.setHeaderPanel(new PlanNamePanel());
		// A new plan's steps are known up front and go into the config. A loaded plan gets its
		// steps in the load command once the plan arrives.
		if(id == 0) {
			config.addStep(new PlanTaskComp());
			config.addStep(new PlanTaskCreateComp());
		}
		frame = new WizardFrame<UnifiedPolicyModel>(config);
		add(frame);
		// Runs last because loading uses frame, which must already exist.
		init();
	}

	/**
	 * Protected hook that starts loading by passing this panel's id to frame.load.
	 */
	protected void init() {
		frame.load(id);
	}
	
	@Override
	public void onBusy(BusyEvent event) {
		if(event.isBusy()) {
			mask(event.getMessage());
		} else if(!event.isBusy()) {
			unmask();
		}
	}
	
	/**
	 * Called by PlanSaveCommand once every step has passed. The mask set here stays until the
	 * callback unmasks, or until the user answers the RPS dialog.
	 */
	public void savePlan() {
		mask(ComponentPolicyManagement.UISTRINGS.planSaving());

		final BaseAsyncCallback<Integer> callback = new BaseAsyncCallback<Integer>(){
			@Override
			public void onFailure(Throwable caught) {
				if (caught instanceof BusinessLogicException) {
					final BusinessLogicException businessExc = (BusinessLogicException) caught;
					// With this error code the additional info names an RPS server, and the user
					// is asked whether to manage it. The plan save is not repeated afterwards in
					// either case.
					if ("60397977608".equals(businessExc
											.getErrorCode())) {

						// additional info has the form host^edge^rpsId
						final int rpsNodeId;
						final String rpsHostname;
						String editionName;
						String strRpsList = businessExc.getAddtionInfo() != null ? businessExc
								.getAddtionInfo() : "";
						int idx = strRpsList.indexOf("^");
						// For "hostA^Std^12", idx is 5 and lastIdx is 9, giving host "hostA",
						// edition "Std" and id 12.
						int lastIdx = strRpsList.lastIndexOf("^");//the RPS ID is marked in the last part.
						int id = 0;
						// If either separator is missing or sits at position 0, host and edition
						// stay empty and the id stays 0.
						if (idx > 0 && lastIdx > 0) {
							rpsHostname = strRpsList.substring(0, idx);
							editionName = strRpsList.substring(idx + 1, lastIdx);
							id = Integer.parseInt(strRpsList.substring(lastIdx + 1));
						} else {
							rpsHostname = "";
							editionName = "";
						}

						rpsNodeId = id;

						String prompMsg = ComponentNode.getUimessages()
								.forceManageRps(rpsHostname, editionName);

						Gxt3Factory.showConfirmMessageBox(prompMsg,
								new DialogHideEvent.DialogHideHandler() {

									@Override
									public void onDialogHide(DialogHideEvent event) {
										// YES marks the RPS node as managed by its id under a new
										// mask. Any other button just clears the mask left by
										// savePlan.
										if (event.getHideButton() == Dialog.PredefinedButton.YES) {
											mask(ComponentPolicyManagement.UISTRINGS.managingRPSServer());
											nodeService.markRpsNodeAsManagedById(rpsNodeId, true,
												new BaseAsyncCallback<Void>(){

												@Override
												public void onSuccess(Void result) {
													unmask();
													Gxt3Factory.showInfoMessageBox(ComponentNode.getUimessages().rpsManaged(rpsHostname));										
												}
												
												@Override
												public void onFailure(Throwable caught) {
													unmask();
													// The mask is cleared first, then the base
													// callback's usual failure handling runs.
													super.onFailure(caught);
												}
											});
										} else {
											unmask();
										}
									}
								});
					} else {
						// With this error code the additional info has the form host^version. The
						// text before the first ^ becomes the host and the rest the version, and
						// both fill the message the base handler then shows.
						if ("34359738388".equalsIgnoreCase(businessExc
								.getErrorCode())) {
							String strRpsList = businessExc.getAddtionInfo() != null ? businessExc
									.getAddtionInfo() : "";
							String rpsHostName = strRpsList.substring(0, strRpsList.indexOf("^"));
							String rpsVersion = strRpsList.substring(strRpsList.indexOf("^") + 1);
							
							((BusinessLogicException) caught)
											.setDisplayMessage(ComponentPolicyManagement.UIMESSAGES.rpsVertionLower(rpsHostName, rpsVersion));
						}
						unmask();
						super.onFailure(caught);
					}
				} else {
					unmask();
					super.onFailure(caught);
				}
			}

			@Override
			public void onSuccess(Integer newPolicyid) {
				// The file copy dialog answers later through its handler, so updateSuccess runs
				// without waiting for it.
				checkFileCopyTaskForPFC();
				updateSuccess(newPolicyid);
				
			}};
		
		final GatewayEntity gatewayEntity = LibraryContext.getCurrent().getGatewayConstant();
		if(gatewayEntity != null) {
			// The gateway id goes into the model before sending, so both create and update carry
			// it.
			frame.getWizardModel().setGatewayId(gatewayEntity.getId());
		}

		// A copy has a non-zero id but must become a new plan; only edit mode updates the plan
		// with this id.
		if (id == 0 || copy) {
			policyManagement.createUnifiedPolicy(frame.getWizardModel(), callback);
		} else {
			policyManagement.updateUnifiedPolicy(id, frame.getWizardModel(), callback);
		}
	}
	
	/**
	 * Written by checkFileCopyTaskForPFC and read later by its dialog handler. It holds the nodes
	 * of the last backup event seen before the first file copy task, or null if none came first.
	 */
	private List<Integer> nodes = null;
	
	private void checkFileCopyTaskForPFC(){
		UnifiedPolicyModel policyModel = frame.getWizardModel();
		List<EventModel> events = policyModel.getEvents();
		boolean hasFileCopyOrArchiveTask = false;
		// The loop stops at the first file copy task, so backup events after it do not change
		// nodes.
		for(EventModel eventModel : events){
			if(eventModel.getEventModel() instanceof PolicyBackupEventModel){
				PolicyBackupEventModel backupModel = (PolicyBackupEventModel)eventModel.getEventModel();
				nodes = backupModel.getPolicyBackupSource().getNodes();
			}
			if(eventModel.getEventModel() instanceof  PlanFilecopyTaskModel){
				hasFileCopyOrArchiveTask = true;
				break;
			}
		}
		
		// On YES, nodes is passed to FCPFCCheckCommand and may be null when no backup event came
		// before the file copy task.
		if(hasFileCopyOrArchiveTask){
			Gxt3Factory.showConfirmMessageBox(ComponentPolicyManagement.UISTRINGS.fileCopyPFCCheckMessage(), new DialogHideEvent.DialogHideHandler() {
				
				@Override
				public void onDialogHide(DialogHideEvent event) {
					if(event.getHideButton() == Dialog.PredefinedButton.YES){
						FCPFCCheckCommand checkCommand = new FCPFCCheckCommand();
						checkCommand.verifyFCPFC(nodes);
					}
				}
			});
		}
	}

	
	/**
	 * Clears the mask and the busy-event registration made in the constructor, then switches back
	 * to the target container. The policy main panel gets a RefreshEvent and the node component
	 * container a plan group change. Node groups, nodes and the plan selection are refreshed in
	 * every case.
	 */
	private void updateSuccess(Integer newPolicyId) {
		unmask();
		PlanManager.getInstance().unregisterEventHandler(this);
		ViewStackChangeEvent.fire(targetContainerName);
		if(STACKED_WIDGET_CONTAINER_NAME.equals(targetContainerName)) {
			OperationContext.getInstance().publishEvent(OperationContext.getInstance().new RefreshEvent(), this);				
		} else if("NodeComponentContainer".equals(targetContainerName)) {
			PlanManager.getInstance().firePlanGroupChangedEvent();
		}
		NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(null);
		NodeManager.getInstance().fireRequireNodesRefreshEvent();
		PlanView.getInstance().fireSelectionChange();
		
	}
}
