/*
 * Renders one monitored task as a panel: a status icon, title, time and detail lines, a close tool
 * button, and a deploy/cancel button row. updateTaskInfo stores the task and gets a TaskStatusInfo
 * from getTaskStatusInfo, which picks deploy or RPS status logic by the task's module. It then
 * sets the icon, text and visibility from that result. Close, cancel and redeploy all delete the
 * task through the shared NodeTaskDispatcher, which removes this panel from its list once the
 * deletion succeeds.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.taskmonitor;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy.DeployUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.rps.RPSUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.Task;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.TaskStatus;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.button.ToolButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the status of a single monitored task.
 * 
 */
public class BaseTaskProgressPanel extends Composite {
	
	/**
	 * One GWT RPC proxy shared by every panel, used only to resubmit a remote deploy.
	 */
	private final static NodeServiceAsync service = GWT.create(NodeService.class);
	
    private Image statusImage;
    
    private ToolButton closeButton;
    
    private TextButton deployButton;
    
    private TextButton cancelButton;
    
    private HorizontalPanel buttonPanel;
    
    private HTML titleLabel = Gxt3Factory.createHTML("");

    private HTML detailLabel = Gxt3Factory.createHTML("");

    private HTML timeLabel = Gxt3Factory.createHTML("");
    
    /**
     * The task last passed to updateTaskInfo. It stays null until then, which is why every button
     * handler checks it before acting.
     */
    private Task task;
    
    /**
     * The father widget's background is changed as a side effect. The module name becomes this
     * panel's item id.
     */
    public BaseTaskProgressPanel(Module moduleId, Widget father) {
        // give the parent widget the same background colour as the panel
        father.getElement().getStyle().setBackgroundColor("#FFCC00");

        FlexTable table = new FlexTable();
        table.getElement().getStyle().setBackgroundColor("#FFCC00");
        table.getElement().getStyle().setPadding(8.0, Unit.PX);

        statusImage = new Image(ComponentNode.getImagebundles().deployrunning());
        statusImage.ensureDebugId("a309220b-dfa3-4aa0-9742-af304c0d1091");

        statusImage.getElement().getStyle().setMarginRight(8.0, Unit.PX);
        table.setWidget(0, 0, statusImage);
        // The icon spans three rows, so cells (1,0) and (2,0) render in the column beside it,
        // under the title.
        table.getFlexCellFormatter().setRowSpan(0, 0, 3);

        table.setWidget(0, 1, titleLabel);
        table.setWidget(1, 0, timeLabel);
        table.setWidget(2, 0, detailLabel);

        closeButton = new ToolButton(ToolButton.CLOSE);
        closeButton.ensureDebugId("90c440b7-75ee-41ba-8114-a1a0cfc054cc");

        closeButton.getElement().getStyle().setMarginLeft(8.0, Unit.PX);
        // Hidden until updateTaskInfo sees a finished or warning status.
        closeButton.setVisible(false);

        closeButton.addSelectHandler(new SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                if (task != null) {
                    deleteTaskItem(task);
                }
            }
        });


        table.setWidget(0, 2, closeButton);
        table.getFlexCellFormatter().setRowSpan(0, 2, 3);
        
        buttonPanel = new HorizontalPanel();
        buttonPanel.ensureDebugId("28297e29-b9e8-4b8e-a743-ebe7495a12a2");
        buttonPanel.setVisible(false);
        
        deployButton = new TextButton(ComponentNode.getUIConsts().deployButton());
        deployButton.ensureDebugId("db3a07af-e059-43fa-baa1-3e9cb7b95235");
        deployButton.setVisible(false);
        deployButton.addSelectHandler(new SelectHandler(){

			@Override
			public void onSelect(SelectEvent event) {
				if (task != null) {
					List<DeployTargetDetail> targetDetails = new ArrayList<DeployTargetDetail>();
					// The raw data is cast to DeployTargetDetail, so this path assumes a
					// RemoteDeploy task.
					DeployTargetDetail remoteDeployParameter = (DeployTargetDetail) task.getDetails().getRawData();
					// The same target is resubmitted with destination version checking turned off,
					// so the deploy can go ahead past the warning.
					remoteDeployParameter.setCheckDestinationVersion(false);
					targetDetails.add(remoteDeployParameter);
					// The old task is deleted before the new deploy is started. The callback's
					// success handler does nothing, and failures go to the BaseAsyncCallback
					// default.
					deleteTaskItem(task);
					service.startRemoteDeploy(targetDetails,
							new BaseAsyncCallback<Void>() {
								@Override
								public void onSuccess(Void result) {
								}
								@Override
								public void onFailure(Throwable caught) {
									super.onFailure(caught);
								}
							});
					// Hidden right away, without waiting for the RPC result, so the deploy cannot
					// be submitted twice from this panel.
					deployButton.setVisible(false);
				}
			}
        });
        
        cancelButton = new TextButton(ComponentNode.getUIConsts().cancel());
        cancelButton.ensureDebugId("db3a07af-e059-43fa-baa1-3e9cb7b95235");
        cancelButton.setVisible(false);
        cancelButton.addSelectHandler(new SelectHandler(){

			@Override
			public void onSelect(SelectEvent event) {
				if (task != null) {
					deleteTaskItem(task);
				}
			}});
        buttonPanel.add(deployButton);
        deployButton.getElement().getStyle().setMarginRight(15.0, Unit.PX);
        buttonPanel.setCellHorizontalAlignment(deployButton, HasHorizontalAlignment.ALIGN_RIGHT);
        buttonPanel.add(cancelButton);
        
        // Row 3 spans all three columns so the buttons sit centred under the whole panel.
        table.setWidget(3, 0, buttonPanel);
        table.getFlexCellFormatter().setColSpan(3, 0, 3);
        table.getCellFormatter().setHorizontalAlignment(3, 0, HasHorizontalAlignment.ALIGN_CENTER);
        
        initWidget(table);

        setItemId(moduleId.toString());
        setBorders(false);
    }
    
    public void updateTaskInfo(Task task) {
    	this.task = task;
    	// A task without details is shown as status not available, with the running icon and no
    	// close button.
    	if (task.getDetails() != null){
	        TaskStatusInfo totalInfo = getTaskStatusInfo(task);
	        statusImage.setResource(totalInfo.totalStatusIcon);
	        TaskStatus taskStatus = totalInfo.totalStatus;
	        // These statuses count as settled, so the task can be dismissed. This branch only ever
	        // shows the close and deploy/cancel controls and never hides them again.
	        if	(	TaskStatus.Error == taskStatus
	        	||	TaskStatus.Warning == taskStatus
	        	||  TaskStatus.OK == taskStatus
	        	|| 	TaskStatus.WarnningCanContinue == taskStatus) {
	            closeButton.setVisible(true);
	        }
			// Only this status offers the redeploy choice, together with the cancel button and the
			// row that holds them.
			if (TaskStatus.WarnningCanContinue == taskStatus) {
				deployButton.setVisible(true);
				cancelButton.setVisible(true);
				buttonPanel.setVisible(true);
			}
			titleLabel.setHTML(totalInfo.totalStatusMsg);
	        
	        // A null or empty detail string hides the detail line, so no blank row takes space.
	        if ( totalInfo.detailStatusString != null && !totalInfo.detailStatusString.equals("")) {
	            detailLabel.setVisible(true);
	            detailLabel.setHTML(totalInfo.detailStatusString);
	        }
	        else {
	        	detailLabel.setHTML("");
	        	detailLabel.setVisible(false);
	        }
	        
	        // Both messages use the task's end time formatted with its time zone. For Error it
	        // reads as a failure time, for WarnningCanContinue as a submission time, and any other
	        // status hides the line.
	        if (TaskStatus.Error == taskStatus ) {
	            timeLabel.setHTML(ComponentNode.getUimessages().deployfailedtime(Utils.formatDateTimeWithTimeZone(task.getEndTime())));
	            timeLabel.setVisible(true);
	        } else if (TaskStatus.WarnningCanContinue == taskStatus) {
	            timeLabel.setHTML(ComponentNode.getUimessages().deploySubmittedTime(Utils.formatDateTimeWithTimeZone(task.getEndTime())));
	            timeLabel.setVisible(true);
	        } else {
	            timeLabel.setVisible(false);
	        }
    	}
    	else {
    		titleLabel.setHTML(ComponentNode.getUIConsts().deployStatusNA());
    		timeLabel.setVisible(false);
    		detailLabel.setVisible(false);
			closeButton.setVisible(false);
			statusImage.setResource(ComponentNode.getImagebundles().deployrunning());
    	}
    }
    
	/**
	 * Chooses the status builder by module: RemoteDeploy reads the DeployTargetDetail raw data,
	 * and RpsManagement passes the whole task to RPSUtil. Any other module gives null.
	 */
	protected TaskStatusInfo getTaskStatusInfo(Task task) {
		TaskStatusInfo totalInfo = null;
		if (task.getModule() == Module.RemoteDeploy) {
			DeployTargetDetail target = (DeployTargetDetail) task.getDetails().getRawData();
			totalInfo = DeployUtil.getDeployTotalStatus(target);
		}
        else if (task.getModule() == Module.RpsManagement) {
            totalInfo = RPSUtil.getRPSTaskMessage(task);
        }
		return totalInfo;
	}


    /**
     * The panel is removed by the dispatcher only after the delete succeeds. A failed delete
     * leaves it in place.
     */
    private void deleteTaskItem(Task task) {
        NodeTaskDispatcher.getInstance().deleteTaskInDB(task, this);
    }
}
