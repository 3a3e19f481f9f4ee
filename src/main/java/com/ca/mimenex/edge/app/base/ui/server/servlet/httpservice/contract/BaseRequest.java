package com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Base of the XML requests of the HTTP services.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class BaseRequest {

    /**
     * JAXB needs a no-argument constructor to build requests from XML.
     */
    public BaseRequest() {
    }
}
