/*
 * Builds a clickable list of the saved filters for one filter type, fetched from the node service
 * on each refresh. Default filters become plain labels. Custom filters also get a modify icon that
 * opens an editor. A separator and a "custom" entry that opens an editor for a new filter always
 * end the list. Clicking a filter stores it as the selected filter and calls the registered
 * IUpdate's refresh, and hiding any editor calls its close. The registered IUpdate, the filter
 * field and the last fetched list are shared state, read when a click happens rather than when the
 * list is built.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.filter;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.filter.BaseFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.filter.FilterType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.menu.SeparatorMenuItem;

import java.util.List;

/**
 * Wraps one AutoHeightLayout for its whole life. The filter type fixed at construction decides
 * which filters are fetched and whether editors run in log mode. selectedFilter stays null until
 * the user clicks a filter label.
 */
public class FilterPanel extends Composite {

    /**
     * NodeService
     */
    private NodeServiceAsync nodeService = NodeManager.getInstance()
        .getNodeService();

    /**
     * imageBundles
     */
    private static ImageBundles imageBundles = ComponentNode.getImagebundles();

    /**
     * selected filter
     */
    private BaseFilter selectedFilter;

    /**
     * IUpdate
     */
    private IUpdate update;

    /**
     * UIStrings
     */
    private static final UIConstants UISTRINGS = GWT.create(UIConstants.class);

    /**
     * filter type
     */
    private FilterType filterType;

    /**
     * filter field
     */
    private FilterField filterField;

    /**
     * allFilterList
     */
    private List<BaseFilter> allFilterList;

    /**
     * layout
     */
    private AutoHeightLayout layout;

    /**
     * Constructor
     *
     * @param filterType
     */
    public FilterPanel(FilterType filterType) {
        // Stored first because every later refresh and every LogTimeFilter check in the click
        // handlers reads it.
        this.filterType = filterType;
        // The layout is created once and only cleared and refilled by refreshFilterPanel, so the
        // widget passed to initWidget never changes.
        layout = new AutoHeightLayout(new Margins(6, 4, 6, 4));
        // Composite needs its wrapped widget set before getElement is usable, so this must come
        // before the styling calls below.
        initWidget(layout.asWidget());
        getElement().getStyle().setBackgroundColor("#FFFFFF");
        setBorders(false);
    }

    /**
     * refresh filter panel
     */
    public void refreshFilterPanel(final AsyncCallback<Void> callback) {
        // The panel is rebuilt only inside the callback, so the old entries stay visible until the
        // server answers.
        this.nodeService.getFilters(filterType,
            new BaseAsyncCallback<List<BaseFilter>>() {

                @Override
                public void onFailure(Throwable caught) {
                    // Emptying the layout on failure leaves no stale entries behind; the caller's
                    // callback then gets onFailure with a null throwable, not the cause.
                    layout.clearWidgets();
                    super.onFailure(caught);
                    callback.onFailure(null);
                }

                @Override
                public void onSuccess(final List<BaseFilter> filterList) {
                    // Must be assigned before any handler below can run, since both the modify and
                    // the custom editors are handed this list.
                    allFilterList = filterList;
                    layout.clearWidgets();
                    // Lays out the now-empty container before it is refilled; a second doLayout
                    // runs after all widgets are added.
                    layout.doLayout();
                    // Entries appear in the server's order. An empty list leaves only the
                    // separator and the custom entry.
                    for (final BaseFilter filter : filterList) {

                        // Default filters get only a label, with no modify icon, so they cannot be
                        // edited from this panel.
                        if (filter.isDefaultFilter()) {
                            final FilterLabel defaultFilterLabel =
                                new FilterLabel();
                            defaultFilterLabel
                                .ensureDebugId("3f5697e9-9bb5-494b-ab4d-56ed169f1c44");
                            defaultFilterLabel.getElement().getStyle()
                                .setCursor(Style.Cursor.POINTER);
                            defaultFilterLabel.setFilter(filter);
                            defaultFilterLabel
                                .addClickHandler(new ClickHandler() {

                                    @Override
                                    public void onClick(ClickEvent event) {
                                        // The label's own filter is read at click time and
                                        // recorded before notifying, so IUpdate.refresh can call
                                        // getSelectedFilter and get it.
                                        selectedFilter =
                                            defaultFilterLabel.getFilter();
                                        dealWithClickEvents();
                                    }
                                });
                            addMouseListener(defaultFilterLabel);
                            defaultFilterLabel.setText(FilterHelper
                                .getItemName(filter));
                            layout.addWidget(defaultFilterLabel);
                        } else {
                            final FilterLabel customizedFilterLabel =
                                new FilterLabel();
                            customizedFilterLabel
                                .ensureDebugId("d04d05e6-3fd0-4e96-bbde-11dd5c57cb96");
                            customizedFilterLabel.getElement().getStyle()
                                .setCursor(Style.Cursor.POINTER);

                            customizedFilterLabel.setFilter(filter);
                            customizedFilterLabel
                                .addClickHandler(new ClickHandler() {

                                    @Override
                                    public void onClick(ClickEvent event) {
                                        selectedFilter =
                                            customizedFilterLabel.getFilter();
                                        dealWithClickEvents();
                                    }
                                });

                            customizedFilterLabel.setText(FilterHelper
                                .getItemName(filter));
                            addMouseListener(customizedFilterLabel);
                            // The modify icon opens an editor on this row's filter, reusing the
                            // label's filter reference rather than the loop variable.
                            Image image = new Image(imageBundles.modify());
                            image
                                .ensureDebugId("57015a87-0bca-4e8a-91de-9097481ee39f");
                            image.setTitle(UISTRINGS.modify());
                            image.getElement().getStyle()
                                .setCursor(Style.Cursor.POINTER);
                            image.addClickHandler(new ClickHandler() {
                                @Override
                                public void onClick(ClickEvent event) {
                                    FilterModifyPanel panel =
                                        new FilterModifyPanel(
                                            customizedFilterLabel.getFilter());
                                    // Log mode is switched on only for LogTimeFilter panels; every
                                    // other type opens the editor in its default mode.
                                    if (filterType == FilterType.LogTimeFilter) {
                                        panel.setLogFilter(true);
                                    }
                                    // Any hide of the editor calls close on the registered
                                    // IUpdate, if one is set.
                                    panel.addHideHandler(new HideEvent.HideHandler() {

                                        @Override
                                        public void onHide(HideEvent event) {
                                            if (update != null) {
                                                update.close();
                                            }
                                        }
                                    });
                                    panel
                                        .ensureDebugId("16472f20-b7f2-4c88-89c3-589bf215de46");
                                    // The filter field is read when the icon is clicked, so a
                                    // setFilterField call made after the refresh still reaches the
                                    // editor.
                                    panel.setFilterField(getFilterField());
                                    panel.setAllFilterList(allFilterList);
                                    panel.show();
                                }
                            });

                            // One row per custom filter: the label takes 0.9 of the row width and
                            // the icon takes 0.1.
                            CssFloatLayoutContainer hbc =
                                new CssFloatLayoutContainer();
                            hbc.setBorders(false);
                            hbc.add(customizedFilterLabel,
                                new CssFloatLayoutContainer.CssFloatData(0.9));
                            hbc.add(image, new CssFloatLayoutContainer.CssFloatData(0.1));
                            layout.addWidget(hbc);
                        }
                    }

                    // The separator and the custom entry are added after all filter rows on every
                    // successful refresh, even when the list is empty.
                    layout.addWidget(new SeparatorMenuItem());
                    FilterLabel customizedLabel = new FilterLabel();
                    customizedLabel
                        .ensureDebugId("3d40e35e-9114-47c0-a8df-037aa1ba6a77");
                    customizedLabel.setText(UISTRINGS.custom());
                    customizedLabel.getElement().getStyle()
                        .setCursor(Style.Cursor.POINTER);
                    customizedLabel.addClickHandler(new ClickHandler() {

                        @Override
                        public void onClick(ClickEvent event) {
                            // A fresh BaseFilter with only its type set is opened in the editor,
                            // so this entry creates a filter instead of editing one.
                            BaseFilter filter = new BaseFilter();
                            filter.setFilterType(filterType);
                            FilterModifyPanel panel =
                                new FilterModifyPanel(filter);
                            if (filterType == FilterType.LogTimeFilter) {
                                panel.setLogFilter(true);
                            }
                            panel.addHideHandler(new HideEvent.HideHandler() {

                                @Override
                                public void onHide(HideEvent event) {
                                    if (update != null) {
                                        update.close();
                                    }
                                }
                            });
                            panel
                                .ensureDebugId("4d44bcf4-3b1f-4861-a9e8-d84b53ae8b95");
                            panel.setAllFilterList(allFilterList);
                            panel.show();
                        }
                    });
                    addMouseListener(customizedLabel);
                    layout.addWidget(customizedLabel);

                    // The final layout pass runs before the caller's onSuccess, so callers can
                    // rely on the list being fully built when they are told.
                    layout.doLayout();
                    callback.onSuccess(null);
                }
            });
    }

    /**
     * add mouse listener
     *
     * @param filterLabel
     */
    public void addMouseListener(final FilterLabel filterLabel) {
        // Highlights the label on hover. Setting the background to an empty string on mouse-out
        // removes the inline color, so the stylesheet color applies again.
        filterLabel.addMouseOverHandler(new MouseOverHandler() {

            @Override
            public void onMouseOver(MouseOverEvent event) {
                filterLabel.getElement().getStyle()
                    .setBackgroundColor("#f0f0f0");
            }
        });

        filterLabel.addMouseOutHandler(new MouseOutHandler() {

            @Override
            public void onMouseOut(MouseOutEvent event) {
                filterLabel.getElement().getStyle().setBackgroundColor("");
            }
        });
    }

    /**
     * deal with click events
     */
    public void dealWithClickEvents() {
        // With no IUpdate registered, a click only records selectedFilter.
        if (update != null) {
            update.refresh();
        }
    }

    /**
     * Description : setUpdate
     *
     * @param update
     */
    public void setUpdate(IUpdate update) {
        // Can be set or replaced at any time, because every handler reads the field when it fires.
        this.update = update;
    }

    public BaseFilter getSelectedFilter() {
        return selectedFilter;
    }

    /**
     * Description : Interface for IUpdate
     */
    interface IUpdate {
        /**
         * Called after a filter label is clicked; close is called when an edit panel is hidden.
         */
        public void refresh();

        public void close();
    }

    /**
     * Read by each modify-icon click and passed to the editor; it stays null until setFilterField
     * is called.
     */
    public FilterField getFilterField() {
        return filterField;
    }

    public void setFilterField(FilterField filterField) {
        this.filterField = filterField;
    }
}
