package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.backup;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TextField;

/**
 * Backup now dialog: the backup type (incremental 1, full 0, verify 2) and a job name. OK disables
 * both buttons and hands the choice to doBackup, which the subclasses send to the server; they
 * hide the window on success and enable the buttons again on failure. The first request allows
 * the server to convert the backup for the backup set (convert true).
 */
public abstract class BackupNowWindow extends Window
{
    /**
     * Row 0 is the type label, rows 1 to 3 the types, row 4 the job name.
     */
    protected FlexTable table = new FlexTable();
    protected TextField nameTextField = new TextField();
    protected TextButton okButton = new TextButton(UIContext.Constants.ok());
    protected TextButton cancelButton = new TextButton(UIContext.Constants.cancel());
    /**
     * Inside the subclasses' anonymous callbacks, "this" is the callback, so they reach the window
     * through this field.
     */
    protected Window window = this;

    private Radio incrementalRadio = new Radio();
    private Radio fullRadio = new Radio();
    private Radio verifyRadio = new Radio();

    public BackupNowWindow()
    {
        setHeadingText(UIContext.Constants.backupNow());
        setModal(true);
        setResizable(false);
        setWidth(420);

        incrementalRadio.setBoxLabel(UIContext.Constants.scheduleSimpleIncrementalBackup());
        fullRadio.setBoxLabel(UIContext.Constants.scheduleSimpleFullBackup());
        verifyRadio.setBoxLabel(UIContext.Constants.scheduleSimpleResyncBackup());
        ToggleGroup group = new ToggleGroup();
        group.add(incrementalRadio);
        group.add(fullRadio);
        group.add(verifyRadio);
        // Incremental is selected at start. getBackupType also returns 1 when neither full nor
        // verify is selected.
        incrementalRadio.setValue(true);

        table.setCellPadding(4);
        table.setWidget(0, 0, new Label(ComponentNode.getUIConsts().backupTypeColumn()));
        // Each one-cell row spans both columns, so it lines up over the name label and field of
        // row 4.
        table.getFlexCellFormatter().setColSpan(0, 0, 2);
        table.setWidget(1, 0, incrementalRadio);
        table.getFlexCellFormatter().setColSpan(1, 0, 2);
        table.setWidget(2, 0, fullRadio);
        table.getFlexCellFormatter().setColSpan(2, 0, 2);
        table.setWidget(3, 0, verifyRadio);
        table.getFlexCellFormatter().setColSpan(3, 0, 2);
        table.setWidget(4, 0, new Label(UIContext.Constants.backupNowName()));
        nameTextField.setWidth(250);
        table.setWidget(4, 1, nameTextField);
        add(table);

        okButton.addSelectHandler(new SelectEvent.SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                // Both buttons are disabled before the request, so a second click cannot send a
                // second backup while one is pending. The subclass has to enable them again on
                // failure.
                okButton.setEnabled(false);
                cancelButton.setEnabled(false);
                // The first request always passes convert true.
                doBackup(getBackupType(), true);
            }
        });
        cancelButton.addSelectHandler(new SelectEvent.SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                hide();
            }
        });
        addButton(okButton);
        addButton(cancelButton);
    }

    /**
     * Full gives 0, verify gives 2, and anything else gives 1. Boolean.TRUE.equals treats a null
     * radio value as not selected.
     */
    private int getBackupType()
    {
        if (Boolean.TRUE.equals(fullRadio.getValue()))
        {
            return 0;
        }
        if (Boolean.TRUE.equals(verifyRadio.getValue()))
        {
            return 2;
        }
        return 1;
    }

    /**
     * Sends the backup of the given type; convert tells whether the server may convert it for the
     * backup set.
     */
    protected abstract void doBackup(int backupType, boolean convert);
}
