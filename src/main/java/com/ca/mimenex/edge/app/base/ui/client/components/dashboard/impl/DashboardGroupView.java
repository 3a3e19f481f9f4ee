/*
 * Shows dashboard job history as a lazily loaded checkbox tree grid and turns row clicks and check
 * changes into selection events on DashboardManager. The tree loader asks a parent model
 * (rootTreeModel when no parent is given) to load its children, using a filter built from the
 * current DashboardGroupItem, and loadPageData reloads one node's children in place. The checked
 * job rows are mirrored in lastJobHistorys, which the check, clear, remove and update handlers
 * keep in step with the grid. While the in-progress filter is set, a one-shot timer registered
 * with TimerManager refreshes the root's children and reschedules itself after each refresh.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.PreferenceManager;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.paging.PagingTreeSupport;
import com.ca.mimenex.edge.app.base.ui.client.common.checkboxtreegrid.CheckboxTreeGrid;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.ComponentNewDashboard;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.model.DashBoardJobHistory;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.model.DashboardTreeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.model.JobTreeModel;
import com.ca.mimenex.edge.app.base.ui.client.main.TimerManager;
import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.DashboardFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.DashboardGroupItem;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter4Dashboard;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.data.shared.event.StoreClearEvent;
import com.sencha.gxt.data.shared.event.StoreRemoveEvent;
import com.sencha.gxt.data.shared.event.StoreUpdateEvent;
import com.sencha.gxt.data.shared.loader.ChildTreeStoreBinding;
import com.sencha.gxt.data.shared.loader.TreeLoader;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.event.CellClickEvent;
import com.sencha.gxt.widget.core.client.event.CheckChangedEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DashboardGroupView extends BorderLayoutContainer implements PagingTreeSupport.IPagingTree<DashboardTreeModel>
{
   private static final UIConstants UISTRINGS = ComponentNewDashboard.UISTRINGS;
   /**
    * Position of the progress column in the order createColumns builds (status, node, recovery
    * point, progress); setDashboardGroupItem shows it only for the in-progress filter.
    */
   private static final int PROGRESS_COLUMN_INDEX = 3;
   /**
    * Delay in milliseconds before each poll, and before retrying a poll that found a load still
    * running.
    */
   public static final int PROGRESS_REFRESH_TIME = 5000;

   private CheckboxTreeGrid<DashboardTreeModel> grid;
   /**
    * Job rows checked at the last detected change; the same list is cleared and refilled in place,
    * and it holds only JobTreeModel entries, which the remove handler relies on when it casts
    * them.
    */
   private List<DashboardTreeModel> lastJobHistorys = new ArrayList<>();

   /**
    * Filter settings used by every load and refresh; the default instance applies until
    * setDashboardGroupItem replaces it.
    */
   private DashboardGroupItem item = new DashboardGroupItem();

   /**
    * Implicit top of the tree: the proxy uses it for loads with no parent, and the refresh timer
    * refreshes its children.
    */
   private DashboardTreeModel rootTreeModel = DashboardTreeModel.createRootTreeModel(this);
   private Timer refreshTimer;

   /**
    * True while a proxy load waits for its reply; the timer postpones refreshing during that time.
    */
   private boolean loading;
   /**
    * Node whose children loadPageData reloads; the proxy's success callback clears its old
    * children, expands it and resets this to null.
    */
   private DashboardTreeModel currentNodeModel = null;

   public DashboardGroupView()
   {
      List<ColumnConfig<DashboardTreeModel, ?>> columns = createColumns();
      ColumnModel<DashboardTreeModel> cm = new ColumnModel<DashboardTreeModel>(columns);

      // Store keys come from toString, so the tree store tells rows apart only by that string.
      class KeyProvider implements ModelKeyProvider<DashboardTreeModel>
      {
         @Override
         public String getKey(DashboardTreeModel item)
         {
            return item.toString();
         }
      }

      grid = new CheckboxTreeGrid<DashboardTreeModel>(new TreeStore<DashboardTreeModel>(new KeyProvider()), cm,
         columns.get(0));
      PreferenceManager.getInstance().loadAndMonitor(PreferenceManager.Component.Dashboard, PreferenceManager.Module.JobTreeGrid,
         cm);

      grid.ensureDebugId("a04f0156-2f25-487e-b3da-3adabc480bc9");
      grid.setBorders(false);
      grid.setCaching(false);
      // The loader must be set before the binding is added, since the binding listens to this
      // loader and places each loaded list in the store under the node that was loaded.
      grid.setTreeLoader(createTreeLoader());
      grid.getTreeLoader().addLoadHandler(new ChildTreeStoreBinding<DashboardTreeModel>(grid.getTreeStore()));

      grid.getView().setTrackMouseOver(false);
      grid.getView().setColumnLines(true);
      // The last column (progress) takes the remaining width, never less than 300 pixels.
      grid.getView().setAutoExpandColumn(cm.getColumn(cm.getColumnCount(false) - 1));
      grid.getView().setAutoExpandMax(Integer.MAX_VALUE);
      grid.getView().setAutoExpandMin(300);
      grid.getView().setEmptyText(ComponentNewDashboard.UISTRINGS.noJobHistory());
      grid.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
      // With single selection, a job row publishes its job history; a group row or an empty
      // selection publishes null.
      grid.addCellClickHandler(new CellClickEvent.CellClickHandler()
      {
         public void onCellClick(CellClickEvent event)
         {
            List<DashboardTreeModel> selectedItems = grid.getSelectionModel().getSelectedItems();
            if (selectedItems != null && selectedItems.size() != 0)
            {
               if (selectedItems.get(0) instanceof JobTreeModel)
               {
                  JobHistory jh = ((JobTreeModel) selectedItems.get(0)).getJobHistory();
                  JobHistory history = null;
                  // A DashBoardJobHistory wraps another history, and listeners receive the inner
                  // one.
                  if (jh instanceof DashBoardJobHistory)
                  {
                     history = ((DashBoardJobHistory) jh).getJobHistory();
                  }
                  else
                  {
                     history = jh;
                  }
                  DashboardManager.getInstance().fireDashboardSelectionChangedEvent(history);
               }
               else
               {
                  DashboardManager.getInstance().fireDashboardSelectionChangedEvent(null);
               }
            }
            else
            {
               DashboardManager.getInstance().fireDashboardSelectionChangedEvent(null);
            }
         }
      });

      // Every check change goes through onMulTreeCheckedChanged, which fires events only when the
      // set of checked job rows really differs.
      grid.addCheckChangedHandler(new CheckChangedEvent.CheckChangedHandler<DashboardTreeModel>()
      {
         @Override
         public void onCheckChanged(CheckChangedEvent<DashboardTreeModel> event)
         {
            List<DashboardTreeModel> selectedItems = grid.getCheckedSelection();
            onMulTreeCheckedChanged(selectedItems);
         }
      });

      // Clearing the store drops the remembered checks and publishes both an empty multi selection
      // and an empty single selection.
      grid.getStore().addStoreClearHandler(new StoreClearEvent.StoreClearHandler<DashboardTreeModel>()
      {
         @Override
         public void onClear(StoreClearEvent<DashboardTreeModel> event)
         {
            lastJobHistorys.clear();
            DashboardManager.getInstance().fireDashboardMulSelectionEvent(null);
            DashboardManager.getInstance().fireDashboardSelectionChangedEvent(null);
         }
      });

      grid.getStore().addStoreRemoveHandler(new StoreRemoveEvent.StoreRemoveHandler<DashboardTreeModel>()
      {
         @Override
         public void onRemove(StoreRemoveEvent<DashboardTreeModel> event)
         {
            DashboardTreeModel item = event.getItem();
            // Group rows are never in lastJobHistorys, so removing one only clears the published
            // selection when nothing is left checked.
            if (!(item instanceof JobTreeModel))
            {
               if (grid.getCheckedSelection() == null || grid.getCheckedSelection().isEmpty())
               {
                  DashboardManager.getInstance().fireDashboardMulSelectionEvent(null);
                  DashboardManager.getInstance().fireDashboardSelectionChangedEvent(null);
               }
               return;
            }
            boolean find = false;
            JobTreeModel removeModel = (JobTreeModel) item;
            int index = 0;
            // The loop breaks right after removing, so iteration never continues over the modified
            // list; index ends as the removed row's former position.
            for (DashboardTreeModel job : lastJobHistorys)
            {
               JobTreeModel model = (JobTreeModel) job;
               if (model.getKey().equals(removeModel.getKey()))
               {
                  lastJobHistorys.remove(job);
                  find = true;
                  break;
               }
               ++index;
            }
            if (find)
            {
               if (lastJobHistorys != null && lastJobHistorys.size() > 0)
               {
                  // Position 0 is the job that onMulTreeCheckedChanged published as the single
                  // selection, so removing it resets that selection before the remaining rows are
                  // sent again as the multi selection.
                  if (index == 0)
                  {
                     DashboardManager.getInstance().fireDashboardSelectionChangedEvent(null);
                  }
                  JobHistory[] jobs = new JobHistory[lastJobHistorys.size()];
                  for (int i = 0; i < lastJobHistorys.size(); i++)
                  {
                     jobs[i] = ((JobTreeModel) lastJobHistorys.get(i)).getJobHistory();
                  }
                  DashboardManager.getInstance().fireDashboardMulSelectionEvent(jobs);
               }
               else
               {
                  DashboardManager.getInstance().fireDashboardMulSelectionEvent(null);
                  DashboardManager.getInstance().fireDashboardSelectionChangedEvent(null);
               }
            }
         }
      });

      // After each store update, a deferred command re-checks every remembered row, so the marks
      // are applied once the current event handling has finished.
      grid.getStore().addStoreUpdateHandler(new StoreUpdateEvent.StoreUpdateHandler<DashboardTreeModel>()
      {
         public void onUpdate(StoreUpdateEvent<DashboardTreeModel> event)
         {
            Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand()
            {
               public void execute()
               {
                  for (DashboardTreeModel info : lastJobHistorys)
                  {
                     grid.setChecked(info);
                  }
               }
            });
         }
      });
      setCenterWidget(grid);
      createRefreshTimer();
   }

   public TreeStore<DashboardTreeModel> getTreeStore()
   {
      return grid.getTreeStore();
   }

   @Override
   public void loadPageData(DashboardTreeModel model)
   {
      grid.getTreeLoader().loadChildren(model);
      currentNodeModel = model;
   }

   private TreeLoader<DashboardTreeModel> createTreeLoader()
   {
      RpcProxy<DashboardTreeModel, List<DashboardTreeModel>> proxy = new RpcProxy<DashboardTreeModel, List<DashboardTreeModel>>()
      {
         @Override
         public void load(DashboardTreeModel loadConfig, final AsyncCallback<List<DashboardTreeModel>> callback)
         {
            // A null load config is a top-level load, as sent by refresh(), and is served from
            // rootTreeModel.
            final DashboardTreeModel parent = loadConfig == null ? rootTreeModel : loadConfig;
            // Leaf nodes return without calling the callback, so no result is delivered for them;
            // hasChildren below also reports leaves as childless.
            if (parent.isLeaf())
            {
               return;
            }
            // The filter is read from item when the request starts, so a later
            // setDashboardGroupItem affects only later loads.
            loading = true;
            JobHistoryFilter4Dashboard filter = new JobHistoryFilter4Dashboard();
            filter.setJobStatusGroup(item.getFilterType());
            filter.setJobTimeFilter(item.getFilter());
            parent.loadChildren(filter, new BaseAsyncCallback<List<DashboardTreeModel>>()
            {
               @Override
               public void onFailure(Throwable caught)
               {
                  // Clearing the flag on failure lets the refresh timer run again; the loader's
                  // callback is not told of the failure.
                  loading = false;
                  DashboardGroupPanel.getInstance().unmask();
               }

               @Override
               public void onSuccess(List<DashboardTreeModel> result)
               {
                  loading = false;
                  // Old children of a reloaded node are removed before the new list is handed to
                  // the loader, so paging replaces that node's rows instead of adding to them.
                  if (currentNodeModel != null)
                  {
                     grid.getTreeStore().removeChildren(currentNodeModel);
                  }
                  callback.onSuccess(result);
                  if (currentNodeModel != null)
                  {
                     grid.setExpanded(currentNodeModel, true);
                     currentNodeModel = null;
                  }
                  DashboardGroupPanel.getInstance().unmask();
               }
            });
         }
      };
      return new TreeLoader<DashboardTreeModel>(proxy)
      {
         @Override
         public boolean hasChildren(DashboardTreeModel parent)
         {
            return !parent.isLeaf();
         }
      };
   }

   private void createRefreshTimer()
   {
      refreshTimer = new Timer()
      {
         @Override
         public void run()
         {
            if (loading)
            {
               schedule(PROGRESS_REFRESH_TIME);
               return;
            }
            refreshJobHistory();
         }
      };
      TimerManager.getInstance().setDashboardGroupRefreshTimer(refreshTimer);
   }

   public void removeTimer()
   {
      refreshTimer = TimerManager.getInstance().getDashboardGroupRefreshTimer();
      if (refreshTimer != null)
         refreshTimer.cancel();
   }

   public void startTimer()
   {
      if (item.getFilterType() == DashboardFilterType.JobsInProgress)
      {
         refreshTimer = TimerManager.getInstance().getDashboardGroupRefreshTimer();
         if (refreshTimer != null)
            refreshTimer.schedule(PROGRESS_REFRESH_TIME);
      }
   }

   private void refreshJobHistory()
   {
      JobHistoryFilter4Dashboard filter = new JobHistoryFilter4Dashboard();
      filter.setJobStatusGroup(item.getFilterType());
      filter.setJobTimeFilter(item.getFilter());
      // While the in-progress filter is active, the timer is rescheduled whether the refresh
      // succeeds or fails. This keeps it as a one-shot chain, so a failed refresh does not stop
      // polling.
      rootTreeModel.refreshChildren(grid, grid.getTreeStore(), filter, new AsyncCallback<Void>()
      {
         @Override
         public void onFailure(Throwable caught)
         {
            startTimer();
         }

         @Override
         public void onSuccess(Void result)
         {
            startTimer();
         }
      });
   }

   private List<ColumnConfig<DashboardTreeModel, ?>> createColumns()
   {
      List<ColumnConfig<DashboardTreeModel, ?>> columns = new ArrayList<ColumnConfig<DashboardTreeModel, ?>>();
      columns.add(Gxt3Factory.createColumnConfig("jobStatus", UISTRINGS.status(), 300, DashboardTreeModel.createJobStatusCell()));
      columns.add(Gxt3Factory.createColumnConfig("name", UISTRINGS.node(), 300, DashboardTreeModel.createNodeNameCell()));
      columns.add(Gxt3Factory.createColumnConfig("jobTime", UISTRINGS.recoveryPoint(), 300, DashboardTreeModel.createJobTimeCell()));
      columns.add(Gxt3Factory.createColumnConfig("progress", UISTRINGS.progress(), 450, new JobMonitorTreeGridCell()));

      for (ColumnConfig<DashboardTreeModel, ?> column : columns)
      {
         column.setMenuDisabled(true);
      }
      return columns;
   }

   public void setDashboardGroupItem(DashboardGroupItem item)
   {
      this.item = item;
      String emptyText;
      switch (item.getFilterType())
      {
         case JobsInProgress:
            emptyText = UISTRINGS.noJobRunning();
            break;
         case JobsCompleted:
            emptyText = UISTRINGS.emptyTextNoCompletedJobs();
            break;
         case JobsFailed:
            emptyText = UISTRINGS.emptyTextNoFailedJobs();
            break;
         case JobsCanceled:
            emptyText = UISTRINGS.emptyTextNoCanceledJobs();
            break;
         default:
            emptyText = UISTRINGS.noJobHistory();
      }
      grid.getView().setEmptyText(emptyText);
      if (item.getFilterType() == DashboardFilterType.JobsInProgress)
      {
         grid.getColumnModel().getColumn(PROGRESS_COLUMN_INDEX).setHidden(false);
         grid.getView().getHeader().refresh();
         startTimer();
      }
      else
      {
         grid.getColumnModel().getColumn(PROGRESS_COLUMN_INDEX).setHidden(true);
         grid.getView().getHeader().refresh();
         removeTimer();
      }
   }

   public void refresh()
   {
      grid.getTreeLoader().load();
   }

   private void onMulTreeCheckedChanged(List<DashboardTreeModel> selectedItems)
   {
      boolean needFresh = false;
      List<DashboardTreeModel> list = new ArrayList<DashboardTreeModel>();
      for (DashboardTreeModel model : selectedItems)
      {
         if (model instanceof JobTreeModel)
         {
            list.add(model);
         }
      }
      findDifference: if (list == null && lastJobHistorys == null)
      {
         needFresh = false;
      }
      else if (list == null && lastJobHistorys != null || list != null && lastJobHistorys == null)
      {
         needFresh = true;
      }
      else if (list.size() == lastJobHistorys.size())
      {
         // Example: old {A, B} and new {B, A} match in size and every old key is found, so
         // needFresh stays false; old {A, B} and new {A, C} miss B, and the labeled break leaves
         // the if chain with needFresh true.
         Map<String, String> jobMap = new HashMap<String, String>();
         for (DashboardTreeModel job : list)
         {
            jobMap.put(job.getKey(), "");
         }
         for (DashboardTreeModel job : lastJobHistorys)
         {
            if (!jobMap.containsKey(job.getKey()))
            {
               needFresh = true;
               break findDifference;
            }
         }
      }
      else
      {
         needFresh = true;
      }
      if (needFresh)
      {
         // The list is refilled in place because the store handlers hold on to this same instance.
         lastJobHistorys.clear();
         lastJobHistorys.addAll(list);
         // Nothing checked at all: both the multi selection and the single selection are reset.
         if (selectedItems == null || selectedItems.size() == 0)
         {
            DashboardManager.getInstance().fireDashboardMulSelectionEvent(null);
            DashboardManager.getInstance().fireDashboardSelectionChangedEvent(null);
            return;
         }
         // Rebuilt from selectedItems in the same order as list, unwrapping DashBoardJobHistory so
         // listeners get the inner history.
         ArrayList<JobHistory> jobList = new ArrayList<JobHistory>();
         for (DashboardTreeModel model : selectedItems)
         {
            if (model instanceof JobTreeModel)
            {
               JobHistory jobHistory = ((JobTreeModel) model).getJobHistory();
               if (jobHistory instanceof DashBoardJobHistory)
               {
                  jobList.add(((DashBoardJobHistory) jobHistory).getJobHistory());
               }
               else
               {
                  jobList.add(jobHistory);
               }
            }
         }
         // Only group rows were checked, so no job is published.
         if (jobList == null || jobList.size() == 0)
         {
            DashboardManager.getInstance().fireDashboardMulSelectionEvent(null);
            DashboardManager.getInstance().fireDashboardSelectionChangedEvent(null);
            return;
         }
         JobHistory[] jobs = new JobHistory[jobList.size()];
         for (int i = 0; i < jobList.size(); i++)
         {
            jobs[i] = jobList.get(i);
         }
         DashboardManager.getInstance().fireDashboardMulSelectionEvent(jobs);
         // The first checked job becomes the single selection, which matches position 0 of
         // lastJobHistorys used by the remove handler.
         DashboardManager.getInstance().fireDashboardSelectionChangedEvent(jobs[0]);
      }
   }
}
