/*
 * Defines the grid columns the activity log can show. Each enum constant pairs a server SortColumn
 * with a column id and builds its own GXT ColumnConfig in createColumnConfig. Each config reads
 * its value through a provider from ActivityLogPanel.props, or for TargetNode the whole row. It
 * sets a width and a localized header, disables the header menu and sorting, and installs a cell
 * that writes HTML into a SafeHtmlBuilder. Node, server and site names are escaped, while Severity
 * and Message emit markup built from widgets.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log.impl;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.ca.mimenex.edge.app.base.webservice.contract.log.SortColumn;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.dom.client.Style;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeUri;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.core.client.IdentityValueProvider;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;

import java.util.Date;

public enum ActivityLogColumn {

    /**
     * Shows an icon with a tooltip for the row's severity instead of text, 70 wide.
     */
    Severity(SortColumn.Severity, "severity") {

        @Override
        public ColumnConfig<ActivityLog, Severity> createColumnConfig() {
            ColumnConfig<ActivityLog, Severity> result = new ColumnConfig<ActivityLog, Severity>(
                    ActivityLogPanel.props.severity(), 70, ComponentActivityLog.CONSTANTS.severity());
            result.setMenuDisabled(true);
            result.setSortable(false);
            result.setCell(new AbstractCell<Severity>() {

                @Override
                public void render(Context context, Severity value, SafeHtmlBuilder sb) {
                    SafeUri imageUri = null;
                    String imageTitle = "";
                    // Only Information, Warning and Error have icons; any other value leaves
                    // imageUri null and the cell empty.
                    switch (value) {
                    case Information:
                        imageUri = ComponentActivityLog.IMAGES.information().getSafeUri();
                        imageTitle = ComponentActivityLog.CONSTANTS.information();
                        break;
                    case Warning:
                        imageUri = ComponentActivityLog.IMAGES.warning().getSafeUri();
                        imageTitle = ComponentActivityLog.CONSTANTS.warning();
                        break;
                    case Error:
                        imageUri = ComponentActivityLog.IMAGES.error().getSafeUri();
                        imageTitle = ComponentActivityLog.CONSTANTS.error();
                        break;
                    default:
                        break;
                    }

                    if (imageUri != null) {
                        // Wraps the image in a middle-aligned box container so it sits vertically
                        // centred in the row.
                        HBoxLayoutContainer panel = new HBoxLayoutContainer();
                        panel.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);

                        Image image = new Image();
                        image.setUrl(imageUri);
                        image.setTitle(imageTitle);
                        panel.add(image);
                        
                        // Only the container's serialized element HTML is appended; the widget is
                        // not attached here and serves purely to build markup.
                        sb.appendHtmlConstant(panel.getElement().getString());
                    }
                }
            });

            return result;
        }
    },

    /**
     * Job number column: zero or negative ids render as an empty cell, so 0 shows nothing and 42
     * shows 42.
     */
    JobId(SortColumn.JobId, "jobId") {

        @Override
        public ColumnConfig<ActivityLog, Long> createColumnConfig() {
            ColumnConfig<ActivityLog, Long> result = new ColumnConfig<ActivityLog, Long>(
                    ActivityLogPanel.props.jobId(), 80, UIContext.Constants.activityLogColumnJobID());
            result.setMenuDisabled(true);
            result.setSortable(false);
            result.setCell(new AbstractCell<Long>() {

                @Override
                public void render(Context context, Long value, SafeHtmlBuilder sb) {
                    sb.appendHtmlConstant((value <= 0) ? "" : String.valueOf(value));
                }
            });

            return result;
        }
    },

    /**
     * Job type column: negative codes render empty, and others are turned into display text by
     * Utils.jobType2StringWithoutJobMethod.
     */
    JobType(SortColumn.JobType, "jobType") {

        @Override
        public ColumnConfig<ActivityLog, Integer> createColumnConfig() {
            ColumnConfig<ActivityLog, Integer> result = new ColumnConfig<ActivityLog, Integer>(
                    ActivityLogPanel.props.jobType(), 80, UIContext.Constants.Jobtype());
            result.setMenuDisabled(true);
            result.setSortable(false);
            result.setCell(new AbstractCell<Integer>() {

                @Override
                public void render(Context context, Integer value, SafeHtmlBuilder sb) {
                    sb.appendHtmlConstant((value < 0) ? "" : Utils.jobType2StringWithoutJobMethod(value));
                }
            });

            return result;
        }
    },

    /**
     * Timestamp column, 150 wide. The fully qualified name is needed because the imported Utils is
     * a different class.
     */
    Time(SortColumn.Time, "time") {

        @Override
        public ColumnConfig<ActivityLog, Date> createColumnConfig() {
            ColumnConfig<ActivityLog, Date> result = new ColumnConfig<ActivityLog, Date>(ActivityLogPanel.props.time(),
                    150, ComponentActivityLog.CONSTANTS.time());
            result.setMenuDisabled(true);
            result.setSortable(false);
            result.setCell(new AbstractCell<Date>() {

                @Override
                public void render(Context context, Date value, SafeHtmlBuilder sb) {
                    sb.appendHtmlConstant(
                            com.ca.mimenex.edge.app.base.ui.client.common.Utils.formatDateTimeWithTimeZone(value));
                }
            });

            return result;
        }
    },

    /**
     * Module column, whose text comes from ModuleFilter.MODULE_RESOURCES, a map keyed by Module.
     */
    Module(SortColumn.ModuleId, "module") {

        @Override
        public ColumnConfig<ActivityLog, Module> createColumnConfig() {
            ColumnConfig<ActivityLog, Module> result = new ColumnConfig<ActivityLog, Module>(
                    ActivityLogPanel.props.module(), 100, ComponentActivityLog.CONSTANTS.module());
            result.setMenuDisabled(true);
            result.setSortable(false);
            result.setCell(new AbstractCell<Module>() {

                @Override
                public void render(Context context, Module value, SafeHtmlBuilder sb) {
                    // A null module or one missing from the map renders as an empty cell.
                    if (value == null || !ModuleFilter.MODULE_RESOURCES.containsKey(value)) {
                        sb.appendHtmlConstant("");
                    } else {
                        sb.appendHtmlConstant(ModuleFilter.MODULE_RESOURCES.get(value));
                    }
                }
            });

            return result;
        }
    },

    /**
     * Bound to the whole ActivityLog through IdentityValueProvider, because the text may come from
     * either the target node name or the target VM name.
     */
    TargetNode(SortColumn.TargetNodeName, "targetNodeName") {

        @Override
        public ColumnConfig<ActivityLog, ActivityLog> createColumnConfig() {
            ColumnConfig<ActivityLog, ActivityLog> result = new ColumnConfig<ActivityLog, ActivityLog>(
                    new IdentityValueProvider<ActivityLog>("targetNodeName"), 150,
                    ComponentActivityLog.CONSTANTS.nodeName());
            result.setMenuDisabled(true);
            result.setSortable(false);
            result.setCell(new AbstractCell<ActivityLog>() {

                @Override
                public void render(Context context, ActivityLog value, SafeHtmlBuilder sb) {
                    String nodeName = value.getTargetNodeName();
                    // With no node name, a non-blank VM name is shown through the unknown_vm
                    // message: a null name with VM "web01" shows unknown_vm("web01"). A blank VM
                    // name leaves nodeName as it was.
                    if (nodeName == null || nodeName.length() == 0) {
                        String vmName = value.getTargetVMName();
                        if (vmName != null && vmName.trim().length() > 0) {
                            nodeName = UIContext.Messages.unknown_vm(vmName);
                        }
                    }

                    // A null name yields an empty cell; any other text, including the empty
                    // string, is escaped.
                    if (nodeName != null) {
                        sb.appendEscaped(nodeName);
                    } else {
                        sb.appendHtmlConstant("");
                    }
                }
            });
            return result;
        }

    },

    /**
     * Server column: its id is nodeName and it reads props.nodeName, while the header says server
     * name. Null values render empty.
     */
    ServerNode(SortColumn.ServerNodeName, "nodeName") {

        @Override
        public ColumnConfig<ActivityLog, String> createColumnConfig() {
            ColumnConfig<ActivityLog, String> result = new ColumnConfig<ActivityLog, String>(
                    ActivityLogPanel.props.nodeName(), 150, ComponentActivityLog.CONSTANTS.serverName());
            result.setMenuDisabled(true);
            result.setSortable(false);
            result.setCell(new AbstractCell<String>() {

                @Override
                public void render(Context context, String value, SafeHtmlBuilder sb) {
                    sb.appendEscaped((value != null) ? value : "");
                }
            });
            return result;
        }

    },

    /**
     * Message column, 400 wide, paired with SortColumn.None.
     */
    Message(SortColumn.None, "message") {

        @Override
        public ColumnConfig<ActivityLog, String> createColumnConfig() {
            ColumnConfig<ActivityLog, String> result = new ColumnConfig<ActivityLog, String>(
                    ActivityLogPanel.props.message(), 400, ComponentActivityLog.CONSTANTS.message());
            result.setMenuDisabled(true);
            result.setSortable(false);
            result.setCell(new AbstractCell<String>() {

                @Override
                public void render(Context context, String value, SafeHtmlBuilder sb) {
                    // The encoded message goes into an HTML widget with no padding, and the
                    // widget's string form is appended as markup.
                    HTML widget = Gxt3Factory.createHTMLWithNoPadding(encodeMessage(value));
                    // WhiteSpace NORMAL lets long messages wrap inside the column.
                    widget.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NORMAL);
                    sb.appendHtmlConstant(widget.toString());
                }

                // Escapes the message but keeps a trailing link near its end as HTML
                private String encodeMessage(String message) {
                    // A null message passes through unchanged to the HTML widget.
                    if (message == null) {
                        return message;
                    }
                    // Messages under 50 characters are escaped whole, so any link in them shows as
                    // literal text.
                    if (message.length() < 50) {
                        return com.ca.mimenex.edge.app.base.ui.client.common.Utils.htmlEscape(message);
                    }
                    int end = message.lastIndexOf("</a>");
                    // A link is kept only when the last "</a>" starts within the final 50
                    // characters. For an 80-character message with "</a>" at index 74, 74 > 30, so
                    // the anchor survives; at index 20, the whole message is escaped.
                    if (end > 0 && end > message.length() - 50) {
                        // The anchor runs from the last "<a " through the end of "</a>", and end +
                        // 4 covers those four characters.
                        int start = message.lastIndexOf("<a ");
                        String html = message.substring(start, end + 4);
                        String msg = message.substring(0, start);
                        // The anchor is swapped for the placeholder ###aaa### so escaping touches
                        // only the surrounding text; the raw anchor is then put back in its place.
                        msg = msg + "###aaa###" + message.substring(end + 4);
                        msg = com.ca.mimenex.edge.app.base.ui.client.common.Utils.htmlEscape(msg);
                        msg = msg.replace("###aaa###", html);
                        return msg;
                    } else {
                        return com.ca.mimenex.edge.app.base.ui.client.common.Utils.htmlEscape(message);
                    }
                }
            });
            return result;
        }

    },

    /**
     * Site column, 80 wide, mapping special stored values to display text.
     */
    SiteName(SortColumn.SiteName, "siteName") {

        @Override
        public ColumnConfig<ActivityLog, String> createColumnConfig() {
            ColumnConfig<ActivityLog, String> result = new ColumnConfig<ActivityLog, String>(
                    ActivityLogPanel.props.siteName(), 80, ComponentActivityLog.CONSTANTS.siteName());
            result.setMenuDisabled(true);
            result.setSortable(false);
            result.setCell(new AbstractCell<String>() {

                @Override
                public void render(Context context, String value, SafeHtmlBuilder sb) {
                	String localizedSiteName = "";
                	// Null gives an empty cell, a value that is blank after trim shows
                	// localSiteName, and NOT_SITE_RELATED shows empty. Anything else is shown
                	// untrimmed, and every result is escaped.
                	if(value != null){
                		if("".equals(value.trim())){
                			localizedSiteName = ComponentActivityLog.CONSTANTS.localSiteName();
                		}else if("NOT_SITE_RELATED".equals(value.trim())){
                			localizedSiteName = "";
                		}else{
                			localizedSiteName = value;
                		}
                	}
                    sb.appendEscaped(localizedSiteName);
                }
            });
            return result;
        }

    };

    /**
     * Server-side sort key paired with the column; every config here disables grid sorting, so the
     * key is reached only through getSortColumn.
     */
    private SortColumn sortColumn;

    /**
     * Identifier string paired with the column, returned by getColumnId.
     */
    private String columnId;

    private ActivityLogColumn(SortColumn column, String columnId) {
        this.sortColumn = column;
        this.columnId = columnId;
    }

    public SortColumn getSortColumn() {
        return sortColumn;
    }

    public String getColumnId() {
        return columnId;
    }

    /**
     * Each constant overrides this to build a fresh ColumnConfig and cell on every call.
     */
    public abstract ColumnConfig<ActivityLog, ?> createColumnConfig();
}
