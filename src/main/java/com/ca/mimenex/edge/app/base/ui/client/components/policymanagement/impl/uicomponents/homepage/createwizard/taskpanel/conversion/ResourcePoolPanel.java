/*
 * Shows the chosen resource pool's name in a read-only field and keeps its managed-object
 * reference separately in poolMoref. The browse button opens a modal window with a tree that loads
 * as it is expanded. Each load asks the policy management service for the child pools under the
 * gateway, vCenter and ESX host currently set, so setVcModel and setEsxServerModel come before
 * browsing. OK copies the selected node's name and reference into the panel; Cancel leaves both
 * unchanged.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.ESXServerModel;
import com.ca.arcflash.ui.client.model.ResourcePoolModel;
import com.ca.arcflash.ui.client.model.VirtualCenterModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.data.shared.loader.ChildTreeStoreBinding;
import com.sencha.gxt.data.shared.loader.TreeLoader;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.tree.Tree;

import java.util.List;

/**
 * The resource pool of a VMware standby VM: the chosen pool's name, and a button that opens the
 * pools of the host or vCenter set by setVcModel and setEsxServerModel as a tree.
 */
public class ResourcePoolPanel extends HBoxLayoutContainer
{
	/**
	 * One asynchronous service proxy, created once and shared by every instance.
	 */
	private static final PolicyManagementServiceAsync service = GWT.create(PolicyManagementService.class);

	private TextField poolNameField;
	private String poolMoref;
	private VirtualCenterModel vcModel;
	private ESXServerModel esxServerModel;

	public ResourcePoolPanel()
	{
		setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);
		poolNameField = new TextField();
		// The field is read-only, so the name changes only through the browse window or
		// setPoolName.
		poolNameField.setReadOnly(true);
		poolNameField.setWidth(200);
		poolNameField.ensureDebugId("5a9e2c71-0b3d-4f86-a7e4-1d6c8b0f3e92");
		add(poolNameField, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));
		TextButton browseButton = new TextButton(ComponentPolicyManagement.UISTRINGS.planTaskVSBHyperVPathBrowse());
		browseButton.ensureDebugId("c0d7f3a8-6e21-4b59-9f0a-3e8b1d5c7a24");
		browseButton.addSelectHandler(new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				showPoolWindow();
			}
		});
		add(browseButton);
	}

	private void showPoolWindow()
	{
		// A new window, loader, store and tree are built on each browse, so pools loaded earlier
		// are not reused.
		final Window window = new Window();
		window.setHeadingText(ComponentPolicyManagement.UISTRINGS.planTaskVSBVMResourcePool());
		window.setModal(true);
		// Fixed size of 360 by 400 pixels.
		window.setPixelSize(360, 400);

		RpcProxy<ResourcePoolModel, List<ResourcePoolModel>> proxy = new RpcProxy<ResourcePoolModel, List<ResourcePoolModel>>()
		{
			@Override
			public void load(ResourcePoolModel parent, AsyncCallback<List<ResourcePoolModel>> callback)
			{
				// vcModel and esxServerModel are read when each request is made, not when the
				// window opens. A change between two expands therefore affects the later one.
				service.getResoucePool(ConversionContext.getConversionContext().getGatewayId(), vcModel, esxServerModel,
						parent, callback);
			}
		};
		TreeLoader<ResourcePoolModel> loader = new TreeLoader<ResourcePoolModel>(proxy)
		{
			@Override
			public boolean hasChildren(ResourcePoolModel parent)
			{
				// Every node shows as expandable until it is opened; an empty reply then leaves it
				// with no children.
				return true;
			}
		};
		TreeStore<ResourcePoolModel> store = new TreeStore<ResourcePoolModel>(new ModelKeyProvider<ResourcePoolModel>()
		{
			@Override
			public String getKey(ResourcePoolModel item)
			{
				// Nodes are keyed by their reference, so each reference must be unique within the
				// tree.
				return item.getPoolMoref();
			}
		});
		// The binding puts each loaded list under the parent node it was requested for.
		loader.addLoadHandler(new ChildTreeStoreBinding<ResourcePoolModel>(store));
		final Tree<ResourcePoolModel, String> tree = new Tree<ResourcePoolModel, String>(store,
				new ValueProvider<ResourcePoolModel, String>()
				{
					@Override
					public String getValue(ResourcePoolModel object)
					{
						// The tree labels each node with its pool name.
						return object.getPoolName();
					}

					@Override
					public void setValue(ResourcePoolModel object, String value)
					{
					}

					@Override
					public String getPath()
					{
						return "poolName";
					}
				});
		tree.setLoader(loader);
		window.setWidget(tree);

		TextButton ok = new TextButton(UIContext.Constants.ok());
		ok.addSelectHandler(new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				ResourcePoolModel selected = tree.getSelectionModel().getSelectedItem();
				// With nothing selected, OK just closes the window and the previous pool stays.
				if (selected != null)
				{
					setPoolName(selected.getPoolName());
					setPoolMoref(selected.getPoolMoref());
				}
				window.hide();
			}
		});
		window.addButton(ok);
		TextButton cancel = new TextButton(UIContext.Constants.cancel());
		cancel.addSelectHandler(new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				window.hide();
			}
		});
		window.addButton(cancel);
		window.show();
		// The first load requests the top level of the tree, with no parent pool.
		loader.load();
	}

	public void setVcModel(VirtualCenterModel vcModel)
	{
		this.vcModel = vcModel;
	}

	public void setEsxServerModel(ESXServerModel esxServerModel)
	{
		this.esxServerModel = esxServerModel;
	}

	public String getPoolName()
	{
		// Returns the field's committed value, which only setPoolName and the OK button change.
		return poolNameField.getValue();
	}

	public void setPoolName(String poolName)
	{
		poolNameField.setValue(poolName);
	}

	public String getPoolMoref()
	{
		// Set together with the name only by the OK button. A caller that uses setPoolName or
		// setPoolMoref must set both to keep them matched.
		return poolMoref;
	}

	public void setPoolMoref(String poolMoref)
	{
		this.poolMoref = poolMoref;
	}
}
