/*
 * Edits the ESX source settings of the node group given by groupID. The constructor starts
 * getESXInformation, and the reply fills the EsxPanel. OK, or Enter, validates the panel, and save
 * then sends its value with the id set to groupID to updateEsxSource. On success the window hides,
 * an alert appears whose dismissal fires a group refresh, and redeployPolicyByESX starts without
 * waiting for the alert.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.group;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.EsxPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.CenterLayout;
import com.google.gwt.event.dom.client.KeyCodes;

public class UpdateESXWindow extends Window
	{
	private NodeServiceAsync	nodeService	= NodeManager.getInstance().getNodeService();
	private EsxPanel			esxPanel;
	private Button				okButton;
	/**
	 * Used both to load the current settings and as the id of the saved option.
	 */
	private int					groupID;

	public UpdateESXWindow(int groupID)
		{
		this.groupID = groupID;
		setHeadingHtml(ComponentNode.getUIConsts().updateESX());
		setWidth(500);
		setHeight(300);

		esxPanel = new EsxPanel();
		esxPanel.ensureDebugId("9ebea8ce-ad6f-4836-93a3-cfdd852b0e51");
		esxPanel.ensureDebugId("035d9932-67d2-4df0-817e-3b6974673b24");
		setLayout(new CenterLayout());
		add(esxPanel);

		// Click handling is done by overriding onClick rather than adding a listener; Enter
		// reaches the same onOk path through onKeyPress.
		okButton = new Button(ComponentNode.getCommonConstants().ok())
			{
				protected void onClick(ComponentEvent ce)
					{
					onOk();
					}
			};
		okButton.ensureDebugId("ee643d4e-03b7-42f7-a8f6-b6095272aeee");
		addButton(okButton);
		Button cancelButton = new Button(ComponentNode.getCommonConstants().cancel())
			{
				@Override
				protected void onClick(ComponentEvent ce)
					{
					UpdateESXWindow.this.hide();
					}
			};

		cancelButton.ensureDebugId("74cd1f8b-a636-4b1f-ae87-94004107c340");
		addButton(cancelButton);
		// The request goes out during construction, so the panel may be filled before or after the
		// window is shown, whenever the reply arrives.
		populateUI();
		}

	@Override
	protected void afterRender()
		{
		super.afterRender();
		}

	private void populateUI()
		{
		NodeManager.getInstance().getNodeService().getESXInformation(groupID, new BaseAsyncCallback<DiscoveryESXOption>()
			{
				@Override
				public void onFailure(Throwable caught)
					{
					super.onFailure(caught);
					unmask(); 
					}

				@Override
				public void onSuccess(DiscoveryESXOption result)
					{
					// A null reply leaves the panel at its initial values.
					if (result != null)
						esxPanel.setValue(result);
					unmask();
					}
			});
		}

	protected void save()
		{
		// The mask stays until updateEsxSource answers; on failure it is removed so the user can
		// retry.
		mask(ComponentNode.getUIConsts().savingSettings());
		DiscoveryESXOption option = esxPanel.getValue();
		option.setEsxHost("");
		option.setId(groupID);
		nodeService.updateEsxSource(option, new BaseAsyncCallback<Void>()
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
					// The window hides before the alert is shown; the group refresh fires only
					// when the alert closes, with a null argument.
					hide();
					MessageBox.alert(ComponentConfiguration.getUIConstants().information(), ComponentNode.getUIConsts().redeployPolicyConfirm(), new Listener<MessageBoxEvent>()
						{
							@Override
							public void handleEvent(MessageBoxEvent be)
								{
								NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(null);
								}
						});
					// The empty anonymous callback leaves any result or error to
					// BaseAsyncCallback's own handling.
					nodeService.redeployPolicyByESX(groupID, new BaseAsyncCallback<Void>()
						{
						});
					}
			});
		}

	@Override
	protected void onKeyPress(WindowEvent we)
		{
		super.onKeyPress(we);
		// Default key handling runs first, then Enter follows the same validate-then-save path as
		// the OK button.
		if (KeyCodes.KEY_ENTER == we.getKeyCode())
			{
			onOk();
			}
		}

	private void onOk()
		{
		if (esxPanel.validate())
			save();
		}
	}
