/*
 * Enumerates six converter types; code refers to them by constant name.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

public enum VCMConverterType {
	Agent2RPSServer,
	HBBUProxy,
	HBBUProxy2RPSServer,
	RPSServer2RPSServerForAgent,
	RPSServer2RPSServerForHBBU,
	RPSServer2MSPRPSServer;
}
