/*
 * Builds preconfigured GXT and GWT widgets through static methods so screens share one look: grid
 * column configs and cells, grids wired to paging or live loaders, styled labels, modal message
 * boxes, combo boxes, trees and small layout wrappers. Each message-box method first passes its
 * box through setMessageBoxDebugId for width, button alignment, debug IDs and a z-index fix, then
 * shows it, then sets the z-index to the largest int. The paging helpers connect a loader so
 * results flow into the caller's ListStore and the toolbar drives later loads. The first load is
 * left to the caller, except in the live-grid helper, which loads on attach.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.mimenex.edge.app.base.ui.client.resources.LibraryResources;
import com.ca.mimenex.edge.app.base.ui.client.widget.SkipFocusEventGrid;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.FontWeight;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell.TriggerAction;
import com.sencha.gxt.core.client.IdentityValueProvider;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.resources.CommonStyles;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.Store.StoreSortInfo;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.Dialog.PredefinedButton;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.box.ConfirmMessageBox;
import com.sencha.gxt.widget.core.client.box.MessageBox;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer.BorderLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.ActivateEvent;
import com.sencha.gxt.widget.core.client.event.ActivateEvent.ActivateHandler;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.PropertyEditor;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.CheckBoxSelectionModel;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.grid.LiveGridView;
import com.sencha.gxt.widget.core.client.info.Info;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.menu.SeparatorMenuItem;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;
import com.sencha.gxt.widget.core.client.toolbar.SeparatorToolItem;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;
import com.sencha.gxt.widget.core.client.tree.Tree;
import com.sencha.gxt.widget.core.client.treegrid.TreeGrid;
import com.sencha.gxt.widget.core.client.treegrid.TreeGridView;

import java.text.ParseException;
import java.util.Comparator;
import java.util.List;

/**
 * Stateless holder of static factory methods; the private constructor prevents instances, so every
 * member is reached through the class name.
 */
public class Gxt3Factory
{
    /**
     * Pixel width given to every message box that passes through setMessageBoxDebugId.
     */
    public static final int MessageBoxWidth = 550;
    /**
     * Shared default field width. It is not final, so a change made by any caller is seen by every
     * later reader.
     */
    public static int FieldWidth = 240;
    
    private Gxt3Factory()
    {
    }

    public static <M> ColumnConfig<M, M> createColumnConfig(String path, String header, int width,
            Cell<M> cell)
    {
        // Defaults to an unsortable column; the five-argument overload then makes it resizable.
        return createColumnConfig(path, header, width, cell, false);
    }
    
    /**
     * Creates a sortable column whose header can drop the bold font weight.
     */
    public static <M> ColumnConfig<M, M> createColumnConfig(String path, String header, int width, Cell<M> cell,
    		Comparator<M> comparator, boolean quitHeadFontWeight) {
        // Goes through the sortable overload, so this column is always sortable and resizable
        // before the comparator is attached.
        ColumnConfig<M, M> column = createColumnConfig(path, header, width, cell, true);
        column.setComparator(comparator);
        if(quitHeadFontWeight){
		    // The header class only has a style rule once the resource CSS is injected. GWT's
		    // ensureInjected adds the stylesheet on the first call only, so repeating this for
		    // many columns is harmless.
		    LibraryResources res = GWT.create(LibraryResources.class);
		    res.css().ensureInjected();
        	column.setColumnHeaderClassName("backup-librarygroup-head-nofontweight");
        }
        return column;
    }

    public static <M> ColumnConfig<M, M> createColumnConfig(String path, String header, int width, Cell<M> cell,
            Comparator<M> comparator)
    {
        // Same as the overload above without the header option: the column is sortable and
        // resizable, and the comparator decides the order when sorting in the client.
        ColumnConfig<M, M> column = createColumnConfig(path, header, width, cell, true);
        column.setComparator(comparator);
        return column;
    }

    public static <M> ColumnConfig<M, M> createColumnConfig(String path, String header, int width, Cell<M> cell,
            boolean sortable)
    {
        return createColumnConfig(path, header, width, cell, sortable, true);
    }

    public static <M> ColumnConfig<M, M> createColumnConfig(String path, String header, int width, Cell<M> cell,
            boolean sortable, boolean resizable)
    {
        // IdentityValueProvider hands the whole row model to the cell rather than one property, so
        // the supplied cell must render from the model itself. The path string identifies the
        // column, for example in sort information.
        ColumnConfig<M, M> column = new ColumnConfig<M, M>(new IdentityValueProvider<M>(path), width, header);
        column.setCell(cell);
        column.setSortable(sortable);
        column.setResizable(resizable);
        // The inline-block text class is applied by every column factory in this class, so header
        // and cell text lay out the same way across grids.
        column.setColumnTextClassName(CommonStyles.get().inlineBlock());
        return column;
    }

    public static <M, N> ColumnConfig<M, N> createColumnConfig(ValueProvider<? super M, N> valueProvider, String header,
            int width, boolean sortable)
    {
        ColumnConfig<M, N> column = new ColumnConfig<M, N>(valueProvider, width, header);
        column.setSortable(sortable);
        column.setColumnTextClassName(CommonStyles.get().inlineBlock());
        // Renders through an anonymous cell rather than the default text cell so every value gets
        // the same zero-padding 12px label styling.
        column.setCell(new AbstractCell<N>()
        {

            public void render(Context context, N value, SafeHtmlBuilder sb)
            {
                // A null value and a value whose toString is empty take the same path: both
                // produce an empty styled label, so the cell keeps its height instead of
                // collapsing.
                if (value != null && !Util.isEmptyString(value.toString()))
                {
                	// The value becomes the text of a label widget, and the label element's
                	// serialized markup is appended as an HTML constant; the widget itself is
                	// discarded once its markup has been taken.
                	sb.appendHtmlConstant(createTextWithNoPadding(value.toString()).getElement().getString());
                }
                else
                {
                	sb.appendHtmlConstant(createTextWithNoPadding("").getElement().getString());
                }
            }
        });
        return column;
    }

    public static <M, N> ColumnConfig<M, N> createColumnConfigforReport(ValueProvider<? super M, N> valueProvider,
			String header, int width, boolean sortable) {
        ColumnConfig<M, N> column = new ColumnConfig<M, N>(valueProvider, width, header);
        column.setSortable(sortable);
        column.setColumnTextClassName(CommonStyles.get().inlineBlock());
        column.setCell(new AbstractCell<N>()
        {

            // Unlike createColumnConfig, this renderer emits the value as sanitized HTML with no
            // label wrapper, so simple markup in report values is kept rather than shown as
            // literal text.
            public void render(Context context, N value, SafeHtmlBuilder sb)
            {
                if (value != null && !Util.isEmptyString(value.toString()))
                {
                	// SimpleHtmlSanitizer keeps only a small set of basic formatting tags and
                	// escapes everything else, so values with markup outside that set show up as
                	// text.
                	sb.append(SimpleHtmlSanitizer.sanitizeHtml(value.toString()));
                }
                else
                {
                	// Appending an empty constant leaves the cell with no content for null or
                	// empty values.
                	sb.appendHtmlConstant("");
                }
            }
        });
        return column;
	}

	/**
     * Creates a grid and ensures it has a debug ID.
     */
    public static <M> Grid<M> createSingleSelectGrid(ListStore<M> store, List<ColumnConfig<M, ?>> cm)
    {
        // Wraps the caller's column list in a new ColumnModel; later edits to that list after this
        // call do not reach the grid.
        Grid<M> grid = new Grid<M>(store, new ColumnModel<M>(cm));
        grid.ensureDebugId("797cd097-4081-4516-b6dd-670f712ee80d");
        grid.getView().setStripeRows(true);
        grid.getView().setColumnLines(true);
        return grid;
    }
    
    
    /**
     * Same striping and column lines as createSingleSelectGrid, but built on SkipFocusEventGrid,
     * and no debug ID is assigned.
     */
    public static <M> Grid<M> createSingleSelectGridSkipFocusEvent(ListStore<M> store, List<ColumnConfig<M, ?>> cm)
    {
        Grid<M> grid = new SkipFocusEventGrid<M>(store, new ColumnModel<M>(cm));
        grid.getView().setStripeRows(true);
        grid.getView().setColumnLines(true);
        return grid;
    }

    public static <M> Grid<M> createSingleSelectGrid(ListStore<M> store, List<ColumnConfig<M, ?>> cm, String emptyString)
    {
        Grid<M> grid = createSingleSelectGrid(store, cm);
        // The empty text is what the grid view shows while the store holds no rows.
        grid.getView().setEmptyText(emptyString);
        return grid;
    }

    /**
     * Swaps in a LiveGridView and attaches the loader. On every attach it schedules a load of the
     * first cache-size rows from offset 0, so the caller does not start the first load itself.
     */
    public static <M> Grid<M> setLiveGridView(Grid<M> grid, final PagingLoader<PagingLoadConfig, PagingLoadResult<M>> gridLoader)
    {
        final LiveGridView<M> liveGridView =
                new LiveGridView<M>();
        // Force-fit sizes the columns to the grid width, so configured column widths act as
        // proportions rather than fixed pixels.
        liveGridView.setForceFit(true);
        liveGridView.setStripeRows(true);
        liveGridView.setColumnLines(true);
        grid.setView(liveGridView);

        grid.setLoadMask(true);
        grid.setLoader(gridLoader);
        // The loader starts from the attach event rather than from here because the live view
        // needs to be attached to work out what to fetch. Detaching does nothing, and a later
        // re-attach reloads from row 0.
        grid.addAttachHandler(new AttachEvent.Handler()
        {

            @Override
            public void onAttachOrDetach(AttachEvent event)
            {
                if (event.isAttached())
                {
                    // Deferring runs the load after the current browser event finishes, so the
                    // view finishes attaching and laying out before it receives data.
                    Scheduler.get().scheduleDeferred(new ScheduledCommand()
                    {

                        @Override
                        public void execute()
                        {
                            // Requests a window as large as the view's cache, starting at the top.
                            // For example, with a cache size of 200 the first request covers rows
                            // 0 to 199.
                            gridLoader.load(0, liveGridView.getCacheSize());
                        }
                    });
                }

            }
        });
        return grid;
    }
    
    /**
     * Variant that sets no loader and triggers no load; the caller must connect a data source and
     * start loading.
     */
    public static <M> Grid<M> setLiveGridView(Grid<M> grid)
    {
        final LiveGridView<M> liveGridView =
                new LiveGridView<M>();
        liveGridView.setForceFit(true);
        liveGridView.setStripeRows(true);
        liveGridView.setColumnLines(true);
        grid.setView(liveGridView);

        grid.setLoadMask(true);

        return grid;
    }

    /**
     * Pairs the toolbar with the loader it is bound to, so callers of the paging factories get
     * both objects from one call. The setters only replace the references held here and do not
     * rebind the toolbar to a new loader.
     */
    public static class PagingBarWrapper<M>
    {
        private PagingToolBar pagingBar;

        private PagingLoader<PagingLoadConfig, PagingLoadResult<M>> loader;

        public PagingBarWrapper(PagingToolBar pagingBar,
                PagingLoader<PagingLoadConfig, PagingLoadResult<M>> loader)
        {
            this.pagingBar = pagingBar;
            this.loader = loader;
        }

        public PagingToolBar getPagingBar()
        {
            return pagingBar;
        }

        public void setPagingBar(PagingToolBar pagingBar)
        {
            this.pagingBar = pagingBar;
        }

        public PagingLoader<PagingLoadConfig, PagingLoadResult<M>> getLoader()
        {
            return loader;
        }

        public void setLoader(PagingLoader<PagingLoadConfig, PagingLoadResult<M>> loader)
        {
            this.loader = loader;
        }
    }

    /**
     * Create the paging tool bar and loader.
     * 
     * @param store The model data store, which will be bound to loader
     * @param proxy The data proxy used by the loader
     * @param pageSize The page size
     * @param remoteSort If true, set remote sort to true. Otherwise, set remote sort false
     * @return The PagingToolBar and paging loader
     */
    public static <M> PagingBarWrapper<M> createGridPagingBar(ListStore<M> store,
            RpcProxy<PagingLoadConfig, PagingLoadResult<M>> proxy, int pageSize, boolean remoteSort)
    {
        // The loader fetches each page through the proxy. With remote sort on, sort state is sent
        // in the load config for the server to apply, rather than the store sorting locally.
        final PagingLoader<PagingLoadConfig, PagingLoadResult<M>> loader =
                new PagingLoader<PagingLoadConfig, PagingLoadResult<M>>(proxy);
        loader.setRemoteSort(remoteSort);
        // This binding copies each load result's rows into the given store, replacing its
        // contents, so the grid backed by that store shows each fetched page.
        loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, M, PagingLoadResult<M>>(store));

        PagingToolBar pagingBar = new PagingToolBar(pageSize);
        pagingBar.setBorders(true);
        // Binding makes the toolbar's navigation buttons and page display follow the loader.
        // Nothing loads until the caller calls loader.load() or the user pages.
        pagingBar.bind(loader);
        return new PagingBarWrapper<M>(pagingBar, loader);
    }

    public static <M> Grid<M> createMultiSelectGrid(ListStore<M> store, List<ColumnConfig<M, ?>> cm)
    {
        // The checkbox model provides both the selection behavior and the extra column that draws
        // the checkboxes, so the same instance must be used for the column and as the grid's
        // selection model.
        CheckBoxSelectionModel<M> checkBoxSelectionModel =
                new CommonCheckBoxSelectionModel<M>();
        // Inserts into the caller's list, so the list must be mutable; passing the same list a
        // second time adds a second checkbox column, and the caller's column indexes shift by one.
        cm.add(0, checkBoxSelectionModel.getColumn());
        checkBoxSelectionModel.getColumn().setCellClassName("");
        // Index 0 is the checkbox column just inserted, so this fixes its width to 30px.
        cm.get(0).setWidth(30);
        checkBoxSelectionModel.getColumn().setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        checkBoxSelectionModel.getColumn().setCellPadding(true);
        Grid<M> grid =
                new Grid<M>(store, new ColumnModel<M>(cm));
        grid.setSelectionModel(checkBoxSelectionModel);

        grid.getView().setStripeRows(true);
        grid.getView().setColumnLines(true);
        // Removing the upper bound lets the auto-expand column grow to fill any spare grid width.
        grid.getView().setAutoExpandMax(Integer.MAX_VALUE);
        return grid;
    }

    /**
     * Plain-colored variant of createLink.
     */
    public static Widget createLink(String text)
    {
        return createLink(text, false);
    }

    /**
     * Builds a link look from a plain Label with an underline and a pointer cursor; it does not
     * navigate, so the caller must add a click handler.
     */
    public static Widget createLink(String text, boolean color)
    {
        Label label = new Label(text);
                label.getElement().getStyle().setTextDecoration(Style.TextDecoration.UNDERLINE);
        label.getElement().getStyle().setCursor(Style.Cursor.POINTER);
        if (color)
        {
            // Only applied when color is true; otherwise the label inherits the surrounding text
            // color.
            label.getElement().getStyle().setColor("#0064A0");
        }

        return label;
    }

    /**
     * Makes each menu item's visibility match its enabled state and hides separators that would
     * have nothing visible before them. hasVisibleMenuItem tracks whether an enabled item has
     * appeared since the last separator. For example, with [A enabled, S1, B disabled, S2, C
     * enabled], S1 is shown, S2 is hidden, and the menu reads A, S1, C.
     */
    public static void hideDisabledMenuItems(Menu menu)
    {
        boolean hasVisibleMenuItem = false;
        SeparatorMenuItem lastSeparator = null;
        for (int i = 0; i < menu.getWidgetCount(); i++)
        {
            Widget item = menu.getWidget(i);
            if (item instanceof MenuItem)
            {
                MenuItem menuItem = (MenuItem) item;
                // Setting visibility from isEnabled also makes items visible again when they were
                // hidden earlier and have since been enabled, so this can be rerun whenever
                // enablement changes.
                menuItem.setVisible(menuItem.isEnabled());
                if (menuItem.isEnabled())
                {
                    hasVisibleMenuItem = true;
                    // Only enabled items have their submenus cleaned; a disabled item is hidden
                    // whole, so its submenu is never reached.
                    if (menuItem.getSubMenu() != null)
                    {
                        hideDisabledMenuItems(menuItem.getSubMenu());
                    }
                }
            }
            else if (item instanceof SeparatorMenuItem)
            {
                SeparatorMenuItem separator = (SeparatorMenuItem) item;
                // A separator is shown only if an enabled item came after the previous separator,
                // or after the start of the menu. A leading separator, or two separators in a row,
                // therefore stay hidden.
                separator.setVisible(hasVisibleMenuItem);
                if (hasVisibleMenuItem)
                {
                    // Only shown separators are remembered, because only a shown separator can end
                    // up dangling at the bottom.
                    lastSeparator = separator;
                }
                // Each separator starts a new group, so the flag is reset whether or not this
                // separator was shown.
                hasVisibleMenuItem = false;
            }
        }

        // If no enabled item follows the last shown separator, it would sit at the end of the
        // menu. For example, with [A enabled, S1, B disabled], S1 is hidden here.
        if (lastSeparator != null && !hasVisibleMenuItem)
        {
            lastSeparator.setVisible(false);
        }
    }

    /**
     * Checks enabled state rather than actual visibility, which matches the rule in
     * hideDisabledMenuItems. Separators and non-MenuItem widgets are ignored, and submenus are not
     * searched.
     */
    public static boolean hasVisibleItem(Menu menu)
    {
        boolean hasVisibleItem = false;
        for (int i = 0; i < menu.getWidgetCount(); i++)
        {
            Widget item = menu.getWidget(i);
            if (item instanceof MenuItem)
            {
                MenuItem menuItem = (MenuItem) item;
                if (menuItem.isEnabled())
                {
                    hasVisibleItem = true;
                    // The first enabled item settles the answer, so the scan stops there.
                    break;
                }
            }
        }
        return hasVisibleItem;
    }

    /**
     * set text style
     */
    public static Label createText(String text)
    {
        // The text label style used across this class: 12px font with padding of 2px top, 3px
        // right, 3px bottom and 0px left.
        Label l = new Label(text);
        l.getElement().getStyle().setFontSize(12, Unit.PX);
        l.getElement().getStyle().setPaddingTop(2, Unit.PX);
        l.getElement().getStyle().setPaddingRight(3, Unit.PX);
        l.getElement().getStyle().setPaddingBottom(3, Unit.PX);
        l.getElement().getStyle().setPaddingLeft(0, Unit.PX);
        return l;
    }

    public static HTML createHTML(String text)
    {
        // Same sizing and padding as createText, but the string is treated as HTML markup rather
        // than plain text.
        HTML l = new HTML(text);
        l.getElement().getStyle().setFontSize(12, Unit.PX);
        l.getElement().getStyle().setPaddingTop(2, Unit.PX);
        l.getElement().getStyle().setPaddingRight(3, Unit.PX);
        l.getElement().getStyle().setPaddingBottom(3, Unit.PX);
        l.getElement().getStyle().setPaddingLeft(0, Unit.PX);
        return l;
    }
    
    /**
     * Same padding as createHTML; only the font size, in pixels, comes from the caller.
     */
    public static HTML createHTML(String text,int fontSize)
    {
        HTML l = new HTML(text);
        l.getElement().getStyle().setFontSize(fontSize, Unit.PX);
        l.getElement().getStyle().setPaddingTop(2, Unit.PX);
        l.getElement().getStyle().setPaddingRight(3, Unit.PX);
        l.getElement().getStyle().setPaddingBottom(3, Unit.PX);
        l.getElement().getStyle().setPaddingLeft(0, Unit.PX);
        return l;
    }

	/**
	 * HTML variant with no padding at all, for markup that must line up exactly with neighboring
	 * content.
	 */
	public static HTML createHTMLWithNoPadding(String text) {
        HTML l = new HTML(text);
        l.getElement().getStyle().setFontSize(12, Unit.PX);
        l.getElement().getStyle().setPaddingTop(0, Unit.PX);
        l.getElement().getStyle().setPaddingRight(0, Unit.PX);
        l.getElement().getStyle().setPaddingBottom(0, Unit.PX);
        l.getElement().getStyle().setPaddingLeft(0, Unit.PX);
        return l;
	}

    /**
     * Same padding as createText with a larger 16px font.
     */
    public static Label createTextForAppliance(String text)
    {
        Label l = new Label(text);
        l.getElement().getStyle().setFontSize(16, Unit.PX);
        l.getElement().getStyle().setPaddingTop(2, Unit.PX);
        l.getElement().getStyle().setPaddingRight(3, Unit.PX);
        l.getElement().getStyle().setPaddingBottom(3, Unit.PX);
        l.getElement().getStyle().setPaddingLeft(0, Unit.PX);
        return l;
    }

	/**
	 * Same padding as createText; the font size, in pixels, comes from the caller.
	 */
	public static Label createText(String text, int fontSize)
    {
        Label l = new Label(text);
        l.getElement().getStyle().setFontSize(fontSize, Unit.PX);
        l.getElement().getStyle().setPaddingTop(2, Unit.PX);
        l.getElement().getStyle().setPaddingRight(3, Unit.PX);
        l.getElement().getStyle().setPaddingBottom(3, Unit.PX);
        l.getElement().getStyle().setPaddingLeft(0, Unit.PX);
        return l;
    }
	
	/**
	 * Same padding as createText with a 13px font.
	 */
	public static Label createTextForExpConfig(String text)
	{
		Label l = new Label(text);
		l.getElement().getStyle().setFontSize(13, Unit.PX);
        l.getElement().getStyle().setPaddingTop(2, Unit.PX);
        l.getElement().getStyle().setPaddingRight(3, Unit.PX);
        l.getElement().getStyle().setPaddingBottom(3, Unit.PX);
        l.getElement().getStyle().setPaddingLeft(0, Unit.PX);
		return l;
	}
	
	/**
	 * Adds bold on top of createTextForExpConfig only when fontWeight is true; false leaves the
	 * default weight.
	 */
	public static Label createTextForExpConfig(String text, boolean fontWeight) {
		 Label l = createTextForExpConfig(text);
		 if (fontWeight) {
			 l.getElement().getStyle().setFontWeight(FontWeight.BOLD);
		 }
		 return l;
	}

	/**
	 * Optionally bold variant of createTextWithNoPadding below.
	 */
	public static Label createTextWithNoPadding(String text, boolean fontWeight) {
		Label label = createTextWithNoPadding(text);
		if (fontWeight) {
			label.getElement().getStyle().setFontWeight(FontWeight.BOLD);
		}
		return label;
	}
	
	/**
	 * Zero padding on all sides keeps the label flush with its container; the column renderer
	 * above uses this to draw grid cells.
	 */
	public static Label createTextWithNoPadding(String text) {
        Label l = new Label(text);
        l.getElement().getStyle().setFontSize(12, Unit.PX);
        l.getElement().getStyle().setPaddingTop(0, Unit.PX);
        l.getElement().getStyle().setPaddingRight(0, Unit.PX);
        l.getElement().getStyle().setPaddingBottom(0, Unit.PX);
        l.getElement().getStyle().setPaddingLeft(0, Unit.PX);
		return l;
	}
    
    
    /**
     * set text style
     */
    public static Label createText(String text, boolean wordWrap)
    {
        // Unlike the other text factories, this one sets only the font size and leaves padding at
        // its default. The wordWrap flag decides whether long text wraps or stays on one line.
        Label l = new Label(text, wordWrap);
        l.getElement().getStyle().setFontSize(12, Unit.PX);
        return l;
    }

    /**
     * Shows a yes/no confirmation box and runs yesCmd or noCmd when the matching button is
     * selected. A null command simply registers no handler for that button.
     */
    public static void showConfirmMessageBox(String title, String message, final Command yesCmd,
            final Command noCmd)
    {
        ConfirmMessageBox m = new ConfirmMessageBox(title, message);
        // The body background and footer style name are repeated by each message box in this
        // class, so all boxes look alike.
        m.getBody().getStyle().setBackgroundColor("#EDEDED");
        m.getButtonBar().setStyleName("confirmmessagebox-footer");
        if (yesCmd != null)
        {
            m.getButton(PredefinedButton.YES).addSelectHandler(new SelectHandler()
            {
                public void onSelect(SelectEvent event)
                {
                    yesCmd.execute();
                }
            });
        }

        if (noCmd != null)
        {
            m.getButton(PredefinedButton.NO).addSelectHandler(new SelectHandler()
            {
                public void onSelect(SelectEvent event)
                {
                    noCmd.execute();
                }
            });
        }

        // Configured before show so the width, button alignment and activate handler are in place
        // when the box first appears.
        setMessageBoxDebugId(m);
        m.show();
		// Set after show so it overrides the z-index assigned while showing, which keeps the box
		// above other windows.
		m.setZIndex(0x7FFFFFFF);
    }

    public static void showWarningMessageBox(String message)
    {
        // Uses the localized warning title from the current LibraryContext.
        showWarningMessageBox(LibraryContext.getCurrent().getConstants().warning(), message);
    }

    public static void showWarningMessageBox(String title, String message)
    {
        MessageBox box = new MessageBox(title, message);
        box.setIcon(MessageBox.ICONS.warning());
        box.getBody().getStyle().setBackgroundColor("#EDEDED");
        box.getButtonBar().setStyleName("confirmmessagebox-footer");
        setMessageBoxDebugId(box);
        box.show();
		box.setZIndex(0x7FFFFFFF);
    }

    /**
     * The hide handler fires however the box is closed, so the caller sees one callback for every
     * dismissal.
     */
    public static void showWarningMessageBox(String title, String message, DialogHideHandler handler)
    {
        MessageBox box = new MessageBox(title, message);
        box.setIcon(MessageBox.ICONS.warning());
        box.getBody().getStyle().setBackgroundColor("#EDEDED");
        box.getButtonBar().setStyleName("confirmmessagebox-footer");
        box.addDialogHideHandler(handler);
        setMessageBoxDebugId(box);
        box.show();
		box.setZIndex(0x7FFFFFFF);
    }
    
    /**
     * Despite the name, also sets the box width, right-aligns the buttons and turns off the modal
     * blink. Every show method in this class calls it before showing. Each call registers one more
     * activate handler, so it should run once per box.
     */
    public static void setMessageBoxDebugId(final MessageBox messageBox)
    {
        // A null box is ignored rather than failing.
        if (messageBox == null)
        {
            return;
        }
        // The show methods raise the box to the largest z-index. When a box above this one closes,
        // the window manager gives this box its shadow just under that z-index and then lowers the
        // box itself, so the shadow would cover it: raise it again once it is in front.
        messageBox.addActivateHandler(new ActivateHandler<Window>()
        {
            public void onActivate(ActivateEvent<Window> event)
            {
                // scheduleFinally runs after the current event handling completes, so this
                // setZIndex comes after the window manager's own adjustments on activation.
                Scheduler.get().scheduleFinally(new ScheduledCommand()
                {
                    public void execute()
                    {
                        messageBox.setZIndex(0x7FFFFFFF);
                    }
                });
            }
        });
        messageBox.setWidth(MessageBoxWidth);
        messageBox.setButtonAlign(BoxLayoutContainer.BoxLayoutPack.END);
        messageBox.setBlinkModal(false);
        messageBox.ensureDebugId("60b952c8-a510-4b91-bf47-1469d8cb71f0");

        // getButton returns null for buttons the box does not have, so each debug ID is only
        // assigned when that predefined button exists.
        TextButton OKButton = messageBox.getButton(PredefinedButton.OK);
        if (OKButton != null)
            OKButton.ensureDebugId("44cb254a-6123-44bf-82e3-34e695b33890");

        TextButton CancelButton = messageBox.getButton(PredefinedButton.CANCEL);
        if (CancelButton != null)
            CancelButton.ensureDebugId("d2a6708a-8f3a-40a7-9452-3c41c3c71737");

        TextButton YesButton = messageBox.getButton(PredefinedButton.YES);
        if (YesButton != null)
            YesButton.ensureDebugId("06fcf1d7-fe34-499c-90ba-b16b1f57affa");

        TextButton NoButton = messageBox.getButton(PredefinedButton.NO);
        if (NoButton != null)
            NoButton.ensureDebugId("167cb576-6616-4044-aa4e-f8d20df77125");

        TextButton CloseButon = messageBox.getButton(PredefinedButton.CLOSE);
        if (CloseButon != null)
        	CloseButon.ensureDebugId("2f25848f-08bd-48e7-9590-da57507263fc");
    }
    
    public static void showErrorConfirmMessageBox(String message, DialogHideHandler handler)
    {
        // Confirmation box with an error icon and the localized confirm title. Which button was
        // pressed is read from the event passed to the hide handler.
        ConfirmMessageBox box = new ConfirmMessageBox(LibraryContext.getCurrent().getConstants().confirm(), message);
        box.getBody().getStyle().setBackgroundColor("#EDEDED");
        box.getButtonBar().setStyleName("confirmmessagebox-footer");
        box.setIcon(MessageBox.ICONS.error());
        box.addDialogHideHandler(handler);
        setMessageBoxDebugId(box);
        box.show();
		box.setZIndex(0x7FFFFFFF);
    }

    public static void showConfirmMessageBox(String message, DialogHideHandler handler)
    {
        // Uses the localized confirm title from the current LibraryContext.
        showConfirmMessageBox(LibraryContext.getCurrent().getConstants().confirm(), message, handler);
    }
    
    public static void showConfirmMessageBox(String title, String message, DialogHideHandler handler)
    {
        // Same as showErrorConfirmMessageBox but without the error icon.
        ConfirmMessageBox box = new ConfirmMessageBox(title, message);
        box.getBody().getStyle().setBackgroundColor("#EDEDED");
        box.getButtonBar().setStyleName("confirmmessagebox-footer");
        box.addDialogHideHandler(handler);
        setMessageBoxDebugId(box);
        box.show();
		box.setZIndex(0x7FFFFFFF);
    }
    
    public static void showErrorConfirmMessageBox(String title, String message, DialogHideHandler handler)
    {
        // Same as the one-argument-title overload above, but with a caller-supplied title.
        ConfirmMessageBox box = new ConfirmMessageBox(title, message);
        box.getBody().getStyle().setBackgroundColor("#EDEDED");
        box.getButtonBar().setStyleName("confirmmessagebox-footer");
        box.setIcon(MessageBox.ICONS.error());
        box.addDialogHideHandler(handler);
        setMessageBoxDebugId(box);
        box.show();
		box.setZIndex(0x7FFFFFFF);
    }

    public static void showInfoMessageBox(String message)
    {
        // Uses the localized information title and registers no hide handler.
        showInfoMessageBox(LibraryContext.getCurrent().getConstants().information(), message);
    }

    public static void showInfoMessageBox(String message, DialogHideHandler handler)
    {
        // Uses the localized information title.
        showInfoMessageBox(LibraryContext.getCurrent().getConstants().information(), message, handler);
    }

    public static void showInfoMessageBox(String title, String message, DialogHideHandler handler)
    {
        // A null title falls back to the localized information title, so callers can pass null to
        // get the default.
        MessageBox box =
                new MessageBox(title != null ? title : LibraryContext.getCurrent().getConstants().information(), message);
        box.setIcon(MessageBox.ICONS.info());
        box.getBody().getStyle().setBackgroundColor("#EDEDED");
        box.getButtonBar().setStyleName("confirmmessagebox-footer");
        setMessageBoxDebugId(box);
        box.setModal(true);
        box.show();
		box.setZIndex(0x7FFFFFFF);
        // The handler is added after show. Hiding still needs a later user action, so the handler
        // is in place before it can fire, and a null handler is skipped.
        if (handler != null)
        {
        box.addDialogHideHandler(handler);
        }

    }

    public static void showInfoMessageBox(String title, String message)
    {
        showInfoMessageBox(title, message, null);
    }

    public static void showErrorMessageBox(String message)
    {
        // Uses the localized error title and no hide handler.
        showErrorMessageBox(LibraryContext.getCurrent().getConstants().error(), message, null);
    }

    public static void showErrorMessageBox(String message, DialogHideHandler handler)
    {
        // Uses the localized error title.
        showErrorMessageBox(LibraryContext.getCurrent().getConstants().error(), message, handler);
    }

    public static void showErrorMessageBox(String title, String message)
    {
        // Delegates with a null handler, which the full overload skips.
        showErrorMessageBox(title, message, null);
    }

    public static void showErrorMessageBox(String title, String message, DialogHideHandler handler)
    {
        // Modal error box. The handler, when given, is attached before show and fires on any
        // close.
        MessageBox box = new MessageBox(title, message);
        box.setIcon(MessageBox.ICONS.error());
        box.getBody().getStyle().setBackgroundColor("#EDEDED");
        box.getButtonBar().setStyleName("confirmmessagebox-footer");
        box.setModal(true);
        setMessageBoxDebugId(box);
        if (handler != null)
        {
            box.addDialogHideHandler(handler);
        }
        box.show();
		box.setZIndex(0x7FFFFFFF);
    }

    /**
     * The icon comes from the caller and the callback runs on every hide, whichever button closed
     * the box.
     */
    public static void showErrorMessageBox(String title, String message, ImageResource iconStyle, final Command callback)
    {
        MessageBox messageBox = new MessageBox(title, message);
        messageBox.getBody().getStyle().setBackgroundColor("#EDEDED");
        messageBox.getButtonBar().setStyleName("confirmmessagebox-footer");
        if (callback != null)
        {
            messageBox.addDialogHideHandler(new DialogHideHandler()
            {
                public void onDialogHide(DialogHideEvent event)
                {
                    callback.execute();
                }
            });
        }
        
        messageBox.setIcon(iconStyle);
        messageBox.setModal(true);
        setMessageBoxDebugId(messageBox);
        messageBox.show();
		messageBox.setZIndex(0x7FFFFFFF);
    }
    
    /**
     * Unlike showErrorMessageBox, this skips the body background and footer style, and gives the
     * OK button its own style name and a 100px width.
     */
    public static void showErrorMessageBoxForAppliance(String title, String message, ImageResource iconStyle, final Command callback)
    {
        MessageBox messageBox = new MessageBox(title, message);
        if (callback != null)
        {
            messageBox.addDialogHideHandler(new DialogHideHandler()
            {
                public void onDialogHide(DialogHideEvent event)
                {
                    callback.execute();
                }
            });
        }
        messageBox.setIcon(iconStyle);
        messageBox.setModal(true);
        setMessageBoxDebugId(messageBox);
        messageBox.setBlinkModal(false);
        messageBox.setButtonAlign(BoxLayoutContainer.BoxLayoutPack.END);
        // The OK button is checked for null because a box may be built without it.
        if (messageBox.getButton(Dialog.PredefinedButton.OK) != null)
        {
            messageBox.getButton(Dialog.PredefinedButton.OK).addStyleName("wizard-blue");
            messageBox.getButton(Dialog.PredefinedButton.OK).setWidth(100);
        }
        messageBox.show();
		messageBox.setZIndex(0x7FFFFFFF);
    }

    /**
     * Thin wrapper over GXT's Info.display, which shows a short-lived notification rather than a
     * modal box.
     */
    public static void displayInfo(String title, String message)
    {
        Info.display(title, message);
    }

    /**
     * Creates TreeGrid without node icons.
     */
    public static <M> TreeGrid<M> createTreeGrid(TreeStore<M> store, final ColumnModel<M> colModel)
    {
        // Column 0 of the model becomes the tree column that draws the expand controls, so the
        // model must have at least one column.
        TreeGrid<M> treegrid = new TreeGrid<M>(store, colModel, colModel.getColumn(0))
        {
            @Override
            protected ImageResource calculateIconStyle(M model)
            {
                // Returning null for every model suppresses node icons, leaving only the expand
                // and collapse controls.
                return null;
            }
        };
        return treegrid;
    }

    public static PasswordField createPasswordField()
    {
        return new PasswordTextField();
    }
    
    public static TextField createTextField()
    {
        return new TextField();
    }

    public static IntegerField createIntegerField()
    {
        return new IntegerField();
    }

    public static Radio createRadio()
    {
        return new Radio();
    }

    public static FieldLabel createFieldLabel(Widget widget, String label)
    {
        FieldLabel fl = new FieldLabel(widget, label);
        // An empty separator removes the default character after the label text; the label column
        // is fixed at 150px.
        fl.setLabelSeparator("");
        fl.setLabelWidth(150);
        return fl;
    }

    /**
     * Makes the combo box selection-only. Picking an item closes the list and commits the item as
     * the value with change events fired.
     */
    public static <T> void setUnEditable(final ComboBox<T> comboBox)
    {
        comboBox.setEditable(false);
        // TriggerAction.ALL makes the trigger list every item rather than only those matching the
        // current text.
        comboBox.setTriggerAction(TriggerAction.ALL);
        comboBox.addSelectionHandler(new SelectionHandler<T>()
        {
            @Override
            public void onSelection(SelectionEvent<T> event)
            {
                T selectedValue = event.getSelectedItem();
                comboBox.setExpanded(false);
                // The true argument fires value-change events, so listeners see a picked item at
                // once rather than only when the field blurs.
                comboBox.setValue(selectedValue, true);
            }
        });
    }

    /**
     * Centers the widget horizontally in a one-row table: the empty first and last cells each take
     * 50% and squeeze the middle cell to the widget's width. The ScrollPanel lets content wider
     * than the space scroll.
     */
    public static Widget createCenterXContainer(Widget widget, boolean wordWrap)
    {
        FlexTable table = new FlexTable();
        table.setWidth("100%");
        table.getFlexCellFormatter().setWidth(0, 0, "50%");
        table.setWidget(0, 1, widget);
        table.getFlexCellFormatter().setWordWrap(0, 1, wordWrap);
        table.getFlexCellFormatter().setWidth(0, 2, "50%");
        return new ScrollPanel(table);
    }

    public static Widget wrapField(String label, Widget field)
    {
        HorizontalPanel panel = new HorizontalPanel();
        panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        panel.setSpacing(5);
        Widget labelWidget = createText(label);
        // GWT ignores a negative size, so -1 fixes only the width (200px for the label, 250px for
        // the field) and leaves the height as it was.
        labelWidget.setPixelSize(200, -1);
        panel.add(labelWidget);
        field.setPixelSize(250, -1);
        panel.add(field);
        return panel;
    }

    /** Creates a variable division of the page with two regions, left and main. */

    public static Widget createComponentGroupWidget(Widget group, Widget content)
    {

        // The white background is set inline on the container element, so it applies whatever
        // theme styles are loaded.
        BorderLayoutContainer container = new BorderLayoutContainer();
        container.getElement().getStyle().setBackgroundColor("white");

        // The west region starts at 250px. Split lets the user drag it between 100px and 400px,
        // and collapse mode adds a small button to fold it away.
        BorderLayoutData layoutData = new BorderLayoutData(250);
        layoutData.setSplit(true);
        layoutData.setCollapsible(true);
        layoutData.setCollapseMini(true);
        layoutData.setMinSize(100);
        layoutData.setMaxSize(400);
        container.setWestWidget(group, layoutData);

        container.setCenterWidget(content);

        return container;

    }

    public static DetailWidget createComponentDetailWidget(Widget content, Widget detail)
    {
        return new DetailWidget(content, detail);
    }

    public static <M> Tree<M, M> createTree(ModelKeyProvider<M> keyProvider, Cell<M> cell)
    {
        // This overload creates its own empty TreeStore from the key provider; the caller reaches
        // it through tree.getStore() to add nodes.
        TreeStore<M> store = new TreeStore<M>(keyProvider);
        Tree<M, M> tree = new Tree<M, M>(store, new IdentityValueProvider<M>())
        {
            @Override
            protected ImageResource calculateIconStyle(M model)
            {
                // Null for every model hides the default folder and leaf icons.
                return null;
            }

        };

        tree.setCell(cell);

        return tree;
    }

    /**
     * Same as the overload above but on a caller-supplied store, so several widgets can share the
     * data.
     */
    public static <M> Tree<M, M> createTree(TreeStore<M> store, Cell<M> cell)
    {
        Tree<M, M> tree = new Tree<M, M>(store, new IdentityValueProvider<M>())
        {
            @Override
            protected ImageResource calculateIconStyle(M model)
            {
                return null;
            }

        };

        tree.setCell(cell);

        return tree;
    }
    
    public static ToolBar createToolBar()
    {
        ToolBar bar = new ToolBar();
        // Puts 5px between the toolbar's items.
        bar.setHorizontalSpacing(5);
        return bar;
    }
    
    
    /**
     * Tree grid view that keeps the scroll position when a row is redrawn and sorts locally on the
     * clicked column, toggling the direction on repeat clicks.
     */
    public static <M> TreeGridView<M> createTreeGridView()
    {
        return new TreeGridView<M>()
        {
            protected void refreshRow(int row)
            {
                // A row refresh can reset the scroller. The old position is restored only if the
                // refresh moved it up and it is still reachable. For example, with old top 300,
                // new top 0, scroll height 1000 and client height 400, the maximum is 600, so 300
                // is restored; if the maximum were 200 it would be left alone.
                int scrollTopCache = getScroller().getScrollTop();
                super.refreshRow(row);
                int scrollTopNew = getScroller().getScrollTop();
                int scrollTopMax = getScroller().getScrollHeight() - getScroller().getClientHeight();
                if (scrollTopNew < scrollTopCache && scrollTopCache <= scrollTopMax)
                {
                    getScroller().setScrollTop(scrollTopCache);
                }
            }
            
            @Override
            protected void doSort(int colIndex, final SortDir sortDir)
            {
              ColumnConfig<M, ?> column = cm.getColumn(colIndex);
              // With remote sort on, this override does nothing, and sorting is left to whatever
              // loads the data.
              if (!isRemoteSort()) {
                // Clearing first keeps exactly one active sort key, so a header click replaces the
                // previous sort rather than adding a secondary one.
                treeStore.clearSortInfo();
                StoreSortInfo<M> s = createStoreSortInfo(column, sortDir);
                
                // A null direction comes from a plain header click. If the same column, matched by
                // value-provider path, is already sorted, the direction flips; for example ASC
                // becomes DESC. A click on any other column starts at ASC, and a non-null
                // direction is used as given.
                if ((sortDir == null) && (this.storeSortInfo != null) && (storeSortInfo.getValueProvider().getPath().equals(column.getValueProvider().getPath())))
                {
                    s.setDirection(storeSortInfo.getDirection() == SortDir.ASC ? SortDir.DESC : SortDir.ASC);
                }
                else if(sortDir == null)
                {
                	s.setDirection(SortDir.ASC);
                }
                // Only outside production mode is a ClassCastException from non-Comparable column
                // values logged with the column path before being rethrown; in production it
                // propagates unlogged.
                boolean isprod = GWT.isProdMode();
                if (isprod) {
                  treeStore.addSortInfo(s);
                } else {
                  try {
                    treeStore.addSortInfo(s);
                  } catch (ClassCastException ex) {
                    GWT.log("Column can't be sorted " + column.getValueProvider().getPath() + " is not Comparable. ", ex);
                    throw ex;
                  }
                }
              }
            }
        };
    }
    
    public static SimpleComboBox<String> createSimpleComboBox()
    {
        // Each string is its own label, and the box is selection-only.
        SimpleComboBox<String> comboBox = new SimpleComboBox<String>(new LabelProvider<String>()
		{
            @Override
            public String getLabel(String item)
            {
                return item;
            }
        });        
        
        comboBox.setEditable(false);
        comboBox.setTriggerAction(TriggerAction.ALL);
        // With filters off the store never narrows its items, so the dropdown always shows the
        // full list.
        comboBox.getStore().setEnableFilters(false);
        return comboBox;
    }
    
    public static <T> SimpleComboBox<T> createSimpleComboBox(LabelProvider<T> provider) {
    	 SimpleComboBox<T> comboBox = new SimpleComboBox<T>(provider);
         comboBox.setEditable(false);
         comboBox.setTriggerAction(TriggerAction.ALL);
         comboBox.getStore().setEnableFilters(false);
         return comboBox;
	}
    
    public static SimpleComboBox<String> createEditableSimpleComboBox()
    {
        // Editable variant: the property editor below turns whatever the user types into the
        // value, even text that matches no item in the store.
        final SimpleComboBox<String> comboBox = new SimpleComboBox<String>(new LabelProvider<String>()
        {
            @Override
            public String getLabel(String item)
            {
                return item;
            }
        });
        comboBox.setEditable(true);
        comboBox.setTriggerAction(TriggerAction.ALL);
        comboBox.getStore().setEnableFilters(false);
        comboBox.setPropertyEditor(new PropertyEditor<String>()
            {

                @Override
                public String parse(CharSequence text) throws ParseException
                {
                    // Typed text becomes the value as-is, and null input becomes the empty string,
                    // so parsing never fails.
                    return text == null ? "" : text.toString();
                }

                @Override
                public String render(String object)
                {
                    // A null value displays as an empty field.
                    if (object == null)
                    {
                        return "";
                    }

                    LabelProvider<? super String> provider = comboBox.getLabelProvider();
                    // Shows the item through the combo's label provider when one is set, which for
                    // this box is the string itself.
                    return provider == null ? object.toString() : provider.getLabel(object);
                }

            });
        return comboBox;
    }

    public static <T> ComboBoxCell<T> getComboBoxCell(ModelKeyProvider<T> keyProvider, LabelProvider<T> labelProvider)
    {
        // The store starts empty; the caller fills it through the cell's getStore() before the
        // cell is used.
        ListStore<T> store = new ListStore<T>(keyProvider);
        final ComboBoxCell<T> comboCell = new ComboBoxCell<T>(store, labelProvider);
        comboCell.setTriggerAction(TriggerAction.ALL);
        // Forced selection makes the cell accept only values that match an item in the store.
        comboCell.setForceSelection(true);
        return comboCell;
    }
    
    public static ComboBoxCell<String> getStringComboBoxCell()
    {
        // Each string is its own key, so the strings put in this store should be distinct.
        ListStore<String> store = new ListStore<String>(new ModelKeyProvider<String>()
        {
            @Override
            public String getKey(String item)
            {
                return item;
            }
        });
        final ComboBoxCell<String> comboCell = new ComboBoxCell<String>(store, new LabelProvider<String>()
        {

            @Override
            public String getLabel(String item)
            {
                return item;
            }
        });
        comboCell.setTriggerAction(TriggerAction.ALL);
        comboCell.setForceSelection(true);
        return comboCell;
    }
    
    public static <T> ComboBox<T> createComboBox(ListStore<T> store, LabelProvider<? super T> labelProvider)
    {
        // Selection-only combo on a caller-supplied store. Filters are turned off on that same
        // store, so anything else that relies on its filters is affected.
        final ComboBox<T> comboBox = new ComboBox<T>(store, labelProvider);
        comboBox.setEditable(false);
        comboBox.setTriggerAction(TriggerAction.ALL);
        comboBox.getStore().setEnableFilters(false);
        return comboBox;
    }

    public static ContentPanel wrapWidgetWithWhiteBackground(Widget widget)
    {
        // A header-less ContentPanel used only as a frame; the top border is removed so it can sit
        // flush under content above.
        ContentPanel bgWrapper = new ContentPanel();
        bgWrapper.setHeaderVisible(false);  
        bgWrapper.setWidget(widget);
        bgWrapper.getElement().getStyle().setProperty("borderTopWidth", "0px");
        return bgWrapper;
    }
    
    /**
     * set text style for form's header
     */
    public static Label createHeader(String text)
    {
        // Same padding as createText with a 16px bold font.
        Label l = new Label(text);
        l.getElement().getStyle().setFontSize(16, Unit.PX);
        l.getElement().getStyle().setPaddingTop(2, Unit.PX);
        l.getElement().getStyle().setPaddingRight(3, Unit.PX);
        l.getElement().getStyle().setPaddingBottom(3, Unit.PX);
        l.getElement().getStyle().setPaddingLeft(0, Unit.PX);
        l.getElement().getStyle().setFontWeight(FontWeight.BOLD);
        return l;
    }
    
    /**
	 * Lays out a label on the left and the control on its right in a horizontal box.
	 */
	public static Component createFormLayout3(String text, Widget comp)
	{
		// The label is fixed at 200px so controls in stacked rows line up, and MIDDLE centers both
		// vertically.
		HBoxLayoutContainer p = new HBoxLayoutContainer();
        p.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);
		Label lf = new Label(text);
		lf.setWidth("200px");
		p.add(lf);
		p.add(comp);
		return p;
	}
	
	/**
     * Lays out a label on the left and the control on its right in a horizontal box.
     */
	public static Component createFormLayout3(String text, Widget comp, HBoxLayoutAlign align)
	{
		// Same as the overload above but with a caller-chosen vertical alignment.
		HBoxLayoutContainer p = new HBoxLayoutContainer();
        p.setHBoxLayoutAlign(align);
		Label lf = new Label(text);
		lf.setWidth("200px");
		p.add(lf);
		p.add(comp);
		return p;
	}
	
	/**
	 * Label width and alignment both come from the caller; the width is a CSS length string such
	 * as "200px".
	 */
	public static Component createFormLayout3(String text, Widget comp, HBoxLayoutAlign align, String width)
	{
		HBoxLayoutContainer p = new HBoxLayoutContainer();
        p.setHBoxLayoutAlign(align);
		Label lf = new Label(text);
		lf.setWidth(width);
		p.add(lf);
		p.add(comp);
		return p;
	}
	
	/**
	 * MIDDLE-aligned row whose label width is a caller-supplied CSS length.
	 */
	public static Component createFormLayout(String text, Widget comp, String width)
	{
		HBoxLayoutContainer p = new HBoxLayoutContainer();
        p.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);
		Label lf = new Label(text);
		lf.setWidth(width);
		p.add(lf);
		p.add(comp);
		return p;
	}
	
	public static Component createFormLayout3(Label label, Widget comp)
	{
		// Uses the caller's prepared label as-is and aligns the row to the TOP by default.
		HBoxLayoutContainer p = new HBoxLayoutContainer();
        p.setHBoxLayoutAlign(HBoxLayoutAlign.TOP);
		p.add(label);
		p.add(comp);
		return p;
	}

	public static Component createFormLayout3(Label label, Widget comp, HBoxLayoutAlign align)
	{
		// Caller-prepared label with a caller-chosen alignment.
		HBoxLayoutContainer p = new HBoxLayoutContainer();
        p.setHBoxLayoutAlign(align);
		p.add(label);
		p.add(comp);
		return p;
	}
	
	/**
	 * Greys out rows whose models appear in disables (matched by equals) and removes the grey
	 * style from every other rendered row. The class lives only on row elements, so call this
	 * after rendering and again after each refresh.
	 */
	public static void disableRows(Grid<?> grid, List<?> disables)
	{
		// A null or empty list returns at once, which leaves any rows greyed by an earlier call as
		// they were.
		if(grid == null || disables == null || disables.isEmpty())
		{
			return;
		}
		
		int count = grid.getStore().size();
		
		for (int i = 0; i < count; i++) {
			// Rows the view has not rendered come back null and are skipped.
			Element el = grid.getView().getRow(i);
	      if (el != null) {
	        Object object = grid.getStore().get(i);
	        if (disables.contains(object)) {
	          el.addClassName("x-item-disabled");
	        } else {
	          el.removeClassName("x-item-disabled");
	        }
	      }
	    }
	}
	
	public static PagingToolBar createTStylePagingToolBar(int pageSize) {
		// Compact 23px paging bar. Each layout pass shifts children up to fit: labels by 4px, text
		// boxes and buttons by 2px, and separators by 3px.
		final PagingToolBar pagingBar = new PagingToolBar(pageSize){
			protected void doLayout() {
				// The offsets are applied after the normal layout so they are not overwritten, and
				// they are reapplied on every layout.
				super.doLayout();
				
				int len = this.getWidgetCount();
				for(int i = 0; i< len; i++){
					Widget widget = this.getWidget(i);
					if(widget instanceof LabelToolItem){
						widget.getElement().getStyle().setMarginTop(-4, Unit.PX);
					}else if(widget instanceof TextBox ||
							widget instanceof TextButton){
						widget.getElement().getStyle().setMarginTop(-2, Unit.PX);
					}else if(widget instanceof SeparatorToolItem){
						widget.getElement().getStyle().setMarginTop(-3, Unit.PX);
					}
				}
			}
		};
		pagingBar.getElement().getStyle().setHeight(23, Unit.PX);
		
		int len = pagingBar.getWidgetCount();
		// The toolbar's constructor adds its navigation items; their margins are cleared here so
		// they fit the reduced height.
		for(int i = 0; i < len; i++){
			Widget widget = pagingBar.getWidget(i);
			if(null != widget.getLayoutData() && 
					widget.getLayoutData() instanceof MarginData){
				((MarginData)widget.getLayoutData()).setMargins(null);
			}
		}
		
		pagingBar.setBorders(false);
		
		return pagingBar;

	}
	
	/**
	 * create remote paging bar
	 * @param store - grid model, will be bind to data loader
	 * @param proxy - data proxy for data loader
	 * @param pageSize - page size
	 * @param remoteSort - remote sort or not
	 * @return PagingTooBar and data loader
	 */
	public static <M> PagingBarWrapper<M> createTStyleGridPagingBar(
			ListStore<M> store,
			RpcProxy<PagingLoadConfig, PagingLoadResult<M>> proxy, int pageSize, boolean remoteSort){
		// Same loader wiring as createGridPagingBar, but with the compact borderless bar. The
		// caller still starts the first load.
		final PagingLoader<PagingLoadConfig, PagingLoadResult<M>> loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<M>>(proxy);
		loader.setRemoteSort(remoteSort);
		loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, M, PagingLoadResult<M>>(store));
		
		PagingToolBar pagingBar = Gxt3Factory.createTStylePagingToolBar(pageSize);
		pagingBar.bind(loader);
		return new PagingBarWrapper<M>(pagingBar, loader);
	}
	
	/**
     * Creates a borderless 23px high tool bar whose label items are shifted up.
     */
	public static ToolBar createTStyleToolBar(){
		ToolBar toolBar = new ToolBar(){
			protected void doLayout() {
				super.doLayout();
				int len = this.getWidgetCount();
				for(int i = 0; i< len; i++){
					Widget widget = this.getWidget(i);
					if(widget instanceof LabelToolItem){
						// Reapplied after each layout, so label items added later are shifted too.
						widget.getElement().getStyle().setMarginTop(-6, Unit.PX);
					}
				}
			}
		};
		toolBar.getElement().getStyle().setHeight(23, Unit.PX);
		int len = toolBar.getWidgetCount();
		for(int i = 0; i < len; i++){
			Widget widget = toolBar.getWidget(i);
			if(null != widget.getLayoutData() && 
					widget.getLayoutData() instanceof MarginData){
				((MarginData)widget.getLayoutData()).setMargins(null);
			}
		}
		
		toolBar.setBorders(false);
		return toolBar;
	}
	
	/**
	 * Wraps the container and adds a 1px separator below it.
	 */
	public static VerticalLayoutContainer createButtomPaddingContainerWrapper(VerticalLayoutContainer container){
		VerticalLayoutContainer containerWrapper = new VerticalLayoutContainer();
		// VerticalLayoutData(1, 1) gives the wrapped container the full width and all remaining
		// height, leaving the 1px separator below it at the bottom.
		containerWrapper.add(container, new VerticalLayoutData(1, 1));
		
		SeparatorToolItem buttomPadding = new SeparatorToolItem();
		buttomPadding.setHeight(1);
		containerWrapper.add(buttomPadding);
		return containerWrapper;
	}
}
