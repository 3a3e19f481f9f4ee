/*
 * Contract through which ComponentActivityLog forwards a LogFilter to its loaded widget.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log;

import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;

public interface HasLogFilter {

	void updateFilter(LogFilter logFilter, boolean refreshLog);

}
