/*
 * Extends the RPS add panel with a reboot schedule section and console-side node import. The
 * content is the parent's layout plus a rule and a reboot schedule panel. Validation runs the
 * parent's install and account panels first, then the reboot panel asynchronously. The chosen
 * reboot type and time are copied onto deploy targets, and once a node's registration info has
 * been queried the node is added without data store settings.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.datastore;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy.component.RebootScheduleSettingPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ImportNodeType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.AddRpsNodesResult;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;

public class RPSAddPanelConsole extends RPSAddPanel
{
	/**
	 * Assigned only in createContent, so validateUI and getRebootInfo need the content to have
	 * been built first.
	 */
	private RebootScheduleSettingPanel rebootPanel;

	@Override
	protected Widget createContent()
	{
		// The parent's content is cast to VerticalLayoutContainer, so this override depends on the
		// parent building one.
		VerticalLayoutContainer panel =  (VerticalLayoutContainer)super.createContent();
		panel.add(new HTML("<hr>"), new VerticalLayoutData(1, -1, new Margins(10, 10, 5, 0)));
		
		rebootPanel =  new RebootScheduleSettingPanel();
		panel.add(rebootPanel, new VerticalLayoutData(-1, -1, new Margins(0, 0, 10, 20)));
		panel.getElement().getStyle().setMarginTop(10,Unit.PX);
		return panel;
	}
	
	@Override
	public void validateUI(final AsyncCallback<Boolean> callback)
	{
		// These local checks run synchronously. If either fails, the caller gets a null throwable
		// and the reboot panel is never asked.
		if( !installPanel.validate() || !acountPanel.validate())
		{
			callback.onFailure(null);
			return;
		}
		rebootPanel.validate(new BaseAsyncCallback<Boolean>()
		{
			@Override
			public void onSuccess(Boolean result)
			{
				// The Boolean from the reboot panel is not inspected; any success is reported as
				// true.
				callback.onSuccess(true);
			}
			
			@Override
			public void onFailure(Throwable caught)
			{
				callback.onFailure(null);
			}			
		});
	}
	
	@Override
	protected void getRebootInfo(DeployTargetDetail targetDetail)
	{
		if (targetDetail != null)
		{
			targetDetail.setRebootType(rebootPanel.getValue().getRebootType());
			targetDetail.setStartDeploymentTime(rebootPanel.getValue().getRebootTime());
		}
	}	
	
	@Override
	protected void onQueryRemoteNodeInfoSucceed(NodeRegistrationInfo nodeRegistrationInfo, final AsyncCallback<Boolean> callback) 
	{
		// The data store argument is null, so only the registration info goes to addRpsNode.
		this.addRpsNode(nodeRegistrationInfo, null, new BaseAsyncCallback<AddRpsNodesResult>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				// The base callback handles the error first; the caller then gets only a null
				// throwable, not the cause.
				super.onFailure(caught);
				callback.onFailure(null);
			}

			@Override
			public void onSuccess(AddRpsNodesResult result)
			{
				callback.onSuccess(true);
			}
		});
	}

	@Override
	protected void importRpsNode(NodeRegistrationInfo nodeRegInfo, DataStoreSettingInfo dataStoreInfo, final BaseAsyncCallback<AddRpsNodesResult> callback) 
	{
		// convertToNodeRegInfoWithDeployTarget combines the registration info and data store
		// settings into one request, which is tagged as a self UI import.
		rpsService.importRPSNodes(convertToNodeRegInfoWithDeployTarget(nodeRegInfo, dataStoreInfo), ImportNodeType.RPSSelfUIImport, new BaseAsyncCallback<AddRpsNodesResult>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);
				callback.onFailure(null);
			}

			@Override
			public void onSuccess(AddRpsNodesResult result)
			{
				// An already registered RPS node is reported as a failure after warning the user
				if(result != null && !result.getHaveExistedRpsNodeIds().isEmpty())
				{
					Gxt3Factory.showWarningMessageBox(ComponentNode.getUIConsts().warning(), nodeUIConstants.rpsHaveExist());
					callback.onFailure(null);
				}
				else
				{
					// A null result also lands here and is passed on as null.
					callback.onSuccess(result);
				}
			}
		});
	}
}
