/*
 * Builds label-and-widget rows for the file copy forms, escapes text for HTML message boxes, and
 * supplies the cloud vendor choices with their display names. defineCloudVendorTypes pairs each
 * name constant with a vendor type and a sub-vendor type through createVendor.
 * getSubVendorDisplayName maps a sub-vendor back to the same constant, so the two methods agree
 * only while they list the same entries. Every method is static and keeps no state.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.ca.arcflash.ui.client.model.CloudSubVendorType;
import com.ca.arcflash.ui.client.model.CloudVendorInfoModel;
import com.ca.arcflash.ui.client.model.CloudVendorType;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout helpers of the file copy and cloud settings panels, and the list of cloud vendors a file
 * copy can go to.
 */
public class FileCopyUtils {

	/**
	 * Display names shared by the vendor list and the reverse lookup, so changing one renames the
	 * entry in both places.
	 */
	private static final String AMAZON_S3 = "Amazon S3";
	private static final String AMAZON_S3_COMPATIBLE = "Amazon S3 Compatible";
	private static final String WINDOWS_AZURE = "Windows Azure";
	private static final String WINDOWS_AZURE_COMPATIBLE = "Windows Azure Compatible";
	private static final String FUJITSU = "Fujitsu Cloud (Windows Azure)";
	private static final String EUCALYPTUS = "Eucalyptus-Walrus";

	/**
	 * A row with a label of the given width in pixels and the widget after it.
	 */
	public static Widget addWidget(String label, Widget widget, int labelWidth) {
		// Delegates unchanged, so the result is the same HBoxLayoutContainer row, typed only as
		// Widget.
		return createFormLayout(label, widget, labelWidth);
	}

	public static HBoxLayoutContainer createFormLayout(String label, Widget widget, int labelWidth) {
		HBoxLayoutContainer row = new HBoxLayoutContainer();
		row.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
		// The label gets a fixed pixel width, so rows built with the same labelWidth line up their
		// widgets in one column; e.g. 150 gives width "150px".
		Label l = Gxt3Factory.createText(label);
		l.setWidth(labelWidth + "px");
		row.add(l);
		// Only the widget gets margins: 5 pixels below it, which spaces consecutive rows.
		row.add(widget, new BoxLayoutData(new Margins(0, 0, 5, 0)));
		return row;
	}

	/**
	 * Like createFormLayout, with the label aligned to the top of a widget that spans several lines.
	 */
	public static HBoxLayoutContainer createFormLayout2(String label, Widget widget, int labelWidth) {
		HBoxLayoutContainer row = createFormLayout(label, widget, labelWidth);
		// Replaces the MIDDLE alignment that createFormLayout set, so the label sits at the top of
		// the tall widget.
		row.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
		return row;
	}

	/**
	 * The text with its HTML special characters escaped, for message boxes that show HTML.
	 */
	public static String asSafeHtml(String text) {
		// Null becomes the empty string rather than being passed to the escaper.
		return text == null ? "" : SafeHtmlUtils.htmlEscape(text);
	}

	public static List<CloudVendorInfoModel> defineCloudVendorTypes() {
		List<CloudVendorInfoModel> vendors = new ArrayList<CloudVendorInfoModel>();
		// Several entries share a vendor type and differ only in sub-vendor type: the first two
		// share one type and the next three share another, so the sub-vendor value is what tells
		// them apart.
		vendors.add(createVendor(AMAZON_S3, CloudVendorType.AmazonS3.getValue(), CloudSubVendorType.AmazonS3.getValue()));
		vendors.add(createVendor(AMAZON_S3_COMPATIBLE, CloudVendorType.AmazonS3.getValue(),
				CloudSubVendorType.AmazonS3Compatible.getValue()));
		vendors.add(createVendor(WINDOWS_AZURE, CloudVendorType.WindowsAzure.getValue(),
				CloudSubVendorType.WindowsAzure.getValue()));
		vendors.add(createVendor(WINDOWS_AZURE_COMPATIBLE, CloudVendorType.WindowsAzure.getValue(),
				CloudSubVendorType.WindowsAzureCompatible.getValue()));
		vendors.add(createVendor(FUJITSU, CloudVendorType.WindowsAzure.getValue(),
				CloudSubVendorType.WindowsFujistu.getValue()));
		vendors.add(createVendor(EUCALYPTUS, CloudVendorType.Eucalyptus.getValue(), CloudSubVendorType.Eucalyptus.getValue()));
		return vendors;
	}

	private static CloudVendorInfoModel createVendor(String name, int type, int subVendorType) {
		CloudVendorInfoModel model = new CloudVendorInfoModel();
		model.setName(name);
		model.setType(type);
		model.setSubVendorType(subVendorType);
		return model;
	}

	public static String getSubVendorDisplayName(CloudSubVendorType subVendorType) {
		if (subVendorType == null)
			return "";
		if (subVendorType == CloudSubVendorType.AmazonS3)
			return AMAZON_S3;
		if (subVendorType == CloudSubVendorType.AmazonS3Compatible)
			return AMAZON_S3_COMPATIBLE;
		if (subVendorType == CloudSubVendorType.WindowsAzure)
			return WINDOWS_AZURE;
		if (subVendorType == CloudSubVendorType.WindowsAzureCompatible)
			return WINDOWS_AZURE_COMPATIBLE;
		if (subVendorType == CloudSubVendorType.WindowsFujistu)
			return FUJITSU;
		if (subVendorType == CloudSubVendorType.Eucalyptus)
			return EUCALYPTUS;
		// A sub-vendor not listed above falls back to the value's own string form instead of an
		// empty name.
		return String.valueOf(subVendorType);
	}
}
