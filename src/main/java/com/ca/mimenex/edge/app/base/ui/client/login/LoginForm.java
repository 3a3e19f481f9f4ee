/*
 * Builds and drives the login form. The constructor lays out the username and password fields, a
 * version block and the login button; when the widget is attached, onLoad greys the controls out
 * and starts two independent server calls, one that fills in the username and re-enables the
 * controls, one that fills the version labels. A click, or Enter in either field while the button
 * is enabled, validates the username and sends the login request with user and domain split out of
 * the same field value. On success the credentials go into UIContext and the library's login event
 * fires; on failure a Command re-enables the button and moves focus to a field to retype.
 */
package com.ca.mimenex.edge.app.base.ui.client.login;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.PasswordTextField;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.validator.UserNameValidator;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.ui.client.service.EdgeLoginServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeVersionInfo;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.TextField;

public class LoginForm extends VerticalLayoutContainer {

    /**
     * Fallback placed in the username field when the default-user lookup fails, which leaves the
     * field empty for the user to type in.
     */
    private static String DEFAULT_USERNAME = "";

    private TextField userNameField;

    private PasswordTextField passwordField;

    private TextButton btnLogin;

    private LoginKeyHandler keyHandler = new LoginKeyHandler();

    /**
     * Created on the first call to getButtonSelectionHandler and cached there, so every caller
     * gets the same instance.
     */
    private SelectEvent.SelectHandler buttonSelectionHandler;

    /**
     * Both labels start empty and are only filled by loadVersionInfo when the server answers.
     */
    private Label releaseVersionText = new Label();

    private Label releaseUpdateNumberText = new Label();

    public LoginForm() {
        setWidth(257);

        VerticalLayoutContainer loginFormPanel = new VerticalLayoutContainer();
        loginFormPanel.setStyleName("login_form");
        add(loginFormPanel);

        userNameField = new TextField();
        userNameField.ensureDebugId("01d6827a-6832-4b38-a8bf-dd019b99c4bf");
        userNameField.setWidth(251);
        userNameField.setEmptyText(LibraryContext.getCurrent().getConstants()
                .loginPanelUsername());
        userNameField.addKeyPressHandler(keyHandler);
        userNameField.setToolTip(UIContext.Constants.loginUsernameTooltip());
        // With blank disallowed plus the validator, validate() in the select handler fails on an
        // empty or rejected name and stops the login before any request; the password field has no
        // such check.
        userNameField.setAllowBlank(false);
        userNameField.addValidator(new UserNameValidator(UIContext.Constants
                .loginUsernameErrorMessage()));
        // In GXT's VerticalLayoutData, -1 for width and height keeps the widget's own size, here
        // the 251 pixels set above.
        loginFormPanel.add(userNameField, new VerticalLayoutData(-1, -1,
                new Margins(3, 0, 3, 0)));

        passwordField = new PasswordTextField();
        passwordField.ensureDebugId("9ddea9e9-fff6-4b58-8d28-aeae16872308");
        passwordField.setEmptyText(LibraryContext.getCurrent().getConstants()
                .loginPanelPassword());
        passwordField.setWidth(251);
        passwordField.addKeyPressHandler(keyHandler);
        passwordField.setToolTip(UIContext.Constants.loginPasswordTooltip());
        loginFormPanel.add(passwordField, new VerticalLayoutData(-1, -1,
                new Margins(3, 0, 3, 0)));

        VerticalLayoutContainer buildInfoContainer = new VerticalLayoutContainer();
        buildInfoContainer.add(releaseVersionText);
        buildInfoContainer.add(releaseUpdateNumberText);
        buildInfoContainer.setStyleName("login_copyright");

        btnLogin = new TextButton();
        btnLogin.setToolTip(LibraryContext.getCurrent().getConstants()
                .loginPanelLoginButtonTooltip());
        btnLogin.ensureDebugId("a7a4079c-666e-4074-98d2-254f796cb64b");
        btnLogin.setText(LibraryContext.getCurrent().getConstants()
                .loginPanelLoginButtonCaption());

        // The row holds the build info on the left, then an empty Label with flex 1 that absorbs
        // all spare width, then the login button, which that spacer pushes to the right edge.
        HBoxLayoutContainer hbContainer = new HBoxLayoutContainer();
        hbContainer.add(buildInfoContainer, new BoxLayoutContainer.BoxLayoutData(new Margins(0)));

        BoxLayoutContainer.BoxLayoutData flex = new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0));
        flex.setFlex(1);
        hbContainer.add(new Label(), flex);

        hbContainer.add(btnLogin, new BoxLayoutContainer.BoxLayoutData(new Margins(3)));
        loginFormPanel.add(hbContainer, new VerticalLayoutData(1, -1,
                new Margins(3, 3, 3, 0)));

        // login button handler
        btnLogin.addSelectHandler(getButtonSelectionHandler());

        passwordField.focus();
    }

    /**
     * Turns Enter into the same SelectEvent a click produces, but only while the button is
     * enabled, so Enter does nothing during loading or while a login request is outstanding.
     */
    class LoginKeyHandler implements KeyPressHandler {
        @Override
		public void onKeyPress(KeyPressEvent event) {
            if (event.getNativeEvent().getKeyCode() == KeyCodes.KEY_ENTER && btnLogin.isEnabled()) {
                btnLogin.fireEvent(new SelectEvent());
            }
        }
    }

    /**
     * Runs each time the form is attached: the loading text goes into the username value rather
     * than its empty text, and all three controls stay disabled until the default-user reply
     * arrives, successful or not; the two requests started here may answer in either order.
     */
    @Override
    protected void onLoad() {
        super.onLoad();
        userNameField.setValue(UIContext.Constants.loadingIndicatorText());
        userNameField.disable();
        passwordField.disable();
        btnLogin.disable();
        loadDeafultUserName();
        loadVersionInfo();
    }

    /**
     * Only the success path touches the labels, so after a failure they stay empty while
     * BaseAsyncCallback handles the error. The update line needs both parts: update "3" with build
     * "1234" goes through loginHomepageUpdateNumber("3", "1234"), while a null or empty build
     * number leaves the label as a single space.
     */
    private void loadVersionInfo() {
        EdgeLoginServiceAsync.INSTANCE.getVersionInfoForLogin(
                Window.Location.getHostName(), Window.Location.getProtocol(), LibraryContext
                        .getCurrent().getWebServerPort(),
                new BaseAsyncCallback<EdgeVersionInfo>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(EdgeVersionInfo result) {
                        releaseVersionText.setText(LibraryContext
                                .getCurrent()
                                .getMessages()
                                .loginPanelVersion(
                                        Utils.convert2UILabel(result
                                                .getVersionString())));

                        if (result.getUpdateNumber() != null
                                && !result.getUpdateNumber().isEmpty()
                                && result.getUpdateBuildNumber() != null
                                && !result.getUpdateBuildNumber().isEmpty()) {
                            releaseUpdateNumberText.setText(LibraryContext
                                    .getCurrent()
                                    .getMessages()
                                    .loginHomepageUpdateNumber(
                                            result.getUpdateNumber(),
                                            result.getUpdateBuildNumber()));
                        } else {
                            releaseUpdateNumberText.setText(" ");
                        }
                    }
                });
    }

    /**
     * Both outcomes re-enable the username, password and button, so the form is unlocked whichever
     * way the call ends; failure leaves an empty username, while success puts in the trimmed
     * server value, e.g. " admin " becomes "admin", and moves focus to the password.
     */
    private void loadDeafultUserName() {
        EdgeLoginServiceAsync.INSTANCE.getDefaultUser(Window.Location.getHostName(),
                Window.Location.getProtocol(), LibraryContext.getCurrent()
                        .getWebServerPort(), new BaseAsyncCallback<String>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        userNameField.setValue(DEFAULT_USERNAME);
                        userNameField.enable();
                        passwordField.enable();
                        btnLogin.enable();
                    }

                    @Override
                    public void onSuccess(String result) {
                        userNameField.setValue(result.trim());
                        userNameField.enable();
                        passwordField.enable();
                        passwordField.focus();
                        btnLogin.enable();
                    }
                });

    }

    /**
     * Stores the raw field values, the username still including any domain part, in UIContext's
     * global defaults; within this form it is called only after a successful login.
     */
    private void setGlobalAccount() {
        UIContext.setGlobalDefaultUser(userNameField.getValue());
        UIContext.setGlobalDefaultPassword(passwordField.getValue());
    }

    public SelectEvent.SelectHandler getButtonSelectionHandler() {
        if (buttonSelectionHandler == null) {
            buttonSelectionHandler = new SelectEvent.SelectHandler() {

                @Override
                public void onSelect(SelectEvent event) {
                    // Returning before the button is disabled leaves the form usable so the name
                    // can be corrected.
                    if (!userNameField.validate()) {
                        return;
                    }

                    // Disabling the button blocks a second submission, since the Enter handler
                    // also checks isEnabled.
                    btnLogin.setEnabled(false);
                    // User name and domain are both derived by Utils from the same raw field
                    // value, and the page's host name and protocol plus the library's web server
                    // port travel with them.
                    EdgeLoginServiceAsync.INSTANCE.login(Utils
                            .getUserName(userNameField.getValue()),
                            passwordField.getValue(), Utils
                                    .getDomainName(userNameField.getValue()),
                            Window.Location.getHostName(), Window.Location.getProtocol(),
                            LibraryContext.getCurrent().getWebServerPort(),
                            new BaseAsyncCallback<Void>() {
                                @Override
                                public void onFailure(final Throwable caught) {
                                    // The error goes to BaseAsyncCallback together with a Command;
                                    // that Command is what re-enables the button and schedules the
                                    // focus reset.
                                    super.onFailure(caught, new Command() {
                                        @Override
                                        public void execute() {
                                            btnLogin.setEnabled(true);

                                            // set focus
                                            Scheduler.get().scheduleDeferred(
                                                    new Scheduler.ScheduledCommand() {
                                                        @Override
                                                        public void execute() {
                                                            // Deferred so it runs after the current event
                                                            // handling finishes. One specific business error
                                                            // code clears and focuses the username; every other
                                                            // failure, including exceptions that are not
                                                            // BusinessLogicException, empties and focuses the
                                                            // password.
                                                            if (caught instanceof BusinessLogicException
                                                                    && ((BusinessLogicException) caught)
                                                                            .getErrorCode()
                                                                            .equals("8589934602")) {
                                                                userNameField
                                                                        .clear();
                                                                userNameField
                                                                        .focus();
                                                            } else {
                                                                passwordField
                                                                        .setValue("");
                                                                passwordField
                                                                        .focus();
                                                            }
                                                        }
                                                    });
                                        }
                                    });
                                }

                                @Override
                                public void onSuccess(Void result) {
                                    // Credentials are stored before the login event fires, so
                                    // listeners reacting to it can already read them from
                                    // UIContext.
                                    setGlobalAccount();
                                    LibraryContext.getCurrent().fireLoginEvent();
                                }
                            });
                }
            };
        }
        return buttonSelectionHandler;
    }

}
