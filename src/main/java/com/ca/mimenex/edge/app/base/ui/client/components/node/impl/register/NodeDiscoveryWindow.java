package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.mimenex.edge.app.base.ui.client.components.node.model.AddNodeModelData;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;

/**
 * Holds the row model of the nodes found by a discovery.
 */
public class NodeDiscoveryWindow
{
    /**
     * A discovered node with its domain and the gateway it was found through.
     */
    public static class DiscoveredNodeModelData extends AddNodeModelData
    {
        /**
         * This is a fixed value, independent of AddNodeModelData's own serialVersionUID.
         */
        private static final long serialVersionUID = 3062178540938745573L;

        private String domain;

        /**
         * Kept with the row, so later steps for the node can use the gateway that found it.
         */
        private GatewayId gatewayId;

        public String getDomain()
        {
            return domain;
        }

        public void setDomain(String domain)
        {
            this.domain = domain;
        }

        public GatewayId getGatewayId()
        {
            return gatewayId;
        }

        public void setGatewayId(GatewayId gatewayId)
        {
            this.gatewayId = gatewayId;
        }
    }
}
