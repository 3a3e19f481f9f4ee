/*
 * A non-editable combo box for choosing the job type that log entries are filtered by.
 * JOBTYPECACHE maps each job type to its display text and fills the box in enum order. setFilter
 * turns the selected row back into a LogJobType by position, and setValue selects the text for a
 * filter's job type. Choosing a row fires the shared value-change event.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log.impl;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogJobType;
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
 * Used to select the job type..
 */
public class JobTypeFilter extends LogFilterItem {

    /**
     * Display text for each job type, shared by every instance and used both to fill the box and
     * to look up the text for a type. Types without an entry never appear in the box.
     */
    public final static Map<LogJobType, String> JOBTYPECACHE = new EnumMap<LogJobType, String>(
            LogJobType.class);
    static {
        JOBTYPECACHE.put(LogJobType.All, ComponentActivityLog.CONSTANTS.all());
        JOBTYPECACHE.put(LogJobType.Backup,
                ComponentActivityLog.CONSTANTS.backupType());
        JOBTYPECACHE.put(LogJobType.Replication,
                ComponentActivityLog.CONSTANTS.replicationType());
        JOBTYPECACHE.put(LogJobType.Restore,
                ComponentActivityLog.CONSTANTS.restoreType());
        JOBTYPECACHE.put(LogJobType.Merge,
                ComponentActivityLog.CONSTANTS.mergeType());
        JOBTYPECACHE.put(LogJobType.VSB, UIContext.Constants.virtualStandyNameTranslate());
        JOBTYPECACHE.put(LogJobType.Catalog,
                ComponentActivityLog.CONSTANTS.catalogType());
        JOBTYPECACHE.put(LogJobType.CopyRecoveryPoint,
                ComponentActivityLog.CONSTANTS.copyRecoveryPointType());
        JOBTYPECACHE.put(LogJobType.ArchiveToTape,
                ComponentActivityLog.CONSTANTS.archiveToTape());
        JOBTYPECACHE.put(LogJobType.InstantVM,
                ComponentNode.getUIConsts().instantVM());
        JOBTYPECACHE.put(LogJobType.FileCopy,
                ComponentActivityLog.CONSTANTS.filecopyType());
        JOBTYPECACHE.put(LogJobType.FileArchive,
                ComponentActivityLog.CONSTANTS.filearchiveType());
        JOBTYPECACHE.put(LogJobType.Purge, ComponentActivityLog.CONSTANTS.purgeType());
        JOBTYPECACHE.put(LogJobType.Other,
                ComponentActivityLog.CONSTANTS.otherType());
    }

    private SimpleComboBox<String> jobTypeBox;

    public JobTypeFilter() {
        this(LogJobType.All);
    }

    public JobTypeFilter(LogJobType defaultType) {

        LabelProvider<String> labelProvider = new StringLabelProvider<String>();
        jobTypeBox = new SimpleComboBox<String>(labelProvider);

        // Items are added in LogJobType declaration order, and setFilter relies on that order.
        for (LogJobType type : LogJobType.values()) {
            if (JOBTYPECACHE.containsKey(type)) {
                jobTypeBox.add(JOBTYPECACHE.get(type));
            }
        }

        // With TriggerAction ALL the drop-down always lists every item. With editing off, only
        // listed texts can be chosen.
        jobTypeBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
        jobTypeBox.setEditable(false);
        // The default type's text is selected. A type missing from JOBTYPECACHE would give null
        // here.
        jobTypeBox.setValue(JOBTYPECACHE.get(defaultType));
        // Caps the drop-down list at 400 pixels tall.
        jobTypeBox.setMaxHeight(400);
        jobTypeBox.addValueChangeHandler(new ValueChangeHandler<String>() {

            @Override
            public void onValueChange(ValueChangeEvent<String> event) {
                onValueChanged();
            }

        });

        // Passing true re-sets the current value with events on, so closing the list also reaches
        // onValueChanged through the handler above.
        jobTypeBox.addCollapseHandler(new CollapseEvent.CollapseHandler() {

            @Override
            public void onCollapse(CollapseEvent event) {
                /**
                 * When ComboBox's value was selected, the value of
                 * itself and it's display were not consistent.
                 */
                jobTypeBox.setValue(jobTypeBox.getCurrentValue(), true);
            }

        });

        initWidget(jobTypeBox);
    }

    @Override
    public void setFilter(LogFilter filter) {
        if (filter == null) {
            return;
        }

        // The selected row number is used as the LogJobType ordinal. For example, row 2 maps to
        // the third declared type. This holds only while every type up to the selected one has an
        // entry in JOBTYPECACHE.
        int index = jobTypeBox.getSelectedIndex();
        LogJobType type = LogJobType.values()[index];
        filter.setJobType(type);
    }

    @Override
    public String getLabel() {
        return ComponentActivityLog.CONSTANTS.jobType();
    }

    @Override
    public void setValue(LogFilter filter) {
        // Selects by display text, so the filter's job type must have an entry in JOBTYPECACHE.
        jobTypeBox.setValue(JOBTYPECACHE.get(filter.getJobType()));
    }

}
