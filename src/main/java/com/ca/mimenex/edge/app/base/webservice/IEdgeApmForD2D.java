package com.ca.mimenex.edge.app.base.webservice;

import com.ca.arcflash.webservice.data.PM.PMResponse;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;

/**
 * Back-end web service methods for updates of the agents.
 */
public interface IEdgeApmForD2D {

	/**
	 * The capitalised name is kept as declared; renaming it changes the interface for every
	 * implementor and caller.
	 */
	PMResponse SubmitAPMRequestD2D(int arg0) throws EdgeServiceFault;
}
