package com.ca.arcflash.ui.client.common;

import com.extjs.gxt.ui.client.widget.LayoutContainer;

public class LoadingStatus extends LayoutContainer {
}
