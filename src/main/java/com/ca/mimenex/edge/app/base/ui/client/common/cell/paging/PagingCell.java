/*
 * Draws a pager for a tree as a row of first, previous, page-number, next and last controls, and
 * turns clicks on those controls into calls to the model's load method. Rendering and event
 * handling are linked by handler strings: each enabled control is bound with a name, and a click
 * is dispatched on that name. Every page number and every enabled state is derived from the
 * model's offset, page size and total count at render time. Clicks change nothing here; the model
 * reloads from the new offset and is expected to be redrawn.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.cell.paging;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetComplexEventCell;
import com.google.gwt.cell.client.Cell.Context;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.BrowserEvents;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.Style.Cursor;
import com.google.gwt.dom.client.Style.FontWeight;
import com.google.gwt.dom.client.Style.TextDecoration;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.messages.client.DefaultMessages;

/**
 * A cell used to do the pagination for a tree.
 *
 */
public class PagingCell extends WidgetComplexEventCell<PagingCell.HasPagingChildren> {
    /**
     * Offsets are zero-based item positions. Pages are counted from 1 as offset / pageSize + 1, so
     * offset 20 with page size 10 is page 3.
     */
    public
    interface HasPagingChildren {
        int getPageSize();
        int getOffset();
        int getCount();
        int getTotalCount();
        /**
         * Load the data by offset.
         * @param offset
         */
        void load(int offset);
    }

    /**
     * Only clicks are consumed; other browser events are ignored by this cell.
     */
    public final static String[] CONSUMED_EVENTS = {BrowserEvents.CLICK};

    /**
     * The fixed control names must never begin with the Go prefix plus digits, because the switch
     * below treats every unmatched name as a page link.
     */
    private final static String HANDLER_FIRST = "First";
    private final static String HANDLER_PREVIOUS = "Previous";
    private final static String HANDLER_GO_PREFIX = "Go";
    private final static String HANDLER_NEXT = "Next";
    private final static String HANDLER_LAST = "Last";

    public PagingCell () {
        super(CONSUMED_EVENTS);
    }

    @Override
    protected void handleBrowserEvent(Context context, HasPagingChildren value,
                                      NativeEvent event,
                                      String handler,
                                      ValueUpdater<HasPagingChildren> valueUpdater)
    {
        // The handler is the name passed to bind for the clicked element, so only enabled controls
        // can reach this switch.
        if (BrowserEvents.CLICK.equals(event.getType()))
        {
            switch (handler)
            {
                case HANDLER_FIRST:
                    onFirst(value); break;
                case HANDLER_PREVIOUS:
                    onPrevious(value); break;
                case HANDLER_NEXT:
                    onNext(value); break;
                case HANDLER_LAST:
                    onLast(value); break;
                default:
                    // Any name that is not a fixed control goes here. A name that does not parse
                    // as a page falls back to 0 and is dropped by onGoPage.
                    onGoPage(value, handler);
            }
        }
    }

    private void onFirst(HasPagingChildren model)
    {
        model.load(0);
    }

    private void onPrevious(HasPagingChildren model)
    {
        // The previous control is only bound when offset >= pageSize, so a click from the rendered
        // button never asks for a negative offset.
        model.load(model.getOffset() - model.getPageSize());
    }

    private void onNext(HasPagingChildren model)
    {
        model.load(model.getOffset() + model.getPageSize());
    }

    private void onLast(HasPagingChildren model)
    {
        // With total 23 and page size 10, the remainder is 3 and the load starts at 20. Math.max
        // keeps a total of 0 from producing offset -10.
        int remainder = model.getTotalCount() % model.getPageSize();
        // a full last page starts one page size before the total count
        model.load(Math.max(0, model.getTotalCount() - (remainder == 0 ? model.getPageSize() : remainder)));
    }

    private void onGoPage(HasPagingChildren model, String handler)
    {
        // Page links are 1-based. Page 3 with page size 10 loads offset 20.
        int page = parseGoPage(handler, 0);
        if (page > 0)
        {
            model.load((page - 1) * model.getPageSize());
        }
    }

    /**
     * Lets a caller route an event without a cell context. The context and value updater are
     * passed as null, which works because handleBrowserEvent above uses neither.
     */
    public void handleBrowserEvent(HasPagingChildren model, Element parent, NativeEvent event)
    {
        super.onBrowserEvent(null, parent, model, event, null);
    }

    @Override
    protected Object render(Context context, HasPagingChildren value) {
        return render(value);
    }

    public Widget render(HasPagingChildren model)
    {
        HorizontalPanel panel = new HorizontalPanel();
        panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        panel.add(createFirstPageWidget(model));
        panel.add(createPreviousPageWidget(model));
        // Ceiling division: 23 items at 10 per page gives 3 pages, and 0 items gives 0 pages.
        int totalPage = model.getTotalCount() / model.getPageSize();
        if (model.getTotalCount() % model.getPageSize() > 0) {
            totalPage ++;
        }
        int currentPage = model.getOffset() / model.getPageSize() + 1;

        // Shows a window of up to five page numbers with the current page in the middle. For
        // current page 9 of 10, the start is 7 and the end would be 11; clamping the end to 10
        // moves the start to 6, so pages 6 to 10 are shown. With 0 pages the loop adds nothing.
        int startPage = currentPage > 2 ? currentPage -2 : 1;
        int endPage = startPage + 4;
        if (endPage > totalPage) {
            endPage = totalPage;
            startPage = endPage > 4 ? endPage - 4 : 1;
        }

        // An ellipsis marks hidden pages before or after the window; it is plain text and cannot
        // be clicked.
        if (startPage > 1) {
            panel.add(createInfoWidget("..."));
        }

        for (int page = startPage; page <= endPage; page ++) {
            // The current page is drawn bold and gets no click binding.
            boolean goEnabled = page != currentPage;
            panel.add(createPageInfoWidget(page, goEnabled));
        }

        if (endPage < totalPage) {
            panel.add(createInfoWidget("..."));
        }

        panel.add(createNextPageWidget(model));
        panel.add(createLastPageWidget(model));
        return panel;
    }

    /**
     * Disabled controls get no pointer cursor, no tooltip and no binding, so they are inert. The
     * image path is relative to the page.
     */
    private Widget createPageWidget(String gridImageName, boolean enabled, String tooltip, String handler)
    {
        Image image = new Image("./images/default/grid/" + gridImageName);
        image.getElement().getStyle().setMarginLeft(2, Unit.PX);
        image.getElement().getStyle().setMarginRight(2, Unit.PX);
        if (enabled)
        {
            image.getElement().getStyle().setCursor(Cursor.POINTER);

            image.setTitle(tooltip);
            bind(image, BrowserEvents.CLICK, handler);
        }
        return image;
    }

    private Widget createFirstPageWidget(HasPagingChildren model)
    {
        // First and previous are enabled only when the offset is not on the first page.
        boolean enabled = model.getOffset() >= model.getPageSize();
        String imageName = enabled ? "page-first.gif" : "page-first-disabled.gif";
        return createPageWidget(imageName, enabled, DefaultMessages.getMessages().pagingToolBar_firstText(), HANDLER_FIRST);
    }

    private Widget createPreviousPageWidget(HasPagingChildren model)
    {
        boolean enabled = model.getOffset() >= model.getPageSize();
        String imageName = enabled ? "page-prev.gif" : "page-prev-disabled.gif";
        return createPageWidget(imageName, enabled, DefaultMessages.getMessages().pagingToolBar_prevText(), HANDLER_PREVIOUS);
    }

    private Widget createNextPageWidget(HasPagingChildren model)
    {
        // Next and last are enabled only when another item exists past the current page.
        boolean enabled = model.getOffset() + model.getPageSize() < model.getTotalCount();
        String imageName = enabled ? "page-next.gif" : "page-next-disabled.gif";
        return createPageWidget(imageName, enabled, DefaultMessages.getMessages().pagingToolBar_nextText(), HANDLER_NEXT);
    }

    private Widget createLastPageWidget(HasPagingChildren model)
    {
        boolean enabled = model.getOffset() + model.getPageSize() < model.getTotalCount();
        String imageName = enabled ? "page-last.gif" : "page-last-disabled.gif";
        return createPageWidget(imageName, enabled, DefaultMessages.getMessages().pagingToolBar_lastText(), HANDLER_LAST);
    }

    private Widget createInfoWidget(String info) {
        Widget widget = Gxt3Factory.createText(info);
        widget.getElement().getStyle().setPaddingLeft(4, Unit.PX);
        widget.getElement().getStyle().setPaddingRight(4, Unit.PX);
        widget.getElement().getStyle().setPaddingBottom(4, Unit.PX);
        return widget;
    }

    /**
     * Underline, pointer cursor and colour mark a page number as a link; the tooltip comes from
     * the library messages.
     */
    private Widget createPageInfoWidget(int page, boolean goEnabled) {
        Widget widget = createInfoWidget(String.valueOf(page));
        if (goEnabled) {
            widget.getElement().getStyle().setTextDecoration(TextDecoration.UNDERLINE);
            widget.getElement().getStyle().setCursor(Cursor.POINTER);
            widget.getElement().getStyle().setColor("#0064A0");
            widget.setTitle(LibraryContext.getCurrent().getMessages().pagingBar_GoToPageNo(page));
            bind(widget, BrowserEvents.CLICK, getGoPageHandler(page));
        } else {
            widget.getElement().getStyle().setFontWeight(FontWeight.BOLD);
        }
        return widget;
    }

    /**
     * Round trip with parseGoPage: page 7 becomes the name Go7, which parses back to 7.
     */
    private String getGoPageHandler(int page) {
        return HANDLER_GO_PREFIX + page;
    }

    private int parseGoPage(String goPageHandler, int defaultPage) {
        if (goPageHandler.startsWith(HANDLER_GO_PREFIX)) {
            // Util.parseInt returns defaultPage when the text after the prefix is not a number.
            return Util.parseInt(goPageHandler.substring(HANDLER_GO_PREFIX.length()), defaultPage);
        }
        return defaultPage;
    }
}
