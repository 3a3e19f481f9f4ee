/*
 * Shows one merge job's status as a bordered panel with two alternate views: a running view with a
 * progress bar (or a text label for VHD merges), a detail button and elapsed time, and a paused
 * view with a status text and a resume button. The constructor builds both views and picks the
 * visible one from the model. refreshUI then swaps views when the status enters or leaves 2, and
 * updates the button and progress state. currentStatus holds the latest model, and the click and
 * select handlers read it when they fire, so they act on the newest refresh rather than the
 * constructor's model.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.model.MergeStatusModel;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow.MergeJobDetailWindowForEdge;
import com.ca.mimenex.edge.app.base.ui.client.exception.D2DBusinessLogicException;
import com.ca.mimenex.edge.app.base.ui.client.main.MainContentPanel;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogJobType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogProductType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.ProgressBar;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer.HorizontalLayoutData;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;

import java.util.Date;

public class MergeJobStatusProgressPanel extends Composite {
	private String jobMonitorId;

	private TextButton detailButton;

	private Label jobTypeAndTimeLabel;

	private ProgressBar bar;

	private Label elapsedTimeLabel;

	private TextButton resumeButton;

	private Widget pauseContainer;

	private Widget resumeContainer;

	private Label statusLabel;

	private Label progressLabel;

	/**
	 * Set true once a resume request succeeds, so refreshButton keeps the resume button disabled;
	 * reset only when a status other than 2 arrives.
	 */
	private boolean toResume;

	private MergeJobDetailWindowForEdge detailWindow;

	/**
	 * Replaced at the end of each refreshUI, after the views are updated; the handlers read it
	 * lazily rather than capturing the constructor argument.
	 */
	private MergeStatusModel currentStatus;

	/**
	 * True while the running view is shown; refreshUI compares it against the incoming status to
	 * switch views only once per transition.
	 */
	private boolean changeJobTypeAndTimeLabelFlag;

	private AutoHeightLayout layout;
	
	/**
	 * Both views must exist before showPauseOrResumeContainer sets their visibility. With no
	 * jobMonitor and a status other than 2, neither visibility is changed and the flag stays
	 * false, so the next running refresh performs the switch.
	 */
	public MergeJobStatusProgressPanel(final MergeStatusModel m, final int nodeId, final String hostname, final String nodeTypeName) {
		jobMonitorId = m.getJobMonitorId();
		currentStatus = m;
		layout = new AutoHeightLayout();
		this.initWidget(layout.asWidget());
		setBorders(true);
		resumeContainer = createResumePanel(m, nodeId, nodeTypeName);
		pauseContainer = createPausePanel(m, nodeId, nodeTypeName);
		showPauseOrResumeContainer(m);
		layout.addWidget(pauseContainer);
		layout.addWidget(resumeContainer);
	}

	private Label createDisplayText(String text) {
		return Gxt3Factory.createText(text);
	}

	private Widget createResumePanel(final MergeStatusModel m, final int nodeId, final String nodeTypeName) {
		FlexTable table = new FlexTable();
		table.ensureDebugId("07d49c74-fb15-4cc3-8804-7ebb5e4fe6ee");
		table.setCellSpacing(5);
		Label l = createDisplayText(getPrefixName(m.getd2dServerName(), 
				m.getVmInstanceUUID(), m.getVmHostName()));
		l.ensureDebugId("3ef202bb-6839-4046-b615-98563847aaea");
		table.setWidget(0, 0, l);
		table.getFlexCellFormatter().setColSpan(0, 0, 2);
		// createPausePanel runs after this and reassigns jobTypeAndTimeLabel, so the field ends up
		// pointing at the running view's label, and refreshUI's setText reaches only that one.
		jobTypeAndTimeLabel = this.createDisplayText(getJobTypeAndTimeDesc(m));
		jobTypeAndTimeLabel.ensureDebugId("9720acc7-3658-4c4a-861c-8d44be654068");
		jobTypeAndTimeLabel.addStyleName("selectedItemSummaryContainer-viewDetailWrap");
		jobTypeAndTimeLabel.addClickHandler(new ClickHandler() {
			  public void onClick(ClickEvent event) {
				  LogFilter logFilter = new LogFilter();
				  // A history product type of 1 filters the log tab to D2D entries; any other
				  // value selects RPS.
				  logFilter.setProductType(currentStatus.getHistoryProductType().intValue() == 1 ? LogProductType.D2D : LogProductType.RPS);
				  logFilter.setNodeName(currentStatus.getAgentNodeName());
				  logFilter.setServerName(currentStatus.getServerNodeName());
				  logFilter.setNodeId(currentStatus.getNodeId());
				  logFilter.setServerId(currentStatus.getRunningServerId());
				  logFilter.setJobId((int) currentStatus.getJobId());
				  logFilter.setSeverity(Severity.All);
				  // The job type goes through its decimal string so parseInt yields an int
				  // whatever numeric type getJobType returns, e.g. 5 becomes "5" and then 5.
				  logFilter.setJobType(LogJobType.parse(Integer.parseInt(String.valueOf(currentStatus.getJobType()))));
				  MainContentPanel.changeToLogTab(logFilter);
			  }
		});		
		table.setWidget(1, 0, jobTypeAndTimeLabel);
		table.getFlexCellFormatter().setColSpan(1, 0, 2);
		// Initial text only; when refreshUI switches to this view it replaces it with the status-2
		// message from Utils.
		statusLabel = Gxt3Factory.createText(UIContext.Constants.mergeJobPanelStatusJobPausedManually());
		statusLabel.ensureDebugId("c5ab9ad5-c0a1-42a2-b4b7-84e0aacc52d2");
		statusLabel.getElement().getStyle().setPaddingRight(16, com.google.gwt.dom.client.Style.Unit.PX);
		table.setWidget(2, 0, statusLabel);
		// The full-width status cell pushes the resume button into a narrow right-hand column.
		table.getFlexCellFormatter().setWidth(2, 0, "100%");
		initResumeButton(nodeId, nodeTypeName);
		table.setWidget(2, 1, resumeButton);
		return table;
	}
	private Widget createPausePanel(final MergeStatusModel m, final int nodeId, final String nodeTypeName) {
		AutoHeightLayout layout = new AutoHeightLayout(new Margins(2, 5, 2, 5));
		Label l = createDisplayText(getPrefixName(m.getd2dServerName(), 
				m.getVmInstanceUUID(), m.getVmHostName()));
		l.ensureDebugId("92f238e6-0f4d-408f-93db-f0f651ea5f8f");
		layout.addWidget(l);
		jobTypeAndTimeLabel = this.createDisplayText(getJobTypeAndTimeDesc(m));
		jobTypeAndTimeLabel.ensureDebugId("14430b13-198e-48b0-9533-1ea280f397ed");
		jobTypeAndTimeLabel.addStyleName("selectedItemSummaryContainer-viewDetailWrap");
		jobTypeAndTimeLabel.addClickHandler(new ClickHandler() {
			  public void onClick(ClickEvent event) {
				  LogFilter logFilter = new LogFilter();
				  logFilter.setProductType(currentStatus.getHistoryProductType().intValue() == 1 ? LogProductType.D2D : LogProductType.RPS);
				  logFilter.setNodeName(currentStatus.getAgentNodeName());
				  logFilter.setServerName(currentStatus.getServerNodeName());
				  logFilter.setNodeId(currentStatus.getNodeId());
				  logFilter.setServerId(currentStatus.getRunningServerId());
				  // Unlike the resume view, the job id here comes from jobMonitor when one is
				  // attached.
				  if (currentStatus.jobMonitor != null) {
					  logFilter.setJobId(currentStatus.jobMonitor.getJobId());
				  } else {
					  logFilter.setJobId((int) currentStatus.getJobId());
				  }
				  logFilter.setSeverity(Severity.All);
				  logFilter.setJobType(LogJobType.parse(Integer.parseInt(String.valueOf(currentStatus.getJobType()))));
				  MainContentPanel.changeToLogTab(logFilter);
			  }
		});
		layout.addWidget(jobTypeAndTimeLabel);
		initDetailButton(nodeId, nodeTypeName);
		// A VHD merge reports progress as text, so bar stays null and refreshProgress takes its
		// label branch. A null or false isVHDMerge gets the bar.
		if(m.jobMonitor!=null && m.jobMonitor.isVHDMerge()!=null && m.jobMonitor.isVHDMerge()){
			progressLabel = this.createDisplayText("");
			setupProgress(layout, progressLabel, detailButton);
		}else{
			bar = new ProgressBar();
			setupProgress(layout, bar, detailButton);
		}
		elapsedTimeLabel = createDisplayText("");
		elapsedTimeLabel.ensureDebugId("2c621c5e-3e67-42ea-a417-da062263e3c7");
		layout.addWidget(elapsedTimeLabel);
		return layout.asWidget();
	}

	private void setupProgress(AutoHeightLayout layout, Widget progress, Widget btn){
		HorizontalLayoutContainer container = new HorizontalLayoutContainer();
		// A width of 1.0 gives the progress widget all remaining width, while -1 leaves the button
		// at its own size, offset by a 16-pixel left margin.
		container.add(progress, new HorizontalLayoutData(1.0, -1));
		container.add(btn, new HorizontalLayoutData(-1, -1, new Margins(0, 0, 0, 16)));
		SimpleContainer wrapper = new SimpleContainer();
		// The wrapper gives the horizontal row a fixed 25-pixel height inside the auto-height
		// layout.
		wrapper.setHeight(25);
		wrapper.setWidget(container);
		layout.addWidget(wrapper);
	}
	private void initResumeButton(final int nodeId , final String nodeTypeName) {
		resumeButton = new TextButton(UIContext.Constants.mergeJobPanelActionButtonResume());
		resumeButton.ensureDebugId("8a7315e5-156c-4afd-8f3e-0e685c7f077f");
		resumeButton.setToolTip(UIContext.Constants.mergeJobPanelActionButtonResumeToolTip());
		resumeButton.addSelectHandler(new SelectHandler() {
			public void onSelect(SelectEvent event) {
				// Disabled at once so repeated clicks cannot send a second request; only onFailure
				// re-enables it.
				resumeButton.setEnabled(false);
				if (currentStatus != null) {
					// A D2D node whose job is not running on RPS resumes by node id alone. Every
					// other case goes through the RPS call with a target id and a UUID.
					if("D2D".equals(nodeTypeName)&&!currentStatus.isRunningOnRPS()) {
						NodeManager.getInstance().getNodeService().resumeMergeJob(nodeId, new BaseAsyncCallback<Integer>(){
							@Override
							public void onFailure(Throwable caught)
							{
								resumeButton.setEnabled(true);
								toResume = false;
								if (caught instanceof D2DBusinessLogicException) {
									showErrorMessage(((D2DBusinessLogicException)caught).getDisplayMessage());
								} else {
									super.onFailure(caught);
								}
							}
							@Override
							public void onSuccess(Integer result) {
								// The button is left disabled on success; toResume keeps
								// refreshButton from re-enabling it while the paused status
								// persists.
								toResume = true;
								Gxt3Factory.displayInfo(ComponentNode.getCommonConstants().information(), ComponentNode.getUIConsts().resumeMergeJobSuccessful());
							}
						});
					}
					else {
						// On RPS the target is the running server's id, otherwise the given node
						// id. The UUID is the VM instance UUID when set, else the D2D UUID.
						int d2dNodeOrRPSNodeId = 0;
						if (currentStatus.isRunningOnRPS()) {
							d2dNodeOrRPSNodeId = currentStatus.getRunningServerId();
						}
						else {
							d2dNodeOrRPSNodeId = nodeId;
						}
						NodeManager.getInstance().getNodeService().resumeMergeJob4RPS(
								d2dNodeOrRPSNodeId,
								StringUtil.isEmptyOrNull(currentStatus.getVmInstanceUUID()) ? currentStatus.getD2dUuid():currentStatus.getVmInstanceUUID(), 
								new BaseAsyncCallback<Integer>(){
							@Override
							public void onFailure(Throwable caught)
							{						
								resumeButton.setEnabled(true);
								toResume = false;
								if (caught instanceof D2DBusinessLogicException) {
									showErrorMessage(((D2DBusinessLogicException)caught).getDisplayMessage());
								} else {
									super.onFailure(caught);
								}
							}
							@Override
							public void onSuccess(Integer result) {
								toResume = true;
								Gxt3Factory.displayInfo(ComponentNode.getCommonConstants().information(), ComponentNode.getUIConsts().resumeMergeJobSuccessful());
							}});
					}
				}
			}
		});

	}

	private void initDetailButton(final int nodeId, final String nodeTypeName) {
		detailButton = new TextButton(UIContext.Constants.mergeJobPanelDetailButton());
		detailButton.ensureDebugId("94f62b9b-5627-4cf3-92db-1a2e4e0b43ab");
		detailButton.addSelectHandler(new SelectHandler() {
			public void onSelect(SelectEvent ce) {
				// A new window is built on every click and replaces the stored reference, which
				// hideDetailWindow and refreshUI use to reach the latest one.
				detailWindow = new MergeJobDetailWindowForEdge(nodeId, currentStatus, nodeTypeName);
				detailWindow.setModal(false);
				detailWindow.show();
				detailWindow.refreshUI(currentStatus);
			}
		});
		detailButton.setToolTip(UIContext.Constants.mergeJobPanelDetailButtonToolTip());
		// The permission is checked once, when the button is created; later permission changes do
		// not alter its visibility.
		if (RBACUtils.hasPermission(PermissionIdentity.MONITOR_SEE_JOB_DETAIL))
		{
			detailButton.setVisible(true);
		}
		else
		{
			detailButton.setVisible(false);
		}
	}

	private void showPauseOrResumeContainer(MergeStatusModel m) {
		// A present jobMonitor means the job is running and takes precedence over the status code.
		// Without one, only status 2 shows the paused view.
		if (m.jobMonitor == null) {
			if (m.getStatus() == 2) {
				pauseContainer.setVisible(false);
				resumeContainer.setVisible(true);
			}
		} else {
			pauseContainer.setVisible(true);
			resumeContainer.setVisible(false);
			changeJobTypeAndTimeLabelFlag = true;
		}
	}

	/**
	 * Only the most recently opened detail window can be hidden, since earlier ones are no longer
	 * referenced.
	 */
	public void hideDetailWindow() {
		if (detailWindow != null && detailWindow.isVisible()) {
			detailWindow.hide();
		}
	}

	/**
	 * Updates the panel for a new status. changeJobTypeAndTimeLabelFlag is true while the pause
	 * view is showing, so each view switch, with its relayout, happens once per transition. A
	 * status-2 refresh while the resume view is showing therefore changes nothing.
	 */
	public void refreshUI(MergeStatusModel m) {
		if (m.getStatus() == 2) {
			if (changeJobTypeAndTimeLabelFlag) {
				changeJobTypeAndTimeLabelFlag = false;
				statusLabel.setText(Utils.getMergeStatusMessage(2));
				pauseContainer.setVisible(false);
				resumeContainer.setVisible(true);
				jobTypeAndTimeLabel.setText(getJobTypeAndTimeDesc(m));
				refreshButton(m);
				layout.doLayout();
				if (detailWindow != null && detailWindow.isVisible()) {
					detailWindow.hide();
				}
			}

		} else {
			// Clearing toResume here lets the resume button enable again if the job later pauses
			// and reports canResume.
			toResume = false;
			refreshButton(m);
			refreshProgress(m);
			if (!changeJobTypeAndTimeLabelFlag) {
				changeJobTypeAndTimeLabelFlag = true;
				pauseContainer.setVisible(true);
				resumeContainer.setVisible(false);
				jobTypeAndTimeLabel.setText(getJobTypeAndTimeDesc(m));
				layout.doLayout();
			}
			// An open detail window follows live progress; in the status-2 branch it is hidden
			// instead.
			if (detailWindow != null && detailWindow.isVisible()) {
				detailWindow.refreshUI(m);
			}
		}
		// Stored last so the handlers read this model on their next click.
		currentStatus = m;
	}

	private void refreshButton(MergeStatusModel m) {
		// For a recovery set the resume button is hidden outright, and the detail button's enabled
		// state is left as it was.
		if(m.isRecoverySet()!=null && m.isRecoverySet()){
			resumeButton.hide();
			return;
		}

		// For example, canResume true and toResume false enables the button; after a successful
		// resume, toResume true keeps it disabled.
		this.resumeButton.setEnabled(m.canResume() && !toResume);
		this.detailButton.setEnabled(true);
	}

	private void refreshProgress(MergeStatusModel m) {
		if (m != null) {
			if(bar!=null){
				// Progress is pushed only once the bar is rendered. Utils.getMergeProgress fills
				// the one-element arrays as output parameters with the fraction and its caption.
				if(bar.isRendered()){
					double[] value = new double[1];
					String[] text = new String[1];
					Utils.getMergeProgress(m.jobMonitor, value, text);
					bar.updateProgress(value[0], text[0]);
				}
			}else{
				progressLabel.setText(Utils.getVHDMergeProgress(m.jobMonitor));
			}
			updateElapsedTime(m);
		} else {
			bar.updateProgress(0.0026, "");
		}
	}
	
	private void updateElapsedTime(MergeStatusModel m) {
		// With no jobMonitor the text reads the elapsed-time label followed by ": N/A"; otherwise
		// the milliseconds are formatted by Utils.
		String elapsedTime = m.jobMonitor == null ? "N/A" : Utils.milseconds2String(m.jobMonitor.getElapsedTime());
		elapsedTimeLabel.setText(UIContext.Constants.jobMonitorLabelElapsedTime() + ": " + elapsedTime);
	}
	
	private String getJobTypeAndTimeDesc(MergeStatusModel m) {
		// The start time is taken as epoch milliseconds and shown in server time after the
		// merge-job label, as "label: time".
		return UIContext.Constants.mergeJob() + ": " + Utils.formatDateToServerTime((new Date(m.getStartTime())));
	}
	
	/**
	 * For example, server "srvA" with no VM UUID gives "prefix: srvA". With a UUID and host "vm1"
	 * it gives "prefix: vm1". With a UUID and no host, the unknown-VM message wraps "srvA". An
	 * empty server name becomes the unknown constant first.
	 */
	private String getPrefixName(String d2dServerName, String vmInstanceUUID, String vmHostName) {
		String nodeName = Utils.isEmptyOrNull(d2dServerName) ? ComponentNode.getCommonConstants().unknown() : d2dServerName;
		if (!Utils.isEmptyOrNull(vmInstanceUUID)) {
			if (Utils.isEmptyOrNull(vmHostName)) {
				nodeName = ComponentNode.getUimessages().unknown_vm(nodeName);
			} else {
				nodeName = vmHostName;
			}
		}
		return ComponentNode.getUIConsts().nodeNamePrefix() + ": " + nodeName;
	}
	/**
	 * Set once from the constructor's model and not updated by refreshUI.
	 */
	public String getJobMonitorId() {
		return jobMonitorId;
	}
}
