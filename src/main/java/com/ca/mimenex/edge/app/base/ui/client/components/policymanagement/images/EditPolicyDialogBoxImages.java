/*
 * Bundles dialog-box icons for GWT; all three accessors name the same gif, so backup, vcm and VM
 * backup settings show one identical image.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.images;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface EditPolicyDialogBoxImages extends ClientBundle
{
    @Source("EditPolicyDialogBox_BackupSettings.gif") ImageResource backupSettings();

    @Source("EditPolicyDialogBox_BackupSettings.gif") ImageResource vcmSettings();

    @Source("EditPolicyDialogBox_BackupSettings.gif") ImageResource vmBackupSettings();
}
