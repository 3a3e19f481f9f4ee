/*
 * Renders a one-row HTML table as a storage usage bar: a colored used segment, a grey free
 * segment, and an overlaid free/total text. Widths are computed in tenths of a percent, and the
 * used segment turns yellow or red by warning and error thresholds or by the force flags. When a
 * key is set, the tooltip shows the rpsUse size.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.arcflash.ui.client.FlashUIConstants;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIMessages;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.HTML;
import com.sencha.gxt.widget.core.client.Composite;

public class ChartItemPanel extends Composite {
	private static FlashUIConstants flashConst = UIContext.Constants;
	private static NumberFormat data_percent_Format = NumberFormat
			.getFormat("##0.#");
	private static UIMessages msg = LibraryContext.getCurrent().getMessages();
	private String toolTipKey;
	/**
	 * A value up to 1.0 is read as a free-space fraction of the total, a larger value as an
	 * absolute free byte count; errorPoint works the same way.
	 */
	private double warnPoint;
	private double errorPoint;
	private boolean warnForce;
	private boolean errorForce;

	private HTML html;

	/**
	 * A null key leaves the tooltip unset.
	 */
	public ChartItemPanel(String toolTipKey) {
		this.toolTipKey = toolTipKey;
		html = new HTML();
		initWidget(html);
	}

	public void generateErrorChart(String itemId) {
		html.setHTML("<div style=\"font-size:12px\" id=\"" + itemId + "\" >"
				+ flashConst.NA() + "</div>");
	}

	/**
	 * Example: freeAll 250 and total 1000 give freePercent 250 and totalUsagePercent 750, which
	 * become cell widths "75%" and "25%". Negative sizes or a zero total skip coloring and draw
	 * one light grey cell of width 10%.
	 */
	public void generateChart(long rpsUse, long freeAll, long total,
			String itemId) {
		StringBuffer innerTdBuffer = new StringBuffer();

		long freePercent = 0;
		long totalUsagePercent = 0;
		if (rpsUse >= 0 && freeAll >= 0 && total > 0) {
			// Ratios of 1.0 or more are capped at 1000, so a segment never exceeds 100%.
			freePercent = (double) freeAll / (double) total < 1.0 ? Math
					.round((double) freeAll / (double) total * 1000.0) : 1000;
			totalUsagePercent = ((double) total - (double) freeAll)
					/ (double) total < 1.0 ? Math
					.round((((double) total - (double) freeAll) / (double) total * 1000.0)) : 1000;

			String color = "#0066CC";

			if (warnPoint <= 1.0) {
				if (freePercent < warnPoint * 1000)
					color = "#C6A300";
			}

			if (warnPoint > 1.0) {
				if (freeAll < warnPoint)
					color = "#C6A300";
			}

			if (warnForce) {
				color = "#C6A300";
			}

			// The error checks run after the warning checks, so red overrides yellow, and
			// errorForce overrides both.
			if (errorPoint <= 1.0) {
				if (freePercent < errorPoint * 1000)
					color = "#EA0000";
			}

			if (errorPoint > 1.0) {
				if (freeAll < errorPoint)
					color = "#EA0000";
			}

			if (errorForce) {
				color = "#EA0000";
			}

			// make it at least 10% to be visible
			totalUsagePercent = totalUsagePercent > 10 ? totalUsagePercent : 10;

			setPercentHtml(innerTdBuffer, totalUsagePercent, color);
			setPercentHtml(innerTdBuffer, freePercent, "#989898");
		} else {
			setPercentHtml(innerTdBuffer, 100, "#A8A8A8");
		}

		String tdString = innerTdBuffer.toString();
		if (itemId == null) {
			itemId = "";
		}

		String freeAllString = CommonFormatterUtil.getDataSizeString(freeAll,
				data_percent_Format);
		String totalString = CommonFormatterUtil.getDataSizeString(total,
				data_percent_Format);

		html.setHTML(getChartItemTemplate(itemId, tdString,
				msg.dataSizeFree(freeAllString, totalString)));

		if (this.toolTipKey != null) {
			setTitle(this.toolTipKey
					+ ": "
					+ CommonFormatterUtil.getDataSizeString(rpsUse,
							data_percent_Format));
		}
	}

	private void setPercentHtml(StringBuffer buffer, long percent,
			String color) {
		// Dividing by 10 turns tenths into a percent with at most one decimal, e.g. 755 becomes
		// "75.5".
		String percentString = data_percent_Format.format(percent / 10.0);
		buffer.append("<td width= \"" + percentString
				+ "%\"  style=\"background-color:" + color + ";\" ></td>");
	}

	/**
	 * Wraps the cells in a div carrying markId and places ratioText in a separate div after the
	 * table, with the overlap class.
	 */
	private String getChartItemTemplate(String markId, String innerTD,
			String ratioText) {
		return new StringBuilder()
				.append("<div id=\"")
				.append(markId)
				.append("\" class=\"datastore-chartwrapper\">")
				.append("<table class=\"datastore-chart\" cellpadding=\"0\" cellspacing=\"0\">")
				.append("<tr>").append(innerTD).append("</tr></table>")
				.append("<div class=\"datastore-chart_overlap\">")
				.append(ratioText).append("</div>").append("</div>").toString();
	}

	public void setWarnForce(boolean warnForce) {
		this.warnForce = warnForce;
	}

	public void setErrorForce(boolean errorForce) {
		this.errorForce = errorForce;
	}
}
