/*
 * Lets the user choose between rebooting at once and rebooting at a chosen date and time, and
 * turns that choice into a DeployD2DSettings object. The constructor builds two radios in a
 * ToggleGroup and a date field plus a FlashTimeField, which are enabled only while the schedule
 * radio is selected. getValue and setValue move the choice between the widgets and the settings
 * object, and getScheduleTime merges the date and time widgets into one Date. validate asks the
 * library service for the current time and reports false when a scheduled time is missing or
 * already past. Subclasses can change labels, the default radio, the title and the save-button
 * hook.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy.component;

import com.ca.mimenex.edge.app.base.ui.client.common.FlashTimeField;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.RebootType;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.DateWrapper;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.ExpandEvent;
import com.sencha.gxt.widget.core.client.form.DateField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

import java.util.Date;

public class RebootScheduleSettingPanel extends MyVerticalLayoutContainer {

	private static final NodeUIConstants uiConstants = ComponentNode.getUIConsts();
	
	protected Radio rebootAtOnce;
	protected Radio rebootSchedule;
	/**
	 * Holds the object last passed to setValue, or one created lazily by getValue; getValue writes
	 * into this same instance rather than a new one.
	 */
	private DeployD2DSettings commonD2dSettings;
	private DateField dateField;
	private FlashTimeField timeField;
	private ToggleGroup rebootGroup;
	/**
	 * Taken from the time field and used as the target for invalid marks and clearing; when it is
	 * null, minuteComb is used instead.
	 */
	private SimpleComboBox<String> amComb;
	private SimpleComboBox<String> minuteComb;
	private boolean forPlan;
	
	public RebootScheduleSettingPanel(boolean forPlan, final boolean titleBold){
		this.forPlan = forPlan;
		MyVerticalLayoutContainer container = new MyVerticalLayoutContainer();
		
		rebootGroup = new ToggleGroup();
		
		rebootAtOnce = new Radio();
		rebootAtOnce.ensureDebugId("faf7021d-652b-4122-90ac-1456ed833c01");
		getRebootAtOnceLabel();
		rebootGroup.add(rebootAtOnce);
		
		container.add(rebootAtOnce);
		HBoxLayoutContainer rebootScheduleContainer = new HBoxLayoutContainer();
		rebootScheduleContainer.setHeight(40);
		rebootSchedule = new Radio();
		rebootSchedule.ensureDebugId("2c4020b7-ab4a-4070-8a88-fd2f70d56a92");
		getRebootSchedulLable();
		rebootGroup.add(rebootSchedule);
		rebootScheduleContainer.add(rebootSchedule, new BoxLayoutContainer.BoxLayoutData(new Margins(4,
				0, 0, 0)));
		
		dateField = new DateField();
		dateField.setWidth("100px");
		dateField.ensureDebugId("8d6cef69-d2bc-4c76-8863-05efdacba06f");
		// The same instant serves as the initial value and as the minimum, so days before the
		// panel was built cannot be picked.
		final Date date = new Date();
		dateField.setValue(date);
		dateField.setMinValue(date);
		rebootScheduleContainer.add(dateField, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 20)));
	
		dateField.addExpandHandler(new ExpandEvent.ExpandHandler(){

			@Override
			public void onExpand(ExpandEvent event) {
				// Opening the date picker clears any "time passed" mark left by validate, on
				// whichever combo carries it.
				if (amComb != null)
					amComb.clearInvalid();
				else if (minuteComb != null)
					minuteComb.clearInvalid();
			}
			
		});
		
		timeField = new FlashTimeField(-1, -1, uiConstants.scheduleRebootHourTooltip(), "", uiConstants.scheduleRebootTimeTooltip());
		DateWrapper wrapper = new DateWrapper(date);
		int time = wrapper.getDate();
		timeField.setValue(new Date(time));
		timeField.ensureDebugId("1a34d047-5019-4330-8642-a6e0f0fce67a");
		
		amComb = timeField.getAmCombo();
		minuteComb = timeField.getMinuteCombo();
		
		// The selection handlers clear the mark on the combo that validate would mark, so changing
		// any part of the time removes a stale error.
		if (amComb != null)
		{
			timeField.getHourCombo().addSelectionHandler(new SelectionHandler<String>() {
				@Override
				public void onSelection(SelectionEvent<String> event) {
					amComb.clearInvalid();
					
				}
			});
			
			timeField.getMinuteCombo().addSelectionHandler(new SelectionHandler<String>() {
				@Override
				public void onSelection(SelectionEvent<String> event) {
					amComb.clearInvalid();	
				}
			});
			
			timeField.getAmCombo().addSelectionHandler(new SelectionHandler<String>() {
				@Override
				public void onSelection(SelectionEvent<String> event) {
					amComb.clearInvalid();
				}
			});
		}
		else if (minuteComb != null)
		{
			timeField.getHourCombo().addSelectionHandler(new SelectionHandler<String>() {
				@Override
				public void onSelection(SelectionEvent<String> event) {
					minuteComb.clearInvalid();
				}
			});
			
			timeField.getMinuteCombo().addSelectionHandler(new SelectionHandler<String>() {
				@Override
				public void onSelection(SelectionEvent<String> event) {
					minuteComb.clearInvalid();	
				}
			});
		}
		
		
		rebootScheduleContainer.add(timeField);
		container.add(rebootScheduleContainer);
		
		rebootGroup.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>(){

			@Override
			public void onValueChange(
					ValueChangeEvent<HasValue<Boolean>> event) {
				// Any selection other than the schedule radio disables the date and time fields
				// and clears their error mark; either way the save-button hook runs afterwards.
				if (rebootGroup.getValue() != rebootSchedule){
					dateField.disable();
					timeField.disable();
					if (amComb != null)
						amComb.clearInvalid();				
					else if (minuteComb != null)
						minuteComb.clearInvalid();
				}
				else{
					dateField.enable();
					timeField.enable();
					
				}
				enableParentWindowSaveButton();
			}
			
		});

		// The fields start disabled to match the default selection of reboot at once.
		dateField.disable();
		timeField.disable();
		
		setRebootRadioGroupDefaultValue();
		
		if (showTitle()) {
			Label startLabelField = Gxt3Factory.createText(uiConstants.productInstallStartTimelbl(), true);
			if(titleBold){
				startLabelField.addStyleName("schedule_item_lable");
			}
			add(PlanGuiUtil.createFormLayout3(startLabelField, container));
		} else {
			add(container);
		}
	}
	
	/**
	 * Hook for subclasses to pick a different initial radio; the base selects reboot at once.
	 */
	protected void setRebootRadioGroupDefaultValue() {
		rebootGroup.setValue(rebootAtOnce);
	}

	/**
	 * Empty hook, called after every radio change, so a subclass can update the save button of its
	 * containing window.
	 */
	protected void enableParentWindowSaveButton() {
	}

	public RebootScheduleSettingPanel(){
		this(false, false);
	}
	
	/**
	 * When true, the radios are wrapped in a form row labelled with the start-time text; when
	 * false, the bare container is added.
	 */
	protected boolean showTitle() {
		return true;
	}
	
	/**
	 * Chooses between the plan wording and the plain wording of the at-once label, based on the
	 * forPlan flag from the constructor.
	 */
	protected void getRebootAtOnceLabel() {
		if (forPlan)
		{
			rebootAtOnce.setBoxLabel(uiConstants.rebootAtOnceInPlan());
		}
		else
		{
			rebootAtOnce.setBoxLabel(uiConstants.rebootAtOnce());
		}
	}
	
	protected void getRebootSchedulLable(){
		rebootSchedule.setBoxLabel(uiConstants.rebootSchedule());
	}
	
	public DeployD2DSettings getValue() {
		if (commonD2dSettings == null){
			commonD2dSettings = new DeployD2DSettings();
		}

		// If neither radio is selected, the settings come back unchanged; choosing at once leaves
		// any earlier reboot time in place.
		if (rebootGroup.getValue() == rebootAtOnce){
			commonD2dSettings.setRebootType(RebootType.RebootAtOnce);
		}else if (rebootGroup.getValue() == rebootSchedule)
		{
			commonD2dSettings.setRebootType(RebootType.RebootSchedule);
			commonD2dSettings.setRebootTime(getScheduleTime());
		}
		
		return commonD2dSettings;
	}
	
	/**
	 * Sets the hour, minute and second of the date field's value to zero, then adds the time
	 * field's hour and minute; for example a date of the 5th with a time of 14:30 gives the 5th at
	 * 14:30:00. Returns null when no date is chosen.
	 */
	public Date getScheduleTime() {
		Date newDate = dateField.getValue();
		if (newDate == null) {
			return null;
		}
		newDate.setHours(0);
		newDate.setMinutes(0);
		newDate.setSeconds(0);
		
		DateWrapper wrapper = new DateWrapper(newDate);
		int hour = timeField.getValue_2().getHours();
		int minute = timeField.getValue_2().getMinutes();
		DateWrapper newWrapper = wrapper.addHours(hour).addMinutes(minute);
		return newWrapper.asDate();
	}
	
	public void setValue(DeployD2DSettings result){
		commonD2dSettings = result;
		if (commonD2dSettings != null){
			if (commonD2dSettings.getRebootType() != null){
				if (commonD2dSettings.getRebootType() == RebootType.RebootAtOnce){
					rebootGroup.setValue(rebootAtOnce);
					dateField.disable();
					timeField.disable();
				}
				else if (commonD2dSettings.getRebootType() == RebootType.RebootSchedule){
					rebootGroup.setValue(rebootSchedule);
					dateField.enable();
					timeField.enable();
					// The stored date and time are copied into the widgets only when they are
					// still in the future; a past time leaves the widgets on their current values.
					if (commonD2dSettings.getRebootTime().compareTo(new Date()) > 0){
						dateField.setValue(commonD2dSettings.getRebootTime());
						timeField.setValue(commonD2dSettings.getRebootTime());
					}
				}
			}
		}
	}

	/**
	 * The result goes to the callback asynchronously, after the service returns its current time,
	 * and the schedule is compared with that returned time rather than with the local clock.
	 */
	public void validate(final AsyncCallback<Boolean> callback) {
		LibraryContext.getCurrent().getLibraryService().getCurrentTime(new AsyncCallback<Date>() {
			
			@Override
			public void onFailure(Throwable caught) {
				callback.onFailure(caught);
			}

			@Override
			public void onSuccess(Date result) {
				if (rebootGroup.getValue() == rebootSchedule
						&& (getScheduleTime() == null || getScheduleTime().compareTo(result) < 0)) {
					// The invalid mark is set in a deferred command, after the callback has
					// already been told false.
					Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
						
						@Override
						public void execute() {
							if (amComb != null)
								amComb.markInvalid(ComponentNode.getUIConsts().deployTimePassed());
							else if (minuteComb != null)
								minuteComb.markInvalid(ComponentNode.getUIConsts().deployTimePassed());
						}
					});
					callback.onSuccess(false);
				}
				else {
					if (amComb != null)
						amComb.clearInvalid();
					else if (minuteComb != null)
						minuteComb.clearInvalid();
					callback.onSuccess(true);
				}
			}
		});
	}
	
}
