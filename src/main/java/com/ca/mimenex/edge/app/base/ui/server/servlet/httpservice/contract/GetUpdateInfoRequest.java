/*
 * A JAXB request body carrying the gateway's version. Field access means JAXB fills gatewayVersion
 * directly rather than through the accessors.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class GetUpdateInfoRequest extends BaseRequest {

    /**
     * JAXB leaves this null when the request XML has no matching element.
     */
    private UDPVersion gatewayVersion;

    public GetUpdateInfoRequest() {
        super();
    }

    public UDPVersion getGatewayVersion() {
        return gatewayVersion;
    }

    public void setGatewayVersion(UDPVersion gatewayVersion) {
        this.gatewayVersion = gatewayVersion;
    }

}
