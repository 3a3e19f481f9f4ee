/*
 * A task model for MSP client replication that extends the plan replication model with the MSP
 * server host and the replication destination details. The replicate-destination tab's panels take
 * this model in buildValue and applyValue.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.msp;

import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanReplicationTaskModel;
import com.ca.mimenex.edge.app.msp.webservice.contract.MspReplicationDestination;

public class MspClientReplicateTaskModel extends PlanReplicationTaskModel {

    private static final long serialVersionUID = 637092382910900373L;

    /**
     * RpsServer
     */
    private RpsHost mspServer;

    /*
     * Information about the MSP replication destination
     */
    private MspReplicationDestination mspReplicationDestination;
    
    public MspClientReplicateTaskModel() {
        // mspServer starts as an empty RpsHost rather than null, so getMspServer returns an object
        // until setMspServer replaces it. mspReplicationDestination has no default and stays null
        // until it is set.
        this.mspServer = new RpsHost();
    }

    public RpsHost getMspServer() {
        return mspServer;
    }

    public void setMspServer(RpsHost mspServer) {
        this.mspServer = mspServer;
    }

    public MspReplicationDestination getMspReplicationDestination() {
        return mspReplicationDestination;
    }

    public void setMspReplicationDestination(MspReplicationDestination mspReplicationDestination) {
        this.mspReplicationDestination = mspReplicationDestination;
    }
}
