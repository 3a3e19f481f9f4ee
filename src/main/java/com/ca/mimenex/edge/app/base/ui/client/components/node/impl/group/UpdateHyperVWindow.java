/*
 * Edits the Hyper-V source settings of the node group given by groupID, in the same way as the ESX
 * window but with one extra server step. save first sends the entered option to
 * getHyperVProtectionType. A success leads to saveHyperVServer. A failure with one of three listed
 * business error codes either stops with a warning, when the option's protection type is CLUSTER,
 * or goes on to save. The option is kept in a field so saveHyperVServer sends exactly what save
 * read from the panel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.group;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.HyperVPanel;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HypervProtectionType;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.Event;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.CenterLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

public class UpdateHyperVWindow extends Window
{
	private NodeServiceAsync	nodeService	= NodeManager.getInstance().getNodeService();
	private HyperVPanel			hypervPanel;
	private TextButton			okButton;
	private int					groupID;
	/**
	 * Set by save before any server call and read later by saveHyperVServer, so saveHyperVServer
	 * must never run before save.
	 */
	private DiscoveryHyperVOption option;

	public UpdateHyperVWindow(int groupID)
	{
		this.groupID = groupID;
		setHeadingHtml(ComponentNode.getUIConsts().updateHYPERV());
		setWidth(400);
		setHeight(200);

		CenterLayoutContainer container = new CenterLayoutContainer();
		add(container);
		hypervPanel = new HyperVPanel();
		hypervPanel.ensureDebugId("e1ab3311-0524-49cd-9f21-2aaf0ccdbc41");
		container.add(hypervPanel);
		okButton = new TextButton(ComponentNode.getCommonConstants().ok());
		okButton.addSelectHandler(new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				onOk();
			}
		});
		okButton.ensureDebugId("6415240d-fb7d-4a78-a743-5eaaf4713096");
		addButton(okButton);
		TextButton cancelButton = new TextButton(ComponentNode.getCommonConstants().cancel());
		cancelButton.addSelectHandler(new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				hide();
			}
		});
		cancelButton.ensureDebugId("6bfb5523-1e9c-407d-9e17-6d74a1716559");
		addButton(cancelButton);
		// Loading starts during construction; the reply fills HyperVPanel whenever it arrives, and
		// a null reply leaves the panel unchanged.
		populateUI();
	}

	private void populateUI()
	{
		NodeManager.getInstance().getNodeService().getHyperVInformation(groupID, new BaseAsyncCallback<DiscoveryHyperVOption>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);
				unmask();
			}

			@Override
			public void onSuccess(DiscoveryHyperVOption result)
			{
				if (result != null)
					hypervPanel.setValue(result);
				unmask();
			}
		});
	}

	protected void save()
	{
		mask(ComponentNode.getUIConsts().savingSettings());
		option = hypervPanel.getValue();
		option.setId(groupID);
		//get hyper-v protection type first
		NodeManager.getInstance().getNodeService().getHyperVProtectionType(option, new BaseAsyncCallback<HypervProtectionType>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				// Only a BusinessLogicException carrying one of the three listed codes gets
				// special handling; any other code or exception type goes to the base failure
				// handling and removes the mask.
				if (caught instanceof BusinessLogicException)
				{
					BusinessLogicException businessLogicException = (BusinessLogicException) caught;
					String errorCode = businessLogicException.getErrorCode();

					if (!errorCode.equals("12884901979")
						&& !errorCode.equals("12884901988")
						&& !errorCode.equals("12884901989"))
					{
						super.onFailure(caught);
						unmask();
					}
					else
					{
						// The check uses the protection type held in the option read from the
						// panel. CLUSTER shows a warning and unmasks without saving; any other
						// type goes ahead with the save.
						boolean isChangedFromClusterToStandalone = (option.getHypervProtectionType() == HypervProtectionType.CLUSTER);
						if (isChangedFromClusterToStandalone)
						{
							Gxt3Factory.showInfoMessageBox(ComponentNode.getUIConsts().newAddNodesHeader(),
								ComponentNode.getUIConsts().changeHyperVToStandAloneWarning());
							unmask();
						}
						else
						{
							saveHyperVServer();
						}
					}
				}
				else
				{
					super.onFailure(caught);
					unmask();
				}

			}

			@Override
			public void onSuccess(HypervProtectionType result)
			{

				// The returned type is not used; any successful reply goes straight to saving.
				saveHyperVServer();

			}
		});
	}

	/**
	 * The mask set in save is still showing here; it is removed on failure, while success hides
	 * the whole window.
	 */
	private void saveHyperVServer()
	{
		nodeService.updateHyperVSource(option, new BaseAsyncCallback<Void>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);
				unmask();
			}

			@Override
			public void onSuccess(Void result)
			{
				hide();
				// The group refresh fires, with null, only once the confirmation box is closed.
				Gxt3Factory.showInfoMessageBox(ComponentNode.getUIConsts().redeployPolicyConfirmHyperV(), new DialogHideEvent.DialogHideHandler()
				{

					@Override
					public void onDialogHide(DialogHideEvent event)
					{
						NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(null);
					}
				});

				// The redeploy starts right after the box is shown, without waiting for it to
				// close; the empty callback leaves results and errors to BaseAsyncCallback.
				nodeService.redeployPolicyByHyperV(groupID, new BaseAsyncCallback<Void>()
				{
				});
			}
		});
	}

	@Override
	protected void onKeyPress(Event we)
	{
		super.onKeyPress(we);
		// Enter runs the same validate-then-save path as the OK button, after the default key
		// handling.
		if (KeyCodes.KEY_ENTER == we.getKeyCode())
		{
			onOk();
		}
	}

	private void onOk()
	{
		if (hypervPanel.validate())
			save();
	}
}
