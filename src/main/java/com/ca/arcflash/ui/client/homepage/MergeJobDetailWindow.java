package com.ca.arcflash.ui.client.homepage;

import com.extjs.gxt.ui.client.widget.Window;

public class MergeJobDetailWindow extends Window {
}
