/*
 * Wizard panel where the user picks a local destination folder for the current plan, with a
 * warning area and a compression/encryption sub-panel below it. Each time the path selection panel
 * runs its callback, validateDestinationPath clears earlier warnings and adds one again when the
 * path begins with a drive letter. buildValue and applyValue copy the folder between the path
 * field and the plan's destination model, then pass the same wizard model to the compression
 * panel. validate rejects a non-local path itself; otherwise it lets the compression panel report
 * the result, so the callback gets one outcome.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.ResPathSelectionPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.BackupDestinationModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

public class ExpPanelDestVolume extends VerticalLayoutContainer implements HasAsyncValidateValue<ExpConfigWizardModel> {

	private ExpPanelCompressionEncryption compressEncryptPanel;
    private ResPathSelectionPanel pathSelection;
    private ExpNotificationSet notificationSet;

    public ExpPanelDestVolume() {
        // This must run before the add below, because it creates pathSelection. Both adds share
        // layoutData, which has a 10 pixel bottom margin.
        initDestSelectPanel();

        VerticalLayoutData layoutData = new VerticalLayoutData(-1, -1, new Margins(0, 0, 10, 0));
        add(Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.destinationFolder(), pathSelection), layoutData);

        notificationSet = new ExpNotificationSet();
        add(notificationSet, layoutData);

        compressEncryptPanel = new ExpPanelCompressionEncryption();
        add(compressEncryptPanel);
    }

    private void validateDestinationPath() {
        String dest = pathSelection.getDestination();

        // Clearing first means a corrected path drops both the old error mark and the old warning.
        pathSelection.clearInvalid();
        notificationSet.clear();

        // Warn when the destination starts with a local drive letter
        if (!Util.isEmptyString(dest)) {
            // Trimming before taking two characters turns " d:\data" into "d:", which matches the
            // pattern. A one-character path such as "d" is skipped. Only letters C to Z count, so
            // "A:" gives no warning.
            dest = dest.trim();
            if (dest.length() > 1) {
                dest = dest.substring(0, 2);
                if (dest.matches("[c-zC-Z]:")) {
                    notificationSet.addWarning(UIContext.Messages.backupSettingsDestChainOneOnLocal(dest));
                }
            }
        }
        // This runs even when no warning was added, so the panel shows the cleared state.
        notificationSet.updateNotificationPanel();
    }

    private void createResPathSelectionPanel() {
        pathSelection = new ResPathSelectionPanel(new ResPathSelectionPanel.EventExecuter() {

            @Override
            public void execute() {
                validateDestinationPath();
            }
        });
    }

    private void initDestSelectPanel() {
        createResPathSelectionPanel();
        pathSelection.setMode(0);
        pathSelection.setPathFieldLength(ExpConfigWizardBasePage.LongFieldWidth);
        pathSelection.setShowShareFolder(false);
        pathSelection.setPathFieldEmptyText(ConfigWizardManagement.UISTRINGS.localFolderEmptyText());
        pathSelection.addDebugId("A30EB6F5-A4C5-4ea6-8863-B14013BB7C40", "EEB74D74-11E0-4cba-B19B-974301580B06", "5CF9814C-DACA-4cd5-B475-3D5D305CBFEB");
        pathSelection.render();
    }

    public void doClean() {
        pathSelection.setDestination("");
        pathSelection.setPathFieldEmptyText(ConfigWizardManagement.UISTRINGS.localFolderEmptyText());
        notificationSet.clear();
        notificationSet.updateNotificationPanel();
        compressEncryptPanel.doClean();
    }

    @Override
    public void buildValue(ExpConfigWizardModel value) {
        BackupDestinationModel model = value.getCurPlanModel().getDestinationModel();

        model.setDestinationFolder(pathSelection.getDestination());

        compressEncryptPanel.buildValue(value);
    }

    @Override
    public void applyValue(ExpConfigWizardModel value) {
        BackupDestinationModel model = value.getCurPlanModel().getDestinationModel();

        pathSelection.setDestination(model.getDestinationFolder());

        compressEncryptPanel.applyValue(value);
    }

    @Override
    public void validate(AsyncCallback<Void> callback) {
        // Failure is reported with a null throwable. When the path is local, the compression panel
        // alone decides success or failure.
        pathSelection.clearInvalid();
        if (!pathSelection.isLocalPath()) {
            pathSelection.markInvalid(ConfigWizardManagement.UISTRINGS.inputLocalFolder());
            callback.onFailure(null);
        } else {
            compressEncryptPanel.validate(callback);
        }
    }
}
