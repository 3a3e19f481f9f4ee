/*
 * An enum that declares no constants, so it has no values.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract;

public enum AutoUpdateStatus {
    ;
}
