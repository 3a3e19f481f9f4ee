package com.ca.arcflash.ui.client.backup.advschedule;

import com.extjs.gxt.ui.client.widget.LayoutContainer;

public class NotificateSet extends LayoutContainer {
}
