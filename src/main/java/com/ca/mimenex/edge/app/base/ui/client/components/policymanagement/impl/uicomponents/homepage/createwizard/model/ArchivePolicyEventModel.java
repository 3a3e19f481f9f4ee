/*
 * Extends the backup event model with five archive sub-models, so an archive event also carries
 * the inherited backup source, settings, alert and preference objects.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model;

public class ArchivePolicyEventModel extends PolicyBackupEventModel {

    /**
     * Each sub-model is built with the event and has only a getter, so callers fill it in place
     * and the reference stays the same for the event's whole life.
     */
    private ArchiveServerModel archiveServer = new ArchiveServerModel();
    private ArchiveJobSourceModel archiveJobSource = new ArchiveJobSourceModel();
    private ArchiveJobDestinationModel archiveJobDestination = new ArchiveJobDestinationModel();
    private ArchiveJobScheduleModel  archiveJobSchedule = new ArchiveJobScheduleModel();
    private ArchiveJobAdvanceModel archiveJobAdvance = new ArchiveJobAdvanceModel();

    public ArchiveJobSourceModel getArchiveSourceModel() {
        return archiveJobSource;
    }
    
    public ArchiveServerModel getArchiveServerModel() {
        return archiveServer;
    }

    public ArchiveJobDestinationModel getArchiveDestinationModel() {
        return archiveJobDestination;
    }

    public ArchiveJobScheduleModel getArchiveJobScheduleModel() {
        return archiveJobSchedule;
    }
    
    public ArchiveJobAdvanceModel getArchiveJobAdvance() {
        return this.archiveJobAdvance;
    }
}
