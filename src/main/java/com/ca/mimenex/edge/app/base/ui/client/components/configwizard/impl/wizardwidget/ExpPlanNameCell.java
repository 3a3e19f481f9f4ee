/*
 * Grid cell that renders a plan's name as a link; on a click, it passes the plan and its row index
 * to the ModifyPlanInterface given at construction.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigPlanModel;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.user.client.ui.Widget;

public class ExpPlanNameCell extends WidgetEventCell<ExpConfigPlanModel> {
	protected ModifyPlanInterface modifyPlan;

	public interface ModifyPlanInterface {
		public void modifyPlan(ExpConfigPlanModel plan, int index);
	}
	
	public ExpPlanNameCell(ModifyPlanInterface modifyPlan) {
		// Registers interest in click events so that handleBrowserEvent receives them.
		super("click");
		this.modifyPlan = modifyPlan;

	}

	@Override
	protected Object render(Cell.Context context, ExpConfigPlanModel value) {
		Widget link = Gxt3Factory.createLink(value.getPlanName());
		link.ensureDebugId("1a9bf070-f0e4-4df6-8fa7-e88c57be9966");
		// Binds the link to click so that the cell's event handling sees clicks on it.
		bind(link, "click");
		return link;
	}

	@Override
	protected void handleBrowserEvent(Cell.Context context, ExpConfigPlanModel value,	NativeEvent event, ValueUpdater<ExpConfigPlanModel> valueUpdater) {
		// Other event types are ignored; the context index is the row position.
		if ("click".equals(event.getType())) {
			modifyPlan.modifyPlan(value, context.getIndex());
		}
	}

}
