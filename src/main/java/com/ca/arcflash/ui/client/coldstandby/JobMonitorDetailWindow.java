package com.ca.arcflash.ui.client.coldstandby;

import com.extjs.gxt.ui.client.widget.Window;

public class JobMonitorDetailWindow extends Window {
}
