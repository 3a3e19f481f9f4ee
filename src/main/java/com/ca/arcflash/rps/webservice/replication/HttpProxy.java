package com.ca.arcflash.rps.webservice.replication;

import java.io.Serializable;

public class HttpProxy implements Serializable {
	private static final long serialVersionUID = 1L;
}
