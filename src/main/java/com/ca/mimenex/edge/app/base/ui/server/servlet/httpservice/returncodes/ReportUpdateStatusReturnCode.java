/*
 * An enum type with no constants, so it has no values.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.returncodes;

public enum ReportUpdateStatusReturnCode
{
}
