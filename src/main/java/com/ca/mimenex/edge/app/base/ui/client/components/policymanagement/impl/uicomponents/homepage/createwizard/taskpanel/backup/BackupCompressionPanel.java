/*
 * Lets the user pick one of three compression labels and converts between that choice and the
 * numeric compression level in a BackupConfiguration. applyValue turns a stored level into a label
 * and tooltip, buildValue turns the selected label back into a level, and validate accepts every
 * state.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.widget.core.client.form.StringComboBox;

import java.util.ArrayList;
import java.util.List;

public class BackupCompressionPanel extends MyVerticalLayoutContainer implements HasValidateValue<BackupConfiguration>
{
	private StringComboBox compressionOption;
	
	/**
	 * Starts on the standard label and its tooltip, the same default that applyValue uses for a
	 * negative stored level.
	 */
	public BackupCompressionPanel(PlanBackupTaskContext context)
	{
		MyVerticalLayoutContainer comprSettingsContainer = this;
		this.compressionOption = new StringComboBox();
		this.compressionOption.ensureDebugId("75D99A0E-1366-41af-9003-F7C719B86037");
		// Typing is disabled, so the user can only choose from the listed labels.
		this.compressionOption.setEditable(false);
		// Clicking the trigger shows the whole list, not only entries matching the current text.
		this.compressionOption.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		this.compressionOption.add(getCompressionOptionStore());
		this.compressionOption.setValue(UIContext.Constants.settingsCompreesionStandard());
		this.compressionOption.setToolTip(UIContext.Constants.settingsLabelCompressionStandardTooltip());
		this.compressionOption.setWidth(250);

		comprSettingsContainer.add(PlanGuiUtil.createFormLayout3(UIContext.Constants.settingsLabelCompression(),
				this.compressionOption),
				PlanGuiUtil.createLineLayoutData3());
	}

	/**
	 * The order here is the order in the drop-down: none, standard, maximum.
	 */
	protected List<String> getCompressionOptionStore(){
		List<String> compressionList = new ArrayList<String>();
		compressionList.add(UIContext.Constants.settingsCompressionNone());
		compressionList.add(UIContext.Constants.settingsCompreesionStandard());
		compressionList.add(UIContext.Constants.settingsCompressionMax());
		return compressionList;
	}

	/**
	 * Maps the selected label to a level: none gives 0, standard gives 1 and maximum gives 9. When
	 * no label matches, it returns -1 to mean that nothing usable was chosen.
	 */
	private int getCompressionLevel()
	{
		int compressionLevel = -1;
		if(compressionOption.getValue() == UIContext.Constants.settingsCompressionNone())
		{
			compressionLevel = 0;
		}else if(compressionOption.getValue() == UIContext.Constants.settingsCompreesionStandard())
		{
			compressionLevel = 1;
		}else if(compressionOption.getValue() == UIContext.Constants.settingsCompressionMax())
		{
			compressionLevel = 9;
		}
		return compressionLevel;
	}

	@Override
	public void buildValue(BackupConfiguration value)
	{
		// A result of -1 leaves the level already in value untouched.
		int compressionLevel = this.getCompressionLevel();
		if (compressionLevel != -1)
			value.setCompressionLevel(compressionLevel);
	}

	@Override
	public void applyValue(BackupConfiguration value)
	{
		// A negative stored level falls back to standard. Among non-negative levels only 1 and 9
		// have their own labels, so any other level, such as 0 or 5, is shown as none.
		if (value.getCompressionLevel() >= 0)
		{
			if (value.getCompressionLevel() == 1)
			{
				this.compressionOption.setValue(UIContext.Constants.settingsCompreesionStandard());
				this.compressionOption.setToolTip(UIContext.Constants.settingsLabelCompressionStandardTooltip());
			}
			else if (value.getCompressionLevel() == 9)
			{
				this.compressionOption.setValue(UIContext.Constants.settingsCompressionMax());
				this.compressionOption.setToolTip(UIContext.Constants.settingsLabelCompressionMaxTooltip());
			}
			else
			{
				this.compressionOption.setValue(UIContext.Constants.settingsCompressionNone());
				this.compressionOption.setToolTip(UIContext.Constants.settingsLabelCompressionNoneTooltip());
			}
		}
		else
		{
			this.compressionOption.setValue(UIContext.Constants.settingsCompreesionStandard());
			this.compressionOption.setToolTip(UIContext.Constants.settingsLabelCompressionStandardTooltip());
		}
	}

	@Override
	public boolean validate()
	{
		// Any of the labels is an acceptable choice, so this check always passes.
		return true;
	}
}
