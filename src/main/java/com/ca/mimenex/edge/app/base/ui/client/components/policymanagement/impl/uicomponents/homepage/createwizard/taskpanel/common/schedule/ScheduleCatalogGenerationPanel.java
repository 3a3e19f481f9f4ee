/*
 * Builds a form panel of checkboxes that choose whether a catalog is generated for the daily,
 * weekly, monthly and custom backup schedules of a BackupConfiguration, plus an Exchange
 * granular-restore catalog option when the library context enables that feature. applyValue copies
 * the configuration's flags into the checkboxes and buildValue writes them back. The daily, weekly
 * and monthly boxes start disabled and are switched by enableCatalog and disableCatalog, keyed by
 * backup type 1, 2 or 3. The Exchange widgets exist only if isExchangeGRTFuncEnabled is true at
 * construction, so each method that touches them checks that flag first.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.EveryDaySchedule;
import com.ca.arcflash.webservice.data.EveryMonthSchedule;
import com.ca.arcflash.webservice.data.EveryWeekSchedule;
import com.ca.arcflash.webservice.data.PeriodSchedule;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.extjs.gxt.ui.client.Style.VerticalAlignment;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.dom.client.Style.WhiteSpace;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;

public class ScheduleCatalogGenerationPanel extends MyVerticalLayoutContainer 
implements HasValidateValue<BackupConfiguration>{
	protected static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	protected static UIMessages uiMessages = ComponentPolicyManagement.UIMESSAGES;
	/**
	 * exchangeCatalogCheckBox stays null when the Exchange feature is off, and customCheckBox is
	 * the only schedule box not disabled at construction.
	 */
	private CheckBox dailyCheckBox, weeklyCheckBox, monthlyCheckBox, customCheckBox, exchangeCatalogCheckBox;
	private MyVerticalLayoutContainer exchangePanel;
	/*
	bit 0: GRT enabled after backup.
	bit 1: GRT enabled before restore.
	*/
	public static final long EXCHANGE_GRT_ENABLE_AFTER_BACKUP = 1L;
	/**
	 * buildValue stores only one of these two values. applyValue compares with ==, so only a
	 * stored 1 ticks the box; a 3, with both bits set, leaves it clear.
	 */
	public static final long EXCHANGE_GRT_ENABLE_BEFORE_RESTORE = 2L;
	/**
	 * Kept as a field so setVisible4HbbuCommentLabel can later change the title text.
	 */
	private Label labelCatalogDesctiption = Gxt3Factory.createText(UIContext.Constants.destinationCatalogTitle());
	/**
	 * Null when the Exchange feature is off; otherwise hidden until showCheckboxGenerateGRTCatalog
	 * is called with true.
	 */
	private SimpleContainer lcCatalogExch32BitWarn;
	
	/**
	 * Rows are added top to bottom: catalog title, the four schedule boxes, then either the
	 * Exchange block or a single info message, depending on the feature flag.
	 */
	public ScheduleCatalogGenerationPanel() {
		
		Label labelFSCatalog = Gxt3Factory.createText(uiConstants.scheduleGenerateFileSystemCatalog());
		labelFSCatalog.getElement().getStyle().setWhiteSpace(WhiteSpace.NOWRAP);
		add(PlanGuiUtil.createFormLayout3(labelCatalogDesctiption, labelFSCatalog));
		
		dailyCheckBox = new CheckBox();
		dailyCheckBox.setBoxLabel(uiConstants.scheduleGenerateCatalogDaily());
		dailyCheckBox.ensureDebugId("abcd0c92-d5fe-43ab-984f-999df29da3fe");
		dailyCheckBox.getElement().getStyle().setWhiteSpace(WhiteSpace.NORMAL);
		// Stays disabled until enableCatalog(1); the weekly and monthly boxes below follow the
		// same rule with types 2 and 3.
		dailyCheckBox.disable();
		add(PlanGuiUtil.createFormLayout3("", dailyCheckBox), MyVerticalLayoutContainer.getLayoutData(new Margins(0, 0,10, 10)));
		
		weeklyCheckBox = new CheckBox();
		weeklyCheckBox.setBoxLabel(uiConstants.scheduleGenerateCatalogWeekly());
		weeklyCheckBox.getElement().getStyle().setWhiteSpace(WhiteSpace.NORMAL);
		weeklyCheckBox.ensureDebugId("28866937-2d84-4a4b-aa41-547a5a7bb0bd");
		weeklyCheckBox.disable();
		add(PlanGuiUtil.createFormLayout3("", weeklyCheckBox), MyVerticalLayoutContainer.getLayoutData(new Margins(0, 0,10, 10)));
		
		monthlyCheckBox = new CheckBox();
		monthlyCheckBox.setBoxLabel(uiConstants.scheduleGenerateCatalogMonthly());
		monthlyCheckBox.getElement().getStyle().setWhiteSpace(WhiteSpace.NORMAL);
		monthlyCheckBox.ensureDebugId("28866937-2d84-4a4b-aa41-547a5a7bb078");
		monthlyCheckBox.disable();
		add(PlanGuiUtil.createFormLayout3("", monthlyCheckBox), MyVerticalLayoutContainer.getLayoutData(new Margins(0, 0,10, 10)));
		
		// Left enabled because it maps to the configuration's top-level generate-catalog flag
		// rather than to a period schedule.
		customCheckBox = new CheckBox();
		customCheckBox.setBoxLabel(uiConstants.scheduleGenerateCatalogCustom());
		customCheckBox.ensureDebugId("28866937-2d84-4a4b-aa41-547a5a7bb079");
		customCheckBox.getElement().getStyle().setWhiteSpace(WhiteSpace.NORMAL);
		add(PlanGuiUtil.createFormLayout3("", customCheckBox), MyVerticalLayoutContainer.getLayoutData(new Margins(0, 0,10, 10)));		
		
	
		// The flag is read once here to decide which widgets exist; later methods re-read it
		// rather than testing the widgets for null.
		if (LibraryContext.getCurrent().isExchangeGRTFuncEnabled()) {
			
			exchangePanel = new MyVerticalLayoutContainer();
			Label exchagelabel = Gxt3Factory.createText(uiConstants.scheduleMicrosoftExchangeServers());
			exchagelabel.getElement().getStyle().setWhiteSpace(WhiteSpace.NOWRAP);
			add(PlanGuiUtil.createFormLayout3("", exchagelabel), PlanGuiUtil.createLineLayoutData3());
			
			exchangeCatalogCheckBox = new CheckBox();
			exchangeCatalogCheckBox.setBoxLabel(uiConstants.scheduleGenerateExchangeCatalogForBackupNew());
			exchangeCatalogCheckBox.ensureDebugId("28866937-2d84-4a4b-aa41-547a5a7bb08f");
			exchangeCatalogCheckBox.setToolTip(UIContext.Constants.backupSettingsGRTEnableTooltip());
			add(PlanGuiUtil.createFormLayout3("", exchangeCatalogCheckBox), MyVerticalLayoutContainer.getLayoutData(new Margins(0, 0,3, 10)));	

			add(PlanGuiUtil.createFormLayout3("",createGRTUtilityInfoMessage()),MyVerticalLayoutContainer.getLayoutData(new Margins(0, 0,10,10)));

			// The cast holds because createCatalogExch32BitWarningMessage builds and returns a
			// SimpleContainer.
			lcCatalogExch32BitWarn = (SimpleContainer)createCatalogExch32BitWarningMessage();
			lcCatalogExch32BitWarn.getElement().getStyle().setWhiteSpace(WhiteSpace.NOWRAP);
			lcCatalogExch32BitWarn.setVisible(false);
			add(PlanGuiUtil.createFormLayout3("", lcCatalogExch32BitWarn), MyVerticalLayoutContainer.getLayoutData(new Margins(0, 0,10, 10)));	
		}
		else {
			// With the feature off, no checkbox is offered; only an info row with a link to the
			// granular restore utility is shown.
			add(PlanGuiUtil.createFormLayout3("", createCatalogExchInfoMessage()));
		}
	}

	/**
	 * Requires getAdvanceSchedule() and its period schedule to be non-null. A missing day, week or
	 * month schedule is skipped, so no flag is written for it.
	 */
	@Override
	public void buildValue(BackupConfiguration value) {
		PeriodSchedule periodSchedule = value.getAdvanceSchedule().getPeriodSchedule();
		
		EveryDaySchedule daySchedule = periodSchedule.getDaySchedule();
		if (daySchedule != null) {
			daySchedule.setGenerateCatalog(dailyCheckBox.getValue());
		}
		EveryWeekSchedule weekSchedule = periodSchedule.getWeekSchedule();
		if (weekSchedule != null) {
			weekSchedule.setGenerateCatalog(weeklyCheckBox.getValue());
		}
		
		EveryMonthSchedule monthSchedule = periodSchedule.getMonthSchedule();
		if (monthSchedule != null) {
			monthSchedule.setGenerateCatalog(monthlyCheckBox.getValue());
		}
		value.setGenerateCatalog(customCheckBox.getValue());

		// The short-circuit keeps the null checkbox from being read when the feature is off.
		if (LibraryContext.getCurrent().isExchangeGRTFuncEnabled() && exchangeCatalogCheckBox.getValue()) {
			value.setExchangeGRTSetting(EXCHANGE_GRT_ENABLE_AFTER_BACKUP);
		}
		else {
			// Example: feature on and box unticked, or feature off, both store 2, so the setting
			// is overwritten on every build.
			value.setExchangeGRTSetting(EXCHANGE_GRT_ENABLE_BEFORE_RESTORE);
		}		
	}

	/**
	 * A box is ticked only when its schedule exists, is enabled and has generateCatalog set. For
	 * example, a disabled weekly schedule with generateCatalog true shows unticked, and a later
	 * buildValue then writes false for it.
	 */
	@Override
	public void applyValue(BackupConfiguration value) {
		PeriodSchedule periodSchedule = value.getAdvanceSchedule().getPeriodSchedule();
		
		EveryDaySchedule daySchedule = periodSchedule.getDaySchedule();
		dailyCheckBox.setValue(daySchedule != null && daySchedule.isEnabled() && daySchedule.isGenerateCatalog());
		
		EveryWeekSchedule weekSchedule = periodSchedule.getWeekSchedule();
		weeklyCheckBox.setValue(weekSchedule != null && weekSchedule.isEnabled() && weekSchedule.isGenerateCatalog());
		
		EveryMonthSchedule monthSchedule = periodSchedule.getMonthSchedule();
		monthlyCheckBox.setValue(monthSchedule != null && monthSchedule.isEnabled() && monthSchedule.isGenerateCatalog());
		
		customCheckBox.setValue(value.isGenerateCatalog());
		
		// With the feature off the checkbox was never created, so the stored Exchange setting is
		// left unshown.
		if (LibraryContext.getCurrent().isExchangeGRTFuncEnabled()) {
			exchangeCatalogCheckBox.setValue(value.getExchangeGRTSetting() == EXCHANGE_GRT_ENABLE_AFTER_BACKUP);	
		}
	}

	/**
	 * No combination of boxes is rejected.
	 */
	@Override
	public boolean validate() {
		return true;
	}
	// backupType: 1 daily, 2 weekly, 3 monthly
	public void enableCatalog(int backupType) {
		// Values other than 1, 2 or 3 are ignored. Enabling leaves the current tick as it is.
		if(backupType==1){
			dailyCheckBox.enable();
		}
		else if(backupType==2)	{
			weeklyCheckBox.enable();
		}
		else if(backupType==3)	{
			monthlyCheckBox.enable();
		}
	}
	/**
	 * The tick is cleared before the box is disabled, so a following buildValue writes false for
	 * that schedule instead of keeping a stale true.
	 */
	public void disableCatalog(int backupType){
		if(backupType==1){
			dailyCheckBox.setValue(false);
			dailyCheckBox.disable();
		}
		else if(backupType==2)	{
			weeklyCheckBox.setValue(false);
			weeklyCheckBox.disable();
		}
		else if(backupType==3)	{
			monthlyCheckBox.setValue(false);
			monthlyCheckBox.disable();
		}
	}
	
	/**
	 * This only ever shows the warning and never hides it again. The feature check comes first in
	 * the && and guards the null container when the feature is off.
	 */
	public void showCheckboxGenerateGRTCatalog(boolean isHBBU) {
		if (LibraryContext.getCurrent().isExchangeGRTFuncEnabled() && isHBBU)
			lcCatalogExch32BitWarn.setVisible(true);
	}
	
	/**
	 * The text is rebuilt from the base title each time, so repeated calls do not stack the
	 * suffix.
	 */
	public void setVisible4HbbuCommentLabel(){
		labelCatalogDesctiption.setText(UIContext.Constants.destinationCatalogTitle()+" (" + UIContext.Constants.forWindowsVMOnlyLabel()+")");
	}
	
	/**
	 * Lays out one row in two cells, the warning icon in column 0 and the text in column 1, with 5
	 * pixels of cell spacing.
	 */
	private Widget createCatalogExch32BitWarningMessage() {
		SimpleContainer tableContainer = new SimpleContainer();

		FlexTable table = new FlexTable();
		table.setCellPadding(0);
		table.setCellSpacing(5);
		table.setWidth("100%");

		table.setWidget(0, 0, AbstractImagePrototype.create(UIContext.IconBundle.logWarning()).createImage());
		table.setWidget(0, 1, Gxt3Factory.createText(UIContext.Constants.scheduleCatalogExch32BitWarn()));

		tableContainer.add(table);
		
		return tableContainer;
	}	
	
	/**
	 * Used only when the Exchange feature is off, as the replacement for the whole Exchange block.
	 */
	private Widget createCatalogExchInfoMessage() {
		LayoutContainer container = new LayoutContainer();
		container.addStyleName("catalogExchInfoStyle");
		
		String message = createMessageWithLinkForGrtDisabled();
		container.add(createMessageWithIconContainer(message));
		
		return container;
		
	}

	/**
	 * Shown under the Exchange checkbox. It has a fixed width of 439 and holds the message whose
	 * link uses the short label.
	 */
	private Widget createGRTUtilityInfoMessage() {
		LayoutContainer container = new LayoutContainer();
		container.addStyleName("infobox");	
		container.setWidth(439);

		container.add(new LabelField(createMessageWithLinkForGrtEnabled()));
		return container;
	}
	
	/**
	 * A two-column TableLayout places the info icon and the message on one row, top-aligned, so a
	 * message that wraps stays beside its icon.
	 */
	private LayoutContainer createMessageWithIconContainer(String message) {
		LayoutContainer tableContainer = new LayoutContainer();
		
		TableLayout tableLayout = new TableLayout();
		tableLayout.setCellPadding(0);
		tableLayout.setCellSpacing(5);
		tableLayout.setColumns(2);
		tableLayout.setCellVerticalAlign(VerticalAlignment.TOP);
		tableLayout.setWidth("100%");
		
		tableContainer.setLayout(tableLayout);
		
		Image info = AbstractImagePrototype.create(UIContext.IconBundle.info_16x16()).createImage();
		info.setStyleName("catalogExchConfigInfoImageStyle");
		tableContainer.add(info);
		tableContainer.add(new LabelField(message));
		
		return tableContainer;
		
	}
	
	/**
	 * Uses the full link label with no extra style, embedded in the message for the feature-off
	 * case.
	 */
	private String createMessageWithLinkForGrtDisabled(){
		String link = createLinkHtml(LibraryContext.getCurrent().getExtenerLinks().getExchangeGranularRestoreUtility(),
			uiConstants.scheduleCatalogExchUtilityLink());
		return uiMessages.scheduleCatalogExchNotNecessary(link);
	}
	
	/**
	 * Uses the short link label with an added underline style, embedded in the message for the
	 * feature-on case.
	 */
	private String createMessageWithLinkForGrtEnabled(){
		String link = createLinkHtml(	LibraryContext.getCurrent().getExtenerLinks().getExchangeGranularRestoreUtility(),
										uiConstants.scheduleCatalogExchUtilityLinkShort(),"text-decoration:underline;");
		return uiMessages.scheduleGRTUtilityCatalogExchNotNecessary(link);
	}
	/**
	 * Passes a null style, so only the default color is written into the style attribute.
	 */
	private String createLinkHtml(String url, String label){
		return createLinkHtml(url,label,null);
	}
	/**
	 * The extra style is appended inside the same style attribute, after the color. For example,
	 * "text-decoration:underline;" gives style="color:#0066AA;text-decoration:underline;".
	 * target="_blank" opens the link outside the current page.
	 */
	private String createLinkHtml(String url, String label, String style) {
		StringBuilder sbLinkHtml = new StringBuilder();
		sbLinkHtml.append("<a class=\"catalogExchConfigInfoLinkStyle\" style=\"color:#0066AA;");
		if (style != null) {
			sbLinkHtml.append(style);
		}
		sbLinkHtml.append("\" href=\"");
		sbLinkHtml.append(url);
		sbLinkHtml.append("\" target=\"_blank\">");
		sbLinkHtml.append(label);	
		sbLinkHtml.append("</a>");
		return sbLinkHtml.toString();
	}
}
