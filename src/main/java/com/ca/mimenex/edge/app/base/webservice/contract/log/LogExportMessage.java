package com.ca.mimenex.edge.app.base.webservice.contract.log;

import java.io.Serializable;

public class LogExportMessage implements Serializable {
	private static final long serialVersionUID = 1L;
}
