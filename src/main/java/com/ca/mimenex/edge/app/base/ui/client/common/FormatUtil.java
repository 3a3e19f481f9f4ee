package com.ca.mimenex.edge.app.base.ui.client.common;

import com.google.gwt.i18n.client.DateTimeFormat;

/**
 * Date and time formats of the console; they are the agent library's formats.
 */
public class FormatUtil
{
    public static DateTimeFormat getShortTimeFormat()
    {
        // Delegates, so both libraries show times in the same format.
        return com.ca.arcflash.ui.client.common.FormatUtil.getShortTimeFormat();
    }
}
