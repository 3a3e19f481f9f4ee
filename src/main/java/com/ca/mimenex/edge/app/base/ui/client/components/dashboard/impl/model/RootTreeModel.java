/*
 * Acts as the root of the group-by-plan dashboard tree, and its children are one PlanTreeModel per
 * plan the job-history service returns. The constructor configures the paging support with the
 * paging tree and a new PagingCell. That same support object is passed to every plan node and from
 * there to task nodes, so all levels share it. loadChildren returns fresh plan nodes.
 * refreshChildren reconciles the top-level plan nodes already in the TreeStore and recurses into
 * expanded plans.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.model;

import com.ca.mimenex.edge.app.base.ui.client.common.cell.paging.PagingCell;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.paging.PagingTreeSupport;
import com.ca.mimenex.edge.app.base.ui.client.common.checkboxtreegrid.CheckboxTreeGrid;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.ComponentJobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter4Dashboard;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.tree.Tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RootTreeModel extends DashboardTreeModel {
	public RootTreeModel(PagingTreeSupport.IPagingTree<DashboardTreeModel> pagingTree) {
		// There is no parent model. The paging support configured below is the one later shared
		// with plan and task nodes.
		super(null, null, false);
		getPagingTreeSupport().setPagingTree(pagingTree);
		getPagingTreeSupport().setPagingCell(new PagingCell());
	}

	@Override
	protected Object renderJobStatus() {
		return "";
	}

	@Override
	public String getKey() {
		// A constant key, because there is only a single root.
		return "root";
	}

	@Override
	public void loadChildren(JobHistoryFilter4Dashboard filter, final AsyncCallback<List<DashboardTreeModel>> callback) {
		ComponentJobHistory.SERVICE.getPlans(filter, new AsyncCallback<List<PolicyInfo>>() {
			public void onFailure(Throwable caught) {
				callback.onFailure(caught);
			}

			public void onSuccess(List<PolicyInfo> result) {
				List<DashboardTreeModel> plans = new ArrayList<DashboardTreeModel>();
				if (result != null) {
					for (PolicyInfo info : result) {
						// Plan nodes get the root's paging support and no parent, so they sit at
						// the top level of the store.
						plans.add(new PlanTreeModel(getPagingTreeSupport(), info));
					}
				}
				callback.onSuccess(plans);
			}
		});
	}

	@Override
	public void refreshChildren(final CheckboxTreeGrid<DashboardTreeModel> grid, final TreeStore<DashboardTreeModel> store, final JobHistoryFilter4Dashboard filter,
			final AsyncCallback<Void> callback) {
		ComponentJobHistory.SERVICE.getPlans(filter, new AsyncCallback<List<PolicyInfo>>() {
			public void onFailure(Throwable caught) {
				callback.onFailure(caught);
			}

			public void onSuccess(List<PolicyInfo> result) {
				// The callback is signalled as soon as the plans arrive, before the store is
				// reconciled. Expanded task nodes reached through the recursion below signal the
				// same callback again when they finish.
				callback.onSuccess(null);
				List<DashboardTreeModel> plans = new ArrayList<DashboardTreeModel>();
				// With no plans at all, the whole store is cleared, including every task and job
				// row beneath the plans.
				if (result == null || result.isEmpty()) {
					store.clear();
					return;
				}

				if (result != null) {
					for (PolicyInfo info : result) {
						PlanTreeModel planModel = new PlanTreeModel(getPagingTreeSupport(), info);
						plans.add(planModel);
					}

					// getAll returns nodes at every depth, so the loop below keeps only plan
					// nodes. Without that filter, task and job rows would be seen as stale plans
					// and removed.
					List<DashboardTreeModel> list = store.getAll();
					Map<String, DashboardTreeModel> oldMap = new HashMap<String, DashboardTreeModel>();
					Map<String, DashboardTreeModel> newMap = new HashMap<String, DashboardTreeModel>();
					List<DashboardTreeModel> addList = new ArrayList<DashboardTreeModel>();
					List<DashboardTreeModel> removeList = new ArrayList<DashboardTreeModel>();

					for (DashboardTreeModel record : list) {
						if (!(record instanceof PlanTreeModel))
							continue;
						oldMap.put(record.getKey(), record);
					}
					for (DashboardTreeModel record : plans) {
						newMap.put(record.getKey(), record);
					}
					for (DashboardTreeModel newObj : plans) {
						if (!oldMap.containsKey(newObj.getKey())) {
							addList.add(newObj);
						} else {
							DashboardTreeModel oldObj = oldMap.get(newObj.getKey());
							// Only expanded plans are refreshed, and each one reconciles its own
							// task children.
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
						// Plans are added without a parent, so they appear as top-level rows.
						store.add(obj);
					}
					for (DashboardTreeModel obj : removeList) {
						// Removing a plan node takes its descendants out of the tree with it.
						store.remove(obj);
					}
				}
			}
		});
	}
}
