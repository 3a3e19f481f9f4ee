/*
 * Base panel for the add-node forms of the wizard: a fixed-size, blue-background container that
 * keeps the wizard frame and a shared protected-nodes panel for subclasses. It passes mask and
 * unmask to the frame, and offers static helpers that build labelled form rows with a 240px label.
 * buildValue, applyValue, validate and doClean are empty hooks for subclasses. validate here never
 * calls its callback, so the callback completes only if a subclass overrides it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

public class ExpPanelAddNodeBase extends VerticalLayoutContainer implements HasAsyncValidateValue<ExpConfigWizardModel>
{
	protected IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame;
	protected final ExpPanelNodesProtected nodesProtectedPanel;
	public static int FieldWidth = 270;

	public ExpPanelAddNodeBase(IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame, ExpPanelNodesProtected nodesProtectedPanel)
	{
		this.wizardFrame = wizardFrame;
		this.nodesProtectedPanel = nodesProtectedPanel;
		addStyleName("blueBackground");
		// Size is taken from constants on ExpConfigAddNodePage and ExpPanelNodesProtected, so
		// changing either one resizes this panel.
		setPixelSize(ExpConfigAddNodePage.LeftPanelWidth, ExpPanelNodesProtected.PanelHeight);
	}

	protected void unmaskPanel()
	{
		wizardFrame.unmask();
	}
	
	protected void maskPanel(String message)
	{
		wizardFrame.mask(message);
	}

	/**
	 * The String overload passes the 240px label width to createFormLayout; the Label overload
	 * sets that width on the label itself before calling createFormLayout3.
	 */
	public static Component addWidget(String text, Widget comp)
	{
		return Gxt3Factory.createFormLayout(text, comp, "240px");
	}
	public static Component addWidget(Label textLabel, Widget comp)
	{
		textLabel.setWidth("240px");
		return Gxt3Factory.createFormLayout3(textLabel, comp);
	}
	@Override
	public void buildValue(ExpConfigWizardModel value) 
	{
	}

	@Override
	public void applyValue(ExpConfigWizardModel value) 
	{
	}

	@Override
	public void validate(AsyncCallback<Void> callback) 
	{
	}

	protected void doClean(){};
}
