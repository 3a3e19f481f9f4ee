/*
 * Builds a GXT form for recovery-point retention counts: daily, weekly and monthly period counts
 * plus a regular (repeat) count, each an integer field inside its own labelled row, followed by a
 * notification area. The no-argument constructor builds compact rows whose fields carry 1..max
 * validators, while the archive constructor builds wider rows with trailing unit labels, hides the
 * regular row and calls the initMediaPool hook. The field and row references are shared state that
 * the enable, disable, read, hide and validation methods act on, so a constructor must run before
 * any of them. validateValue checks the fields one by one and then checks their sum against 1440,
 * and reports an excess through the notification set.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.ui.client.backup.advschedule.NotificateSet;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

/**
 * Base panel that subclasses extend to bind the fields to a configuration and to add media-pool
 * widgets through initMediaPool.
 */
public class ScheduleRetentionSettingBasePanel extends Composite {

	/**
	 * Static source of every localized label and message used below.
	 */
	protected static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;

	/**
	 * Regular-backup retention count; it starts at 31 and may not be blank in either layout.
	 */
	protected NumberField<Integer> txRepeatRetain;
	
	protected NumberField<Integer> txDailyRetain;
	
	protected NumberField<Integer> txWeeklyRetain;
	
	protected NumberField<Integer> txMonthlyRetain;

	/**
	 * Row containers kept beside their fields so that enabling, disabling or hiding a retention
	 * type affects the label row as well as the input.
	 */
	protected Component dailybkContainer;
	protected Component weeklybkContainer;
	protected Component monthlybkContainer;
	protected Component custombkContainer;

	/**
	 * Width of the default-layout spinner fields; the string sizes below are used by the archive
	 * layout and its row builder.
	 */
	protected final static int FieldWidth = 150;

	protected final static int FieldHeight = 15;
	protected final static String LayoutWidth = "200px";
	protected final static String ArchiveFieldWidth = "90px";
	protected final static String ArchiveTextWidth = "80px";
	protected final static String ArchiveWordWidth = "60px";
	protected final static String LayoutHeight = "30px";
	protected final static String HorizonLayoutHeight = "40px";
	protected final static String HorizonLayoutWidth = "400px";
	protected final static String LayoutH = "120px";
	protected static final String FieldH = "25px";
	protected static final String VBoxW = "700px";
	
	/**
	 * Created last in each constructor; validateTotalRectentionCount adds its error here and
	 * validateValue removes that error before each run.
	 */
	protected NotificateSet notificationSet;

	protected MyVerticalLayoutContainer repeatContainer = new MyVerticalLayoutContainer() ;
	
	/**
	 * hidePeriodRetentionCount checks this for null, so it may stay unset.
	 */
	protected Label notificationLabel;
	
	protected MyVerticalLayoutContainer container;
	
	protected boolean sharedMediaPool;
	
	protected WizardComponent comp;
	
	public ScheduleRetentionSettingBasePanel(){

		container = new MyVerticalLayoutContainer();
		
		// Composite needs initWidget before the container is used, so the children are added only
		// after this call.
		initWidget(container);
		
		Label labelField = Gxt3Factory.createText(getRecoveryPointNumbersLabel());
		// The heading and the whole retention column share one form row; the notification area is
		// added after it, so it sits below.
		container.add(PlanGuiUtil.createFormLayout3(labelField, createRetentionPanel()), PlanGuiUtil.createLineLayoutData3());
		notificationSet = new NotificateSet();
		container.add(notificationSet.getNotificateFieldSet());
	}

	/**
	 * Builds the same default layout as the no-argument constructor.
	 */
	public ScheduleRetentionSettingBasePanel(WizardComponent comp){
		this();
	}
	
	/**
	 * Builds the archive layout from top to bottom: a bold 25px title, whatever initMediaPool
	 * adds, a row with the retention title beside the archive field column, then notifications.
	 */
	public ScheduleRetentionSettingBasePanel(int archiveToTape, WizardComponent comp){
		
		container = new MyVerticalLayoutContainer();
		initWidget(container);
		
		Label mediaTopTitle = Gxt3Factory.createText(getRecoveryPointNumbersLabel());
		mediaTopTitle.setHeight(FieldH);
		mediaTopTitle.getElement().getStyle().setFontWeight(Style.FontWeight.BOLDER);
		container.add(createLayoutVBox(mediaTopTitle, FieldH),
				MyVerticalLayoutContainer.getLayoutData(new Margins(10, 0, 10, 0)));
		
		// Runs during construction, before any subclass field initializers have run, so an
		// override must not depend on subclass fields.
		initMediaPool(container, comp);

		HorizontalPanel containerRecovery = new HorizontalPanel();
		
		Label timeLeftTitle = Gxt3Factory.createText(uiConstants.scheduleRecoveryPointRetention());
		timeLeftTitle.setHeight(FieldH);
		timeLeftTitle.setWidth(LayoutWidth);
		containerRecovery.add(timeLeftTitle);
		containerRecovery.add(createRetentionPanelArchive());
		container.add(containerRecovery, createLineLayoutDataDefine());
		
		// Only the regular row is hidden; txRepeatRetain keeps its value of 31, which still counts
		// in validateTotalRectentionCount.
		custombkContainer.hide();
		notificationSet = new NotificateSet();
		container.add(notificationSet.getNotificateFieldSet());
	}
	
	
	/**
	 * Hook for subclasses to insert media-pool widgets between the title and the retention row; it
	 * does nothing here.
	 */
	public void initMediaPool(MyVerticalLayoutContainer container, WizardComponent comp) {
		
	}


	/**
	 * Overridable heading text, used by both constructors.
	 */
	protected String getRecoveryPointNumbersLabel(){
		return uiConstants.scheduleRecoveryPointRetention();
	}

	protected String getRecoveryPointNumbersNotificationLabel(){
		return uiConstants.recoveryPointNotification();
	}
	
	/**
	 * Creates the daily, weekly, monthly and regular rows in that order and assigns each field and
	 * row to the shared members. The three period fields start at 0 while their validator requires
	 * at least 1, so one of them fails validation until a positive value is entered.
	 */
	private MyVerticalLayoutContainer createRetentionPanel(){

		MyVerticalLayoutContainer retentionPanel = new MyVerticalLayoutContainer();

		//Daily 

		txDailyRetain = getSpinnerField(0, 1440);

		txDailyRetain.ensureDebugId("32752a11-ba10-4c22-8f7c-745c0486ae08");
		// The handler does nothing; it is attached only to the default layout's three period
		// fields.
		txDailyRetain.addValueChangeHandler(getRetainChangeHandler());
		
		dailybkContainer = PlanGuiUtil.createFormLayout3(Gxt3Factory.createText(uiConstants.recoveryPointDailyBackup()), txDailyRetain,
				HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE, LayoutHeight, LayoutWidth);
		retentionPanel
				.add(dailybkContainer);

		//Weekly 

		txWeeklyRetain = getSpinnerField(0, 1440);

		txWeeklyRetain.ensureDebugId("f2d56924-a9b0-484f-b3d9-655a9fee990a");
		txWeeklyRetain.addValueChangeHandler(getRetainChangeHandler());
		weeklybkContainer = PlanGuiUtil.createFormLayout3(Gxt3Factory.createText(uiConstants.recoveryPointWeeklyBackup()), txWeeklyRetain,
				HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE, LayoutHeight, LayoutWidth);
		retentionPanel.add(weeklybkContainer);

		//Monthly 

		txMonthlyRetain = getSpinnerField(0, 1440);

		txMonthlyRetain.ensureDebugId("1bc11d91-9bec-4c44-b985-671531e4f4d0");
		txMonthlyRetain.addValueChangeHandler(getRetainChangeHandler());
		monthlybkContainer = PlanGuiUtil.createFormLayout3(Gxt3Factory.createText(uiConstants.recoveryPointMonthlyBackup()), txMonthlyRetain,
				HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE, LayoutHeight, LayoutWidth);
		retentionPanel.add(monthlybkContainer);

		//Repeat

		txRepeatRetain = getSpinnerField(31, 1440);

		txRepeatRetain.ensureDebugId("a935f4b0-a23c-49c9-9496-85711133c179");
		txRepeatRetain.setAllowBlank(false);
		custombkContainer = PlanGuiUtil.createFormLayout3(Gxt3Factory.createText(uiConstants.recoveryPointRegularBackups()), txRepeatRetain,
				HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE, LayoutHeight, LayoutWidth);
		retentionPanel.add(custombkContainer);
	
		return retentionPanel;

	}
	
	/**
	 * Fixed 400px by 120px column built with createFormLayoutByComp, so each period row shows a
	 * colon-suffixed label, the field and a unit label. These fields get no min/max validators, so
	 * only the total check in validateTotalRectentionCount limits them.
	 */
	private VerticalLayoutContainer createRetentionPanelArchive(){

		VerticalLayoutContainer retentionPanel = new VerticalLayoutContainer();
		retentionPanel.setHeight(LayoutH);
		retentionPanel.setWidth(HorizonLayoutWidth);
		
		//Daily 

		txDailyRetain = getSpinnerFieldArchive(0, 1440);

		txDailyRetain.ensureDebugId("32752a11-ba10-4c22-8f7c-745c0486ae08");

		dailybkContainer = createFormLayoutByComp(uiConstants.recoveryPointDailyArchive() + ":",txDailyRetain, uiConstants.recoveryPointDaysArchive());
		
		retentionPanel
				.add(dailybkContainer);

		//Weekly 

		txWeeklyRetain = getSpinnerFieldArchive(0, 1440);

		txWeeklyRetain.ensureDebugId("f2d56924-a9b0-484f-b3d9-655a9fee990a");
		weeklybkContainer = createFormLayoutByComp(uiConstants.recoveryPointWeeklyArchive() + ":",txWeeklyRetain, uiConstants.recoveryPointWeeksArchive());

		retentionPanel.add(weeklybkContainer);

		//Monthly 

		txMonthlyRetain = getSpinnerFieldArchive(0, 1440);

		txMonthlyRetain.ensureDebugId("1bc11d91-9bec-4c44-b985-671531e4f4d0");
		monthlybkContainer = createFormLayoutByComp(uiConstants.recoveryPointMonthlyArchive() + ":",txMonthlyRetain, uiConstants.recoveryPointMonthsArchive());
		retentionPanel.add(monthlybkContainer);

		//Repeat

		txRepeatRetain = getSpinnerFieldArchive(31, 1440);

		txRepeatRetain.ensureDebugId("a935f4b0-a23c-49c9-9496-85711133c179");
		txRepeatRetain.setAllowBlank(false);
		// The regular row uses the plain form layout without a unit label; the archive constructor
		// hides it.
		custombkContainer = PlanGuiUtil.createFormLayout3(Gxt3Factory.createText(uiConstants.recoveryPointRegularBackups() + ":"), txRepeatRetain,
				HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
		retentionPanel.add(custombkContainer);
		
		return retentionPanel;

	}

	
	/**
	 * Integer-only, non-negative field 80px wide with the given starting value.
	 */
	private NumberField<Integer> getSpinnerFieldArchive(int defaultValue, int max) {
		NumberField<Integer> spinnerfield = new IntegerField();
		spinnerfield.setWidth(ArchiveTextWidth);
		spinnerfield.setAllowDecimals(false);
		spinnerfield.setAllowNegative(false);
		spinnerfield.setValue(defaultValue);
		
		return spinnerfield;
	}
	
	/**
	 * Integer-only, non-negative field 150px wide, validated to the range 1..max. With max 1440,
	 * values 0 and 1441 both fail, and 1 and 1440 pass.
	 */
	private NumberField<Integer> getSpinnerField(int defaultValue, int max) {
		NumberField<Integer> spinnerfield = new IntegerField();
		spinnerfield.setWidth(FieldWidth);
		spinnerfield.setAllowDecimals(false);
		spinnerfield.setAllowNegative(false);
		spinnerfield.setValue(defaultValue);
		spinnerfield.addValidator(new MaxNumberValidator(max));
		spinnerfield.addValidator(new MinNumberValidator(1));
		
		return spinnerfield;
	}
	
	
	/**
	 * Returns a new handler for each call; it ignores every event.
	 */
	private ValueChangeHandler<Integer> getRetainChangeHandler() {
		return new ValueChangeHandler<Integer>() {

			@Override
			public void onValueChange(ValueChangeEvent<Integer> event) {
				// nothing to do on change
			}
			
		};
	}
	
	
	/**
	 * backupType 1 is daily, 2 weekly and 3 monthly; other values change nothing. The row and the
	 * field are enabled before the count is set, which undoes disableRetentionCount.
	 */
	public void updateRetetntionCount(int backupType, int count)
	{
		if (backupType == 1)
		{
			dailybkContainer.enable();
			txDailyRetain.enable();
			txDailyRetain.setValue(count);
		}
		else if (backupType == 2)
		{
			weeklybkContainer.enable();
			txWeeklyRetain.enable();
			txWeeklyRetain.setValue(count);
		}
		else if (backupType == 3)
		{
			monthlybkContainer.enable();
			txMonthlyRetain.enable();
			txMonthlyRetain.setValue(count);
		}
	}
	
	
	/**
	 * Clearing the value to null marks the type as unused: getRetentionCount then reads 0 and the
	 * total check counts it as 0.
	 */
	public void disableRetentionCount(int backupType)
	{
		if (backupType == 1)
		{
			dailybkContainer.disable();
			txDailyRetain.disable();
			txDailyRetain.setValue(null);
		}
		else if (backupType == 2)
		{
			weeklybkContainer.disable();
			txWeeklyRetain.disable();
			txWeeklyRetain.setValue(null);
		}
		else if (backupType == 3)
		{
			monthlybkContainer.disable();
			txMonthlyRetain.disable();
			txMonthlyRetain.setValue(null);
		}
	}
	
	/**
	 * Returns 0 both for an empty field and for an unknown type, for example backupType 4.
	 */
	public int getRetentionCount(int backupType)
	{
		Integer value = null;
		if (backupType == 1)
		{
			 value = txDailyRetain.getValue();
		}
		else if (backupType == 2)
		{
			value = txWeeklyRetain.getValue();
		}
		else if (backupType == 3)
		{
			value = txMonthlyRetain.getValue();
		}
		
		return value == null ? 0 : value;
	}
	
	/**
	 * The regular row stays visible, and the hidden fields keep their values, so they still count
	 * toward the 1440 total.
	 */
	public void hidePeriodRetentionCount()
	{
		dailybkContainer.hide();
		weeklybkContainer.hide();
		monthlybkContainer.hide();
		
		if (notificationLabel != null){
			notificationLabel.setVisible(false);
		}
	}

	/**
	 * Empty fields count as 0 and the repeat count is held in a long. Example: 1000 + 300 + 100 +
	 * 50 = 1450 exceeds 1440, so the error is shown and false is returned; a sum of exactly 1440
	 * passes.
	 */
	protected boolean validateTotalRectentionCount(){
		
		boolean isValid = true;
		
		long repeatRetain = txRepeatRetain.getValue() == null ? 0 : txRepeatRetain.getValue();
		int dailyRetain = txDailyRetain.getValue() == null ? 0 : txDailyRetain.getValue();
		int weeklyRetain = txWeeklyRetain.getValue() == null ? 0 : txWeeklyRetain.getValue(); 
		int monthlyRetain = txMonthlyRetain.getValue() == null ? 0 : txMonthlyRetain.getValue();
		
		if (repeatRetain  + dailyRetain + weeklyRetain + monthlyRetain > 1440){
			notificationSet.showDisplayErrorNotificateSet(uiConstants.scheduleRecoveryPointCountExceed());
			isValid = false; 
		}
		
		return isValid;
	}
	

	
	/**
	 * Bounds are inclusive: with 1..1440, the value 1440 passes and 1441 fails.
	 */
	private boolean isNumberFieldValid(int minValue, int maxValue){
		Long value = (long)txRepeatRetain.getValue();
		if (value < minValue || value > maxValue){
			return false;
		}
		
		return true;
	}
	
	/**
	 * Steps run in order, and the first failure returns at once, so the total check runs only when
	 * every field check passes. The old exceed message is removed first so that a corrected total
	 * leaves no stale error. The repeat field goes through its validators when rendered and
	 * through the manual 1..1440 range check otherwise.
	 */
	protected boolean validateValue() {
		
		notificationSet.removeMessageFromErrorNotificationSet(uiConstants.scheduleRecoveryPointCountExceed());
		boolean isValid = true;
		
		//Validate the data for the Repeat option when rendered
		if(txRepeatRetain.isRendered())
		{
			if(!txRepeatRetain.validate())
			{
				return false;
			}
		}
		else if(!isNumberFieldValid(1,1440))
		{
			return false;
		}

		// && binds tighter than ||, so each period field is validated only when it is rendered;
		// fields that are not rendered are skipped.
		if(txDailyRetain.isRendered() && !txDailyRetain.validate() ||
			txWeeklyRetain.isRendered() && !txWeeklyRetain.validate() ||
			txMonthlyRetain.isRendered() && !txMonthlyRetain.validate())
		{
			return false;
		}
		
		//Ensure the total recovery point does not exceed the limit.
		if(!validateTotalRectentionCount())
		{
			return false;
		}


		return isValid;
	}


	/**
	 * Wraps one widget in a left-aligned 700px-wide VBox of the given height; the archive
	 * constructor uses it for the title.
	 */
	private Component createLayoutVBox(IsWidget object, String height) {

		VBoxLayoutContainer p = new VBoxLayoutContainer();
		p.setVBoxLayoutAlign(VBoxLayoutContainer.VBoxLayoutAlign.LEFT);
		p.ensureDebugId("133be4d9-0fb4-467c-a6d2-f022eb5a3c07");
		p.setHeight(height);
		p.setWidth(VBoxW);
		

		p.add(object);

		return p;
	}
	
	/**
	 * GXT Margins run top, right, bottom, left, so this gives a 10px left indent only.
	 */
	public static CssFloatLayoutContainer.CssFloatData createLineLayoutDataDefine() {
		return MyVerticalLayoutContainer.getLayoutData(new Margins(0, 0, 0, 10));
	}
	
	/**
	 * Static row builder: a 90px label, the given widget resized to 80px inside an 80px holder,
	 * and a 60px unit label with a 20px left margin, all in a HorizontalPanel inside a 400px by
	 * 40px container.
	 */
	public static HorizontalLayoutContainer createFormLayoutByComp(String lfvalue,Widget comp, String lnvalue) {
		HorizontalLayoutContainer hp = new HorizontalLayoutContainer();
		
		HorizontalPanel hpPanel = new HorizontalPanel();
		
		hp.setHeight(HorizonLayoutHeight);
		hp.setWidth(HorizonLayoutWidth);

		Label lf = new Label(lfvalue);
		lf.setWidth(ArchiveFieldWidth);
		lf.setHeight(LayoutHeight);
		
		lf.getElement().getStyle().setFontSize(12, Style.Unit.PX);
		lf.getElement().getStyle().setPaddingTop(8, Style.Unit.PX);
		lf.getElement().getStyle().setPaddingRight(3, Style.Unit.PX);
		lf.getElement().getStyle().setPaddingBottom(2, Style.Unit.PX);

		hpPanel.add(lf);
		
		VerticalLayoutContainer compContainer = new VerticalLayoutContainer();
		compContainer.setWidth(ArchiveTextWidth);
		compContainer.setHeight(LayoutHeight);
		compContainer.ensureDebugId("133be4d9-0fb4-467c-a6d2-f022eb5a3c07");
		comp.setWidth(ArchiveTextWidth);
		
		compContainer.add(comp);
		
		hpPanel.add(compContainer);
		
		Label ln = new Label(lnvalue);
		ln.setWidth(ArchiveWordWidth);
		
		ln.getElement().getStyle().setMarginLeft(20, Style.Unit.PX);
		ln.getElement().getStyle().setFontSize(12, Style.Unit.PX);
		ln.getElement().getStyle().setPaddingTop(8, Style.Unit.PX);
		ln.getElement().getStyle().setPaddingRight(3, Style.Unit.PX);
		ln.getElement().getStyle().setPaddingBottom(2, Style.Unit.PX);
		ln.setHeight(LayoutHeight);
		hpPanel.add(ln);

		hp.add(hpPanel);
		return hp;
	}
	
}
