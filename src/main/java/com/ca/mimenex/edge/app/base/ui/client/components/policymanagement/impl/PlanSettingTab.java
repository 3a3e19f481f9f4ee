/*
 * Shows the settings of one selected plan as a stack of collapsible task panels, one per event in
 * the plan. onSelect clears the tab and, for a single selection, asks the policy service for the
 * unified plan while a loading label is shown. The success callback picks a summary panel class
 * for each event's task type and passes it to addTaskItem. Several replication variants are
 * anonymous subclasses that replace the destination, source or retention sections. The planID
 * field is written by onSelect and read by the callback, so that only the answer for the latest
 * selection is drawn.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.arcflash.rps.webservice.data.policy.NatReplicationSettings;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.ProxySettingsModel;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.NodeDetailPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.TaskTypeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.PropertyTable;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

public class PlanSettingTab extends PlanBaseTab {
	private UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	private NodeUIConstants nodeUIConstants = ComponentNode.getUIConsts();
	PolicyManagementServiceAsync policyManagement = GWT
			.create(PolicyManagementService.class);
	/**
	 * Refers to the tab itself so the anonymous callbacks below can clear and fill it.
	 */
	private PlanSettingTab outThis;
	/**
	 * Created once in the constructor and reused for every selection; onSelect adds it after
	 * sending the load call, and the clear in either callback removes it.
	 */
	private Label loadingLabel = null;
	/**
	 * Id of the most recently requested plan, compared with the plan id of each returned result.
	 */
	private int planID;

	public PlanSettingTab() {
		outThis = this;
		loadingLabel = new Label(LibraryContext.getCurrent().getConstants()
				.loading());
		loadingLabel.addStyleName("grayBackground");
		loadingLabel.getElement().getStyle().setFontSize(12, Style.Unit.PX);
		loadingLabel.getElement().getStyle().setPaddingTop(5, Style.Unit.PX);
		loadingLabel.getElement().getStyle().setPaddingLeft(25, Style.Unit.PX);
	}

	@Override
	public String getName() {
		return uiConstants.planSettings();
	}

	@Override
	public void onSelect(PolicyInfo[] t) {
		// Clearing first means the old plan's panels disappear even when the new selection is not
		// loaded.
		this.clear();
		// Only a single selection is loaded; a null, empty or multiple selection leaves the tab
		// empty and shows no loading label.
		if (t != null && t.length == 1) {
			int planId = t[0].getPolicyId();
			this.planID = planId;
			policyManagement.loadUnifiedPolicy(planId,
					new BaseAsyncCallback<UnifiedPolicyModel>() {

						@Override
						public void onSuccess(UnifiedPolicyModel result) {
							// Guards against stale responses: if the user selected another plan
							// before this call returned, planID has moved on and this result is
							// dropped without touching the panel, which belongs to the newer
							// selection.
							if (planID != result.getPlanId()) {
								return;
							}
							// Removes the loading label before the task panels are added.
							outThis.clear();
							List<EventModel> lstEvent = result.getEvents();
							for (int i = 0; i < lstEvent.size(); i++) {
								EventModel eventModel = lstEvent.get(i);
								TaskType taskType = eventModel.getEventType();
								// The task number is the one-based list position: the third event
								// (i = 2) of type backup gets the planTaskTask text, then " 3 ",
								// then the backup task name.
								String title = uiConstants.planTaskTask() + " "
										+ (i + 1) + " "
										+ TaskTypeUtils.getTaskName(taskType);
								// Branches are tested in this order, so conversion types are
								// checked only after the three types above; an event whose type
								// matches no branch adds no panel.
								if (taskType == TaskType.BackUP) {
									PlanSummaryForBackup backupPanel = new PlanSummaryForBackup(
											eventModel);
									addTaskItem(title, backupPanel);
								} else if (taskType == TaskType.VSphereBackUP) {
									PlanSummaryForBackup backupPanel = new PlanSummaryForVsphereBackup(
											eventModel);
									addTaskItem(title, backupPanel);

								} else if (taskType == TaskType.Replication) {
									PlanSummaryForReplication replicationPanel = new PlanSummaryForReplication(
											eventModel, i, lstEvent) {
										@Override
										protected void buildReplicationDestination(
												PropertyTable propertyTable) {
											String siteName = eventModel
													.getPlanReplicationTaskModel()
													.getSiteEntity().getName();
											String hostName = eventModel
													.getPlanReplicationTaskModel().rpsDestSetting
													.getRpsHost().getRhostname();
											String dataStoreName = eventModel
													.getPlanReplicationTaskModel().rpsDestSetting
													.getRPSDataStoreDisplayName();
											// Heading row with an empty value; the detail rows
											// that follow pass an extra argument of 1, as the
											// other detail rows in this file do.
											propertyTable
													.insertTextProperty(
															uiConstants
																	.planTaskReplicateDestination()
																	+ ":", "");
											propertyTable
													.insertTextProperty(
															uiConstants.policyDetailsPanel_BackupSettings_Label_SiteName(),
															siteName, 1);
											propertyTable
													.insertTextProperty(
															uiConstants.policyDetailsPanel_BackupSettings_Label_RecoveryPointServer(),
															hostName, 1);
											propertyTable
													.insertTextProperty(
															uiConstants.policyDetailsPanel_BackupSettings_Label_DataStore(),
															dataStoreName, 1);
											
											ProxySettingsModel proxySetting = eventModel
													.getPlanReplicationTaskModel().proxySettingModel;

											// Proxy rows appear only when a proxy model exists and
											// is turned on, and the user name row only when the
											// proxy needs authentication; no password row is
											// added.
											if (proxySetting != null
													&& proxySetting
															.getUseProxy()) {
												propertyTable
														.insertTextProperty(
																uiConstants.policyDetailsPanel_BackupSettings_Label_Email_ProxyServer(),
																proxySetting
																		.getProxyServerName(),
																1);
												propertyTable
														.insertTextProperty(
																uiConstants.policyDetailsPanel_BackupSettings_Label_Email_ProxyServerPort(),
																String.valueOf(proxySetting
																		.getProxyPort()),
																1);
												if (proxySetting
														.getProxyRequiresAuth()) {
													propertyTable
															.insertTextProperty(
																	uiConstants
																			.policyDetailsPanel_BackupSettings_Label_Email_ProxyServerUsername(),
																	proxySetting
																			.getProxyUserName(),
																	1);
												}
											}
											
											NatReplicationSettings settings = eventModel.getPlanReplicationTaskModel().getNatReplicationSettings();
											// The NAT row joins host and port, so host "nat-gw"
											// with port 8015 shows as "nat-gw:8015"; it is skipped
											// when settings are null or NAT is off.
											if(null != settings && settings.isEnableNAT()){
												propertyTable.insertTextProperty(UIContext.Constants.rpsEnableNATDevice(), settings.getHostName() + ":" +settings.getPort(),
														1);
											}
										}

									};
									addTaskItem(title, replicationPanel);

								} else if (taskType.isConversionTask()) {
									PlanSummaryForVSB vsbPanel = new PlanSummaryForVSB(
											eventModel, i, lstEvent);
									addTaskItem(title, vsbPanel);
								} else if (taskType == TaskType.LinuxBackUP) {
									PlanSummaryForBackup backupPanel = new PlanSummaryForLinuxBackup(
											eventModel);
									addTaskItem(title, backupPanel);
								} else if (taskType == TaskType.FileCopy
										|| taskType == TaskType.FILE_ARCHIVE) {
									// Stays empty when no earlier event has the selected source
									// id, and the file copy panel is then built with an empty
									// source title.
									String titleSource = "";
									String sourceId = "";
									if (taskType == TaskType.FileCopy) {
										sourceId = eventModel
												.getPlanFilecopyModle()
												.getFileCopyConfiguration()
												.getSelectedSourceId();
									} else {
										sourceId = eventModel
												.getPlanFilecopyModle()
												.getFileArchiveConfiguration()
												.getSelectedSourceId();
									}
									// Only events before this one (m < i) are searched, so a
									// source at index 0 gives the title "Task 1 <name>", and a
									// source that comes later in the list is not found.
									for (int m = 0; m < i; m++) {
										EventModel event = lstEvent.get(m);
										if (event.getId().equals(sourceId)) {
											titleSource = uiConstants
													.planTaskTask()
													+ " "
													+ (m + 1)
													+ " "
													+ TaskTypeUtils
															.getTaskName(event
																	.getEventType());
											break;
										}
									}
									PlanSummaryForFileCopy fileCopyPanel = new PlanSummaryForFileCopy(
											eventModel, titleSource);
									addTaskItem(title, fileCopyPanel);
								} else if (taskType == TaskType.MspServerReplication) {
									PlanSummaryForReplication replicationPanel = new PlanSummaryForReplication(
											eventModel, i, lstEvent) {
										// MSP server replication shows a fixed source text instead
										// of the base source content.
										@Override
										public String getSourceContent() {
											return uiConstants
													.planTaskMspServerReplicateSourceFromCustomer();
										}

										@Override	
										protected void buildReplicationDestination(
												PropertyTable propertyTable) {
											// Keeps the base destination rows and adds the
											// concurrent job count after them, with no extra
											// argument.
											super.buildReplicationDestination(propertyTable);
											int concurrentJobCount = eventModel
													.getPlanReplicationTaskModel()
													.getConcurrentJobCount();
											propertyTable
													.insertTextProperty(
															uiConstants
																	.planTaskMspReplicateConcurrentRepJobLabel(),
															String.valueOf(concurrentJobCount));
										}
									};
									addTaskItem(title, replicationPanel);
								} else if (taskType == TaskType.MspClientReplication) {
									PlanSummaryForReplication replicationPanel = new PlanSummaryForReplication(
											eventModel, i, lstEvent) {

										// MSP client replication shows the target MSP server host
										// name and the MSP plan name as its destination.
										@Override
										protected void buildDestination(
												PropertyTable propertyTable) {
											String mspServer = eventModel
													.getMspClientReplicateTaskModel()
													.getMspServer()
													.getRhostname();
											String mspPlanName = eventModel
													.getMspClientReplicateTaskModel()
													.getMspReplicationDestination()
													.getMspPlanSettings()
													.getMspPlanName();
											propertyTable
													.insertTextProperty(
															uiConstants
																	.planTaskReplicateDestination()
																	+ ":", "");
											propertyTable
													.insertTextProperty(
															uiConstants
																	.planTaskMspReplicateTargetServerLabel(),
															mspServer, 1);
											propertyTable
													.insertTextProperty(
															uiConstants
																	.planTaskMspReplicateTargetPlanLabel(),
															mspPlanName, 1);

										}

										// The empty override leaves out the retention section for
										// MSP client replication.
										@Override
										protected void buildRetention(
												PropertyTable propertyTable) {
										}

									};
									addTaskItem(title, replicationPanel);
								} else if (taskType == TaskType.CopyRecoveryPoints) {
									PlanSummaryForCopyRecoveryPoints copyRecoveryPointsPanel = new PlanSummaryForCopyRecoveryPoints(
											eventModel);
									addTaskItem(title, copyRecoveryPointsPanel);

								} else if (taskType == TaskType.AgentInstallation) {
									PlanSummaryForAgentInstallation agentInstallationPanel = new PlanSummaryForAgentInstallation(
											eventModel);
									// The agent installation panel is titled with a fixed label
									// and has no task number.
									addTaskItem(
											nodeUIConstants.agentInstallation(),
											agentInstallationPanel);
								} else if (taskType == TaskType.ArchiveToTape) {
									String titleSource = "";
									String sourceId = eventModel
											.getArchivePolicyEventModel()
											.getArchiveSourceModel()
											.getSelectedSourceId();
									// Same lookup as for file copy: the source is searched for
									// among earlier events only, and the title stays empty if it
									// is not found.
									for (int m = 0; m < i; m++) {
										EventModel event = lstEvent.get(m);
										if (event.getId().equals(sourceId)) {
											titleSource = uiConstants
													.planTaskTask()
													+ " "
													+ (m + 1)
													+ " "
													+ TaskTypeUtils
															.getTaskName(event
																	.getEventType());
											break;
										}
									}
									PlanSummaryForArchiveToTape backupPanel = new PlanSummaryForArchiveToTape(
											eventModel, titleSource);
									addTaskItem(title, backupPanel);
								}
							}
						}

						@Override
						public void onFailure(Throwable caught) {
							// Clears the loading label whether or not the error is then reported.
							outThis.clear();
							BusinessLogicException be = caught instanceof BusinessLogicException
									? (BusinessLogicException) caught : null;
							// A failure with this error code is swallowed without the default
							// error handling; any other code goes to the base callback, as does
							// any throwable that is not a BusinessLogicException.
							if (be == null || !"34359738372"
									.equals(be.getErrorCode())) {
								super.onFailure(caught);
							}
						}

					});
			// The label is added after the call is sent; GWT RPC callbacks run later, so the clear
			// in onSuccess or onFailure removes it.
			this.add(loadingLabel);
		}
	}

	@Override
	public void onTabHide() {
	}

	private void maskPanel() {
		this.mask();
	}

	private void unmaskPanel() {
		this.unmask();
	}

	private void addTaskItem(final String title, final Widget content) {
		// Wraps each task summary in its own detail panel under the given title.
		NodeDetailPanel taskItem = new NodeDetailPanel(title, content);
		taskItem.ensureDebugId("85dad548-23f7-4974-ab06-fb8475a42100");

		taskItem.getElement().getStyle().setMarginLeft(10, Style.Unit.PX);
		// Sets the tab background on every call, so the gray background appears only once at least
		// one task has been added.
		this.getElement().getStyle().setBackgroundColor("#F2F2F2");
		this.add(taskItem);
	}

}
