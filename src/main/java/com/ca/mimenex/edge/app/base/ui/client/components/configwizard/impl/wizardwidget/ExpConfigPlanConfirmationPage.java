/*
 * Shows the wizard model's plans in a grid, where the user can add a blank plan, delete selected
 * plans, or open one for editing. applyValue loads the model's plan list into the grid store and
 * selects the current plan. buildValue copies the store rows and the selection back into the
 * model. Adding, editing from the plan-name cell, and going back each set the model's edit flag,
 * original plan and current plan before switching pages. Editing and going back first ask the
 * wizard service to clone the plan as the original, and they go ahead even when that call fails,
 * leaving the original null.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.FormatUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.WizardService;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.WizardServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.BackupDestinationModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigModelConvertUtilities;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigModelConvertUtilities.DestinationType;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigModelConvertUtilities.PlanType;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigPlanModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.google.gwt.cell.client.Cell.Context;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer.HorizontalLayoutData;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements ModifyPlanInterface because the plan-name column's ExpPlanNameCell is built with this
 * page and calls modifyPlan for the row the user chose.
 */
public class ExpConfigPlanConfirmationPage extends ExpConfigWizardBasePage<ExpConfigWizardModel> implements ExpPlanNameCell.ModifyPlanInterface
{
	/**
	 * Both buttons are created in initContentPanel, and applyValue calls setEnabled on
	 * btnDeletePlan, so the content panel must be built before any value is applied.
	 */
	private TextButton btnCreatePlan;
	private TextButton btnDeletePlan;
	/**
	 * planStore and planGrid stay null until initContentPanel calls createPlanGridPanel. Deleting,
	 * buildValue, applyValue and onPreviousBtnClick all use them.
	 */
	private ListStore<ExpConfigPlanModel> planStore;
	private Grid<ExpConfigPlanModel> planGrid;
	
	/**
	 * GWT.create builds the RPC proxy. This page uses it only for clonePlanModel.
	 */
	private WizardServiceAsync wizardService = GWT.create(WizardService.class);

	private UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	
	public ExpConfigPlanConfirmationPage(IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame) {
		super(wizardFrame);
	}

	@Override
	public VerticalLayoutContainer initContentPanel() {
		VerticalLayoutContainer contentPanel = new VerticalLayoutContainer();
		contentPanel.add(Gxt3Factory.createTextForExpConfig(ConfigWizardManagement.UISTRINGS.planConfirmationPageDescription())
				, new VerticalLayoutData(1, -1, new Margins(0,0,10,0)));
		
		HorizontalLayoutContainer hContainer = new HorizontalLayoutContainer();
		btnCreatePlan = new TextButton(ConfigWizardManagement.UISTRINGS.addAPlan());
		btnCreatePlan.setMinWidth(120);

		btnCreatePlan.setIcon(ComponentPolicyManagement.imageBundles.tran_add());
		// A new plan is added to the model's plan list but not to planStore. The grid only shows
		// it after applyValue reloads the store from that list. Page 0 is opened when
		// isWelcomeNotAdded is true, otherwise page 1.
		btnCreatePlan.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				ExpConfigWizardModel wizardModel = getWizardFrame().getWizardModel();
				wizardModel.setisEdit(false);
				wizardModel.setOrgPlanModel(null);
				ExpConfigPlanModel planModel = new ExpConfigPlanModel();
				wizardModel.setCurPlanModel(planModel);
				wizardModel.getPlanInfoList().add(planModel);
				getWizardFrame().activePage(wizardModel.isWelcomeNotAdded()?0:1);
			}
			
		});
		hContainer.add(btnCreatePlan, new HorizontalLayoutData(-1,-1, new Margins(0,10,0,0)));
		
		btnDeletePlan = new TextButton(ConfigWizardManagement.UISTRINGS.deletePlan());
		btnDeletePlan.addStyleName("ca-tertiaryText");
		btnDeletePlan.addSelectHandler(new SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				// The selection is read once and made final, so the dialog callback removes the
				// rows that were selected when the button was clicked, even if the selection
				// changes while the dialog is open.
				final List<ExpConfigPlanModel> itemList = planGrid.getSelectionModel().getSelectedItems();
				// With nothing selected, only an info box is shown and nothing is removed.
				if (itemList.size() == 0) {
					String messageStr = uiConstants.deletePolicies_Message_NoSelection();
					Gxt3Factory.showInfoMessageBox(messageStr);
				} else {
					// One selected row gets the singular confirmation text; two or more get the
					// plural one.
					String messageStr = itemList.size() == 1 ? uiConstants.deletePolicies_Message_OneConfirm() : uiConstants.deletePolicies_Message_Confirm();
					Gxt3Factory.showConfirmMessageBox(messageStr,  new DialogHideHandler()
					{
						@Override
						public void onDialogHide(DialogHideEvent event)
						{
							// Any button other than YES closes the dialog without changes. Each
							// plan is removed from both the store and the model's list, which
							// keeps buildValue and the grid in agreement.
							if (event.getHideButton() == Dialog.PredefinedButton.YES) {
								for(ExpConfigPlanModel itemModel : itemList) {
									planStore.remove(itemModel);
									getExpWizardModel().getPlanInfoList().remove(itemModel);
								}
								planGrid.getView().refresh(true);
								// Once the last plan is deleted, the delete button is disabled
								// until applyValue finds rows again.
								btnDeletePlan.setEnabled(planStore.size() > 0);
							}
						}
					});
				}
			}
		});
		hContainer.add(btnDeletePlan);
		// The width of 1 is a fraction of the container, so the button row spans its full width at
		// a fixed height of 40.
		contentPanel.add(hContainer, new VerticalLayoutData(1,40, new Margins(0,0,10,20)));
		
		contentPanel.add(createPlanGridPanel(), new VerticalLayoutData(1,-1, new Margins(0,0,10,20)));
		return contentPanel;
	}

	private Component createPlanGridPanel() {
		// Shows the node count followed by the plan-type label. For example, three node IDs with
		// VsphereBackup give "3, " plus the agentless text.
		WidgetCell<ExpConfigPlanModel> backupSourceRenderer = new WidgetCell<ExpConfigPlanModel>()
        {
			@Override
			protected Object render(Context context, ExpConfigPlanModel value) {
				String protectedNodes = String.valueOf(value.getNodeIDs().size());
				protectedNodes += (", " + ConvertPlanTypeToString(value.getPlanType()));
				return protectedNodes;
			}
        };

		WidgetCell<ExpConfigPlanModel> backupDestRenderer = new WidgetCell<ExpConfigPlanModel>()
        {
			@Override
			protected Object render(Context context, ExpConfigPlanModel value) {
				return generalDestinationWidget(value.getDestinationModel());
			}
        };

		WidgetCell<ExpConfigPlanModel> backupScheduleRenderer = new WidgetCell<ExpConfigPlanModel>()
        {
			@Override
			protected Object render(Context context, ExpConfigPlanModel value) {
				// The first full backup date is formatted with the short time format, then the
				// daily incremental time is appended as returned by the schedule info.
				Date firstBackupDate = ExpConfigModelConvertUtilities.getFirstFullBackupDate(value.getBackupScheduelInfo());
				String schedule = ConfigWizardManagement.UISTRINGS.backupScheduleFirstBackup() + " "
						+ FormatUtil.getShortTimeFormat().format(firstBackupDate) + "; ";
				schedule += (ConfigWizardManagement.UISTRINGS.backupScheduleDailyBackup() + " " + value.getBackupScheduelInfo().getIncrementalBackupTime());
				return schedule;
			}
			
        };

		List<ColumnConfig<ExpConfigPlanModel, ?>> configs = new ArrayList<ColumnConfig<ExpConfigPlanModel,?>>();
		// The plan-name column uses ExpPlanNameCell instead of a WidgetCell, which is how row
		// clicks reach modifyPlan.
		ColumnConfig<ExpConfigPlanModel, ?> planNameConfig = Gxt3Factory.createColumnConfig("planName", ConfigWizardManagement.UISTRINGS.planName(), 150, new ExpPlanNameCell(this), true);
		planNameConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		configs.add(planNameConfig);
		configs.add(createGridConfig("protectedNodes", ConfigWizardManagement.UISTRINGS.protectedNodes(), 150, backupSourceRenderer, true));
		configs.add(createGridConfig("backupDestination", ConfigWizardManagement.UISTRINGS.planBackupDestinationTitle(), 250, backupDestRenderer, true));
		ColumnConfig<ExpConfigPlanModel, ?> scheduleConfig = createGridConfig("backupSchedule", ConfigWizardManagement.UISTRINGS.backupSchedule(), 300, backupScheduleRenderer, true);
		configs.add(scheduleConfig);
		
		// ListStore identifies rows by this key, so each plan's toString result serves as its
		// identity in the store, including for remove and select.
		planStore = new ListStore<ExpConfigPlanModel>(new ModelKeyProvider<ExpConfigPlanModel>() {
			
			@Override
			public String getKey(ExpConfigPlanModel item) {
				return item.toString();
			}
		});
		planGrid = Gxt3Factory.createSingleSelectGrid(planStore, configs);
		planGrid.ensureDebugId("83c7dd9a-2c93-467c-9664-8902d5a00e83");
		planGrid.setBorders(true);
		// The schedule column takes up whatever width the other three fixed-width columns leave.
		planGrid.getView().setAutoExpandColumn(scheduleConfig);
		return planGrid;
	}

	/**
	 * Shared builder for the three WidgetCell columns, which gives them left alignment and
	 * sorting.
	 */
	private ColumnConfig<ExpConfigPlanModel, ?> createGridConfig(String name, String displayName, int width, WidgetCell<ExpConfigPlanModel> render, boolean sortable) {
		ColumnConfig<ExpConfigPlanModel, ?> config = Gxt3Factory.createColumnConfig(name, displayName, width, render, sortable);
		config.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		config.setSortable(true);
		return config;
	}

	/**
	 * Any plan type not matched below keeps the agent-based label set on the first line.
	 */
	private String ConvertPlanTypeToString(PlanType type) {
		String typeName = ConfigWizardManagement.UISTRINGS.agentBased();
		switch (type) 
		{
		case WindowsBackup:
			typeName = ConfigWizardManagement.UISTRINGS.agentBased();
			break;
		case VsphereBackup:
			typeName = ConfigWizardManagement.UISTRINGS.agentless();
			break;
		case LinuxBackup:
			typeName = ConfigWizardManagement.UISTRINGS.linux();
			break;
		}
		return typeName;
	}
	
	/**
	 * For a DataStore destination the text is "host > data store display name", for example
	 * "server1 > store A". Every other destination type shows its folder path as stored.
	 */
	private Object generalDestinationWidget(BackupDestinationModel destModel) {
		String destinationPath = null;
		if(destModel.getDestinationType() == DestinationType.DataStore)
		{
			destinationPath =  destModel.getRpsReplicationModel().getRpsHost().getHostName()
					+ " > "
					+ destModel.getRpsReplicationModel().getDataStoreSetting().getDataStoreDisplayName();
		}
		else
		{
			destinationPath = destModel.getDestinationFolder();
		}
		return destinationPath;
	}

	@Override
	public VerticalLayoutContainer initBottomPanel() {
		// Returning null means this page supplies no bottom panel of its own.
		return null;
	}	

	@Override
	public String getPageHeader() {
		return ConfigWizardManagement.UISTRINGS.expConfigurationHeader();
	}

	@Override
	public String getPageTitle() {
		return ConfigWizardManagement.UISTRINGS.planConfirmationPageTitle();
	}

	@Override
	public void buildValue(ExpConfigWizardModel value) {

		// The model's list is rebuilt in store order, so rows deleted here disappear from it. The
		// current plan becomes the grid selection, or null when nothing is selected.
		value.getPlanInfoList().clear();
		value.getPlanInfoList().addAll(planStore.getAll());
		value.setCurPlanModel(planGrid.getSelectionModel().getSelectedItem());
	}

	@Override
	public void applyValue(ExpConfigWizardModel value) {

		planStore.clear();
		planStore.addAll(value.getPlanInfoList());
		// A remembered current plan is selected again. Otherwise the first row is selected if
		// there is one, so a non-empty grid opens with a selection. The false argument replaces
		// any earlier selection rather than adding to it.
		if (value.getCurPlanModel() != null) {
			planGrid.getSelectionModel().select(value.getCurPlanModel(), false);
		} else {
			if (planStore.size() != 0) {
				planGrid.getSelectionModel().select(0, false);
			}
		}
		planGrid.getView().refresh(true);
		btnDeletePlan.setEnabled(planStore.size() > 0);
	}

	@Override
	public void validate(AsyncCallback<Void> callback) {
		// This page has nothing to check, so validation reports success at once.
		callback.onSuccess(null);
	}

	@Override
	public void modifyPlan(final ExpConfigPlanModel model, int rowIndex) {
		// The edit flag is set before the async call returns. Both callbacks make the clicked
		// row's own object the current plan, so edits change the listed plan in place. The clone,
		// or null on failure, becomes the original plan.
		getExpWizardModel().setisEdit(true);
		wizardService.clonePlanModel(model, new AsyncCallback<ExpConfigPlanModel>() {

			@Override
			public void onFailure(Throwable caught) {
				getExpWizardModel().setOrgPlanModel(null);
				getExpWizardModel().setCurPlanModel(model);
				getWizardFrame().activePage(getExpWizardModel().isWelcomeNotAdded()?0:1);
			}

			@Override
			public void onSuccess(ExpConfigPlanModel result) {
				getExpWizardModel().setOrgPlanModel(result);
				getExpWizardModel().setCurPlanModel(model);
				getWizardFrame().activePage(getExpWizardModel().isWelcomeNotAdded()?0:1);
			}
			
		});
	}
	
	@Override
	public void onPreviousBtnClick() {
		ExpConfigWizardModel wizardModel = getExpWizardModel();
		// With no plans left, going back behaves like adding a plan. It starts a single empty,
		// non-edit plan and returns to page 0 or 1.
		if (planStore.size() == 0) {
			wizardModel.getPlanInfoList().clear();
			ExpConfigPlanModel curPlan = new ExpConfigPlanModel();
			wizardModel.setCurPlanModel(curPlan);
			wizardModel.getPlanInfoList().add(curPlan);
			wizardModel.setisEdit(false);
			wizardModel.setOrgPlanModel(null);
			getWizardFrame().activePage(getExpWizardModel().isWelcomeNotAdded()?0:1);
		} else {
			// If plans exist but none is selected, an error is shown and the page stays open.
			if (planGrid.getSelectionModel().getSelectedItems().size() == 0) {
				Gxt3Factory.showErrorMessageBox(ConfigWizardManagement.UISTRINGS.selectPlanBeforePrevious());
			} else {
				// buildValue writes the store back and sets the current plan to the selection
				// before that plan is cloned. The callbacks then go to the page just before this
				// one, not to page 0 or 1.
				buildValue(wizardModel);
				getExpWizardModel().setisEdit(true);
				wizardService.clonePlanModel(wizardModel.getCurPlanModel(), new AsyncCallback<ExpConfigPlanModel>() {

					@Override
					public void onFailure(Throwable caught) {
						getExpWizardModel().setOrgPlanModel(null);
						getWizardFrame().activePage(getWizardFrame().getCurrentPageIndex() - 1);
					}

					@Override
					public void onSuccess(ExpConfigPlanModel result) {
						getExpWizardModel().setOrgPlanModel(result);
						getWizardFrame().activePage(getWizardFrame().getCurrentPageIndex() - 1);
					}
					
				});
			}
		}
	}
}
