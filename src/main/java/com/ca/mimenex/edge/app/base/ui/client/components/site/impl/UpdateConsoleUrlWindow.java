/*
 * A modal GXT window that lets the user set the external console URL and send registration emails
 * for a given list of sites. On construction it builds the URL form and the button bar, then
 * starts two independent async lookups: the stored URL, which falls back to a URL built from the
 * current page, and the email server settings. The email lookup sets the OK button's caption, and
 * okButtonClicked later reads that caption to choose between opening the email settings window and
 * sending the emails. When it sends, it also saves the field value as the global console URL.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.common.TaskMonitorDialog;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationService;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.site.SiteServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ConfigurationParam;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteId;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;
import com.sencha.gxt.widget.core.client.form.validator.RegExValidator;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.List;

public class UpdateConsoleUrlWindow extends Window {

    private static final String DEFAULT_WIDTH = "800px";

    private static final String DEFAULT_HEIGHT = "250px";

    private static final int DEFAULT_MIN_BUTTON_WIDTH = 80;

    private TextButton helpButton;

    private TextButton okButton;

    private TextButton cancelButton;

    /**
     * Width in pixels given to the URL field in Init; it is static and mutable, so changing it
     * affects only windows built after the change.
     */
    protected static int TextFieldWidth = 360;

    private TextField consoleURLField;

    private UIConstants constants = GWT.create(UIConstants.class);

    private static NodeUIConstants uiConstants = ComponentNode.getUIConsts();

    private final ImageBundles images = GWT.create(ImageBundles.class);

    private static final ConfigurationServiceAsync configService = GWT.create(ConfigurationService.class);

    /**
     * Kept as passed in and read only when OK sends emails, where each site's id is collected, so
     * it must be non-null by then.
     */
    private List<SiteInfo> sitesList;

    /**
     * Holds the latest setting delivered by getEmailSetting; the template lookup overwrites it
     * only when the template has a usable from address.
     */
    private EmailServerSetting emailServerSetting;

    /**
     * Order matters: Init creates consoleURLField and addButtons creates okButton before
     * applyValue, whose async callbacks write into both.
     */
    public UpdateConsoleUrlWindow(List<SiteInfo> sites) {

        this.sitesList = sites;
        this.setHeadingHtml(uiConstants.updateConsoleURL());
        this.setResizable(false);
        this.setModal(true);

        this.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        this.Init();
        this.addButtons();
        this.applyValue();
    }

    private void Init() {
        VBoxLayoutContainer contentPanel = new VBoxLayoutContainer();
        contentPanel.addStyleName("addSiteWizardPanelStyle");
        contentPanel.setHeight(380);
        Label descriptionLabel = new Label(uiConstants.siteRegistrationKeyDescription(), true);
        descriptionLabel.getElement().getStyle().setLineHeight(24, Style.Unit.PX);
        contentPanel.add(descriptionLabel, new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 0, 20)));

        consoleURLField = Gxt3Factory.createTextField();
        consoleURLField.addStyleName("wizard-textfield");
        consoleURLField.setAllowBlank(false);
        consoleURLField.setWidth(TextFieldWidth);
        // Caps the URL at 80 characters; together with setAllowBlank(false) an empty value also
        // fails validation.
        consoleURLField.addValidator((Validator) new MaxLengthValidator(80));
        consoleURLField
                .addValidator((Validator) new RegExValidator(
                        "(http://|https://){1}([\\w-]+(.\\w+)*|(((\\d{1,2})|(1\\d{2,2})|(2[0-4][0-9])|(25[0-5]))\\.){3,3}((\\d{1,2})|(1\\d{2,2})|(2[0-4][0-9])|(25[0-5]))):\\d+",
                        constants.consoleUrlFormatError()));

        contentPanel.add(Gxt3Factory.createFormLayout3(uiConstants.externalConsoleURL(), consoleURLField),
                new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 10, 40)));

        // warningPanel
        final HorizontalPanel hContainer = new HorizontalPanel();
        hContainer.setStyleName("addSitewarningPanelStyle");
        hContainer.setWidth("720px");
        hContainer.setSpacing(5);

        final Image warningImage = new Image(images.warning());
        hContainer.add(warningImage);
        final Label warningLabel = new Label(uiConstants.consoleURLWarningText());
        warningLabel.setStyleName("addSitewarningTextStyle");
        hContainer.add(warningLabel);
        contentPanel.add(hContainer, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 40)));
        this.setWidget(contentPanel);
    }

    private void addButtons() {
        this.getButtonBar().setMinButtonWidth(DEFAULT_MIN_BUTTON_WIDTH);
        this.getButtonBar().setSpacing(5);
        this.okButton = new TextButton();
        this.okButton.ensureDebugId("d4f5838e-3a3d-4b43-994c-3c3a528c4c16");
        this.okButton.setText(ComponentNode.getCommonConstants().ok());
        this.okButton.addSelectHandler(new SelectEvent.SelectHandler() {
            public void onSelect(SelectEvent event) {
                okButtonClicked();
            }
        });
        this.cancelButton = new TextButton();
        this.cancelButton.ensureDebugId("af436b7c-6697-494a-bdce-99b594c68e5e");
        this.cancelButton.setText(ComponentNode.getCommonConstants().cancel());
        this.cancelButton.addSelectHandler(new SelectEvent.SelectHandler() {
            public void onSelect(SelectEvent event) {
                // Cancel only hides the window; nothing is saved or sent.
                UpdateConsoleUrlWindow.this.hide();
            }
        });
        this.helpButton = new TextButton();
        this.helpButton.ensureDebugId("0ba5529b-be40-4a5b-bd09-dfc15359605b");
        this.helpButton.setText(LibraryContext.getCurrent().getConstants().helpTooltip());
        this.helpButton.addSelectHandler(new SelectEvent.SelectHandler() {
            public void onSelect(SelectEvent event) {
                onHelp();
            }
        });

        this.helpButton.addStyleName("ca-tertiaryText");
        this.cancelButton.addStyleName("ca-tertiaryText");

        // Clearing first removes any default buttons. With START packing, the FillToolItem keeps
        // Help on the left and pushes OK and Cancel to the right edge.
        this.getButtonBar().clear();
        this.getButtonBar().setPack(BoxLayoutContainer.BoxLayoutPack.START);
        this.addButton(helpButton);
        this.getButtonBar().add(new FillToolItem());
        this.addButton(okButton);
        this.addButton(cancelButton);
    }

    private void applyValue() {
        // Loads the stored External_Console_URL; getEmailSetting is started right after without
        // waiting, so the two lookups may finish in either order.
        configService.getConfigurationParam(ConfigurationParam.External_Console_URL.getValue(),
                new BaseAsyncCallback<String>() {
                    public void onSuccess(String result) {
                        if (result == null || "".equals(result)) {
                            final StringBuilder url = new StringBuilder();
                            url.append(com.google.gwt.user.client.Window.Location.getProtocol());
                            url.append("//");
                            SiteServiceAsync.INSTANCE.getHostNameList(new BaseAsyncCallback<List<String>>() {

                                @Override
                                public void onSuccess(List<String> result) {
                                    // An empty host list leaves the field blank, so OK fails
                                    // validation until the user types a URL.
                                    if (result.size() >= 1) {
                                        url.append(result.get(0));
                                        url.append(":").append(com.google.gwt.user.client.Window.Location.getPort());
                                        consoleURLField.setValue(url.toString());
                                    }
                                }

                                @Override
                                public void onFailure(Throwable caught) {
                                    // If the host lookup fails, the browser's own host name is
                                    // used, and the error is still passed to the inherited failure
                                    // handling.
                                    url.append(com.google.gwt.user.client.Window.Location.getHostName());
                                    url.append(":").append(com.google.gwt.user.client.Window.Location.getPort());
                                    consoleURLField.setValue(url.toString());
                                    super.onFailure(caught);
                                }

                            });
                        } else {
                            consoleURLField.setValue(result);
                        }

                    }

                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                    }
                });
        getEmailSetting();
    }

    private boolean validate() {
        // Runs the field's validators (length, pattern, non-blank), which also mark the field
        // invalid in the UI.
        if (!this.consoleURLField.validate())
            return false;

        return true;
    }

    private void onHelp() {
        OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getSiteUpdateUrlHelp());
    }

    private void okButtonClicked() {
        if (!validate())
            return;
        // The caption is the only state deciding the branch: the configure-email text means no
        // usable email setting was found.
        if (okButton.getText().contains(uiConstants.configEmail())) {
        	EmailSettingWindow emailSettingWindow = new EmailSettingWindow();
        	emailSettingWindow.ensureDebugId("bbbe671f-7111-461e-8f1a-3f5da452f883");
            // Re-querying on hide lets the caption switch to send-email once the user has saved
            // settings in that window.
            emailSettingWindow.addHideHandler(new HideEvent.HideHandler() {
        		
    			@Override
    			public void onHide(HideEvent event) {
    				getEmailSetting();
    				
    			}
    		});
            emailSettingWindow.show();
        } else {
            // Sending and saving are issued back to back without chaining, so the URL is saved
            // even if sending fails. Both use the field's current value.
            sendRegistrationEmails();
            saveGlobalConsoleUrl(consoleURLField.getCurrentValue());
        }
    }

    private void saveGlobalConsoleUrl(String url) {
        ConfigurationServiceAsync conService = GWT.create(ConfigurationService.class);
        // Inserts or updates the parameter keyed by the enum's value, passing the enum's name as
        // the second argument.
        conService.inserOrUpdateConfigurationParam(
                ConfigurationParam.External_Console_URL.getValue(),
                ConfigurationParam.External_Console_URL.name(),
                url, new BaseAsyncCallback<Void>() {

                    @Override
                    public void onSuccess(Void result) {
                        System.out.println("");
                    }

                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                    }
                });
    }

    private void getEmailSetting() {
        // Used only after the base setting came back non-null. A missing template or an empty from
        // address returns early and leaves the caption at send-email. A null from address is not
        // equal to "", so it still counts as usable.
        final BaseAsyncCallback<EmailServerSetting> templateCallback = new BaseAsyncCallback<EmailServerSetting>() {

            @Override
            public void onFailure(Throwable caught) {
                // A failed template lookup switches the caption back to configure-email. It
                // overrides onFailure without calling super, so the inherited failure handling is
                // skipped.
                setOkButtonText(false);
            }

            @Override
            public void onSuccess(EmailServerSetting emailServerSetting) {
                if (emailServerSetting == null) {
                    return;
                }
                if (emailServerSetting.getTemplateSetting() == null) {
                    return;
                }
                if ("".equals(emailServerSetting.getTemplateSetting().getFrom_addrs())) {
                    return;
                }
                setEmailServerSetting(emailServerSetting);
                setOkButtonText(true);
            }
        };
        BaseAsyncCallback<EmailServerSetting> callback = new BaseAsyncCallback<EmailServerSetting>() {

            @Override
            public void onFailure(Throwable caught) {
                setOkButtonText(false);
            }

            @Override
            public void onSuccess(EmailServerSetting emailServerSetting) {
                // No email server setting means the user must configure email first, so the
                // caption switches to configure-email.
                if (emailServerSetting == null) {
                    setOkButtonText(false);
                    return;
                }
                setEmailServerSetting(emailServerSetting);
                setOkButtonText(true);
                // The template lookup is chained here, so it runs only after a non-null base
                // setting has set the caption to send-email.
                ComponentConfiguration.getService().getEmailServerTemplateSetting(3, templateCallback);
            }
        };
        ComponentConfiguration.getService().getEmailServerSetting(callback);
    }

    private void setEmailServerSetting(EmailServerSetting emailServerSetting) {
        this.emailServerSetting = emailServerSetting;
    }

    /**
     * The caption doubles as the flag that okButtonClicked reads, so the two text constants must
     * stay distinct.
     */
    private void setOkButtonText(boolean emailHasSet) {
        if (emailHasSet) {
            okButton.setText(uiConstants.sendEmail());
        } else {
            okButton.setText(uiConstants.configEmail());
        }
    }

    private void sendRegistrationEmails() {
        AsyncCallback<Integer> callback = new BaseAsyncCallback<Integer>() {

            @Override
            public void onFailure(Throwable caught) {
                // Unmasks before delegating the error, and the window stays open so the user can
                // retry.
                unmask();
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(Integer result) {
                // The window hides only after the server accepts the request. The returned integer
                // is handed to a modal TaskMonitorDialog that reports the sending progress.
                unmask();
                TaskMonitorDialog dialog = new TaskMonitorDialog<>(result, uiConstants.sendingRegistrationEmails());
                dialog.setModal(true);
                dialog.ensureDebugId("e1b76557-2f2f-4e57-97af-b668afd3aa11");
                dialog.show();
                UpdateConsoleUrlWindow.this.hide();
            }
        };
        List<SiteId> siteParams = new ArrayList<SiteId>();
        // An empty site list still makes the server call, with no ids.
        for (SiteInfo site : this.sitesList) {
            siteParams.add(site.getId());
        }
        SiteServiceAsync.INSTANCE.sendRegistrationEmails(siteParams, consoleURLField.getCurrentValue(), callback);
    }
}
