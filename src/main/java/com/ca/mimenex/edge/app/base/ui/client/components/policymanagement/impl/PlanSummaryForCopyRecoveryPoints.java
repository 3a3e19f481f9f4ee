/*
 * Builds a read-only summary of a plan's copy-recovery-point settings. The constructor stores the
 * event model and then builds one panel. The panel's property table lists the destination, export
 * interval, number of recovery points kept, compression format and encryption algorithm. All of
 * these are read from the scheduled export configuration of the model's copy entry.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.EmptyLine;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.PropertyTable;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

public class PlanSummaryForCopyRecoveryPoints extends PlanSummaryBase {
    protected EventModel eventModel;
    /**
     * Field initializers run before the constructor body, so these strings are already available
     * when the constructor builds the panel.
     */
    protected UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;

    public PlanSummaryForCopyRecoveryPoints(EventModel eventModel) {
        // The model is assigned before insertPanel because the widget builder reads
        // this.eventModel. The whole chain down to getScheduledExportConfig must be non-null.
        this.eventModel = eventModel;
        insertPanel(uiConstants.planCopySettings(), createWidgetForCopySettings());
    }

    private Widget createWidgetForCopySettings() {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.ensureDebugId("9770ceb3-ac9f-49ca-b8b0-72ee36b3ec41");
        PropertyTable propertyTable = new PropertyTable();
        // The interval and keep values below are plain numbers converted to text with
        // String.valueOf, so a keep count of 5 shows as 5 with no unit.
        propertyTable.setPropertyNameBold(true);

        // Copy-Destination
        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ScheduledExportSettings_Label_Destination(), this.eventModel
                .getPlanCopyRecoveryPointsModel().getScheduledExportConfig().getDestination());

        // Copy-After
        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ScheduledExportSettings_Label_ExportAfter(), String.valueOf(this.eventModel
                .getPlanCopyRecoveryPointsModel().getScheduledExportConfig().getExportInterval()));

        // Copy-Keep
        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ScheduledExportSettings_Label_Keep(), String.valueOf(this.eventModel
                .getPlanCopyRecoveryPointsModel().getScheduledExportConfig().getKeepRecoveryPoints()));

        // Copy-Format

        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ScheduledExportSettings_Label_Format(), getCompressionLevelName(this.eventModel
                .getPlanCopyRecoveryPointsModel().getScheduledExportConfig().getCompressionLevel()));

        // Copy-Encryption Algorithm (only the low 16 bits are used)
        int value = this.eventModel.getPlanCopyRecoveryPointsModel().getScheduledExportConfig().getEncryptionAlgorithm();
        // The mask means the high half never changes which name is shown; for example, 0x00020003
        // becomes 0x0003 before the lookup.
        String policy = Utils.jobMonitorEncrytionAlgorithm2String(value & 0x0000ffff);
        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ScheduledExportSettings_Label_EncryptionAlgorithm(), policy);
        container.add(propertyTable.render());
        container.add(EmptyLine.render());

        return container;
    }

    /**
     * Maps the stored compression level to a label by exact match: 1 gives the standard label, 9
     * the maximum label and 4096 the no-compression VHD label. Every other value, such as 0 or 5,
     * gives the no-compression label.
     */
    private String getCompressionLevelName(int compressionLevel) {
        if (1 == compressionLevel) {
            return UIContext.Constants.settingsCompreesionStandard();
        } else if (9 == compressionLevel) {
            return UIContext.Constants.settingsCompressionMax();
        } else if (4096 == compressionLevel) {
            return UIContext.Constants.settingsNoCompressionVHD();
        } else {
            return UIContext.Constants.settingsCompressionNone();
        }
    }

}
