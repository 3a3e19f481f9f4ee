/*
 * Carries the scheduled export configuration of a copy-recovery-points task. It starts from a new
 * default ScheduledExportConfiguration, so the getter returns a non-null object unless the setter
 * is given null.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model;

import com.ca.arcflash.webservice.data.export.ScheduledExportConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.MyModelData;

public class PlanCopyRecoveryPointsTaskModel extends MyModelData {
    /**
     * Fixed version id for Java serialization of this class.
     */
    private static final long serialVersionUID = -9051965093637923291L;
    private ScheduledExportConfiguration scheduledExportConfig = new ScheduledExportConfiguration();
    
    public ScheduledExportConfiguration getScheduledExportConfig() {
        return scheduledExportConfig;
    }
    
    public void setScheduledExportConfig(ScheduledExportConfiguration scheduledExportConfig) {
        this.scheduledExportConfig = scheduledExportConfig;
    }
    
}
