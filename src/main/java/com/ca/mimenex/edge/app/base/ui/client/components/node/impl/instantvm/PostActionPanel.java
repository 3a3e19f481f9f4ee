/*
 * Adds a "Post Action" section to the instant VM dialog with one checkbox, ticked by default, that
 * decides whether the VM is powered on. Its value is copied into the start operation when
 * fillInstantVMConfigure is called.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm;

import com.ca.mimenex.edge.app.base.ui.client.common.FlexTableBuilder;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.utils.IInstantVMSubPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.recoverypoint.InstantVMWindowComposite;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.StartInstantVMOperation;
import com.google.gwt.dom.client.Style;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public class PostActionPanel extends Composite
		implements
			IInstantVMSubPanel {

	private CheckBox bootVmCheck;

	public PostActionPanel() {
		// Two rows by two columns: a title row and a label/checkbox row, with the label column
		// fixed at 220px.
		FlexTableBuilder builder = new FlexTableBuilder(2, 2, "100%");
		builder.setColWidth(0, "220px");
		builder.getTable().setCellSpacing(
				InstantVMWindowComposite.InstantVmCellSpacing);

		LabelToolItem postAction = new LabelToolItem(ComponentNode
				.getUIConsts().postAction());
		postAction.addStyleName("subTitleInstantvm");
		// The section title spans both columns of the first row.
		builder.addWidget(postAction, 2);

		builder.addWidget(new LabelToolItem(ComponentNode.getUIConsts()
				.bootVM()));
		bootVmCheck = new CheckBox();
		bootVmCheck.ensureDebugId("d563f58c-3c8c-4439-9cab-8a8b72796772");
		// Power-on is selected by default.
		bootVmCheck.setValue(true);
		bootVmCheck.setBoxLabel(ComponentNode.getUIConsts()
				.instantVmPoweOn());
		bootVmCheck.getElement().getStyle().setPaddingTop(3, Style.Unit.PX);
		builder.addWidget(bootVmCheck);

		this.initWidget(builder.getTable());
	}

	@Override
	public void fillInstantVMConfigure(StartInstantVMOperation oper) {
		// The checkbox value is copied as-is into the VM info.
		oper.getVmInfo().setNeedpowerOn(bootVmCheck.getValue());
	}

	@Override
	public boolean validateUI() {
		// Nothing to validate; always passes.
		return true;
	}

	/**
	 * Does nothing here, so the checkbox stays usable either way.
	 */
	@Override
	public void setControlEnabled(boolean enabled) {
	}
}
