/*
 * A non-editable combo box for choosing the minimum severity used to filter log entries, with
 * ErrorAndWarning as the default. SEVERITY_RESOURCES maps each severity to its display text and
 * fills the box in enum order. setFilter turns the selected row back into a Severity by position,
 * and setValue selects the text for a filter's severity. Choosing a row fires the shared
 * value-change event.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log.impl;

import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.StringLabelProvider;
import com.sencha.gxt.widget.core.client.event.CollapseEvent;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

import java.util.EnumMap;
import java.util.Map;

/**
 * Used to select a severity..
 */
public class LogSeverityFilter extends LogFilterItem   {

    /**
     * Display text for each severity, shared by all instances. Severities without an entry never
     * appear in the box.
     */
    public final static Map<Severity, String> SEVERITY_RESOURCES = new EnumMap<Severity, String>(Severity.class);

    static {
        SEVERITY_RESOURCES.put(Severity.All, ComponentActivityLog.CONSTANTS.all());
        SEVERITY_RESOURCES
                .put(Severity.Information, ComponentActivityLog.CONSTANTS.information());
        SEVERITY_RESOURCES.put(Severity.Warning, ComponentActivityLog.CONSTANTS.warning());
        SEVERITY_RESOURCES.put(Severity.Error, ComponentActivityLog.CONSTANTS.error());
        SEVERITY_RESOURCES.put(Severity.ErrorAndWarning,
                ComponentActivityLog.CONSTANTS.errorsAndWarnings());
    }

    private SimpleComboBox<String> severityBox;

    public LogSeverityFilter() {
        this(Severity.ErrorAndWarning);
    }

    public LogSeverityFilter(Severity defaultSeverity) {

        LabelProvider<String> labelProvider = new StringLabelProvider<String>();
        severityBox = new SimpleComboBox<String>(labelProvider);
        severityBox.ensureDebugId("aca720c7-7167-4e96-b987-3dc54def7721");

        // Items are added in Severity declaration order, so the row positions match enum ordinals
        // while every earlier value has an entry.
        for (Severity severity : Severity.values()) {
            if (SEVERITY_RESOURCES.containsKey(severity)) {
                severityBox.add(SEVERITY_RESOURCES.get(severity));
            }
        }

        severityBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
        severityBox.setEditable(false);
        severityBox.setValue(SEVERITY_RESOURCES.get(defaultSeverity));
        severityBox.addValueChangeHandler(new ValueChangeHandler<String>() {

            @Override
            public void onValueChange(ValueChangeEvent<String> event) {
                onValueChanged();
            }

        });

        // Re-sets the current value with events on when the list closes, so listeners also get a
        // change notice through onValueChanged.
        severityBox.addCollapseHandler(new CollapseEvent.CollapseHandler() {

            @Override
            public void onCollapse(CollapseEvent event) {
                /**
                 * When ComboBox's value was selected, the value of
                 * itself and it's display were not consistent.
                 */
                severityBox.setValue(severityBox.getCurrentValue(), true);
            }

        });
        
        initWidget(severityBox);
    }

    @Override
    public void setFilter(LogFilter filter) {
        if (filter == null) {
            return;
        }
        // The selected row number is used as the Severity ordinal. For example, row 0 becomes the
        // first declared severity.
        int index = severityBox.getSelectedIndex();
        Severity sv = Severity.values()[index];
        filter.setSeverity(sv);
    }

    @Override
    public String getLabel() {
        return ComponentActivityLog.CONSTANTS.labelSeverity();
    }

    @Override
    public void setValue(LogFilter filter) {
        // Selects by display text, so the filter's severity needs an entry in SEVERITY_RESOURCES
        // to show anything.
        severityBox.setValue(SEVERITY_RESOURCES.get(filter.getSeverity()));
    }

}
