/*
 * Prompts for the session password of an encrypted recovery point and checks it with the server
 * before the caller may continue. initInnerContainer builds a warning notice and one required
 * password box. onClickOK copies the typed text into the recovery point, sends that point to the
 * recovery point service and, only when the service answers true, hides the window and calls the
 * IHandlerAfterSessionValidation. Cancel sets the recovery point's password to null, so an
 * abandoned entry does not stay attached to it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.FlexTableBuilder;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget.ExpNotificationSet;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.RecoveryPointService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.RecoveryPointServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointInformationForCPM;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public class SessionPassordValidationWindow extends BaseInstantVMWindow {
    /**
     * Pixel sizes used by initInnerContainer: LabelWidth for the label column of the password
     * table, FieldWidth for the password box, LeftMargin for the left and right inset of that
     * table.
     */
    public static final int LabelWidth  = 120;
    public static final int FieldWidth  = 200;
    public static final int LeftMargin  = 36;

    private static NodeUIConstants constants = ComponentNode.getUIConsts();
    
    /**
     * GWT.create yields the client proxy of the asynchronous RecoveryPointService; each OK click
     * makes one round trip through it.
     */
    private RecoveryPointServiceAsync recoveryPointServ = GWT.create(RecoveryPointService.class); 
    
    private PasswordField passwordField;
    /**
     * The recovery point under check; onClickOK and onClickCancel both write its session password,
     * so afterwards it holds either the last submitted text or null.
     */
    private RecoveryPointInformationForCPM rp;
    private IHandlerAfterSessionValidation afterValidationHandler;

    public  SessionPassordValidationWindow(RecoveryPointInformationForCPM rp, IHandlerAfterSessionValidation afterValidation) {
        super(constants.sessionValidateTitle());
        this.getHelpButton().setVisible(false);
        this.setPixelSize(500, 200);
        this.rp = rp;
        this.afterValidationHandler = afterValidation;
        this.setFocusWidget(this.passwordField);
    }
    
    private ExpNotificationSet createSessionEncryptDesc() {
    	// The anonymous subclass overrides getInfoIcon so the notice shows the 16x16 warning icon,
    	// then the notice is filled with the session encryption description.
    	ExpNotificationSet warning = new ExpNotificationSet() {
            @Override
            protected Image getInfoIcon() {
                return new Image(NodeManager.getInstance().getImageBundles().status_warning_16x16());
            }
        };
        warning.ensureDebugId("66316d4b-598f-4a1e-b80a-1bf129c46db1");
        warning.addInfo(InstantVMUIContext.Constants.sessionEncryptDesc());
        warning.updateNotificationPanel();
        return warning;
    }
    
    @Override
    protected VerticalLayoutContainer initInnerContainer() {
        VerticalLayoutContainer v = new VerticalLayoutContainer();
        v.add(createSessionEncryptDesc(), new VerticalLayoutContainer.VerticalLayoutData(1.0, -1.0, new Margins(CellSpacing, 0, CellSpacing, 0)));
        FlexTableBuilder ftb = new FlexTableBuilder(1, 2, "100%");
        ftb.setColWidth(0, String.valueOf(SessionPassordValidationWindow.LabelWidth));
        
        passwordField = Gxt3Factory.createPasswordField();
        passwordField.ensureDebugId("18b84d4c-17e9-4796-8b81-d1b37acde877");
        // A blank box fails validate(), so an empty password is not accepted as input.
        passwordField.setAllowBlank(false);
        passwordField.setWidth(SessionPassordValidationWindow.FieldWidth);
        
        ftb.addWidget(new LabelToolItem (InstantVMUIContext.Constants.sessionPassword()));
        ftb.addWidget(passwordField);
        v.add(ftb.getTable(), new VerticalLayoutContainer.VerticalLayoutData(1.0, -1.0, new Margins(CellSpacing, LeftMargin, CellSpacing, LeftMargin)));
        return v;
    }

    @Override
    protected void onClickCancel() {
        // Clearing the password means a cancelled prompt leaves the recovery point with no session
        // password rather than a partly typed one.
        this.rp.setSessionPassword(null);
        this.hide();
    }

    @Override
    protected void onClickOK() {
        // Disabling OK and masking the window block a second submit while the asynchronous check
        // is pending; both onSuccess and onFailure undo them before doing anything else.
        this.getOkButton().disable();
        this.mask(LibraryContext.getCurrent().getConstants().loading());
        // The password travels inside rp, so it must be set before the service call sends rp.
        this.rp.setSessionPassword(passwordField.getText());
        this.recoveryPointServ.validateRecoveryPointPassword(rp, new BaseAsyncCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                unmask();
                getOkButton().enable();
                // True closes the window and hands control to the caller's handler; false shows an
                // error box and leaves the window open with the typed text, so the user can
                // correct it and press OK again.
                if(result) {
                    hide();
                    afterValidationHandler.doAfterValidation();
                }
                else {
                    Gxt3Factory.showErrorMessageBox(UIContext.Constants.verifySessionPassword());
                }
            }

            @Override
            public void onFailure(Throwable caught) {
                unmask();
                getOkButton().enable();
                // The window is made usable again first, then error reporting is left to
                // BaseAsyncCallback.
                super.onFailure(caught);
            }
        });
    }

    @Override
    protected boolean validate() {
        return passwordField.validate();
    }

    @Override
    protected String getHelpUrl() {
        // With no external links configured the help URL is an empty string.
        if (LibraryContext.getCurrent().getExtenerLinks() != null)
            return LibraryContext.getCurrent().getExtenerLinks().getSessionPassordValidationWindow();
        else
            return "";
    }
    
    public interface IHandlerAfterSessionValidation {
        void doAfterValidation();
    }
}
