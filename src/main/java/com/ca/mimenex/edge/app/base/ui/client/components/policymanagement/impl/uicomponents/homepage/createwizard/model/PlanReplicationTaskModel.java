/*
 * Gathers replication task settings in two ways. Four public fields hold default-built policy,
 * destination, schedule and proxy objects that callers edit directly. Property-map entries hold
 * the retry values, the concurrent job count, the site entity and the NAT replication settings.
 * The map values are read through get without casts, so each result takes the type its method
 * declares.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model;

import com.ca.arcflash.rps.webservice.data.policy.NatReplicationSettings;
import com.ca.arcflash.rps.webservice.data.policy.RPSPolicy;
import com.ca.arcflash.ui.client.model.ProxySettingsModel;
import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.arcflash.webservice.data.backup.BackupRPSDestSetting;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.MyModelData;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;

public class PlanReplicationTaskModel extends MyModelData {
    
    public RPSPolicy rpsPolicy = new RPSPolicy();
    public BackupRPSDestSetting rpsDestSetting = new BackupRPSDestSetting();
    public AdvanceSchedule rpsSchedule = new AdvanceSchedule();
    public ProxySettingsModel proxySettingModel = new ProxySettingsModel();
    
    public Integer getMakeupRetryStart()
    {
    	// Returns a boxed Integer, so the result is null if get finds nothing under
    	// MakeupRetryStart; callers that unbox it need a value set first.
    	return get("MakeupRetryStart");
    }
    
    public void setMakeupRetryStart(Integer MakeupRetryStart)
    {
    	set("MakeupRetryStart", MakeupRetryStart);
    }
    
    public Integer getMakeupRetryTimes()
    {
    	return get("MakeupRetryTimes");
    }
    
    public void setMakeupRetryTimes(Integer MakeupRetryTimes)
    {
    	set("MakeupRetryTimes", MakeupRetryTimes);
    }
    
    public int getConcurrentJobCount() {
    	// Passes 0 to the two-argument get along with the key, whereas the retry getters above
    	// pass only the key.
    	return get("concurrentJobCount", 0);
    }
    
    public void setConcurrentJobCount(int value){
    	set("concurrentJobCount", value);
    }

    private GatewayEntity siteEntity;
    private NatReplicationSettings natReplicationSettings;

    public GatewayEntity getSiteEntity() {
        return get("siteEntity");
    }

    public void setSiteEntity(GatewayEntity site) {
        set("siteEntity", site);
    }

    public NatReplicationSettings getNatReplicationSettings() {
        return get("natReplicationSettings");
    }

    public void setNatReplicationSettings(NatReplicationSettings site) {
        set("natReplicationSettings", site);
    }
}
