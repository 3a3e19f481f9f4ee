package com.ca.arcflash.webservice.data.logcollect;

import java.io.Serializable;

public class DiagInfoCollectorConfiguration implements Serializable {
	private static final long serialVersionUID = 1L;
}
