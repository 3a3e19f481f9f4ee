/*
 * Form panel for heartbeat settings, with one row for a timeout and one for a frequency, both
 * whole seconds from 1 to 3600, defaulting to 30 and 5. applyValue loads saved values into the two
 * fields and buildValue writes them back into a JobScriptCombo. The timeout goes into both the
 * failover script and the heartbeat script; the frequency goes only into the heartbeat script.
 * validate adds a rule across the fields: the timeout must be strictly greater than the frequency.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.arcflash.ha.model.JobScriptCombo;
import com.ca.arcflash.jobscript.base.JobType;
import com.ca.arcflash.jobscript.failover.FailoverJobScript;
import com.ca.arcflash.jobscript.heartbeat.HeartBeatJobScript;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.LongField;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

public class VMHeartBeatPanel extends MyVerticalLayoutContainer  implements HasValidateValue<JobScriptCombo>
{
    /**
     * Holds the timeout in seconds, limited to 1 to 3600 and required; buildValue copies it into
     * two scripts.
     */
    private NumberField<Integer> timeoutField;
    /**
     * Holds the heartbeat frequency in seconds, with the same 1 to 3600 range; it is a Long
     * because the heartbeat script takes a long.
     */
    private NumberField<Long> frequencyField;
    
    public VMHeartBeatPanel()
	{
        MyVerticalLayoutContainer heatbeatContainer = this;
        HBoxLayoutContainer row = new HBoxLayoutContainer();
        Label label = Gxt3Factory.createText(UIContext.Constants.HeartBeatPropertiesWindowTimeout());
        label.ensureDebugId("afb91dc3-9721-489b-80c7-d4e1761b704f");
        label.setWidth("80px");
        row.add(label);
        timeoutField = new IntegerField();
        timeoutField.ensureDebugId("5c341c76-3b84-4d79-bad1-5a6f28642cb3");
        timeoutField.addValidator(new MinNumberValidator(1));
        timeoutField.addValidator(new MaxNumberValidator(3600));
        // The defaults 30 and 5 pass the timeout-greater-than-frequency rule, so a form left
        // untouched validates.
        timeoutField.setValue(30);
        timeoutField.setAllowBlank(false);
        timeoutField.setAllowDecimals(false);
        timeoutField.setToolTip(UIContext.Constants.coldStandbySettingHeartbeatTimeoutTip());
        row.add(timeoutField, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 10)));
        label = Gxt3Factory.createText(UIContext.Constants.seconds());
        label.getElement().getStyle().setColor("DarkGray");
        row.add(label, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 10)));
        heatbeatContainer.add(row);
        row = new HBoxLayoutContainer();
        label = Gxt3Factory.createText(UIContext.Constants.HeartBeatPropertiesWindowFrequency());
        label.ensureDebugId("9d731d62-7e7e-482d-a992-44f6d1cb65e0");
        label.setWidth("80px");
        row.add(label);
        frequencyField = new LongField();
        frequencyField.ensureDebugId("3f592f99-69f1-4dc5-95d3-6610a1d57946");
        frequencyField.addValidator(new MinNumberValidator(1l));
        frequencyField.addValidator(new MaxNumberValidator(3600l));
        frequencyField.setValue(5l);
        frequencyField.setAllowBlank(false);
        frequencyField.setAllowDecimals(false);
        frequencyField.setToolTip(UIContext.Constants.coldStandbySettingHeartbeatFrequencyTip());
        row.add(frequencyField, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 10)));
        label = Gxt3Factory.createText(UIContext.Constants.seconds());
        label.getElement().getStyle().setColor("DarkGray");
        row.add(label, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 10)));
        heatbeatContainer.add(row);
    }
    
    @Override
    public void buildValue(JobScriptCombo jobScript)
	{
        // Both scripts on the combo are used directly, so the caller must supply a combo whose
        // failover and heartbeat scripts are already created; the field values are unboxed, which
        // relies on validate having confirmed they are filled.
        FailoverJobScript failoverJobScript = jobScript.getFailoverJobScript();
        failoverJobScript.setHeartBeatFailoverTimeoutInSecond(timeoutField.getValue());
        HeartBeatJobScript hbScript = jobScript.getHbJobScript();
        // The job type is forced to HeartBeat on every build, whatever the script held before.
        hbScript.setJobType(JobType.HeartBeat);
        hbScript.setHeartBeatFrequencyInSeconds(frequencyField.getValue());
        hbScript.setHeatBeatTimeoutInSeconds(timeoutField.getValue());
    }
    
    @Override
    public void applyValue(JobScriptCombo jobScript)
	{
        HeartBeatJobScript heartBeatScript = jobScript.getHbJobScript();
        // A missing heartbeat script, or a zero in either value, counts as not configured, so the
        // defaults of 30 and 5 stay; the failover script's own timeout is never read back here.
        if ((heartBeatScript != null) && (heartBeatScript.getHeatBeatTimeoutInSeconds() != 0) && (heartBeatScript.getHeartBeatFrequencyInSeconds() != 0)) {
            timeoutField.setValue(heartBeatScript.getHeatBeatTimeoutInSeconds());
            frequencyField.setValue(heartBeatScript.getHeartBeatFrequencyInSeconds());
        }
    }

    @Override
    public boolean validate() {

        if (timeoutField.validate() && frequencyField.validate()) {
            // Runs only after both fields pass their own checks, so neither value is blank. With
            // timeout 5 and frequency 5 the check 5 <= 5 fails the form and marks the timeout
            // field; with 30 and 5 it passes. Frequency is at most 3600, so intValue loses
            // nothing.
            if (timeoutField.getValue() <= frequencyField.getValue().intValue()) {
                timeoutField.markInvalid(UIContext.Constants.coldStandbySettingStandinHeartBeatRequire());
                return false;
            }
        } else {
            return false;
        }

        return true;
    }
}
