/*
 * Separator placed between a progress bar's extra style prefix and its text.
 */
package com.ca.mimenex.edge.app.base.ui.client.widget.progress;

public class EDLProgressBarAddtionalStyleMarker {
	public static final String PROGRESS_BAR_ADDTIONAL_STYLE_MARKER = "#PROGRESS_TEXT_AFTER#";
}
