package com.ca.arcflash.ui.client.common.filecopy;

import com.extjs.gxt.ui.client.widget.LayoutContainer;

public class FileCopySchedulePanel extends LayoutContainer {
}
