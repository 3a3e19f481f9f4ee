package com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Base of the XML responses of the HTTP services: a return code and, on failure, a message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class BaseResponse {

    /**
     * With FIELD access these fields, not the getters, are what JAXB reads and writes. A null
     * field is left out of the XML.
     */
    private ReturnCode returnCode;
    private String errorMessage;

    public BaseResponse() {
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
