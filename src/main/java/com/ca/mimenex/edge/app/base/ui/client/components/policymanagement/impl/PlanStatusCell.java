/*
 * Draws the status column for a plan row and turns clicks on failed-deployment links into an error
 * message. While a plan is in progress it renders a progress bar. Otherwise it renders a status
 * icon with either a label or, for the two deploy-failed states, an underlined link. Widgets are
 * built only to produce their HTML, so no widget handler is attached; clicks come back through
 * onBrowserEvent instead.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common.PolicyUIUtilities;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanStatus;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.BrowserEvents;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.Style;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.ProgressBar;

public class PlanStatusCell extends AbstractCell<PolicyInfo> {

    public PlanStatusCell() {
        // Registering CLICK is what makes the cell receive clicks in onBrowserEvent.
        super(BrowserEvents.CLICK);
    }

    @Override
    public void render(Context context, PolicyInfo plan, SafeHtmlBuilder sb) {
        HorizontalPanel p = new HorizontalPanel();

        p.ensureDebugId("7b746eee-b89a-4397-a2d2-5328e12cce9f");
        if (plan.getPolicyStatus().isInProgress()) {

            ProgressBar bar = new ProgressBar();
            // The fraction of nodes finished, for example 3 succeeded plus 1 failed out of 8
            // protected gives 0.5.
            double value = ((double) (plan.getSuccessNodeCount() + plan.getFailedNodeCount())) / plan.getProtectedNodeCount();
            bar.ensureDebugId("69d439f3-b406-4db9-b27b-4259a0f67bae");
            bar.getCell().setWidth(400);
            bar.updateProgress(value, PlanUtils.getPlanStatusText(plan));
            // Only the markup is appended; the progress bar widget itself is thrown away.
            sb.appendHtmlConstant(bar.getElement().getString());
        } else {
            Widget w;
            // Only these two deploy-failed states render clickable text; the same two are checked
            // again in onBrowserEvent.
            if (plan.getPolicyStatus() == PlanStatus.DeployRpsPolicyFailed || plan.getPolicyStatus() == PlanStatus.DeployAsbuPolicyFailed) {
                w = createLink(PlanUtils.getPlanStatusText(plan));

            } else {
                w = new Label(PlanUtils.getPlanStatusText(plan));

            }
            w.ensureDebugId("cc24227d-2ad7-4cc8-b604-4f4950d6f90a");
            p.setSpacing(2);
            p.add(PlanUtils.generatePlanStatusWidget(plan));
            p.add(w);
            sb.appendHtmlConstant(p.getElement().getString());
        }
    }

    /**
     * The anchor has no href; the pointer cursor and underline are all that make it look
     * clickable.
     */
    private static Widget createLink(String str) {

        Anchor link = new Anchor();
        link.getElement().getStyle().setCursor(Style.Cursor.POINTER);
        link.getElement().getStyle().setTextDecoration(Style.TextDecoration.UNDERLINE);
        link.setText(str);
        return link;
    }

    @Override
    public void onBrowserEvent(Context context, Element parent, PolicyInfo value, NativeEvent event,
            ValueUpdater<PolicyInfo> valueUpdater) {
        super.onBrowserEvent(context, parent, value, event, valueUpdater);

        if (event.getType().equals(BrowserEvents.CLICK)) {
            Element clickedElem = event.getEventTarget().<Element> cast();
            Element renderedElem = parent.getFirstChildElement();
            // Reacts only to clicks inside the rendered content and only while the plan is in one
            // of the two deploy-failed states, so clicks on other statuses do nothing.
            if (renderedElem.isOrHasChild(clickedElem) && (value.getPolicyStatus() == PlanStatus.DeployRpsPolicyFailed || value.getPolicyStatus() == PlanStatus.DeployAsbuPolicyFailed)) {
                PolicyUIUtilities.showPlanDeployErrorMessage(value.getDeployErrorMessage() , "4a48876a-6d15-47a5-b5aa-6214ce716548");
            }
        }
    }
}
