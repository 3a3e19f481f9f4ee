/*
 * Eagerly created singleton that owns the Instant VM tree node model and the view container that
 * node displays. The inner tree model is non-static, so it can reach the owning instance. It
 * returns that instance's view container as its content panel on first request and asks the
 * container to refresh whenever the node is selected.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.view;

import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.google.gwt.user.client.ui.Widget;

public class InstantVMSubComponent {

	private static InstantVMSubComponent instance = new InstantVMSubComponent();

	private InstantVMTreeStoreModel treeStoreModel;
	private InstantVMViewContainer viewContainer ;

	public class InstantVMTreeStoreModel extends ResourcesTreeStoreModel {
		public InstantVMTreeStoreModel(String virtualMachines) {
			super(virtualMachines, "Instant VM");
			this.setSelectAble(true);
		}

		/**
		 * Any two InstantVMTreeStoreModel instances compare equal, so comparisons match this node
		 * regardless of which instance is held.
		 */
		@Override
		public boolean equals(Object other) {
			if (other instanceof InstantVMTreeStoreModel) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * The content panel comes only from the view container, so with assertions enabled any
		 * call to this setter fails.
		 */
		@Override
		public void setContentPanel(Widget contentPanel) {
			// this should not be called
			assert false : "This should not be called.";
		}

		@Override
		public Widget getContentPanel() {
			// Filled on the first call and reused afterwards.
			if (contentPanel == null) {
				contentPanel = InstantVMSubComponent.this.getViewContainer();
			}
			return contentPanel;
		}

		@Override
		public void onSelected() {
			InstantVMSubComponent.this.refreshData();
		}
	}

	/**
	 * Private, so the only instance is the one exposed by getInstance.
	 */
	private InstantVMSubComponent() {

	
		treeStoreModel = new InstantVMTreeStoreModel(InstantVMUtil.constants.instantVirtualMachines());
		viewContainer = new InstantVMViewContainer();

	}

	public static InstantVMSubComponent getInstance() {
		return instance;
	}

	public InstantVMTreeStoreModel getTreeStoreModel() {
		return treeStoreModel;
	}

	public InstantVMViewContainer getViewContainer() {
		return viewContainer;
	}

	public void refreshData() {
		viewContainer.refreshData();
	}
}
