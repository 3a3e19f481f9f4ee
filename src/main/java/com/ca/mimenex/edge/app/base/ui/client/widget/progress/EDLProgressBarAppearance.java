package com.ca.mimenex.edge.app.base.ui.client.widget.progress;

import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.sencha.gxt.cell.core.client.ProgressBarCell.ProgressBarAppearanceOptions;
import com.sencha.gxt.theme.blue.client.progress.BlueProgressBarAppearance;

/**
 * Progress bar appearance that reads the text AutoProgressBarWithAddtionalStyle writes: the CSS
 * in front of the marker goes onto the bar's blocks, and only the text after it is shown. A text
 * without the marker is drawn as the theme draws it.
 */
public class EDLProgressBarAppearance extends BlueProgressBarAppearance {

	@Override
	public void render(SafeHtmlBuilder sb, Double value, ProgressBarAppearanceOptions options) {
		String text = options.getProgressText();
		int marker = text == null ? -1 : text.indexOf(EDLProgressBarAddtionalStyleMarker.PROGRESS_BAR_ADDTIONAL_STYLE_MARKER);
		if (marker < 0) {
			super.render(sb, value, options);
			return;
		}
		// Worked example: "color:red;" + MARKER + "50%" shows "50%" and styles the blocks with
		// "color:red;". The options keep the shortened text after this call.
		options.setProgressText(text.substring(marker + EDLProgressBarAddtionalStyleMarker.PROGRESS_BAR_ADDTIONAL_STYLE_MARKER.length()));
		SafeHtmlBuilder bar = new SafeHtmlBuilder();
		super.render(bar, value, options);
		// The CSS is escaped so that a quote in it cannot close the style attribute early.
		String css = SafeHtmlUtils.htmlEscape(text.substring(0, marker));
		// Every style value that ends in "px;" receives the CSS. If the theme's markup has none,
		// the CSS is dropped.
		sb.appendHtmlConstant(bar.toSafeHtml().asString().replace("px;\"", "px;" + css + "\""));
	}
}
