/*
 * Writes a message to the browser console through a JSNI call to console.log.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy;

public class EdgePrint {
    @SuppressWarnings("unused")
    public static native void print(String message)/*-{
     $wnd.console.log(message);
     }-*/;
}
