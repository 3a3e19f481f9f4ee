package com.ca.arcflash.webservice.data.vsphere;

public enum VMwareTransportModes {
	SAN, HotAdd, NBD, NBDSSL;
}
