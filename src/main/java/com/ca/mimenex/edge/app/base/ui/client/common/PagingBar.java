package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.mimenex.edge.app.base.ui.client.i18n.UIMessages;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.layout.CenterLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

/**
 * PagingBar is used to show Paging commands to users.
 *
 *
 *
 * @param <T> The type of the parameter passed to load the next page.
 */
public class PagingBar<T> extends LayoutContainer {

	/**
	 * IPageLoader is actually the inversion of control to PagingBar.
	 * Instead of PagingBar directly handles the loading command, an object
	 * which implements this interface must be provided. PagingBar then calls
	 * the object's load() to load the pages.
	 *
	 * It separates the next page loading implementation and the PagingBar
	 * which only cares about paging information.
	 *
	 *
	 * @param <T>
	 */
	public interface IPageLoader<T> {

		/**
		 * Called by PagingBar to load the next page.
		 *
		 * @param pageIndex 0 based index, it means the page needs to be loaded.
		 * @param param IPageLoader might require some extra parameters to load
		 *               selected page.
		 *
		 */
		void load(int pageIndex, T param);
	}

	/**
	 * The possible paging control on the bar.
	 *
	 */
	enum PagingControlType {
		FirstPage,
		PreviousPage,
		NextPage,
		LastPage,
		PageNo
	}

	private final static UIMessages uiMessages = GWT.create(UIMessages.class);

	private PagingBar<T> outerThis = this;

	/**
	 * The total count of records in the data set we work on.
	 */
	private int totalRecCount = 0;

	/**
	 * The current shown page index.
	 */
	private int currentPageIndex = 0;

	/**
	 * Records per page.
	 */
	private int recPerPage = 0;

	/**
	 * Who to load next page?
	 */
	private IPageLoader<T> pageLoader = null;

	/**
	 * This parameter object will be passed to the IPageLoader to load the next
	 * page. If this parameter is not required, simply set it to null.
	 */
	private T pageLoaderParam = null;

	/**
	 * Total pages of the data set, calculated based on current total record
	 * count and recPerPage.
	 */
	private int pageCount = 0;

	/**
	 * Constructor.
	 *
	 * @param recPerPage Records per page.
	 *
	 * @param totalRecCount Records count of the whole data set.
	 *
	 * @param currentPageIndex The current uses is viewing? NOTE: It's a 0 based
	 *                         index.
	 */
	public PagingBar(int recPerPage, int totalRecCount, int currentPageIndex) {
		this.totalRecCount = totalRecCount;
		this.currentPageIndex = currentPageIndex;
		this.recPerPage = recPerPage;

		// Ceiling division: for example 25 records at 10 per page gives 2 plus 1, so 3 pages.
		// recPerPage must not be 0, since that throws ArithmeticException here.
		pageCount = this.totalRecCount / this.recPerPage;
		if (this.totalRecCount % this.recPerPage != 0) {
			++pageCount;
		}
	}

	/**
	 * Set the IPageLoader which will be called when user presses one paging
	 * control.
	 *
	 * @param pageLoader
	 */
	public void setPageLoader(IPageLoader<T> pageLoader,
							  T pageLoaderParam) {
		this.pageLoader = pageLoader;
		this.pageLoaderParam = pageLoaderParam;
	}

	/* (non-Javadoc)
	 * @see com.extjs.gxt.ui.client.widget.Component#onRender(com.google.gwt.user.client.Element, int)
	 */
	@Override
	protected void onRender(Element parent, int index)
	{
		super.onRender(parent, index);

		HorizontalPanel panel=new HorizontalPanel();
		panel.setVerticalAlign(Style.VerticalAlignment.MIDDLE);

		TableData tdSpace = new TableData();
		tdSpace.setWidth("2px");

		boolean isEnabled = true;
		// The first page button.
		isEnabled = currentPageIndex > 0;
		panel.add(createPagingControl(PagingControlType.FirstPage, 0, isEnabled));
		panel.add(new Text(), tdSpace);

		// The previous page button.
		panel.add(createPagingControl(PagingControlType.PreviousPage, 0, isEnabled));
		panel.add(new Text(), tdSpace);

		// Page No buttons.
		int pageNosToShow = pageCount >= 5 ? 5 : pageCount;
		int currentPageNo = currentPageIndex + 1; // The current page No instead of page index.
		int startPageNo = max(1, currentPageNo - 2);
		if (currentPageNo + 2 > pageCount) {
			// With fewer than five pages, pageNosToShow equals pageCount and startPageNo becomes
			// 1. With zero records this gives 1 and no page numbers.
			startPageNo = pageCount - pageNosToShow + 1;
		}

		// The leading ellipsis appears only when page 1 is outside the window.
		if (startPageNo > 1) {
			panel.add(createEllipsis());
			panel.add(new Text(), tdSpace);
		}

		isEnabled = true;
		for (int i = 0; i < pageNosToShow; ++i) {
			panel.add(createPagingControl(PagingControlType.PageNo, startPageNo + i, isEnabled));
			panel.add(new Text(), tdSpace);
		}

		// The trailing ellipsis appears only when pages exist past the last shown number.
		if (startPageNo + pageNosToShow <= pageCount) {
			panel.add(createEllipsis());
			panel.add(new Text(), tdSpace);
		}

		// The next page button
		isEnabled = currentPageIndex < pageCount - 1;
		panel.add(createPagingControl(PagingControlType.NextPage, 0, isEnabled));
		panel.add(new Text(), tdSpace);

		// The last page button.
		panel.add(createPagingControl(PagingControlType.LastPage, 0, isEnabled));

		add(panel);
	}

	/**
	 * pageNo is used only for PageNo controls; the arrow controls get 0 and work out their target
	 * when clicked. isEnabled only picks the arrow image; a disabled arrow still gets a click
	 * handler.
	 */
	private Widget createPagingControl(PagingControlType controlType, int pageNo, boolean isEnabled) {
		LayoutContainer panel = new LayoutContainer();

		if (controlType == PagingControlType.PageNo) {
			String controlText = pageNo + "";
			// The current page is shown as plain text with no click handler, so it cannot be
			// reloaded from the bar.
			if (pageNo == currentPageIndex + 1) {
				Text text = new Text(controlText);
				text.setStyleAttribute("margin-left", "2px");
				text.setStyleAttribute("margin-right", "2px");
				panel.add(text);
			}
			else {
				Anchor link = new Anchor();
				link.setText(controlText);
				link.getElement().getStyle().setCursor(com.google.gwt.dom.client.Style.Cursor.POINTER);
				link.getElement().getStyle().setTextDecoration(com.google.gwt.dom.client.Style.TextDecoration.UNDERLINE);

				link.getElement().getStyle().setMarginLeft(2.0, com.google.gwt.dom.client.Style.Unit.PX);
				link.getElement().getStyle().setMarginRight(2.0, com.google.gwt.dom.client.Style.Unit.PX);

				link.setTitle(uiMessages.pagingBar_GoToPageNo(pageNo));
				link.addClickHandler(createPagingControlClickHandler(controlType, pageNo));
				panel.add(link);
			}
		}
		else {
			String imageUrl = null;
			String tooltip = null;

			switch (controlType) {
			case FirstPage:
				imageUrl = isEnabled ? "page-first.gif"
									 : "page-first-disabled.gif";
				tooltip = uiMessages.pagingBar_GoToTheFirstPage();
				break;
			case PreviousPage:
				imageUrl = isEnabled ? "page-prev.gif"
									 : "page-prev-disabled.gif";
				tooltip = uiMessages.pagingBar_GoToPreviousPage();
				break;
			case NextPage:
				imageUrl = isEnabled ? "page-next.gif"
									 : "page-next-disabled.gif";
				tooltip = uiMessages.pagingBar_GoToNextPage();
				break;
			case LastPage:
				imageUrl = isEnabled ? "page-last.gif"
									 : "page-last-disabled.gif";
				tooltip = uiMessages.pagingBar_GoToTheLastPage();
				break;
			default:
				assert false : "Should not run to here.";
				break;
			}

			// The image path is absolute from the site root, not relative to the module base.
			imageUrl = "/images/default/grid/" + imageUrl;

			Image image = new Image(imageUrl);
			image.getElement().getStyle().setCursor(com.google.gwt.dom.client.Style.Cursor.POINTER);
			image.setTitle(tooltip);
			image.addClickHandler(createPagingControlClickHandler(controlType, pageNo));
			panel.add(image);
		}

		return panel;
	}

	private Widget createEllipsis() {
		LayoutContainer panel = new LayoutContainer(); // To contain the text.
		panel.setSize(16, 16);
		panel.add(new Text("..."));
		panel.setLayout(new CenterLayout());

		return panel;
	}

	/**
	 * Creates a click handler for user pressing the paging bar style. This click
	 * handler is responsible for dealing with page loading.
	 *
	 * @param controlType
	 * @param pageNo Only required for PageNo type. The page No which is clicked.
	 * @return
	 */
	private ClickHandler createPagingControlClickHandler(
			final PagingControlType controlType, final int pageNo) {

		ClickHandler handler = new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Without a loader, clicks do nothing. The loader and its parameter are read when
				// clicked, so setPageLoader may be called after rendering.
				if (outerThis.pageLoader == null) {
					// No implementation of IPageLoader to handle the rest work?
					return;
				}

				int pageIndex = 0;  // The page index which will be passed
									// to IPageLoader to load the page.
				switch (controlType) {
				case FirstPage:
					pageIndex = 0; // The first page.
					break;

				case PreviousPage:
					pageIndex = max(0, outerThis.currentPageIndex - 1);
					break;

				case NextPage:
					// Clamped so Next on the last page reloads that page, not one past the end.
					pageIndex = min(outerThis.currentPageIndex + 1, outerThis.pageCount - 1);
					break;

				case LastPage:
					pageIndex = outerThis.pageCount - 1;
					break;

				case PageNo:
					// Page numbers are 1-based on screen; subtract one for the loader's 0-based
					// index.
					pageIndex = max(pageNo - 1, 0);
					break;
				}

				// The bar never updates its own currentPageIndex, so a fresh PagingBar is expected
				// after the page loads.
				outerThis.pageLoader.load(pageIndex, outerThis.pageLoaderParam);
			} // End of onClick(ClickEvent event)
		};

		return handler;
	}

	/**
	 * Returns the small number of the two parameters: a and b.
	 *
	 * @param a
	 * @param b
	 * @return
	 */
	private int min(int a, int b) {
		return a < b ? a : b;
	}

	/**
	 * Returns the bigger number of the two parameters: a and b.
	 *
	 * @param a
	 * @param b
	 * @return
	 */
	private int max(int a, int b) {
		return a > b ? a : b;
	}
}
