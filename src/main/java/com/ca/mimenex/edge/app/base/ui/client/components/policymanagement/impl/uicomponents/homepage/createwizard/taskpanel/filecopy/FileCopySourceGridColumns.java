/*
 * Declares GXT PropertyAccess value providers for the path and filters string properties of
 * FileCopyArchiveSourceInfoModel, which GXT implements for use by grid columns.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface FileCopySourceGridColumns extends PropertyAccess<FileCopyArchiveSourceInfoModel> {

	ValueProvider<FileCopyArchiveSourceInfoModel, String> path();
	
	ValueProvider<FileCopyArchiveSourceInfoModel, String> filters();
	
}
