package com.ca.mimenex.edge.app.base.ui.client.main;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.notifications.NotificationService;
import com.ca.mimenex.edge.app.base.ui.client.components.notifications.NotificationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.event.NotificationRefreshEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.NotificationRefreshEventHandler;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The header's messages button: it loads the server's notifications, shows their count and lists
 * each one in its menu. It reloads them when a NotificationRefreshEvent is fired on the event bus.
 */
public class MessagesWidget implements NotificationRefreshEventHandler
{
    /**
     * One service proxy is shared by every instance.
     */
    private static NotificationServiceAsync service = GWT.create(NotificationService.class);

    private final TextButton button = new TextButton();
    private final Menu menu = new Menu();

    public MessagesWidget()
    {
        button.addStyleName("ca-tertiary");
        button.addStyleName("messagesItem");
        button.setIcon(LibraryContext.getCurrent().getImages().information());
        button.setMenu(menu);
        // Hidden until a load reports at least one notification.
        button.setVisible(false);
        LibraryContext.getCurrent().getEventBus().addHandler(NotificationRefreshEvent.TYPE, this);
        load();
    }

    /**
     * The widget to place in the header.
     */
    public Widget getNotifications()
    {
        return button;
    }

    @Override
    public void refreshNotifications(NotificationRefreshEvent event)
    {
        load();
    }

    private void load()
    {
        // show runs only on success, so a failed load leaves the previous menu and count as they
        // were.
        service.getNotifications(new BaseAsyncCallback<HashMap<String, String>>()
        {
            @Override
            public void onSuccess(HashMap<String, String> result)
            {
                show(result);
            }
        });
    }

    /**
     * Each entry becomes one menu item: its value (the message) as the text, its key as the tool tip.
     */
    private void show(Map<String, String> notifications)
    {
        // The menu is cleared first, so a reload replaces the items instead of adding to them.
        menu.clear();
        int count = notifications == null ? 0 : notifications.size();
        if (count > 0)
        {
            // Items follow the map's iteration order, which for a HashMap is not the order the
            // server produced.
            for (Map.Entry<String, String> entry : notifications.entrySet())
            {
                // A null message falls back to its key as the item text.
                MenuItem item = new MenuItem(entry.getValue() == null ? entry.getKey() : entry.getValue());
                item.setToolTip(entry.getKey());
                menu.add(item);
            }
        }
        button.setText(String.valueOf(count));
        // For example, three notifications show "3". Zero hides the button again.
        button.setVisible(count > 0);
    }
}
