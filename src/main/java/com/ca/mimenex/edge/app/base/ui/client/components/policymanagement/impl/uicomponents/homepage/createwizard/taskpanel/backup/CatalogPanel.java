/*
 * Builds the catalog section of a backup plan's settings page and maps it to and from a
 * BackupConfiguration. The constructor always adds a generate-catalog checkbox, then branches on
 * whether the library reports Exchange granular restore enabled. If it is, the constructor adds a
 * GRT checkbox, an info box linking to the restore utility and a hidden 32-bit warning. If it is
 * not, it adds only an info message with the same link. buildValue and applyValue copy the two
 * checkbox states into and out of the configuration, and the private helpers assemble the message
 * widgets and the link HTML they embed.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;

public class CatalogPanel extends MyVerticalLayoutContainer implements
		HasValidateValue<BackupConfiguration> {
	protected static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	protected static UIMessages uiMessages = ComponentPolicyManagement.UIMESSAGES;

	/**
	 * Created only when Exchange GRT is enabled and null otherwise, so every use first checks
	 * isExchangeGRTFuncEnabled.
	 */
	private CheckBox checkboxGenerateGRTCatalog;

	private CheckBox cbCatalog = new CheckBox();

	/**
	 * Codes written to the configuration's Exchange GRT setting: 1 when the catalog is generated
	 * after each backup, 2 when the granular catalog is left until restore time.
	 */
	public static final long EXCHANGE_GRT_ENABLE_AFTER_BACKUP = 1;
	public static final long EXCHANGE_GRT_ENABLE_BEFORE_RESTORE = 2;
	private Label labelCatalogDesctiption;
	/**
	 * Like the GRT checkbox, this is created only when Exchange GRT is enabled, and it starts
	 * hidden until showCheckboxGenerateGRTCatalog reveals it.
	 */
	private SimpleContainer lcCatalogExch32BitWarn;

	public CatalogPanel() {
		MyVerticalLayoutContainer GRTContainer=this;
		GRTContainer.setWidth(800);

		labelCatalogDesctiption = Gxt3Factory
				.createText(UIContext.Constants.destinationCatalogTitle());
		labelCatalogDesctiption.setStyleName("schedule_item_lable");

		cbCatalog.ensureDebugId("4834f054-3bd8-4ab0-9e33-ff18dbe0ff0f");
		cbCatalog.setVisible(true);
		cbCatalog.setBoxLabel(UIContext.Constants.destinationCatalogLabel());
		cbCatalog.setToolTip(UIContext.Constants.destinationCatalogTooltip());
		cbCatalog.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NORMAL);
		cbCatalog.setWidth(650);

		GRTContainer.add(PlanGuiUtil.createFormLayout3(labelCatalogDesctiption, cbCatalog),PlanGuiUtil.createLineLayoutData3());
		

		// Feature Granular Restore Technology (GRT)
		if (LibraryContext.getCurrent().isExchangeGRTFuncEnabled()) {
			// The GRT checkbox, the utility info box and the 32-bit warning are added in that
			// order, so they appear beneath the catalog checkbox in the same vertical stack.
			checkboxGenerateGRTCatalog = new CheckBox();
			
			checkboxGenerateGRTCatalog.ensureDebugId("4834f054-3bd8-4ab0-9e33-ff18dbe0ff0d");
			checkboxGenerateGRTCatalog.setVisible(true);
			checkboxGenerateGRTCatalog.setBoxLabel(UIContext.Constants.settingsLableGRTEnableAfterBackup());
			checkboxGenerateGRTCatalog.setToolTip(UIContext.Constants.backupSettingsGRTEnableTooltip());
			checkboxGenerateGRTCatalog.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NORMAL);

			GRTContainer.add(PlanGuiUtil.createFormLayout3("",checkboxGenerateGRTCatalog),MyVerticalLayoutContainer.getLayoutData(new Margins(0, 0, 3, 0)));
			
			GRTContainer.add(PlanGuiUtil.createFormLayout3("", createGRTUtilityInfoMessage()),PlanGuiUtil.createLineLayoutData3());
			
			checkboxGenerateGRTCatalog.setEnabled(true);
			checkboxGenerateGRTCatalog.setWidth(650);
			
			lcCatalogExch32BitWarn = (SimpleContainer) createCatalogExch32BitWarningMessage();
			lcCatalogExch32BitWarn.getElement().getStyle()
					.setWhiteSpace(Style.WhiteSpace.NORMAL);
			lcCatalogExch32BitWarn.setVisible(false);
			GRTContainer.add(PlanGuiUtil.createFormLayout3("", lcCatalogExch32BitWarn),PlanGuiUtil.createLineLayoutData3());

		} else {
			// Without GRT support there is no second checkbox, and the panel only explains the
			// restore utility and links to it.
			GRTContainer.add(PlanGuiUtil.createFormLayout3("", createCatalogExchInfoMessage()));
		}
		
	}

	/**
	 * The warning is only ever shown here and never hidden again, and it is shown only when GRT is
	 * enabled and the caller passes true.
	 */
	public void showCheckboxGenerateGRTCatalog(boolean isHBBU) {
		if (LibraryContext.getCurrent().isExchangeGRTFuncEnabled() && isHBBU) {
			lcCatalogExch32BitWarn.setVisible(true);
		}
	}

	@Override
	public void buildValue(BackupConfiguration value) {
		if (LibraryContext.getCurrent().isExchangeGRTFuncEnabled()
				&& checkboxGenerateGRTCatalog.getValue()) {
			value.setExchangeGRTSetting(EXCHANGE_GRT_ENABLE_AFTER_BACKUP);
		}else{
		    value.setExchangeGRTSetting(EXCHANGE_GRT_ENABLE_BEFORE_RESTORE);
		}

		value.setGenerateCatalog(cbCatalog.getValue());
	}

	@Override
	public void applyValue(BackupConfiguration value) {
		cbCatalog.setValue(value.isGenerateCatalog());

		if (LibraryContext.getCurrent().isExchangeGRTFuncEnabled()) {

			if (value.getExchangeGRTSetting() == EXCHANGE_GRT_ENABLE_BEFORE_RESTORE) {
				checkboxGenerateGRTCatalog.setValue(false);
			} else {
				checkboxGenerateGRTCatalog.setValue(true);
			}
		}
	}

	@Override
	public boolean validate() {
		return true;
	}

	/**
	 * The text is rebuilt from the base title each time, so repeated calls leave exactly one
	 * suffix instead of stacking them.
	 */
	public void setVisible4HbbuCommentLabel() {
		labelCatalogDesctiption.setText(UIContext.Constants
				.destinationCatalogTitle()
				+ " ("
				+ UIContext.Constants.forWindowsVMOnlyLabel() + ")");
	}


	/**
	 * Lays out a warning icon in column 0 and the 32-bit warning text in column 1 of a single-row
	 * table. The table is wrapped in a SimpleContainer because the constructor casts the result to
	 * that type.
	 */
	private Widget createCatalogExch32BitWarningMessage() {
		SimpleContainer tableContainer = new SimpleContainer();

		FlexTable table = new FlexTable();
		table.setCellPadding(0);
		table.setCellSpacing(5);
		table.setWidth("100%");

		table.setWidget(
				0,
				0,
				AbstractImagePrototype.create(
						UIContext.IconBundle.logWarning()).createImage());
		table.setWidget(0, 1,
				Gxt3Factory.createText(UIContext.Constants.scheduleCatalogExch32BitWarn()));

		tableContainer.add(table);
		return tableContainer;
	}

	/**
	 * Used only on the path where GRT is disabled, where the link message is shown beside an info
	 * icon.
	 */
	private Widget createCatalogExchInfoMessage() {
		LayoutContainer container = new LayoutContainer();
		container.addStyleName("catalogExchInfoStyle");

		String message = createMessageWithLinkForGrtDisabled();
		container.add(createMessageWithIconContainer(message));
		return container;
	}

	/**
	 * Used on the path where GRT is enabled, where the message is shown in a fixed-width info box
	 * with an underlined link.
	 */
	private Widget createGRTUtilityInfoMessage() {
		LayoutContainer container = new LayoutContainer();
		container.addStyleName("infobox");
		container.setWidth(439);
		container
				.add(new LabelField(createMessageWithLinkForGrtEnabled()));
		return container;

	}

	/**
	 * A two-column table layout puts the icon in the first cell and the HTML message in the
	 * second, with both aligned to the top.
	 */
	private LayoutContainer createMessageWithIconContainer(String message) {
		LayoutContainer tableContainer = new LayoutContainer();

		TableLayout tableLayout = new TableLayout();
		tableLayout.setCellPadding(0);
		tableLayout.setCellSpacing(5);
		tableLayout.setColumns(2);
		tableLayout.setCellVerticalAlign(com.extjs.gxt.ui.client.Style.VerticalAlignment.TOP);
		tableLayout.setWidth("100%");
		tableContainer.setLayout(tableLayout);

		Image info = AbstractImagePrototype.create(
				UIContext.IconBundle.info_16x16()).createImage();
		info.setStyleName("catalogExchConfigInfoImageStyle");

		tableContainer.add(info);
		tableContainer.add(new LabelField(message));

		return tableContainer;
	}

	/**
	 * The link label and URL come from the library's external links, and the resulting anchor is
	 * inserted into a localized message template.
	 */
	private String createMessageWithLinkForGrtDisabled() {
		String link = createLinkHtml(LibraryContext.getCurrent()
				.getExtenerLinks().getExchangeGranularRestoreUtility(),
				uiConstants.scheduleCatalogExchUtilityLink());

		return uiMessages.scheduleCatalogExchNotNecessary(link);
	}

	private String createMessageWithLinkForGrtEnabled() {
		String link = createLinkHtml(LibraryContext.getCurrent()
				.getExtenerLinks().getExchangeGranularRestoreUtility(),
				uiConstants.scheduleCatalogExchUtilityLinkShort(), "text-decoration:underline;");

		return uiMessages
				.scheduleGRTUtilityCatalogExchNotNecessary(link);
	}

	private String createLinkHtml(String url, String label) {
		return createLinkHtml(url, label, null);
	}

	/**
	 * The optional style is appended inside the style attribute after the fixed colour. For
	 * example, the underline style yields style="color:#0066AA;text-decoration:underline;". The
	 * url and label are inserted as given, and target _blank opens the link in a new window.
	 */
	private String createLinkHtml(String url, String label, String style) {
		StringBuilder sbLinkHtml = new StringBuilder();
		sbLinkHtml
				.append("<a class=\"catalogExchConfigInfoLinkStyle\" style=\"color:#0066AA;");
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
