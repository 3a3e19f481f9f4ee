package com.ca.mimenex.edge.app.base.webservice.recoverypoints;

/**
 * Stand-in for the back end's recovery point service (stubs/); the servlets name it only for the
 * category of their log lines.
 */
public class RecoveryPointServiceImpl {
}
