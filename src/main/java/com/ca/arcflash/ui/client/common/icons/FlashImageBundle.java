package com.ca.arcflash.ui.client.common.icons;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * Icons of the agent UI library; each method reads the PNG of its name beside this interface.
 */
public interface FlashImageBundle extends ClientBundle {

	/**
	 * Each method name must match its image file name, since the bundle finds the file by name;
	 * renaming one needs the file renamed too.
	 */
	ImageResource arrow_state_grey_expanded();

	ImageResource arrow_state_grey_right();

	ImageResource info_16x16();

	ImageResource logError();

	ImageResource logMsg();

	ImageResource logWarning();

	ImageResource network_adapter_warning();

	ImageResource power_off_vm();

	ImageResource power_on_vm();

	ImageResource rightarrow();

	ImageResource status_small_error();

	ImageResource status_small_finish();

	ImageResource status_small_warning();

	ImageResource tasks_backup();

	ImageResource tasks_recovery();
}
