/*
 * Defines the job history grid columns as enum constants. Each constant builds its own GXT 2
 * ColumnConfig with a fixed header, width, disabled header menu and cell renderer. Every renderer
 * ignores the property argument and reads the JobHistory bean wrapped in the row's BeanModel, so
 * the column id only has to be unique within the grid, not match a bean property. JobHistoryConfig
 * holds an array of these constants as the column set. Adding a column means adding a constant
 * with its own createColumnConfig body, because the method is abstract.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.impl;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.google.gwt.user.client.ui.Image;

public enum JobHistoryColumn {
    /**
     * Renders an icon with a tooltip for Finished, Failed and Canceled, and returns null for any
     * other status.
     */
    JobStatus("jobStatus") {
        @Override
        public ColumnConfig createColumnConfig() {
            ColumnConfig config = new ColumnConfig(getColumnId(),
                    UIContext.Constants.homepageRecentBackupColumnStatusHeader(), 70);
            config.setMenuDisabled(true);
            config.setRenderer(new GridCellRenderer<BeanModel>() {

                public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                        ListStore<BeanModel> store, Grid<BeanModel> grid) {
                    JobHistory jobHistory = model.getBean();
                    Image image = null;

                    // getJobStatus must not return null here, because switching on a null enum
                    // value throws NullPointerException.
                    switch (jobHistory.getJobStatus()) {
                    case Finished:
                        image = new Image(UIContext.IconBundle.status_small_finish());
                        // ensureDebugId gives each status icon a fixed element id for UI tests;
                        // GWT applies it only when the debug module is inherited.
                        image.ensureDebugId("986726d6-4c0a-4354-93bc-1c0f161e0759");
                        // The tooltip text comes from a numeric code passed to
                        // Utils.backupStatus2String rather than from the enum value, so each
                        // case's code must stay in step with that helper.
                        image.setTitle(Utils.backupStatus2String(1L));
                        break;
                    case Failed:
                        image = new Image(UIContext.IconBundle.status_small_error());
                        image.ensureDebugId("2d88510d-cd09-40e7-b500-1fe546e88dc5");
                        image.setTitle(Utils.backupStatus2String(2L));
                        break;
                    case Canceled:
                        image = new Image(UIContext.IconBundle.status_small_warning());
                        image.ensureDebugId("dcd561cb-dfc2-42b0-a0f4-71698e1aa98b");
                        image.setTitle(Utils.backupStatus2String(4L));
                        break;
                    default:
                        break;
                    }
                    return image;
                }
            });
            return config;
        }
    },
    /**
     * The cell shows the text that Utils.backupType2String returns for the job type.
     */
    JobType("jobType") {
        @Override
        public ColumnConfig createColumnConfig() {
            ColumnConfig config = new ColumnConfig(getColumnId(),
                    UIContext.Constants.homepageRecentBackupColumnTypeHeader(), 80);
            config.setMenuDisabled(true);
            config.setRenderer(new GridCellRenderer<BeanModel>() {

                public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                        ListStore<BeanModel> store, Grid<BeanModel> grid) {
                    JobHistory jobHistory = model.getBean();
                    return Utils.backupType2String(jobHistory.getJobType());
                }
            });
            return config;
        }
    },
    Time("time") {
        @Override
        public ColumnConfig createColumnConfig() {
            ColumnConfig config = new ColumnConfig(getColumnId(),
                    UIContext.Constants.homepageRecentBackupColumnDateTimeHeader(), 150);
            config.setMenuDisabled(true);
            config.setRenderer(new GridCellRenderer<BeanModel>() {

                public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                        ListStore<BeanModel> store, Grid<BeanModel> grid) {
                    JobHistory jobHistory = model.getBean();
                    // A missing UTC start date renders an empty string rather than passing null to
                    // the formatter.
                    if (jobHistory.getJobUTCStartDate() != null) {
                        // The name is fully qualified because the arcflash Utils is already
                        // imported. This formatter shows the UTC start date in a time zone.
                        return com.ca.mimenex.edge.app.base.ui.client.common.Utils.formatDateTimeWithTimeZone(jobHistory
                                .getJobUTCStartDate());
                    }
                    return "";
                }
            });
            return config;
        }
    },
    JobName("jobName") {
        @Override
        public ColumnConfig createColumnConfig() {
            ColumnConfig config = new ColumnConfig(getColumnId(),
                    UIContext.Constants.homepageRecentBackupColumnNameHeader(), 100);
            config.setMenuDisabled(true);
            config.setRenderer(new GridCellRenderer<BeanModel>() {
                public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                        ListStore<BeanModel> store, Grid<BeanModel> grid) {
                    JobHistory jobHistory = model.getBean();
                    // The != "" test compares references, so only the literal empty string is
                    // caught. An empty name built at runtime is returned as is, so either way an
                    // empty name yields a blank cell.
                    if (jobHistory.getJobDisplayName() != null && jobHistory.getJobDisplayName() != "") {
                        return jobHistory.getJobDisplayName();
                    }
                    return "";
                }
            });
            return config;
        }
    };

    /**
     * The id supplied by each constant, passed as the ColumnConfig id.
     */
    private String columnId;

    private JobHistoryColumn(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnId() {
        return columnId;
    }

    /**
     * Each call builds a fresh ColumnConfig and renderer, so one config is never shared between
     * two grids.
     */
    public abstract ColumnConfig createColumnConfig();
}
