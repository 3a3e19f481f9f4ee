/*
 * Builds the dashboard's side menu and reports each group or filter change to the DashboardManager
 * singleton as a DashboardGroupItem. The menu has a filter field on top, a list of four
 * last-24-hours job groups, and a one-item in-progress list. The two lists behave as one
 * selection: picking an item in either list rebuilds the other list, which clears its highlight.
 * The selection handlers, onValueApply and both fireGroupChangeEvent methods share the outgoing
 * item (selectedItem) and the active filter (currentFilter). The isNewFilter flag decides whether
 * a list selection replaces selectedItem or only changes its group type.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.filter.FilterField;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.filter.FilterHelper;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueApplyEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.DashboardFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.DashboardGroupItem;
import com.ca.mimenex.edge.app.base.webservice.contract.filter.BaseFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.filter.FilterType;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.GXT;
import com.sencha.gxt.core.client.IdentityValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.ListView;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.menu.SeparatorMenuItem;

/**
 * Serves as its own ListStore key provider and handles filter values applied in the filter field.
 */
public class DashboardGroupPanel extends Composite implements ValueApplyEvent.ValueApplyHandler<BaseFilter>, ModelKeyProvider<DashboardGroupItem>
{
    private static UIConstants UISTRINGS = GWT.create(UIConstants.class);
    /**
     * Holds the first panel constructed, and later panels do not replace it; getInstance returns
     * it, or null before any panel exists.
     */
    private static DashboardGroupPanel instance;
    private ListView<DashboardGroupItem, DashboardGroupItem> viewLast24Hours;
    private ListView<DashboardGroupItem, DashboardGroupItem> viewInProgress;
    private SimpleContainer outterViewLast24Hours;
    private SimpleContainer outterViewInProgress;
    /**
     * The item passed to DashboardManager on each change. The constructor gives it a non-null
     * default so the fire methods can write to it before any list selection.
     */
    private DashboardGroupItem selectedItem;
    private BaseFilter currentFilter;
    private FilterField filterField;
    /**
     * True after fireGroupChangeEvent(BaseFilter) until the next onValueApply. While it is true,
     * list selections keep selectedItem and change only its filter type, so the filter pushed from
     * outside stays on the item.
     */
    private boolean isNewFilter;
    
    public DashboardGroupPanel()
    {
        if (instance == null)
        {
            instance = this;
        }
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.addStyleName("udpListView");
        container.setBorders(true);
        
        // side menu title
        this.filterField = new FilterField(FilterType.DashboardFilter);
        this.filterField.setValue(UISTRINGS.mostRecentRun());
        this.filterField.setEditable(false);
        this.filterField.addValueApplyHandler(this);
        container.add(filterField, new VerticalLayoutContainer.VerticalLayoutData(1, -1));

        // Starts as All jobs with the default filter (type 1, default flag set), so the header and
        // the event payload are valid before the first selection.
        selectedItem = new DashboardGroupItem();
        currentFilter = new BaseFilter();
        currentFilter.setType(1);
        currentFilter.setDefaultFilter(true);
        selectedItem.setFilterType(DashboardFilterType.All);
        selectedItem.setbHeader(FilterHelper.getItemName(currentFilter));
        selectedItem.seteHeader(UISTRINGS.allJobs());
        
        // side menu items
        outterViewLast24Hours = new SimpleContainer();
        outterViewLast24Hours.ensureDebugId("b180d274-f32a-4b3e-aa1e-e82fc9720418");
        // Each group list sits in its own container so the other list's selection handler can swap
        // in a fresh, unselected copy.
        outterViewLast24Hours.setWidget(createLast24HoursGroup(true));
        container.add(outterViewLast24Hours);
        container.add(new SeparatorMenuItem());
        
        // side menu items
        outterViewInProgress = new SimpleContainer();
        outterViewInProgress.ensureDebugId("0acd86f0-ae9f-4165-b549-0ac236e4a8fa");
        outterViewInProgress.setWidget(createInProgressGroup());
        container.add(outterViewInProgress);

        initWidget(container);
       
    }

    @Override
    protected void onLoad()
    {
        super.onLoad();
        // Selecting the single in-progress item fires its selection handler. That handler rebuilds
        // the last-24-hours list, sends the first group change and disables the filter field. This
        // happens each time the panel is attached.
        this.viewInProgress.getSelectionModel().select(0, false);
    }

    @Override
    public void onValueApply(ValueApplyEvent<BaseFilter> event)
    {
        isNewFilter = false;
        // Filter changes apply only while one of the four last-24-hours groups is selected. With
        // In progress selected, the value is ignored and no event fires.
        if (selectedItem != null && 
                (selectedItem.getFilterType() == DashboardFilterType.All || 
                 selectedItem.getFilterType() == DashboardFilterType.JobsCompleted ||
                 selectedItem.getFilterType() == DashboardFilterType.JobsFailed ||
                 selectedItem.getFilterType() == DashboardFilterType.JobsCanceled))
        {
            currentFilter = event.getValue();
            // A null value means the filter was cleared, so fall back to the same default filter
            // the constructor builds and restore the field's default label.
            if (currentFilter == null)
            {
                currentFilter = new BaseFilter();
                currentFilter.setType(1);
                currentFilter.setDefaultFilter(true);
                this.filterField.setValue(UISTRINGS.mostRecentRun());
            }
            selectedItem.setbHeader(FilterHelper.getItemName(currentFilter));
            fireGroupChangeEvent();
        }
    }

    // create the last-24-hours group
    private Widget createLast24HoursGroup(boolean select)
    {
        // item
        viewLast24Hours = createListView();
        viewLast24Hours.ensureDebugId("486da958-1973-4865-962b-4c2bd89a5081");
        DashboardGroupItem item = new DashboardGroupItem();
        item.setName(UISTRINGS.allJobs());
        item.setFilterType(DashboardFilterType.All);
        item.seteHeader(UISTRINGS.allJobs());
        viewLast24Hours.getStore().add(item);
        item = new DashboardGroupItem();
        item.setName(UISTRINGS.jobsCompleted());
        item.setFilterType(DashboardFilterType.JobsCompleted);
        item.seteHeader(UISTRINGS.jobsCompleted());
        viewLast24Hours.getStore().add(item);
        item = new DashboardGroupItem();
        item.setName(UISTRINGS.jobsFailed());
        item.setFilterType(DashboardFilterType.JobsFailed);
        item.seteHeader(UISTRINGS.jobsFailed());
        viewLast24Hours.getStore().add(item);
        item = new DashboardGroupItem();
        item.setName(UISTRINGS.jobsCanceled());
        item.setFilterType(DashboardFilterType.JobsCanceled);
        item.seteHeader(UISTRINGS.jobsCanceled());
        viewLast24Hours.getStore().add(item);
        viewLast24Hours.getSelectionModel().addSelectionHandler(new SelectionHandler<DashboardGroupItem>()
        {
            @Override
            public void onSelection(SelectionEvent<DashboardGroupItem> event)
            {
                // Replacing the in-progress list with a new, unselected one leaves only this list
                // showing a selection. It also points viewInProgress at the new list.
                outterViewInProgress.clear();
                outterViewInProgress.setWidget(createInProgressGroup());
                if (!isNewFilter)
                {
                    // selectedItem now refers to the store's own entry, so the header and filter
                    // written below land on that list item.
                    selectedItem = event.getSelectedItem();
                }
                else
                {
                    // Keep the item that carries the externally set filter and copy over only the
                    // group type, matched by the picked item's eHeader label.
                    DashboardGroupItem dg = event.getSelectedItem();
                    
                    if (dg.geteHeader().equals(UISTRINGS.allJobs()))
                    {
                        selectedItem.setFilterType(DashboardFilterType.All);
                    }
                    else if (dg.geteHeader().equals(UISTRINGS.jobsCompleted()))
                    {
                        selectedItem.setFilterType(DashboardFilterType.JobsCompleted);
                    }
                    else if (dg.geteHeader().equals(UISTRINGS.jobsFailed()))
                    {
                        selectedItem.setFilterType(DashboardFilterType.JobsFailed);
                    }
                    else if (dg.geteHeader().equals(UISTRINGS.jobsCanceled()))
                    {
                        selectedItem.setFilterType(DashboardFilterType.JobsCanceled);
                    }
                }
                // The header always shows the current filter's name, whichever path was taken
                // above.
                selectedItem.setbHeader(FilterHelper.getItemName(currentFilter));
                fireGroupChangeEvent();
                
                // The filter field is usable only for the last-24-hours groups; the in-progress
                // handler turns it off.
                filterField.setEnabled(true);
            }
        });

        return viewLast24Hours;
    }

    //create listView
    private ListView<DashboardGroupItem, DashboardGroupItem> createListView()
    {
        // Store keys come from getKey, one per filter type, so the items in one list need distinct
        // filter types.
        ListStore<DashboardGroupItem> store = new ListStore<DashboardGroupItem>(this);

        Cell<DashboardGroupItem> cell = new WidgetCell<DashboardGroupItem>()
        {
            @Override
            protected Object render(Cell.Context context, DashboardGroupItem value)
            {
                HorizontalPanel panel = new HorizontalPanel();
                panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
                panel.setSpacing((GXT.isIE()) ? 0 : 3);
                // Each row shows the item's icon, followed 14 px later by its name.
                Image image = new Image(value.getIconPath());
                image.getElement().getStyle().setMarginRight(14.0, Style.Unit.PX);
                panel.add(image);
                panel.add(Gxt3Factory.createText(value.getName()));
                return panel;
            }
        };

        // The identity value provider hands the whole item to the cell, which renders it as an
        // icon-and-name widget.
        ListView<DashboardGroupItem, DashboardGroupItem> lv = new ListView<DashboardGroupItem, DashboardGroupItem>(store, new IdentityValueProvider<DashboardGroupItem>(), cell);
        // Single selection means each selection event carries exactly one group.
        lv.getSelectionModel().setSelectionMode(com.sencha.gxt.core.client.Style.SelectionMode.SINGLE);
        return lv;
    }

    // create the in-progress group
    private Widget createInProgressGroup()
    {
        viewInProgress = createListView();
        viewInProgress.ensureDebugId("eb40e597-208e-4d41-a218-c868c3f4e8b5");
        DashboardGroupItem item = new DashboardGroupItem();
        item.setName(UISTRINGS.inProgress());
        item.setFilterType(DashboardFilterType.JobsInProgress);
        item.seteHeader(UISTRINGS.inProgress());
        viewInProgress.getStore().add(item);
        viewInProgress.getSelectionModel().addSelectionHandler(new SelectionHandler<DashboardGroupItem>()
        {
            @Override
            public void onSelection(SelectionEvent<DashboardGroupItem> event)
            {
                outterViewLast24Hours.clear();
                // Rebuild the last-24-hours list unselected so that only In progress shows as
                // selected.
                outterViewLast24Hours.setWidget(createLast24HoursGroup(false));
                if (!isNewFilter)
                {
                    selectedItem = event.getSelectedItem();
                }
                else
                {
                    DashboardGroupItem dg = event.getSelectedItem();
                    
                    // This list holds a single item, so a match sets the type to JobsInProgress
                    // and leaves the header unchanged.
                    if (dg.geteHeader().equals(UISTRINGS.inProgress()))
                    {
                        selectedItem.setFilterType(DashboardFilterType.JobsInProgress);
                    }
                }
                fireGroupChangeEvent();
                
                // In-progress jobs take no filter, which matches onValueApply ignoring values for
                // this group.
                filterField.setEnabled(false);
            }
        });
        
        return viewInProgress;
    }

    public void fireGroupChangeEvent()
    {
        // Attach the current filter before notifying so receivers see the group and filter
        // together. This needs selectedItem to be non-null, which the constructor ensures.
        selectedItem.setFilter(currentFilter);
        DashboardManager.getInstance().fireDashboardGroupChangedEvent(selectedItem);
    }
    
    /**
     * Applies a filter chosen outside the filter field: it updates the field label and the header,
     * notifies, and then arms isNewFilter so the next list selection keeps this item and filter.
     */
    public void fireGroupChangeEvent(BaseFilter filter)
    {
        this.currentFilter = filter;
        selectedItem.setFilter(this.currentFilter);
        filterField.setValue(FilterHelper.getItemName(currentFilter));
        selectedItem.setbHeader(FilterHelper.getItemName(currentFilter));
        DashboardManager.getInstance().fireDashboardGroupChangedEvent(selectedItem);
        // Set after the event is sent, so handlers running during the notification still see the
        // old flag value.
        this.isNewFilter = true;
    }

    public static DashboardGroupPanel getInstance()
    {
        return instance;
    }

    @Override
    public String getKey(DashboardGroupItem item)
    {
        // Keys by the filter type's string form, so each filter type can appear only once per
        // store.
        return item.getFilterType().toString();
    }
}
