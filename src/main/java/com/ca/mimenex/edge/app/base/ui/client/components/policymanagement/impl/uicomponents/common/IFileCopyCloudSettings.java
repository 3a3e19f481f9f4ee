/*
 * Contract for a file-copy cloud destination settings panel. An implementation fills its fields
 * from, or refreshes them with, an ArchiveCloudDestInfo, checks input with validate, and exposes
 * its layout container so a parent can embed it. The shared constants give implementations common
 * label and field widths and a 256-character limit on values.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common;

import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;

public interface IFileCopyCloudSettings {

	public static final UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;

	public static final int MAX_LABEL_WIDTH = 150;
	public static final int MAX_FIELD_WIDTH = 280;

	public static final int MAX_VALUE_LENGTH = 256;

	public void populateValues(ArchiveCloudDestInfo cloudDestInfo);

	public void refreshData(ArchiveCloudDestInfo cloudDestInfo);

	public boolean validate(boolean showMessage);

	public MyVerticalLayoutContainer getLcCloudSettingsContainer();
}
