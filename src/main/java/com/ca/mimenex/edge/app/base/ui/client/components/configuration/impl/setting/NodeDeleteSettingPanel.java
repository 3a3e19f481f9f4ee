/*
 * Builds a settings page for the global node-deletion setting: it fetches that setting from the
 * service, shows its enabled or disabled status and schedule through controls supplied by the base
 * class, and sends edits back. Loading stores the fetched object in both nodeDeleteSetting and
 * oldSetting, then setUIData pushes it into the schedule panel and status control. Saving
 * validates only when the setting is enabled, builds a fresh object from the UI with getUIData and
 * sends it. oldSetting keeps the last loaded or saved value so resetUIData can restore it. The
 * observer is told when each load or save starts and finishes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.i18n.ConfigurationUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDeleteSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.scheduler.ScheduleData;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseLoader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.LoadListener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.Info;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Size;

public class NodeDeleteSettingPanel extends SettingPanelBase
{
    /**
     * Width in pixels of both number fields, also passed as the string "200" for their table
     * cells.
     */
    private static final int FiledWidth = 200;
    private LabelField lblRetryTimes;
    /**
     * Setting currently shown or last submitted; it stays null until a load succeeds, and while
     * null isSettingChanged reports true.
     */
    private NodeDeleteSetting nodeDeleteSetting;
    /**
     * Value that resetUIData restores; it is replaced on every load and on every successful save.
     */
    private NodeDeleteSetting oldSetting;
    private NumberField nfRetryTimes;
    private NumberField nfRetryInterval;
    /**
     * Static because they are read in the super(...) call, where instance fields cannot yet be
     * referenced; both stay false.
     */
    private static boolean reoccurrenceConfigFlag = false;
    private static boolean retryTimeConfigFlag = false;

    public NodeDeleteSettingPanel()
    {
        // Passes -1 as the server id together with both flags before init() runs.
        super(NodeConstValues.InvalidServerID,reoccurrenceConfigFlag,retryTimeConfigFlag);
        init();
    }

    @Override
    protected Widget createCommonSettingView() {
        FieldSet wrapper = new FieldSet();
        wrapper.ensureDebugId("ea7c9b14-65cd-4d47-bda5-33aa8b24ba0f");
        wrapper.ensureDebugId("217d8684-f3d4-4038-80df-7386a26172cf");
        wrapper.setBorders(false);

        // Four columns give two rows: retry-times label, field, range label and a blank cell; then
        // interval label, field, and a units-and-range label spanning the last two columns.
        TableLayout layout = new TableLayout(4);
        layout.setCellSpacing(5);
        layout.setWidth("95%");
        wrapper.setLayout(layout);

        lblRetryTimes=new LabelField(ComponentConfiguration.getUIConstants().retryTimes());
        lblRetryTimes.ensureDebugId("9cf34430-22f8-4cbc-9bdd-3c0a0e173290");
        lblRetryTimes.ensureDebugId("2d0dca11-5578-4ed9-882d-68b702951dd8");
        wrapper.add(lblRetryTimes);
        nfRetryTimes = new NumberField();
        nfRetryTimes.ensureDebugId("ae387878-9725-42b2-b24e-9844723e0756");
        nfRetryTimes.setWidth(FiledWidth);
        nfRetryTimes.setAllowNegative(false);
        nfRetryTimes.setAllowDecimals(false);
        // Retry count is limited to whole numbers from 0 to 999.
        nfRetryTimes.setMinValue(0);
        nfRetryTimes.setMaxValue(999);
        TableData data = new TableData();
        data.setWidth(Integer.toString(FiledWidth));
        wrapper.add(nfRetryTimes,data);
        LabelField lblRangeTimes=new LabelField(ComponentConfiguration.getUIConstants().rangeRetryTimes());
        wrapper.add(lblRangeTimes);
        // This blank label fills the fourth cell of the first row, so the interval label starts
        // the second row.
        LabelField lblRetryInterval1=new LabelField();
        wrapper.add(lblRetryInterval1);
        LabelField lblRetryInterval3=new LabelField(ComponentConfiguration.getUIConstants().retryInterval());
        wrapper.add(lblRetryInterval3);
        nfRetryInterval = new NumberField();
        nfRetryInterval.ensureDebugId("0f4b9fc3-2937-498f-b218-0866b93a9d40");
        nfRetryInterval.setWidth(FiledWidth);
        nfRetryInterval.setAllowNegative(false);
        nfRetryInterval.setAllowDecimals(false);
        // Only an upper bound of 3600 is set; negative values are still blocked by
        // setAllowNegative(false).
        nfRetryInterval.setMaxValue(3600);
        data = new TableData();
        data.setWidth(Integer.toString(FiledWidth));
        wrapper.add(nfRetryInterval,data);
        data=new TableData();
        data.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
        // Spans two columns so the second row, like the first, has four cells.
        data.setColspan(2);
        // The seconds unit and the range text are joined with no separator.
        wrapper.add(new LabelField(ComponentConfiguration.getUIConstants().seconds()+ComponentConfiguration.getUIConstants().rangeRetryInterval()),data);

        return wrapper;
    }

    @Override
    public Size getContentRealSize() {
        // Fixed content size of 660 by 580.
        return new Size(660, 580);
    }

    @Override
    protected boolean hasLocalSetting() {
        return false;
    }

    public void setRetryTimes(int retryTimes) {
        nfRetryTimes.setValue(retryTimes);
    }

    public int getRetryTimes() {
        // Requires the field to hold a value, because intValue is called directly on the returned
        // Number.
        return nfRetryTimes.getValue().intValue();
    }

    public void setRetryInterval(int retryInterval) {
        nfRetryInterval.setValue(retryInterval);
    }

    public int getRetryInterval() {
        // Same precondition as getRetryTimes: the interval field must not be empty.
        return nfRetryInterval.getValue().intValue();
    }

    @Override
    public void saveSettingData() {
        // The observer is told first that saving has begun, so every path below must end in
        // dataSaveFinished.
        getObserver().savingData();
        if(isSettingEnabled()){
            String ret = verifySettingData();
            // A non-empty message blocks the save; the failure is reported to the observer only
            // after the user closes the alert.
            if(ret != null && !ret.isEmpty()){
                // Copied into a final local so the anonymous listener can read it.
                final String message = ret;
                MessageBox.alert(ComponentConfiguration.getUIConstants().warning(), ret,
                                new Listener<MessageBoxEvent>(){

                            @Override
                            public void handleEvent(MessageBoxEvent be) {
                                getObserver().dataSaveFinished(new BusinessLogicException(null, message));
                            }

                        });
                return;
            }
        }
        // Before the request, oldSetting takes the previous value. If the call fails, oldSetting
        // still holds it while nodeDeleteSetting holds the unsaved one. On success, both point to
        // the new object.
        oldSetting = nodeDeleteSetting;
        nodeDeleteSetting = getUIData();
        getService().saveGlobalNodeDeleteSetting(nodeDeleteSetting, new AsyncCallback<Void>() {
            @Override
            public void onFailure(Throwable caught) {
                // The observer is told before the error is shown.
                getObserver().dataSaveFinished(caught);
                MessageBoxUtil.handleFailure(caught);
            }

            @Override
            public void onSuccess(Void result) {
                getObserver().dataSaveFinished(null);
                oldSetting = nodeDeleteSetting;

            }
        });
    }

    /**
     * Always creates a new object, so callers can compare it with the stored setting without
     * changing that setting.
     */
    private NodeDeleteSetting getUIData() {
        NodeDeleteSetting setting = new NodeDeleteSetting();
        // Enabled is the default, so any status other than Enable or Disable maps to enabled.
        NodeDeleteSetting.NodeDeleteSettingStatus settingStatus = NodeDeleteSetting.NodeDeleteSettingStatus.enabled;
        short status = getSettingStatus();
        switch(status) {
        case SettingStatus.Enable :
            settingStatus = NodeDeleteSetting.NodeDeleteSettingStatus.enabled;
            break;
        case SettingStatus.Disable :
            settingStatus = NodeDeleteSetting.NodeDeleteSettingStatus.disabled;
            break;
        default:
            break;
        }
        setting.setStatus(settingStatus);
        ScheduleData schedule = getSchedulePanel().getValues();
        setting.setSchedule(schedule);

        return setting;
    }

    @Override
    public String verifySettingData() {
        if(isSettingEnabled() == false){
            return null;
        }

        try {
            String message= getSchedulePanel().isDataValid();
            if(message!=null && message.isEmpty()==false){
                return message;
            }
        }
        catch(Throwable ex) {
            // The exception is also shown to the user, and its message is returned so
            // saveSettingData treats it as a validation failure.
            MessageBoxUtil.handleFailure(ex);
            return ex.getMessage();
        }

        return null;
    }

    @Override
    public void loadSettingData() {
        getObserver().loadingData();
        RpcProxy<NodeDeleteSetting> proxy = new RpcProxy<NodeDeleteSetting>() {
            @Override
            protected void load(Object loadConfig, AsyncCallback<NodeDeleteSetting> callback) {
                // The loader's loadConfig is ignored; the service takes only the callback.
                getService().getGlobalNodeDeleteSetting( callback);
            }
        };
        BaseLoader<NodeDeleteSetting> loader = new BaseLoader<NodeDeleteSetting>(
                proxy);
        loader.addLoadListener(new LoadListener() {
            @Override
            public void loaderLoadException(LoadEvent le) {
                super.loaderLoadException(le);
                // The observer is finished before the error box is shown, so loading ends even
                // when the fetch fails.
                getObserver().dataLoadFinished();
                MessageBoxUtil.handleFailure(le.exception);
            }

            @Override
            public void loaderLoad(LoadEvent le) {
                nodeDeleteSetting = (NodeDeleteSetting) le.getData();
                // Both fields hold the same object after a load, so resetUIData returns to exactly
                // what was fetched.
                oldSetting=nodeDeleteSetting;
                setUIData();
                getObserver().dataLoadFinished();
            }
        });
        loader.load();
    }

    private void setUIData() {
        // Does nothing when no setting has been loaded.
        if(nodeDeleteSetting != null) {
            // Maps enabled to 1 and disabled to 2, and any other value to 1; these numbers are
            // what setSettingStatus receives.
            short status = 1;
            switch(nodeDeleteSetting.getStatus()) {
            case enabled :
                status = 1;
                break;
            case disabled:
                status = 2;
                break;
            default:
                break;
            }

            // The stored setting's schedule must be non-null. The panel receives a clone rather
            // than the stored instance, and the schedule is set before the status.
            getSchedulePanel().setValues(nodeDeleteSetting.getSchedule().clone());
            setSettingStatus(status);
        }
    }

    /**
     * Enabling or disabling the setting needs no extra UI work here.
     */
    @Override
    protected void onUIStatusChanged(boolean enabled)
    {

    }

    @Override
    public String getDescription() {
        return ComponentConfiguration.getUIConstants().nodeDataDeletionSetting();
    }

    @Override
    public String getName() {
        return ComponentConfiguration.getUIConstants().nodeDataDeletionSetting();
    }

    @Override
    public Widget getPanel() {
        return this;
    }

    @Override
    public void resetUIData() {
        // Nothing is restored until a load or save has set oldSetting.
        if(oldSetting != null) {
            // If the UI is disabled and the saved setting was not enabled, the display already
            // matches, so it is left as is.
            if(isSettingEnabled() == false &&
                    oldSetting.getStatus() !=
                    NodeDeleteSetting.NodeDeleteSettingStatus.enabled) {

                return;
            }

            nodeDeleteSetting = oldSetting;
            setUIData();
        }
    }

    @Override
    public boolean hasRunNow() {
        return true;
    }

    @Override
    public void runNow() {
        UIConstants uiConstants = ComponentNode.getCommonConstants();
        ConfigurationUIConstants cfgUIConstants = ComponentConfiguration.getUIConstants();
        MessageBox.confirm(uiConstants.confirm(),
                cfgUIConstants.confirmClearDeletedNodes(),
                new Listener<MessageBoxEvent>() {

            @Override
            public void handleEvent(MessageBoxEvent be) {
                // Only the button whose item id is "yes" starts the request; any other choice does
                // nothing.
                if(be.getButtonClicked().getItemId().equals("yes") == true) {
                    // A null argument is passed instead of specific nodes; on success a notice
                    // reports that the deletion service has started.
                    nodeService.nodeDeleteProbeNodes(null, new BaseAsyncCallback<Void>() {

                        @Override
                        public void onSuccess(Void result) {
                            Info.display(ComponentNode.getCommonConstants().information(),
                                    ComponentConfiguration.getUIConstants().nodeDataDeletionServiceLaunch());
                        }

                    });

                }
            }
        });
    }

    @Override
    public boolean isSettingChanged() {
        // With nothing loaded, the page always counts as changed.
        if(nodeDeleteSetting == null){
            return true;
        }

        // Compares the stored setting with a freshly built copy of the UI state, using the
        // setting's own content comparison.
        return !nodeDeleteSetting.contentEqualsOther(getUIData());
    }

    @Override
    public void help() {
        OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getConfigurationNodeDeleteSettingHelp());
    }
}
