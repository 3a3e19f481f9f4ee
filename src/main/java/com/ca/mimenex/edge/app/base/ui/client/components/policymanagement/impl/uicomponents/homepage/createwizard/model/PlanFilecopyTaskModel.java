/*
 * Holds two separate ArchiveConfiguration objects for a plan's file tasks, each created empty with
 * the model and exposed through its own getter and setter.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model;

import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.MyModelData;

public class PlanFilecopyTaskModel extends MyModelData {

    
    // Backup file copy
    private ArchiveConfiguration fileCopyConfiguration = new ArchiveConfiguration();
    
    // Archive with this plan
    private ArchiveConfiguration fileArchiveConfiguration = new ArchiveConfiguration();
    
    /**
     * Returns the live object, so edits the caller makes change this model directly; the setter
     * swaps the whole reference, and passing it null makes this getter return null.
     */
    public ArchiveConfiguration getFileCopyConfiguration() {
        return fileCopyConfiguration;
    }
    
    public void setFileCopyConfiguration(ArchiveConfiguration fileCopyConfiguration) {
        this.fileCopyConfiguration = fileCopyConfiguration;
    }
    
    public ArchiveConfiguration getFileArchiveConfiguration()
    {
        return fileArchiveConfiguration;
    }

    public void setFileArchiveConfiguration(ArchiveConfiguration fileArchiveConfiguration)
    {
        this.fileArchiveConfiguration = fileArchiveConfiguration;
    }


}
