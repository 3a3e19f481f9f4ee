/*
 * Edits the export interval of a copy-recovery-points task through a single integer field.
 * applyValue loads the interval from the model's scheduled export config into the field, and
 * buildValue writes it back. validate runs a separate range check and marks the field invalid on
 * failure. The field's own validators give feedback while typing, alongside that check.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.copyrecoverypoints;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanCopyRecoveryPointsTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

public class CopyRecoveryPointsSchedulePanel extends MyVerticalLayoutContainer 
           implements HasValidateValue<PlanCopyRecoveryPointsTaskModel> {

	 /**
	  * Lower bound handed to the field's minimum validator.
	  */
	 private static final int MINBACKUPNUM = 1;
	 
	 /**
	  * Integer editor, so the field yields Integer values and not doubles.
	  */
	 private NumberField<Integer> exportInterval = new NumberField<Integer>(new NumberPropertyEditor.IntegerPropertyEditor());
	  
	 public CopyRecoveryPointsSchedulePanel() {
		 exportInterval.ensureDebugId("493a51d4-2915-4832-aee6-43c55e6699bb");
		 exportInterval.setAllowBlank(false);
		 exportInterval.setAllowDecimals(false);
		 exportInterval.setAllowNegative(false);	
		 // These validators bound typed input to 1 through 1440. validate() makes its own check
		 // against UIContext.maxRPLimit independently of them.
		 exportInterval.addValidator(new MinNumberValidator(MINBACKUPNUM));
		 exportInterval.addValidator(new MaxNumberValidator(1440));
		 exportInterval.setWidth(100);

		 exportInterval.setToolTip(UIContext.Constants.scheduledExportToolTipBackupNumber());
		 add(PlanGuiUtil.createFormLayout3(UIContext.Constants.ExportAfter(), exportInterval), PlanGuiUtil.createLineLayoutData3());
	 }

	@Override
	public void buildValue(PlanCopyRecoveryPointsTaskModel value) {
		// An empty field is stored as 0 instead of failing on unboxing. For example, a cleared
		// field writes interval 0, which validate() would reject as too low.
		int interval = exportInterval.getValue() == null ? 0 : exportInterval.getValue().intValue();
		value.getScheduledExportConfig().setExportInterval(interval);		
	}

	@Override
	public void applyValue(PlanCopyRecoveryPointsTaskModel value) {
		// A null model leaves the field's current value untouched.
		if(value != null){
			exportInterval.setValue(value.getScheduledExportConfig().getExportInterval());
			// Drops error marks from an earlier validation, so a freshly loaded value shows no
			// stale error.
			exportInterval.clearInvalid();
		}
	}

	@Override
	public boolean validate() {
		boolean isValid = true;
		String msgStr = null;
		Number exportAfterNum = exportInterval.getValue();
		// Empty or below 1 fails with the too-low message. For example, 0 fails here.
		if (null == exportAfterNum || exportAfterNum.intValue() < 1) {
			msgStr = UIContext.Constants.exportIntervalTooLow();
			isValid = false;
		} else if (exportAfterNum.intValue() > UIContext.maxRPLimit) {
		    msgStr = UIContext.Messages.settingsExportIntervalExceedMax(UIContext.maxRPLimit);
			isValid = false;
		}
		if (!isValid){
			exportInterval.markInvalid(msgStr);
		}
		return isValid; 
	}
}
