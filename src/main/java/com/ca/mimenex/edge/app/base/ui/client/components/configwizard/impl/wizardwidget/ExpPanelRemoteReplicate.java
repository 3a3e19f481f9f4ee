/*
 * A wizard page where the user picks a remote console (an RPSElevatedModel) and then one of the
 * plans that console shares, reporting the choice back into the ExpConfigWizardModel. Picking a
 * console clears the plan list. Opening the plan dropdown fetches that console's plans through the
 * static PolicyManagementService and caches them on the selected model. Consoles added through
 * ExpWindowMSPConfig replace any entry with the same URL in both the store and the wizard model's
 * list. applyValue restores the saved selection, buildValue writes it back, and validate checks
 * both fields plus a host-name comparison against the current console.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.arcflash.ui.client.model.ProxySettingsModel;
import com.ca.mimenex.edge.app.base.ui.client.common.AutoSizeComboBox;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.RPSElevatedModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ReplicationSettingModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.msp.webservice.contract.MspReplicationDestination;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.TriggerClickEvent;

import java.util.ArrayList;
import java.util.List;

public class ExpPanelRemoteReplicate extends VerticalLayoutContainer
	implements HasAsyncValidateValue<ExpConfigWizardModel> {
	
	/**
	 * Consoles offered in the URL combo, keyed by each item's toString and labelled by its remote
	 * URL.
	 */
	private ListStore<RPSElevatedModel> mspURLStore;
	private AutoSizeComboBox<RPSElevatedModel> mspURLComboBox;
	private TextButton btnAddURL;
	/**
	 * Plans of the selected console, keyed by global plan UUID and labelled by plan name; refilled
	 * on every fetch.
	 */
	private ListStore<MspReplicationDestination> mspPlanStore;
	private AutoSizeComboBox<MspReplicationDestination> mspPlanComboBox;
	
	/**
	 * Replaced by a new dialog on each Add click; the hide handler reads whichever instance is
	 * current.
	 */
	private ExpWindowMSPConfig mspConfigDialog;
	private ExpNotificationSet mspNotificationSet;
	
	private IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame;
	/**
	 * Static, so one RPC proxy serves every instance of this panel.
	 */
	private static PolicyManagementServiceAsync service = (PolicyManagementServiceAsync) GWT.create(PolicyManagementService.class);
	
	public ExpPanelRemoteReplicate(IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame) {
		super();
		this.wizardFrame = wizardFrame;
    	
    	mspURLStore = new ListStore<RPSElevatedModel>(new ModelKeyProvider<RPSElevatedModel>() {
    		@Override
    		public String getKey(RPSElevatedModel item) {
    			return item.toString();
    		}	    	
    	});
    	mspURLComboBox = new AutoSizeComboBox<RPSElevatedModel>(
    			new AutoSizeComboBox.AutoSizeComboBoxCell<RPSElevatedModel>(mspURLStore, 
    				new LabelProvider<RPSElevatedModel>() {
						@Override
						public String getLabel(RPSElevatedModel item) {
							return item.getRemoteURL();
						}
    				}),
    			false
    		);
    	mspURLComboBox.setAllowBlank(false);
    	// The plan list is cleared because plans belong to the previously selected console. The
    	// async host check runs only when the combo's own blank check passes.
    	mspURLComboBox.addValueChangeHandler(new ValueChangeHandler<RPSElevatedModel>() {
    		@Override
    		public void onValueChange(
    				ValueChangeEvent<RPSElevatedModel> event) {
    			mspPlanStore.clear();
    			mspPlanComboBox.clear();
    			if (mspURLComboBox.validate()) {
    				validateRemoteConsole(new AsyncCallback<Void>() {
						@Override
						public void onFailure(Throwable caught) {
							mspURLComboBox.markInvalid(ConfigWizardManagement.UISTRINGS.mspNeedRemoteConsole());
						}

						@Override
						public void onSuccess(Void result) {
							mspURLComboBox.clearInvalid();
						}    					
    				});
    			}
    		}
    	});
    	mspURLComboBox.ensureDebugId("477e4cfe-a39e-4c20-9eb8-13433a405de8");
    	Gxt3Factory.setUnEditable(mspURLComboBox);
    	mspURLComboBox.setWidth(ExpConfigWizardBasePage.MaxFieldWidth);
    	// Blur validation is off; validation instead runs on value change and in validate().
    	mspURLComboBox.setValidateOnBlur(false);
    	mspURLComboBox.getElement().getStyle().setMarginRight(20, Style.Unit.PX);
		
    	HorizontalPanel hcontainer = new HorizontalPanel();
		hcontainer.add(mspURLComboBox);
		
		btnAddURL = new TextButton(ConfigWizardManagement.UISTRINGS.backupServerAdd());
		btnAddURL.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);
		btnAddURL.addSelectHandler(new SelectEvent.SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				showMSPConfigDialog();
			}
		});
		hcontainer.add(btnAddURL);
				
	   	this.add(Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.mspRemoteConsoleURL(), hcontainer),new VerticalLayoutData(-1, -1, new Margins(0,0,10,0)));
    	
    	mspPlanStore = new ListStore<MspReplicationDestination>(new ModelKeyProvider<MspReplicationDestination>() {
    		@Override
    		public String getKey(MspReplicationDestination item) {
    			return item.getMspPlanSettings().getMspPlanGlobalUuid();
    		}
    	});
    	mspPlanComboBox = new AutoSizeComboBox<MspReplicationDestination>(
    			new AutoSizeComboBox.AutoSizeComboBoxCell<MspReplicationDestination>(mspPlanStore, 
        				new LabelProvider<MspReplicationDestination>() {
    						@Override
    						public String getLabel(MspReplicationDestination item) {
    							return item.getMspPlanSettings().getMspPlanName();
    						}
        				}),
        			false);
    	// Each trigger click refetches the plans, so the list reflects the console's current plans
    	// rather than an earlier fetch.
    	mspPlanComboBox.addTriggerClickHandler(setupMSPPlanMouseDownListener());
    	mspPlanComboBox.ensureDebugId("477e4cfe-a39e-4c20-9eb8-13433a405de7");
    	// ALL makes the dropdown list every store item instead of filtering by typed text.
    	mspPlanComboBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
    	mspPlanComboBox.setEditable(false);
    	mspPlanComboBox.setAllowBlank(false);
    	mspPlanComboBox.setEmptyText(ConfigWizardManagement.UISTRINGS.selectAPlan());
    	mspPlanComboBox.setWidth(ExpConfigWizardBasePage.FieldWidth);
    	this.add(Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.planRPSElevatedPlan(), mspPlanComboBox),new VerticalLayoutData(-1, -1, new Margins(0,0,10,0)));
    	
    	mspNotificationSet = new ExpNotificationSet();
    	this.add(mspNotificationSet, new VerticalLayoutData(-1, -1, new Margins(0,0,10,0)));
	}
	
	// trigger click handler for the MSP plan combobox: loads the shared plans
    private TriggerClickEvent.TriggerClickHandler setupMSPPlanMouseDownListener(){  	
    	return new TriggerClickEvent.TriggerClickHandler() {
			
			@Override
			public void onTriggerClick(TriggerClickEvent event) {
				getMSPSharedPlan(null);
			}
		};

    }  
    
    /**
     * A null callback means the user opened the dropdown, so the list is expanded on success. A
     * non-null callback (from applyValue) suppresses the expand and is told the outcome. With no
     * console selected, or an empty URL, it returns at once without masking and without calling
     * the callback.
     */
    private void getMSPSharedPlan(final AsyncCallback<Void> callback) {
    	final RPSElevatedModel rpsElevatedModel = mspURLComboBox.getValue();
    	if (rpsElevatedModel == null || rpsElevatedModel.getRemoteURL().isEmpty())
    		return;
    	wizardFrame.mask(ConfigWizardManagement.UISTRINGS.browsing());
    	this.mspPlanStore.clear();
    	this.mspPlanComboBox.clear();
    	this.mspNotificationSet.clear();
    	this.mspNotificationSet.updateNotificationPanel();
    	ProxySettingsModel settingsModel = rpsElevatedModel.getProxySetting();
    	// Passes an empty string as the first argument, plus the selected console's server and its
    	// proxy settings.
    	service.getMspReplicationDestinations("", rpsElevatedModel.getRemoteServe(), settingsModel, new BaseAsyncCallback<List<MspReplicationDestination>>(){
    		public void onFailure(Throwable caught) { 
    			super.onFailure(caught);
    			wizardFrame.unmask();
    			mspPlanComboBox.focus();
    			mspPlanComboBox.collapse();
    			mspNotificationSet.addWarning(ConfigWizardManagement.UISTRINGS.mspNoPlan());
    			mspNotificationSet.updateNotificationPanel();
    			// On failure the mask is removed, a no-plan warning is shown, and a non-null
    			// callback receives onFailure.
    			if (callback != null)
    				callback.onFailure(null);
    		};

    		public void onSuccess(List<MspReplicationDestination> result){
    			// The fetched plans are cached on the model, which applyValue's callback later
    			// iterates through mspURLComboBox.getValue().getMspPlan().
    			rpsElevatedModel.setMspPlan(result);
    			wizardFrame.unmask();
    			mspPlanStore.addAll(result);
    			mspPlanComboBox.focus();
    			// An empty result collapses the list and shows the no-plan warning; the callback
    			// still receives onSuccess.
    			if (result.size() > 0) {
    				if (callback == null) 
    					mspPlanComboBox.expand();
    			}
    			else {
    				mspPlanComboBox.collapse();
        			mspNotificationSet.addWarning(ConfigWizardManagement.UISTRINGS.mspNoPlan());
        			mspNotificationSet.updateNotificationPanel();
    			}
    			if (callback != null)
    				callback.onSuccess(null);
    		}
       });	
    }
    
    /**
     * Clears earlier invalid marks so stale errors do not remain while a new console is being
     * configured.
     */
    private void showMSPConfigDialog() {
    	mspURLComboBox.clearInvalid();
    	mspPlanComboBox.clearInvalid();
    	mspConfigDialog = new ExpWindowMSPConfig(wizardFrame);
    	mspConfigDialog.setResizable(false);
    	mspConfigDialog.addHideHandler(new HideEvent.HideHandler() {
			@Override
			public void onHide(HideEvent event) {
				// Closing the dialog without saving changes nothing.
				if (mspConfigDialog.isSaved()) {
					final RPSElevatedModel item = mspConfigDialog.getRpsElevatedModel();
					// Must run before validateRemoteConsole, because the host check reads the
					// combo's value, which updateRemoteConsoleUI sets to the new item.
					updateRemoteConsoleUI();
					validateRemoteConsole(new AsyncCallback<Void>() {
						@Override
						public void onFailure(Throwable caught) {
	    					mspURLComboBox.markInvalid(ConfigWizardManagement.UISTRINGS.mspNeedRemoteConsole());
						}

						@Override
						public void onSuccess(Void result) {
							// Plans come from the dialog's model, not from a new fetch. The first
							// plan is selected with events fired, and the no-plan warning is
							// removed.
							if (item.getMspPlan().size() > 0) {
		                		mspPlanStore.addAll(item.getMspPlan());
		                		mspPlanComboBox.setValue(item.getMspPlan().get(0), true);
		                		mspNotificationSet.removeWarning(ConfigWizardManagement.UISTRINGS.mspNoPlan());
		                	}
		                	else
		                		mspNotificationSet.addWarning(ConfigWizardManagement.UISTRINGS.mspNoPlan());
		                	mspNotificationSet.updateNotificationPanel();							
						}    						
					});
				}		
			}
		});
    	mspConfigDialog.show();
    }
    
    /**
     * Keeps URLs unique. Example: the store holds A (url x) and B (url y); saving C with url y
     * removes B from the store and the wizard model's list, then appends C, giving A, C.
     */
    private void updateRemoteConsoleUI() {
    	RPSElevatedModel item = mspConfigDialog.getRpsElevatedModel();
    	        		
    	List<RPSElevatedModel> existingItems = new ArrayList<RPSElevatedModel>();
    	// Iterates over a copy so removing from mspURLStore does not change the collection being
    	// looped over.
    	existingItems.addAll(mspURLStore.getAll());
    	for (RPSElevatedModel m : existingItems)
    	{
    		if (m.getRemoteURL().equals(item.getRemoteURL())) {
    			mspURLStore.remove(m);
    			wizardFrame.getWizardModel().getRpsElevatedModelList().remove(m);
    			// Stops at the first match, so only one entry with the same URL is removed.
    			break;
    		}
    	}
    	mspURLStore.add(item);
    	// Firing events runs the value-change handler, which clears the plans and starts its own
    	// host check.
    	mspURLComboBox.setValue(item, true);	                		
    	wizardFrame.getWizardModel().getRpsElevatedModelList().add(item);
    	mspPlanStore.clear();
    	mspPlanComboBox.clear();
    }
    
    /**
     * Resets both combos, both stores and the notifications, leaving the page empty.
     */
    public void doClean() {
    	mspURLComboBox.clear();
    	mspURLStore.clear();
    	mspPlanStore.clear();
    	mspPlanComboBox.clear();
    	mspNotificationSet.clear();
    	mspNotificationSet.updateNotificationPanel();
    	
    }

	@Override
	public void buildValue(ExpConfigWizardModel value) {
		value.setRpsElevatedModelList(mspURLStore.getAll());		
		ReplicationSettingModel replicationModel = value.getCurPlanModel().getReplicationModel();
		if (mspURLComboBox.getValue() != null)
			replicationModel.setRpsElevatedModel(mspURLComboBox.getValue());
		// The plan is stored on the replication model's current RPSElevatedModel. When no console
		// is selected, that is whatever model it already held.
		if (mspPlanComboBox.getValue() != null)
			replicationModel.getRpsElevatedModel().setRpsElevatedPlan(mspPlanComboBox.getValue());	
	}

	@Override
	public void applyValue(ExpConfigWizardModel value) {
		mspURLStore.clear();
		mspURLStore.addAll(value.getRpsElevatedModelList());
		mspPlanComboBox.clear();
		mspPlanComboBox.getStore().clear();
		
		final ReplicationSettingModel replicationModel = value.getCurPlanModel().getReplicationModel();
		// The single-argument setValue does not fire the value-change handler, so the plan
		// clearing and host check do not run here.
		mspURLComboBox.setValue(replicationModel.getRpsElevatedModel());
		getMSPSharedPlan(new AsyncCallback<Void>() {
			@Override
			public void onFailure(Throwable caught) {
				// A failed fetch leaves no plan selected.
				mspPlanComboBox.setValue(null);
			}

			@Override
			public void onSuccess(Void result) {
				MspReplicationDestination savedPlan = replicationModel.getRpsElevatedModel().getRpsElevatedPlan();					
				MspReplicationDestination setPlan = null;
				// A plan matches only when both its UUID and its name equal the saved plan's.
				// Example: saved (u1, "Daily") against fetched (u1, "Nightly") is skipped, so with
				// no other match setPlan stays null.
				for (MspReplicationDestination plan : mspURLComboBox.getValue().getMspPlan()) {					
					if (savedPlan == null || !plan.getMspPlanSettings().getMspPlanUuid().equals(savedPlan.getMspPlanSettings().getMspPlanUuid())
							|| !plan.getMspPlanSettings().getMspPlanName().equals(savedPlan.getMspPlanSettings().getMspPlanName()))
						continue;
					
					setPlan = plan;
					break;
				}
				// Setting null clears the plan field when the saved plan is missing or no longer
				// offered.
				mspPlanComboBox.setValue(setPlan);					
			}	    				
		});
	}

	@Override
	public void validate(final AsyncCallback<Void> callback) {
		// Clears a mark left by an earlier host check, so the combo's own validate result is not
		// affected by it.
		mspURLComboBox.clearInvalid();
		if (mspURLComboBox.validate() && mspPlanComboBox.validate()) {
			validateRemoteConsole(new AsyncCallback<Void>() {
				@Override
				public void onFailure(Throwable caught) {
					mspURLComboBox.markInvalid(ConfigWizardManagement.UISTRINGS.mspNeedRemoteConsole());
					callback.onFailure(null);
				}

				@Override
				public void onSuccess(Void result) {
					callback.onSuccess(null);
				}    						
			});
		} else {
			callback.onFailure(null);
		}
	}
	
	// the selected remote console must not be this console itself
	private void validateRemoteConsole(final AsyncCallback<Void> callback) {
		// Gets this console's host name and compares it, ignoring case, with the selected
		// console's host name. Example: "Host1" against "host1" fails. An RPC failure is also
		// reported as onFailure.
		LibraryContext.getCurrent().getLibraryService().getConsoleHostName(new AsyncCallback<String>() {
			public void onFailure(Throwable caught) { 			
				callback.onFailure(null);
			};

			public void onSuccess(String result){	
				// Reads the combo's current value, so callers use this only after a console has
				// been selected or set.
				if (result.equalsIgnoreCase(mspURLComboBox.getValue().getRemoteServe().getRhostname()))
	    			callback.onFailure(null);
	    		else
	    			callback.onSuccess(null);
			}
		});
	}
}
