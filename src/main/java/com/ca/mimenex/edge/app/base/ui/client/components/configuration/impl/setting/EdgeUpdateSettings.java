/*
 * The form and the host share one AutoUpdateSettings object. RefreshData stores the model on the
 * host, and every later call reads it back from there. Render must run before RefreshData, because
 * RefreshData fills the combos that Render creates. Validate checks only the widgets, and save
 * copies the widgets into the model without validating. Both branch on the model's server type,
 * which the form never changes. TestDownloadInit sends the model as last saved, not the unsaved
 * widget values, and puts the result in the status label. A null model makes save and
 * TestDownloadInit do nothing.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.PM.AutoUpdateSettings;
import com.ca.arcflash.webservice.data.PM.ProxySettings;
import com.ca.arcflash.webservice.data.PM.StagingServerSettings;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.IUpdateSettingHost;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.LocaleInfo;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.messages.client.DefaultMessages;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.Date;

/**
 * The console's update settings form. It edits the host's update settings model: where updates are
 * downloaded from (server type 0 is the default download server, reached through the proxy that
 * the proxy window sets; any other type uses the staging server, whose host and port are edited
 * here) and whether and when updates are checked (week day and hour). TestDownloadInit tests the
 * download server with the model and shows whether it is reachable.
 */
public class EdgeUpdateSettings
{
    /**
     * Type 0 means the default download server; any other value selects a staging server.
     */
    private static final int SERVER_TYPE_DEFAULT = 0;
    /**
     * Status value that the test answer uses for a reachable server.
     */
    private static final int SERVER_STATUS_OK = 1;

    private final IUpdateSettingHost host;
    /**
     * Optional; while it is unset, the proxy button does nothing.
     */
    private EdgePreferencesProxySettingsWindow proxySettingsWindow;

    private FlexTable table = new FlexTable();
    private TextButton proxyButton = new TextButton(UIContext.Constants.AutoUpdateConfigureProxySettings());
    private TextField stagingServerField = new TextField();
    private NumberField<Integer> stagingPortField = new NumberField<Integer>(new NumberPropertyEditor.IntegerPropertyEditor());
    private CheckBox scheduleCheckBox = new CheckBox();
    /**
     * Day and hour values are plain integers, 0–6 and 0–23; the combos only put labels on them.
     */
    private SimpleComboBox<Integer> weekDayCombo;
    private SimpleComboBox<Integer> hourCombo;
    private Label statusLabel = new Label();

    public EdgeUpdateSettings(IUpdateSettingHost host)
    {
        this.host = host;
    }

    public void setProxySettingsWindow(EdgePreferencesProxySettingsWindow proxySettingsWindow)
    {
        this.proxySettingsWindow = proxySettingsWindow;
    }

    /**
     * Builds the form; RefreshData fills it.
     */
    public Widget Render()
    {
        // Row layout: 0 is the download server label and proxy button, 1 the staging host, 2 the
        // staging port, 3 the test status, 4 the schedule check box spanning both columns, 5 the
        // start day and hour. RefreshData hides rows 1 and 2 by number, so moving rows means
        // changing both places.
        table.setCellPadding(4);
        table.setWidget(0, 0, new Label(ComponentPolicyManagement.UISTRINGS.policyDetailsPanel_PreferencesSettings_Label_DownloadServer()));
        proxyButton.addSelectHandler(new SelectEvent.SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                showProxySettings();
            }
        });
        table.setWidget(0, 1, proxyButton);
        table.setWidget(1, 0, new Label(LibraryContext.getCurrent().getConstants().hostname()));
        stagingServerField.setWidth(250);
        table.setWidget(1, 1, stagingServerField);
        table.setWidget(2, 0, new Label(LibraryContext.getCurrent().getConstants().port()));
        stagingPortField.setAllowDecimals(false);
        stagingPortField.setAllowNegative(false);
        stagingPortField.setWidth(80);
        table.setWidget(2, 1, stagingPortField);
        table.setWidget(3, 1, statusLabel);

        scheduleCheckBox.setBoxLabel(ComponentPolicyManagement.UISTRINGS.policyDetailsPanel_PreferencesSettings_Label_UpdateSchedule());
        table.setWidget(4, 0, scheduleCheckBox);
        table.getFlexCellFormatter().setColSpan(4, 0, 2);

        final String[] weekDays = LocaleInfo.getCurrentLocale().getDateTimeFormatInfo().weekdaysFull();
        weekDayCombo = createCombo(new LabelProvider<Integer>()
        {
            @Override
            public String getLabel(Integer item)
            {
                // The value indexes the locale's full week day names directly, so 3 shows the
                // fourth name in that array.
                return weekDays[item];
            }
        });
        for (int day = 0; day < 7; day++)
        {
            weekDayCombo.add(day);
        }
        final DateTimeFormat hourFormat = DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.HOUR_MINUTE);
        hourCombo = createCombo(new LabelProvider<Integer>()
        {
            @SuppressWarnings("deprecation")
            @Override
            public String getLabel(Integer item)
            {
                // The deprecated constructor counts years from 1900, so this is 1 January 2000 at
                // the given hour. Only hour and minute are formatted, e.g. 13 gives 13:00 in the
                // locale's short time form.
                return hourFormat.format(new Date(100, 0, 1, item, 0, 0));
            }
        });
        hourCombo.setToolTip(UIContext.Constants.scheduleStartHourForAutoUpdateTooltip());
        for (int hour = 0; hour < 24; hour++)
        {
            hourCombo.add(hour);
        }
        table.setWidget(5, 0, new Label(UIContext.Constants.scheduleStartAt()));
        FlexTable when = new FlexTable();
        when.setWidget(0, 0, weekDayCombo);
        when.setWidget(0, 1, hourCombo);
        table.setWidget(5, 1, when);
        return table;
    }

    private static SimpleComboBox<Integer> createCombo(LabelProvider<Integer> labelProvider)
    {
        SimpleComboBox<Integer> combo = new SimpleComboBox<Integer>(labelProvider);
        combo.setEditable(false);
        // ALL lists every value when the trigger is clicked; typing is turned off anyway.
        combo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
        combo.setWidth(120);
        return combo;
    }

    private void showProxySettings()
    {
        if (proxySettingsWindow == null)
        {
            return;
        }
        // The model is taken when the window opens. The after-save command writes into that same
        // object, even if RefreshData has set another model since then.
        final AutoUpdateSettings model = host.getUpdateSettingModel();
        // A null model opens the window with null proxy settings.
        proxySettingsWindow.RefreshData(model == null ? null : model.getproxySettings());
        proxySettingsWindow.setAfterSaveCommand(new Command()
        {
            @Override
            public void execute()
            {
                if (model != null)
                {
                    model.setproxySettings(proxySettingsWindow.getProxySettingsModel());
                }
            }
        });
        proxySettingsWindow.setModal(true);
        proxySettingsWindow.show();
    }

    /**
     * Having no model counts as the default server, so Validate then skips the staging fields.
     */
    private boolean isDefaultServer()
    {
        AutoUpdateSettings model = host.getUpdateSettingModel();
        return model == null || model.getServerType() == SERVER_TYPE_DEFAULT;
    }

    /**
     * Shows the model: the proxy button for the default download server, else the first staging
     * server; the schedule.
     */
    public void RefreshData(AutoUpdateSettings model)
    {
        // Stored before the null check, so a null model clears the host while the widgets keep
        // their old values.
        host.setUpdateSettingModel(model);
        if (model == null)
        {
            return;
        }
        boolean defaultServer = model.getServerType() == SERVER_TYPE_DEFAULT;
        proxyButton.setVisible(defaultServer);
        // Host and port rows are shown only for a staging server.
        table.getRowFormatter().setVisible(1, !defaultServer);
        table.getRowFormatter().setVisible(2, !defaultServer);
        StagingServerSettings staging = getFirstStagingServer(model);
        // With no staging server, the host is blank and the port is empty.
        stagingServerField.setValue(staging == null ? "" : staging.getStagingServer());
        stagingPortField.setValue(staging == null ? null : Integer.valueOf(staging.getStagingServerPort()));
        scheduleCheckBox.setValue(model.isScheduleType());
        // Out-of-range values, e.g. -1 or 7, leave the combo empty, which Validate rejects if the
        // schedule is on.
        weekDayCombo.setValue(model.getScheduledWeekDay() >= 0 && model.getScheduledWeekDay() < 7 ? Integer
                .valueOf(model.getScheduledWeekDay()) : null);
        hourCombo.setValue(model.getScheduledHour() >= 0 && model.getScheduledHour() < 24 ? Integer.valueOf(model
                .getScheduledHour()) : null);
        // Clears the result of an earlier test.
        statusLabel.setText("");
    }

    private static StagingServerSettings getFirstStagingServer(AutoUpdateSettings model)
    {
        StagingServerSettings[] servers = model.getStagingServers();
        // Only the first staging server is shown and edited; any others are left as they are.
        return servers == null || servers.length == 0 ? null : servers[0];
    }

    /**
     * A staging server needs a host and a port from 1 to 65535; a schedule needs a day and an hour.
     */
    public boolean Validate()
    {
        boolean valid = true;
        if (!isDefaultServer())
        {
            String server = stagingServerField.getCurrentValue();
            // A host that is blank after trimming, such as "  ", fails.
            if (server == null || server.trim().isEmpty())
            {
                stagingServerField.forceInvalid(DefaultMessages.getMessages().textField_blankText());
                valid = false;
            }
            Integer port = stagingPortField.getCurrentValue();
            // An empty field, 0 or 65536 fails.
            if (port == null || port.intValue() < 1 || port.intValue() > 65535)
            {
                stagingPortField.forceInvalid(DefaultMessages.getMessages().numberField_minText(1));
                valid = false;
            }
        }
        // A null check box value counts as unchecked, so the day and hour are then not required.
        if (Boolean.TRUE.equals(scheduleCheckBox.getValue()))
        {
            if (weekDayCombo.getCurrentValue() == null)
            {
                weekDayCombo.forceInvalid(DefaultMessages.getMessages().textField_blankText());
                valid = false;
            }
            if (hourCombo.getCurrentValue() == null)
            {
                hourCombo.forceInvalid(DefaultMessages.getMessages().textField_blankText());
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Writes the form into the host's model.
     */
    public void save()
    {
        AutoUpdateSettings model = host.getUpdateSettingModel();
        if (model == null)
        {
            return;
        }
        // Only the branch for the current server type is written; the other type's data stays as
        // it was.
        if (!isDefaultServer())
        {
            StagingServerSettings staging = getFirstStagingServer(model);
            if (staging == null)
            {
                // When there is no staging server, a one-element array is created, so the next
                // refresh finds it.
                staging = new StagingServerSettings();
                model.setStagingServers(new StagingServerSettings[] { staging });
            }
            staging.setStagingServer(stagingServerField.getCurrentValue());
            Integer port = stagingPortField.getCurrentValue();
            // An empty port is stored as 0.
            staging.setStagingServerPort(port == null ? 0 : port.intValue());
        }
        else if (model.getproxySettings() == null)
        {
            // For the default server, this only makes sure a proxy settings object exists; its
            // content comes from the proxy window's after-save command.
            model.setproxySettings(new ProxySettings());
        }
        model.setScheduleType(Boolean.TRUE.equals(scheduleCheckBox.getValue()));
        // An empty combo leaves the stored day or hour unchanged.
        if (weekDayCombo.getCurrentValue() != null)
        {
            model.setScheduledWeekDay(weekDayCombo.getCurrentValue().intValue());
        }
        if (hourCombo.getCurrentValue() != null)
        {
            model.setScheduledHour(hourCombo.getCurrentValue().intValue());
        }
    }

    /**
     * Tests the download server of the model and shows whether it can be reached.
     */
    public void TestDownloadInit()
    {
        AutoUpdateSettings model = host.getUpdateSettingModel();
        if (model == null)
        {
            return;
        }
        // The checking text stays until one of the callbacks below replaces it.
        statusLabel.setText(LibraryContext.getCurrent().getConstants().EdgeCheckingForUpdates());
        ComponentConfiguration.getService().testDownloadServerConnnectionEdge(model, new BaseAsyncCallback<AutoUpdateSettings>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                statusLabel.setText(LibraryContext.getCurrent().getConstants().EdgeDownloadServerUnavailable());
            }

            @Override
            public void onSuccess(AutoUpdateSettings result)
            {
                // A reachable server clears the label.
                statusLabel.setText(isAvailable(result) ? "" : LibraryContext.getCurrent().getConstants()
                        .EdgeDownloadServerUnavailable());
            }
        });
    }

    private static boolean isAvailable(AutoUpdateSettings result)
    {
        if (result == null)
        {
            return false;
        }
        if (result.getServerType() == SERVER_TYPE_DEFAULT)
        {
            // For the default server, only the iCA status counts.
            return result.getiCAServerStatus() == SERVER_STATUS_OK;
        }
        if (result.getStagingServers() != null)
        {
            // For a staging server, one reachable entry is enough, e.g. statuses {0, 1} give true.
            // Null entries are skipped, and a null array gives false.
            for (StagingServerSettings server : result.getStagingServers())
            {
                if (server != null && server.getStagingServerStatus() == SERVER_STATUS_OK)
                {
                    return true;
                }
            }
        }
        return false;
    }
}
