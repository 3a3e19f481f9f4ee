/*
 * The response to an update-status report. It declares no fields of its own beyond those of
 * BaseResponse.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract;

public class ReportUpdateStatusResponse extends BaseResponse {

    public ReportUpdateStatusResponse() {
        super();
    }
}
