/*
 * Holds fixed CSS width strings, all in pixels, for the labels, text fields, radio buttons and
 * email fields of the wizard's task panel layouts.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common;

public class UILayoutConstans
{
    public static final String UI_LEFT_LABLE_WIDTH="150px";
    public static final String UI_TEXT_WIDTH="200px";
    public static final String UI_TEXT_WITH_NOTE_WIDTH="100px";
    public static final String UI_RIGHT_TEXT_WIDTH_HALF="145px";
    public static final String UI_RADIO_WIDTH_FOR_VSBTASK="100px";
    public static final String UI_RIGHT_TEXT_EMAIL = "300px";
}
