package com.ca.arcflash.ui.client.vsphere.homepage;

import com.extjs.gxt.ui.client.widget.Window;

public class VSphereJobMonitorDetailWindow extends Window {
}
