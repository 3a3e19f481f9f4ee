/*
 * Builds a form for deployment install settings (install path, port, protocol and whether to
 * install a driver) in one of two modes chosen at construction: editable fields with validators,
 * or disabled labels that only display values. setValue copies a DeployD2DSettings into whichever
 * widgets exist and keeps that object as the model. getValue writes the widgets back into that
 * same object and returns it, so setValue must run before getValue or the model is null. validate
 * checks the editable fields only and reports true in read-only mode.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy.component;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy.DeployUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.dom.client.Style.WhiteSpace;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.RegExValidator;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public class DeployInstallSettingModifyPanel extends MyVerticalLayoutContainer
{
    /**
     * Static and mutable, and read only when the constructor sizes the install path field, so
     * changing it affects panels built afterwards, not existing ones.
     */
    public static String itemWidth = "480px";

    private static final NodeUIConstants uiConstants = ComponentNode.getUIConsts();
    private static final UIConstants commonConst = LibraryContext.getCurrent().getConstants();

    private TextField installPath;
    private ToggleGroup protocolGroup;
    private Radio radioHttp;
    private Radio radioHttps;
    private IntegerField port;
    private CheckBox installDriverBox;
    private DeployD2DSettings model;

    /**
     * Chooses which widget set exists: in read-only mode the four labels are created and the
     * editable fields, toggle group and HTTPS prompt stay null, and the reverse in editable mode.
     */
    private boolean readOnly;
    private LabelToolItem installPathLbl;
    private LabelToolItem portTextLbl;
    private LabelToolItem protocolTextLbl;
    private LabelToolItem driverTextLbl;

    /**
     * Warning shown under the protocol row while HTTP is selected; created only in editable mode.
     */
    private LabelToolItem httpsProtocolPromptInfo;

    /**
     * Rows are added top to bottom in order: optional title, optional description, install path,
     * port, protocol, HTTPS prompt (editable only), and driver. Title and description rows are
     * skipped when their text is null or empty.
     */
    public DeployInstallSettingModifyPanel(String title, String description, boolean isReadOnly)
    {
        readOnly = isReadOnly;

        if (!StringUtil.isEmptyOrNull(title))
        {
            Label titlelb = new Label(title);
            titlelb.ensureDebugId("1cfe9f5d-b899-42c4-b6d6-a509c07a4326");
            titlelb.addStyleName("schedule_item_lable");
            add(titlelb, PlanGuiUtil.createLineLayoutData3());
        }

        if (!StringUtil.isEmptyOrNull(description))
        {
            Label desField = Gxt3Factory.createText(description, true);
            desField.ensureDebugId("15d72331-49a3-453b-b8f7-36c2867af77b");
            add(desField, PlanGuiUtil.createLineLayoutData3());
        }

        HorizontalPanel installContainer = new HorizontalPanel();
        installContainer.ensureDebugId("00110ad1-daaf-4f1d-bb9a-9e5b37920c72");
        if (isReadOnly)
        {
            installPathLbl = new LabelToolItem();
            // The padding and line height applied to each read-only label are the same four
            // settings repeated for the port, protocol and driver labels.
            installPathLbl.getElement().getStyle().setPaddingTop(2, Unit.PX);
            installPathLbl.getElement().getStyle().setPaddingBottom(3, Unit.PX);
            installPathLbl.getElement().getStyle().setLineHeight(15, Unit.PX);
            installPathLbl.ensureDebugId("d1f8d7b3-298d-4944-bd8c-604f4d3f9a02");
            installPathLbl.setEnabled(false);
            installContainer.add(installPathLbl);
        }
        else
        {
            installPath = new TextField();
            installPath.ensureDebugId("4072f197-924d-4403-96c0-cdd2500197f0");
            // The path is checked when focus leaves the field: blank input fails, and otherwise
            // the text must match the absolute directory pattern from DeployUtil.
            installPath.setValidateOnBlur(true);
            installPath.setAllowBlank(false);
            installPath.addValidator(new RegExValidator(DeployUtil.getAbsoluteDirRegEx(), ComponentNode.getUIConsts()
                    .deployMsgInstallPathInvalid()));
            installPath.setWidth(itemWidth);
            installContainer.add(installPath);
        }

        add(PlanGuiUtil.createFormLayout3(uiConstants.installPath(), installContainer),
                PlanGuiUtil.createLineLayoutData3());

        HorizontalPanel portContainer = new HorizontalPanel();
        portContainer.ensureDebugId("fc89c604-20b8-4f5d-b990-15745cf9222d");
        if (isReadOnly)
        {
            portTextLbl = new LabelToolItem();
            portTextLbl.getElement().getStyle().setPaddingTop(2, Unit.PX);
            portTextLbl.getElement().getStyle().setPaddingBottom(3, Unit.PX);
            portTextLbl.getElement().getStyle().setLineHeight(15, Unit.PX);
            portTextLbl.ensureDebugId("c4ae5e13-97e0-4fed-bd05-602e58254e4b");
            portTextLbl.setEnabled(false);
            portContainer.add(portTextLbl);
        }
        else
        {
            port = new IntegerField();
            port.ensureDebugId("0f8293a5-52d5-4fad-8a63-1e6ff492f677");
            // Blank, decimal and negative input are rejected before the range validators run.
            port.setAllowBlank(false);
            port.setAllowDecimals(false);
            port.setAllowNegative(false);
            // Together these two validators accept ports 1024 through 65535, so 80 fails the
            // minimum check, 8014 passes, and 70000 fails the maximum check.
            port.addValidator(new MaxNumberValidator(65535));
            port.addValidator(new MinNumberValidator(1024));
            port.setValidateOnBlur(true);
            port.setWidth("120px");
            portContainer.add(port);
        }

        add(PlanGuiUtil.createFormLayout3(commonConst.port(), portContainer), PlanGuiUtil.createLineLayoutData3());

        HBoxLayoutContainer protocolContainer = new HBoxLayoutContainer();
        protocolContainer.ensureDebugId("c3b2671b-2bd2-49c5-a927-11d09cc288c9");
        if (isReadOnly)
        {
            protocolTextLbl = new LabelToolItem();
            protocolTextLbl.getElement().getStyle().setPaddingTop(2, Unit.PX);
            protocolTextLbl.getElement().getStyle().setPaddingBottom(3, Unit.PX);
            protocolTextLbl.getElement().getStyle().setLineHeight(15, Unit.PX);
            protocolTextLbl.ensureDebugId("42f72fd5-9e28-4bd1-9bce-8aae5deb544b");
            protocolTextLbl.setEnabled(false);
            protocolContainer.add(protocolTextLbl);
        }
        else
        {
            // The toggle group makes the two radios mutually exclusive, and its value is whichever
            // radio is selected.
            protocolGroup = new ToggleGroup();
            radioHttp = new Radio();
            radioHttp.ensureDebugId("d811cd0a-278a-43c5-8ef3-b2efb58e865d");
            radioHttp.setBoxLabel(commonConst.http());
            radioHttps = new Radio();
            radioHttps.ensureDebugId("7c14aea5-e48a-4d8c-a223-66862262eccd");
            radioHttps.setBoxLabel(commonConst.https());

            protocolGroup.add(radioHttp);
            protocolGroup.add(radioHttps);

            // Show the HTTPS recommendation only while HTTP is selected
            protocolGroup.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>()
            {
                @Override
                public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event)
                {
                    // The selected radio is compared by identity. The handler reads
                    // httpsProtocolPromptInfo, which is created further down. This works because
                    // the handler only runs after the constructor has finished.
                    if (event.getValue() == radioHttp)
                    {
                        httpsProtocolPromptInfo.setVisible(true);
                    }
                    else if (event.getValue() == radioHttps)
                    {
                        httpsProtocolPromptInfo.setVisible(false);
                    }
                }
            });

            protocolContainer.add(radioHttp);
            protocolContainer.add(radioHttps);
        }

        add(PlanGuiUtil.createFormLayout3(commonConst.protocol(), protocolContainer),
                PlanGuiUtil.createLineLayoutData3());

        // Added after the protocol row so the warning sits directly beneath it.
        if (!isReadOnly)
        {
            httpsProtocolPromptInfo = new LabelToolItem(uiConstants.protocolHttpsRecommendInfo());
            httpsProtocolPromptInfo.ensureDebugId("29c1dfa7-d874-488e-ad21-d48f21b90a09");
            httpsProtocolPromptInfo.addStyleName("warningbox");
            httpsProtocolPromptInfo.getElement().getStyle().setWhiteSpace(WhiteSpace.NORMAL);
            add(httpsProtocolPromptInfo, PlanGuiUtil.createLineLayoutData3());
        }

        HBoxLayoutContainer driverContainer = new HBoxLayoutContainer();
        driverContainer.ensureDebugId("9e659ed7-6c0c-4ade-9670-17f8ae6560a1");
        if (isReadOnly)
        {
            driverTextLbl = new LabelToolItem();
            driverTextLbl.getElement().getStyle().setPaddingTop(2, Unit.PX);
            driverTextLbl.getElement().getStyle().setPaddingBottom(3, Unit.PX);
            driverTextLbl.getElement().getStyle().setLineHeight(15, Unit.PX);
            driverTextLbl.ensureDebugId("8efa8e98-5db1-49a9-9076-8471cabec567");
            driverTextLbl.setEnabled(false);
            driverContainer.add(driverTextLbl);
        }
        else
        {
            installDriverBox = new CheckBox();
            installDriverBox.ensureDebugId("cef3203a-562e-46d0-8096-9a2fcc623493");
            installDriverBox.setBoxLabel(uiConstants.DiverInstallText());
            // The box starts checked, so driver installation is on until setValue loads a model.
            installDriverBox.setValue(true);
            driverContainer.add(installDriverBox);
        }
        // Unlike the other rows, this caption is a wrapping Label with a fixed 200px width instead
        // of a plain string.
        Label driveLabel = Gxt3Factory.createText(uiConstants.installDriver(), true);
        driveLabel.setWidth("200px");

        add(PlanGuiUtil.createFormLayout3(driveLabel, driverContainer),
                PlanGuiUtil.createLineLayoutData3());

    }

    /**
     * Keeps a reference to result rather than a copy, so getValue later changes and returns this
     * same object.
     */
    public void setValue(DeployD2DSettings result)
    {
        model = result;
        if (readOnly)
        {
            installPathLbl.setLabel(result.getInstallPath());
            portTextLbl.setLabel(String.valueOf(result.getPort()));
            // Shows the localized HTTPS text only for Protocol.Https; any other value, including
            // null, is shown as HTTP.
            protocolTextLbl.setLabel(result.getProtocol() == Protocol.Https ? ComponentNode.getUIConsts().protocolHTTPS() : ComponentNode
                    .getUIConsts().protocolHTTP());
            if (result.isAllowInstallDriver())
            {
                driverTextLbl.setLabel(ComponentNode.getUIConsts().DiverInstallText());
            }
            else
            {
                driverTextLbl.setLabel(ComponentNode.getUIConsts().driverNotInstallText());
            }
        }
        else
        {
            installPath.setValue(result.getInstallPath());
            port.setValue(result.getPort());
            // The prompt visibility is set directly here so it matches the loaded protocol without
            // relying on the toggle group's change handler.
            if (result.getProtocol() == Protocol.Https)
            {
                protocolGroup.setValue(radioHttps);
                httpsProtocolPromptInfo.setVisible(false);
            }
            else
            {
                protocolGroup.setValue(radioHttp);
                httpsProtocolPromptInfo.setVisible(true);
            }
            installDriverBox.setValue(result.isAllowInstallDriver());
        }
    }
    
    /**
     * In read-only mode the values are parsed back from the label texts. In editable mode they are
     * read from the fields. Either way the model from setValue is updated in place.
     */
    public DeployD2DSettings getValue()
    {
        if (readOnly)
        {
            model.setInstallPath(String.valueOf(installPathLbl.getLabel()));
            // Integer.parseInt throws NumberFormatException if the label text is not a plain
            // integer.
            model.setPort(Integer.parseInt((String.valueOf(portTextLbl.getLabel()))));
            // Https is chosen only when the label reads exactly "https" ignoring case. For
            // example, "HTTPS" gives Https, while any other text gives Http.
            model.setProtocol("https".equalsIgnoreCase(String.valueOf(protocolTextLbl.getLabel())) ? Protocol.Https : Protocol.Http);
            // The driver flag is true unless the label matches the localized not-install text
            // ignoring case. A label showing the install text therefore gives true.
            model.setAllowInstallDriver(!String.valueOf(driverTextLbl.getLabel()).equalsIgnoreCase(
                    ComponentNode.getUIConsts().driverNotInstallText()));
        }
        else
        {
            model.setInstallPath(installPath.getValue());
            // A blank or invalid field can leave this value null or out of range, so call validate
            // before getValue.
            model.setPort(port.getValue());
            // Any selection other than the HTTPS radio, including no selection, is stored as Http.
            if (protocolGroup.getValue() == radioHttps)
            {
                model.setProtocol(Protocol.Https);
            }
            else
            {
                model.setProtocol(Protocol.Http);
            }
            model.setAllowInstallDriver(installDriverBox.getValue());
        }
        return model;
    }

    /**
     * Only the install path and port fields are checked, and the protocol and driver choices
     * always pass. Read-only mode always returns true because there is no input to check.
     */
    public boolean validate()
    {
        if (!readOnly)
        {
            // The && short-circuits, so an invalid path stops the port from being validated, and
            // its error mark is not shown until the path passes.
            if (installPath.validate() && port.validate())
            {
                // Clears any invalid marks left from earlier failed checks once both fields pass.
                installPath.clearInvalid();
                port.clearInvalid();
                return true;
            }
            return false;
        }
        return true;
    }
}
