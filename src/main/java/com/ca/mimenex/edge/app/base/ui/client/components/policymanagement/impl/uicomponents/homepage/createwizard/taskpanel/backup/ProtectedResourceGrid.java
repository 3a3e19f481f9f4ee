/*
 * Shows protected resources in a bordered GXT grid, keeping a list of resource identifiers and
 * fetching their full records through a pluggable ILoadDataByIds. A ListLoader drives an RpcProxy,
 * and a LoadResultListStoreBinding pushes each load result into the grid's store. The identifier
 * list is shared by the proxy and the public mutators. addIDs and removeResources reload only once
 * the widget is rendered, and onAttach triggers the first load. setNodeIds and clearResourceIds
 * change the list without reloading.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResource;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceIdentifier;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceType;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.loader.ListLoadConfig;
import com.sencha.gxt.data.shared.loader.ListLoadResult;
import com.sencha.gxt.data.shared.loader.ListLoadResultBean;
import com.sencha.gxt.data.shared.loader.ListLoader;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.List;

public class ProtectedResourceGrid extends SimpleContainer {

	/**
	 * Callback-style source for resources by identifier; the grid's proxy hands it the whole
	 * current identifier list on every load.
	 */
	public interface ILoadDataByIds {
		void load(List<ProtectedResourceIdentifier> resourceIds,
				AsyncCallback<ListLoadResult<ProtectedResource>> callback);
	}

	class KeyProvider implements ModelKeyProvider<ProtectedResource> {
		@Override
		public String getKey(ProtectedResource item) {
			// Joins id and type text so records with the same id but different types get distinct
			// store keys.
			return item.getIdentifier().getId() + item.getIdentifier().getType().toString();
		}

	}

	/**
	 * Identifiers the grid should display; list order and uniqueness are kept by _addId and
	 * setNodeIds.
	 */
	private List<ProtectedResourceIdentifier> resourceIds = new ArrayList<ProtectedResourceIdentifier>();

	private ListLoader<ListLoadConfig, ListLoadResult<ProtectedResource>> loader;

	private Grid<ProtectedResource> sourceResourceGrid;

	public ProtectedResourceGrid(List<ColumnConfig<ProtectedResource, ?>> columnModel, final ILoadDataByIds idLoader) {
		this(columnModel, idLoader, false);
	}

	/**
	 * The column list must not be empty, because its last column is chosen below as the
	 * auto-expand column. singleSelect picks a single- or multi-select grid.
	 */
	public ProtectedResourceGrid(List<ColumnConfig<ProtectedResource, ?>> columnModel, final ILoadDataByIds idLoader,
			boolean singleSelect) {

		RpcProxy<ListLoadConfig, ListLoadResult<ProtectedResource>> proxy = new RpcProxy<ListLoadConfig, ListLoadResult<ProtectedResource>>() {
			@Override
			public void load(ListLoadConfig loadConfig, final AsyncCallback<ListLoadResult<ProtectedResource>> callback) {

				// With no identifiers, the proxy answers at once with an empty result so the store
				// binding clears the grid, and it skips the mask and the remote call.
				if (resourceIds == null || resourceIds.isEmpty()) {
					callback.onSuccess(new ListLoadResultBean<ProtectedResource>(
							new ArrayList<ProtectedResource>()));
					return;
				}
				if (idLoader == null) {
					return;
				}
				// Masks the grid until the fetch ends; both the success and the failure paths
				// below unmask it.
				sourceResourceGrid.mask();
				idLoader.load(resourceIds,
						new BaseAsyncCallback<ListLoadResult<ProtectedResource>>() {

							@Override
							public void onSuccess(
									ListLoadResult<ProtectedResource> result) {

								for (ProtectedResource resource : result
										.getData()) {
									// Merges every returned identifier back into resourceIds,
									// skipping ones already present by equals, so the list also
									// covers records the loader returned.
									_addId(resourceIds, resource.getIdentifier());
								}

								// Passing the result on lets the store binding replace the store's
								// contents with these records.
								callback.onSuccess(result);
								sourceResourceGrid.unmask();
							}

							@Override
							public void onFailure(Throwable caught) {
								super.onFailure(caught);
								sourceResourceGrid.unmask();
							}
						});
			}
		};

		this.loader = new ListLoader<ListLoadConfig, ListLoadResult<ProtectedResource>>(
				proxy);

		ListStore<ProtectedResource> store = new ListStore<ProtectedResource>(
				new KeyProvider());
		// Binds load results to the store so each completed load replaces what the grid shows.
		this.loader.addLoadHandler(new LoadResultListStoreBinding<ListLoadConfig, ProtectedResource, ListLoadResult<ProtectedResource>>(
				store));

		List<ColumnConfig<ProtectedResource, ?>> cm = columnModel;
		if (singleSelect) {
			this.sourceResourceGrid = Gxt3Factory.createSingleSelectGrid(store, cm);
		} else {
			this.sourceResourceGrid = Gxt3Factory.createMultiSelectGrid(store, cm);
		}

		this.sourceResourceGrid.getView().setTrackMouseOver(false);
		this.sourceResourceGrid.getView().setAutoExpandColumn(
				cm.get(cm.size() - 1));
		this.sourceResourceGrid.getView().setAutoExpandMin(120);
		this.sourceResourceGrid.setBorders(true);

		this.add(this.sourceResourceGrid);

	}

	@Override
	protected void onAttach() {
		// Loads before super.onAttach; until the widget is rendered, changes to the identifier
		// list do not trigger a load, so this first load shows them.
		this.loader.load();
		super.onAttach();
	}

	public void setRemoteSort(boolean remoteSort) {
		this.loader.setRemoteSort(remoteSort);
	}

	public List<ProtectedResource> getSelectedResources() {
		return sourceResourceGrid.getSelectionModel().getSelection();
	}

	/**
	 * Removes by identifier, so any record whose identifier equals one in the list is dropped,
	 * then reloads if rendered.
	 */
	public void removeResources(List<ProtectedResource> resources) {
		for (ProtectedResource resource : resources) {
			this.resourceIds.remove(resource.getIdentifier());
		}
		this.onDataChanged();
	}

	/**
	 * A null list adds nothing but still triggers a reload when rendered.
	 */
	public void addIDs(List<ProtectedResourceIdentifier> ids) {
		if (ids != null) {
			for (ProtectedResourceIdentifier id : ids) {
				_addId(resourceIds, id);
			}
		}
		this.onDataChanged();
	}

	private void _addId(List<ProtectedResourceIdentifier> ids, ProtectedResourceIdentifier id) {
		if (!ids.contains(id)) {
			ids.add(id);
		}
	}

	/**
	 * Before rendering, the reload is deferred to onAttach.
	 */
	private void onDataChanged() {
		if (this.isRendered()) {
			this.loader.load();
		}
	}

	/**
	 * Merges into the existing list rather than replacing it; call clearResourceIds first to
	 * replace.
	 */
	public void setResourceIds(List<ProtectedResourceIdentifier> resourceIds) {
		addIDs(resourceIds);
	}

	/**
	 * Does not reload; the grid keeps showing old rows until the next load.
	 */
	public void clearResourceIds() {
		this.resourceIds.clear();
	}

	public List<ProtectedResourceIdentifier> getResourceIds() {
		// Returns the live list, so caller changes alter what the next load fetches.
		return resourceIds;
	}

	/**
	 * Collects the ids of node-typed identifiers only, in list order.
	 */
	public List<Integer> getNodeIds() {
		List<Integer> nodeIds = new ArrayList<Integer>();

		for (ProtectedResourceIdentifier identifier : resourceIds) {
			if (identifier.getType() == ProtectedResourceType.node) {
				nodeIds.add(Integer.valueOf(identifier.getId()));
			}
		}

		return nodeIds;
	}

	/**
	 * Builds node-typed identifiers, skipping any already present, optionally after clearing. It
	 * does not reload, and with clear true and null ids the list ends empty.
	 */
	public void setNodeIds(List<Integer> ids, boolean clear) {

		if (clear) {
			this.resourceIds.clear();
		}

		if (ids == null) {
			return;
		}

		for (Integer id : ids) {
			ProtectedResourceIdentifier identifier = new ProtectedResourceIdentifier();
			identifier.setId(id);
			identifier.setType(ProtectedResourceType.node);
			if (!resourceIds.contains(identifier)) {
				resourceIds.add(identifier);
			}
		}
	}

	/**
	 * Loads the protected resources for the given ids through the node service.
	 */
	public static final ILoadDataByIds commonDataLoader = new ILoadDataByIds() {

		// Fetched once, when this shared loader is first initialized.
		private NodeServiceAsync nodeService = NodeManager.getInstance()
				.getNodeService();

		@Override
		public void load(List<ProtectedResourceIdentifier> ids,
				AsyncCallback<ListLoadResult<ProtectedResource>> callback) {
			nodeService.getProtectedResources(ids,
					callback);
		}
	};
}
