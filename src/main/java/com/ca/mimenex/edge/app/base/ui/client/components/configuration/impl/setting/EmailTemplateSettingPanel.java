/*
 * Declares an empty public class with no fields or methods.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

public class EmailTemplateSettingPanel
{
}
