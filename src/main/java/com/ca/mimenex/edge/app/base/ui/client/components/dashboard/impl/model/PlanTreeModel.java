/*
 * Represents one plan as a node in the dashboard's group-by-plan tree, whose children are
 * TaskTreeModel nodes, one per job type the job-history service reports for that plan.
 * loadChildren builds those children fresh and hands them to the callback. refreshChildren fetches
 * again and reconciles the children already in the TreeStore by key: it adds new ones, removes
 * vanished ones and recurses into children that are expanded. Both methods write the plan UUID
 * into the filter they are given, so the caller's filter is changed by the call.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.model;

import com.ca.mimenex.edge.app.base.ui.client.common.cell.paging.PagingTreeSupport;
import com.ca.mimenex.edge.app.base.ui.client.common.checkboxtreegrid.CheckboxTreeGrid;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.ComponentNewDashboard;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.ComponentJobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter4Dashboard;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobTypeForGroupByPlan;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.tree.Tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PlanTreeModel extends DashboardTreeModel {
	/**
	 * Supplies the UUID that scopes every query and builds the key, and the name shown in the
	 * status column.
	 */
	private PolicyInfo plan;

	public PlanTreeModel(PagingTreeSupport<DashboardTreeModel> pagingTreeSupport, PolicyInfo plan) {
		// No parent model is passed, matching RootTreeModel, which adds plan nodes at the top
		// level of the store.
		super(null, pagingTreeSupport, false);
		this.plan = plan;
	}

	@Override
	protected Object renderJobStatus() {
		// A plan without a UUID shows the "not available" text instead of its name.
		return ComponentNewDashboard.MESSAGES.groupByPlanTitle(plan.getPolicyUuid() == null ? ComponentNewDashboard.UISTRINGS.na() : plan.getPolicyName());
	}

	@Override
	public String getKey() {
		// A missing UUID falls back to a fixed non-null key, so key lookups and map entries still
		// work. TaskTreeModel builds its keys from the same prefix, so plan UUID "abc" gives this
		// node "abc" and its tasks "abc-" plus the job type.
		return plan.getPolicyUuid() == null ? "PolicyUuid:null" : plan.getPolicyUuid();
	}

	@Override
	public void loadChildren(JobHistoryFilter4Dashboard filter, final AsyncCallback<List<DashboardTreeModel>> callback) {
		filter.setPlanUUID(plan.getPolicyUuid());
		ComponentJobHistory.SERVICE.getJobTypes(filter, new AsyncCallback<List<JobTypeForGroupByPlan>>() {
			public void onFailure(Throwable caught) {
				callback.onFailure(caught);
			}

			public void onSuccess(List<JobTypeForGroupByPlan> result) {
				List<DashboardTreeModel> jobTypes = new ArrayList<DashboardTreeModel>();
				// A null result is treated as no job types, and the callback still receives an
				// empty list.
				if (result != null) {
					for (JobTypeForGroupByPlan type : result) {
						jobTypes.add(new TaskTreeModel(PlanTreeModel.this, getPagingTreeSupport(), plan, type));
					}
				}
				callback.onSuccess(jobTypes);
			}
		});
	}

	@Override
	public void refreshChildren(final CheckboxTreeGrid<DashboardTreeModel> grid, final TreeStore<DashboardTreeModel> store, final JobHistoryFilter4Dashboard filter,
			final AsyncCallback<Void> callback) {
		filter.setPlanUUID(plan.getPolicyUuid());
		ComponentJobHistory.SERVICE.getJobTypes(filter, new AsyncCallback<List<JobTypeForGroupByPlan>>() {
			public void onFailure(Throwable caught) {
			}

			public void onSuccess(List<JobTypeForGroupByPlan> result) {
				DashboardTreeModel subTree = null;
				// Finds the store's own node with the same key instead of using this, so a node
				// that is not itself held by the store still updates the right subtree. If the
				// plan has already left the store, nothing changes.
				List<DashboardTreeModel> listAll = store.getAll();
				for (DashboardTreeModel model : listAll) {
					if (model instanceof PlanTreeModel && model.getKey() != null && model.getKey().equals(PlanTreeModel.this.getKey())) {
						subTree = model;
						break;
					}
				}
				if (subTree == null)
					return;
				// No job types left means the plan node loses all its children at once.
				if (result == null || result.isEmpty()) {
					store.removeChildren(subTree);
					return;
				}
				if (result != null) {
					List<DashboardTreeModel> jobTypes = new ArrayList<DashboardTreeModel>();
					for (JobTypeForGroupByPlan type : result) {
						TaskTreeModel taskModel = new TaskTreeModel(PlanTreeModel.this, getPagingTreeSupport(), plan, type);
						jobTypes.add(taskModel);
					}
					List<DashboardTreeModel> list = store.getChildren(subTree);
					Map<String, DashboardTreeModel> oldMap = new HashMap<String, DashboardTreeModel>();
					Map<String, DashboardTreeModel> newMap = new HashMap<String, DashboardTreeModel>();
					List<DashboardTreeModel> addList = new ArrayList<DashboardTreeModel>();
					List<DashboardTreeModel> removeList = new ArrayList<DashboardTreeModel>();
					for (DashboardTreeModel record : list) {
						oldMap.put(record.getKey(), record);
					}
					for (DashboardTreeModel record : jobTypes) {
						newMap.put(record.getKey(), record);
					}
					for (DashboardTreeModel newObj : jobTypes) {
						if (!oldMap.containsKey(newObj.getKey())) {
							addList.add(newObj);
						} else {
							DashboardTreeModel oldObj = oldMap.get(newObj.getKey());
							// Only children that are expanded and not leaves are refreshed, and
							// they get the same callback. Collapsed task nodes keep their contents
							// until they are next loaded.
							if (!oldObj.isLeaf() && grid.getModelJoint(oldObj) == Tree.Joint.EXPANDED) {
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
					// Additions are already in the store, so the child count includes them. For
					// example, with 2 old tasks both gone and 1 added, 2 < 3, so the two are
					// removed one by one. With no additions, 2 >= 2 clears all children in one
					// call.
					if (removeList.size() >= store.getChildCount(subTree)) {
						store.removeChildren(subTree);
					} else {
						for (DashboardTreeModel obj : removeList) {
							store.remove(obj);
						}
					}
				}
			}
		});
	}
}
