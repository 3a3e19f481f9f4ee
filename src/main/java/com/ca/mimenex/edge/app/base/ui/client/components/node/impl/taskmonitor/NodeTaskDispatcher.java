/*
 * Singleton that receives task lists from the task monitor stub, groups them by target name, and
 * fills the bound NodeTaskListTab with one BaseTaskProgressPanel per task for that tab's target.
 * Each handleTask replaces the grouping and redraws only if a tab is bound. Tasks deleted through
 * deleteTaskInDB are kept in deletedTasks, so later refreshes that still carry them keep them
 * hidden. Each entry acts as a mark-and-sweep flag that is dropped after a fill in which the task
 * was not seen.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.taskmonitor;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.TaskMonitorUIStub;
import com.ca.mimenex.edge.app.base.ui.client.common.TaskMonitorUIStub.CPMTaskEvent;
import com.ca.mimenex.edge.app.base.ui.client.common.TaskMonitorUIStub.TaskHandler;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.Task;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NodeTaskDispatcher implements TaskHandler {
	/**
	 * Rebuilt from scratch on every event. Keys are task target strings and must equal the tab's
	 * getBindedTarget value to be shown.
	 */
	private final Map<String, List<Task>> targetTaskMap = new HashMap<String, List<Task>>();
	private List<Module> modules = new ArrayList<Module>();
	private NodeTaskListTab<?> container = null;
	/**
	 * Value 0 means not yet seen since the last sweep, and 1 means seen in the current fill.
	 * Lookups depend on Task's equals and hashCode.
	 */
	private Map<Task, Integer> deletedTasks = new HashMap<Task, Integer>();
	private static NodeTaskDispatcher instance = new NodeTaskDispatcher();

	public static NodeTaskDispatcher getInstance() {
		return instance;
	}

	/**
	 * Registration happens in the constructor, so the static instance is registered as soon as the
	 * class loads. Any other instance built with this public constructor registers as well.
	 */
	public NodeTaskDispatcher() {
        modules.add(Module.RemoteDeploy);
        TaskMonitorUIStub.getIntance().registerTaskHandler(this);
    }

    /**
     * Only RemoteDeploy and RpsManagement tasks get a panel. A null return makes fillPanel skip
     * the task.
     */
    private BaseTaskProgressPanel getProgressPanel(Module m, Widget c) {
        switch (m) {
            case RemoteDeploy:
            case RpsManagement:
                return new BaseTaskProgressPanel(m,c);
            default:
                return null;
        }
    }

    @Override
    public void handleTask(CPMTaskEvent event) {
        List<Task> tasks = event.getTasks();
        // Cleared first, so a target missing from this event loses all its tasks. An empty or null
        // list still redraws, which hides the bound tab.
        targetTaskMap.clear();
        if (tasks == null || tasks.size() == 0) {
            updateProgressPanel();
            return;
        }
        
        for (Task task : tasks) {
        	List<Task> tasksInTarget = targetTaskMap.get(task.getTarget());
        	if (tasksInTarget == null) {
        		tasksInTarget = new ArrayList<Task>();
                targetTaskMap.put(task.getTarget(), tasksInTarget);
        	}
        	
        	tasksInTarget.add(task);
        }
        
        updateProgressPanel();
    }

    @Override
    public List<Module> getRegistrationInfo() {
        List<Module> ms = new ArrayList<Module>();
        ms.add(Module.RemoteDeploy);
        return ms;
    }

    /**
     * The reference is dropped after clearing and hiding, so later events no longer redraw this
     * tab.
     */
    public void disBindTaskTab() {
        if (container != null) {
            container.getContainer().clear();
            container.setVisible(false);
            container = null;
        }
    }

    public void bindTaskTab(NodeTaskListTab<?> container) {
        this.container = container;
        fillPanel();
    }

    private void updateProgressPanel() {
        if (container != null) {
            fillPanel();
        }
    }

    /**
     * Requires a bound container. Each call rebuilds every panel from targetTaskMap, and tasks
     * with a null module or still on the deleted list are skipped.
     */
    private void fillPanel() {

        container.getContainer().clear();
        List<Task> tasks = targetTaskMap.get(container.getBindedTarget());
        if (tasks != null) {
            for (Task task : tasks) {
                Module m = task.getModule();
                if (m != null && !isTaskContainedInDelList(task)) {
                    BaseTaskProgressPanel panel = getProgressPanel(m, container);
                    if (panel != null) {
                        panel.updateTaskInfo(task);
                        // give the task list the same background colour as the panels
                        container.getContainer().getElement().getStyle().setBackgroundColor("#FFCC00");

                        container.getContainer().add(panel);
                    }
                }
            }
            container.setVisible(true);
        } else
            container.setVisible(false);

        // Sweeps after every fill. Example: task X deleted (0), then a fill sees X (1, skipped),
        // the sweep resets it to 0, the next fill lacks X, and the sweep removes it. Deleted tasks
        // of other targets are never marked, so the first sweep drops them.
        delAllNoUsedCacheTask();
    }

    private boolean isTaskContainedInDelList(Task task) {
        boolean contains = false;
        // Marks the task as seen in this fill so the following sweep keeps it.
        if (deletedTasks.containsKey(task)) {
            contains = true;
            deletedTasks.put(task, 1);
        }
        return contains;
    }

    private void delAllNoUsedCacheTask() {
        for (Iterator<Task> it = deletedTasks.keySet().iterator(); it.hasNext();) {
            Task task = it.next();
            if (deletedTasks.get(task) == 0) {
                it.remove();
            } else
                deletedTasks.put(task, 0);
        }
    }

    /**
     * Failures are ignored and the panel stays. On success the task is put on the deleted list,
     * and the panel is removed only if it is still a child, since a refill in between may have
     * replaced it. The tab hides once no panels remain.
     */
    public void deleteTaskInDB(final Task task, final BaseTaskProgressPanel child) {

        TaskMonitorUIStub.getIntance().deleteTaskInDB(task, new BaseAsyncCallback<Void>() {
            @Override
            public void onFailure(Throwable caught) {
            }

            @Override
            public void onSuccess(Void result) {
                deletedTasks.put(task, 0);
                if (container != null && container.getContainer().getWidgetIndex(child) != -1) {
                    container.getContainer().remove(child);
                    if (container.getContainer().getWidgetCount() == 0)
                        container.setVisible(false);
                }
            }
        });
    }

}
