/*
 * Renders a shared folder's path as a link in a grid cell. A click opens
 * SharedFolderBrowseSelecter for that folder, with the SharedFolder destination type and no
 * sub-destination. The cell registers itself as the dialog's fulfill handler and remembers the
 * clicked folder in currentDest. When the dialog finishes, it opens SharedFolderDetailWizard for
 * that folder with the chosen DestinationBrowser.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.sharefolder;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.event.SimpleWidgetFulfillEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.WidgetFulfillEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.ShareFolderDestinationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PlanDestinationType;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Widget;

public class SharedFolderNameCell extends WidgetEventCell<ShareFolderDestinationInfo> implements SimpleWidgetFulfillEvent.SimpleWidgetFulfillEventHandler
{
    /**
     * Set on every click and read when the dialog reports back; a later click replaces it, so the
     * wizard always opens for the most recently clicked folder.
     */
    private ShareFolderDestinationInfo currentDest;
    
    public SharedFolderNameCell()
    {
        // Declares click as the browser event this cell consumes.
        super("click");
    }

    @Override
    protected void handleBrowserEvent(Cell.Context context, ShareFolderDestinationInfo value, NativeEvent event,
            ValueUpdater<ShareFolderDestinationInfo> valueUpdater)
    {
        String eventType = event.getType();
        if (eventType.equalsIgnoreCase("click"))
        {
            currentDest = value;
            // A null sub-destination goes into every DestinationBrowser the dialog builds for this
            // folder.
            SharedFolderBrowseSelecter selecter = new SharedFolderBrowseSelecter(value.isNFS(), PlanDestinationType.SharedFolder, value.getDestinationId(), null);
            selecter.show();
            // Registering the handler after show is enough, because the event fires only when the
            // user presses OK.
            selecter.addHandler(this, SimpleWidgetFulfillEvent.TYPE);
        }
    }

    @Override
    protected Object render(Cell.Context context, ShareFolderDestinationInfo sharedFolder)
    {
        // A folder with no path renders as a link with empty text.
        String linkText = emptyIfNull(sharedFolder.getPath());
        Widget link = Gxt3Factory.createLink(linkText);
        link.ensureDebugId("37d0cde9-ba28-4c4c-816e-8b353d54feab");
        link.getElement().getStyle().setMarginLeft(10, Style.Unit.PX);
        link.getElement().getStyle().setPaddingBottom(3, Style.Unit.PX);
        link.getElement().getStyle().setPaddingTop(3, Style.Unit.PX);
        bind(link, "click");
        return link;
    }

    private String emptyIfNull(Object str)
    {

        return str == null ? "" : str.toString();
    }

    @Override
    public void onWidgetFullfill(SimpleWidgetFulfillEvent event)
    {
        // Only Finish actions open the wizard; any other action is ignored.
        if(event.getFullfillAction() == WidgetFulfillEvent.WidgetFulfillAction.Finish)
        {
            // The cast relies on the selecter putting the chosen combo entry's DestinationBrowser
            // into the event's data.
            DestinationBrowser browserInfo = (DestinationBrowser) event.getData();
            ViewStackChangeEvent.fire("NodeComponentContainer", new SharedFolderDetailWizard(currentDest, browserInfo));
        }
    }
}
