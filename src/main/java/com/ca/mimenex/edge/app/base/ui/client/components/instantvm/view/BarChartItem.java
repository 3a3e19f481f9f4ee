/*
 * Renders a horizontal space-usage bar as raw HTML inside the GWT HTML widget that this composite
 * wraps. Callers set the warning and error thresholds and force flags first, then call
 * generateBarChart, which turns byte counts into table cells sized by percentage and picks the
 * used cell's colour from those thresholds. generateErrorChart instead shows only the
 * not-available text. Each generate call replaces the whole HTML, so the last call wins.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.view;

import com.ca.arcflash.ui.client.FlashUIConstants;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonFormatterUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIMessages;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.HTML;
import com.sencha.gxt.widget.core.client.Composite;

public class BarChartItem extends Composite {
	public static String COLOR_NORMAL = "#0066CC";
	public static String COLOR_WARNING = "#C6A300";
	public static String COLOR_ERROR = "#EA0000";
	public static String COLOR_FREE = "#989898";
	private static FlashUIConstants flashConst = UIContext.Constants;
	private static NumberFormat data_percent_Format = NumberFormat.getFormat("##0.#");
	private static UIMessages msg = LibraryContext.getCurrent().getMessages();
	/**
	 * A point of 1 or less is a fraction of the total that free space must stay above; a point
	 * above 1 is an absolute free-byte count. Both default to 0, which in fraction mode never
	 * triggers, because freePercent is never negative.
	 */
	private double warnPoint, errorPoint;
	/**
	 * When set, these flags override the threshold checks on the next generateBarChart call.
	 */
	private boolean warnForce, errorForce;
	private HTML html = new HTML();

	public BarChartItem() {
		initWidget(html);
	}

	public void generateErrorChart(String itemId) {
		html.setHTML("<div style=\"font-size:12px\" id=\"" + itemId + "\" >" + flashConst.NA() + "</div>");
	}
	/**
	 * Generate a space bar chart item
	 * 
	 * @param usedByte
	 * @param freeByte
	 * @param totalByte
	 * @param itemId
	 */
	public void generateBarChart(long usedByte, long freeByte, long totalByte, String itemId) {

		StringBuffer innerTdBuffer = new StringBuffer();

		long freePercent = 0;
		long totalUsagePercent = 0;

		// determine chart is normal or data is error
		if ((usedByte < 0 || freeByte < 0 || totalByte <= 0)) {
			// data error, just show all data size
			setPercentHtml(innerTdBuffer, 100, COLOR_FREE);
		} else {

			// process data for display percent and color, in parts of 1000
			freePercent = (freeByte / (double) totalByte) < 1 ? Math.round(1000 * (freeByte / (double) totalByte)) : 1000;

			// Usage is derived from total minus free, so usedByte only takes part in the validity
			// check above.
			totalUsagePercent = (((double) totalByte - freeByte) / totalByte < 1) ? Math
					.round(1000 * (((double) totalByte - freeByte) / totalByte)) : 1000;
			// Warning checks run before error checks, so an error match overrides a warning.
			// Example: with warnPoint 0.3, errorPoint 0.1 and 25% free, 250 < 300 sets warning and
			// 250 < 100 fails, so the colour stays warning.
			String color = COLOR_NORMAL;
			if (warnPoint <= 1 && (freePercent < 1000 * warnPoint)) {
				color = COLOR_WARNING;
			}
			if (warnPoint > 1 && (freeByte < warnPoint)) {
				color = COLOR_WARNING;
			}
			if (warnForce) {
				color = COLOR_WARNING;
			}
			if (errorPoint <= 1 && (freePercent < 1000 * errorPoint)) {
				color = COLOR_ERROR;
			}

			if (errorPoint > 1 && (freeByte < errorPoint)) {
				color = COLOR_ERROR;
			}
			if (errorForce) {
				color = COLOR_ERROR;
			}

			// The used cell is drawn at least 10 tenths (1%) wide, so a nearly empty store still
			// shows a sliver of colour.
			setPercentHtml(innerTdBuffer, totalUsagePercent > 10 ? totalUsagePercent : 10, color);
			setPercentHtml(innerTdBuffer, freePercent, COLOR_FREE);
		}

		String tdString = innerTdBuffer.toString();

		// construct html string to display above spacebar chart
		if (itemId == null) {
			itemId = "";
		}
		String freeString = CommonFormatterUtil.getDataSizeString(freeByte, data_percent_Format);
		String totalString = CommonFormatterUtil.getDataSizeString(totalByte, data_percent_Format);
		// The same free-of-total text is used both as the overlay caption and as the tooltip.
		html.setHTML(getChartItemTemplate(itemId, tdString, msg.dataSizeFree(freeString, totalString)));
		
        setTitle(msg.dataSizeFree(freeString, totalString));
	}

	/**
	 * Set percent HTML
	 * 
	 * @param buffer
	 * @param percent
	 * @param color
	 */
	private void setPercentHtml(StringBuffer buffer, long percent, String color) {

		// Divides the tenths back to a percent with at most one decimal, so 755 becomes "75.5".
		String percentString = data_percent_Format.format(percent / 10.0);
		buffer.append("<td width= \"" + percentString + "%\"  " + "style=\"background-color:" + color + ";\" ></td>");
	}

	/**
	 * Wraps the cells in a one-row table and overlays the caption in a sibling div; markId becomes
	 * the id of the outer div.
	 */
	private String getChartItemTemplate(String markId, String innerTD, String ratioText) {

		StringBuilder result = new StringBuilder();

		result.append("<div id=\"").append(markId).append("\" class=\"ivm-chartwrapper\">");

		result.append("<table class=\"datastore-chart\" cellpadding=\"0\" cellspacing=\"0\">").append("<tr>").append(innerTD)
				.append("</tr></table>");

		result.append("<div class=\"datastore-chart_overlap\">").append(ratioText).append("</div>");

		result.append("</div>");

		return result.toString();
	}

	public void setWarnForce(boolean warnForce) {
		this.warnForce = warnForce;
	}

	public void setErrorForce(boolean errorForce) {
		this.errorForce = errorForce;
	}

	public double getWarnPoint() {
		return warnPoint;
	}

	public void setWarnPoint(double warnPoint) {
		this.warnPoint = warnPoint;
	}

	public double getErrorPoint() {
		return errorPoint;
	}

	public void setErrorPoint(double errorPoint) {
		this.errorPoint = errorPoint;
	}
}
