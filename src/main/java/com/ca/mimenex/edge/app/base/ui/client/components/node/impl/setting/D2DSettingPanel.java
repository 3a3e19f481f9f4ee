/*
 * Builds the D2D settings form, which holds only a retry count with an unlimited checkbox and a
 * retry interval, and loads and saves it as a D2DSetting over RPC. The panel has no schedule
 * widget and a fixed content size, and it cannot be disabled, so validation always runs before a
 * save. loadSettingData stores the fetched object in d2dSetting and copies it into the widgets.
 * saveSettingData writes the two values back into that object and sends it to the global or the
 * per-node save call. Every load and save path ends by notifying the ISettingStoreListener.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.setting;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.D2DSetting;
import com.extjs.gxt.ui.client.data.BaseLoader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.LoadListener;
import com.extjs.gxt.ui.client.util.Size;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

public class D2DSettingPanel extends SettingPanel
{
    /**
     * getContentRealSize reports this fixed size instead of a measured one.
     */
    private static final Size PanelSize = new Size(560, 160);
    private static final int TextFieldWidth = 200;
    private NumberField nfRetryTimes;
    private LabelField lblRetryTimes;
    private CheckBox ckUnlimited;
    private NumberField nfRetryInterval;
    private D2DSetting d2dSetting;
    
    public D2DSettingPanel(int serverId)
    {
        super(serverId);
    }

    @Override
    protected Widget createCommonSettingView()
    {
        LayoutContainer tableContainer = new LayoutContainer();
        tableContainer.ensureDebugId("27d80ead-fed6-41d9-91ca-751090778696"); //$NON-NLS-1$  
        tableContainer.ensureDebugId("24c82477-c875-471d-b7f5-9af79bc49015"); //$NON-NLS-1$  
        
        // Four cells per row. The retry-count row is label, field, range hint and checkbox; the
        // interval row is label, field and a hint spanning two columns.
        TableLayout tableLayout = new TableLayout(4);
        tableLayout.setCellPadding(4);
        tableLayout.setCellSpacing(4);
        tableContainer.setLayout(tableLayout);
        
        this.lblRetryTimes = new LabelField(ComponentNode.getUIConsts().retryTimes());
        lblRetryTimes.ensureDebugId("20c707ec-bea5-4e1d-a633-0b0847326450"); //$NON-NLS-1$  
        lblRetryTimes.ensureDebugId("2542dfdc-dd26-425a-ac69-853d6102068e"); //$NON-NLS-1$  
        
        tableContainer.add(lblRetryTimes);
                
        this.nfRetryTimes = new NumberField();
        nfRetryTimes.ensureDebugId("77724728-4a18-4227-980a-93fe13d3112d"); //$NON-NLS-1$  
        
        nfRetryTimes.setWidth(TextFieldWidth);
        nfRetryTimes.setAllowNegative(false);
        nfRetryTimes.setAllowDecimals(false);
        nfRetryTimes.setMaxValue(999);
        tableContainer.add(nfRetryTimes);
        
        tableContainer.add(new LabelField(ComponentNode.getUIConsts().rangeRetryTimes()));

        this.ckUnlimited = new CheckBox();
        ckUnlimited.ensureDebugId("bfcb9fac-754e-46c9-b08a-9c4f11142cbb"); //$NON-NLS-1$  
        
        ckUnlimited.setBoxLabel(ComponentNode.getUIConsts().unlimited());
        ckUnlimited.setValue(false);
        // Unlimited disables the count widgets. Unchecking it while the field is empty fills in 5,
        // so a loaded -1 becomes 5 once the box is unchecked.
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
        tableContainer.add(ckUnlimited);

        tableContainer.add(new LabelField(ComponentNode.getUIConsts().retryInterval()));
        this.nfRetryInterval = new NumberField();
        nfRetryInterval.ensureDebugId("83799e72-1ccf-4158-ba49-d7784da29c7f"); //$NON-NLS-1$  
        
        nfRetryInterval.setWidth(TextFieldWidth);
        nfRetryInterval.setAllowNegative(false);
        nfRetryInterval.setAllowDecimals(false);
        nfRetryInterval.setMaxValue(3600);
        tableContainer.add(nfRetryInterval);
        
        TableData data = new TableData();
        data.setColspan(2);
        tableContainer.add(new LabelField(ComponentNode.getUIConsts().seconds() + ComponentNode.getUIConsts().rangeRetryInterval()), data);
        
        return tableContainer;
    }

    @Override
    protected Widget createScheduleView()
    {
        // No schedule widget is supplied for D2D, and load and save never read or write a
        // schedule.
        return null;
    }

    @Override
    public Size getContentRealSize()
    {
        return PanelSize;
    }
    
    @Override
    protected boolean canBeDisabled()
    {
        // The panel can't be disabled, and isSettingEnabled always returns true, so the enabled
        // guards in save and verify never skip anything.
        return false;
    }

    @Override
    protected boolean isSettingEnabled()
    {
        return true;
    }
    
    /**
     * -1 checks Unlimited and clears the count; any other value unchecks it and shows the number.
     */
    public void setRetryTimes(int times)
    {
        ckUnlimited.setValue(times == -1 ? true : false);
        if(times == -1)
        {
            nfRetryTimes.setValue(null);
        }
        else
        {
            nfRetryTimes.setValue(times);
        }
    }
    
    /**
     * Returns -1 for unlimited; otherwise the count field must not be empty.
     */
    public int getRetryTimes()
    {
        return ckUnlimited.getValue() ? -1 : nfRetryTimes.getValue().intValue();
    }
    
    public void setRetryInterval(int interval)
    {
        nfRetryInterval.setValue(interval);
    }
    
    public int getRetryInterval()
    {
        return nfRetryInterval.getValue().intValue();
    }
    

    @Override
    public void saveSettingData(final ISettingStoreListener listener)
    {
        // This is always true here, so a failing check shows a warning and ends the save with
        // dataSaveFinished(null).
        if(isSettingEnabled())
        {
            String str = verifySettingData();
            if(str != null && !str.isEmpty())
            {
                MessageBox.alert(ComponentConfiguration.getUIConstants().warning(), str, null);
                listener.dataSaveFinished(null);
                return;
            }
        }
        
        if(null == d2dSetting)
        {
            d2dSetting = new D2DSetting();
        }
        // Both getters can read their fields once verifySettingData has passed: the interval is
        // non-null, and the count is non-null unless Unlimited is checked.
        d2dSetting.setRetryInterval(getRetryInterval());
        d2dSetting.setRetryTimes(getRetryTimes());

        // InvalidServerID selects the global save; any other ID saves for that server.
        if(this.getServerID() == NodeConstValues.InvalidServerID)
        {
            getService().saveGlobalD2DSetting(d2dSetting, new BaseAsyncCallback<Void>(){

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
            getService().saveD2DSetting(this.getServerID(), d2dSetting, new BaseAsyncCallback<Void>(){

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
        if(!isSettingEnabled())
        {
            return null;
        }
        try
        {
            // The first failure wins: retry count first (only when Unlimited is off, ceiling 999),
            // then interval (ceiling 3600).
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
            // An exception is shown and its message returned, and saveSettingData treats that
            // message as a failed check.
            MessageBoxUtil.handleFailure(caught);
            return caught.getMessage();
        }
    }

    @Override
    public void loadSettingData(final ISettingStoreListener listener)
    {
        RpcProxy<D2DSetting> proxy = new RpcProxy<D2DSetting>() {
            @Override
            protected void load(Object loadConfig, AsyncCallback<D2DSetting> callback)
            {
                // Always fetches with getServerID(), including InvalidServerID, while save splits
                // into a global call and a per-node call.
                getService().getD2DSetting(getServerID(), callback);
            }
        };
        BaseLoader<D2DSetting> loader = new BaseLoader<D2DSetting>(proxy);
        loader.addLoadListener(new LoadListener()
        {
            @Override
            public void loaderLoadException(LoadEvent le)
            {
                // The listener is released even when the fetch fails.
                super.loaderLoadException(le);
                listener.dataLoadFinished();
                MessageBoxUtil.handleFailure(le.exception);

            }
           
            public void loaderLoad(LoadEvent le)
            {
                // A null result leaves the widgets unchanged and d2dSetting null, and the next
                // save then creates a new D2DSetting.
                d2dSetting = (D2DSetting) le.getData();
                setUIData();
                listener.dataLoadFinished();
            }
        });
        loader.load();
    }

    private void setUIData()
    {
        if(d2dSetting != null)
        {
            // Sets the interval first, then the count; setRetryTimes also sets the Unlimited
            // checkbox.
            setRetryInterval(d2dSetting.getRetryInterval());
            setRetryTimes(d2dSetting.getRetryTimes());
        }
    }
}
