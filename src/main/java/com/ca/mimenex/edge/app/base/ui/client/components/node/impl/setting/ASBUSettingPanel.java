/*
 * Builds and drives the ASBU settings form: a four-column table with a sync file path, a retry
 * count with an unlimited checkbox, and a retry interval, next to the status and schedule handled
 * by SettingPanel. loadSettingData fetches an ASBUSetting over RPC, keeps it in asbuSetting and
 * copies it into the widgets through setUIData. saveSettingData validates with verifySettingData,
 * writes the widgets back into that same object and sends it. A server ID of
 * NodeConstValues.InvalidServerID selects the global setting calls, and any other ID selects the
 * per-node ones. Every load and save path ends by calling the ISettingStoreListener, whether it
 * succeeds or fails.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.setting;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ASBUSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.scheduler.ScheduleData;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseLoader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.LoadListener;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

public class ASBUSettingPanel extends SettingPanel
{
    /**
     * Pixel width shared by the path and number fields, and also used as the TableData width of
     * the retry-count cell.
     */
    private static final int FieldWidth = 200;
    private TextField<String> tfSyncPath;
    private LabelField lblRetryTimes;
    private NumberField nfRetryTimes;
    private CheckBox ckUnlimited;
    private NumberField nfRetryInterval;
    /**
     * Holds the setting returned by the last load, or one created on first save. saveSettingData
     * changes this same instance, so values the form doesn't show are sent back as they were
     * loaded.
     */
    private ASBUSetting asbuSetting;
    
    public ASBUSettingPanel(int serverId)
    {
        super(serverId);
    }

    @Override
    protected Widget createCommonSettingView()
    {
        LayoutContainer wrapper = new LayoutContainer();
        wrapper.ensureDebugId("cbdbd7aa-261c-491d-ad9b-957bcb264595"); //$NON-NLS-1$  
        wrapper.ensureDebugId("211a5f89-78da-44af-bae7-25b55bb1a1c0"); //$NON-NLS-1$  
        
        // Four cells per row: label, input, then hint text or checkbox. Cells fill in the order
        // they are added, so reordering the adds below reshapes the form.
        TableLayout layout = new TableLayout(4);
        layout.setCellPadding(4);
        layout.setCellSpacing(4);
        layout.setWidth("95%"); //$NON-NLS-1$
        
        wrapper.setLayout(layout);
        
        wrapper.add(new LabelField(ComponentNode.getUIConsts().syncFilePath()));
        this.tfSyncPath = new TextField<String>();
        tfSyncPath.ensureDebugId("7d4995b3-44fb-47aa-a8dc-c3cf8c95f9fc"); //$NON-NLS-1$  
        tfSyncPath.ensureDebugId("fb439209-490c-444c-957d-6c618ed8eb66"); //$NON-NLS-1$  
        
        tfSyncPath.setWidth(FieldWidth);
        // Caps typing at 256 characters; verifySettingData applies the same limit again.
        tfSyncPath.setMaxLength(256);
        wrapper.add(tfSyncPath);
        
        TableData data = new TableData();
        data.setColspan(2);
        wrapper.add(new LabelField(ComponentNode.getUIConsts().maxCharLength()), data);
        
        this.lblRetryTimes = new LabelField(ComponentNode.getUIConsts().retryTimes());
        lblRetryTimes.ensureDebugId("b71e1cfb-8d94-4043-94f4-fe0969a27c48"); //$NON-NLS-1$  
        lblRetryTimes.ensureDebugId("093599fc-b60a-446d-8eaf-dbfb3435ef3d"); //$NON-NLS-1$  
        
        wrapper.add(lblRetryTimes);
                
        this.nfRetryTimes = new NumberField();
        nfRetryTimes.ensureDebugId("5b356f35-0bef-496e-95a1-f3c92f4fe210"); //$NON-NLS-1$  
        
        nfRetryTimes.setWidth(FieldWidth);
        nfRetryTimes.setAllowNegative(false);
        nfRetryTimes.setAllowDecimals(false);
        // Whole numbers from 0 to 999 in the field; verifySettingData enforces the same 999
        // ceiling and rejects an empty field.
        nfRetryTimes.setMaxValue(999);
        
        data = new TableData();
        data.setWidth(Integer.toString(FieldWidth));
        wrapper.add(nfRetryTimes, data);
        
        wrapper.add(new LabelField(ComponentNode.getUIConsts().rangeRetryTimes()));

        this.ckUnlimited = new CheckBox();
        ckUnlimited.ensureDebugId("5602c510-f470-4017-b8c4-7e1a75f978fc"); //$NON-NLS-1$  
        
        ckUnlimited.setBoxLabel(ComponentNode.getUIConsts().unlimited());
        ckUnlimited.setValue(false);
        // Unlimited greys out the retry-count label and field. Unchecking it while the field is
        // empty fills in 5, so getRetryTimes and validation have a number: a loaded -1 leaves the
        // field null, and unchecking then shows 5.
        ckUnlimited.addListener(Events.Change, new Listener<FieldEvent>(){

            @Override
            public void handleEvent(FieldEvent be)
            {
                lblRetryTimes.setEnabled(!ckUnlimited.getValue());
                nfRetryTimes.setEnabled(!ckUnlimited.getValue());
                if(!ckUnlimited.getValue() && nfRetryTimes.getValue() == null)
                {
                    nfRetryTimes.setValue(5);
                }
            }});
        wrapper.add(ckUnlimited);

        wrapper.add(new LabelField(ComponentNode.getUIConsts().retryInterval()));
        this.nfRetryInterval = new NumberField();
        nfRetryInterval.ensureDebugId("76fc000b-580e-4acc-9044-3fec4f779a56"); //$NON-NLS-1$  
        
        nfRetryInterval.setWidth(FieldWidth);
        nfRetryInterval.setAllowNegative(false);
        nfRetryInterval.setAllowDecimals(false);
        // Seconds, as whole numbers from 0 to 3600; verifySettingData uses the same ceiling.
        nfRetryInterval.setMaxValue(3600);
        
        data.setWidth(Integer.toString(FieldWidth));
        wrapper.add(nfRetryInterval);
        
        data = new TableData();
        data.setColspan(2);
        data.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
        wrapper.add(new LabelField(ComponentNode.getUIConsts().seconds() + ComponentNode.getUIConsts().rangeRetryInterval()), data);
        
        return wrapper;
    }

    public String getSyncPath()
    {
        return tfSyncPath.getValue();
    }
    
    public void setSyncPath(String syncPath)
    {
        tfSyncPath.setValue(syncPath);
    }
    
    /**
     * Returns -1 for unlimited. Otherwise the field must hold a value, because intValue() on an
     * empty field's null value throws.
     */
    public int getRetryTimes()
    {
        return ckUnlimited.getValue() ? -1 : nfRetryTimes.getValue().intValue();
    }
    
    /**
     * -1, the same value as NodeConstValues.UnlimitedValue, checks Unlimited and empties the count
     * field. Any other value unchecks it and shows the number.
     */
    public void setRetryTimes(int retryTimes)
    {
        ckUnlimited.setValue(retryTimes == -1 ? true : false);
        if(retryTimes == -1)
        {
            nfRetryTimes.setValue(null);
        }
        else
        {
            nfRetryTimes.setValue(retryTimes);
        }
    }
    
    /**
     * Requires a value in the interval field; saveSettingData checks for null before calling it.
     */
    public int getRetryInterval()
    {
        return nfRetryInterval.getValue().intValue();
    }
    
    public void setRetryInterval(int retryInterval)
    {
        nfRetryInterval.setValue(retryInterval);
    }
    
    /**
     * When the setting is disabled, validation is skipped but the field values are still read. An
     * empty interval or retry field then keeps the value already held in the setting object.
     */
    @Override
    public void saveSettingData(final ISettingStoreListener listener)
    {
        if(isSettingEnabled())
        {
            String str = verifySettingData();
            // A non-empty message stops the save. It is shown as a warning, and the listener gets
            // null, so the caller's wait ends without a Throwable.
            if(str != null && !str.isEmpty())
            {
                MessageBox.alert(ComponentNode.getUIConsts().warning(), str, null);
                listener.dataSaveFinished(null);
                return;
            }
        }
        
        // Nothing was loaded, or the load returned null, so the save starts from a new object.
        if(this.asbuSetting == null)
        {
            asbuSetting = new ASBUSetting();
        }
        // Maps the panel's status code to the enum. An unmatched code reaches default and keeps
        // enabled.
        ASBUSetting.ASBUSettingStatus settingStatus = ASBUSetting.ASBUSettingStatus.enabled;
        short status = getSettingStatus();
        switch (status)
        {
        case SettingStatus.Enable:
            settingStatus = ASBUSetting.ASBUSettingStatus.enabled;
            break;

        case SettingStatus.Disable:
            settingStatus = ASBUSetting.ASBUSettingStatus.disabled;
            break;

        case SettingStatus.UseGlobal:
            settingStatus = ASBUSetting.ASBUSettingStatus.useGlobalSchedule;
            break;

        default:
            break;
        }
        asbuSetting.setStatus(settingStatus);
        if(nfRetryInterval.getValue() != null)
        {
            asbuSetting.setRetryInterval(getRetryInterval());
        }
        // A checked Unlimited alone is enough to store -1; otherwise a count is stored only when
        // the field holds one.
        if(ckUnlimited.getValue() || nfRetryTimes.getValue() != null)
        {
            asbuSetting.setRetryTimes(getRetryTimes());
        }
        asbuSetting.setSyncFilePath(getSyncPath());
        // The schedule from the base panel's schedule view replaces whatever schedule the loaded
        // setting held.
        ScheduleData schedule = getSchedulePanel().getValues();
        asbuSetting.setSchedule(schedule);
        
        // InvalidServerID selects the global setting. Both branches report success with null, and
        // report failure with the Throwable before showing it.
        if(this.getServerID() == NodeConstValues.InvalidServerID)
        {
            getService().saveGlobalASBUSetting(asbuSetting, new BaseAsyncCallback<Void>(){

                @Override
                public void onFailure(Throwable caught)
                {
                    super.onFailure(caught);
                    listener.dataSaveFinished(caught);
                    MessageBoxUtil.handleFailure(caught);
                }

                @Override
                public void onSuccess(Void result)
                {
                    listener.dataSaveFinished(null);
                }});
        }
        else
        {
            getService().saveASBUSetting(this.getServerID(), asbuSetting, new BaseAsyncCallback<Void>(){

                @Override
                public void onFailure(Throwable caught)
                {
                    super.onFailure(caught);
                    listener.dataSaveFinished(caught);
                    MessageBoxUtil.handleFailure(caught);
                }

                @Override
                public void onSuccess(Void result)
                {
                    listener.dataSaveFinished(null);
                }});
        }
    }

    @Override
    public String verifySettingData()
    {
        // A disabled setting always passes.
        if(!isSettingEnabled())
        {
            return null;
        }
        try
        {
            // Checks run in order and the first failure wins: schedule, then path, then retry
            // count, then interval. For example, an empty path together with a count of 1000
            // reports only the path message.
            String str = getSchedulePanel().isDataValid();
            if(str != null && !str.isEmpty())
            {
                return str;
            }
            if(tfSyncPath.getValue() == null || tfSyncPath.getValue().isEmpty() || tfSyncPath.getValue().length() > 256)
            {
                return ComponentConfiguration.getUIConstants().invalidSyncPath();
            }
            // The count is checked only when Unlimited is off: 1000 fails and 999 passes.
            if(!ckUnlimited.getValue() && (nfRetryTimes.getValue() == null || nfRetryTimes.getValue().intValue() > 999))
            {
                return ComponentConfiguration.getUIConstants().invalidRetryTimes();
            }
            if(nfRetryInterval.getValue() == null || nfRetryInterval.getValue().intValue() > 3600)
            {
                return ComponentConfiguration.getUIConstants().invalidRetryInterval();
            }
            return null;
        }
        catch(Throwable caught)
        {
            // Any exception while reading the fields is shown, and its message is returned;
            // saveSettingData treats a non-empty message as a failed check.
            MessageBoxUtil.handleFailure(caught);
            return caught.getMessage();
        }
    }

    @Override
    public void loadSettingData(final ISettingStoreListener listener)
    {
        // The proxy picks the global or the per-node fetch by the same server-ID rule as save.
        // loader.load() runs load(), and the callback result reaches the listener below.
        RpcProxy<ASBUSetting> proxy = new RpcProxy<ASBUSetting>() {
            @Override
            protected void load(Object loadConfig, AsyncCallback<ASBUSetting> callback)
            {
                if(NodeConstValues.InvalidServerID == getServerID())
                {
                    getService().getGlobalASBUSetting(callback);
                }
                else
                {
                    getService().getASBUSetting(getServerID(), callback);
                }
            }
        };
        BaseLoader<ASBUSetting> loader = new BaseLoader<ASBUSetting>(proxy);
        loader.addLoadListener(new LoadListener()
        {
            @Override
            public void loaderLoadException(LoadEvent le)
            {
                // The listener is told that loading ended even on error, before the failure is
                // shown.
                super.loaderLoadException(le);
                listener.dataLoadFinished();
                MessageBoxUtil.handleFailure(le.exception);
            }
           
            public void loaderLoad(LoadEvent le)
            {
                // The data may be null. setUIData then leaves the widgets unchanged, and a later
                // save builds a new setting.
                asbuSetting = (ASBUSetting) le.getData();
                setUIData();
                listener.dataLoadFinished();
            }
        });
        loader.load();
    }

    private void setUIData()
    {
        if(asbuSetting != null)
        {
            // Codes 1, 2 and 3 follow the enabled, disabled, useGlobalSchedule order used in
            // saveSettingData; an unmatched status leaves 1.
            short status = 1;
            switch (asbuSetting.getStatus())
            {
            case enabled:
                status = 1;
                break;

            case disabled:
                status = 2;
                break;
                
            case useGlobalSchedule:
                status = 3;
                break;

            default:
                break;
            }
            setRetryInterval(asbuSetting.getRetryInterval());
            setRetryTimes(asbuSetting.getRetryTimes());
            setSyncPath(asbuSetting.getSyncFilePath());
            getSchedulePanel().setValues(asbuSetting.getSchedule());
            setSettingStatus(status);
        }
    }
    
    @Override
    protected void onUIStatusChanged(boolean enabled)
    {
        // Acts only when enabling: it re-applies the Unlimited rule, so a checked box keeps the
        // count widgets greyed out once the whole panel turns on.
        if(enabled)
        {
            lblRetryTimes.setEnabled(!ckUnlimited.getValue());
            nfRetryTimes.setEnabled(!ckUnlimited.getValue());
        }
    }
}
