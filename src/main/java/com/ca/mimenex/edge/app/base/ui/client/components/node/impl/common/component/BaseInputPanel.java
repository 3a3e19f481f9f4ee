/*
 * Lays out a centered grid of label and field pairs for a server name, username and password, plus
 * protocol and port when requested. The server name can be either a combo box or a plain text
 * field, and its label starts empty for subclasses to fill. initEntries places the grid into the
 * vertical container and can be extended by subclasses to add more rows. isInputfinsh reports
 * whether the required fields hold values, so subclasses can enable actions based on it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component;

import com.ca.mimenex.edge.app.base.ui.client.common.FlexTableBuilder;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.ValueBaseField;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public abstract class BaseInputPanel extends Composite
{

    protected LabelToolItem serverNamelabel;

    protected ValueBaseField<String> serverNameField;

    protected TextField userNameField;

    protected PasswordField passwordField;

    protected StringComboBox protocolField;

    protected IntegerField portField;

    protected VerticalLayoutContainer container;

    protected FlexTableBuilder builder;

    protected boolean hasProtocolPort;

    /**
     * Defaults to a combo box for the server name, which is what subclasses that cast
     * serverNameField to StringComboBox rely on.
     */
    public BaseInputPanel(boolean _hasProtocolPort)
    {
        this(_hasProtocolPort, true);
    }

    @SuppressWarnings("unchecked")
    public BaseInputPanel(boolean _hasProtocolPort, boolean _comboboxNameField)
    {
        hasProtocolPort = _hasProtocolPort;
        container = new VerticalLayoutContainer();
        builder = new FlexTableBuilder(7, 2);
        builder.getTable().setCellSpacing(10);

        // The label is added without text, so its wording is left to subclasses.
        serverNamelabel = new LabelToolItem();
        builder.addWidget(serverNamelabel);

        if (_comboboxNameField)
        {
            // The double cast through the wildcard type lets either field class be stored in the
            // one ValueBaseField<String> reference.
            serverNameField = (ValueBaseField<String>) (ValueBaseField<?>) new StringComboBox();
            ((StringComboBox) serverNameField).setTriggerAction(ComboBoxCell.TriggerAction.ALL);
        }
        else
        {
            serverNameField = (ValueBaseField<String>) (ValueBaseField<?>) new TextField();
        }

        serverNameField.ensureDebugId("d4e9ea62-59a9-4373-afd9-8b90ad4a5cf2");
        serverNameField.setWidth(160);
        serverNameField.setClearValueOnParseError(false);
        serverNameField.setAllowBlank(false);
        serverNameField.focus();
        // Widgets are added in label, field order, so each label sits next to its own field in the
        // grid.
        builder.addWidget(serverNameField);

        builder.addWidget(new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Username()));
        userNameField = new TextField();
        userNameField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963275C13");
        userNameField.setWidth(160);
        userNameField.setAllowBlank(false);
        builder.addWidget(userNameField);

        builder.addWidget(new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Password()));
        passwordField = Gxt3Factory.createPasswordField();
        passwordField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963276513");
        passwordField.setWidth(160);
        passwordField.setAllowBlank(false);
        builder.addWidget(passwordField);

        // Protocol and port are built only when requested, so protocolField and portField stay
        // null otherwise. isInputfinsh checks the same flag before it touches portField.
        if (hasProtocolPort)
        {
            protocolField = new StringComboBox();
            // Not editable, so the protocol can only be one of the two listed options.
            protocolField.setEditable(false);
            protocolField.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
            protocolField.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp());
            protocolField.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttps());
            protocolField.setWidth(160);

            portField = new IntegerField();
            portField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51966275C13");
            portField.setWidth(160);
            portField.setAllowBlank(false);

            builder.addWidget(new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Protocol()));
            builder.addWidget(protocolField);
            builder.addWidget(new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Port()));
            builder.addWidget(portField);
        }

        // initEntries runs inside this constructor before initWidget, so an override sees its own
        // class's fields still uninitialized except those it assigns itself.
        initEntries();
        initWidget(container);
    }

    protected void initEntries()
    {
        HBoxLayoutContainer cPanel = new HBoxLayoutContainer()
        {
            // use this inner compoment to handle: the width for table in center
            // panel can't
            // larger than container width
            @Override
            protected void doLayout()
            {
                // Only the first child, the grid table, is checked. If it is wider than this box
                // it is narrowed to 10 px less than the box. For example, a 350 px table in a 300
                // px box becomes 290px wide, and its display is set to block so the new width
                // applies.
                Widget widget = this.getWidget(0);
                if (widget.getOffsetWidth() > this.getOffsetWidth())
                {
                    widget.setWidth(Integer.toString(this.getOffsetWidth() - 10) + "px");
                    widget.getElement().getStyle().setDisplay(Style.Display.BLOCK);
                }
                super.doLayout();
            }

        };
        cPanel.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        cPanel.setPack(BoxLayoutContainer.BoxLayoutPack.CENTER);
        cPanel.ensureDebugId("3052bd98-3c69-45d3-bfa7-0cb006543029");
        cPanel.add(builder.getTable(), new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 10, 0)));

        container.add(cPanel, new VerticalLayoutContainer.VerticalLayoutData(1, 1));
    }

    /**
     * Reads each field's current text, so a key-up handler sees what was just typed. For example,
     * server "esx1" with user "root" and an empty password gives false.
     */
    public boolean isInputfinsh()
    {
        boolean isfinish;
        if (StringUtil.isEmptyOrNull(serverNameField.getCurrentValue())
                || StringUtil.isEmptyOrNull(userNameField.getCurrentValue()) || StringUtil.isEmptyOrNull(passwordField.getCurrentValue()))
        {
            isfinish = false;
        }
        else
        {
            isfinish = true;
        }

        // Only the port is checked when protocol and port are shown. The protocol combo is not
        // tested, so an unselected protocol still counts as complete.
        if (hasProtocolPort)
        {
            if (portField.getCurrentValue() == null)
            {
                isfinish = false;
            }
        }

        return isfinish;
    }

}
