/*
 * Builds a bordered status card for one running or queued job and keeps it current. The
 * constructor lays out the node name, the job type with its start time, a progress row and an
 * elapsed-time line. Status 6 gets a waiting layout with a cancel button; any other status gets a
 * progress bar or catalog text with a detail button. refreshUI is called again and again with
 * fresh models: it swaps the waiting layout for the regular one once the status leaves 6, updates
 * the bar, catalog text and elapsed time, and passes the data to whichever detail window is open.
 * setPurgeJobMonitor supplies a separate monitor which, when its job type is 51, drives both the
 * bar and the purge detail window.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.model.JobMonitorModel;
import com.ca.arcflash.webservice.data.JobMonitor;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow.JobMonitorDetailWindowForEdge;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow.JobMonitorDetailWindowForPurgeJob;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow.VSphereJobMonitorDetailWindowForEdge;
import com.ca.mimenex.edge.app.base.ui.client.main.MainContentPanel;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogJobType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogProductType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.AutoProgressBar;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.Date;

public class JobStatusProgressPanel extends Composite implements ClickHandler{
	
	private int nodeId;
	private String hostname;
	private String nodeTypeName;
	private JobMonitorModel model;
	/**
	 * Created only for non-catalog jobs in the regular layout, so it stays null in the waiting
	 * layout until refreshUI rebuilds; every use checks for null.
	 */
	private AutoProgressBar bar;
	/**
	 * Created only for catalog job types in the regular layout.
	 */
	private Label catalogStatusLabel;
	private JobMonitorDetailWindowForEdge detailWindow;
	private VSphereJobMonitorDetailWindowForEdge vsphereDetailWindow;
	
	private Label elapsedTimeLabel;
	/**
	 * True while the waiting layout is shown; refreshUI uses it to rebuild the card once, on the
	 * first model whose status is not 6.
	 */
	private boolean isPreviousWaitingPhase = false;

	private AutoHeightLayout layout;
	
	
	/**
	 * Null unless setPurgeJobMonitor was called.
	 */
	private JobMonitor purgeJobMonitor;
	private JobMonitorDetailWindowForPurgeJob purgeDetailWindow;

	
	/**
	 * The hostname argument is kept only until setupNodeName replaces it from the model, which
	 * both layouts do.
	 */
	public JobStatusProgressPanel(JobMonitorModel model, int nodeId, String hostname, String nodeTypeName){
		
		this.nodeId = nodeId;
		this.hostname = hostname;
		this.nodeTypeName = nodeTypeName;
		this.model = model;
		
		layout = new AutoHeightLayout(new Margins(2,5,2,5));
		this.initWidget(layout.asWidget());	
		this.setBorders(true);
	
		if(model.getJobStatus() == 6L){
			setupWaitingJobPanel();
		}
		else{
			setupRegularJobPanel();
		}
		layout.doLayout();
	}
	
	private Label createDisplayText(String text){
		return Gxt3Factory.createText(text);
	}

	private void setupNodeName(){
		// Falls back to the localized unknown text when the server name is empty. For a VM
		// (non-empty instance UUID) the VM host name wins, or else the unknown-VM message built
		// around the server name. The result overwrites the hostname field, which the cancel call
		// and the detail windows later use.
		hostname = Utils.isEmptyOrNull(model.getd2dServerName())?ComponentNode.getCommonConstants().unknown(): model.getd2dServerName();

		if(!Utils.isEmptyOrNull(model.getVmInstanceUUID())){
			if (Utils.isEmptyOrNull(model.getVmHostName())){
				hostname = ComponentNode.getUimessages().unknown_vm(hostname);
			}else{					
				hostname = model.getVmHostName();
			}
		}

		Label nodeNameLabel = createDisplayText(ComponentNode.getUIConsts().nodeNamePrefix() +":"+ " "+hostname);
		nodeNameLabel.ensureDebugId("694416dd-0ee9-488d-8892-e1ac4f533b30");
		// For job type 51 the label is built but not added, so the card starts with the job line.
		if (model.getJobType() != 51L) {
			layout.addWidget(nodeNameLabel);
		}
	}

	/**
	 * The text is the job type's label, a colon, and the start time formatted in server time. Any
	 * non-null handler makes the label clickable, but the click is routed to this panel's onClick.
	 * The waiting layout passes null, so its job line is not clickable.
	 */
	private void setupJobInfo(long startTime, final ClickHandler handler){
		String jobDesc = Utils.getJobStatusLabelString(model.getJobType())+": " + Utils.formatDateToServerTime(new Date(startTime));
		
		Label jobTypeAndTimeLabel = createDisplayText(jobDesc);
		jobTypeAndTimeLabel.ensureDebugId("8eeb250a-29e9-48a6-b131-ec3d0dc9858d");

		if(handler != null){
			jobTypeAndTimeLabel.addStyleName("selectedItemSummaryContainer-viewDetailWrap");
			jobTypeAndTimeLabel.addClickHandler(this);
		}
		layout.addWidget(jobTypeAndTimeLabel);
	}
	
	public void onClick(ClickEvent event){
		// Filters the log tab to this job. Product type 1 means the D2D log with the running
		// server id; anything else means the RPS log with server id 0. The job id and job type go
		// through String.valueOf and Integer.parseInt, which throws NumberFormatException for
		// values outside int range.
		LogFilter logFilter = new LogFilter();

		logFilter.setProductType(model.getHistoryProductType() == 1 ? LogProductType.D2D : LogProductType.RPS);
		logFilter.setNodeName(model.getAgentNodeName());
		logFilter.setServerName(model.getServerNodeName());
		logFilter.setNodeId(model.getNodeId());
		logFilter.setServerId(model.getHistoryProductType() == 1 ? model.getRunningServerId() : 0);
		logFilter.setJobId(Integer.parseInt(String.valueOf(model.getID())));
		logFilter.setSeverity(Severity.All);

		logFilter.setJobType(LogJobType.parse(Integer.parseInt(String.valueOf(model.getJobType()))));
		
		MainContentPanel.changeToLogTab(logFilter);
	}
	
	/**
	 * The progress widget takes the remaining width (weight 1). The action button keeps its
	 * natural size, 16 px to the right, and the row sits in a 40 px tall wrapper. refreshUI looks
	 * for this SimpleContainer wrapper when checking for a zero-sized layout.
	 */
	private void setupProgress(Widget progress, Widget action){
		HorizontalLayoutContainer container = new HorizontalLayoutContainer();
		container.add(progress, new HorizontalLayoutContainer.HorizontalLayoutData(1, -1));
		container.add(action, new HorizontalLayoutContainer.HorizontalLayoutData(-1, -1, new Margins(0,0,0,16)));
		
		SimpleContainer wrapper = new SimpleContainer();
		wrapper.setHeight(40);
		wrapper.setWidget(container);
		
		layout.addWidget(wrapper);
	}


	private void setupElapsedTime(){
		elapsedTimeLabel = createDisplayText("");
		elapsedTimeLabel.ensureDebugId("3120915e-5702-4b91-95d4-2d901ac39429");
		layout.addWidget(elapsedTimeLabel);
	}
	
	/**
	 * Catalog job types get a single-line text label cut off with an ellipsis instead of a bar;
	 * every other type gets an AutoProgressBar. Both kinds get the detail button.
	 */
	private void setupRegularJobPanel(){
		setupNodeName();
		setupJobInfo(model.getBackupStartTime(), this);
		
		if(isCatalogJob(model.getJobType())){
			catalogStatusLabel = createDisplayText("");
			catalogStatusLabel.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NOWRAP);
			catalogStatusLabel.getElement().getStyle().setOverflow(Style.Overflow.HIDDEN);
			catalogStatusLabel.getElement().getStyle().setTextOverflow(Style.TextOverflow.ELLIPSIS);
			setupProgress(catalogStatusLabel, createDetailButton());
		}
		else{
			bar = new AutoProgressBar();
			setupProgress(bar, createDetailButton());
		}
		setupElapsedTime();
	}
	
	/**
	 * The catalog set (11, 12, 13, 15, 16, 20) decides which layout is built. It also decides
	 * whether refreshUI hides the bar and updates the catalog text.
	 */
	private boolean isCatalogJob(long jobType){
		return (jobType == 12L) ||
		       (jobType == 11L) ||
		       (jobType == 13L) ||
		       (jobType == 16L) ||
		       (jobType == 15L) ||
		       (jobType == 20L);
	}
	
	/**
	 * Sets the flag before building so refreshUI can detect the move to another status. This
	 * layout uses the model's start time rather than the backup start time, and a cancel button
	 * instead of the detail button.
	 */
	private void setupWaitingJobPanel(){
		isPreviousWaitingPhase = true;
		setupNodeName();
		setupJobInfo(model.getStartTime(), null);
		Label waitingLabel = createDisplayText(ComponentNode.getUIConsts().waitingJob());
		waitingLabel.ensureDebugId("1b333c10-3ae2-4f8b-86eb-a3ed8d4eb243");
		setupProgress(waitingLabel, createCancelButton());
		setupElapsedTime();
	}
	
	/**
	 * Becomes true once the cancel call succeeds; createCancelButton reads it to decide the
	 * starting state.
	 */
	private boolean canceled = false;
	
	private TextButton createCancelButton(){
		final TextButton cancelButton = new TextButton(UIContext.Constants.jobMonitorCancelButton());
		cancelButton.ensureDebugId("d65698ab-757e-47a6-a4f2-e272626a1b79");
		
		// The button starts disabled if a cancel already succeeded, the job is in the canceling
		// phase, or its status is 2.
		if(canceled ||
				(model.getJobPhase() == JobMonitorModel.PHASE_CANCELING) ||
				model.getJobStatus() == 2L){
			cancelButton.disable();
		}
		else{
			cancelButton.enable();
		}
		
		cancelButton.addSelectHandler(new SelectEvent.SelectHandler() {			
			@Override
			public void onSelect(SelectEvent event) {
				// Disabled while the confirmation is open. It is re-enabled on any answer other
				// than Yes and on a failed call, and stays disabled after a success.
				cancelButton.disable();
				Gxt3Factory.showConfirmMessageBox(UIContext.Constants.confirmMsgTitle(), 
						UIContext.Constants.jobMonitorCancelAlertMessage(), 
						new DialogHideEvent.DialogHideHandler(){

							@Override
							public void onDialogHide(
									DialogHideEvent event) {
								if (event.getHideButton() == Dialog.PredefinedButton.YES){
									cancelButton.disable();
									
									// The cancel goes to this panel's node id, except for product
									// type 3 in status 6. There, job type 22 targets the source
									// RPS and all other types the target RPS; for example, a
									// queued type-22 job cancels against getSourceRPSId().
									int d2dNodeOrRPSNodeId = nodeId;
									
									if(model.getHistoryProductType() == 3 
											&& model.getJobStatus() == 6L){
										if(model.getJobType() == 22L){
											d2dNodeOrRPSNodeId = model.getSourceRPSId();
										}
										else{
											d2dNodeOrRPSNodeId = model.getTargetRPSId();
										}
									}
									
									// The boolean argument is whether the product type is 3;
									// hostname is the value set by setupNodeName.
									NodeManager.getInstance().getNodeService()
												.cancelJobById(d2dNodeOrRPSNodeId, 
														hostname, model.getID(), 
														model.getJobType(), model.getD2dUuid(), 
														model.getVmInstanceUUID(),
														model.getHistoryProductType() == 3,
														new BaseAsyncCallback<Integer>(){
															@Override
															public void onFailure(
																	Throwable caught) {
																super.onFailure(caught);
																cancelButton.enable();
															}
															
															@Override
															public void onSuccess(
																	Integer result) {
																canceled = true;
															}
												});

								}
								else{
									cancelButton.enable();
								}
							}
					
				});
			}
		});
		return cancelButton;
	}
	
	private TextButton createDetailButton(){
		TextButton detaiButton = new TextButton(UIContext.Constants.jobMonitorDetail());
		detaiButton.ensureDebugId("c0f60e93-e111-49a7-92f9-0230ebeddad7");
	
		// Without the job-detail permission the button is still added, but hidden.
		if (RBACUtils.hasPermission(PermissionIdentity.MONITOR_SEE_JOB_DETAIL)) {
			detaiButton.setVisible(true);
		} else {
			detaiButton.setVisible(false);
		}
		detaiButton.addSelectHandler(new SelectEvent.SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				// Windows are chosen in this order. Job type 5 gets the vSphere window, and a
				// purge monitor of type 51 gets the purge window. Types 1, 22, 24, 43 and 44 get
				// the standard window. Any other type gets the standard window when the VM
				// instance UUID is empty, otherwise the vSphere one; for example, type 3 with a VM
				// UUID opens vSphere.
				if (model.getJobType() == 5L) {
					showVSphereJobMonitorDetailWindow();
				} else if (purgeJobMonitor != null && purgeJobMonitor.getJobType() == 51L) {
					showPurgeJobMonitorDetailWindow();
				} else if (model.getJobType() == 1L
						|| model.getJobType() == 22L
						|| model.getJobType() == 24L
						|| model.getJobType() == 43L
						|| model.getJobType() == 44L) {
					showJobMonitorDetailWindow();
				} else {
					if(Util.isEmptyString(model.getVmInstanceUUID())){
						showJobMonitorDetailWindow();
					}
					else{
						showVSphereJobMonitorDetailWindow();
					}
				}
			}
		});
		return detaiButton;
	}
	
	/**
	 * Each click creates a new window, replaces the field and fills it at once with current data.
	 * refreshUI then keeps it updated while it is visible.
	 */
	private void showPurgeJobMonitorDetailWindow(){
		purgeDetailWindow = new JobMonitorDetailWindowForPurgeJob(purgeJobMonitor);
		purgeDetailWindow.setModal(true);
		purgeDetailWindow.show();
		purgeDetailWindow.refresh(purgeJobMonitor);
	}
	
	private void showJobMonitorDetailWindow(){
		detailWindow = new JobMonitorDetailWindowForEdge(model,String.valueOf(model.getJobType()),model.getID(),nodeId, hostname,
				nodeTypeName,model.getD2dUuid(),model.getVmInstanceUUID());
		detailWindow.setModal(true);
		detailWindow.show();
		detailWindow.refreshUI(model);
	}
	
	private void showVSphereJobMonitorDetailWindow(){
		vsphereDetailWindow = new VSphereJobMonitorDetailWindowForEdge(model,String.valueOf(model.getJobType()),model.getID(),nodeId, hostname,
				nodeTypeName,model.getD2dUuid(),model.getVmInstanceUUID());
		vsphereDetailWindow.setModal(true);
		vsphereDetailWindow.show();
		vsphereDetailWindow.refreshUI(model);
	}
	
	/**
	 * The new model replaces the stored one before anything reads it, so the rebuild and the
	 * detail buttons see the latest data.
	 */
	public void refreshUI(JobMonitorModel model){
		this.model = model;
		// On the first update after a waiting layout whose status is not 6, the rows are cleared
		// and rebuilt as a regular panel. The rebuild also creates the bar or the catalog label
		// used below.
		if(isPreviousWaitingPhase && model.getJobStatus() != 6L){
			isPreviousWaitingPhase = false;
			layout.clearWidgets();
			setupRegularJobPanel();
		}
		
		// Reruns the layout if a progress wrapper uses display hide mode but has no height or
		// width. Exceptions from this check are caught and ignored.
		try{
			if(!layout.getWidgets().isEmpty()){
				for(Widget widget : layout.getWidgets()){
					if(widget instanceof SimpleContainer){
						SimpleContainer container = (SimpleContainer)widget;
						if(container.getHideMode() == com.sencha.gxt.core.client.Style.HideMode.DISPLAY && 
								(container.getElement().getHeight(false) <= 0 || container.getElement().getWidth(false) <= 0)){
							layout.doLayout();
						}
					}
				}
			}
		}catch (Exception e) {
		}
		
		
		// The bar is shown for a listed job type, or when the estimated bytes or the VM job count
		// is positive. Catalog types always hide it.
		if(bar != null){
			bar.setVisible((model.getJobType() == 0L ||
					model.getJobType() == 2L || 
					model.getJobType() == 8L ||
					model.getJobType() == 70L || 
					model.getJobType() == 19L ||
					model.getJobType() == 10L ||
					model.getJobType() == 3L ||
					model.getJobType() == 1L ||
					model.getJobType() == 5L ||
					model.getJobType() == 22L ||
					model.getJobType() == 24L ||
					model.getJobType() == 43L ||
					model.getJobType() == 44L ||
					model.getJobType() == 42L ||
					model.getJobType() == 51L) ||
					model.getEstimateBytesJob() > 0 ||
					model.getTotalVMJobCount() > 0);
		
			if(isCatalogJob(model.getJobType())){
				bar.setVisible(false);
			}
		}
		
		// Both layouts create elapsedTimeLabel, so this runs for every model. A null elapsed time
		// shows N/A.
		String elapsedTime = model.getElapsedTime() == null ? "N/A" : Utils.milseconds2String(model.getElapsedTime());
		elapsedTimeLabel.setText(UIContext.Constants.jobMonitorLabelElapsedTime() + ": "+elapsedTime);
		
		if(isCatalogJob(model.getJobType())){
			// Skipped while the status is 6. The tooltip carries the full text because the label
			// cuts it off with an ellipsis.
			if(model.getJobStatus() != 6L){
				catalogStatusLabel.setText(Utils.getCatalogProgress(model));
				catalogStatusLabel.setTitle(Utils.getCatalogProgress(model));
			}
		}else if(bar != null){
			double[] value = new double[1];
			String[] text = new String[1];
			// Utils.getProgress fills value[0] and text[0]; the bar changes only when it returns
			// true.
			if(Utils.getProgress(model, value, text)){
				// The purge monitor's progress is a percentage and is scaled by 0.01, so 40
				// becomes 0.4 shown as 40%. At zero the bar gets a sliver of 0.0026 labelled 0%.
				if(purgeJobMonitor != null && purgeJobMonitor.getJobType() == 51L)
				{
					if (purgeJobMonitor.getProgress() > 0.0f)
					{
						String textString = NumberFormat.getPercentFormat().format(purgeJobMonitor.getProgress() * 0.01);
						bar.updateProgress(purgeJobMonitor.getProgress() * 0.01, textString);
					}
					else
					{
						bar.updateProgress(0.26/100, "0%");
					}
				}
				else{
					// The canceling phase switches the bar to auto animation with the phase text,
					// starting it only once. Any other phase stops a running animation before
					// setting a fraction.
					if(model.getJobPhase() == JobMonitorModel.PHASE_CANCELING){
						if(!bar.isRunning()){
							bar.auto();
							bar.updateText(Utils.jobMonitorPhase2String(model));
						}
					}
					else{
						if(bar.isRunning()){
							bar.reset();
						}
						// Linux nodes use the model's own percentage, scaled the same way, instead
						// of the value from Utils.getProgress. A null isLinuxNode counts as not
						// Linux.
						if(model.isLinuxNode() != null
								&& model.isLinuxNode()) {
							String textString = NumberFormat.getPercentFormat().format(model.getProgress().floatValue() * 0.01);
							bar.updateProgress(model.getProgress().floatValue() * 0.01, textString);
						}
						else{						
							bar.updateProgress(value[0], text[0]);
						}
					}
				}
			}
		}
		
		// Only the first visible window in this order is refreshed; the purge window gets the
		// purge monitor, not the model.
		if((detailWindow != null) && detailWindow.isVisible()){
			detailWindow.refreshUI(model);
		}else if((vsphereDetailWindow != null) && vsphereDetailWindow.isVisible()){
			vsphereDetailWindow.refreshUI(model);
		}else if((purgeDetailWindow != null) && purgeDetailWindow.isVisible()){
			purgeDetailWindow.refresh(purgeJobMonitor);
		}
	}
	
	/**
	 * Hides at most one window, checked in the same order as refreshUI.
	 */
	public void hideDetailWindow(){
		if((detailWindow != null) && detailWindow.isVisible()){
			detailWindow.hide();
		}else if((vsphereDetailWindow != null) && vsphereDetailWindow.isVisible()){
			vsphereDetailWindow.hide();
		}else if((purgeDetailWindow != null) && purgeDetailWindow.isVisible()){
			purgeDetailWindow.hide();
		}
	}


	/**
	 * Only stores the monitor; it takes effect at the next detail click or refreshUI.
	 */
	public void setPurgeJobMonitor(JobMonitor purgeJobMonitor) {
		this.purgeJobMonitor = purgeJobMonitor;
	}

}
