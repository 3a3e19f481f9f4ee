/*
 * Collects the schedule for the current plan: an install date and time, a first full backup date
 * and time, and a daily backup time. applyValue picks label texts by plan type and hides the
 * install row for Linux backup plans. It restores the stored install moment only while that moment
 * is still in the future. buildValue writes all five widget values into the plan's schedule info,
 * including the install values when that row is hidden. validate checks the time fields and, when
 * the install row is shown, rejects an install moment earlier than now, marking the time field
 * invalid in a deferred command.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.FormatUtil;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.TimeSetterField;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.BackupScheduleInfoModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigModelConvertUtilities;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.ExpandEvent;
import com.sencha.gxt.widget.core.client.form.DateField;
import com.sencha.gxt.widget.core.client.form.DateTimePropertyEditor;

import java.util.Date;

public class ExpConfigSchedulePage extends ExpConfigWizardBasePage<ExpConfigWizardModel>
{

    private DateField upgradeDateField;

    private DateField firstFullBackupDateField;

    private TimeSetterField txtUpgradeTime;

    private TimeSetterField txtFirstFullBackupTime;

    private TimeSetterField txtDailyBackupTime;

    private Label scheduleDescripion;

    /**
     * Kept in a field so applyValue can switch its text between the standard and proxy wording.
     */
    private Label installTimeLabel;

    /**
     * Its visibility doubles as the switch that decides whether validate checks the install time.
     */
    private Component upgradeTimePanel;

    public ExpConfigSchedulePage(IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame)
    {
        super(wizardFrame);
    }

    @Override
    public VerticalLayoutContainer initContentPanel()
    {
        VerticalLayoutContainer contentPanel = new VerticalLayoutContainer();

        scheduleDescripion = Gxt3Factory.createTextForExpConfig(ConfigWizardManagement.UISTRINGS.backupScheduleDescription());
        contentPanel.add(scheduleDescripion, new VerticalLayoutContainer.VerticalLayoutData(1, -1,
                new Margins(0, 0, 10, 0)));

        installTimeLabel = new Label(ConfigWizardManagement.UISTRINGS.backupScheduleInstallTime());
        installTimeLabel.setWidth("200px");
        upgradeTimePanel = Gxt3Factory.createFormLayout3(installTimeLabel,
                initUpgradeTimePanel(), HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        contentPanel.add(upgradeTimePanel, new VerticalLayoutContainer.VerticalLayoutData(1, -1,
                new Margins(0, 0, 10, 20)));

        contentPanel.add(
                Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.backupScheduleFirstBackupTime(), initFirstFullBackupTimePanel()),
                new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 0, 10, 20)));

        HBoxLayoutContainer hcontainner = new HBoxLayoutContainer();
        
        // Unlike the two date-bound time fields, which use Interval1, this one is built with
        // Interval15; it has no date field.
        txtDailyBackupTime = new TimeSetterField(22, 0, TimeSetterField.MinuteType.Interval15);
        txtDailyBackupTime.setUseWizardStyle(false);
        hcontainner.add(txtDailyBackupTime, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));
        
        contentPanel.add(
                Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.backupScheduleDailyBackupTime(), hcontainner),
                new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 0, 10, 20)));

        return contentPanel;
    }

    private Widget initUpgradeTimePanel()
    {
        HBoxLayoutContainer hcontainner = new HBoxLayoutContainer();
        hcontainner.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);

        upgradeDateField = new DateField(new DateTimePropertyEditor(FormatUtil.getShortDateFormat()));
        upgradeDateField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A519662F5C13");
        upgradeDateField.setMaxValue(Utils.maxDate);
        upgradeDateField.setMinValue(Utils.minDate);
        upgradeDateField.setEditable(false);
        upgradeDateField.setToolTip(UIContext.Constants.scheduleStartDateTooltip());
        // Opening the date picker clears the "time passed" mark that validate puts on the minute
        // combo (24-hour format) or the AM/PM combo (12-hour format), because a new date may make
        // the time valid again.
        upgradeDateField.addExpandHandler(new ExpandEvent.ExpandHandler()
        {
            @Override
            public void onExpand(ExpandEvent event)
            {
                if (Utils.is24Hours())
                {
                    txtUpgradeTime.getMinuteCombo().clearInvalid();
                } else
                {
                    txtUpgradeTime.getAmCombo().clearInvalid();
                }
            }
        });
        hcontainner.add(upgradeDateField, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 18, 0, 0)));

        txtUpgradeTime = new TimeSetterField(21, 0, TimeSetterField.MinuteType.Interval1);
        txtUpgradeTime.setUseWizardStyle(false);
        hcontainner.add(txtUpgradeTime, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));

        // Both date fields start on today's date, so an install moment from the model that has
        // already passed leaves today showing.
        Date upgradeTime = new Date();
        upgradeDateField.setValue(upgradeTime);
        // Choosing a new time clears the same mark that validate sets, for the same reason as the
        // date picker handler.
        txtUpgradeTime.addSelectionHandler(new SelectionHandler<String>()
        {
            @Override
            public void onSelection(SelectionEvent<String> event)
            {
                if (Utils.is24Hours())
                {
                    txtUpgradeTime.getMinuteCombo().clearInvalid();
                } else
                {
                    txtUpgradeTime.getAmCombo().clearInvalid();
                }
            }
        });

        return hcontainner;
    }
    
    private Widget initFirstFullBackupTimePanel()
    {
        HBoxLayoutContainer hcontainner = new HBoxLayoutContainer();
        hcontainner.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);

        firstFullBackupDateField = new DateField(new DateTimePropertyEditor(FormatUtil.getShortDateFormat()));
        // Same debug id as upgradeDateField.
        firstFullBackupDateField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A519662F5C13");
        firstFullBackupDateField.setMaxValue(Utils.maxDate);
        firstFullBackupDateField.setMinValue(Utils.minDate);
        firstFullBackupDateField.setEditable(false);
        firstFullBackupDateField.setToolTip(UIContext.Constants.scheduleStartDateTooltip());
        hcontainner.add(firstFullBackupDateField, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 18, 0, 0)));

        txtFirstFullBackupTime = new TimeSetterField(22, 0, TimeSetterField.MinuteType.Interval1);
        txtFirstFullBackupTime.setUseWizardStyle(false);
        hcontainner.add(txtFirstFullBackupTime, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));

        Date upgradeTime = new Date();
        firstFullBackupDateField.setValue(upgradeTime);
        
        return hcontainner;
    }

    @Override
    public VerticalLayoutContainer initBottomPanel()
    {
        return getCancelPlanCreationPanel();
    }

    @Override
    public String getPageHeader()
    {
        // Reads the plan name from the wizard model, so the current plan model must already be set
        // when the frame asks for the header.
        return ConfigWizardManagement.UISTRINGS.expConfigurationHeader() + " > " + ConfigWizardManagement.UISTRINGS.addNodePlan() + " : "
                + getExpWizardModel().getCurPlanModel().getPlanName();
    }

    @Override
    public String getPageTitle()
    {
        return ConfigWizardManagement.UISTRINGS.backupScheduleTitle();
    }

    @Override
    public void buildValue(ExpConfigWizardModel value)
    {
        value.getCurPlanModel().getBackupScheduelInfo().setUpgradeDate(upgradeDateField.getValue());
        value.getCurPlanModel().getBackupScheduelInfo().setUpgradeTime(txtUpgradeTime.getValue());
        value.getCurPlanModel().getBackupScheduelInfo().setIncrementalBackupTime(txtDailyBackupTime.getValue());
        value.getCurPlanModel().getBackupScheduelInfo().setFirstFullBackupDate(firstFullBackupDateField.getValue());
        value.getCurPlanModel().getBackupScheduelInfo().setFirstFullBakcupTime(txtFirstFullBackupTime.getValue());
    }

    @Override
    public void applyValue(ExpConfigWizardModel value)
    {
        BackupScheduleInfoModel scheduleInfo = value.getCurPlanModel().getBackupScheduelInfo();
        // Reset to visible on every call, so a page reused after a Linux plan shows the install
        // row again for other plan types.
        upgradeTimePanel.setVisible(true);
        
        // vSphere backup plans get the proxy wording, Linux plans lose the install row, and every
        // other type gets the standard wording back.
        if (value.getCurPlanModel().getPlanType() == ExpConfigModelConvertUtilities.PlanType.VsphereBackup)
        {
        	installTimeLabel.setText(ConfigWizardManagement.UISTRINGS.backupScheduleInstallTimeProxy());
        	scheduleDescripion.setText(ConfigWizardManagement.UISTRINGS.backupScheduleDescriptionProxy());
        }
        else if (value.getCurPlanModel().getPlanType() == ExpConfigModelConvertUtilities.PlanType.LinuxBackup)
        {
        	upgradeTimePanel.setVisible(false);
        	scheduleDescripion.setText(ConfigWizardManagement.UISTRINGS.backupScheduleDescriptionLinux());
        }
        else
        {
        	installTimeLabel.setText(ConfigWizardManagement.UISTRINGS.backupScheduleInstallTime());
        	scheduleDescripion.setText(ConfigWizardManagement.UISTRINGS.backupScheduleDescription());
        }
        
        // The stored date and time string are combined into one moment. For example, a stored date
        // of yesterday with any time compares below now, so the fields keep their current values;
        // a moment later than now is copied into both widgets.
        Date upgradeDate = ExpConfigModelConvertUtilities.getDateFromDayTime(scheduleInfo.getUpgradeDate(), scheduleInfo.getUpgradeTime());
        if (upgradeDate.compareTo(new Date()) > 0)
        {
        	upgradeDateField.setValue(scheduleInfo.getUpgradeDate());
            String upgradeTime = scheduleInfo.getUpgradeTime();
            txtUpgradeTime.setValue(ExpConfigModelConvertUtilities.getHourfromString(upgradeTime), ExpConfigModelConvertUtilities.getMinutefromString(upgradeTime));
        }
        
        String bkTime = scheduleInfo.getIncrementalBackupTime();
        // The daily and first full backup times are always restored. Hour and minute are parsed
        // separately from the stored time string.
        txtDailyBackupTime.setValue(ExpConfigModelConvertUtilities.getHourfromString(bkTime), ExpConfigModelConvertUtilities.getMinutefromString(bkTime));
        
        firstFullBackupDateField.setValue(scheduleInfo.getFirstFullBackupDate());
        String fullTime = scheduleInfo.getFirstFullBakcupTime();
        txtFirstFullBackupTime.setValue(ExpConfigModelConvertUtilities.getHourfromString(fullTime), ExpConfigModelConvertUtilities.getMinutefromString(fullTime));
        
        // Relayout is needed because the install row and label texts may have changed.
        getContentPanel().forceLayout();
    }

    @Override
    public void validate(AsyncCallback<Void> callback)
    {
        // Short-circuit: if the daily time fails, the first full backup time is not validated.
        // Failure is reported with a null throwable.
        if (!txtDailyBackupTime.validate() || !txtFirstFullBackupTime.validate())
        {
            callback.onFailure(null);
            return;
        }

        // Hidden only for Linux backup plans, so for them the install time is not checked at all.
        if (upgradeTimePanel.isVisible())
        {
            if (!txtUpgradeTime.validate())
            {
                callback.onFailure(null);
                return;
            }
            // An install moment exactly equal to now passes; only one strictly earlier fails.
            Date upgradeDate = ExpConfigModelConvertUtilities.getDateFromDayTime(upgradeDateField.getValue(), txtUpgradeTime.getValue());
            if (upgradeDate.compareTo(new Date()) < 0)
            {
                // The invalid mark is applied in a deferred command, after the current event
                // handling ends, rather than straight away; it goes on the minute combo in 24-hour
                // format and the AM/PM combo otherwise.
                Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand()
                {

                    @Override
                    public void execute()
                    {
                        if (Utils.is24Hours())
                        {
                            txtUpgradeTime.getMinuteCombo().markInvalid(
                                    ComponentNode.getUIConsts().deployTimePassed());
                        } else
                        {
                            txtUpgradeTime.getAmCombo().markInvalid(
                                    ComponentNode.getUIConsts().deployTimePassed());
                        }
                    }
                });
                callback.onFailure(null);
                return;
            }

            // On a valid future time, any mark left by an earlier failed validation is cleared
            // from the same combo.
            if (Utils.is24Hours())
            {
                txtUpgradeTime.getMinuteCombo().clearInvalid();
            } else
            {
                txtUpgradeTime.getAmCombo().clearInvalid();
            }
        }
        callback.onSuccess(null);
    }
}
