/*
 * Static helpers for the GWT client. They cover date formatting and conversion against a server
 * time zone that is loaded lazily, conversion between ServerDate and Date, grid column and GXT3
 * paging adapters, string and key-input filters, tooltip and message box setup, and conversion
 * between RPS node records and RpsHost4CpmModel. The time zone lives in one static field.
 * formatDateTimeWithTimeZone fills it on first use, once the library context reports version info.
 * edgeGetHours, edgeGetMinutes, edgeGetSeconds and getBeginOfDate read that field directly, so
 * they depend on it having been loaded by an earlier call.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.RpsHost4CpmModel;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ServerDate;
import com.ca.mimenex.edge.app.base.webservice.contract.common.SimpleSortPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.core.XDOM;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.util.TextMetrics;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.tips.ToolTip;
import com.extjs.gxt.ui.client.widget.tips.ToolTipConfig;
import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.TimeZone;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;

import java.util.Date;

public class Utils {
    public static final String HTTP_PARAMETER_EDGE_PORT = "EdgePort";
    public static final String HTTP_PARAMETER_EDGE_HOST = "EdgeHost";
    public static final String HTTP_PARAMETER_EMBED = "EmbedInEdge";

    public static final String HTTP_PARAMETER_LANGUAGE = "Language";

    private final static long MillisecondsOfOneSecond = 1000;
    
    private final static long MillisecondsOfOneMinute = 60 * MillisecondsOfOneSecond;
    
    private final static long MillisecondsOfOneHour = 60 * MillisecondsOfOneMinute;
    
    /**
     * A day is a fixed 24 hours here, so addDays moves by exact multiples of 86,400,000 ms and
     * does not adjust for daylight saving changes.
     */
    private final static long MillisecondsOfOneDay = 24 * MillisecondsOfOneHour;

    private static final double KILO = 1024D;
    /**
     * precision multiplies by this, rounds and divides again, so 1.23456 becomes 123 and then
     * 1.23.
     */
    private static final Double pointprecision = 100D; //2 points precision
    /**
     * Created through GWT deferred binding; convert2UILabel uses it for its localized N/A text.
     */
    static final private UIConstants commonConstants = GWT.create(UIConstants.class);
    
    public static String formatDateTimeWithTimeZone(long timeMills)
	{
	   // A zero or negative value returns the literal "N/A" rather than the localized constant
	   // that convert2UILabel returns.
	   if(timeMills <= 0) {
        	return "N/A";
	   }
	   Date date = new Date(timeMills);
	   return formatDateTimeWithTimeZone(date);
	}
    
  /**
   * Null until getServerTimeZone runs; while it is null, the formatters below fall back to the
   * browser's own zone.
   */
  private static TimeZone serverTimeZone;
  
	public static String formatDateTimeWithTimeZone(Date date)
	{
		// The zone is loaded only when app info and its version are both present; otherwise this
		// call formats in the browser zone and the load is tried again on the next call.
		if ( serverTimeZone == null && LibraryContext.getCurrent().getAppInfo() !=null && LibraryContext.getCurrent().getAppInfo().getVersion() != null) {
			getServerTimeZone();
		}
		DateTimeFormat dateFormat =  com.ca.arcflash.ui.client.common.FormatUtil.getTimeDateFormat();
		return serverTimeZone != null ? dateFormat.format(date, serverTimeZone) : dateFormat.format(date);
	}

        /** Use It Before load server time zone !!!
         */
        public static String formatDateTimeWithTimeZoneD2D(Date date)
	{
            if ( serverTimeZone == null && LibraryContext.getCurrent().getAppInfo() !=null && LibraryContext.getCurrent().getAppInfo().getVersion() != null) {
                getServerTimeZone();
            }
            DateTimeFormat dateFormat =  com.ca.arcflash.ui.client.common.FormatUtil.getTimeDateFormat();
            return serverTimeZone != null ? dateFormat.format(date, serverTimeZone) : dateFormat.format(date);
	}
        
	/**
	 * Reads the zone id from the version info without null checks, so calling it before app info
	 * and version exist throws a NullPointerException; callers in this class guard against that
	 * first.
	 */
	public static void getServerTimeZone()
	{
		String timeZoneJson = LibraryContext.getCurrent().getAppInfo().getVersion().getTimeZoneID();
		serverTimeZone = TimeZone.createTimeZone(timeZoneJson);
	}

	/**
	 * It won't consider the server time zone.
	 */
	public static String formatDateTime(Date date)
	{
		DateTimeFormat dateFormat =  com.ca.arcflash.ui.client.common.FormatUtil.getTimeDateFormat();
		return dateFormat.format(date);
	}
	/**
	 * It won't consider the server time zone.
	 */
	public static String formatDate(Date date)
	{
		DateTimeFormat format =  com.ca.arcflash.ui.client.common.FormatUtil.getShortDateFormat();
		return format.format(date);
	}
	/**
	 * It won't consider the server time zone.
	 */
	public static String formatTime(Date date)
	{
		DateTimeFormat format =  com.ca.arcflash.ui.client.common.FormatUtil.getShortTimeFormat();
		return format.format(date);
	}
	/**
	 * It won't consider the server time zone.
	 */
	public static String formatLongTime(Date date)
	{
		DateTimeFormat format =  com.ca.arcflash.ui.client.common.FormatUtil.getTimeFormat();
		return format.format(date);
	}
	
    /**
     * Date.getYear counts from 1900, hence the +1900; the month stays zero-based as Date gives it,
     * and every field is read in the browser's local zone.
     */
    public static ServerDate toServerDate(Date localDate) {
        ServerDate serverDate = new ServerDate();
        serverDate.setYear(localDate.getYear() + 1900);
        serverDate.setMonth(localDate.getMonth());
        serverDate.setDate(localDate.getDate());
        serverDate.setHour(localDate.getHours());
        serverDate.setMinute(localDate.getMinutes());
        serverDate.setSecond(localDate.getSeconds());
        return serverDate;
    }
    
    /**
     * days is promoted to long before the multiplication, so large counts do not overflow int; a
     * negative count moves the date backward.
     */
    public static Date addDays(Date d, int days) {
        long time = d.getTime();
        time += (days * MillisecondsOfOneDay);
        return new Date(time);
    }
    /**
     * Hour of the date in the server time zone.
     */
    public static int edgeGetHours(Date date)
    {
        // Formats with pattern "H" (0-23) in the server zone and parses the digits back, so the
        // hour reflects the server's clock rather than the browser's.
        DateTimeFormat dateTimeFormat = DateTimeFormat.getFormat("H");
        return Integer.parseInt(dateTimeFormat.format(date, serverTimeZone));
    }
    
    public static int edgeGetMinutes(Date date)
    {
        DateTimeFormat dateTimeFormat = DateTimeFormat.getFormat("mm");
        return Integer.parseInt(dateTimeFormat.format(date, serverTimeZone));
    }
    
    public static int edgeGetSeconds(Date date)
    {
        DateTimeFormat dateTimeFormat = DateTimeFormat.getFormat("ss");
        return Integer.parseInt(dateTimeFormat.format(date, serverTimeZone));
    }
    
    /**
     * Get the begin of the date
     * 
     * @param origianlDate
     * @return Date
     */
    public static Date getBeginOfDate(Date origianlDate) {
    	// Gets midnight by subtracting the server-zone hours, minutes and seconds of the input;
    	// milliseconds are not subtracted, so 10:00:00.500 becomes 00:00:00.500.
    	Date start = null;
        int nRollBackHours = 0;
        int nRollBackMinutes = 0;
        int nRollBackSeconds = 0;
        
        nRollBackHours = edgeGetHours(origianlDate);
        nRollBackMinutes = edgeGetMinutes(origianlDate);
        nRollBackSeconds = edgeGetSeconds(origianlDate);
          
        start = new Date (origianlDate.getTime() 
                - nRollBackHours*MillisecondsOfOneHour 
                - nRollBackMinutes*MillisecondsOfOneMinute 
                - nRollBackSeconds*MillisecondsOfOneSecond);
        // Example: at 10:00 on a day when the clock was set back an hour overnight, 11 real hours
        // have passed, so subtracting 10 lands at 01:00 and one more hour is removed here.
        if (edgeGetHours(start)==1)
        {
            //daylight saving time    
            return new Date(start.getTime() - MillisecondsOfOneHour);
        }
        // Example: if the clock moved forward overnight, only 9 real hours have passed by 10:00,
        // so subtracting 10 lands at 23:00 the day before and one hour is added back here.
        if(edgeGetHours(start)==23)
        {
            //daylight saving time, back to standard time , repeat hour   
            return new Date(start.getTime() + MillisecondsOfOneHour);
        } 
    	return start;
    }
    
    /**
     * Setting the day to 1 first keeps setMonth from rolling over when today's day number is past
     * the end of the target month, for example the 31st into a 30-day month. The year is passed to
     * setYear unchanged, while fromServerDate subtracts 1900, and the milliseconds stay those of
     * the current time.
     */
    public static Date fromServerDatetoDate(ServerDate serverDate) {
        Date date = new Date();
        
        date.setDate(1);
        date.setYear(serverDate.getYear());
        date.setMonth(serverDate.getMonth());
        date.setDate(serverDate.getDate());
        date.setHours(serverDate.getHour());
        date.setMinutes(serverDate.getMinute());
        date.setSeconds(serverDate.getSecond());
        
        return date;
    }

    // convert the date object from server to client.
    public static Date fromServerDate(ServerDate serverDate) {
        Date date = new Date();
        date.setDate(1);
        date.setYear(serverDate.getYear() - 1900);
        date.setMonth(serverDate.getMonth());
        date.setDate(serverDate.getDate());
        date.setHours(serverDate.getHour());
        date.setMinutes(serverDate.getMinute());
        date.setSeconds(serverDate.getSecond());
        return date;
    }
    
    /**
     * Null or empty input gives the localized N/A text; whitespace-only strings are returned as
     * they are.
     */
    public static String convert2UILabel(String value) {
        if (value == null || value.length() == 0) {
            return commonConstants.NA();
        }
        return value;
    }
    
    public static String showContentOrEmpty(String value) {
        if (value == null || value.length() == 0) {
            return "";
        }
        return value;
    }
    
    public static ColumnConfig createColumnConfig(String id, String header, int width) {
        return createColumnConfig(id, header, width, null);
    }
    
    /**
     * Through the overload chain, the three- and four-argument forms produce columns that cannot
     * be sorted but can be persisted.
     */
    public static ColumnConfig createColumnConfig(String id, String header, int width, GridCellRenderer renderer) {
        return createColumnConfig(id, header, width, renderer, false);
    }
    
    /**
     * A negative width keeps the column's default width, and a null renderer keeps the default
     * rendering; grouping is always turned off.
     */
    public static ColumnConfig createColumnConfig(String id, String header, int width, GridCellRenderer renderer, boolean sortable, boolean persistable) {
    	PersistableColumnConfig column = new PersistableColumnConfig();
    	column.setGroupable(false);
    	column.setSortable(sortable);
    	column.setPersistable(persistable);
        column.setId(id);
        column.setHeaderHtml(header);
  
        if (width >= 0) {
            column.setWidth(width);
        }
        if (renderer != null) {
            column.setRenderer(renderer);
        }
        return column;
    }

    public static ColumnConfig createColumnConfig(String id, String header, int width, GridCellRenderer renderer, boolean sortable) {
        return createColumnConfig(id, header, width, renderer, sortable, true);
    }
    
    public static String getDomainName(String textValue) {
        String domainName = "";

        if (textValue == null || textValue.isEmpty())
            return domainName;

        int pos = textValue.indexOf("\\");
        if (pos != -1)
            domainName = textValue.substring(0, pos);

        return domainName;
    }
    
    /**
     * Returns everything after the first backslash, so "a\b\c" gives "b\c"; input with no
     * backslash is returned whole.
     */
    public static String getUserName(String textValue) {
        String userName = "";

        if (textValue == null || textValue.isEmpty())
            return userName;

        int pos = textValue.indexOf("\\");
        if (pos == -1)
            userName = textValue;
        else
            userName = textValue.substring(pos + 1);

        return userName;
    }

    /**
     * Turns a wildcard filter into a regex matched against the whole lowercased value. A trailing
     * * is added so the filter works as a prefix. Example: "Ab?d" becomes "ab?d*" and then
     * "ab.d.*". An empty or null filter matches everything.
     */
    public static boolean doRegexSelect(String value, String filter) {
        String regex = filter == null ? "" : filter.trim().toLowerCase();
        if (regex.isEmpty()) {
            return true;
        }
        if (!regex.endsWith("*")) {
            regex += "*";
        }
        regex = regex.replace(".", "\\.").replaceAll("[*]+", ".*").replaceAll("[?]", ".");
        value = (value == null ? "" : value.toLowerCase());
        return value.matches(regex);
    }
    
    /**
     * The empty string matches [0-9]* and counts as numeric; a null argument throws.
     */
    public static boolean isNumeric(String str) {
        String regex = "[0-9]*";
        return str.matches(regex);
    }
    
    /**
     * Lets through letters, digits typed without shift, the punctuation accepted by
     * isNameSpecialKey and the special keys the event reports; stopEvent cancels any other key
     * press.
     */
    public static void onKeyDown(FieldEvent fe) {
    	int keyCode = fe.getKeyCode();
    	
    	if (isLetter(keyCode))
    		return;
    	
    	if (!fe.isShiftKey() && isDigital(keyCode))
    		return;
    	
    	if (isNameSpecialKey(fe.isShiftKey(), keyCode))
    		return;
    	
		if (fe.isSpecialKey())
			return;
    	
        fe.stopEvent();
    }
    
	private static boolean isLetter(int keyCode) {
		// Key codes 65-90 are the letter keys A-Z.
		return (keyCode >= 65 && keyCode <= 90) ? true : false;
	}
	
	private static boolean isDigital(int keyCode) {
		// 48-57 are the top-row digit keys and 96-105 the numeric keypad digits.
		return ((keyCode >= 48) && (keyCode <= 57) || 
				(keyCode >= 96) && (keyCode <= 105)) ? true : false;
	}

	private static boolean isNameSpecialKey(boolean shift, int keyCode) {
		
		// Multiply, Subtract, Decimal
		switch (keyCode) {
			// These keypad codes are accepted whether or not shift is held.
			case 106:
			case 109:
			case 110:
				
				return true;
			default:
				break;
		}

		// Without shift, only dash and period pass; every other code is rejected here.
		if (!shift) {
			// DASH, Period
			switch (keyCode) {
				case 189:
				case 190:
					return true;
				default:
					return false;
			}
		}

		System.out.println(keyCode);

		// shift with ; - / 8
		switch (keyCode) {
			case 56:
			case 186:
			case 189:
			case 191:
				return true;
			default:
				return false;
		}
	}

	public static boolean isVCM() {
        return LibraryContext.getCurrent().getApplicationType() == EdgeApplicationType.VirtualConversionManager;
    }
    
    /**
     * Measures how far the tooltip text would run past the viewport edge: text size plus the
     * target's position plus a margin (20 px vertical, 10 px horizontal), minus the viewport size.
     * Example: height 100, top 700, viewport 780 gives 100+700+20-780 = 40. The result is never
     * below 0.
     */
    public static int getTooltipAnchorOffset(String html, Widget target, boolean vertical){
        int offset = 0;
        if(vertical){
            offset = TextMetrics.get().getHeight(html)
            + target.getAbsoluteTop()+20 - XDOM.getViewportHeight();
        }else{
            offset = TextMetrics.get().getWidth(html)
            + target.getAbsoluteLeft()+10 - XDOM.getViewportWidth();
        }
        return offset<0?0:offset;
    }

	public static boolean isNodeWithPolicyDeployedSuccessfully(Node node) {
		// Requires a non-null node, a policy name, and a deploy status code of exactly 3.
		return (node != null) && (node.getPolicyName() != null) && (node.getPolicyDeployStatus() == 3);
	}

    /**
     * Reuses a tooltip already on the widget and only updates its text, so repeated calls do not
     * stack tooltips; the header is hidden only when a new one is created.
     */
    public static ToolTip addToolTip(Component widget, String toolTip) {
    	ToolTip tp = widget.getToolTip();
        if (tp == null) {
        	ToolTipConfig tpConfig = new ToolTipConfig(toolTip);
            tp = new ToolTip(widget, tpConfig);
            tp.setHeaderVisible(false);
        } else {
        	ToolTipConfig tpConfig = tp.getToolTipConfig();
        	tpConfig.setText(toolTip);
            tp.update(tpConfig);
        }
        return tp;
    }
    
    public static boolean isNodeHasVSBTask(Node node) {
    	return (node != null && com.ca.mimenex.edge.app.base.webservice.contract.common.Utils.hasVSBTask(node.getPolicyContentFlag()));
    }
    
    public static boolean isNodeHasReplicationTask(Node node) {
    	return (node != null && com.ca.mimenex.edge.app.base.webservice.contract.common.Utils.hasReplicationTask(node.getPolicyContentFlag()));
    }
    
    /**
     * Codes 0, 1 and 2 map to full, incremental and resync; any other code gives N/A.
     */
    public static String backupType2String(long backupType) {
        if (backupType == 0) {
            return UIContext.Constants.scheduleSimpleFullBackup();
        } else if (backupType == 1) {
            return UIContext.Constants.scheduleSimpleIncrementalBackup();
        } else if (backupType == 2) {
            return UIContext.Constants.scheduleSimpleResyncBackup();
        }
        return UIContext.Constants.NA();
    }
    
    /**
     * Linux codes 3, 4 and 5 map to the same three labels as backupType2String's 0, 1 and 2.
     */
    public static String linuxBackupType2String(int linuxBackupType) {
        if (linuxBackupType == 3) {
            return UIContext.Constants.scheduleSimpleFullBackup();
        } else if (linuxBackupType == 4) {
            return UIContext.Constants.scheduleSimpleIncrementalBackup();
        } else if (linuxBackupType == 5) {
            return UIContext.Constants.scheduleSimpleResyncBackup();
        }
        return UIContext.Constants.NA();
    }
    
    public static Widget createCenterWrapper(Widget widget) {
        VerticalPanel p = new VerticalPanel();
        p.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
        p.setTableWidth("100%");
        p.add(widget);
        return p;
    }

    /**
     * Assigns fixed debug ids to the dialog and to whichever of the standard buttons it actually
     * has; a null box is ignored.
     */
    public static void setMessageBoxDebugId(MessageBox messageBox) {
        if (messageBox == null) {
            return;
        }
        messageBox.getDialog().ensureDebugId("60b952c8-a510-4b91-bf47-1469d8cb71f0");

        Button OKButton = messageBox.getDialog().getButtonById("ok");
        if (OKButton != null) {
            OKButton.ensureDebugId("44cb254a-6123-44bf-82e3-34e695b33890");
        }

        Button CancelButton = messageBox.getDialog().getButtonById("cancel");
        if (CancelButton != null) {
            CancelButton.ensureDebugId("d2a6708a-8f3a-40a7-9452-3c41c3c71737");
        }

        Button YesButton = messageBox.getDialog().getButtonById("yes");
        if (YesButton != null) {
            YesButton.ensureDebugId("06fcf1d7-fe34-499c-90ba-b16b1f57affa");
        }

        Button NoButton = messageBox.getDialog().getButtonById("no");
        if (NoButton != null) {
            NoButton.ensureDebugId("167cb576-6616-4044-aa4e-f8d20df77125");
        }

        Button CloseButon = messageBox.getDialog().getButtonById("close");
        if (CloseButon != null) {
            CloseButon.ensureDebugId("2f25848f-08bd-48e7-9590-da57507263fc");
        }
    }
    
    /*********************************************************************************
     * Gxt3
     **********************************************************************************/
    public static SimpleSortPagingConfig getCPMPagingConfigure(PagingLoadConfig gridPagingConfig){
        // Offset and limit map directly to start index and count.
        SimpleSortPagingConfig cpmPagingConfig = new SimpleSortPagingConfig();
        cpmPagingConfig.setStartIndex(gridPagingConfig.getOffset());
        cpmPagingConfig.setCount(gridPagingConfig.getLimit());
        SortInfo sortInfo = null;
        // Only the first sort entry is used; with none, the sort column is empty and the order
        // defaults to ascending.
        if(gridPagingConfig.getSortInfo() != null && gridPagingConfig.getSortInfo().size()>0)
        {
            sortInfo = gridPagingConfig.getSortInfo().get(0);
        }
        cpmPagingConfig.setSortColumn(sortInfo == null? "": sortInfo.getSortField());
        if(sortInfo != null){
            switch(sortInfo.getSortDir()){
            case ASC:
                cpmPagingConfig.setAsc(true);
                break;
            case DESC:
                cpmPagingConfig.setAsc(false);
                break;
            default:
                cpmPagingConfig.setAsc(true);
                break;
            }
        }else{
            cpmPagingConfig.setAsc(true);
        }
        return cpmPagingConfig;
    }

    public static <M> PagingLoadResult<M> getGXT3PagingResultFromCPMPagingResult(PagingResult<M> cpmPagingResult) {
        // Carries over the page data, total count and start offset so the grid's paging toolbar
        // can place the page.
        return new PagingLoadResultBean<M>(cpmPagingResult.getData(), cpmPagingResult.getTotalCount(), cpmPagingResult.getStartIndex());
    }
    
    public static String htmlEscape(String text)
    {
        // null text yields an empty string
        return text == null ? "" : SafeHtmlUtils.htmlEscape(text);
    }

    public static double KbToPrecisionGb(double sizeInKb)
    {
        // Divides by 1024 twice to go from KB to GB, then rounds to two decimals: 1,572,864 KB
        // gives 1.5.
        return precision(sizeInKb / KILO / KILO);
    }
    
    public static double precision(double size)
    {
            try
            {
                    // Math.round returns a long, and dividing it by the Double constant brings the
                    // result back to a double.
                    return Math.round(size * pointprecision)/pointprecision;
            }
            catch(Throwable through)
            {
                    return size;
            }
    }
    
    public static RpsHost4CpmModel convertToRpsModel(RpsNode host)
    {
        // A null host gives null rather than an empty model.
        if(host == null) return null;
        RpsHost4CpmModel hostModel = new RpsHost4CpmModel();
        hostModel.setHostId(host.getNode_id());
        hostModel.setHostName(host.getNode_name());
        hostModel.setUserName(host.getUsername());
        hostModel.setUuid(host.getUuid());
        hostModel.setPassword(host.getPassword());
        hostModel.setPort(host.getPort());
        // Protocol code 1 means HTTP; any other code maps to false.
        hostModel.setIsHttpProtocol(host.getProtocol() == 1);
        return hostModel;
    }
    
    public static RpsNode convertToRpsNode(RpsHost4CpmModel model)
    {
        if(model == null) return null;
        RpsNode host = new RpsNode();
        host.setNode_id(model.getHostId());
        host.setNode_name(model.getHostName());
        host.setUsername(model.getUserName());
        host.setUuid(model.getUuid());
        host.setPassword(model.getPassword());
        host.setPort(model.getPort());
        // Writes 2 for anything that is not HTTP, so a protocol code other than 1 or 2 comes back
        // as 2 after a round trip.
        host.setProtocol(model.getIsHttpProtocol() ? 1:2);
        return host;
    }
    
    public static boolean isEmptyOrNull(String target)
    {
            // Whitespace-only strings count as empty here, unlike in convert2UILabel.
            if (target == null || target.equals("") || target.trim().equals(""))
            {
                    return true;
            }

            return false;
    }
    
    /**
     * Unlike the RpsNode overload, this one has no null guard, so a null argument throws.
     */
    public static RpsHost4CpmModel convertToRpsModel(NodeRegistrationInfo nodeRegistrationInfo)
    {
        RpsHost4CpmModel hostModel = new RpsHost4CpmModel();
        hostModel.setHostId(nodeRegistrationInfo.getId());
        hostModel.setHostName(nodeRegistrationInfo.getNodeName());
        hostModel.setUserName(nodeRegistrationInfo.getUsername());
        hostModel.setUuid(nodeRegistrationInfo.getNodeUid());
        hostModel.setPassword(nodeRegistrationInfo.getPassword());
        hostModel.setPort(nodeRegistrationInfo.getD2dPort());
        hostModel.setIsHttpProtocol(nodeRegistrationInfo.getD2dProtocol() == Protocol.Http);
        return hostModel;
    }
}
