/*
 * Shows background tasks from the node service in a grid grouped by status, and keeps a task
 * counter on the link that opens the window. The constructor builds the grid and starts a
 * repeating timer. Each refresh fetches the full task list and rewrites the link text with error
 * and in-process counts. Only while the window is shown does a refresh also reconcile the grid's
 * store: it drops rows whose id is gone, replaces rows that changed, and adds new ones. The store,
 * the link and the isShown flag are shared by the timer callback, the show and hide handlers and
 * the cell renderers, and finished tasks can be deleted on the server through a close button in
 * their row.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.taskmonitor;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy.DeployUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.rps.RPSUtil;
import com.ca.mimenex.edge.app.base.ui.client.controls.Link;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.Task;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.TaskStatus;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.ModelComparer;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.GroupingStore;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Util;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.ToolButton;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridGroupRenderer;
import com.extjs.gxt.ui.client.widget.grid.GroupColumnData;
import com.extjs.gxt.ui.client.widget.grid.GroupingView;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Image;

import java.util.ArrayList;
import java.util.List;

public class TaskMonitorWindow extends Window {
    private static final int WIDTH = 500;
    private static final int HEIGHT = 500;
    /**
     * Resolved once when the class loads; used as the window heading and as the base of the link
     * text that refreshData extends with counts.
     */
    private static final String HEADER = ComponentNode.getUIConsts().taskMonitorWindow_Header();
    
    /**
     * COLUMN_STATUS is also the store's sort and group field, and COLUMN_DETAILS is the grid's
     * auto-expanding column.
     */
    private static final String COLUMN_STATUS = "status";
    private static final String COLUMN_DETAILS = "details";
    private static final String COLUMN_MODULE = "module";
    private static final String COLUMN_TARGET = "target";
    
    /**
     * Wraps Task beans as BeanModels so the store and grid can read bean properties such as "id".
     */
    private BeanModelFactory beanFactory = BeanModelLookup.get().getFactory(Task.class);
    private GroupingStore<BeanModel> store;
    private Link parentWidget;
    

    /**
     * Timer period in milliseconds: 20000 means a refresh every 20 seconds.
     */
    private static final int back_refreshInterval = 20000;
    /**
     * Set by onShow and cleared by onHide; refreshData touches the store only while it is true, so
     * a hidden window still updates the link counter but not the grid.
     */
    private boolean isShown = false;
    
    
    public TaskMonitorWindow(Link parent) {
    	this.parentWidget = parent;
    	parent.setText(HEADER);
        setHeadingHtml(HEADER);
        setBodyBorder(false);
        setBorders(false);
        setShadow(false);
        setOnEsc(true);
        setWidth(WIDTH);
        setHeight(HEIGHT);
        setLayout(new FitLayout());
        add(createTaskMonitorPanel());
        Timer timer = new Timer() {
            @Override
            public void run() {
                refreshData();
            }
        };
        timer.scheduleRepeating(back_refreshInterval);
        // Immediate first load, so the counter appears without waiting a full timer period.
        refreshData();
    }

    @Override
    protected void onShow() {
    	super.onShow();
    	isShown = true;
    	// Masks the window until the next successful refresh, whose shown branch calls unmask.
    	mask();
    	refreshData();
    }
    
    @Override
    protected void onHide() {
    	// Cleared before hiding, so responses that arrive afterwards skip the store work.
    	isShown = false;
    	super.onHide();
    }
    
    private void refreshData() {
    	// Fetches every task; the success handler first updates the counter and then, when shown,
    	// merges the result into the store.
    	NodeManager.getInstance().getNodeService().getTaskList(new BaseAsyncCallback<List<Task>>() {
    		@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}
    		@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(List<Task> result) {
    			// Pending tasks are skipped entirely, and Error and Warning both count as errors;
    			// e.g. statuses Error, Warning, InProcess, OK, Pending give errorCount 2,
    			// activeCount 1 and a link text of HEADER + "(2/1)".
    			int errorCount = 0, activeCount = 0;
    			List<Task> taskList = new ArrayList<Task>();
    			List<Task> taskListWithPending = new ArrayList<Task>();
    			for (Task task : result) {
    				if (task.getStatus() == TaskStatus.Pending) {
    					taskListWithPending.add(task);
    					continue;
    				} else if (task.getStatus() == TaskStatus.Error || task.getStatus() == TaskStatus.Warning) {
    					errorCount++;
    				} else if (task.getStatus() == TaskStatus.InProcess) {
    					activeCount++;
    				}
    				taskList.add(task);
    			}
    			// If every task is Pending, or there are none, the link shows only the bare
    			// header.
    			if (taskList.size() > 0) {
    				parentWidget.setText(HEADER + "(" + errorCount + "/" + activeCount + ")");
    			} else {
    				parentWidget.setText(HEADER);
    			}
				if (isShown) {
					// Ids of every returned task, Pending ones included, so Pending rows already
					// in the store are not removed.
					int ids[] = new int[result.size()];
					int i = 0;
	    			for (Task t : result) {
	    				ids[i++] = t.getId();
	    			}
	    			List<BeanModel> todels = new ArrayList<BeanModel>();
	    			List<BeanModel> ms = store.getModels();
	    			// Each stored model is checked against all returned ids; removals are
	    			// collected first and applied after the loop, so the store is not changed
	    			// while its model list is being walked.
	    			for (BeanModel bm : ms) {
	    				boolean find = false;
	    				for (int id : ids) {
	    					int tid = (Integer)bm.get("id");
	    					if(id == tid) {
	    						find = true;
	    						break;
	    					}
	    				}
	    				if (!find)
	    					todels.add(bm);
	    			}
	    			for (BeanModel bm : todels) {
	    				store.remove(bm);
	    			}
	    			
	    			boolean hasAdd = false;
    				// Pending tasks are never added here. findModel goes through the id-based
    				// ModelComparer, so a freshly wrapped bm1 still finds the existing row for the
    				// same task.
    				for (Task task : result) {
    					if (task.getStatus() == TaskStatus.Pending) {
    						continue;
    					} 
    					if (task.getStatus() == TaskStatus.Error || task.getStatus() == TaskStatus.Warning) {
    						errorCount++;
    					} else if (task.getStatus() == TaskStatus.InProcess) {
    						activeCount++;
    					}
    					BeanModel bm1 = beanFactory.createModel(task);
    					BeanModel bm2 = store.findModel(bm1);
    					if (null != bm2) {
    						Task oldtask = bm2.getBean();
    						// An existing row is replaced only when isTaskChanged reports a
    						// difference, so unchanged rows are not re-rendered.
    						if (isTaskChanged(oldtask, task))
    							store.update(bm1);
    					} else {
    						store.add(bm1);
    						hasAdd = true;
    					}
    				}
    				// The window heading copies the link text, so both show the same counts.
    				setHeadingHtml(parentWidget.getText());
    				if (!hasAdd) {
    					// Forced regrouping by status happens only in passes that added no rows.
    					store.groupBy(COLUMN_STATUS, true);
    				}
    				
    				unmask();
				}
				taskListWithPending.addAll(taskList);
			}    		
    	});
    }

    private Component createTaskMonitorPanel() {
        // Rows are sorted descending by status and grouped by it; the id-based comparer set below
        // is what findModel and update in refreshData rely on.
        store = new GroupingStore<BeanModel>();
        store.setSortDir(Style.SortDir.DESC);
        store.setSortField(COLUMN_STATUS);
        store.groupBy(COLUMN_STATUS);
        store.setModelComparer(new ModelComparer<BeanModel>(){
        	// Two nulls are equal and a single null is not; otherwise only the Task ids are
        	// compared, so two wrappers of the same task match.
        	public boolean equals(BeanModel m1, BeanModel m2) {
        		if (m1 == null && m2 == null)
        			return true;
        		if (m1 == null || m2 == null)
        			return false;
        		Task t1 = (Task)m1.getBean();
        		Task t2 = (Task)m2.getBean();
        		return t1.getId() == t2.getId();
        	}
        });
        
        GroupingView view = new GroupingView();
        view.setGroupRenderer(new GridGroupRenderer() {
            // Group text is matched case-insensitively against the status name and shown as a
            // localized label with the row count, e.g. three Error rows give the Failure label
            // followed by "(3)". Pending and any other status return null.
            public String render(GroupColumnData data) {
                if (TaskStatus.InProcess.toString().equalsIgnoreCase(data.text)) {
                    return "<font size='1'><b>" + ComponentNode.getUIConsts().taskMonitorWindow_Active() + "("
                    		+ data.models.size() + ")" + "</b></font>";
                }
                if (TaskStatus.Error.toString().equalsIgnoreCase(data.text)) {
                    return "<font size='1'><b>" + ComponentNode.getUIConsts().taskMonitorWindow_Failure() + "("
                    		+ data.models.size() + ")" + "</b></font>";
                }
                if (TaskStatus.Warning.toString().equalsIgnoreCase(data.text)) {
                    return "<font size='1'><b>" + ComponentNode.getUIConsts().taskMonitorWindow_Warning() + "("
                    		+ data.models.size() + ")" + "</b></font>";
                }
                if (TaskStatus.OK.toString().equalsIgnoreCase(data.text)) {
                    return "<font size='1'><b>" + ComponentNode.getUIConsts().taskMonitorWindow_Finish() + "("
                    		+ data.models.size() + ")" + "</b></font>";
                }
                return null;
            }
        });
        // Shown when the store holds no rows.
        view.setEmptyText(ComponentNode.getUIConsts().taskMonitorWindow_NoActivities());

        final Grid<BeanModel> grid = new Grid<BeanModel>(store, createColumnModel());
        grid.ensureDebugId("82eb3e86-e38e-4a4c-9e8c-437f8e7eb970");
        grid.setBorders(false);
        // The details column takes the spare width, never below 150 pixels.
        grid.setAutoExpandColumn(COLUMN_DETAILS);
        grid.setAutoExpandMin(150);
        grid.setAutoExpandMax(Integer.MAX_VALUE);
        // The grid grows with its rows, and the surrounding panel scrolls vertically instead.
        grid.setAutoHeight(true);
        grid.setHideHeaders(true);
        grid.setView(view);
        
        ContentPanel panel =  new ContentPanel();
        panel.ensureDebugId("931d7512-52f6-46a2-b743-6c8ca4965ce9");
        panel.setHeaderVisible(false);
        panel.add(grid);
        panel.setScrollMode(Style.Scroll.AUTOY);
        panel.setWidth("100%");
        return panel;
    }
    
    private ColumnModel createColumnModel() {
    	// Each renderer reads the Task bean directly. Only RemoteDeploy and RpsManagement get an
    	// icon; any other module renders a null cell.
    	ColumnConfig module = Utils.createColumnConfig(COLUMN_MODULE, COLUMN_MODULE, 26, new GridCellRenderer<BeanModel>() {
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<BeanModel> store, Grid<BeanModel> grid) {
				Task task = model.getBean();
				Image image = null;
				if (Module.RemoteDeploy == task.getModule()) {
					image = AbstractImagePrototype
		                    .create(ComponentNode.getImagebundles().deploy()).createImage();
				} else if (Module.RpsManagement == task.getModule()) {
					image = AbstractImagePrototype
		                    .create(ComponentNode.getImagebundles().setting()).createImage();
				}
				return image;
			}
        });

    	ColumnConfig target = Utils.createColumnConfig(COLUMN_TARGET, COLUMN_TARGET, 120, new GridCellRenderer<BeanModel>() {
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<BeanModel> store, Grid<BeanModel> grid) {
				Task task = (Task)model.getBean();
				return task.getTarget();
			}
        });
    	
    	
    	ColumnConfig details = Utils.createColumnConfig(COLUMN_DETAILS, COLUMN_DETAILS, 150, new GridCellRenderer<BeanModel>() {
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<BeanModel> store, Grid<BeanModel> grid) {
				Task task = (Task)model.getBean();
                return displayDetailMessage(task);
			}
        });
    	
    	ColumnConfig status = Utils.createColumnConfig(COLUMN_STATUS, COLUMN_STATUS, 30, new GridCellRenderer<BeanModel>() {
			public Object render(final BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                    final ListStore<BeanModel> store, Grid<BeanModel> grid) {
				final Task task = (Task)model.getBean();
				// InProcess shows a running icon, Pending a pause icon, and the finished states
				// Error, Warning and OK a close button.
				if (TaskStatus.InProcess == task.getStatus()) {
					return AbstractImagePrototype
		                    .create(ComponentNode.getImagebundles().deployrunning()).createImage();
				} else if (TaskStatus.Pending == task.getStatus()) {
					return AbstractImagePrototype.create(ComponentNode.getImagebundles().pause()).createImage();
				} else if (TaskStatus.Error == task.getStatus() 
						|| TaskStatus.Warning == task.getStatus()
						|| TaskStatus.OK == task.getStatus()) {
		            ToolButton tb = new ToolButton("x-tool-close");
		            tb.ensureDebugId("2a4f076c-e8d1-4c63-a524-6d0757482d3c");
		            tb.addListener(Events.Select, new Listener<ComponentEvent>() {
						@Override
						public void handleEvent(ComponentEvent ce) {
							// The row is removed from the renderer's store only after the server
							// confirms the delete, so a failed delete leaves the row in place.
							NodeManager.getInstance().getNodeService().deleteTask(task.getId(), new BaseAsyncCallback<Void>() {
								@Override
								public void onFailure(Throwable caught) {
									super.onFailure(caught);
								}
								@Override
								public void onSuccess(Void result) {
			    					store.remove(model);
								}
		    		    	});
						}
            		
		            });
					return tb;
				} else {
					return null;
				}
			}
        });
    	
    	// The order of this list is the left-to-right column order: module, target, details,
    	// status.
    	List<ColumnConfig> config = new ArrayList<ColumnConfig>();
    	config.add(module);
    	config.add(target);
    	config.add(details);
    	config.add(status);
    	
		return new ColumnModel(config);
    }
    
    /**
     * Only RemoteDeploy and RpsManagement tasks are given a status; for any other module
     * the detail cell is left empty.
     */
    private Object displayDetailMessage(Task task) {
    	TaskStatusInfo statusInfo = null;
    	if (task.getModule() == Module.RemoteDeploy) {
    		// For RemoteDeploy the detail's raw data is cast to DeployTargetDetail, and the
    		// summary is derived from it.
    		DeployTargetDetail target = (DeployTargetDetail)task.getDetails().getRawData();
    		statusInfo = DeployUtil.getDeployTotalStatus(target);
    	} else if (task.getModule() == Module.RpsManagement) {
    		statusInfo = RPSUtil.getRPSTaskMessage(task);
    	}
    	if (statusInfo == null) {
    		return "";
    	}
    	Text message = new Text();
    	message.setText(statusInfo.totalStatusMsg);
    	// The cell shows the summary message, and the tooltip adds the detail string on a second
    	// line.
    	message.setTitle(statusInfo.totalStatusMsg + "\r\n" + statusInfo.detailStatusString);
    	message.setStyleName("x-grid3-cell-inner");
        return message;
	}

    /**
     * Checks run in order and stop at the first difference. Module, status and target are compared
     * with equals, so t1's values must be non-null. RpsManagement tasks always count as changed,
     * so their rows are replaced on each poll. RemoteDeploy tasks with equal fields are compared
     * by their summary message, and tasks from other modules count as unchanged.
     */
    private boolean isTaskChanged(Task t1, Task t2) {
    	if (t1.getId() != t2.getId())
    		return true;
    	if (!t1.getModule().equals(t2.getModule()))
    		return true;
    	if (!t1.getStatus().equals(t2.getStatus()))
    		return true;
    	if (!t1.getTarget().equals(t2.getTarget()))
    		return true;
    	if (t1.getModule() == Module.RemoteDeploy) {
    		DeployTargetDetail target1 = (DeployTargetDetail)t1.getDetails().getRawData();
    		TaskStatusInfo statusInfo1 = DeployUtil.getDeployTotalStatus(target1);
    		DeployTargetDetail target2 = (DeployTargetDetail)t2.getDetails().getRawData();
    		TaskStatusInfo statusInfo2 = DeployUtil.getDeployTotalStatus(target2);
    		// equalWithNull treats two null messages as equal.
    		if (!Util.equalWithNull(statusInfo1.totalStatusMsg, statusInfo2.totalStatusMsg))
    			return true;
    	} else if (t1.getModule() == Module.RpsManagement) {
    		return true;
    	}
    	return false;
    }
    
}
