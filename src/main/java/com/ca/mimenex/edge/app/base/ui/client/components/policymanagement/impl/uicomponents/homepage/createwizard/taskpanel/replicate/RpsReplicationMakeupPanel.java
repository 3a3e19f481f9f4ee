/*
 * Edits the makeup retry start value and the retry count of a PlanReplicationTaskModel, each typed
 * into an integer field followed by a unit label. applyValue loads both values into the fields and
 * buildValue copies them back unchanged. validate is where presence and range are enforced. The
 * range checks come from validators attached in the constructor: 1 to 60 for the start field and 1
 * to 99 for the retry count.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanReplicationTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

public class RpsReplicationMakeupPanel extends MyVerticalLayoutContainer implements HasValidateValue<PlanReplicationTaskModel>{
    
	private IntegerField makeupRetryStartNF;
	private IntegerField makeupRetryTimesNF;
	public RpsReplicationMakeupPanel(){
		// Alias of this panel. Rows are stacked in order: a description line, then the start row,
		// then the retry row.
		MyVerticalLayoutContainer settingcontainer = this;
		settingcontainer.add(Gxt3Factory.createText(UIContext.Constants.rpsRepMakeupSettingWhen()), PlanGuiUtil.createLineLayoutData3());
		HBoxLayoutContainer container = new HBoxLayoutContainer();
		container.ensureDebugId("fc57d4ee-e943-488c-aeac-81d8c60934aa");
		makeupRetryStartNF = new IntegerField();
		makeupRetryStartNF.ensureDebugId("302de37a-d8f6-4558-bbc9-c80243c24f2c");
		// Blank is allowed at field level, so the field's own validators ignore emptiness;
		// validate() below is what rejects an empty value.
		makeupRetryStartNF.setAllowBlank(true);
		// Together with the max validator, this bounds the start value to 1..60; for example, 0 or
		// 61 fails field validation.
		makeupRetryStartNF.addValidator(new MinNumberValidator(1));
		makeupRetryStartNF.addValidator(new MaxNumberValidator(60));
		makeupRetryStartNF.setAllowDecimals(false);
		makeupRetryStartNF.setAllowNegative(false);
		// Margins are top, right, bottom, left, so this puts 20px between the number and the label
		// after it.
		container.add(makeupRetryStartNF, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 20, 0, 0)));
		Label lf = Gxt3Factory.createText(UIContext.Constants.rpsRepMakeupSettingLater());
		lf.setWordWrap(false);
		lf.ensureDebugId("df75f456-d713-42e0-8542-3df2433ddb37");
		container.add(lf);
		settingcontainer.add(PlanGuiUtil.createFormLayout3(UIContext.Constants.rpsRepMakeupSettingStart(), container), PlanGuiUtil.createLineLayoutData3());
		
		HBoxLayoutContainer container2 = new HBoxLayoutContainer();
		container2.ensureDebugId("b3f6f842-ef3a-49f8-8278-939b69e8b3c1");
		makeupRetryTimesNF = new IntegerField();
		makeupRetryTimesNF.ensureDebugId("faa20f47-69e2-468f-b163-5d2788570af4");
		makeupRetryTimesNF.setAllowBlank(true);
		makeupRetryTimesNF.addValidator(new MinNumberValidator(1));
		// Bounds the retry count to 1..99; for example, 100 fails field validation.
		makeupRetryTimesNF.addValidator(new MaxNumberValidator(99));
		makeupRetryTimesNF.setAllowDecimals(false);
		makeupRetryTimesNF.setAllowNegative(false);
		container2.add(makeupRetryTimesNF, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 20, 0, 0)));
		lf = Gxt3Factory.createText(UIContext.Constants.rpsRepMakeupSettingTimes());
		lf.ensureDebugId("73b20565-4768-4430-9626-30af6e740799");
		lf.setWordWrap(false);
		container2.add(lf);
		settingcontainer.add(PlanGuiUtil.createFormLayout3(UIContext.Constants.rpsRepMakeupSettingRetry(), container2), PlanGuiUtil.createLineLayoutData3());
	}
	
	
	@Override
	public void buildValue(PlanReplicationTaskModel value) {
		// Copies the raw Integer, which is null for an empty field; run validate() first where a
		// number is required.
		value.setMakeupRetryStart(makeupRetryStartNF.getValue());
		value.setMakeupRetryTimes(makeupRetryTimesNF.getValue());
	}

	@Override
	public void applyValue(PlanReplicationTaskModel value) {
		makeupRetryStartNF.setValue(value.getMakeupRetryStart());
		makeupRetryTimesNF.setValue(value.getMakeupRetryTimes());
	}

	@Override
	public boolean validate() {
		// Checks stop at the first problem, so at most one field is marked per call, and the start
		// field is checked before the retry count. An empty field is marked with its own empty
		// text as the message.
		if(makeupRetryStartNF.getValue() == null){
            makeupRetryStartNF.markInvalid(makeupRetryStartNF.getEmptyText());
            return false;
		}
        
        if(makeupRetryTimesNF.getValue() == null){
            makeupRetryTimesNF.markInvalid(makeupRetryTimesNF.getEmptyText());
            return false;
        }
		
		// Once both values are present, the range validators decide. The && short-circuits, so a
		// failing start field leaves the retry field unvalidated. Example: start 45 and retries
		// 100 returns false because 100 exceeds 99.
		return makeupRetryStartNF.validate()&&makeupRetryTimesNF.validate();
	}

}
