/*
 * Builds a fixed-size GXT window that shows the live status of one instant VM job and lets the
 * user cancel it, close the window or open help. The constructor builds a title row and a
 * collapsible progress table whose value labels start empty. refreshUI fills those labels and
 * moves the progress bar, and each call overwrites every value. The cancel button asks for
 * confirmation, disables itself and calls cancelJob. cancelJob sends the latest node id and the
 * job UUID to the node service; on success the window is masked and hidden, and on failure the
 * button is enabled again.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.common.icons.FlashImageBundle;
import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMJobMonitor;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.ProgressBar;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.CollapseEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.ExpandEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.Date;

public class InstantVMJobMonitorDetailWindow extends Window
{
	private static final int HEIGHT = 430;
	private static final int WIDTH = 500;
	private static final String prograssbarWidth = "461";
	private ProgressBar progressBar;
	/**
	 * Used only to choose the help topic; refreshUI does not change it, although the title label
	 * is built from the monitor's own job type.
	 */
	private long jobType;
	/**
	 * Set by the constructor and overwritten by each refreshUI call; cancelJob sends whichever
	 * value was stored last.
	 */
	private int nodeId;
	/**
	 * Lets the anonymous handlers reach the window, because inside them `this` refers to the
	 * handler object.
	 */
	private InstantVMJobMonitorDetailWindow thisWindow;
	/**
	 * Fixed for the window's lifetime and sent with every cancel request.
	 */
	private String jobUUID;

	// mandatory fields
	private Label phasevalueLable = Gxt3Factory.createText( "" );
	private Label jobNameLabel = Gxt3Factory.createText( "" );
	private Label startTimeLabel = Gxt3Factory.createText( "" );
	private Label elapsedLabel = Gxt3Factory.createText( "" );
	
	//extra fields for instant VM
	private Label hypervisorLabel = Gxt3Factory.createText( "" );
	private Label proxyLabel = Gxt3Factory.createText( "" );
	private Label vmPathLabel = Gxt3Factory.createText( "" );
	private Label recoveryPointLabel = Gxt3Factory.createText( "" );
	
	/**
	 * Stays null until the constructor creates it, which happens before setupTitlePanel reads the
	 * recovery icon from it.
	 */
	private FlashImageBundle IconBundle = null;
	private Image titleImage = new Image();
	private FlexTable titleFlexTable = new FlexTable();
	/**
	 * Rows by index: 0 phase and cancel, 1 progress bar, 2 start time, 3 elapsed, 4 hypervisor, 5
	 * recovery server, 6 VM path, 7 recovery point; refreshUI hides row 6 by number, so reordering
	 * rows changes which row it hides.
	 */
	private FlexTable progressTable = new FlexTable();
	
	// Button field
	private TextButton cancelButton = new TextButton();

	public InstantVMJobMonitorDetailWindow( long jobType, long jobID, int nodeId, String hostname, String nodeTypeName, String jobUUID )
	{
		this.jobType = jobType;
		this.nodeId = nodeId;
		this.jobUUID = jobUUID;
		this.thisWindow = this;
		// Must come before setupTitlePanel below, which calls tasks_recovery() on this bundle.
		this.IconBundle = GWT.create( FlashImageBundle.class );
		
		setResizable( false );
		setWidth(WIDTH);
		setHeight(HEIGHT);
		getBody().getStyle().setBackgroundColor("white");
		
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		// Vertical auto-scroll lets the content be scrolled when it is taller than the fixed 430
		// pixel height.
		container.setScrollMode( ScrollSupport.ScrollMode.AUTOY );

		container.add( setupTitlePanel() );
		container.add( setupProgressPanel() );

		setWidget( container );
		// Close and Help are placed in the window's own button bar, not in the scrolling
		// container.
		setupButtonPanel();

	}

	/**
	 * Header row with a 50px icon cell and the job name label; refreshUI sets the name from the
	 * job type and method.
	 */
	private Widget setupTitlePanel()
	{
		ContentPanel titlePanel = new ContentPanel();
		titlePanel.ensureDebugId("a119b1bc-c167-4f66-9504-f18a2553408f");

		titlePanel.setHeaderVisible( false );
		titlePanel.setBodyBorder( false );
		titlePanel.setBorders(false);
		titlePanel.expand();
		
		titleFlexTable.getFlexCellFormatter().setWidth( 0, 0, "50px" );
		// Replaces the empty Image created at field initialisation with the recovery-task icon.
		titleImage = new Image(IconBundle.tasks_recovery());
		jobNameLabel.setStyleName("jobmonitor_window_jobname");
		jobNameLabel.ensureDebugId("baa8a47c-fd8b-45b5-bb68-5b5ca424b608");

		titleFlexTable.setWidth( "100%" );
		titleFlexTable.setWidget( 0, 0, titleImage );
		titleFlexTable.setWidget(0, 1, jobNameLabel);
		
		titlePanel.add(titleFlexTable,new MarginData(5));

		return titlePanel;
	}

	private Widget setupProgressPanel()
	{
		ContentPanel progressPanel = new ContentPanel();
		progressPanel.ensureDebugId("97db18b6-2b79-49bf-b54a-1e18dad08f66");
		progressPanel.setHeadingHtml(UIContext.Constants.jobMonitorProgressTitle());
		progressPanel.setCollapsible(true);
		progressPanel.expand();
		progressPanel.setBorders(false);
		progressPanel.setBodyBorder(false);
		// Each handler changes the window's current offset height by 100 pixels, so a collapse
		// followed by an expand restores the height, for example 430 to 330 and back to 430.
		progressPanel.addCollapseHandler(new CollapseEvent.CollapseHandler() {
			public void onCollapse(CollapseEvent event) {
				thisWindow.setHeight(thisWindow.getOffsetHeight()-100);
			}});
		progressPanel.addExpandHandler(new ExpandEvent.ExpandHandler() {
			public void onExpand(ExpandEvent event) {
				thisWindow.setHeight(thisWindow.getOffsetHeight()+100);
			}});
		
		progressTable.setWidth("100%");
		progressTable.setCellPadding(4);
		progressTable.setCellSpacing(4);
		// Label and value columns split 40/60; rows 0 and 1 override this by spanning both
		// columns.
		progressTable.getColumnFormatter().setWidth(0, "40%");
		progressTable.getColumnFormatter().setWidth(1, "60%");
		progressTable.getColumnFormatter().setStyleName(1, "jobmonitor_window_value_column");
		// Row 0 spans both columns so the phase text and the cancel button get the full width.
		progressTable.getFlexCellFormatter().setColSpan(0, 0, 2);
		progressTable.setWidget(0,  0, setupJobPhasePanel());
		
		progressTable.getFlexCellFormatter().setColSpan(1, 0, 2);
		progressTable.getCellFormatter().setStyleName(1, 0, "jobMonitor_progress");
		progressBar = new ProgressBar();
		progressBar.setWidth(prograssbarWidth);
		progressBar.ensureDebugId("61c5f5d2-004e-4eec-9655-3c1c9f3785f0");
		progressTable.setWidget(1, 0, progressBar);
		
		Label label = Gxt3Factory.createText(UIContext.Constants.jobMonitorStartTime());
		label.ensureDebugId("f3aa78d7-c2b9-46ad-8256-8616ef873695");
		label.setStyleName("jobMonitor_label");
		progressTable.setWidget(2,  0, label);
		startTimeLabel.setStyleName("jobMonitor_value");
		startTimeLabel.ensureDebugId("d451ae01-acd1-4bc7-a165-21332a877b09");
		progressTable.setWidget(2,  1, startTimeLabel);
		
		label = Gxt3Factory.createText(UIContext.Constants.jobMonitorLabelElapsedTime());
		label.ensureDebugId("71332f19-b8c5-49cc-af11-bf1442557c62");
		label.setStyleName("jobMonitor_label");
		progressTable.setWidget(3, 0, label);
		elapsedLabel.setStyleName("jobMonitor_value");
		elapsedLabel.ensureDebugId("1b1308d4-e97a-46aa-8c6d-d2dcebb39169");
		progressTable.setWidget(3,  1, elapsedLabel);
		
		//additional fields added for instant vm
		label = Gxt3Factory.createText(ComponentNode.getUIConsts().vmSettingsHyperVisor());
		label.ensureDebugId("8619236a-7edc-4922-af8f-6dcb22c503e6");
		label.setStyleName("jobMonitor_label");
		progressTable.setWidget(4, 0, label);
		hypervisorLabel.setStyleName("jobMonitor_value");
		hypervisorLabel.ensureDebugId("c232cf61-a5fd-4bfc-b5e0-acf2065771f5");
		progressTable.setWidget(4, 1, hypervisorLabel);
		
		label = Gxt3Factory.createText(ComponentNode.getUIConsts().recoveryServer());
		label.ensureDebugId("f5500fcb-fb1a-4d1a-88ac-c0bf59b5de5d");
		label.setStyleName("jobMonitor_label");
		progressTable.setWidget(5, 0, label);
		proxyLabel.setStyleName("jobMonitor_value");
		proxyLabel.ensureDebugId("74928a3e-e9af-486d-a9e8-e057045b4f7e");
		progressTable.setWidget(5, 1, proxyLabel);
		
		label = Gxt3Factory.createText(ComponentNode.getUIConsts().vmPath());
		label.ensureDebugId("f5500fcb-fb1a-4d1a-88ac-c0bf59b5de5d");
		label.setStyleName("jobMonitor_label");
		progressTable.setWidget(6, 0, label);
		vmPathLabel.setStyleName("jobMonitor_value");
		vmPathLabel.ensureDebugId("74928a3e-e9af-486d-a9e8-e057045b4f7e");
		progressTable.setWidget(6, 1, vmPathLabel);
		
		label = Gxt3Factory.createText(ComponentNode.getUIConsts().vmSettingsRecoveryPoint());
		label.ensureDebugId("f5500fcb-fb1a-4d1a-88ac-c0bf59b5de5d");
		label.setStyleName("jobMonitor_label");
		progressTable.setWidget(7, 0, label);
		recoveryPointLabel.setStyleName("jobMonitor_value");
		recoveryPointLabel.ensureDebugId("74928a3e-e9af-486d-a9e8-e057045b4f7e");
		progressTable.setWidget(7, 1, recoveryPointLabel);
		
		progressPanel.add(progressTable,new MarginData(5));
		return progressPanel;
	}
	
	/**
	 * Returns a one-row table: the phase label and value share the left cell at 18% and 82%, and
	 * the cancel button sits in the right cell.
	 */
	private Widget setupJobPhasePanel(){
		// Column 0 holds the phase panel and column 1, reserved at 90 wide, holds the cancel
		// button.
		FlexTable cancelButtonFlexTable = new FlexTable();
		cancelButtonFlexTable.setWidth("100%");
		cancelButtonFlexTable.setBorderWidth(0);
		cancelButtonFlexTable.setCellPadding(0);
		cancelButtonFlexTable.setCellSpacing(0);
		cancelButtonFlexTable.getFlexCellFormatter().setWidth( 0, 1, "90" );
		
		cancelButton.setMinWidth( 80 );
		cancelButton.setText( UIContext.Constants.jobMonitorCancelButton() );
		cancelButton.ensureDebugId("fd0685b6-e078-4682-a59f-a197dd63a185");
		// Visibility is decided once, when the window is built; a later permission change does not
		// show or hide the button.
		if (RBACUtils.hasPermission(PermissionIdentity.MONITOR_CANCEL_JOB)) {
			cancelButton.setVisible(true);
		} else {
			cancelButton.setVisible(false);
		}
		
		cancelButton.addSelectHandler( new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect( SelectEvent event )
			{
				// The job is cancelled only when the dialog is closed with YES; any other way of
				// closing it sends nothing and leaves the button enabled.
				Gxt3Factory.showConfirmMessageBox( UIContext.Constants.confirmMsgTitle(), UIContext.Constants.jobMonitorCancelAlertMessage(), new DialogHideEvent.DialogHideHandler()
				{
					@Override
					public void onDialogHide( DialogHideEvent event )
					{
						if( event.getHideButton() == Dialog.PredefinedButton.YES)
						{
							// Disabling before the asynchronous request stops repeated clicks from
							// sending more cancel requests while the first is pending.
							cancelButton.disable();
							cancelJob();
						}
					}
				});
			}
		});
		
		HorizontalPanel jobPhasePanel = new HorizontalPanel();
		jobPhasePanel.ensureDebugId("e80c888e-41dd-48e3-b5b9-4ba265cc3c1a");
		jobPhasePanel.setWidth("100%");
		Label phaseLabel = Gxt3Factory.createText(UIContext.Constants.jobMonitorLabelPhase());
		phaseLabel.ensureDebugId("4381d5e4-dd03-4e75-9f26-0a44240e2b75");
		phaseLabel.setStyleName("jobMonitor_label");
		phasevalueLable.setStyleName("jobMonitor_value");
		phasevalueLable.ensureDebugId("0f228eed-64fc-4319-89ae-308ee483940e");
		jobPhasePanel.add(phaseLabel);
		jobPhasePanel.setCellWidth(phaseLabel, "18%");
		jobPhasePanel.add(phasevalueLable);
		jobPhasePanel.setCellWidth(phasevalueLable, "82%");
		cancelButtonFlexTable.setWidget(0, 0, jobPhasePanel);
		cancelButtonFlexTable.setWidget(0, 1, cancelButton);

		return cancelButtonFlexTable;
	}

	/**
	 * Close and Help are added to the window's button bar in that order.
	 */
	private void setupButtonPanel()
	{
		FlexTable buttonFlexTable = new FlexTable();
		buttonFlexTable.getFlexCellFormatter().setWidth(0, 0, "90");
		buttonFlexTable.getFlexCellFormatter().setWidth(0, 1, "220");
		buttonFlexTable.getFlexCellFormatter().setWidth(0, 2, "90");
		buttonFlexTable.getFlexCellFormatter().setWidth(0, 3, "90");

		final TextButton closeButton = new TextButton();
		closeButton.ensureDebugId("3d01ffde-773d-46e3-b401-41d673853840");
		closeButton.setMinWidth(80);
		closeButton.setText( UIContext.Constants.close() );
		closeButton.ensureDebugId("31a5fc25-acf4-4dad-84c9-8efa12420077");
		
		closeButton.addSelectHandler( new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect( SelectEvent event )
			{
				// Only hides the window; the job keeps running.
				thisWindow.hide();
			}
		});

		TextButton helpButton = new TextButton( UIContext.Constants.help() );
		helpButton.ensureDebugId("c9ae641b-a021-43e5-8c7a-f2545e7887f7");
		helpButton.setMinWidth( 80);
		helpButton.ensureDebugId("bd9d31bd-b9bf-4ec5-9929-23585b8cb615");
		
		helpButton.addSelectHandler( new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect( SelectEvent event )
			{
				// The topic comes from the jobType passed to the constructor, not from the latest
				// monitor data.
				String helpTopic = JobMonitorHelpLinkURL.getHelpLinkByJobType( jobType );
				OnLineHelpTopics.showHelpURL( helpTopic );
			}
		});

		buttonFlexTable.setWidget( 0, 2, closeButton );
		buttonFlexTable.setWidget( 0, 3, helpButton );
		this.addButton(closeButton);
		this.addButton(helpButton);
	}

	/**
	 * The cast requires an InstantVMJobMonitor; any other FlashJobMonitor subtype throws
	 * ClassCastException before any label changes.
	 */
	public void refreshUI( FlashJobMonitor jobMonitor )
	{
		InstantVMJobMonitor _jobMonitor = (InstantVMJobMonitor) jobMonitor;
		// Updating the node id here makes a later cancel target the node named by the most recent
		// monitor.
		this.nodeId = _jobMonitor.getNodeId();
		// Progress is treated as a 0 to 100 percentage and scaled to the fraction the bar takes,
		// so 45 gives 0.45 with the text "45%".
		progressBar.updateProgress( jobMonitor.getProgress() * 0.01, jobMonitor.getProgress() +"%" );
		phasevalueLable.setText( getJobPhaseMessage(_jobMonitor));
		jobNameLabel.setText( Utils.jobType2String(_jobMonitor.getJobType(), _jobMonitor.getJobMethod()) );
		// The start time is read as epoch milliseconds and shown in server time.
		startTimeLabel.setText( Utils.formatDateToServerTime(new Date(_jobMonitor.getStartTime())) );
		// Zero or negative elapsed time shows the N/A text; otherwise the milliseconds are
		// formatted, so 0 never appears as a duration.
		String elapsedTime = _jobMonitor.getElapsedTime() <= 0?UIContext.Constants.NA():Utils.milseconds2String(_jobMonitor.getElapsedTime());
		elapsedLabel.setText( elapsedTime );
		
		hypervisorLabel.setText(_jobMonitor.getHypervisor());
		proxyLabel.setText(_jobMonitor.getProxy());
		vmPathLabel.setText(_jobMonitor.getVmPath());
		recoveryPointLabel.setText(InstantVMUtil.recoveryPoint2String(_jobMonitor.getRecoveryPoint()));
		// Row 6 (VM path) is hidden for Linux nodes and shown again otherwise, so repeated
		// refreshes always match the latest monitor.
		if (_jobMonitor.isLinuxNode()) {
			this.progressTable.getRowFormatter().setVisible(6, false);
		}else{
			this.progressTable.getRowFormatter().setVisible(6, true);
		}		
	}
	
	/**
	 * Converts the numeric phase code to display text through InstantVMUtil.
	 */
	private String getJobPhaseMessage(InstantVMJobMonitor jobMonitor){
		long phase = jobMonitor.getJobPhase();
		return InstantVMUtil.getJobPhaseMessage(phase);
	}
	
	/**
	 * Asynchronous; the confirm handler disables the button before calling, and only the callbacks
	 * decide its final state.
	 */
	protected void cancelJob()
	{
		NodeManager.getInstance().getNodeService().cancelLinuxJob(this.nodeId, this.jobUUID, new BaseAsyncCallback<Integer>(){
			@Override
			public void onFailure( Throwable caught )
			{
				// The base callback's failure handling runs before the button is enabled again, so
				// the user can retry.
				super.onFailure( caught );
				// Re-enable the cancel button after a failed cancel request
				cancelButton.enable();
			}
			
			@Override
			public void onSuccess( Integer result )
			{
				// On success the button stays disabled, and the window is masked with the cancel
				// text and then hidden.
				cancelButton.disable();
				thisWindow.mask(UIContext.Constants.JobMonitorCancelMaskText());
				thisWindow.hide();
			}
		});
	}
}
