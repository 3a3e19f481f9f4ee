/*
 * Window for adding or editing a backup schedule item: a combo box picks one of four schedule
 * kinds (regular, daily, weekly, monthly), and each kind has its own panel built from the same
 * model. All four panels sit stacked in one vertical container, and only the one chosen in the box
 * is visible. updateData loads the model into the panel that matches its schedule type. save,
 * validate and getCurrentModel go to the panel picked in the combo box.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameComboBoxCell;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameModel;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.sencha.gxt.data.shared.ListStore;

public class ScheduleAddItemBackupWindow extends ScheduleAddItemBaseWindow{
	private ScheduleAddItemRegularBackupPanel scheduleRegularBackupPanel;
	private ScheduleAddItemDailyBackupPanel scheduleDailyBackupPanel;
	private ScheduleAddItemWeeklyBackupPanel scheduleWeeklyBackupPanel;
	private ScheduleAddItemMonthlyBackupPanel scheduleMonthlyBackupPanel;
	private ComboBoxEx<IdNameModel> backupTypeBox;
	/**
	 * Each label's position in this array is its combo id. setActivePanel and getActivePanel map
	 * id 0 to the regular panel, 1 to daily, 2 to weekly and 3 to monthly.
	 */
	private final static String[] backupType = new String[]{
		uiConstants.addRegularBackupSchedule(),
		uiConstants.addOnceDailyBackupSchedule(),
		uiConstants.addOnceWeeklyBackupSchedule(),
		uiConstants.addOnceMonthlyBackupSchedule()
	};
	
	public ScheduleAddItemBackupWindow(ScheduleItemModel model, boolean isNewAdd){
		super(model,isNewAdd);

		this.setWidth(510);
		this.setHeight(395);
		
		MyVerticalLayoutContainer c = new MyVerticalLayoutContainer();
		setWidget(c);
				
		// The box goes in first so it sits above the four stacked panels.
		backupTypeBox = createBackupTypeCombox();
		c.add(backupTypeBox , PlanGuiUtil.createMainTabLayoutData3());
		
		scheduleRegularBackupPanel = getScheduleAddItemRegularBackupPanel(model);
		c.add(scheduleRegularBackupPanel, PlanGuiUtil.createMainTabLayoutData3());

		scheduleDailyBackupPanel = new ScheduleAddItemDailyBackupPanel(model);
		c.add(scheduleDailyBackupPanel, PlanGuiUtil.createMainTabLayoutData3());
		
		scheduleWeeklyBackupPanel = new ScheduleAddItemWeeklyBackupPanel(model);
		c.add(scheduleWeeklyBackupPanel, PlanGuiUtil.createMainTabLayoutData3());
		
		scheduleMonthlyBackupPanel = new ScheduleAddItemMonthlyBackupPanel(model);
		c.add(scheduleMonthlyBackupPanel, PlanGuiUtil.createMainTabLayoutData3());	
		
		// Starts with the regular panel visible and the other three hidden.
		setActivePanel(0);
		
	}
	
	/**
	 * Factory hook called from the constructor, so an override runs before the subclass's own
	 * fields are set and must work from the model argument alone.
	 */
	protected ScheduleAddItemRegularBackupPanel getScheduleAddItemRegularBackupPanel(ScheduleItemModel model){
		 return new ScheduleAddItemRegularBackupPanel(model);
	}

	@Override
	public void updateData() {
		// Pushes the model into the panel that matches its schedule type. A repeat job reaches the
		// regular panel only when its job type is full, incremental or verify backup; otherwise no
		// panel is updated.
		if (model.getScheduleType() == ScheduleUtils.ScheduleTypeModel.OnceDailyBackup) {
			scheduleDailyBackupPanel.updateData();
		} else if (model.getScheduleType() == ScheduleUtils.ScheduleTypeModel.OnceWeeklyBackup) {
			scheduleWeeklyBackupPanel.updateData();
		} else if (model.getScheduleType() == ScheduleUtils.ScheduleTypeModel.OnceMonthlyBackup) {
			scheduleMonthlyBackupPanel.updateData();
		} else if(model.getScheduleType() == ScheduleUtils.ScheduleTypeModel.RepeatJob){
			if(model.getJobType()==ScheduleUtils.FULL_BACKUP ||
			   model.getJobType()==ScheduleUtils.INC_BACKUP ||
			   model.getJobType()==ScheduleUtils.VERIFY_BACKUP){
				scheduleRegularBackupPanel.updateData();
			}
		}
		// The schedule type is used directly as a panel index. A value outside 0 to 3 shows the
		// regular panel.
		setActivePanel(model.getScheduleType());
	}
	
	private ComboBoxEx<IdNameModel> createBackupTypeCombox() {
		ComboBoxEx<IdNameModel> bkCombox = new ComboBoxEx<IdNameModel>(new IdNameComboBoxCell());
		ListStore<IdNameModel> backupTypeStore = bkCombox.getStore();
		bkCombox.setAllowBlank(false);
		bkCombox.setWidth(480);
		bkCombox.addSelectionHandler(getSelectionChangedListener());
		IdNameModel selectModel = null;
		// Each label's array position becomes its id, so a model whose schedule type is 2
		// preselects the third entry. If no index matches, selectModel stays null and the box
		// starts with no value.
		for (int i = 0; i < backupType.length; i++) {
			IdNameModel md = new IdNameModel(i, backupType[i]);
			backupTypeStore.add(md);
			if (model.getScheduleType() == i) {
				selectModel = md;
			}
		}
		bkCombox.setValue(selectModel);
		return bkCombox;
	}
	
	private SelectionHandler<IdNameModel> getSelectionChangedListener() {
		return new SelectionHandler<IdNameModel>() {
			@Override
			public void onSelection(SelectionEvent<IdNameModel> event) {
				IdNameModel modelData = event.getSelectedItem();
				// A null selection leaves the visible panel unchanged.
				if (modelData != null) {
					setActivePanel(modelData.getId());
				}
			}
		};
	}
	
	/**
	 * Hides all four panels and then shows one by index. Any index other than 1, 2 or 3 shows the
	 * regular panel.
	 */
	void setActivePanel(int backupType) {

		// The panels may not be created yet when this is called,
		// so check that they are non-null.
		if (scheduleRegularBackupPanel != null && scheduleDailyBackupPanel != null && scheduleWeeklyBackupPanel != null
				&& scheduleMonthlyBackupPanel != null) {
			scheduleRegularBackupPanel.hide();
			scheduleDailyBackupPanel.hide();
			scheduleWeeklyBackupPanel.hide();
			scheduleMonthlyBackupPanel.hide();

			switch (backupType) {
			case 0:
				scheduleRegularBackupPanel.show();
				break;
			case 1:
				scheduleDailyBackupPanel.show();
				break;

			case 2:
				scheduleWeeklyBackupPanel.show();
				break;

			case 3:
				scheduleMonthlyBackupPanel.show();
				break;

			default:
				scheduleRegularBackupPanel.show();
				break;

			}

		}
		// Runs layout even when the panels are not yet built, so the container picks up any panel
		// that was just shown or hidden.
		forceLayout();
	}

	private ScheduleAddItemBasePanel getActivePanel() {
		// Reads the combo value, not the model, so save, validate and getCurrentModel act on
		// whichever panel the user last picked.
		switch (backupTypeBox.getValue().getId()) {
		case 0:
			return scheduleRegularBackupPanel;
		case 1:
			return scheduleDailyBackupPanel;
		case 2:
			return scheduleWeeklyBackupPanel;
		case 3:
			return scheduleMonthlyBackupPanel;
		default:
			return scheduleRegularBackupPanel;
		}
	}

	@Override
	protected String getScheduleAddWindowHeader() {
		return UIContext.Constants.scheduleAddWindowHeader();
	}

	@Override
	protected String getScheduleEditWindowHeader() {
		return UIContext.Constants.scheduleEditWindowHeader();
	}

	@Override
	public ScheduleItemModel save() {
		return getActivePanel().save();
	}

	@Override
	public boolean validate() {
		return getActivePanel().validate();
	}

	@Override
	public ScheduleItemModel getCurrentModel() {
		return getActivePanel().getCurrentModel();
	}

	@Override
	protected String getScheduleHelpURL() {
		return LibraryContext.getCurrent().getExtenerLinks().getPlanScheduleAddHelp();
	}
}
