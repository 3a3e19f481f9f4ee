package com.ca.mimenex.edge.app.base.webservice.contract.destination;

import java.io.Serializable;

public class DestinationBrowser implements Serializable {
	private static final long serialVersionUID = 1L;
}
