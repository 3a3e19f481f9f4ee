/*
 * Provides the settings page for the global SRM setting: a status switch, a schedule panel from
 * the base class, and two integer fields for the retry count and the retry interval.
 * loadSettingData fetches the setting through a GXT Loader, keeps it in both srmSetting and
 * oldSetting, and pushes it into the fields with setUIData. saveSettingData validates the input,
 * builds a new SRMSetting from the UI with getUIData, sends it to the service and reports progress
 * to the observer. resetUIData restores oldSetting, isSettingChanged compares the stored setting
 * with one rebuilt from the UI, and runNow opens a modal dialog around a RunNowSRMPanel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.node.SRMSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.SRMSetting.SRMSettingStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.scheduler.ScheduleData;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Size;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.loader.BeforeLoadEvent;
import com.sencha.gxt.data.shared.loader.LoadEvent;
import com.sencha.gxt.data.shared.loader.LoadExceptionEvent;
import com.sencha.gxt.data.shared.loader.Loader;
import com.sencha.gxt.data.shared.loader.LoaderHandler;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

public class SRMSettingPanel extends SettingPanelBase {

    /**
     * Pixel width shared by both number fields.
     */
    private static final int FiledWidth = 200;

    private Label lblRetryTimes;
    private NumberField<Integer> nfRetryTimes;
    private NumberField<Integer> nfRetryInterval;

    /**
     * srmSetting holds the last loaded or last submitted setting. oldSetting is what resetUIData
     * restores; it is updated on load and after a successful save.
     */
    private SRMSetting srmSetting;
    private SRMSetting oldSetting;

    /**
     * Both flags are static and false, and nothing in this class assigns them; they are read once,
     * in the constructor.
     */
    private static boolean reoccurrenceConfigFlag = false;
    private static boolean retryTimeConfigFlag = false;

    public SRMSettingPanel() {

        super(-1, reoccurrenceConfigFlag, retryTimeConfigFlag);

        init();
    }

    @Override
    protected Widget createCommonSettingView() {

        FieldSet wrapper = new FieldSet();
        wrapper.ensureDebugId("217e78b9-11ad-44af-9437-eb9f5f7c6067");
        wrapper.setBorders(false);

        lblRetryTimes = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().retryTimes());
        lblRetryTimes.ensureDebugId("2d0dca11-5578-4ed9-882d-68b702951dd8");
        wrapper.add(lblRetryTimes);

        // The field accepts integers only: negatives and decimals are rejected by the field
        // itself, and the validators bound it to 0..999, the same upper limit that
        // verifySettingData checks.
        nfRetryTimes = new NumberField(new NumberPropertyEditor.IntegerPropertyEditor());
        nfRetryTimes.ensureDebugId("ae387878-9725-42b2-b24e-9844723e0756");
        nfRetryTimes.setWidth(FiledWidth);
        nfRetryTimes.setAllowNegative(false);
        nfRetryTimes.setAllowDecimals(false);
        nfRetryTimes.addValidator(new MinNumberValidator(0));
        nfRetryTimes.addValidator(new MaxNumberValidator(999));
        wrapper.add(nfRetryTimes);
        wrapper.add(Gxt3Factory.createText(ComponentConfiguration.getUIConstants().rangeRetryTimes()));

        wrapper.add(new Label(""));

        wrapper.add(Gxt3Factory.createText(ComponentConfiguration.getUIConstants().retryInterval()));

        // Unlike the retry-count field, this field has no minimum validator;
        // setAllowNegative(false) keeps it non-negative, and its 3600 maximum matches
        // verifySettingData.
        nfRetryInterval = new NumberField(new NumberPropertyEditor.IntegerPropertyEditor());
        nfRetryInterval.ensureDebugId("0f4b9fc3-2937-498f-b218-0866b93a9d40");
        nfRetryInterval.setWidth(FiledWidth);
        nfRetryInterval.setAllowNegative(false);
        nfRetryInterval.setAllowDecimals(false);
        nfRetryInterval.addValidator(new MaxNumberValidator(3600));
        wrapper.add(nfRetryInterval);
        wrapper.add(Gxt3Factory.createText(ComponentConfiguration.getUIConstants().seconds()
                + ComponentConfiguration.getUIConstants().rangeRetryInterval()));

        return wrapper;
    }

    @Override
    public Size getContentRealSize() {

        return new Size(660, 580);
    }

    @Override
    protected boolean hasLocalSetting() {

        return false;
    }

    public void setRetryTimes(int times) {

        nfRetryTimes.setValue(times);
    }

    /**
     * The Integer field value is auto-unboxed, so this throws NullPointerException when the field
     * is empty; getUIData checks for null before calling it.
     */
    public int getRetryTimes() {

        return nfRetryTimes.getValue();
    }

    public void setRetryInterval(int interval) {

        nfRetryInterval.setValue(interval);
    }

    public int getRetryInterval() {

        return nfRetryInterval.getValue();
    }

    @Override
    public void saveSettingData() {

        // The observer is told that saving has started. Every later path ends in dataSaveFinished,
        // called either from the alert's hide handler or from the service callback.
        getObserver().savingData();

        // Validation runs only while the setting is enabled; a disabled setting is saved without
        // checking the fields, and empty retry fields keep the stored values.
        if (isSettingEnabled()) {
            final String errorMessage = verifySettingData();
            if (errorMessage != null && !errorMessage.isEmpty()) {
                AlertMessageBox box = new AlertMessageBox(ComponentConfiguration.getUIConstants().warning(),
                        errorMessage);
                // The failure is reported only after the user closes the alert, as a
                // BusinessLogicException that carries the same message.
                box.addHideHandler(new HideEvent.HideHandler() {

                    @Override
                    public void onHide(HideEvent event) {
                        BusinessLogicException ex = new BusinessLogicException(null, errorMessage);
                        getObserver().dataSaveFinished(ex);
                    }
                });
                box.show();
                return;
            }
        }

        // oldSetting takes the current setting before srmSetting is replaced. If the save fails,
        // resetUIData therefore still restores the last loaded or saved values, while srmSetting
        // holds the unsaved one.
        oldSetting = srmSetting;
        srmSetting = getUIData();

        getService().saveGlobalSRMSetting(srmSetting, new BaseAsyncCallback<Void>() {

            @Override
            public void onFailure(Throwable caught) {
                getObserver().dataSaveFinished(caught);
                MessageBoxUtil.handleFailure(caught);
            }

            @Override
            public void onSuccess(Void result) {
                getObserver().dataSaveFinished(null);
                // After a successful save, the new setting also becomes the target that
                // resetUIData restores.
                oldSetting = srmSetting;
            }

        });
    }

    private SRMSetting getUIData() {

        SRMSetting setting = new SRMSetting();

        // The status defaults to enabled; a status that matches neither case keeps this default.
        SRMSettingStatus settingStatus = SRMSettingStatus.enabled;
        short status = getSettingStatus();

        switch (status) {
        case SettingStatus.Enable:
            settingStatus = SRMSettingStatus.enabled;
            break;
        case SettingStatus.Disable:
            settingStatus = SRMSettingStatus.disabled;
            break;
        }
        setting.setStatus(settingStatus);

        // An empty field falls back to the stored value; for example, clearing the interval field
        // keeps the loaded interval.
        setting.setRetryInterval(nfRetryInterval.getValue() == null
                ? srmSetting.getRetryInterval() : getRetryInterval());
        setting.setRetryTimes(nfRetryTimes.getValue() == null
                ? srmSetting.getRetryTimes() : getRetryTimes());

        ScheduleData schedule = getSchedulePanel().getValues();
        setting.setSchedule(schedule);

        return setting;
    }

    @Override
    public String verifySettingData() {

        // A disabled setting always passes validation.
        if (!isSettingEnabled()) {
            return null;
        }

        try {
            // The schedule is checked first, then the retry count, then the interval, and the
            // first error found is returned.
            String errorMessage = getSchedulePanel().isDataValid();
            if (errorMessage != null && !errorMessage.isEmpty()) {
                return errorMessage;
            }

            // Only upper bounds and emptiness are checked here, since the field settings already
            // block negatives; for example, 1000 fails and 999 passes.
            if (nfRetryTimes.getValue() == null || nfRetryTimes.getValue() > 999) {
                return ComponentConfiguration.getUIConstants().invalidRetryTimes();
            }

            if (nfRetryInterval.getValue() == null || nfRetryInterval.getValue() > 3600) {
                return ComponentConfiguration.getUIConstants().invalidRetryInterval();
            }

            return null;

        } catch (final Throwable caught) {
            // Any exception thrown during validation is shown to the user, and its message is
            // returned. A non-empty message makes saveSettingData stop, as for any other
            // validation error.
            MessageBoxUtil.handleFailure(caught);
            return caught.getMessage();
        }
    }

    @Override
    public void loadSettingData() {

        getObserver().loadingData();

        RpcProxy<PagingLoadConfig, SRMSetting> proxy =
                new RpcProxy<PagingLoadConfig, SRMSetting>() {

                    @Override
                    public void load(PagingLoadConfig loadConfig, AsyncCallback<SRMSetting> callback) {

                        // The load config is ignored; the proxy only forwards the loader's
                        // callback to the service.
                        getService().getGlobalSRMSetting(callback);
                    }

                };

        Loader<PagingLoadConfig, SRMSetting> loader = new Loader<PagingLoadConfig, SRMSetting>(proxy);
        loader.addLoaderHandler(new LoaderHandler<PagingLoadConfig, SRMSetting>() {

            @Override
            public void onLoad(LoadEvent<PagingLoadConfig, SRMSetting> event) {

                // Both references point to the same loaded object until the next save.
                srmSetting = event.getLoadResult();
                oldSetting = srmSetting;
                setUIData();

                getObserver().dataLoadFinished();
            }

            @Override
            public void onBeforeLoad(BeforeLoadEvent<PagingLoadConfig> event) {

            }

            @Override
            public void onLoadException(LoadExceptionEvent<PagingLoadConfig> event) {

                // dataLoadFinished is called on this failure path as well, so the observer sees
                // loading end on both paths.
                getObserver().dataLoadFinished();
                MessageBoxUtil.handleFailure(event.getException());
            }
        });
        loader.load();
    }

    private void setUIData() {

        if (srmSetting != null) {

            // setSettingStatus receives 1 for enabled and 2 for disabled; 1 is also the default.
            short status = 1;
            switch (srmSetting.getStatus()) {
            case enabled:
                status = 1;
                break;
            case disabled:
                status = 2;
                break;
            }

            setRetryInterval(srmSetting.getRetryInterval());
            setRetryTimes(srmSetting.getRetryTimes());

            getSchedulePanel().setValues(srmSetting.getSchedule().clone());

            setSettingStatus(status);
        }

    }

    @Override
    protected void onUIStatusChanged(boolean enabled) {

    }

    @Override
    public String getDescription() {

        return ComponentConfiguration.getUIConstants().srmSettingDescription();
    }

    @Override
    public String getName() {

        return ComponentConfiguration.getUIConstants().srmSetting();
    }

    @Override
    public Widget getPanel() {

        return this;
    }

    @Override
    public void resetUIData() {

        if (oldSetting != null) {
            // Nothing is restored when the UI is disabled and the saved setting is not enabled
            // either. Otherwise oldSetting replaces srmSetting and is pushed back into the fields.
            if ((!isSettingEnabled()) && (oldSetting.getStatus() != SRMSettingStatus.enabled)) {
                return;
            } else {
                srmSetting = oldSetting;
                setUIData();
            }
        }
    }

    @Override
    public boolean hasRunNow() {

        return true;
    }

    @Override
    public void runNow() {

        // Each call builds a new dialog around a new panel.
        RunNowDialog win = new RunNowDialog(new RunNowSRMPanel());
        win.ensureDebugId("b4959282-7eb1-4473-bc1e-799ce3ebf88e");
        win.setHelpLink(LibraryContext.getCurrent().getExtenerLinks().getSrmSettingRunNowHelp());
        win.setModal(true);
        win.show();
    }

    @Override
    public boolean isSettingChanged() {

        // When no setting has been loaded, the page always counts as changed.
        if (srmSetting == null) {
            return true;
        }

        // Rebuilds the setting from the UI; empty number fields take the stored values as in getUIData.
        return !srmSetting.contentEqualsOther(getUIData());
    }

    @Override
    public void help() {

        OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getConfigurationSRMSettingHelp());
    }
}
