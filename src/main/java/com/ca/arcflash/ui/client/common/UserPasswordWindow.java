package com.ca.arcflash.ui.client.common;

import com.extjs.gxt.ui.client.widget.Window;

public class UserPasswordWindow extends Window {
}
