/*
 * Lets the wizard discover virtual machines on a Hyper-V server. A card container switches between
 * an input sub-panel, which takes the server name and credentials, and a result sub-panel, which
 * shows the machines found. Pressing browse first asks the node service for the server's
 * protection type, then requests the machine list for that type, and on success shows the result
 * card; the result panel's return button shows the input card again. Values are read from and
 * written to the input panel only, and cleaning or applying a value always brings back the input
 * card.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVirtualMachineInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HypervProtectionType;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.Container;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.List;

public class ExpPanelAddNodeByHyperV extends ExpPanelAddNodeBase implements HasAsyncValidateValue<ExpConfigWizardModel>
{
	/**
	 * Holds the two cards, input first and result second; the constructor, the callbacks and
	 * doClean choose which one is visible.
	 */
	CardLayoutContainer cardContainer;
	public ExpSubPanelHyperVInput inputPanel;
	public ExpSubPanelHyperVResult resultPanel;
	/**
	 * Proxy used for the machine-list request; the protection-type query goes through
	 * NodeManager's node service instead.
	 */
	final NodeServiceAsync NodeService = (NodeServiceAsync)GWT.create(NodeService.class);

	public ExpPanelAddNodeByHyperV(IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame, ExpPanelNodesProtected nodesProtectedPanel)
	{
		super(wizardFrame, nodesProtectedPanel);

		cardContainer = new CardLayoutContainer();

		// The factory methods also set the inputPanel and resultPanel fields, so they must run
		// before setActiveWidget below uses them.
		cardContainer.add(createInputPanel());
		cardContainer.add(createResultPanel());

		cardContainer.setActiveWidget(inputPanel);

		// Width and height fractions of 1.0 make the card container fill this panel inside the
		// given margins.
		this.add(cardContainer, new VerticalLayoutContainer.VerticalLayoutData(1.0, 1.0, new Margins(10, 20, 10, 20)));

	}

	private Container createInputPanel()
	{
		inputPanel = new ExpSubPanelHyperVInput();

		inputPanel.setBrowseSelectHandler(new SelectEvent.SelectHandler()
		{

			@Override
			public void onSelect(SelectEvent event) {
				getServerProtectionType();
			}

			private void getServerProtectionType()
			{
				// A new option is built on every click from the current field values, with the
				// gateway taken from the wizard model's default gateway.
				DiscoveryHyperVOption gridOption = new DiscoveryHyperVOption();
				gridOption.setServerName(inputPanel.getHyperVServerName());
				gridOption.setUsername(inputPanel.getUserName());
				gridOption.setPassword(inputPanel.getPassword());
				gridOption.setGatewayId(wizardFrame.getWizardModel().getDefaultGateway().getId());

				// The mask covers the whole query, and each failure and success branch below
				// removes it.
				maskPanel(ConfigWizardManagement.UIMESSAGES.browsingEsx(inputPanel.getHyperVServerName()));

				NodeManager.getInstance().getNodeService().getHyperVProtectionType(gridOption,
						new BaseAsyncCallback<HypervProtectionType>()
				{
					@Override
					public void onFailure(Throwable caught)
					{
						// Only business errors can offer a fallback; any other throwable is
						// unmasked and reported by the base callback.
						if (caught instanceof BusinessLogicException)
						{
							final BusinessLogicException businessLogicException = (BusinessLogicException) caught;
							final String errorCode = businessLogicException.getErrorCode();
							// for these error codes the user is asked whether to continue as a standalone server
							if (!errorCode.equals("12884901979")
									&& !errorCode.equals("12884901988")
									&& !errorCode.equals("12884901989")
									&& !errorCode.equals("12884902018")
									&& !errorCode.equals("12884902019"))
							{
								// For all other business codes the password is cleared so it must
								// be typed again before retrying.
								inputPanel.clearPassword();
								unmaskPanel();
								super.onFailure(caught);
							}
							else
							{
								// The message box does not block, so unmaskPanel below runs as
								// soon as the box is shown and the user's answer is handled later
								// in onDialogHide.
								Gxt3Factory.showConfirmMessageBox(ComponentNode.getUIConsts().newAddNodesHeader(), businessLogicException.getDisplayMessage(), new DialogHideEvent.DialogHideHandler()
								{
									@Override
									public void onDialogHide(DialogHideEvent event)
									{
										if(event.getHideButton() == Dialog.PredefinedButton.YES)
										{
											// On YES only the first listed code clears the
											// password, while the other four continue with
											// STANDALONE discovery.
											if (errorCode.equals("12884901979"))
											{
												inputPanel.clearPassword();
											}
											else
											{
												loadVMList(HypervProtectionType.STANDALONE);
											}
										}
										else
										{
											// On any other button the mapping is reversed: the
											// four later codes clear the password, and the first
											// code continues with STANDALONE discovery.
											if(errorCode.equals("12884901988")
													|| errorCode.equals("12884901989")
													|| errorCode.equals("12884902018")
													|| errorCode.equals("12884902019"))
											{
												inputPanel.clearPassword();
											}
											else
											{
												loadVMList(HypervProtectionType.STANDALONE);
											}
										}
									}
								});
								unmaskPanel();
							}
						}
						else
						{
							unmaskPanel();
							super.onFailure(caught);
						}

					}

					@Override
					public void onSuccess(HypervProtectionType result)
					{
						unmaskPanel();
						// The returned type is passed on unchanged, so the machine list is fetched
						// for the same protection mode.
						loadVMList(result);
					}

				});

			}

			// Reached from a successful query or from the confirm dialog; it reads the input
			// fields again instead of reusing the first option and adds the protection type.
			final void loadVMList(HypervProtectionType hyptype)
			{


				// The panel must be masked again here because both paths that lead here have
				// already unmasked it.
				maskPanel(ConfigWizardManagement.UIMESSAGES.browsingEsx(inputPanel.getHyperVServerName()));
				final HypervProtectionType type = hyptype;

				DiscoveryHyperVOption gridOption = new DiscoveryHyperVOption();
				gridOption.setServerName(inputPanel.getHyperVServerName());
				gridOption.setUsername(inputPanel.getUserName());
				gridOption.setPassword(inputPanel.getPassword());
				gridOption.setHypervProtectionType(type);
				gridOption.setGatewayId(wizardFrame.getWizardModel().getDefaultGateway().getId());

				NodeService.getVMListFromHyperV(gridOption, new BaseAsyncCallback<List<DiscoveryVirtualMachineInfo>>()
				{
					@Override
					public void onFailure(Throwable caught)
					{
						// On failure the input card stays visible, and the mask is removed after
						// the base callback reports the error.
						super.onFailure(caught);
						unmaskPanel();
					}

					@Override
					public void onSuccess(List<DiscoveryVirtualMachineInfo> result)
					{
						cardContainer.setActiveWidget(resultPanel);

						DiscoveryVirtualMachineInfo vmRootInfo = new DiscoveryVirtualMachineInfo();
						// The grid is built from a new empty root entry together with the list,
						// the chosen type and the server name.
						resultPanel.initHyperVEntityGrid(vmRootInfo, result, type, inputPanel.getHyperVServerName());
						unmaskPanel();
					}
				});
			}
		});
		return inputPanel;
	}

	private Container createResultPanel()
	{
		resultPanel = new ExpSubPanelHyperVResult(this);
		resultPanel.setReturnSelectHandler(new SelectEvent.SelectHandler()
		{

			@Override
			public void onSelect(SelectEvent event) {
				// The input fields keep what was entered, so the user can change them and browse
				// again.
				cardContainer.setActiveWidget(inputPanel);
			}
		});
		return resultPanel;
	}

@Override
	protected void doClean() {
		// Resetting to the input card makes a cleaned panel start again at the first step.
		cardContainer.setActiveWidget(inputPanel);
		inputPanel.doClean();
	}

	@Override
	public void buildValue(ExpConfigWizardModel value)
	{
		// The model is filled from the input panel only; the result panel is not consulted here.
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
		// Completes at once with success, so this panel never holds the wizard back.
		callback.onSuccess(null);
	}

}
