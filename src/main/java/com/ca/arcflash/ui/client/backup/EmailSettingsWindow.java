package com.ca.arcflash.ui.client.backup;

import com.extjs.gxt.ui.client.widget.Window;

public class EmailSettingsWindow extends Window {
}
