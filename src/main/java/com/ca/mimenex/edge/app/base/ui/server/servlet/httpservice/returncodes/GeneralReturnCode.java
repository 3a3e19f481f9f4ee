/*
 * Numeric result codes for HTTP service actions: zero means success, and each error has its own
 * negative code.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.returncodes;

public enum GeneralReturnCode
{
    OK(0), Error_ErrorReadingRequestData(-1), Error_UnknowActionCode(-2), Error_NoHandlerForAction(-3), Error_ErrorHandlingAction(-4), Error_ErrorConnectingWebService(-5);

    private GeneralReturnCode(int code) { this.code = code; }
    public int getCode() { return code; }

    int code;
}
