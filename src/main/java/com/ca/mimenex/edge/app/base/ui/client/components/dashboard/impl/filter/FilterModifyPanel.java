/*
 * A modal window that edits one BaseFilter as either "last N minutes, hours or days" (type 2) or
 * "since a date and time" (type 3). Two radios choose the mode, and the mode decides which inputs
 * are enabled. Save validates the inputs and checks for a duplicate in allFilterList. It then
 * sends the filter to the node service and passes the result either to TimeFilter or to the
 * dashboard group panel, depending on isLogFilter. Delete removes the filter on the server and
 * resets the FilterField to the first filter in the list. The caller must set the filter list, the
 * field and the log flag before the buttons are used.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.filter;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.FlashTimeField;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.DashboardGroupPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.log.impl.TimeFilter;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueApplyEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.filter.BaseFilter;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.FocusEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.DateField;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.form.Radio;

import java.util.Date;
import java.util.List;

public class FilterModifyPanel extends Window {

	private BaseFilter filter;
	private ToggleGroup radioGroup;
	private Radio lastRadio;
	private Radio sinceRadio;
	private TextButton saveButton;
	private TextButton cancelButton;
	private TextButton deleteButton;
	/**
	 * Taken from the NodeManager singleton when the window is built; both save and delete go
	 * through it.
	 */
	private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
	/**
	 * Lets the anonymous service callbacks hide this window.
	 */
	private FilterModifyPanel thisWindow;
	private NumberField<Integer> numberField;
	private ComboBox<DateUnit> unitComboBox;
	/**
	 * Save scans every entry for a duplicate, and delete uses entry 0 as the fallback selection,
	 * so this must be set before either button is used.
	 */
	private List<BaseFilter> allFilterList;
	private FilterField filterField;
	/**
	 * When true, the saved filter goes to TimeFilter and the dashboard is never masked; when
	 * false, the dashboard group panel is masked during the call and told about the change.
	 */
	private boolean isLogFilter;
	private DateField dateField;
	/**
	 * These are the store items used to preselect the combo, and every call to createUnits
	 * replaces them.
	 */
	private DateUnit minuteUnit;
	private DateUnit hourUnit;
	private DateUnit dayUnit;
	private FlashTimeField timeField;
	private static final UIConstants UISTRINGS = GWT.create(UIConstants.class);
	private static final NodeUIConstants uiConstants = ComponentNode.getUIConsts();
	DateUnitProperties props = GWT.create(DateUnitProperties.class);	
	
	/**
	 * Inputs and buttons must exist before initWithDashboardFilter runs, because it sets their
	 * values and enables or disables the delete button.
	 */
	public FilterModifyPanel(BaseFilter filter){
		thisWindow = this;
		this.filter = filter;
		setWidth(450);
		setResizable(true);
		setModal(true);
		setHeadingHtml(UISTRINGS.selectTimeRange());
		setupRadioContainer();
		setupButton();

		initWithDashboardFilter();
	}
	
	public boolean isLogFilter() {
		return isLogFilter;
	}

	public void setLogFilter(boolean isLogFilter) {
		this.isLogFilter = isLogFilter;
	}
	private void setupRadioContainer(){
		
		VerticalLayoutContainer mainContainer = new VerticalLayoutContainer();
		mainContainer.ensureDebugId("994db248-cdcf-4bef-ae00-15803fb5744d");
		
		HorizontalPanel lastContainer = new HorizontalPanel();
		lastContainer.ensureDebugId("d586fbaa-9bf0-4a0c-bfc6-a8550be096df");
		lastContainer.setSpacing(5);
		lastContainer.setVerticalAlignment(HorizontalPanel.ALIGN_MIDDLE);
		lastRadio = new Radio();
		lastRadio.setWidth(60);
		lastRadio.setBoxLabel(UISTRINGS.last());
		lastContainer.add(lastRadio);
		
		// Accepts only non-negative whole numbers, which saveFilter checks through validate.
		numberField = new NumberField<Integer>(new NumberPropertyEditor.IntegerPropertyEditor());
		numberField.setWidth(85);
		numberField.setAllowNegative(false);
		numberField.setAllowDecimals(false);
		numberField.addFocusHandler(new FocusEvent.FocusHandler() {
			@Override
			public void onFocus(FocusEvent event) {
				// saveFilter puts its error mark on the unit combo even when the number is at
				// fault, so focusing the number clears that mark.
				unitComboBox.clearInvalid();
			}
		});

		unitComboBox = new ComboBox<DateUnit>(createUnits(), props.name());
		unitComboBox.setEditable(false);
		unitComboBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		// createUnits runs again here, so minuteUnit, hourUnit and dayUnit end up referring to the
		// items in this second store, which is the one the combo shows.
		unitComboBox.setStore(createUnits());
		unitComboBox.setWidth(187);
		unitComboBox.getListView().ensureDebugId("5B72DC57-DF6C-4379-8D84-7F8A2826C4A1");

		lastContainer.add(lastRadio);
		lastContainer.add(numberField);
		lastContainer.add(unitComboBox);
		
		mainContainer.add(lastContainer);
		HorizontalPanel sinceContainer = new HorizontalPanel();
		sinceContainer.ensureDebugId("9e5d8681-697a-4dd1-a1e0-8ab2b1ce54cd");
		sinceContainer.setSpacing(5);
		sinceContainer.setVerticalAlignment(HorizontalPanel.ALIGN_MIDDLE);
		sinceRadio = new Radio();
		sinceRadio.setWidth(60);
		sinceRadio.setBoxLabel(UISTRINGS.since());
		dateField = new DateField();
		dateField.setWidth(86);
		dateField.getDatePicker().ensureDebugId("463F0A1E-335B-4C44-AE2D-7A4456765084");
		timeField = new FlashTimeField(-1, -1,
				UIContext.Constants.scheduleStartHourForAutoUpdateTooltip(),
				"",
				UIContext.Constants.scheduleStartTimeAutoUpdateTooltip1()
		);
		timeField.setDebugId("3B5E5A09-A82F-41e0-9C86-DA71D4DA8888", "C5D7A7A2-A81C-4759-A46A-844E2FEB8C10", "FB97697E-1726-4428-BA21-AC2CD0426BA9");
		
		Label colonLabel = Gxt3Factory.createText(":");
		colonLabel.ensureDebugId("b0f6de80-7847-4877-8a61-9b0c23125c40");
		
		sinceContainer.add(sinceRadio);
		sinceContainer.add(dateField);
		sinceContainer.add(colonLabel);
		sinceContainer.add(timeField);
	
		mainContainer.add(sinceContainer);
	
		add(mainContainer, new MarginData(10, 20, 10, 20));

		// The toggle group keeps the two radios exclusive and starts with Last selected.
		radioGroup = new ToggleGroup();
		radioGroup.add(lastRadio);
		radioGroup.add(sinceRadio);
		radioGroup.setValue(lastRadio);
		radioGroup.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {

			@Override
			public void onValueChange(
					ValueChangeEvent<HasValue<Boolean>> event) {
				ToggleGroup tg = (ToggleGroup) event.getSource();
				Radio radio = (Radio) tg.getValue();
				// Choosing Last enables the amount and unit inputs; choosing Since enables the
				// date and time inputs instead.
				if (radio.getBoxLabel() == lastRadio.getBoxLabel()) {
					setInputEnable(true);
				} else {
					setInputEnable(false);
				}
			}
		});
	}

	private void initWithDashboardFilter(){
		// Type 3 shows the stored server time converted to local time; any other type, a new filter
		// too, shows its amount and unit and sets the date picker to today.
		if (filter.getType() != 3) {
			radioGroup.setValue(lastRadio);
			setInputEnable(true);
			dateField.setValue(new Date());
		} else {
			radioGroup.setValue(sinceRadio);
			setInputEnable(false);
			//set since as stored date
			Date date = Utils.fromServerDate(filter.getServerTimeStemp());
			dateField.setValue(date);
			timeField.setValue(date);
		}

		// The amount is filled in for every type, so switching from Since back to Last shows the
		// stored amount.
		numberField.setValue(filter.getAmount());
		// A unit outside 1 to 3, or none yet, leaves the combo empty.
		int unit = filter.getUnit() == null ? 0 : filter.getUnit();
		if (unit == 1) {
			unitComboBox.setValue(minuteUnit);
		} else if (unit == 2) {
			unitComboBox.setValue(hourUnit);
		} else if (unit == 3) {
			unitComboBox.setValue(dayUnit);
		}

		// A filter whose id is 0 cannot be deleted from this window.
		deleteButton.setEnabled(filter.getId()!=0);
	}

	/**
	 * True enables the number and unit inputs and locks the date and time; false does the reverse.
	 */
	private void setInputEnable(boolean enabled) {
		numberField.setEnabled(enabled);
		unitComboBox.setEnabled(enabled);
		dateField.setEnabled(!enabled);
		timeField.setEditable(!enabled);
	}
	
	private void setupButton(){
		saveButton = new TextButton(uiConstants.save());
		saveButton.ensureDebugId("8c6cd79e-2795-408d-9968-c5ba90b7506f");
		saveButton.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				saveFilter();
			}
		});
		
		cancelButton = new TextButton(uiConstants.cancel());
		cancelButton.ensureDebugId("b3760c82-cc36-403b-84cb-e343bcf761f8");
		cancelButton.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				cancelFilter();
			}
		});
		
		deleteButton = new TextButton(uiConstants.setSessionPasswordWindow_btnDelete_title());
		deleteButton.ensureDebugId("7d170da9-709d-4e7b-a17d-6102f9efbbb5");
		deleteButton.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				deleteFilter();
			}
		});
		
		addButton(saveButton);
		addButton(cancelButton);
		addButton(deleteButton);
	}
	
	private void saveFilter() {
		filter.setDefaultFilter(false);
				
		// Every setting below is written straight into the filter object the caller passed in,
		// before the duplicate check runs.
		if (lastRadio.getValue()) {
			// The error goes on the unit combo, which is checked along with the number field's own
			// rules.
			if (!numberField.validate() || unitComboBox.getValue() == null) {
				unitComboBox.markInvalid(UISTRINGS.timeRangeMax());
				return;
			}			
			// Type 2 is the "last N units" form; the unit value is 1, 2 or 3, as set by
			// createUnits.
			filter.setType(2);
			filter.setAmount(numberField.getValue());
			filter.setUnit(unitComboBox.getValue().getValue());
		} else {
			filter.setType(3);
			//set the filter time
			Date date = new Date();
			// The day is set to 1 first so that changing the month cannot roll over. For example,
			// if today is the 31st and April 10 is picked, setting month 3 on the 31st would give
			// May 1, and setDate(10) would then give May 10.
			date.setDate(1);
			date.setYear(dateField.getValue().getYear());
			date.setMonth(dateField.getValue().getMonth());
			date.setDate(dateField.getValue().getDate());
			// Only the hours and minutes come from the time field; seconds are forced to 0.
			date.setHours(timeField.getValue_2().getHours());
			String strMinutes = "00";
			date.setMinutes(timeField.getValue_2().getMinutes());
			date.setSeconds(0);
			// The filter keeps both the local date and its server conversion;
			// initWithDashboardFilter reads the server value back when the window reopens on a
			// type 3 filter.
			filter.setTimeStamp(date);
			//generate server time
			filter.setServerTimeStemp(Utils.toServerDate(date));
		}
		
		boolean hasDuplicate = false;
		// The entry with the same id is the filter being edited, so it is skipped; what counts as
		// equal is up to BaseFilter.equals.
		for (BaseFilter item : allFilterList) {
			if (item.getId() != filter.getId() && item.equals(filter)) {
				hasDuplicate = true;
			}	
		}
		
		if(hasDuplicate){
			Gxt3Factory.showErrorMessageBox(LibraryContext.getCurrent().getConstants().error(), uiConstants.duplicateFilter());
		}else{
			if (!isLogFilter) {
				// The dashboard is masked only in dashboard mode, and both callbacks unmask it
				// only in that mode, so the calls stay paired.
				DashboardGroupPanel.getInstance().mask();
			}

			nodeService.saveFilters(filter, new BaseAsyncCallback<Integer>() {
				// On failure the window closes and the dashboard mask is removed.
				@Override
				public void onFailure(Throwable caught) {
					super.onFailure(caught);
					thisWindow.hide();
					if (!isLogFilter) {
						DashboardGroupPanel.getInstance().unmask();
					}
				}
				@Override
				public void onSuccess(Integer result) {
					// On success, log mode hands the filter to TimeFilter, and dashboard mode
					// fires a group change with it and removes the mask.
					thisWindow.hide();
					if (isLogFilter) {
						TimeFilter.getInstance().setNewFilter(filter);
					} else {
						DashboardGroupPanel.getInstance().fireGroupChangeEvent(filter);
						DashboardGroupPanel.getInstance().unmask();
					}
				}
			});
		}
	}
	
	private void deleteFilter() {
		// On failure the window stays open and the base callback handles the error.
		nodeService.deleteFilter(filter.getId(), new BaseAsyncCallback<Void>() {
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}
			@Override
			public void onSuccess(Void result) {
				thisWindow.hide();
				//set default value
				if(null != filter){
					// After a delete, the field falls back to the first entry of allFilterList,
					// both in its text and in the event its listeners receive.
					BaseFilter defaultFilter = allFilterList.get(0);
					filterField.setValue(FilterHelper.getItemName(defaultFilter));
					filterField.fireEvent(new ValueApplyEvent<BaseFilter>(defaultFilter));
				}	
			}
		});		
	}
	
	public List<BaseFilter> getAllFilterList() {
		return allFilterList;
	}

	public void setAllFilterList(List<BaseFilter> allFilterList) {
		this.allFilterList = allFilterList;
	}
	
	private void cancelFilter() {
		hide();
	}

	/**
	 * A name and value pair for one combo entry: the name is shown, and the value is the unit code
	 * stored on the filter.
	 */
	class DateUnit {
		public DateUnit() {

		}

		public DateUnit(String name, Integer value) {
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public Integer getValue() {

			return value;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setValue(Integer value) {
			this.value = value;
		}

		private String name;
		private Integer value;
	}

	/**
	 * GWT.create generates this accessor; name labels each combo entry and value gives the store
	 * key.
	 */
	public interface DateUnitProperties extends PropertyAccess<DateUnit> {
		LabelProvider<DateUnit> name();

		ModelKeyProvider<DateUnit> value();
	}
	
	/**
	 * Each call builds three new units, minutes = 1, hours = 2 and days = 3, in that order, and
	 * points the unit fields at them.
	 */
	private ListStore<DateUnit> createUnits() {
		ListStore<DateUnit> unitListStore = new ListStore<DateUnit>(
				props.value());

		minuteUnit = new DateUnit();
		minuteUnit.setName(UISTRINGS.minutes());
		minuteUnit.setValue(1);

		hourUnit = new DateUnit();
		hourUnit.setName(UISTRINGS.hours());
		hourUnit.setValue(2);

		dayUnit = new DateUnit();
		dayUnit.setName(UISTRINGS.days());
		dayUnit.setValue(3);

		unitListStore.add(minuteUnit);
		unitListStore.add(hourUnit);
		unitListStore.add(dayUnit);
		
		return unitListStore;
	}

	public FilterField getFilterField() {
		return filterField;
	}

	public void setFilterField(FilterField filterField) {
		this.filterField = filterField;
	}
}
