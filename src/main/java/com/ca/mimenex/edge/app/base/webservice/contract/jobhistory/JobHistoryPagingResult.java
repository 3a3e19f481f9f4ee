package com.ca.mimenex.edge.app.base.webservice.contract.jobhistory;


/**
 * Binds the common paging result to JobHistory rows and adds no members of its own.
 */
public class JobHistoryPagingResult extends com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult<JobHistory> {
	private static final long serialVersionUID = 1L;

}
