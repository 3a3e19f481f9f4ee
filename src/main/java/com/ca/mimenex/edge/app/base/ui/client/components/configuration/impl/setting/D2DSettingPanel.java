/*
 * Edits two D2D retry settings for one server, or the global setting when the server ID is -1: the
 * retry count (0 to 999, or -1 for unlimited through a checkbox) and the retry interval (0 to 3600
 * seconds). loadSettingData fetches the setting through a loader, stores it as both d2dSetting and
 * oldSetting, and copies it into the widgets. saveSettingData validates the widgets, builds a new
 * D2DSetting from them, and sends it to the global or per-server save call. The observer hears
 * when each load or save starts and finishes. resetUIData and isSettingChanged use the stored
 * settings, and the widget fields exist only after createCommonSettingView has run.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.webservice.contract.node.D2DSetting;
import com.extjs.gxt.ui.client.data.BaseLoader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.LoadListener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Size;

public class D2DSettingPanel extends SettingPanelBase {
    /**
     * Fixed size reported by getContentRealSize.
     */
    private static final Size PanelSize = new Size(560, 160);
    private static final int TextFieldWidth = 200;

    public D2DSettingPanel(int serverID) {
        super(serverID);
    }

    @Override
    protected Widget createCommonSettingView() {
        FieldSet wrapper = new FieldSet();
        wrapper.ensureDebugId("71917a3d-229c-4c1e-bc80-c26dae3a25f1");
	wrapper.ensureDebugId("d0578af7-ed9d-4e12-8b97-0d74a66ecb6d");
        wrapper.setBorders(false);
        // Four columns. Row one holds the retry label, field, range text and the unlimited
        // checkbox. Row two holds the interval label, field, and one label spanning two cells.
        TableLayout tableLayout = new TableLayout(4);
        tableLayout.setCellSpacing(5);
        wrapper.setLayout(tableLayout);
        lblRetryTimes = new LabelField(ComponentConfiguration.getUIConstants().retryTimes());
	lblRetryTimes.ensureDebugId("52d5af93-f3b8-485b-b4e0-684fe9577722");
	lblRetryTimes.ensureDebugId("1863df7d-a88f-40da-826c-8205ade83360");
        wrapper.add(lblRetryTimes);
        nfRetryTimes = new NumberField();
	nfRetryTimes.ensureDebugId("fa66be79-daf9-4ba3-9fb8-16c622a44b5b");
        nfRetryTimes.setWidth(TextFieldWidth);
        nfRetryTimes.setAllowNegative(false);
        nfRetryTimes.setAllowDecimals(false);
        // 999 matches the upper bound checked in verifySettingData.
        nfRetryTimes.setMaxValue(999);
        wrapper.add(nfRetryTimes);
        wrapper.add(new LabelField(ComponentConfiguration.getUIConstants().rangeRetryTimes()));
        ckUnlimited = new CheckBox();
	ckUnlimited.ensureDebugId("ec3fda73-b5df-4b59-ac74-03da74fc274c");
        ckUnlimited.setBoxLabel(ComponentConfiguration.getUIConstants().unlimited());
        ckUnlimited.setValue(false);
        // Unchecking enables the field again and puts in 5 if it is empty. For example, after
        // loading -1 the field is null, and unchecking shows 5, so getRetryTimes has a number to
        // read.
        ckUnlimited.addListener(Events.Change, new Listener<FieldEvent>() {

            public void handleEvent(FieldEvent be) {
                lblRetryTimes.setEnabled(!ckUnlimited.getValue());
                nfRetryTimes.setEnabled(!ckUnlimited.getValue());
                if (!ckUnlimited.getValue() && (nfRetryTimes.getValue() == null)) {
                    nfRetryTimes.setValue(5);
                }
            }
        });
        wrapper.add(ckUnlimited);
        wrapper.add(new LabelField(ComponentConfiguration.getUIConstants().retryInterval()));
        nfRetryInterval = new NumberField();
	nfRetryInterval.ensureDebugId("202c9c1c-826c-47dd-8e9f-9067eec8455d");
        nfRetryInterval.setWidth(TextFieldWidth);
        nfRetryInterval.setAllowNegative(false);
        nfRetryInterval.setAllowDecimals(false);
        nfRetryInterval.setMaxValue(3600);
        wrapper.add(nfRetryInterval);
        // Colspan 2 lets the seconds and range text fill the last two cells of the second row.
        TableData data = new TableData();
        data.setColspan(2);
        wrapper.add(new LabelField(ComponentConfiguration.getUIConstants().seconds()
                + ComponentConfiguration.getUIConstants().rangeRetryInterval()), data);
        return wrapper;
    }

    @Override
    protected Widget createScheduleView() {
        // Null: this panel has no schedule section.
        return null;
    }

    @Override
    public Size getContentRealSize() {
        return PanelSize;
    }

    @Override
    protected boolean canBeDisabled() {
        return false;
    }

    @Override
    protected boolean isSettingEnabled() {
        return true;
    }

    /**
     * -1 is the unlimited marker: it checks the box and clears the field. Any other value, such as
     * 3, unchecks the box and shows 3.
     */
    public void setRetryTimes(int times) {
        ckUnlimited.setValue(times == -1);
        if (times == -1) {
            nfRetryTimes.setValue(null);
        } else {
            nfRetryTimes.setValue(times);
        }
    }

    /**
     * Returns -1 when unlimited. Otherwise the field must hold a value, which verifySettingData
     * makes sure of before saveSettingData gets here.
     */
    public int getRetryTimes() {
        return ckUnlimited.getValue() ? -1 : nfRetryTimes.getValue().intValue();
    }

    public void setRetryInterval(int interval) {
        nfRetryInterval.setValue(interval);
    }

    public int getRetryInterval() {
        // Needs a non-null field, which verifySettingData also checks.
        return nfRetryInterval.getValue().intValue();
    }

    @Override
    public void saveSettingData() {
        // The observer is told saving has begun before validation. Every path below then reports
        // dataSaveFinished: the alert listener, the failure callback and the success callback.
        getObserver().savingData();

        if (isSettingEnabled()) {
            String inputError = verifySettingData();
            // A null or empty message means the input is valid.
            if (inputError != null && !inputError.isEmpty()) {
                MessageBox.alert(ComponentConfiguration.getUIConstants().warning(), inputError,
                        new Listener<MessageBoxEvent>() {

                            public void handleEvent(MessageBoxEvent be) {
                                getObserver().dataSaveFinished(null);
                            }
                        });
                // Stops the save. The observer is released only when the user closes the alert.
                return;
            }
        }
        // d2dSetting takes the UI values before the server answers. In the global branch,
        // oldSetting moves to the new value on success. In the per-server branch it stays at the
        // value held before this save.
        oldSetting = d2dSetting;
        d2dSetting = getUIData();
        // Server ID -1 selects the global setting instead of a per-server one.
        if (getServerID() == -1) {
            getService().saveGlobalD2DSetting(d2dSetting, new AsyncCallback<Void>() {

                public void onFailure(Throwable caught) {
                    getObserver().dataSaveFinished(caught);
                    MessageBoxUtil.handleFailure(caught);
                }

                public void onSuccess(Void result) {
                    getObserver().dataSaveFinished(null);
                    oldSetting = d2dSetting;
                }
            });
        } else {
            getService().saveD2DSetting(getServerID(), d2dSetting, new AsyncCallback<Void>() {

                public void onFailure(Throwable caught) {
                    getObserver().dataSaveFinished(caught);
                    MessageBoxUtil.handleFailure(caught);
                }

                public void onSuccess(Void result) {
                    getObserver().dataSaveFinished(null);
                }
            });
        }
    }

    /**
     * Goes through the getters, so a checked unlimited box becomes -1 in the result.
     */
    private D2DSetting getUIData() {
        D2DSetting setting = new D2DSetting();
        setting.setRetryInterval(getRetryInterval());
        setting.setRetryTimes(getRetryTimes());
        return setting;
    }

    @Override
    public String verifySettingData() {
        if (!isSettingEnabled()) {
            return null;
        }

        // Any error while reading the fields is shown and its message returned, which makes
        // saveSettingData abort.
        try {
            String msg = null;
            // For example, unchecked with 1200 gives invalidRetryTimes. When the box is checked
            // the count is skipped and only the interval is checked, so 4000 gives
            // invalidRetryInterval.
            if (!ckUnlimited.getValue()
                    && (nfRetryTimes.getValue() == null || nfRetryTimes.getValue().intValue() > 999)) {
                msg = ComponentConfiguration.getUIConstants().invalidRetryTimes();
            } else if (nfRetryInterval.getValue() == null || nfRetryInterval.getValue().intValue() > 3600) {
                msg = ComponentConfiguration.getUIConstants().invalidRetryInterval();
            } else {
                msg = null;
            }

            return msg;
        } catch (Throwable caught) {
            MessageBoxUtil.handleFailure(caught);
            return caught.getMessage();
        }
    }

    @Override
    public void loadSettingData() {
        getObserver().loadingData();
        // loadConfig is ignored; the request always uses this panel's server ID as it stands.
        RpcProxy<D2DSetting> proxy = new RpcProxy<D2DSetting>() {
            @Override
            protected void load(Object loadConfig, AsyncCallback<D2DSetting> callback) {
                getService().getD2DSetting(getServerID(), callback);
            }
        };

        BaseLoader<D2DSetting> loader = new BaseLoader<D2DSetting>(proxy);
        loader.addLoadListener(new LoadListener() {

            @Override
            public void loaderLoadException(LoadEvent le) {
                // On failure the observer is released and the error shown. d2dSetting keeps
                // whatever it held before, possibly null.
                super.loaderLoadException(le);
                getObserver().dataLoadFinished();
                MessageBoxUtil.handleFailure(le.exception);
            }

            @Override
            public void loaderLoad(LoadEvent le) {
                // The loaded object becomes both the current and the baseline setting.
                // isSettingChanged compares the widgets with it, and resetUIData returns to it.
                d2dSetting = (D2DSetting) le.getData();
                oldSetting = d2dSetting;
                setUIData();
                getObserver().dataLoadFinished();
            }
        });

        loader.load();
    }

    private void setUIData() {
        // Without a loaded setting the widgets are left as they are.
        if (d2dSetting != null) {
            setRetryInterval(d2dSetting.getRetryInterval());
            setRetryTimes(d2dSetting.getRetryTimes());
        }
    }

    @Override
    public String getDescription() {
        return ComponentConfiguration.getUIConstants().d2dSetting();
    }

    @Override
    public String getName() {
        return ComponentConfiguration.getUIConstants().d2dSetting();
    }

    @Override
    public Widget getPanel() {
        return this;
    }

    @Override
    public void resetUIData() {
        // Restores the baseline setting into the widgets; does nothing if none was loaded or
        // saved.
        if (oldSetting != null) {
            d2dSetting = oldSetting;
            setUIData();
        }
    }

    @Override
    public boolean hasRunNow() {
        return false;
    }

    @Override
    public void runNow() {
    }

    private LabelField lblRetryTimes;
    private NumberField nfRetryTimes;
    private CheckBox ckUnlimited;
    private NumberField nfRetryInterval;
    private D2DSetting d2dSetting;
    private D2DSetting oldSetting;

    @Override
    public boolean isSettingChanged() {
        // With no setting loaded, the panel always counts as changed.
        if (d2dSetting == null) {
            return true;
        }
        // Compares by content, so typing the original values back counts as unchanged.
        return !d2dSetting.contentEqualsOther(getUIData());
    }

    @Override
    public void help() {
        OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getConfigurationD2DSettingHelp());
    }
}
