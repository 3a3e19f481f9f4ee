package com.ca.arcflash.ui.client.coldstandby;

import com.extjs.gxt.ui.client.widget.Dialog;

public class PowerOnVMWarningDialog extends Dialog {
}
