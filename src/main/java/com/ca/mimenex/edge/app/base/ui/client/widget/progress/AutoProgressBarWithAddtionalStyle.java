/*
 * Progress bar that, when an extra style string is set, puts that string and the shared marker in
 * front of every text it passes on to AutoProgressBar.
 */
package com.ca.mimenex.edge.app.base.ui.client.widget.progress;

import com.sencha.gxt.widget.core.client.AutoProgressBar;

public class AutoProgressBarWithAddtionalStyle extends AutoProgressBar {

	private String addtionalStyleCss = null;
	
	@Override
	public void updateProgress(double value, String text) {
		// Null or empty style leaves the text unchanged; e.g. style "red" with text "50%" becomes
		// "red#PROGRESS_TEXT_AFTER#50%".
		if (null != addtionalStyleCss && !"".equals(addtionalStyleCss)) {
			text = new StringBuilder(addtionalStyleCss).append(EDLProgressBarAddtionalStyleMarker.PROGRESS_BAR_ADDTIONAL_STYLE_MARKER).append(text).toString();
		}
		
		super.updateProgress(value, text);
	}
	
	@Override
	public void updateText(String text) {
		if (null != addtionalStyleCss && !"".equals(addtionalStyleCss)) {
			text = new StringBuilder(addtionalStyleCss).append(EDLProgressBarAddtionalStyleMarker.PROGRESS_BAR_ADDTIONAL_STYLE_MARKER).append(text).toString();
		}
		
		super.updateText(text);
	}

	public String getAddtionalStyleCss() {
		return addtionalStyleCss;
	}

	public void setAddtionalStyleCss(String addtionalStyleCss) {
		this.addtionalStyleCss = addtionalStyleCss;
	}
	
}
