/*
 * Groups the node UI's icons as one GWT ClientBundle, so GWT.create on this interface generates an
 * implementation that returns each icon as an ImageResource. No method has a @Source annotation,
 * so GWT finds each image file by the method's name in this package. Renaming a method therefore
 * also means renaming its image file. The blank-line groups gather icons used together, such as
 * status badges, virtualization inventory trees and a file browser.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.images;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * Callers reach images only through the generated instance. Adding an icon needs a new method here
 * and a matching image file beside it.
 */
public interface ImageBundles extends ClientBundle {
	
	ImageResource refresh_16();
	ImageResource discovery();
	ImageResource deploy();
	ImageResource deployrunning();
	ImageResource create_16();
	ImageResource delete();
	ImageResource modify();
	ImageResource exchange();
	ImageResource sqlServer();
	ImageResource setting();
	ImageResource status_small_warning();
	ImageResource error();
	ImageResource successful();
	ImageResource move_all_left();
	ImageResource move_all_right();
	ImageResource move_left();
	ImageResource move_right();

	/**
	 * These status icons are plain method-named lookups. Their casing, as in AB or ABmgmt, must
	 * match the file name exactly.
	 */
	ImageResource d2dfit();
	ImageResource d2dlowverfit();
	ImageResource d2dlowverwarn();
	ImageResource d2dlowverdown();
	ImageResource d2dmgmtfit();
	ImageResource d2dmgmtwarn();
	ImageResource d2dmgmtdown();
	ImageResource ABlowverwarn();
	ImageResource AB();
	ImageResource ABresyncmgmt();
	ImageResource ABmgmt();
	ImageResource absyncwarn();
	ImageResource d2dsyncwarn();
	ImageResource backup_16();
	
	ImageResource VMStatusError();
	ImageResource VMStatusWarning();
	ImageResource VMStatusOK();
	ImageResource backupJobRunning();
	ImageResource waitingJobRunning();
	ImageResource pause();

	
	ImageResource ipAddress();
	ImageResource addIPAddress();
	
	ImageResource collapse();
	ImageResource expand();

	
	ImageResource infoicon();
	
	ImageResource status_failed_16x16();
	ImageResource status_okay_16x16();
	ImageResource status_warning_16x16();
	
	ImageResource power_off_16x16();
	ImageResource power_on_16x16();
	
	/**
	 * Inventory-tree icons. Powered-on and powered-off virtual machines each have their own image,
	 * so callers pick one by the machine's state.
	 */
	ImageResource vsphere_vcenter();
	ImageResource vsphere_esx();
	ImageResource vsphere_resourcepool();
	ImageResource vsphere_cluster();
	ImageResource vsphere_folder();
	ImageResource vsphere_virtualmachine_off();
	ImageResource vsphere_virtualmachine_on();
	ImageResource vsphere_vapp();
	ImageResource vsphere_datacenter();
	ImageResource vapp_vm_on();
	ImageResource vapp_vm_off();
	
	ImageResource HypervHost();
	ImageResource HypervVM();
	ImageResource HypervCluster();
	ImageResource merge_16();
	ImageResource throttle_16();
	ImageResource generic_check_16();

	ImageResource vcloud();
	ImageResource organization();
	ImageResource vdc();
	ImageResource vapp();
	ImageResource vm();
	ImageResource media();
	ImageResource ivm_edit();
	ImageResource ivm_delete();
	
	/**
	 * Navigation icons, resolved the same way as all the others.
	 */
	ImageResource folder();
	ImageResource file();
	ImageResource drive();
	ImageResource newfolder();
	ImageResource up();
}
