package com.ca.mimenex.edge.app.base.ui.client.common;

import com.google.gwt.user.client.Window;

/**
 * Opens the online help pages of the console.
 */
public class OnLineHelpTopics
{
    /**
     * Opens the given help address in a new browser window; an empty address opens nothing.
     */
    public static void showHelpURL(String url)
    {
        // trim() makes an all-blank address such as "  " count as empty too.
        if (url == null || url.trim().isEmpty())
        {
            return;
        }
        Window.open(url, "_blank", "");
    }
}
