/*
 * Provides a vertical container that stacks titled setting panels into a plan summary, along with
 * helpers that build styled header labels. Subclasses fill it by calling insertPanel with a title
 * and a content widget. Each call appends one more panel below the previous ones. The inner holder
 * classes pair a day-of-week string with one schedule, throttle, merge or replication item, plus a
 * first flag that starts true unless set otherwise.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.arcflash.webservice.data.MergeDetailItem;
import com.ca.arcflash.webservice.data.ScheduleDetailItem;
import com.ca.arcflash.webservice.data.ThrottleItem;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.NodeDetailPanel;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public class PlanSummaryBase extends VerticalLayoutContainer {    
    
    /**
     * Insert a panel with the settings in the summary form
     * @param title The panel header title
     * @param contents The content of the panel
     */
    public void insertPanel(String title, Widget contents) {
        // Each panel gets a 10-pixel left margin, and the margin is set on the wrapping
        // NodeDetailPanel rather than on the contents passed in.
        NodeDetailPanel panel = new NodeDetailPanel(title, contents);        
        panel.getElement().getStyle().setMarginLeft(10, Style.Unit.PX);
        panel.ensureDebugId("7b691293-26bc-4a51-be02-23eb1c747d33");

        // The container background is set again on every call, but always to the same color, so
        // the result does not depend on how many panels are added.
        this.getElement().getStyle().setBackgroundColor("#F2F2F2");
        
        this.add(panel);
    }
    
    /**
     * Despite the set prefix, nothing is stored on this object: it returns a new label with the
     * description-header style class for the caller to add.
     */
    protected Widget setTitleField(String Title)
    {
        LabelToolItem title = new LabelToolItem(Title);
        title.ensureDebugId("f7ea074c-1f4d-4664-95a8-53bd2bbf68af");
        title.setStyleName("plan-summary-description-header");
        return title;
    }
    
    /**
     * This works like setTitleField but applies the common-header style class, so the two label
     * kinds differ only in their CSS class.
     */
    protected Widget setCommonField(String msg)
    {
        LabelToolItem msgLbl = new LabelToolItem(msg);
        msgLbl.ensureDebugId("d776f9a5-bb58-4fc3-aa97-5e6e6efa18f9");
        msgLbl.setStyleName("plan-summary-common-header");
        return msgLbl;
    }
    
    /**
     * This is a non-static inner class, so every instance of it or its subclasses needs an
     * enclosing PlanSummaryBase instance to be created.
     */
    abstract class BaseDailyScheduleDetailItem
    {
        private String dayOfWeek;
        private boolean first;
        
        public BaseDailyScheduleDetailItem(String day)
        {
            // The one-argument form defaults the first flag to true. Each subclass below uses it,
            // so they all start as first until setFirst(false) is called.
            this(day, true);
        }
        
        public BaseDailyScheduleDetailItem(String day, boolean first) {
            this.dayOfWeek = day;
            this.first = first;
        }

        public String getDayOfWeek() {
            return dayOfWeek;
        }
        
        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }
               
    }
    
    class DailyBackupScheduleDetailItem extends BaseDailyScheduleDetailItem
    {
        private ScheduleDetailItem detailItem;
        
        public DailyBackupScheduleDetailItem(String day, ScheduleDetailItem cl)
        {
            super(day);
            this.detailItem = cl;
        }

        public ScheduleDetailItem getDetailItem() {
            return detailItem;
        }          
    }
    
    class DailyThrottleDetailItem extends BaseDailyScheduleDetailItem
    {
        private ThrottleItem throttleItem;
        
        public DailyThrottleDetailItem(String day, ThrottleItem ti)
        {
            super(day);
            this.throttleItem = ti;
        }
        
        public ThrottleItem getThrottleItem() {
            return throttleItem;
        }        
    }
    
    class DailyMergeDetailItem extends BaseDailyScheduleDetailItem
    {
        private MergeDetailItem mergeItem;
        
        public DailyMergeDetailItem(String day,MergeDetailItem md){
            super(day);
            this.mergeItem = md;
        }
        
        public MergeDetailItem getMergeDetailItem(){
            return mergeItem;
        }
    }
    
    class DailyReplicationDetailItem extends BaseDailyScheduleDetailItem{
        private ScheduleDetailItem mergeItem;
    
        public DailyReplicationDetailItem(String day,ScheduleDetailItem md){
            super(day);
            this.mergeItem = md;
        }
    
        public ScheduleDetailItem getMergeDetailItem(){
            return mergeItem;
        }
    }
    
    
    
}
