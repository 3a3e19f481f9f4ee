/*
 * Shows a modal progress dialog for one server task, found by its id in the task lists that
 * TaskMonitorUIStub pushes to it. The constructor registers the dialog as a handler. Each
 * handleTask call looks up the matching task and moves the progress bar by how many entities have
 * ended (successful, warning or failed) against the total. When all have ended, it shows a result
 * summary, enables OK, deletes the task on the server and unregisters. The task field, set on
 * every event, is what the OK handler and the text builders read. OK stays disabled until the
 * finish path has run.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.ComponentNewDashboard;
import com.ca.mimenex.edge.app.base.ui.client.components.log.impl.ActivityLogColumn;
import com.ca.mimenex.edge.app.base.ui.client.components.log.impl.ActivityLogDialogForActionTask;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.ManageNodesWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.UpdateMultipleNodeWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.action.ActionTaskData;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.Task;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.TaskStatus;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.ProgressBar;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Modal dialog bound to one task id; T is the entity type inside the task's ActionTaskData, cast
 * from the raw details on every read.
 */
public class TaskMonitorDialog <T extends Serializable> extends Dialog implements TaskMonitorUIStub.TaskHandler {
	
	private VerticalLayoutContainer mainContainer;
    private ProgressBar progressBar;
    private HTML finishText;
    private TextButton okButton;
    /**
     * Replaced on each event by the entry whose id equals taskId, and set to null when the event's
     * list has no such entry.
     */
    protected Task task;
    private int taskId;
    private String taskInitProgressMessage = "";
    private Window parent;
    
	public TaskMonitorDialog(int taStakId, String taskInitProgressMessage) {
		this.taskId = taStakId;
		this.taskInitProgressMessage = taskInitProgressMessage;
        setModal(true);
        setWidth(500);
        setHeight(150);
        // Without a close button the only way out is OK, which is enabled only once the task has
        // finished.
        setClosable(false);
        setHeadingHtml(ComponentNode.getUIConsts().progressInformation());
        setPredefinedButtons(PredefinedButton.OK);
        okButton = getButton(PredefinedButton.OK);
        okButton.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                onOkButtonClick();
            }
        });
        // Disabled here and enabled only in refreshFinishText; handleTask also reads this state to
        // tell whether the finish summary was already shown.
        okButton.setEnabled(false);
        add(getMainPanel());
        // Registering in the constructor means the next poll result already reaches this dialog;
        // it stays registered until removeTaskAndTaskHandler runs.
        TaskMonitorUIStub.getIntance().registerTaskHandler(this);
	}
	
	public TaskMonitorDialog(int taStakId, String taskInitProgressMessage, Window parent) {
		this(taStakId, taskInitProgressMessage);
		// parent is read only for UpdateMutipleNode results, where it is cast to
		// UpdateMultipleNodeWindow; the two-argument constructor leaves it null.
		this.parent = parent;
	}
	
	 private Widget getMainPanel() {
	        mainContainer = new VerticalLayoutContainer();
	        finishText = new HTML();
	        finishText.setText(taskInitProgressMessage); 
	        mainContainer.add(finishText, new VerticalLayoutContainer.VerticalLayoutData(1, 1, new Margins(15, 10, 5, 10)));
	        progressBar = new ProgressBar();
	        // Starts at a tiny non-zero fraction rather than 0; the progress bar fills {0} in the
	        // text with the percentage.
	        progressBar.updateProgress(0.00001d, "{0}% " + ComponentNode.getUIConsts().complete()); //$NON-NLS-1$
	        mainContainer.add(progressBar, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(5, 10, 10, 10)));
	        return mainContainer;
	    }
	 
	
	/**
	 * Fraction done is (successful + warning + failed) / total; e.g. 3 + 1 + 2 of 10 gives 0.6, so
	 * the bar reads 60% and the module message gets "6" and "10".
	 */
	private void refreshInprogressBar(ActionTaskData<T> data) {
	    long totalCount = data.getTotalEntities().size();
        long successed = data.getSuccessfullEntities().size();
        long warnning = data.getWanningEntities().size();
        long failed = data.getFailedEntities().size();
        long updated = successed + warnning + failed;
	    double value = (double)updated / totalCount;
        progressBar.updateProgress(value, "{0}% " + ComponentNode.getUIConsts().complete()); //$NON-NLS-1$
        
        String text = getInprogressText(successed + warnning + failed, totalCount);
        finishText.setText(text);
        forceLayout();
	}
	
	/**
	 * Writes the summary as HTML, forces the bar to 100% and unlocks OK.
	 */
	private void refreshFinishText(ActionTaskData<T> data) {
        String text = getFinishText();
        finishText.setHTML(text);
        progressBar.updateProgress(1, "{0}% " + ComponentNode.getUIConsts().complete()); //$NON-NLS-1$
        okButton.setEnabled(true);
        forceLayout();
	}

	/**
	 * The stub passes this handler only tasks whose module is in this list.
	 */
	@Override
	public List<Module> getRegistrationInfo() {
	    List<Module> m = new ArrayList<Module>();
	    m.add(Module.UpdateMutipleNode);
	    m.add(Module.CancelMutipleJob);
	    m.add(Module.ManageMultipleNodes);
	    m.add(Module.SubmitD2DJob);
	    m.add(Module.SendRegistrationEmails);
		return m;
	}

	 @Override
	 public void handleTask(TaskMonitorUIStub.CPMTaskEvent event) {
	     List<Task> ts = event.getTasks();
         task = getTask(ts);
         if (task != null) {
             @SuppressWarnings("unchecked")
             ActionTaskData<T> data = (ActionTaskData<T>)task.getDetails().getRawData();
             // The finish path runs only while OK is still disabled, so the summary is built and
             // the server task deleted at most once per dialog.
             if (isTaskFinished(task) && !okButton.isEnabled()) {
                 refreshFinishText(data);
                 removeTaskAndTaskHandler();
             } else {
                 refreshInprogressBar(data);
             }
         }
	 }
	 
	 
	 /**
	  * Linear search by id; returns null for a null or empty list or when no task matches.
	  */
	 private Task getTask(List<Task> taskList) {
	     if (taskList == null || taskList.isEmpty()) {
	        return null;     
	     } else {
	         for (Task task : taskList) {
	             if (task.getId() == taskId) {
	                 return task;
	             }
	         }
	         return null;
	     }
	 }
	
     /**
      * A task counts as finished when its status is OK, or when the three outcome counts add up to
      * the total. For example, total 5 with 2 successful, 1 warning and 2 failed is finished even
      * if the status is not OK.
      */
     private boolean isTaskFinished(Task task) {
         if (TaskStatus.OK == task.getStatus()) {
             return true;
         } else {
             @SuppressWarnings("unchecked")
             ActionTaskData<T> data = (ActionTaskData<T>)task.getDetails().getRawData();
             long total = data.getTotalEntities().size();
             long successfull = data.getSuccessfullEntities().size();
             long warnning = data.getWanningEntities().size();
             long failed = data.getFailedEntities().size();
             if (total == (successfull + warnning + failed))  {
                 return true;
             } else {
                 return false;
             }
         }
     }
	
     /**
      * The delete outcome is ignored. Unregistering is deferred inside the stub, which keeps the
      * handler list unchanged while the stub is still dispatching this event.
      */
     private void removeTaskAndTaskHandler() {
         TaskMonitorUIStub.getIntance().deleteTaskInDB(task, new BaseAsyncCallback<Void>() {

            @Override
            public void onFailure(Throwable caught) {
            }

            @Override
            public void onSuccess(Void result) {

            } });
         TaskMonitorUIStub.getIntance().unRegisterTaskHandler(this);
     }
	
	/**
	 * If every entity succeeded (e.g. 4 of 4), the dialog just closes. Otherwise a detail window
	 * is opened first, chosen by module. ManageMultipleNodes, SubmitD2DJob and any other module
	 * use the common log dialog.
	 */
	protected void onOkButtonClick() {
	    @SuppressWarnings("unchecked")
        ActionTaskData<T> taskData = (ActionTaskData<T>)task.getDetails().getRawData();
        if (taskData.getSuccessfullEntities().size() == taskData.getTotalEntities().size()) {
            hide();
            return;
        } 
        if (Module.UpdateMutipleNode == task.getModule()) {
            showUpdateMultiNodeNotSuccessDialog(taskData);
        } else if (Module.CancelMutipleJob == task.getModule()) {
            showCancelJobFailedDialog(taskData);
        } else if (Module.SendRegistrationEmails == task.getModule()) {
            showSendEmailsFailedDialog(taskData, task.getModule());
        } else {
            showCommonFailedDialog(taskData, task.getModule());
        }
        hide();
	}

	/**
	 * When any entity ended with a warning, the entities are opened in ManageNodesWindow;
	 * otherwise the activity log is shown. Both paths cast parent, so this case expects the dialog
	 * to have been built with an UpdateMultipleNodeWindow parent.
	 */
	private void showUpdateMultiNodeNotSuccessDialog(ActionTaskData<T> taskData) {
	    @SuppressWarnings("unchecked")
	    ActionTaskData<Integer> nodeTaskData = (ActionTaskData<Integer>)taskData;
	    if (nodeTaskData.getWanningEntities().size() > 0) {
            ManageNodesWindow manageNodesWindow = new ManageNodesWindow(nodeTaskData, (UpdateMultipleNodeWindow)parent);
            manageNodesWindow.show();
	    } else {
	        showUpdateMultiNodeFailedDialog(taskData, Module.UpdateMutipleNode, (UpdateMultipleNodeWindow)parent);
	    }
    }

	/**
	 * Email results show only severity, time and message, with no node columns.
	 */
	private void showSendEmailsFailedDialog(ActionTaskData<T> taskData, Module module) {
        ActivityLogColumn[] columns =
                new ActivityLogColumn[]{ActivityLogColumn.Severity, ActivityLogColumn.Time,
               ActivityLogColumn.Message };
        String logTitle = getLogTitleAccordingModule(module);
        ActivityLogDialogForActionTask<T> activityLogDialog = new ActivityLogDialogForActionTask<T>(logTitle, columns, taskData);
        activityLogDialog.show();
    }

    /**
     * Cancel results add target node, server node, job id and job type columns, under the
     * cancel-job title rather than one from getLogTitleAccordingModule.
     */
    private void showCancelJobFailedDialog(ActionTaskData<T> taskData) {
        ActivityLogColumn[] columns =
                new ActivityLogColumn[]{ActivityLogColumn.Severity, ActivityLogColumn.Time,
                ActivityLogColumn.TargetNode, ActivityLogColumn.ServerNode, ActivityLogColumn.JobId, ActivityLogColumn.JobType,
               ActivityLogColumn.Message };
        ActivityLogDialogForActionTask<T> activityLogDialog = new ActivityLogDialogForActionTask<T>(ComponentNewDashboard.UISTRINGS.cancelJobTaskName(), columns, taskData);
        activityLogDialog.show();
    }
	
    /**
     * Used for modules without a dedicated window; shows the target node column.
     */
    private void showCommonFailedDialog(ActionTaskData<T> taskData, Module module) {
        ActivityLogColumn[] columns =
                new ActivityLogColumn[]{ActivityLogColumn.Severity, ActivityLogColumn.Time,
               ActivityLogColumn.TargetNode, ActivityLogColumn.Message };
        String logTitle = getLogTitleAccordingModule(module);
        ActivityLogDialogForActionTask<T> activityLogDialog = new ActivityLogDialogForActionTask<T>(logTitle, columns, taskData);
        activityLogDialog.show();
    }
    
    /**
     * Same columns as the common dialog, but passes the update window so the log dialog can work
     * with it.
     */
    private void showUpdateMultiNodeFailedDialog(ActionTaskData<T> taskData, Module module, UpdateMultipleNodeWindow parent) {
        ActivityLogColumn[] columns =
                new ActivityLogColumn[]{ActivityLogColumn.Severity, ActivityLogColumn.Time,
               ActivityLogColumn.TargetNode, ActivityLogColumn.Message };
        String logTitle = getLogTitleAccordingModule(module);
        ActivityLogDialogForActionTask<T> activityLogDialog = new ActivityLogDialogForActionTask<T>(logTitle, columns, taskData, parent);
        activityLogDialog.show();
    }

    /**
     * CancelMutipleJob and any other unlisted module get an empty title.
     */
    private String getLogTitleAccordingModule(Module module) {
        switch(module) {
        case UpdateMutipleNode:
            return ComponentNode.getUIConsts().updateNodesTaskName();
        case ManageMultipleNodes:
            return ComponentNode.getUIConsts().manageNodesTaskName();
        case SubmitD2DJob:
            return ComponentNode.getUIConsts().submitBackupJobsTaskName();
        case SendRegistrationEmails:
            return ComponentNode.getUIConsts().sendRegistrationEmailsTaskName();
        default:
            return "";   
        }
    }

    /**
     * done and totalCount are passed as strings into the module's progress message; unlisted
     * modules get an empty text.
     */
    private String getInprogressText(long done, long totalCount) {
        switch(task.getModule()) {
        case UpdateMutipleNode:
            return ComponentNode.getUimessages().updateNodeTaskInprogress(String.valueOf(done), String.valueOf(totalCount));
        case ManageMultipleNodes:
            return ComponentNode.getUimessages().manageNodeTaskInprogress(String.valueOf(done), String.valueOf(totalCount));
        case SubmitD2DJob:
            return ComponentNode.getUimessages().submitJobTaskInprogress(String.valueOf(done), String.valueOf(totalCount));
        case SendRegistrationEmails:
            return ComponentNode.getUimessages().sendRegistrationEmailsTaskInprogress(String.valueOf(done), String.valueOf(totalCount));
        case CancelMutipleJob:
        	return ComponentNewDashboard.MESSAGES.cancelJobInprogress(String.valueOf(done), String.valueOf(totalCount));
        default:
            return "";   
        }
    }
    
    /**
     * Builds the module's finish message from the total count, then the result label and a space,
     * then the non-zero outcome parts in the order successful, warning, failed. Each part after
     * the first is prefixed with ", ", and the text ends with a period. For example, 3 successful,
     * 0 warning and 2 failed gives taskSuccessful("3") + ", " + taskFailed("2") + ".".
     */
    private String getFinishText() {
        @SuppressWarnings("unchecked")
        ActionTaskData<T> data = (ActionTaskData<T>)task.getDetails().getRawData();
        long totalCounts = data.getTotalEntities().size();
        String finishCount = String.valueOf(totalCounts);
        long successed = data.getSuccessfullEntities().size();
        long warnning = data.getWanningEntities().size();
        long failed = data.getFailedEntities().size();
        String taskMessage = "";
        switch(task.getModule()) {
        case UpdateMutipleNode:
            taskMessage = ComponentNode.getUimessages().taskFinishedForUpdateNode(finishCount);
            break;
        case ManageMultipleNodes:
            taskMessage = ComponentNode.getUimessages().taskFinishedForManageNode(finishCount);
            break;
        case SubmitD2DJob:
            taskMessage = ComponentNode.getUimessages().taskFinishedForSubmitJob(finishCount);
            break;
        case SendRegistrationEmails:
            taskMessage =  ComponentNode.getUimessages().taskFinishedForSentEmail(finishCount);
            break;
        case CancelMutipleJob:
        	taskMessage = ComponentNode.getUimessages().taskFinishedForCancelJob(finishCount);
        	break;
        default:
            taskMessage = "";   
            break;
        }
        String finishedText = taskMessage + ComponentNode.getUIConsts().result() + " ";
       
        if (successed > 0) {
            finishedText += ComponentNode.getUimessages().taskSuccessful(String.valueOf(successed));
        }
        
        // For UpdateMutipleNode, warning entities are reported with the unmanaged message instead
        // of the warning one.
        if (warnning > 0) {
            if (successed > 0) {
                if (Module.UpdateMutipleNode == task.getModule()) {
                    finishedText += ", " + ComponentNode.getUimessages().taskUnManaged(String.valueOf(warnning));
                } else {
                    finishedText += ", " + ComponentNode.getUimessages().taskWarnning(String.valueOf(warnning));
                }
            } else {
                if (Module.UpdateMutipleNode == task.getModule()) {
                    finishedText += ComponentNode.getUimessages().taskUnManaged(String.valueOf(warnning));
                } else {
                    finishedText += ComponentNode.getUimessages().taskWarnning(String.valueOf(warnning));
                }
            }
        }
        
        if (failed > 0) {
            // The failed part gets no comma only when it is the first part written.
            if (successed <= 0 && warnning <= 0) {
                finishedText += ComponentNode.getUimessages().taskFailed(String.valueOf(failed));
            } else {
                finishedText += ", " + ComponentNode.getUimessages().taskFailed(String.valueOf(failed));
            }
        }
        finishedText += ".";
        return finishedText;
    }

}
