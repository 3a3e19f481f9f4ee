/*
 * Serializable holder for settings used to reach a remote RPS host: a cross-WAN flag, the remote
 * host, a proxy switch with its proxy settings, and a list of MSP replication destinations; the
 * accessors store and return references as given.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.model;

import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.mimenex.edge.app.msp.webservice.contract.MspReplicationDestination;

import java.io.Serializable;
import java.util.List;

public class RPSElevatedModel implements Serializable
{

    private static final long serialVersionUID = 1L;
    private boolean crossWan;
    private RpsHost remoteServe;
    /**
     * Independent of proxySetting: nothing here clears or checks one when the other changes, so
     * callers keep the two consistent.
     */
    private boolean useProxy;
    private ProxySettingsModel proxySetting;
    private List<MspReplicationDestination> mspPlan;

    public boolean isCrossWan()
    {
        return crossWan;
    }

    public void setCrossWan(boolean crossWan)
    {
        this.crossWan = crossWan;
    }

    public RpsHost getRemoteServe()
    {
        return remoteServe;
    }

    public void setRemoteServe(RpsHost remoteServe)
    {
        this.remoteServe = remoteServe;
    }

    public ProxySettingsModel getProxySetting()
    {
        return proxySetting;
    }

    public void setProxySetting(ProxySettingsModel proxySetting)
    {
        this.proxySetting = proxySetting;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it are seen by
     * this model.
     */
    public List<MspReplicationDestination> getMspPlan()
    {
        return mspPlan;
    }

    public void setMspPlan(List<MspReplicationDestination> mspPlan)
    {
        this.mspPlan = mspPlan;
    }

    public boolean isUseProxy()
    {
        return useProxy;
    }

    public void setUseProxy(boolean useProxy)
    {
        this.useProxy = useProxy;
    }

}
