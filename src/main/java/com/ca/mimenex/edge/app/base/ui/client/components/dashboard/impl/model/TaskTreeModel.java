/*
 * Represents one job type within a plan, and its children are one page of job histories sorted by
 * UTC start time, newest first. When the total exceeds the page size, a top and a bottom paging
 * node frame that page. A PagingHost holds the offset, page size, returned count and total. Both
 * loadChildren and refreshChildren request the page at the host's current offset and then store
 * the server's figures back into the host, so the paging nodes and later refreshes stay on the
 * same page. Each request writes the plan UUID, job type and a new paging config into the caller's
 * filter.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.model;

import com.ca.arcflash.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.paging.PagingHost;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.paging.PagingTreeSupport;
import com.ca.mimenex.edge.app.base.ui.client.common.checkboxtreegrid.CheckboxTreeGrid;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.ComponentJobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.DashboardSortCol;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter4Dashboard;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobTypeForGroupByPlan;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.TreeStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TaskTreeModel extends DashboardTreeModel {
	private PolicyInfo plan;
	private JobTypeForGroupByPlan task;
	/**
	 * Created in the constructor with a page size of 50, and shared with the paging nodes this
	 * class creates.
	 */
	private PagingHost pagingHost;

	public TaskTreeModel(DashboardTreeModel parent, PagingTreeSupport<DashboardTreeModel> pagingTreeSupport, PolicyInfo plan, JobTypeForGroupByPlan task) {
		super(parent, pagingTreeSupport, false);
		pagingHost = PagingHost.create(this, 50, this);
		this.plan = plan;
		this.task = task;
	}

	@Override
	protected Object renderJobStatus() {
		// The row shows the job type as text, without the job method.
		return Utils.jobType2StringWithoutJobMethod(task.getJobType());
	}

	@Override
	public String getKey() {
		// Combines the plan key with the job type, so equal job types under different plans get
		// distinct keys. For a plan without a UUID the key is "PolicyUuid:null-" followed by the
		// job type.
		return (plan.getPolicyUuid() == null ? "PolicyUuid:null" : plan.getPolicyUuid()) + "-" + task.getJobType();
	}

	@Override
	public void loadChildren(JobHistoryFilter4Dashboard filter, final AsyncCallback<List<DashboardTreeModel>> callback) {
		filter.setPlanUUID(plan.getPolicyUuid());
		filter.setJobType(task.getJobType());

		JobHistoryPagingConfig pagingConfig = new JobHistoryPagingConfig();
		// Requesting from the host's offset means a reload stays on the page the user last moved
		// to, rather than going back to the first page.
		pagingConfig.setStartIndex(pagingHost.getOffset());
		pagingConfig.setCount(pagingHost.getPageSize());
		pagingConfig.setOrderType(EdgeSortOrder.DESC);
		pagingConfig.setSortCol(DashboardSortCol.jobUTCStartTime);
		filter.setPagingConfig(pagingConfig);

		ComponentJobHistory.SERVICE.getJobHistories(filter, new AsyncCallback<JobHistoryPagingResult>() {
			public void onFailure(Throwable caught) {
				callback.onFailure(caught);
			}

			public void onSuccess(JobHistoryPagingResult result) {
				// The host takes the start index the server returned, which may differ from the
				// one requested.
				pagingHost.setOffset(result.getStartIndex());
				// The count is the number of rows actually returned, and zero when there is no
				// data.
				pagingHost.setCount(result.getData() == null ? 0 : result.getData().size());
				pagingHost.setTotalCount(result.getTotalCount());

				List<DashboardTreeModel> jobHistories = new ArrayList<DashboardTreeModel>();
				// When data is null the children list is empty, but the host has already recorded
				// the total.
				if (result.getData() != null) {
					// Paging nodes appear only when there is more than one page. With 120 results
					// and a page size of 50, the children are a top paging node, 50 job rows and a
					// bottom paging node, 52 in all. With exactly 50 results, there are only the
					// 50 rows.
					if (result.getTotalCount() > pagingHost.getPageSize()) {
						jobHistories.add(PagingTreeModel.createTopPagingTreeModel(TaskTreeModel.this, getPagingTreeSupport(), pagingHost));
					}

					for (JobHistory jobHistory : result.getData()) {
						DashBoardJobHistory dashboardHistory = new DashBoardJobHistory(jobHistory);
						jobHistories.add(new JobTreeModel(TaskTreeModel.this, dashboardHistory));
					}

					if (result.getTotalCount() > pagingHost.getPageSize()) {
						jobHistories.add(PagingTreeModel.createBottomPagingTreeModel(TaskTreeModel.this, getPagingTreeSupport(), pagingHost));
					}
				}
				callback.onSuccess(jobHistories);
			}
		});
	}

	@Override
	public void refreshChildren(final CheckboxTreeGrid<DashboardTreeModel> grid, final TreeStore<DashboardTreeModel> store, final JobHistoryFilter4Dashboard filter,
			final AsyncCallback<Void> callback) {
		filter.setPlanUUID(plan.getPolicyUuid());
		filter.setJobType(task.getJobType());

		JobHistoryPagingConfig pagingConfig = new JobHistoryPagingConfig();
		pagingConfig.setStartIndex(pagingHost.getOffset());
		pagingConfig.setCount(pagingHost.getPageSize());
		pagingConfig.setOrderType(EdgeSortOrder.DESC);
		pagingConfig.setSortCol(DashboardSortCol.jobUTCStartTime);
		filter.setPagingConfig(pagingConfig);

		ComponentJobHistory.SERVICE.getJobHistories(filter, new AsyncCallback<JobHistoryPagingResult>() {
			public void onFailure(Throwable caught) {
			}

			public void onSuccess(JobHistoryPagingResult result) {
				DashboardTreeModel subTree = null;
				List<DashboardTreeModel> listAll = store.getAll();
				for (DashboardTreeModel model : listAll) {
					// Matches by key to find the store's node for this task. getKey here always
					// returns a non-null string, so equals is safe to call.
					if (model instanceof TaskTreeModel && model.getKey().equals(TaskTreeModel.this.getKey())) {
						subTree = model;
						break;
					}
				}
				if (subTree == null)
					return;
				// The host is updated only after the node has been found in the store.
				pagingHost.setOffset(result.getStartIndex());
				pagingHost.setCount(result.getData() == null ? 0 : result.getData().size());
				pagingHost.setTotalCount(result.getTotalCount());

				// An empty page clears the task's children in one call.
				if (result.getData() == null || result.getData().isEmpty()) {
					store.removeChildren(subTree);
					return;
				}
				if (result.getData() != null) {
					List<DashboardTreeModel> jobHistories = new ArrayList<DashboardTreeModel>();
					if (result.getTotalCount() > pagingHost.getPageSize()) {
						jobHistories.add(PagingTreeModel.createTopPagingTreeModel(TaskTreeModel.this, getPagingTreeSupport(), pagingHost));
					}
					for (JobHistory jobHistory : result.getData()) {
						DashBoardJobHistory dashboardHistory = new DashBoardJobHistory(jobHistory);
						JobTreeModel jobModel = new JobTreeModel(TaskTreeModel.this, dashboardHistory);
						jobHistories.add(jobModel);
					}
					if (result.getTotalCount() > pagingHost.getPageSize()) {
						jobHistories.add(PagingTreeModel.createBottomPagingTreeModel(TaskTreeModel.this, getPagingTreeSupport(), pagingHost));
					}
					List<DashboardTreeModel> list = store.getChildren(subTree);
					Map<String, DashboardTreeModel> oldMap = new HashMap<String, DashboardTreeModel>();
					Map<String, DashboardTreeModel> newMap = new HashMap<String, DashboardTreeModel>();
					List<DashboardTreeModel> addList = new ArrayList<DashboardTreeModel>();
					List<DashboardTreeModel> removeList = new ArrayList<DashboardTreeModel>();
					for (DashboardTreeModel record : list) {
						oldMap.put(record.getKey(), record);
					}
					for (DashboardTreeModel record : jobHistories) {
						newMap.put(record.getKey(), record);
					}
					for (DashboardTreeModel newObj : jobHistories) {
						if (!oldMap.containsKey(newObj.getKey())) {
							addList.add(newObj);
						} else {
							DashboardTreeModel oldObj = oldMap.get(newObj.getKey());
							// Every existing job row that is still present is refreshed, with no
							// expansion check as there is at the plan level. Existing paging nodes
							// are kept as they are.
							if (oldObj instanceof JobTreeModel) {
								oldObj.refreshChildren(grid, store, filter, callback);
							}
						}
					}
					for (Object key : oldMap.keySet()) {
						if (!newMap.containsKey(key)) {
							removeList.add(oldMap.get(key));
						}
					}

					for (DashboardTreeModel obj : addList) {
						store.add(subTree, obj);
					}

					// The same rule applies as at the plan level. With 3 old rows all gone and 2
					// added, the child count is 5 and 3 < 5, so the rows are removed one by one.
					// With 3 gone and none added, 3 >= 3 clears them in one call.
					if (removeList.size() >= store.getChildCount(subTree)) {
						store.removeChildren(subTree);
					} else {
						for (DashboardTreeModel obj : removeList) {
							store.remove(obj);
						}
					}
				}
				// This line is reached only after a full reconcile. The early returns above, taken
				// when the node is missing or the page is empty, do not signal the callback.
				callback.onSuccess(null);
			}
		});
	}
}
