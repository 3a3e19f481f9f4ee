/*
 * Base for the schedule form panels, with a fixed 490-pixel width and two helpers that add a
 * labeled row. Subclasses supply save, validate, getCurrentModel and updateData, which the
 * schedule windows forward to the active panel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;

public abstract class ScheduleAddItemBasePanel extends MyVerticalLayoutContainer {
	public ScheduleAddItemBasePanel(){
		setWidth(490);		
	}
	
	/**
	 * Adds one row: a 140-pixel label on the left and the widget with flex 1, so the widget takes
	 * all the width left in the row. The row uses the shared line layout data.
	 */
	protected void addContent(String title, Widget widget){
		HBoxLayoutContainer p = new HBoxLayoutContainer();
		p.ensureDebugId("133be4d9-0fb4-467c-a6d2-f022eb5a3c07");
		
		Label lf = Gxt3Factory.createText(title);
		lf.setWidth("140px");
		p.add(lf);
		
		BoxLayoutContainer.BoxLayoutData ld = new BoxLayoutContainer.BoxLayoutData();
		ld.setFlex(1);		
		p.add(widget, ld);
		
		add(p, PlanGuiUtil.createLineLayoutData3());
	}

	/**
	 * Builds the same row as the two-argument form, but the caller supplies the row's width and
	 * margins in the vertical layout.
	 */
	protected void addContent(String title, Widget widget, double width, Margins margins){
		HBoxLayoutContainer p = new HBoxLayoutContainer();
		p.ensureDebugId("86af1ada-261e-4e77-aeb5-b862985c38fa");
		
		Label lf = Gxt3Factory.createText(title);
		lf.setWidth("140px");
		p.add(lf);
		
		BoxLayoutContainer.BoxLayoutData ld = new BoxLayoutContainer.BoxLayoutData();
		ld.setFlex(1);		
		p.add(widget, ld);
		
		add(p, MyVerticalLayoutContainer.getLayoutData(width, margins));
	}
	
	/**
	 * Returns the model built from this panel's inputs; the windows hand it straight back to their
	 * callers.
	 */
	public abstract ScheduleItemModel save();
	public abstract boolean validate();
	public abstract ScheduleItemModel getCurrentModel();
	public abstract void updateData();
}
