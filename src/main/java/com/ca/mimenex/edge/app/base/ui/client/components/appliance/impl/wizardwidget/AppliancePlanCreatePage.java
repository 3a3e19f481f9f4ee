/*
 * Builds the wizard page where the user names a backup plan, sets and confirms a session password
 * and picks how nodes will be added, or skips plan creation. refreshData copies the wizard model's
 * current plan into the widgets. The skip button and onNextBtnClick set nextOperation, and both
 * onBeforeMovingForward and getNextPageIndex read it. Moving forward checks that the name is not
 * used by another plan in the list, then asks the policy service whether the name exists, and only
 * then lets collectUIData write the fields back into the current plan and add it to the plan list.
 * getNextPageIndex turns the chosen node type into an offset to one of the add-nodes pages, or
 * jumps past them when skipping.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.BaseWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel.AddNodesType;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel.PlanStatus;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel.PlanType;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.google.gwt.core.client.GWT;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.widget.core.client.Dialog.PredefinedButton;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;

import java.util.ArrayList;
import java.util.List;

public class AppliancePlanCreatePage extends BaseWizardPage<ApplianceWizardModel> {

    /**
     * Records which control led forward: Skip comes from the skip button and NextStep from
     * onNextBtnClick.
     */
    public static enum NextOperation {
        Skip, NextStep
    };

    private TextButton btnSkip;

    private TextField txtPlanName;

    private PasswordField txtSessionPassword;

    private PasswordField txtConfirmPassword;

    private ImageBundles images = GWT.create(ImageBundles.class);

    private SimpleComboBox<String> cboAddType;

    /**
     * Width shared by the plan name field and the node-type combo; the two password fields use
     * FieldWidth from the base page instead.
     */
    private static int MAX_FIELD_WIDTH = 400;

    private IWizardFrame<ApplianceWizardModel> frame;

    /**
     * Combo label to put back when the user declines changing the node type of an existing plan;
     * set in the constructor and at the end of refreshData.
     */
    private String oldType;

    private PolicyManagementServiceAsync policyService = (PolicyManagementServiceAsync) GWT
            .create(PolicyManagementService.class);

    /**
     * Null until the skip button or the Next button is pressed. onBeforeMovingForward treats every
     * value other than Skip as the validating path, and getNextPageIndex treats every value other
     * than NextStep as the skip path.
     */
    private NextOperation nextOperation;

    /**
     * Name of the current plan captured by refreshData for any status other than BeforeCreation,
     * so an unchanged name can bypass the uniqueness checks.
     */
    private String oringinalPlanName;

    /**
     * Captured once here; every method except the combo change handler works on this reference.
     */
    private ApplianceWizardModel wizardModel;

    public AppliancePlanCreatePage(IWizardFrame<ApplianceWizardModel> wizardFrame) {
        super(wizardFrame);
        frame = wizardFrame;

        wizardModel = getWizardFrame().getWizardModel();

        VBoxLayoutContainer contentPanel = getContentPanel();

        contentPanel.setPadding(new Padding(0, 20, 20, 20));

        btnSkip = new TextButton(constants.skipPlanCreation());
        btnSkip.addStyleName("wizard-blue");
        // Sets Skip before asking the frame to move forward, so this page's forward hooks take
        // their skip branches when they run.
        btnSkip.addSelectHandler(new SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                nextOperation = NextOperation.Skip;
                frame.moveForward();
            }

        });

        contentPanel.add(btnSkip, new BoxLayoutData(new Margins(0, 0, 20, 0)));

        txtPlanName = new TextField();
        txtPlanName.addStyleName("wizard-textfield");
        txtPlanName.setAllowBlank(false);
        txtPlanName.setWidth(MAX_FIELD_WIDTH);
        txtPlanName.setValue(constants.newPlanName());

        // Returning null means no errors. A blank or whitespace-only value such as "   " fails the
        // first check. The 64-character limit is measured on the untrimmed value, so 60 letters
        // plus 5 trailing spaces also fails.
        txtPlanName.addValidator(new Validator<String>() {

            @Override
            public List<EditorError> validate(Editor<String> editor, String value) {
                if (value == null || value.trim().isEmpty()) {
                    List<EditorError> errors = new ArrayList<EditorError>();
                    errors.add(new DefaultEditorError(editor, ComponentPolicyManagement.UISTRINGS.planNameError(), ""));
                    return errors;
                } else if (value.length() > 64) {
                    List<EditorError> errors = new ArrayList<EditorError>();
                    errors.add(new DefaultEditorError(editor, BaseWizardPage.constants.policyNameTooLong(), ""));
                    return errors;
                }

                return null;
            }
        });

        contentPanel.add(Gxt3Factory.createFormLayout3(constants.planName(), txtPlanName), new BoxLayoutData(
                new Margins(0, 0, 10, 0)));

        // Both password fields are required and capped at 23 characters; the check that the two
        // values match is done in collectUIData, not by a validator.
        txtSessionPassword = Gxt3Factory.createPasswordField();
        txtSessionPassword.addStyleName("wizard-textfield");
        txtSessionPassword.setWidth(FieldWidth);
        txtSessionPassword.setAllowBlank(false);
        txtSessionPassword.addValidator(new MaxLengthValidator(23));
        contentPanel.add(Gxt3Factory.createFormLayout3(constants.planSessionPassword(), txtSessionPassword),
                new BoxLayoutData(new Margins(0, 0, 10, 0)));

        txtConfirmPassword = Gxt3Factory.createPasswordField();
        txtConfirmPassword.addStyleName("wizard-textfield");
        txtConfirmPassword.setWidth(FieldWidth);
        txtConfirmPassword.setAllowBlank(false);
        txtConfirmPassword.addValidator(new MaxLengthValidator(23));
        contentPanel.add(Gxt3Factory.createFormLayout3(constants.confirmPassword(), txtConfirmPassword),
                new BoxLayoutData(new Margins(0, 0, 0, 0)));

        HorizontalPanel hContainer = new HorizontalPanel();
        hContainer.setSpacing(5);
        Image warningImage = new Image(images.warning());
        hContainer.add(warningImage);
        Label warningLabel = new Label(constants.planSessionPasswordWarning());
        warningLabel.setStyleName("warningTextStyle");
        hContainer.add(warningLabel);
        contentPanel.add(hContainer, new BoxLayoutData(new Margins(0, 0, 10, 0)));

        contentPanel.add(new Label(constants.planAddNodesMethod()), new BoxLayoutData(new Margins(0, 0, 10, 0)));

        // The four labels added here are the only values getAddNodeType, getPlanType and
        // getNextPageIndex recognise, and each is compared by string equality against the same
        // constants.
        cboAddType = Gxt3Factory.createSimpleComboBox();
        cboAddType.addStyleName("wizard-triggerfield");
        cboAddType.addStyleName("wizard-textfield");
        Gxt3Factory.setUnEditable(cboAddType);
        cboAddType.setWidth(MAX_FIELD_WIDTH);

        cboAddType.add(constants.planAddNodesByHostNameIP());

        cboAddType.add(constants.planAddNodesByAD());

        cboAddType.add(constants.planAddNodesByVcenterEsx());

        cboAddType.add(constants.planAddNodesByHyperV());

        contentPanel.add(Gxt3Factory.createFormLayout3("", cboAddType), new BoxLayoutData(new Margins(0, 0, 10, 0)));

        // The initial selection and oldType agree, so declining the first change restores
        // HostNameIP.
        cboAddType.setValue(constants.planAddNodesByHostNameIP());

        oldType = constants.planAddNodesByHostNameIP();

        // Reacts only when the plan is not new. YES marks the model as a new plan and drops the
        // current plan from the plan list, so the next collectUIData finds it missing, adds it
        // back and sets it to Creating. NO restores oldType. Any other way of closing the dialog
        // keeps the new selection.
        cboAddType.addValueChangeHandler(new ValueChangeHandler<String>() {

            public void onValueChange(ValueChangeEvent<String> event) {

                // Reads the model from the frame on every change and keeps it final so the dialog
                // handler can use it.
                final ApplianceWizardModel wizardModel = frame.getWizardModel();
                if (!wizardModel.getisNewPlan()) {
                    Gxt3Factory.showConfirmMessageBox(BaseWizardPage.constants.confirm(),
                        BaseWizardPage.constants.changingNodeTypeConfirm(), new DialogHideHandler() {

                            @Override
                            public void onDialogHide(DialogHideEvent event) {
                                if (event.getHideButton() == PredefinedButton.YES) {
                                    wizardModel.setisNewPlan(true);
                                    AppliancePlanModel curplan = wizardModel.getCurPlanModel();
                                    wizardModel.getAppliancePlanInfoList().remove(curplan);
                                } else if (event.getHideButton() == PredefinedButton.NO) {
                                    cboAddType.setValue(oldType);
                                }
                            }

                        });
                }
            }

        });
    }

    @Override
    public String getPageTitle() {
        return constants.planCreatePageTitle();
    }

    @Override
    public String getPageDescription() {
        return constants.planCreatePageDescription();
    }

    /**
     * Going back is always allowed and saves nothing from this page.
     */
    @Override
    public void onBeforeMovingBack(AsyncCallback<Boolean> callback) {
        callback.onSuccess(true);
    }

    @Override
    public void onBeforeMovingForward(final AsyncCallback<Boolean> callback) {
        // When skipping, a plan still in Creating was added by collectUIData in this run, so it is
        // dropped. The last remaining plan then becomes current, or a fresh AppliancePlanModel if
        // the list is empty. For example, with list [A, B] and B current and Creating, B is
        // removed and A becomes current.
        if (nextOperation == NextOperation.Skip) {
            if (wizardModel.getCurPlanModel().getPlanStatus() == PlanStatus.Creating) {
                wizardModel.getAppliancePlanInfoList().remove(wizardModel.getCurPlanModel());
            }
            int size = wizardModel.getAppliancePlanInfoList().size();
            if (size == 0) {
                wizardModel.setCurPlanModel(new AppliancePlanModel());
            } else {
                wizardModel.setCurPlanModel(wizardModel.getAppliancePlanInfoList().get(size - 1));
            }
            callback.onSuccess(true);
        } else {
            if (txtPlanName.validate()) {
                // A plan past BeforeCreation whose name is unchanged skips the uniqueness checks.
                // The comparison is by value against the name loaded in refreshData.
                if (wizardModel.getCurPlanModel().getPlanStatus() != PlanStatus.BeforeCreation
                        && txtPlanName.getValue().equals(oringinalPlanName)) {
                    // onFailure(null) carries no exception and only tells the frame to stay on
                    // this page.
                    if (collectUIData()) {
                        callback.onSuccess(true);
                    } else {
                        callback.onFailure(null);
                    }

                } else {

                    // Local check: any other plan in the list, told apart from the current one by
                    // getGloableIdInUI, with exactly the same name (case-sensitive) marks the
                    // field and stops the move.
                    List<AppliancePlanModel> plans = getWizardFrame().getWizardModel()
                            .getAppliancePlanInfoList();
                    for (AppliancePlanModel plan : plans) {
                        if (plan.getGloableIdInUI() != wizardModel.getCurPlanModel().getGloableIdInUI()
                                && plan.getPlanName().equals(txtPlanName.getValue())) {
                            txtPlanName.markInvalid(constants.planNameExists());
                            callback.onFailure(null);
                            return;
                        }
                    }

                    // Server check: a positive id means a policy with this name already exists.
                    // Only a zero or negative result lets collectUIData run.
                    policyService.getPolicyIdByName(txtPlanName.getValue(), new BaseAsyncCallback<Integer>() {
                        public void onSuccess(Integer result) {
                            if (result > 0) {
                                txtPlanName.markInvalid(BaseWizardPage.constants.planNameExists());
                                callback.onFailure(null);
                                return;
                            }

                            if (collectUIData()) {
                                callback.onSuccess(true);
                            } else {
                                callback.onFailure(null);
                            }
                        }

                        // Runs the base callback's own failure handling first, then keeps the
                        // wizard on this page.
                        public void onFailure(Throwable caught) {
                            super.onFailure(caught);
                            callback.onFailure(null);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void refreshData() {
        // A plan that has not been created yet gets the default name and its fields lose old error
        // marks; otherwise the loaded name is remembered for the unchanged-name shortcut.
        if (wizardModel.getCurPlanModel().getPlanStatus() == PlanStatus.BeforeCreation) {
            wizardModel.getCurPlanModel().setPlanName(constants.newPlanName());
            txtPlanName.clearInvalid();
            txtSessionPassword.clearInvalid();
            txtConfirmPassword.clearInvalid();
        } else {
            oringinalPlanName = wizardModel.getCurPlanModel().getPlanName();
        }

        // Once a plan is Created, its node type and the option to skip can no longer be changed
        // from this page.
        if (wizardModel.getCurPlanModel().getPlanStatus() == PlanStatus.Created) {
            cboAddType.setEnabled(false);
            btnSkip.setEnabled(false);
        } else {
            cboAddType.setEnabled(true);
            btnSkip.setEnabled(true);
        }

        AppliancePlanModel appliancePlanInfo = wizardModel.getCurPlanModel();
        txtPlanName.setValue(appliancePlanInfo.getPlanName());
        txtSessionPassword.setValue(appliancePlanInfo.getSessionPassword());
        // The stored password fills both fields, so an untouched pair passes the match check in
        // collectUIData.
        txtConfirmPassword.setValue(appliancePlanInfo.getSessionPassword());

        // Maps the stored type back to its label. A type matching none of the four leaves the
        // combo on its previous value.
        AddNodesType nodeType = appliancePlanInfo.getAddNodesType();
        if (nodeType == AddNodesType.HostNameIP) {
            cboAddType.setValue(constants.planAddNodesByHostNameIP());
        } else if (nodeType == AddNodesType.ActiveDirectory) {
            cboAddType.setValue(constants.planAddNodesByAD());
        } else if (nodeType == AddNodesType.VcenterEsX) {
            cboAddType.setValue(constants.planAddNodesByVcenterEsx());
        } else if (nodeType == AddNodesType.HyperV) {
            cboAddType.setValue(constants.planAddNodesByHyperV());
        }

        // Taken after the combo is set, so a declined change reverts to the type loaded for this
        // plan.
        oldType = cboAddType.getValue();
    }

    /**
     * Returns false without touching the model when either password fails validation or the two
     * differ. In that case the mismatch is marked on the confirm field.
     */
    private boolean collectUIData() {
        if (txtSessionPassword.validate() && txtConfirmPassword.validate()) {
            if (!txtSessionPassword.getValue().equals(txtConfirmPassword.getValue())) {
                txtConfirmPassword.markInvalid(constants.confirmPasswordNotMatch());
                return false;
            }

            AppliancePlanModel appliancePlanInfo = wizardModel.getCurPlanModel();
            appliancePlanInfo.setPlanName(txtPlanName.getValue());
            appliancePlanInfo.setSessionPassword(txtSessionPassword.getValue());

            // Must run before setAddNodesType, because it compares the plan's stored type with the
            // new selection. A Creating plan switched, for example, from HostNameIP to HyperV
            // loses the nodes gathered for the old type.
            if (appliancePlanInfo.getPlanStatus() == PlanStatus.Creating
                    && appliancePlanInfo.getAddNodesType() != getAddNodeType()) {
                appliancePlanInfo.getNodes().clear();
                appliancePlanInfo.getNodeList().clear();
            }

            appliancePlanInfo.setAddNodesType(getAddNodeType());
            appliancePlanInfo.setPlanType(getPlanType());
            // A pass that finds the plan missing from the list adds it and moves it to Creating, so
            // later passes do not add it twice.
            if (!wizardModel.getAppliancePlanInfoList().contains(appliancePlanInfo)) {
                wizardModel.getAppliancePlanInfoList().add(appliancePlanInfo);
                appliancePlanInfo.setPlanStatus(PlanStatus.Creating);
            }

            return true;
        }

        return false;
    }

    /**
     * Reads the combo's current text rather than its committed value, and falls back to HostNameIP
     * when the text matches none of the four labels.
     */
    private AddNodesType getAddNodeType() {

        if (cboAddType.getCurrentValue().equals(constants.planAddNodesByHostNameIP())) {
            return AddNodesType.HostNameIP;
        } else if (cboAddType.getCurrentValue().equals(constants.planAddNodesByAD())) {
            return AddNodesType.ActiveDirectory;
        } else if (cboAddType.getCurrentValue().equals(constants.planAddNodesByVcenterEsx())) {
            return AddNodesType.VcenterEsX;
        } else if (cboAddType.getCurrentValue().equals(constants.planAddNodesByHyperV())) {
            return AddNodesType.HyperV;
        }

        return AddNodesType.HostNameIP;
    }

    /**
     * HostNameIP and AD map to WindowsBackup, VcenterEsx and HyperV map to VsphereBackup, and any
     * other text maps to WindowsBackup.
     */
    private PlanType getPlanType() {
        if (cboAddType.getCurrentValue().equals(constants.planAddNodesByHostNameIP())
                || cboAddType.getCurrentValue().equals(constants.planAddNodesByAD())) {
            return PlanType.WindowsBackup;
        } else if (cboAddType.getCurrentValue().equals(constants.planAddNodesByVcenterEsx())
                || cboAddType.getCurrentValue().equals(constants.planAddNodesByHyperV())) {
            return PlanType.VsphereBackup;
        } else {
            return PlanType.WindowsBackup;
        }
    }

    /**
     * On NextStep the target is the current index plus the chosen type's ordinal plus one, which
     * relies on the add-nodes pages directly following this page in the frame's page list. Any
     * other nextOperation takes the skip path below.
     */
    @Override
    public int getNextPageIndex() {
        int nextPageIndex;
        if (nextOperation == NextOperation.NextStep) {
            if (cboAddType.getValue().equals(constants.planAddNodesByAD())) {
                nextPageIndex = getWizardFrame().getCurrentPageIndex() + AddNodesType.ActiveDirectory.ordinal() + 1;
            } else if (cboAddType.getValue().equals(constants.planAddNodesByVcenterEsx())) {
                nextPageIndex = getWizardFrame().getCurrentPageIndex() + AddNodesType.VcenterEsX.ordinal() + 1;
            } else if (cboAddType.getCurrentValue().equals(constants.planAddNodesByHyperV())) {
                nextPageIndex = getWizardFrame().getCurrentPageIndex() + AddNodesType.HyperV.ordinal() + 1;
            } else {
                nextPageIndex = getWizardFrame().getCurrentPageIndex() + AddNodesType.HostNameIP.ordinal() + 1;
            }
        } else {
            // Repeats the skip bookkeeping from onBeforeMovingForward: drop a Creating current
            // plan and make the last remaining plan, or a fresh model, current.
            ArrayList<AppliancePlanModel> planList = wizardModel.getAppliancePlanInfoList();
            if (wizardModel.getCurPlanModel().getPlanStatus() == PlanStatus.Creating) {
                planList.remove(wizardModel.getCurPlanModel());
            }
            // jump past all add-nodes pages and the schedule page
            nextPageIndex = getWizardFrame().getCurrentPageIndex() + AddNodesType.values().length + 2;
            if (planList.size() > 0) {
                wizardModel.setCurPlanModel(planList.get(planList.size() - 1));
            } else {
                wizardModel.setCurPlanModel(new AppliancePlanModel());
            }

        }

        return nextPageIndex;
    }

    @Override
    public void onNextBtnClick() {
        // Read by onBeforeMovingForward and getNextPageIndex to choose the validating path and the
        // add-nodes target.
        nextOperation = NextOperation.NextStep;

    }

    @Override
    public String getHelpTitle() {
        return constants.creatPlanHelpTitle();
    }

    @Override
    public String getHelpUrl() {
        // Yields an empty string when no external links are configured.
        if (LibraryContext.getCurrent().getExtenerLinks() != null) {
            return LibraryContext.getCurrent().getExtenerLinks().getPlanCreateHelpForAppliance();
        }

        return "";
    }
}
