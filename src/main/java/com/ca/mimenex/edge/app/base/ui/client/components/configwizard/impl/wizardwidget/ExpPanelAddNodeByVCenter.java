/*
 * Lets the wizard browse a VMware server's entity tree. An input sub-panel collects the server,
 * credentials, port and protocol, and a result sub-panel shows the tree; a card container switches
 * between them. A single request for the root entity moves the panel to the result card, and the
 * result panel's return button moves it back. Model values pass only through the input panel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVmwareEntityInfo;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.Container;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

public class ExpPanelAddNodeByVCenter extends ExpPanelAddNodeBase implements HasAsyncValidateValue<ExpConfigWizardModel>
{
	/**
	 * Holds the input card, then the result card; the handlers and doClean decide which one is
	 * shown.
	 */
	private CardLayoutContainer cardContainer;
	public ExpSubPanelVCenterInputPanel inputPanel;
	public ExpSubPanelVCenterResultPanel resultPanel;
	private final NodeServiceAsync NodeService = (NodeServiceAsync)GWT.create(NodeService.class);

	public ExpPanelAddNodeByVCenter(IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame, ExpPanelNodesProtected nodesProtectedPanel)
	{
		super(wizardFrame, nodesProtectedPanel);

		cardContainer = new CardLayoutContainer();

		cardContainer.add(createInputPanel());
		cardContainer.add(createResultPanel());

		cardContainer.setActiveWidget(inputPanel);

		// A height of -1.0 lets the card container keep its own height rather than fill the panel,
		// while 1.0 fills the width.
		this.add(cardContainer, new VerticalLayoutContainer.VerticalLayoutData(1.0, -1.0, new Margins(10, 20, 10, 20)));

	}

	private Container createResultPanel()
	{
		resultPanel = new ExpSubPanelVCenterResultPanel(this);
		resultPanel.setReturnSelectHandler(new SelectEvent.SelectHandler()
		{

			@Override
			public void onSelect(SelectEvent event) {
				cardContainer.setActiveWidget(inputPanel);
			}
		});
		return resultPanel;
	}

	private Container createInputPanel()
	{
		inputPanel = new ExpSubPanelVCenterInputPanel();
		inputPanel.setBrowseSelectHandler(new SelectEvent.SelectHandler()
		{

			@Override
			public void onSelect(SelectEvent event) {

				// The mask is set before the request is built, and both callback paths remove it.
				ExpPanelAddNodeByVCenter.this.maskPanel(ConfigWizardManagement.UIMESSAGES.browsingEsx(inputPanel.getEsxServerName()));
				DiscoveryESXOption option = new DiscoveryESXOption();
				option.setEsxServerName(inputPanel.getEsxServerName());
				option.setEsxUserName(inputPanel.getUserName());
				option.setEsxPassword(inputPanel.getPassword());
				option.setPort(inputPanel.getPort());
				// If the protocol text equals the HTTP label exactly, Http is used; any other
				// text, the HTTPS label included, gives Https.
				option.setProtocol(inputPanel.getProtocol().equals(ConfigWizardManagement.UISTRINGS.planAddNodesByVCenterHTTP())?Protocol.Http:Protocol.Https);
				option.setGatewayId(wizardFrame.getWizardModel().getDefaultGateway().getId());

				// One call returns the root entity, and the result panel builds its whole grid
				// from it.
				NodeService.getVmwareTreeRootEntity(option, true, new BaseAsyncCallback<DiscoveryVmwareEntityInfo>()
				{
					@Override
					public void onFailure(Throwable caught)
					{
						// After a failure the input card stays visible, so the user can correct
						// the fields and browse again.
						super.onFailure(caught);
						unmaskPanel();
					}

					@Override
					public void onSuccess(DiscoveryVmwareEntityInfo result)
					{
						// The result card is shown before the grid is filled from the returned
						// root entity.
						cardContainer.setActiveWidget(resultPanel);
						resultPanel.initVmwareEntityGrid(result);
						unmaskPanel();
					}
				});

			}

		});

		return inputPanel;
	}

	@Override
	protected void doClean()
	{
		// Cleaning always returns to the input card before the input fields are reset.
		cardContainer.setActiveWidget(inputPanel);
		inputPanel.doClean();
	}

	@Override
	public void buildValue(ExpConfigWizardModel value)
	{
		// Only the input panel writes to the model; nothing from the result panel is copied here.
		inputPanel.buildValue(value);
	}

	@Override
	public void applyValue(ExpConfigWizardModel value)
	{
		cardContainer.setActiveWidget(inputPanel);
		inputPanel.applyValue(value);
	}

	@Override
	public void validate(AsyncCallback<Void> callback)
	{
		// Always reports success at once without any check, so this step never blocks the wizard.
		callback.onSuccess(null);
	}

}
