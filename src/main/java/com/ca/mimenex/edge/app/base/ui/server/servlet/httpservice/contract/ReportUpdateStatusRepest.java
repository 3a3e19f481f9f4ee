/*
 * Holds what a gateway sends when it reports its update: its UUID and version, a status code, an
 * error code, a message type and a free-text message. The class only carries these values; nothing
 * here gives the codes a meaning. With field access, JAXB fills the fields by their names directly
 * and ignores the accessors.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A gateway's report of how its update went.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ReportUpdateStatusRepest extends BaseRequest {

    private String gatewayUuid;
    private UDPVersion gatewayVersion;
    /**
     * The three int fields read 0 when the XML omits them, so a missing code cannot be told apart
     * from an explicit 0.
     */
    private int statusCode;
    private int errorCode;
    private int messageType;
    private String detailedMessage;

    public ReportUpdateStatusRepest() {
        super();
    }

    public String getGatewayUuid() {
        return gatewayUuid;
    }

    public void setGatewayUuid(String gatewayUuid) {
        this.gatewayUuid = gatewayUuid;
    }

    public UDPVersion getGatewayVersion() {
        return gatewayVersion;
    }

    public void setGatewayVersion(UDPVersion gatewayVersion) {
        this.gatewayVersion = gatewayVersion;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getDetailedMessage() {
        return detailedMessage;
    }

    public void setDetailedMessage(String detailedMessage) {
        this.detailedMessage = detailedMessage;
    }
}
