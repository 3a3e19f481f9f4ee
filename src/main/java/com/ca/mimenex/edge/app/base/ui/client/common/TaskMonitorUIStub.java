/*
 * A single shared instance polls the node service for the task list. The first request goes out 5
 * seconds after init, and the one-shot timer is rescheduled after each reply, success or failure,
 * so requests never overlap. Each result is sent to every registered TaskHandler as a CPMTaskEvent
 * whose list holds only tasks from that handler's modules. Registration takes effect at once;
 * unregistration waits for a deferred command. Task deletion is passed through to the node
 * service.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.Task;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.user.client.Timer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**  
 * Periodically get the Task list of CPM from node service.
 */
public class TaskMonitorUIStub {
    
    private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();

    /**
     * Mirrors the handlers added to handleManager; the fireEvent override walks this list to build
     * each handler's own task list.
     */
    private List<TaskHandler> registereds = new ArrayList<TaskHandler>();

    /**
     * Only CPMTaskEvent is handled here; any other event is dropped without reaching super. Every
     * handler is detached first, then each one is attached alone, fired and detached again, and
     * finally all are reattached. This lets one shared event object carry a different filtered
     * list to each handler.
     */
    private HandlerManager handleManager = new HandlerManager(this) {
        @Override
        public void fireEvent(GwtEvent<?> event) {
            if (event instanceof CPMTaskEvent) {
                for (TaskHandler handler : registereds) {
                    removeHandler(CPMTaskEvent.type, handler);
                }
                Iterator<TaskHandler> iterator = registereds.iterator();
                while(iterator.hasNext()) {
                    TaskHandler handler = iterator.next();
                    List<Module> ms = handler.getRegistrationInfo();
                    List<Task> localTasks = new ArrayList<Task>();
                    // A null module list means the handler receives every task.
                    if (ms != null) {
                        for (Task t : allTasks) {
                            if (ms.contains(t.getModule())) {
                                localTasks.add(t);
                            }
                        }
                    } else {
                        localTasks.addAll(allTasks);
                    }
                    ((CPMTaskEvent)event).tasks = localTasks;
                    if (localTasks.size() >= 0) {
                        addHandler(CPMTaskEvent.type, handler);
                        super.fireEvent(event);
                        removeHandler(CPMTaskEvent.type, handler);
                    } 
                }
                for (TaskHandler handler : registereds) {
                    addHandler(CPMTaskEvent.type, handler);
                }
            }
        }
    };
        
    private static final int front_refreshInterval = 5000;
    
    private static TaskMonitorUIStub instance = new TaskMonitorUIStub();
    
    public static TaskMonitorUIStub getIntance() {
        return instance;
    }

    private Timer refreshTimer = new Timer() {
        @Override
        public void run() {
            refreshData();
        }
    };

    private List<Task> allTasks;
    
    public void init() {
        // Must be called to start polling; until then registered handlers receive nothing.
        refreshTimer.schedule(front_refreshInterval);
    }
    
    public void registerTaskHandler(TaskHandler handler) {
        handleManager.addHandler(CPMTaskEvent.type, handler);
        registereds.add(handler);
    }
    
    public void unRegisterTaskHandler(final TaskHandler handler) {
        // Removal is deferred because handlers call this from inside handleTask, while fireEvent
        // is iterating registereds. Removing from the ArrayList during that iteration would throw
        // ConcurrentModificationException.
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
            @Override
            public void execute() {
                Iterator<TaskHandler> iterator = registereds.iterator();
                while(iterator.hasNext()) {
                    // Every equal entry is removed, so a handler registered twice is fully
                    // removed.
                    if (handler.equals(iterator.next())) {
                        iterator.remove();
                        handleManager.removeHandler(CPMTaskEvent.type, handler);
                    }
                }
            }
        });
    }

    
    private void refreshData() {
        NodeManager.getInstance().getNodeService().getTaskList(new BaseAsyncCallback<List<Task>>() {

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                refreshTimer.schedule(front_refreshInterval);
            }

            @Override
            public void onSuccess(List<Task> result) {
                allTasks = result;
                // A null result skips dispatch, but polling continues.
                if (allTasks != null) {
                    CPMTaskEvent event = new CPMTaskEvent();
                    handleManager.fireEvent(event);
                } 
                refreshTimer.schedule(front_refreshInterval);
            }

        });
    }
    
    /**
     * With a null outer callback, the BaseAsyncCallback defaults handle the outcome.
     */
    public void deleteTaskInDB(Task deleteTask, final BaseAsyncCallback<Void> outtercallBack) {
        nodeService.deleteTask(deleteTask.getId(), new BaseAsyncCallback<Void>() {

            @Override
            public void onFailure(Throwable caught) {
                if (outtercallBack != null) {
                    outtercallBack.onFailure(caught);
                } else {
                    super.onFailure(caught); 
                }
            }

            @Override
            public void onSuccess(Void result) {
                if (outtercallBack != null) {
                    outtercallBack.onSuccess(result);
                } else {
                    super.onSuccess(result);     
                }
            }
        });
    }

    /**
     * The handler manager sets tasks per handler just before each dispatch.
     */
    public static class CPMTaskEvent extends GwtEvent<TaskHandler> {
        
        public static Type<TaskHandler> type = new Type<TaskHandler>();
        private List<Task> tasks;
        public List<Task> getTasks() {
            return tasks;
        }
        
        @Override
        public Type<TaskHandler> getAssociatedType() {
            return type;
        }
        
        @Override
        protected void dispatch(TaskHandler handler) {
            handler.handleTask(this);
        }
        
    }
    
    /**
     * getRegistrationInfo is read on every dispatch, so its modules filter that handler's tasks
     * each time.
     */
    public interface TaskHandler extends EventHandler {
        void handleTask(CPMTaskEvent event);
        List<Module> getRegistrationInfo();

    }
}
