package com.ca.arcflash.ui.client.backup;

import com.extjs.gxt.ui.client.widget.LayoutContainer;

public class SRMPkiAlertSettingPanel extends LayoutContainer {
}
