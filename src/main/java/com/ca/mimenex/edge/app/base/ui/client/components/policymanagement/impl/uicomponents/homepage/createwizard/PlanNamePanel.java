/*
 * Wizard panel that holds the plan name and a pause checkbox, and copies them to and from a
 * UnifiedPolicyModel. applyValue fills the widgets and keeps the plan uuid, which buildValue
 * writes back unchanged so the uuid survives an edit. The checkbox works against the model's flag:
 * checked means paused, so enabled is stored as its negation. The panel also handles archive
 * schedule tab render events by passing the name now typed to the plan manager's media pool render
 * event.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.ArchiveScheduleRenderEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.ArchiveScheduleTabRenderHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.SpecialComponent;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;

import java.util.ArrayList;
import java.util.List;

public class PlanNamePanel extends SpecialComponent implements HasValidateValue<UnifiedPolicyModel>, ArchiveScheduleTabRenderHandler
{
	private TextField	nameTF;

	private CheckBox	enableCheckBox;

	/**
	 * Stays null until applyValue runs; buildValue copies whatever is here into the model, so a
	 * panel never filled writes a null uuid.
	 */
	private String		uuid;

	@Override
	protected void initContent(SimpleContainer parent)
	{
		// Registers this panel as the archive schedule tab render handler, so onRender can later
		// forward the plan name.
		PlanManager.getInstance().registerArchiveScheduleTabRenderEventHandler(this);
		HBoxLayoutContainer container = new HBoxLayoutContainer();
		container.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
		container.setEnableOverflow(false);
		parent.setWidget(container);

		nameTF = new TextField();
		nameTF.ensureDebugId("2024bcaa-eca9-48cb-8637-7ffe83314bd4");
		// setAllowBlank rejects an empty string, but a name made only of spaces passes it, which
		// is why the trimming validator below is needed.
		nameTF.setAllowBlank(false);
		nameTF.setWidth(300);
		nameTF.addValidator(new Validator<String>()
		{

			@Override
			public List<EditorError> validate(Editor<String> editor, String value)
			{
				// Example: "   " trims to empty and gives one planNameError, while "a " passes;
				// returning null means no error.
				if (value.trim().isEmpty())
				{
					List<EditorError> errors = new ArrayList<EditorError>();
					errors.add(new DefaultEditorError(editor, ComponentPolicyManagement.UISTRINGS.planNameError(), ""));
					return errors;
				}

				return null;
			}
		});
		// Caps the name at 64 characters, counted before any trimming.
		nameTF.addValidator(new MaxLengthValidator(64));

		enableCheckBox = new CheckBox()
		{

		};
		enableCheckBox.setBoxLabel(ComponentPolicyManagement.UISTRINGS.pauseThisPlan());
		enableCheckBox.setToolTip(ComponentPolicyManagement.UISTRINGS.confirmPausePlanStat());

		container.add(nameTF);
		container.add(enableCheckBox, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 10)));

	}

	@Override
	public void buildValue(UnifiedPolicyModel value)
	{
		value.setPolicyName(nameTF.getValue());
		value.setPlanUuid(uuid);
		// Inverted mapping: a checked (paused) box stores enabled=false, and an unchecked box
		// stores true.
		value.setEnabled(!enableCheckBox.getValue());
	}

	@Override
	public void applyValue(UnifiedPolicyModel value)
	{
		nameTF.setValue(value.getPolicyName());
		uuid = value.getPlanUuid();
		enableCheckBox.setValue(!value.isEnabled());
	}

	@Override
	public boolean validate()
	{

		// Only the name field is checked; the pause checkbox carries no validation.
		return nameTF.validate();
	}

	@Override
	public void onRender(ArchiveScheduleRenderEvent event)
	{
		// getCurrentValue takes the text now in the box, which can differ from the last value set
		// through setValue.
		String planName = nameTF.getCurrentValue();
		PlanManager.getInstance().fireMediaPoolRenderEvent(planName);
	}
}
