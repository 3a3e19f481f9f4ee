/*
 * A modal dialog that collects a host name, user name and password for a Windows backup server,
 * checks the host through the node service, and registers it as a node. Pressing OK resets the
 * host id to -1, copies the field values into proxyInfo, masks the dialog and runs validateProxy.
 * validateProxy fills in protocol and port from the remote node info, or from the deployment
 * settings through loadD2DSetting. validateProxyInfo then reports success, so a non-positive id
 * leads to addNodes, and the returned node id is stored. Callers read isSaved and getProxyInfo
 * once the dialog hides.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.arcflash.ui.client.model.VSphereBackupSettingModel;
import com.ca.arcflash.webservice.data.vsphere.VSphereProxy;
import com.ca.mimenex.edge.app.base.ui.client.common.ApplianceUIUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationService;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AddNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.ArrayList;
import java.util.List;

public class ExpWindowAddBackupServer extends Dialog
{       
	/**
	 * Set to true only after a full successful pass; Cancel and every OK press reset it to false.
	 */
	private boolean saved = false;
	/**
	 * One instance is reused across presses and filled in step by step by setValueToProxyInfo,
	 * validateProxy, loadD2DSetting and addProxyToDB; callers read it through getProxyInfo.
	 */
	private VSphereProxy proxyInfo = new VSphereProxy();
	private NodeServiceAsync nodeService = GWT.create(NodeService.class); 
	private IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame;
	private ConfigurationServiceAsync configurationService = GWT.create(ConfigurationService.class); 
	/**
	 * Lets the anonymous handlers and callbacks below refer to the dialog itself.
	 */
	private final ExpWindowAddBackupServer thisWindow = this;
	
	public VSphereProxy getProxyInfo()
	{
		return proxyInfo;
	}
	
	public boolean isSaved()
	{
		return saved;
	}
	
	private TextField txtHostName;
	private TextField txtUsername;
	private PasswordField txtPassword;
	
	/**
	 * Each of the three fields gets a key-up handler that re-runs buttonEnable, so OK follows the
	 * current text of all three fields.
	 */
	public ExpWindowAddBackupServer(IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame)
	{		
		this.wizardFrame = wizardFrame;
		this.setModal(true);
		this.setWidth(500);
		this.setHeight(250);
		this.setBorders(false);
		this.setHeadingHtml(ConfigWizardManagement.UISTRINGS.addWindowsBackupServer());
		
		VerticalLayoutContainer mainPanel = new VerticalLayoutContainer();
		mainPanel.setBorders(false);
		mainPanel.ensureDebugId("37cc2381-fef3-4e0e-b3c9-417f6b6a3c89");
		mainPanel.add(Gxt3Factory.createTextForExpConfig(ConfigWizardManagement.UISTRINGS.addWindowsBackupServerDesc()), new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(10, 20, 10, 20)));
		txtHostName = new TextField();
		txtHostName.setWidth(ExpConfigWizardBasePage.FieldWidth);
		// Blank values pass validate() because blank is allowed; empty input is kept out by
		// buttonEnable instead.
		txtHostName.setAllowBlank(true);
		txtHostName.addKeyUpHandler(new KeyUpHandler()
		{
			
			@Override
			public void onKeyUp(KeyUpEvent event)
			{
				txtHostName.isCurrentValid();	// refresh the validate.
				buttonEnable();
			}
		});
		mainPanel.add(Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.planAddNodesByHostHostNameIP(), txtHostName), new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(10, 20, 10, 20)));
		
		txtUsername = new TextField();
		txtUsername.setWidth(ExpConfigWizardBasePage.FieldWidth);
		txtUsername.setAllowBlank(true);
		txtUsername.addKeyUpHandler(new KeyUpHandler()
		{
			
			@Override
			public void onKeyUp(KeyUpEvent event)
			{
				txtUsername.isCurrentValid();	// refresh the validate.
				buttonEnable();
			}
		});
		mainPanel.add(Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.userName(), txtUsername), new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(0, 20, 10, 20)));
		
		
		txtPassword = Gxt3Factory.createPasswordField();
		txtPassword.setWidth(ExpConfigWizardBasePage.FieldWidth);
		txtPassword.setAllowBlank(true);
		txtPassword.addKeyUpHandler(new KeyUpHandler()
		{
			
			@Override
			public void onKeyUp(KeyUpEvent event)
			{
				txtPassword.isCurrentValid();	// refresh the validate.
				buttonEnable();
			}
		});
		mainPanel.add(Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.password(), txtPassword), new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(0, 20, 10, 20)));
		
		this.add(mainPanel);
		
		this.setPredefinedButtons(PredefinedButton.OK, PredefinedButton.CANCEL);
		btnOK = this.getButton(PredefinedButton.OK);
		// All fields start empty, so OK stays disabled until a key-up finds all three filled.
		btnOK.setEnabled(false);
		btnOK.setText(ConfigWizardManagement.UISTRINGS.backupServerAdd());
		btnOK.addSelectHandler(new SelectEvent.SelectHandler(){

			@Override
			public void onSelect(SelectEvent event) {
				// Cleared on each press; set only once the server has been validated and registered,
				// so a failed attempt leaves isSaved() false.
				saved = false;
				if(thisWindow.validaUI())
				{
					// Forcing the id to -1 makes validateProxyInfo skip the credential update and
					// sends the success callback to addProxyToDB, so a press that passes validaUI
					// ends in registering a new node.
					proxyInfo.setVSphereProxyHostID(-1);
					thisWindow.setValueToProxyInfo(proxyInfo);
					validateProxyInternal();
				}
			}
			
		});
		
		btnCancel = this.getButton(PredefinedButton.CANCEL);
		btnCancel.addStyleName("ca-tertiaryText");
		btnCancel.addSelectHandler(new SelectEvent.SelectHandler(){

			@Override
			public void onSelect(SelectEvent event) {
				saved = false;
				thisWindow.hide();
			}
			
		});
		btnCancel.setText(ConfigWizardManagement.UISTRINGS.cancel());
		
		this.setButtonAlign(BoxLayoutContainer.BoxLayoutPack.END);
	}
	
	TextButton btnCancel;
	TextButton btnOK;
	
	/**
	 * Copies the values as typed, without trimming, so surrounding spaces reach the server calls.
	 */
	public void setValueToProxyInfo(VSphereProxy proxyInfo)
	{
		proxyInfo.setVSphereProxyName(txtHostName.getValue());
		proxyInfo.setVSphereProxyUsername(txtUsername.getValue());
		proxyInfo.setVSphereProxyPassword(txtPassword.getValue());
	}
	
	/**
	 * The && stops at the first field that fails, so later fields are not validated in that call.
	 */
	public boolean validaUI()
	{
		return txtHostName.validate() && txtUsername.validate() && txtPassword.validate();
	}
	
	/**
	 * Masks the dialog while the calls run; failure paths unmask and show it again so the user can
	 * retry, and success hides it with saved set.
	 */
	private void validateProxyInternal()
	{
		mask(ConfigWizardManagement.UISTRINGS.validatingNode());
		
		validateProxy(new BaseAsyncCallback<Void>()
		{

			@Override
			public void onFailure(Throwable caught)
			{
				unmask();
				thisWindow.show();
			}

			@Override
			public void onSuccess(Void result)
			{
				// A non-positive id means the host is not yet registered, which is always the case
				// after the OK handler set -1.
				if(proxyInfo.getVSphereProxyHostID() <= 0)
				{
					addProxyToDB();
				}
				else
				{
					saved = true;
					unmask();
					thisWindow.hide();
				}
			}
			
			private void addProxyToDB()
			{
				NodeRegistrationInfo node = new NodeRegistrationInfo();
				node.setPhysicsMachine(true);
				// Uses the wizard's default gateway, the same one validateProxy passed to
				// queryRemoteNodeInfo.
				node.setGatewayId(wizardFrame.getWizardModel().getDefaultGateway().getId());
				node.setNodeName(proxyInfo.getVSphereProxyName());
				node.setUsername(proxyInfo.getVSphereProxyUsername());
				node.setPassword(proxyInfo.getVSphereProxyPassword());
				
				List<NodeRegistrationInfo> nodeList = new ArrayList<NodeRegistrationInfo>();
				nodeList.add(node);
				nodeService.addNodes(nodeList, new AsyncCallback<AddNodeResult>()
				{

					@Override
					public void onSuccess(AddNodeResult result)
					{	
						// Exactly one node was sent, so the first id of the first entry is the new
						// node's id; a result holding [[42]] stores host id 42.
						int nodeid = result.getNodeIdList().get(0).getNodeIds().get(0);
						proxyInfo.setVSphereProxyHostID(nodeid);	
						saved = true;
						unmask();
						thisWindow.hide();
					}

					@Override
					public void onFailure(Throwable caught)
					{						
						// Registration failed, so saved stays false and the dialog remains open
						// for another try.
						unmask();
						thisWindow.show();
					}
				});
			}
			
		});
	}

	/**
	 * Every outcome of the query ends in validateProxyInfo. Protocol and port come from the remote
	 * node when it reports a known protocol, otherwise from the deployment settings.
	 */
	private void validateProxy(final BaseAsyncCallback<Void> callback)
	{
		nodeService.queryRemoteNodeInfo(
				this.wizardFrame.getWizardModel().getDefaultGateway(), 
				proxyInfo.getVSphereProxyHostID(), 
				proxyInfo.getVSphereProxyName(), 
				proxyInfo.getVSphereProxyUsername(), 
				proxyInfo.getVSphereProxyPassword(), 
				proxyInfo.getVSphereProxyProtocol(), 
				proxyInfo.getVSphereProxyPort(), 
				new AsyncCallback<RemoteNodeInfo>(){

					@Override
					public void onFailure(Throwable caught)
					{
						// If the query fails, protocol and port fall back to the deployment
						// settings, and validation continues whether or not they load.
						loadD2DSetting(new AsyncCallback<Void>(){

							@Override
							public void onFailure(Throwable caught) {
								validateProxyInfo(callback);
								
							}

							@Override
							public void onSuccess(Void result) {
								validateProxyInfo(callback);								
							}
						
						});

					}

					@Override
					public void onSuccess(RemoteNodeInfo result)
					{						
						// do/while(false) lets a null result break straight to the final
						// validateProxyInfo. The unknown-protocol branch returns because its own
						// callbacks call validateProxyInfo, which would otherwise run twice.
						do 
						{
							if (result == null) break;
							else if (result.getD2DProtocol() == Protocol.UnKnown) 
							{
								//get from d2dsetting.
								loadD2DSetting(new AsyncCallback<Void>(){

									@Override
									public void onFailure(Throwable caught)
									{
										validateProxyInfo(callback);
									}

									@Override
									public void onSuccess(Void result)
									{
										validateProxyInfo(callback);										
									}
								
								});
								return;
							}
							else
							{
								// Https maps to "HTTPS" and any other known protocol to "HTTP";
								// the reported port is copied as is.
								proxyInfo.setVSphereProxyProtocol(result.getD2DProtocol() == Protocol.Https ? "HTTPS": "HTTP");
								proxyInfo.setVSphereProxyPort(result.getD2DPortNumber());
							}
						} while (false);
						validateProxyInfo(callback);						
					}
				
		});
	}
	
	/**
	 * The credential update runs only for a positive host id and is not awaited, since its
	 * callbacks do nothing; callback.onSuccess runs right away in every case.
	 */
	private void validateProxyInfo(BaseAsyncCallback<Void> callback)
	{
		if (proxyInfo.getVSphereProxyHostID() > 0)
		{
			nodeService.updateEdgeConnectionCredential(
					proxyInfo.getVSphereProxyHostID(), 
					proxyInfo.getVSphereProxyUsername(), 
					proxyInfo.getVSphereProxyPassword(),
					new AsyncCallback<Void>(){

						@Override
						public void onFailure(Throwable caught)
						{
						}

						@Override
						public void onSuccess(Void result)
						{
						}});
		}
		callback.onSuccess(null);
	}
	
	/**
	 * Returns false only when both purge day counts are zero and all three commands are null or
	 * blank; for example, purging SQL logs after 7 days makes it true.
	 */
	protected boolean isShowVIXNotInstallMessage(VSphereBackupSettingModel config)
	{

		String pre = config.getCommandBeforeBackup();
		String post = config.getCommandAfterBackup();
		String postSnap = config.getCommandAfterSnapshot();

		if (config.getPurgeSQLLogDays() == 0 && config.getPurgeExchangeLogDays() == 0 && isEmptyOrNull(pre) && isEmptyOrNull(post) && isEmptyOrNull(postSnap))
			return false;
		return true;

	}

	private boolean isEmptyOrNull(String target)
	{
		// Whitespace-only strings count as empty because of the trim check.
		if (target == null || target.equals("") || target.trim().equals(""))
			return true;
		return false;
	}
	
	/**
	 * On success, sets proxyInfo protocol and port from the deployment settings, then calls
	 * onSuccess(null); a failure is passed to callback.onFailure unchanged.
	 */
	public void loadD2DSetting(final AsyncCallback callback)
	{
		configurationService.getDeployD2DSettings(new BaseAsyncCallback<DeployD2DSettings>()
		{
			
			@Override
			public void onFailure(Throwable caught)
			{
				callback.onFailure(caught);
			}
			
			@Override
			public void onSuccess(DeployD2DSettings settings)
			{
				proxyInfo.setVSphereProxyProtocol(settings.getProtocol() == Protocol.Https ? "HTTPS" : "HTTP");
				proxyInfo.setVSphereProxyPort(settings.getPort());
				callback.onSuccess(null);
			}
		});
	}

	
	/**
	 * Reads getCurrentValue, the text as typed so far, and trims it, so whitespace-only input
	 * keeps OK disabled.
	 */
	private void buttonEnable()
	{
		if(!StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtHostName.getCurrentValue()))
				&& !StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtUsername.getCurrentValue())) 
				&& !StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtPassword.getCurrentValue())))
		{
			btnOK.setEnabled(true);
		}
		else
		{
			btnOK.setEnabled(false);
		}
	}
}
