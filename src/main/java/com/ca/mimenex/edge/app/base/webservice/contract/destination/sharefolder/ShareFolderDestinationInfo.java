package com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder;

import java.io.Serializable;

public class ShareFolderDestinationInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
