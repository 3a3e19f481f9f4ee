/*
 * Holds the policy-management client's shared localized strings, message formatters and toolbar
 * images, each made once by GWT.create deferred binding when the class first initializes and read
 * through these static fields.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.images.ToolbarImages;
import com.google.gwt.core.client.GWT;

public class ComponentPolicyManagement
{
    public final static UIConstants     UISTRINGS          = (UIConstants) GWT.create(UIConstants.class);
    public final static UIMessages      UIMESSAGES         = (UIMessages) GWT.create(UIMessages.class);
    public final static ToolbarImages   imageBundles       = (ToolbarImages) GWT.create(ToolbarImages.class);
}
