/*
 * Shows the progress and final outcome of one node's remote deploy task in a window that listens
 * to task monitor events. The constructor builds the layout and registers the window as a task
 * handler. Each event is matched to the node by task target, and the match drives updateTaskInfo,
 * which swaps the progress bar for a status icon, title and detail once a final status arrives.
 * The window cannot be closed from its header, and OK stays disabled until a final status arrives;
 * pressing it deletes the task record and hides the window.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.datastore;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.TaskMonitorUIStub;
import com.ca.mimenex.edge.app.base.ui.client.common.TaskMonitorUIStub.CPMTaskEvent;
import com.ca.mimenex.edge.app.base.ui.client.common.TaskMonitorUIStub.TaskHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy.DeployUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.taskmonitor.TaskStatusInfo;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.Task;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.TaskStatus;
import com.extjs.gxt.ui.client.widget.ProgressBar;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutPack;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;

import java.util.ArrayList;
import java.util.List;

public class StatusProgressWindow extends Window implements TaskHandler
{
	private Image statusImage;
	private TextButton btnOK ;
	private Label titleLabel = Gxt3Factory.createTextWithNoPadding("");
	private Label detailLabel = Gxt3Factory.createTextWithNoPadding("");

	/**
	 * Reported by getTaskStatus; it reads OK until a task with details has been processed.
	 */
	private TaskStatus taskStatus = TaskStatus.OK;

	private String title;
	private String message;
	private Task task;
	private ProgressBar progressBar = new ProgressBar();
	public static final UIConstants commonConst = (UIConstants) GWT.create(UIConstants.class);
	private NodeRegistrationInfo node;
	private HorizontalPanel infoPanel;
	
	public StatusProgressWindow(String strTitle, String strMessage, NodeRegistrationInfo node)
	{
		this.title = strTitle;
		this.message = strMessage;
		this.node = node;
		
		setResizable(false);
		setMinHeight(150);
		setMinWidth(550);
		
		setHeadingHtml(title);
		// With no close control and OK disabled, the window can be dismissed only after a final
		// status, or when handleTask hides it.
		setClosable(false);
		
		setBorders(false);
		setBodyBorder(false);

		VerticalLayoutContainer mainContainer = new VerticalLayoutContainer();
		setWidget(mainContainer);
		
		infoPanel = new HorizontalPanel();
		statusImage = new Image();
		statusImage.ensureDebugId("a309220b-dfa3-4aa0-9742-af304c0d1091");
		statusImage.getElement().getStyle().setMarginRight(5, Unit.PX);
		infoPanel.add(statusImage);
		infoPanel.add(titleLabel);
		mainContainer.add(infoPanel, new VerticalLayoutData(1.0, -1.0, new Margins(10,20,5,20)));
		mainContainer.add(detailLabel, new VerticalLayoutData(1, -1, new Margins(0,20,5,40)));
		progressBar.updateText(message);
		progressBar.auto();
		progressBar.setWidth(500);
		mainContainer.add(progressBar, new VerticalLayoutData(-1, -1, new Margins(30,20,10,20)));
		
		btnOK = new TextButton();
		btnOK.setText(LibraryContext.getCurrent().getConstants().ok());
		btnOK.ensureDebugId("e0e6006e-250c-4a4e-a965-7c9d6d88fca6");
		btnOK.setMinWidth(60);
		// Enabled in updateTaskInfo once the task reaches one of the four final statuses.
		btnOK.disable();
		btnOK.addSelectHandler(new SelectHandler()
		{
		                
		    @Override
		    public void onSelect(SelectEvent event)
		    {
		    	if (task != null)
		    	{
		    		// The deletion is asynchronous and hide runs straight away, so the window
		    		// closes whether or not the deletion succeeds.
		    		deleteTaskItem(task);
		    	}
		        hide();
		    }
		});
		addButton(btnOK);
		setButtonAlign(BoxLayoutPack.END);
		// From here on, handleTask receives events for the modules listed by getRegistrationInfo.
		TaskMonitorUIStub.getIntance().registerTaskHandler(this);
	}
	
	@Override
	public void afterShow()
	{
		super.afterShow();
		progressBar.updateText(message);
		progressBar.auto();	
		// The status row and details stay hidden until updateTaskInfo has a final status to show.
		infoPanel.setVisible(false);
		detailLabel.setVisible(false);
	}
	
	public String getMessage()
	{
		return message;
	}
	
	public void setMessage(String message)
	{
		this.message = message;
		progressBar.updateText(message);
	}
	
	@Override
	public List<Module> getRegistrationInfo()
	{
		List<Module> m = new ArrayList<Module>();
		// Only remote deploy events are requested, matching getTaskStatusInfo, which builds status
		// only for that module.
		m.add(Module.RemoteDeploy);
		return m;
	}
	
	@Override
	public void handleTask(CPMTaskEvent event)
	{
		List<Task> ts= event.getTasks();
		if(ts!=null&& ts.size()>0)
		{
			Task task = this.getTask(ts);
			if (task != null)
			{
				this.updateTaskInfo(task);
				return;
			}
		}
		// An event with no tasks, or none for this node, closes the window.
		this.hide();
	}	
	private Task getTask(List<Task> taskList)
	{
		if (taskList != null && !taskList.isEmpty())
		{
			for (Task task : taskList)
			{
				// A deploy task's target is "<nodeId>_<nodeName>"
				if ( task.getTarget() != null && task.getTarget().equals(String.valueOf(this.node.getId())+"_"+ this.node.getNodeName()))
				{
					// Example: a node with id 7 and name rps01 matches the target 7_rps01; the
					// first match wins.
					return task;
				}
			}
			return null;
		}
		return null;
	}	
	
	public void updateTaskInfo(Task task)
	{
		this.task = task;
		if (task.getDetails() != null)
		{
			TaskStatusInfo totalInfo = this.getTaskStatusInfo(task);
			taskStatus = totalInfo.totalStatus;
			// Null becomes an empty string so the isEmpty checks below cannot throw.
			String detailString = totalInfo.detailStatusString != null && !totalInfo.detailStatusString.equals("") ? totalInfo.detailStatusString : "";
			// These four statuses are treated as final: the outcome replaces the progress bar and
			// OK becomes usable. Any other status keeps the bar running with the status row
			// hidden.
			if(taskStatus == TaskStatus.Error
					||taskStatus == TaskStatus.Warning
					||taskStatus == TaskStatus.OK
					||taskStatus == TaskStatus.WarnningCanContinue)
			{
				infoPanel.setVisible(true);				
				statusImage.setResource(totalInfo.totalStatusIcon);
				titleLabel.setText(totalInfo.totalStatusMsg);
				detailLabel.setText(detailString);
				detailLabel.setVisible(!detailString.isEmpty());
				btnOK.enable();	
				progressBar.hide();
			}
			else
			{
				detailLabel.setVisible(false);
				infoPanel.setVisible(false);
			}

			// The bar's text shows the detail when there is one, and otherwise the overall status
			// message.
			if (detailString.isEmpty())
			{
				setMessage(totalInfo.totalStatusMsg);
			}
			else
			{
				setMessage(totalInfo.detailStatusString);
			}
		}
		else
		{
			// A task with no details yet is shown as pending and cannot be dismissed.
			btnOK.disable();
			this.setMessage(ComponentPolicyManagement.UISTRINGS.planNodeStatusPending());
			infoPanel.setVisible(false);
			detailLabel.setVisible(false);
		}
		// The visibility changes above alter the window's content sizes, so the layout is
		// recomputed.
		forceLayout();
	}	
	protected TaskStatusInfo getTaskStatusInfo(Task task)
	{
		TaskStatusInfo totalInfo = null;
		if (task.getModule() == Module.RemoteDeploy)
		{
			// The raw detail data of a remote deploy task is cast to DeployTargetDetail; any other
			// module yields null.
			DeployTargetDetail target = (DeployTargetDetail) task.getDetails().getRawData();					
			totalInfo = DeployUtil.getDeployTotalStatus(target);
		}
		return totalInfo;
	}
	private void deleteTaskItem(Task it)
	{
		TaskMonitorUIStub.getIntance().deleteTaskInDB(it, new BaseAsyncCallback<Void>()
		{
			@Override
			public void onSuccess(Void result)
			{
				
			}

			@Override
			public void onFailure(Throwable caught)
			{
				// A failed deletion is written only to the GWT development log.
				GWT.log("delete remote deploy task failed.");
			}
		});

	}
	public TaskStatus getTaskStatus()
	{
		return this.taskStatus;
	}
}
