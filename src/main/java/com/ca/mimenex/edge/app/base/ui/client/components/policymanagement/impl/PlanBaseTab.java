/*
 * Abstract base for a vertical plan tab: subclasses supply a name, receive the selected plans on
 * selection, and react when hidden.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

public abstract class PlanBaseTab extends VerticalLayoutContainer {

    public abstract String getName();
    public abstract void onSelect(PolicyInfo[] selectedPlans);
    public abstract void onTabHide();
}
