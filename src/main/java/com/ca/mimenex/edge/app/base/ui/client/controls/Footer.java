package com.ca.mimenex.edge.app.base.ui.client.controls;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.service.UILibraryService;
import com.ca.mimenex.edge.app.base.ui.client.service.UILibraryServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeVersionInfo;
import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.i18n.client.TimeZone;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;

public class Footer extends Composite {
	/**
	 * One RPC proxy, created through GWT deferred binding, is shared by every footer instance.
	 */
	private static UILibraryServiceAsync commonService = GWT.create(UILibraryService.class);
	private String copyRight;
	private String aboutLink;
	private Label copyRightLabel;
	private Link aboutHyperlink;
	public Footer() {
		FlexTable table = new FlexTable();
		table.ensureDebugId("0f31fdea-664b-4e88-a3d2-3a8c4f1f5e62");
		table.setWidth("100%");
		table.setCellPadding(0);
		table.setCellSpacing(0);

		table.setWidget(0, 0, setupLeftPart());

		FooterHorWidget fth = new FooterHorWidget();
		fth.ensureDebugId("c32f25f7-b1f3-4744-8e9a-53fa1a3084c0");
		table.setWidget(0, 1, fth);
		LibraryContext.getCurrent().setFooterHorWidget(fth);
		// Setup timezone information
		table.setWidget(0, 2, createTimeZoneWidget());
		table.getCellFormatter().setHorizontalAlignment(0, 2, HasHorizontalAlignment.ALIGN_RIGHT);
		initWidget(table);
	}

	private Widget setupLeftPart() {
		copyRightLabel = new Label();
		copyRightLabel.ensureDebugId("de09cede-bb0e-493d-8bcc-517c7ff3462f");
		copyRightLabel.setStyleName("footer-text");
		return copyRightLabel;
	}

	private Widget createTimeZoneWidget() {
		final Label timeZone = new Label();
		timeZone.ensureDebugId("7f033778-58f1-4f4a-abd1-da05aaaf0b15");

		timeZone.addStyleName("footer-text");

		// The label is returned empty at once and filled only when the call succeeds; on failure
		// it stays blank.
		commonService.getVersionInfo(new AsyncCallback<EdgeVersionInfo>() {
			public void onSuccess(EdgeVersionInfo result) {
				int offset = result.getTimeZoneOffset();
				// The offset is in milliseconds. Division truncates toward zero and the minute
				// takes the absolute remainder, so -19800000 ms gives hour -5 and minute 30, shown
				// as the utc() prefix plus "-05:30" and the zone name. A positive 5h30m offset
				// gets "+05:30", because the "00" format only adds the minus sign.
				int hour = offset / (1000 * 60 * 60);
				int minute = Math.abs((offset / (1000 * 60)) % 60);

				NumberFormat nf = NumberFormat.getFormat("00");
				String TZjson = result.getTimeZoneID();
				String TZname = getTZname(TZjson);

				String strTimeZoneLabel = LibraryContext.getCurrent().getConstants().utc() + TZname;
				// At a zero offset only the prefix and zone name are shown, with no "+00:00".
				if (hour != 0 || minute != 0) {

					strTimeZoneLabel = LibraryContext.getCurrent().getConstants().utc() + (hour > 0 ? "+" : "") + nf.format(hour) + ":"
							+ nf.format(minute) + TZname;
				}
				timeZone.getElement().setInnerHTML(strTimeZoneLabel);

			}

			public void onFailure(Throwable caught) {

			}
		});

		return timeZone;
	}

	/**
	 * Builds a GWT TimeZone from the server's zone data string. It wraps the long name for the
	 * current date in parentheses with a leading space, so the daylight or standard name follows
	 * today's date.
	 */
	public String getTZname(String TZjson) {
		TimeZone tz = TimeZone.createTimeZone(TZjson);
		return " (" + tz.getLongName(new Date()) + ")";
	}

	public String getCopyRight() {
		return copyRight;
	}

	/**
	 * The text goes in as inner HTML, so any markup in it is rendered rather than escaped.
	 */
	public void setCopyRight(String copyRight) {
		this.copyRight = copyRight;
		copyRightLabel.getElement().setInnerHTML(copyRight);
	}

	public String getAboutLink() {
		return aboutLink;
	}

	/**
	 * Writes the text into the Link previously set through setAboutHyperlink.
	 */
	public void setAboutLink(String aboutLink) {
		this.aboutLink = aboutLink;
		aboutHyperlink.setText(aboutLink);
	}

	public Link getAboutHyperlink() {
		return aboutHyperlink;
	}

	public void setAboutHyperlink(Link aboutHyperlink) {
		this.aboutHyperlink = aboutHyperlink;
	}

}
