package com.ca.arcflash.ui.client.vsphere.log;

public class VSphereDeleteActivityLogWindow {
}
