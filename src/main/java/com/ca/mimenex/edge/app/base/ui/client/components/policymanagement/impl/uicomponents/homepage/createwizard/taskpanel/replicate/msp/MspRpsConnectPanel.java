/*
 * Lets a wizard page connect to a replication server, load the plans it offers and have the user
 * pick one, then checks that choice before the wizard moves on. The connect button, or applyValue
 * when a saved task is edited, calls onConnect. onConnect runs the host's RPS and proxy
 * validation, asks for the console host name, fetches the destinations and refills the combo box.
 * The server and proxy used for the last successful fetch are kept in lastMspServer and lastProxy.
 * validate compares them with the current settings, fetches again if they changed, and then checks
 * the chosen plan's data store against the wizard's encryption and deduplication choices. Every
 * step is chained through AsyncCallback, so each one runs only after the one before it reports
 * success.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.msp;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.arcflash.ui.client.model.ProxySettingsModel;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.NotificationSet;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.ReplicateDestinationTabitem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.MyModelData;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.msp.webservice.contract.MspReplicationDestination;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

import java.util.List;

public class MspRpsConnectPanel extends MyVerticalLayoutContainer implements HasAsyncValidateValue<MspClientReplicateTaskModel> {
	
	/**
	 * Wraps one destination under a single key so the combo box store can hold it; the getter
	 * reads back the same key the constructor sets.
	 */
	private static class MspPlanModel extends MyModelData {

		public MspPlanModel(MspReplicationDestination destination) {
			set("MspReplicationDestination", destination);
		}

		public MspReplicationDestination getMspReplicationDestination() {
			return get("MspReplicationDestination");
		}

	}
	
	/**
	 * The owning tab supplies the current settings through this interface. onConnect calls
	 * validateRpsSettings first and only then validateProxySettings, getRpsSettings and
	 * getProxySettings. getRpsTabItem is used for masking and for marking the server field
	 * invalid.
	 */
	public interface HasProxySettings{
		boolean validateProxySettings();
		void validateRpsSettings(AsyncCallback<Void> callback);
		ProxySettingsModel getProxySettings();
		MspClientReplicateTaskModel getRpsSettings();
		MspClientReplicateDestinationTabItem getRpsTabItem();
	}
	
	/**
	 * One async proxy is shared by every instance; it is created once through GWT deferred
	 * binding.
	 */
	private static PolicyManagementServiceAsync service = GWT.create(PolicyManagementService.class);
	private SimpleComboBox<MspPlanModel> mspPlanComboBox;
	private HasProxySettings hasProxySettings;
	private NotificationSet notificationSet;
	/**
	 * Holds the settings used by the most recent successful fetch, or those loaded by applyValue.
	 * validate compares against these to decide whether the list is stale. While either is null,
	 * validation fails.
	 */
	private RpsHost lastMspServer;
	private ProxySettingsModel lastProxy;
	private WizardComponent wizardComponent;
	/**
	 * isModify and mspReplicationDestination are set only in applyValue. The retry in
	 * validateMspPlanField passes them back to onConnect, so after editing a saved task the retry
	 * looks for the same plan again.
	 */
	private boolean isModify = false;
	private MspReplicationDestination mspReplicationDestination = null;

	class CellLabelProvider implements LabelProvider<MspPlanModel> {
		@Override
		public String getLabel(MspPlanModel item) {
			// Each entry is shown by the plan name taken from its destination's plan settings.
			return item.getMspReplicationDestination().getMspPlanSettings().getMspPlanName();
		}
	}

	public MspRpsConnectPanel(WizardComponent wizardComponent, HasProxySettings hasProxySettings) {		
		this.wizardComponent = wizardComponent;
		this.hasProxySettings = hasProxySettings;

		notificationSet = new NotificationSet();
		notificationSet.setHasError(false);

		TextButton connectButton = new TextButton(ComponentPolicyManagement.UISTRINGS.planTaskMspReplicateConnectTargetServer());
		connectButton.ensureDebugId("59b08fec-5c14-42bc-b37d-fb5515eada25");
		connectButton.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				// The button always runs a fresh connect outside modify mode, so the first plan
				// returned becomes the selection.
				onConnectWithMask(false, null);
			}
		});

		add(connectButton, PlanGuiUtil.createLineLayoutData3());

		mspPlanComboBox = new SimpleComboBox<>(new CellLabelProvider());
		mspPlanComboBox.ensureDebugId("477e4cfe-a39e-4c20-9eb8-13433a405de7");
		// With TriggerAction.ALL the trigger shows the whole list instead of filtering it. Because
		// the box is not editable and blank is not allowed, the user must pick an entry, and
		// validate fails while the box is empty.
		mspPlanComboBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		mspPlanComboBox.setEditable(false);
		mspPlanComboBox.setAllowBlank(false);
		mspPlanComboBox.setWidth(250);

		add(PlanGuiUtil.createFormLayout4(ComponentPolicyManagement.UISTRINGS.planTaskMspReplicateTargetPlanLabel(), mspPlanComboBox), PlanGuiUtil.createLineLayoutData3());
		
		add(PlanGuiUtil.createFormLayout3("", notificationSet), PlanGuiUtil.createLineLayoutData3());
	}

	/**
	 * Masks the tab while the fetch runs and unmasks it on both outcomes, so a failure never
	 * leaves the tab blocked.
	 */
	private void onConnectWithMask(final boolean bModify, final MspReplicationDestination mspPlan){
		hasProxySettings.getRpsTabItem().mask(LibraryContext.getCurrent().getConstants().loading());
		onConnect(bModify, mspPlan, new AsyncCallback<Void>() {
			
			@Override
			public void onSuccess(Void result) {
				hasProxySettings.getRpsTabItem().unmask();
			}
			
			@Override
			public void onFailure(Throwable caught) {
				hasProxySettings.getRpsTabItem().unmask();
				
			}
		});
	}
	
	/**
	 * Used when a saved task is loaded and no mask is wanted. The callback ignores the outcome
	 * because onConnect itself shows any warnings.
	 */
	private void onConnectWithoutMask(final boolean bModify, final MspReplicationDestination mspPlan){
		onConnect(bModify, mspPlan, new AsyncCallback<Void>() {
			
			@Override
			public void onSuccess(Void result) {
			}
			
			@Override
			public void onFailure(Throwable caught) {
			}
		});
	}
	
	/**
	 * The steps run in order: server validation, proxy check, console host name, then the
	 * destination fetch. Every failure path calls callback.onFailure(null), so callers get no
	 * cause and must rely on the messages shown here. When bModify is true, mspPlan must not be
	 * null, because both outcomes read its plan settings.
	 */
	private void onConnect(final boolean bModify, final MspReplicationDestination mspPlan, final AsyncCallback<Void> callback) {
		hasProxySettings.validateRpsSettings(new AsyncCallback<Void>() {
			
			@Override
			public void onSuccess(Void result) {
				if (!hasProxySettings.validateProxySettings()) {
					callback.onFailure(null);
					return;
				}

				// Clears warnings from an earlier attempt before this one starts.
				notificationSet.hide();

				// These references are taken before the asynchronous calls, and the same
				// references are stored as lastMspServer and lastProxy on success. The recorded
				// baseline is therefore what this fetch used.
				final RpsHost mspServer = hasProxySettings.getRpsSettings().getMspServer();
				final ProxySettingsModel proxy = hasProxySettings.getProxySettings();
				
				// The console host name is fetched first and passed as the first argument of the
				// destination query.
				LibraryContext.getCurrent().getLibraryService().getConsoleHostName(new AsyncCallback<String>() {
					
					@Override
					public void onSuccess(String result) {
						service.getMspReplicationDestinations(result, mspServer, proxy, new BaseAsyncCallback<List<MspReplicationDestination>>() {
							@Override
							public void onFailure(Throwable caught) {
								// In modify mode a failure shows a "plan not found" warning that
								// names the saved plan. Otherwise this specific error code marks
								// the server field invalid, and any other error goes to the base
								// callback's default handling.
								if (bModify) {
									notificationSet.show();
									String messageString = ComponentPolicyManagement.UIMESSAGES.planTaskMspReplicateNoFoundMspPlan(mspPlan.getMspPlanSettings().getMspPlanName());
									notificationSet.addWarning(messageString);
									notificationSet.updateNotificationPanel();
								} else if (caught instanceof BusinessLogicException && ((BusinessLogicException) caught).getErrorCode().equals("68719476739")) {
									hasProxySettings.getRpsTabItem().invalidateServerField();
								} else {
									super.onFailure(caught); 
								}
								
								// The list is emptied on every failure, so no plan from an earlier
								// server stays selectable.
								mspPlanComboBox.clear();
								mspPlanComboBox.getStore().clear();
								
								callback.onFailure(null);
							}
							
							@Override
							public void onSuccess(List<MspReplicationDestination> result) {
								lastMspServer = mspServer;
								lastProxy = proxy;
								
								boolean bFound = false;
								
								mspPlanComboBox.clear();
								mspPlanComboBox.getStore().clear();
								
								for (MspReplicationDestination destination : result) {
									MspPlanModel model = new MspPlanModel(destination);
									mspPlanComboBox.getStore().add(model);
									
									// In modify mode the saved plan is matched by its global UUID,
									// and the loop stops at the match, so later destinations are
									// not added. Example: the result is A, B, C and the saved plan
									// is B; the store then holds A and B, B is selected, and C is
									// absent.
									if (bModify) {
										if (mspPlan.getMspPlanSettings().getMspPlanGlobalUuid().equals(
										        destination.getMspPlanSettings().getMspPlanGlobalUuid())) {
											bFound = true;
											mspPlanComboBox.setValue(model);
											break;
										}
									}
								}
								
								// Outside modify mode the first plan is selected, and an empty
								// result shows an alert instead. callback.onSuccess runs in every
								// case, including not found and empty.
								if (bModify) {
									if (!bFound) {
										notificationSet.show();
										String messageString = ComponentPolicyManagement.UIMESSAGES.planTaskMspReplicateNoFoundMspPlan(mspPlan.getMspPlanSettings().getMspPlanName());
										notificationSet.addWarning(messageString);
										notificationSet.updateNotificationPanel();
									}
								} else if (!result.isEmpty()) {
									mspPlanComboBox.setValue(mspPlanComboBox.getStore().get(0));
								} else {
									AlertMessageBox mb = new AlertMessageBox(LibraryContext.getCurrent().getConstants().warning(), ComponentPolicyManagement.UISTRINGS.planTaskMspReplicateNoMspPlan());
									mb.show();
								}
								callback.onSuccess(null);
							}
						});
					}
					
					@Override
					public void onFailure(Throwable caught) {
                        // If the host name cannot be fetched, the destination query never runs and
                        // the caller receives a failure.
                        Gxt3Factory.showErrorMessageBox(ComponentPolicyManagement.UISTRINGS.canNotGetFQDNName()); 
                        callback.onFailure(null);
					}
				});
			}
			
			@Override
			public void onFailure(Throwable caught) {
				callback.onFailure(null);
			}
		});
	}

	/**
	 * Reads the current selection without checking it, so it depends on validate having passed the
	 * non-blank rule first.
	 */
	public void buildValue(MspClientReplicateTaskModel value) {
		value.setMspReplicationDestination(mspPlanComboBox.getValue().getMspReplicationDestination());
	}
	
	/**
	 * Shows the saved plan at once as the only entry, then fetches again in modify mode to replace
	 * the list and confirm the plan still exists. lastMspServer and lastProxy come from the saved
	 * value, so validate uses them as the baseline even before any fetch succeeds.
	 */
	public void applyValue(MspClientReplicateTaskModel value) {
		mspPlanComboBox.getStore().clear();
		if (value.getMspReplicationDestination() != null) {
			MspPlanModel mspPlanModel = new MspPlanModel(value.getMspReplicationDestination());
			mspPlanComboBox.getStore().add(mspPlanModel);
			mspPlanComboBox.setValue(mspPlanModel);
			isModify = true;
			mspReplicationDestination = value.getMspReplicationDestination();
			onConnectWithoutMask(true, value.getMspReplicationDestination());
		}

		lastMspServer = value.getMspServer();
		lastProxy = value.proxySettingModel;
	}
	
	/**
	 * The checks run in sequence: non-blank plan, server unchanged or fetched again, proxy
	 * unchanged or fetched again, then data store settings. Any failure reports onFailure(null)
	 * and calls validateFailure.
	 */
	public void validate(final AsyncCallback<Void> callback) {
		if (!mspPlanComboBox.validate()) {
			callback.onFailure(null);
			validateFailure();
			return;
		}
		
		validateMspServer(new AsyncCallback<Void>() {			
			@Override
			public void onSuccess(Void result) {
				validateProxy(new AsyncCallback<Void>() {					
					@Override
					public void onSuccess(Void result) {
						validateMspPlanField(new AsyncCallback<Void>() {
							
							@Override
							public void onSuccess(Void result) {
								callback.onSuccess(null);
							}
							
							@Override
							public void onFailure(Throwable caught) {
								callback.onFailure(null);
								validateFailure();
							}
						});
					}
					
					@Override
					public void onFailure(Throwable caught) {
						callback.onFailure(null);
						validateFailure();
					}
				});
			}
			
			@Override
			public void onFailure(Throwable caught) {
				callback.onFailure(null);
				validateFailure();
			}
		});
	}
	
	/**
	 * Narrows the combo box by one pixel and forces a layout pass.
	 */
	private void validateFailure(){
		mspPlanComboBox.setWidth(249);
		forceLayout();
	}
	
	/**
	 * If the selected destination has no data store info, onConnect runs again with the values
	 * stored by applyValue, and the plan selected afterwards is checked. If the info is still
	 * missing, the combo box is marked with the no-info message.
	 */
	private void validateMspPlanField(final AsyncCallback<Void> callback) {

		if (!mspPlanComboBox.validate()) {
			callback.onFailure(null);
			return;
		}
		
		MspPlanModel mspPlanModel = mspPlanComboBox.getValue();
		DataStoreSettingInfo dataStoreInfo = mspPlanModel.getMspReplicationDestination().getDataStoreInfo();
		
		if (dataStoreInfo == null) {
			// try again
			onConnect(isModify, mspReplicationDestination, new AsyncCallback<Void>() {				
				@Override
				public void onSuccess(Void result) {
					MspPlanModel mspPlanModel = mspPlanComboBox.getValue();
					if (mspPlanModel != null && mspPlanModel.getMspReplicationDestination().getDataStoreInfo() != null) {
						validateDataStore(mspPlanModel.getMspReplicationDestination().getDataStoreInfo(), callback);
					} else {
						mspPlanComboBox.markInvalid(ComponentPolicyManagement.UISTRINGS.planTaskReplicateDatastoreErrorNoInfo());
						callback.onFailure(null);
					}
				}
				
				@Override
				public void onFailure(Throwable caught) {
					mspPlanComboBox.markInvalid(ComponentPolicyManagement.UISTRINGS.planTaskReplicateDatastoreErrorNoInfo());
					callback.onFailure(null);
				}
			});
		} else {
			validateDataStore(dataStoreInfo, callback);
		}
	}

	/**
	 * The data store's integer flags are turned into booleans, where nonzero means on, and checked
	 * against the wizard's settings. Any result other than OK marks the combo box invalid with the
	 * message for that mismatch.
	 */
	private void validateDataStore(DataStoreSettingInfo dsInfo, AsyncCallback<Void> callback) {
		ReplicateDestinationTabitem.CheckDSSettingsResult dsResult = ReplicateDestinationTabitem.checkDatastoreSetting(
				wizardComponent, dsInfo.getEnableEncryption() != 0, dsInfo.getEnableGDD() != 0);

		if (dsResult == ReplicateDestinationTabitem.CheckDSSettingsResult.OK) {
			callback.onSuccess(null);
		} else {
			String message = "";
			switch (dsResult) {
			case EncryptOptionMismatch:
				message = ComponentPolicyManagement.UISTRINGS.planTaskReplicateDatastoreError();
				break;
			case DedupOptionMismatch:
				message = ComponentPolicyManagement.UISTRINGS.planTaskDeduplicateDatastoreError();
				break;
			}

			mspPlanComboBox.markInvalid(message);
			callback.onFailure(null);
		}
	}
	
	/**
	 * Compares host name, user name, password, port and protocol. Any difference starts a fetch
	 * outside modify mode, whose outcome becomes this check's result and which selects the first
	 * plan again. Example: only the port changed, so the fetch runs and the earlier selection is
	 * replaced.
	 */
	private void validateMspServer(final AsyncCallback<Void> callback) {
		if (lastMspServer == null) {
			callback.onFailure(null);
			return;
		}
		
		RpsHost currentMspServer = hasProxySettings.getRpsSettings().getMspServer();
		if (currentMspServer == null) {
			callback.onFailure(null);
			return;
		}
		
		boolean same = simpleObjectEquals(lastMspServer.getRhostname(), currentMspServer.getRhostname())
			&& simpleObjectEquals(lastMspServer.getUsername(), currentMspServer.getUsername())
			&& simpleObjectEquals(lastMspServer.getPassword(), currentMspServer.getPassword())
			&& simpleObjectEquals(lastMspServer.getPort(), currentMspServer.getPort())
			&& simpleObjectEquals(lastMspServer.isHttpProtocol(), currentMspServer.isHttpProtocol());
		
		if (!same) {
			onConnect(false, null, callback);
		}
		else {
			callback.onSuccess(null);
		}
	}
	
	/**
	 * Proxy fields are compared only for options that were on at the last fetch. Example: if
	 * lastProxy had both the proxy and authentication off, any current values pass without a new
	 * fetch. If the proxy was on and the port now differs, a new fetch runs.
	 */
	private void validateProxy(final AsyncCallback<Void> callback) {
		if (lastProxy == null) {
			callback.onFailure(null);
			return;
		}
		
		ProxySettingsModel currentProxy = hasProxySettings.getProxySettings();
		if (currentProxy == null) {
			callback.onFailure(null);
			return;
		}
		
		if ((lastProxy.getUseProxy() && (!simpleObjectEquals(lastProxy.getUseProxy(), currentProxy.getUseProxy())
				|| !simpleObjectEquals(lastProxy.getProxyServerName(), currentProxy.getProxyServerName())
				|| !simpleObjectEquals(lastProxy.getProxyPort(), currentProxy.getProxyPort())))
			|| (lastProxy.getProxyRequiresAuth() && (!simpleObjectEquals(lastProxy.getProxyRequiresAuth(), currentProxy.getProxyRequiresAuth())
				|| !simpleObjectEquals(lastProxy.getProxyUserName(), currentProxy.getProxyUserName())
				|| !simpleObjectEquals(lastProxy.getProxyPassword(), currentProxy.getProxyPassword())))) {
			
			onConnect(false, null, callback);
		}
		else {
			callback.onSuccess(null);
		}
	}
	
	/**
	 * Equality that allows null: two nulls are equal, and a null never equals a non-null value.
	 */
	private boolean simpleObjectEquals(Object o1, Object o2) {
		return (o1 == null) ? o2 == null : o1.equals(o2);
	}
}
