/*
 * A wizard page in the add or edit site flow that collects a site name, a heartbeat interval and
 * an external console URL, and writes them into the SiteInfo held by the shared
 * AddSiteWizardModel. refreshData fills the fields the first time it runs: from the existing
 * SiteInfo when editing, otherwise from the stored External_Console_URL configuration value, or
 * from the browser's protocol and port plus an FQDN from the site service. onBeforeMovingForward
 * validates, then saveSiteInfo copies the fields into SiteInfo and adds the site on the server if
 * it has no record id yet. saveSiteConsoleURLInfo then splits the URL and asks the server for a
 * gateway registration string before letting the wizard advance.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.impl.add;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.BaseWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationService;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.site.SiteServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.site.model.AddSiteWizardModel;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ConfigurationParam;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GenerateGatewayRegStrParam;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteId;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;
import com.sencha.gxt.widget.core.client.form.validator.RegExValidator;

public class WizardSiteName extends BaseWizardPage<AddSiteWizardModel>
{
    private TextField siteNameField;
    /**
     * Holds the heartbeat interval in minutes as strings; SiteInfo stores it in seconds, so the
     * helper methods convert in both directions.
     */
    private SimpleComboBox<String> heartbearCbx;
    private TextField consoleURLField;
    private CheckBox cbSaveValue;

    private NodeUIConstants uiConstants = ComponentNode.getUIConsts();
    /**
     * Set by refreshData so the fields are filled only once per page instance; revisiting the page
     * keeps what the user typed.
     */
    private boolean isLoad = false;

    /**
     * Width of the text fields; TextLabelWidth is the width of the label column used by every row.
     */
    protected static int TextFieldWidth = 240;
    protected static String TextLabelWidth = "320px";

    /**
     * Shared by all instances and used only to read the stored default console URL in refreshData.
     */
    private static final ConfigurationServiceAsync configService = (ConfigurationServiceAsync)GWT.create(ConfigurationService.class);

    public WizardSiteName(IWizardFrame<AddSiteWizardModel> wizardFrame)
    {
        super(wizardFrame);
        VBoxLayoutContainer contentPanel = getContentPanel();
        contentPanel.setHeight(380);

        // Site name field
        siteNameField = Gxt3Factory.createTextField();
        siteNameField.addStyleName("wizard-textfield");
        siteNameField.setAllowBlank(false);
        siteNameField.setWidth(TextFieldWidth);
        // With allowBlank false, validate() in collectUIData fails on an empty name as well as on
        // one longer than 50 characters.
        siteNameField.addValidator(new MaxLengthValidator(50));

        // Margins are top, right, bottom, left, so each row gets a 12px gap below it and a 40px
        // indent.
        contentPanel.add(createFormLayout3(uiConstants.siteName(), "", siteNameField, HBoxLayoutAlign.MIDDLE, TextLabelWidth), new BoxLayoutData(new Margins(0, 0, 12, 40)));

         //Heart beat interval
        heartbearCbx = Gxt3Factory.createSimpleComboBox();
        heartbearCbx.setWidth(60);
        heartbearCbx.setAllowBlank(false);

        // Lays out the combo box, a 5px spacer and the minutes label in one row, which becomes the
        // field part of the heartbeat form row.
        HBoxLayoutContainer p = new HBoxLayoutContainer();
        p.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);
        p.add(heartbearCbx);

        Label lfBlank = new Label("");
        lfBlank.setWidth("5px");
        p.add(lfBlank);

        Label lf = new Label(uiConstants.minutes());
        lf.setWidth("120px");
        p.add(lf);

        contentPanel.add(createFormLayout3(uiConstants.siteHeartbeatInterval(), uiConstants.siteHeartbeatTooltip(),
                p, HBoxLayoutAlign.MIDDLE, TextLabelWidth),
                new BoxLayoutData(new Margins(0, 0, 12, 40)));

        // Fills the choices 15, 30, 45 and 60 minutes.
        for(int i = 1;i<=4;i++)
        {
            String value = i*15 + "";
            heartbearCbx.getStore().add(value);
        }
        // Default for a new site; refreshData replaces it with the stored interval when editing.
        heartbearCbx.setValue("30");
        //ConsoleURL
        consoleURLField = Gxt3Factory.createTextField();
        consoleURLField.addStyleName("wizard-textfield");
        consoleURLField.setAllowBlank(false);
        consoleURLField.setWidth(TextFieldWidth);
        consoleURLField.addValidator(new MaxLengthValidator(80));
        consoleURLField.addValidator(new RegExValidator("(http://|https://){1}" +
                "([\\w-]+(.\\w+)*|" +
                "(" +
                "((\\d{1,2})|(1\\d{2,2})|(2[0-4][0-9])|(25[0-5]))\\.){3,3}" +
                "((\\d{1,2})|(1\\d{2,2})|(2[0-4][0-9])|(25[0-5]))):\\d+$",
                constants.consoleUrlFormatError()));

        contentPanel.add(createFormLayout3(uiConstants.externalConsoleURL(), uiConstants.siteURLTooltip(),
               consoleURLField, HBoxLayoutAlign.MIDDLE, TextLabelWidth),
                new BoxLayoutData(new Margins(0, 0, 12, 40)));

        //checkbox
        cbSaveValue = new CheckBox();
        cbSaveValue.addStyleName("topAlignCheckbobox");
        cbSaveValue.setBoxLabel(uiConstants.saveUrlAsDefaultValue());
        
        // Built with the factory's own four-argument layout method and an empty label, so the
        // checkbox row has no label text but keeps the same label width.
        contentPanel.add(Gxt3Factory.createFormLayout3("", cbSaveValue, HBoxLayoutAlign.MIDDLE, TextLabelWidth),
                new BoxLayoutData(new Margins(0, 0, 12, 40)));
    }

    /**
     * Builds a row with a label column of the given width followed by comp. When the tooltip is
     * not empty, it is shown as a second visible line under the label rather than as a hover tip.
     */
    public Component createFormLayout3(String text , String tooltip , Widget comp , HBoxLayoutAlign align , String width)
    {
        HBoxLayoutContainer p = new HBoxLayoutContainer();
        p.setHBoxLayoutAlign(align);

        if (!StringUtil.isEmptyOrNull(tooltip))
        {
            VerticalPanel panel = new VerticalPanel();
            panel.setWidth(width);
            Label label = new Label(text);
            label.setWidth(width);
            panel.add(label);

            Label tooltiplabel = new Label(tooltip);
            tooltiplabel.setWidth(width);
            panel.add(tooltiplabel);

            p.add(panel);
        }
        else
        {
            Label lf = new Label(text);
            lf.setWidth(width);
            p.add(lf);
        }

        p.add(comp);
        return p;
    }

    @Override
    public String getPageTitle()
    {
        return uiConstants.addSiteWizardSiteNameTitle();
    }
    
    @Override
    public String getPageDescription()
    {
        return uiConstants.addSiteWizardSiteNameDescription();
    }

    /**
     * Going back needs no validation, and the field values stay in place.
     */
    @Override
    public void onBeforeMovingBack(
            final AsyncCallback<Boolean> callback)
    {
        callback.onSuccess(true);
    }

    /**
     * When validation fails, reports failure with a null throwable and saves nothing; the fields'
     * own invalid marks show the problem.
     */
    @Override
    public void onBeforeMovingForward(
            final AsyncCallback<Boolean> callback)
    {
        if (collectUIData())
        {
            saveSiteInfo(callback);
        }
        else
            callback.onFailure(null);
    }

    @Override
    public void refreshData()
    {
        // Runs only on the first call, so later refreshes do not overwrite user edits.
        if(isLoad)
            return;
        if(getWizardFrame().getWizardModel().isEdit())
        {
            SiteInfo siteInfo = getWizardFrame().getWizardModel().getSiteInfo();
            siteNameField.setValue(siteInfo.getName());
            // Converts the stored seconds to minutes for the combo box.
            setComboxHeartBeatValue(siteInfo.getHeartbeatInterval());
            StringBuilder url = new StringBuilder();
            // Protocol code 2 is rebuilt as https and anything else as http. This matches
            // saveSiteConsoleURLInfo, which stores 2 for https and 1 for http.
            if(siteInfo.getConsoleProtocol() == 2)
                url.append("https://");
            else
                url.append("http://");
            url.append(siteInfo.getConsoleHostName());
            url.append(":");
            url.append(siteInfo.getConsoleProt()+"");
            consoleURLField.setValue(url.toString());
            // Restores the choice recorded in the model during the last forward move.
            cbSaveValue.setValue(getWizardFrame().getWizardModel().isSaveConsoelURL());
        }
        else
        {
            // Masks the page while the default URL is fetched; each callback path below unmasks
            // it.
            mask(LibraryContext.getCurrent().getConstants().loading());
                configService.getConfigurationParam(ConfigurationParam.External_Console_URL.getValue(), new BaseAsyncCallback<String>()
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        // A non-empty stored configuration value is used as is.
                        if(result != null && !"".equals(result))
                        {
                            unmask();
                            consoleURLField.setValue(result);
                        }
                        else
                        {
                            // Fallback: Window.Location.getProtocol returns the scheme with its
                            // trailing colon, so appending "//" gives the URL prefix; the host
                            // comes from the server's FQDN and the port from the current page.
                            final StringBuilder url = new StringBuilder() ;
                            url.append(Window.Location.getProtocol());
                            url.append("//");
                            SiteServiceAsync.INSTANCE.getFqdnName(new BaseAsyncCallback<String>()
                            {
                                @Override
                                public void onSuccess(String result)
                                {
                                    unmask();
                                    // An empty FQDN leaves the field blank, so the user must type
                                    // the URL.
                                    if(result != null && !result.equals(""))
                                    {
                                        url.append(result);
                                        url.append(":").append(Window.Location.getPort());
                                        consoleURLField.setValue(url.toString());
                                    }
                                }

                                @Override
                                public void onFailure(Throwable caught)
                                {
                                    unmask();
                                    super.onFailure(caught);
                                }

                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable caught)
                    {
                        unmask();
                        super.onFailure(caught);
                    }
                });
        }

        // Set as soon as the asynchronous requests are started, not when they complete.
        isLoad = true;
    }

    private boolean collectUIData()
    {
        // Checks the fields in order and stops at the first invalid one, so later fields are not
        // marked.
        if (!siteNameField.validate()) 
        {
            return false;
        }

        // The combo box is checked by hand: an empty or null value is marked invalid, using its
        // empty text as the message.
        if(heartbearCbx.getCurrentValue() == null || (heartbearCbx.getCurrentValue().isEmpty()))
        {
            heartbearCbx.markInvalid(heartbearCbx.getEmptyText() + "");
            return false;
        }

        if(!consoleURLField.validate())
        {
            return false;
        }
        else
        {
            consoleURLField.clearInvalid();
        }

        return true;
    }

    /**
     * Converts seconds to whole minutes by integer division, so 1800 becomes "30".
     */
    private void setComboxHeartBeatValue(int second)
    {
        int value = second/60;
        String valueString = value + "";
        heartbearCbx.setValue(valueString);
    }

    /**
     * Converts the selected minutes back to seconds, so "45" becomes 2700. This relies on
     * collectUIData having rejected an empty value first.
     */
    private int getComboxHeartBeatValue()
    {
        String value = heartbearCbx.getCurrentValue();
        return Integer.parseInt(value.trim()) * 60;
    }

    /**
     * Description, address and email change from null to empty strings before the SiteInfo is sent
     * to the server.
     */
    private void saveSiteInfo(final AsyncCallback<Boolean> callback)
    {
        mask();
        final SiteInfo siteInfo = getWizardFrame().getWizardModel().getSiteInfo();
        siteInfo.setName(siteNameField.getValue());
        siteInfo.setDescription(siteInfo.getDescription() == null ? "" : siteInfo.getDescription());
        siteInfo.setAddress(siteInfo.getAddress() == null ? "" : siteInfo.getAddress());
        siteInfo.setEmail(siteInfo.getEmail() == null ? "" : siteInfo.getEmail());

        siteInfo.setHeartbeatInterval(getComboxHeartBeatValue());

        // When editing, no site is added; the flow goes straight to the console URL step.
        if(getWizardFrame().getWizardModel().isEdit())
        {
            unmask();
            saveSiteConsoleURLInfo(callback);
            return;
        }

        // A record id of 0 means the site is not yet stored. After a successful add, the model
        // holds the server's copy with a non-zero id, so moving back and then forward again skips
        // the add.
        if(siteInfo.getId().getRecordId()==0)
        {
            SiteServiceAsync.INSTANCE.addSite(siteInfo, new BaseAsyncCallback<SiteId>()
            {
                @Override
                public void onSuccess(SiteId result)
                {
                    // A returned record id of 0 is treated as a duplicate: an error is shown and
                    // the callback is not invoked on this path.
                    if(result.getRecordId() == 0)
                    {
                        unmask();
                        MessageBoxUtil.error(uiConstants.duplicatedUser());
                    }
                    else
                    {
                        // Reloads the stored site into the model, so saveSiteConsoleURLInfo reads
                        // the server's copy, including its gateway id.
                        SiteServiceAsync.INSTANCE.getSite(result, new BaseAsyncCallback<SiteInfo>()
                        {
                            @Override
                            public void onSuccess(SiteInfo info)
                            {
                                unmask();
                                getWizardFrame().getWizardModel().setSiteInfo(info);
                                saveSiteConsoleURLInfo(callback);
                            }

                            @Override
                            public void onFailure(Throwable caught)
                            {
                                unmask();
                                super.onFailure(caught);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Throwable caught)
                {
                    unmask();
                    super.onFailure(caught);
                }
            });
        }
        else
        {
            unmask();
            saveSiteConsoleURLInfo(callback);
        }
    }

    /**
     * Splits the validated URL into its protocol, host and port, requests a registration string
     * for the gateway, and then stores these parts and the string in the model's SiteInfo.
     */
    private void saveSiteConsoleURLInfo(final AsyncCallback<Boolean> callback)
    {
        mask();
        final SiteInfo siteInfo = getWizardFrame().getWizardModel().getSiteInfo();

        final String url = consoleURLField.getCurrentValue();
        // For scheme https, host gw and port 8015, the first colon ends the scheme, giving
        // protocol "https". The host starts three characters later, after the colon and two
        // slashes, and ends at the last colon, giving "gw". The text after the last colon gives
        // port 8015.
        int index1 = url.indexOf(":");
        int index2 = url.lastIndexOf(":");
        final String protocol = url.substring(0,index1);
        final String portStr = url.substring(index2+1 , url.length());
        final String hostname = url.substring(index1+3 , index2);

        // Only the registration server fields carry values; the gateway protocol, port and
        // credentials are sent empty or zero.
        GenerateGatewayRegStrParam param = new GenerateGatewayRegStrParam();
        param.setGatewayId(siteInfo.getGatewayId());
        param.setRegSvrHostName(hostname);
        param.setRegSvrPort(Integer.parseInt(portStr));
        param.setRegSvrProtocol(protocol.toLowerCase());
        param.setGatewayProtocol("");
        param.setGatewayPort(0);
        param.setGatewayUsername("");
        param.setGatewayPassword("");

        // Only records the checkbox state in the model; this page does not write the configuration
        // parameter itself.
        getWizardFrame().getWizardModel().setSaveConsoelURL(cbSaveValue.getValue());

        final SiteInfo site = siteInfo;
        SiteServiceAsync.INSTANCE.generateGatewayRegistrationString(param, new BaseAsyncCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                // Compares the new registration string with the previous key, treating a missing
                // key as empty. On a first save, keyChange therefore becomes true unless the
                // server returns an empty string.
                String key = getWizardFrame().getWizardModel().getOldRegistationKey();
                if(key == null)
                    key = "";
                if(!key.equals(result))
                {
                    getWizardFrame().getWizardModel().setKeyChange(true);
                }
                else
                {
                   getWizardFrame().getWizardModel().setKeyChange(false);
                }
                site.setConsoleHostName(hostname);
                // Tests for https first, because "https" also starts with "http". The validator
                // guarantees the protocol is one of the two.
                if(protocol.toLowerCase().startsWith("https"))
                   site.setConsoleProtocol(2);
                else if(protocol.toLowerCase().startsWith("http"))
                    site.setConsoleProtocol(1);
                site.setConsoleProt(Integer.parseInt(portStr));
                site.setGatewayProtocol(0);
                site.setGatewayPort(0);
                site.setGatewayUsername("");
                site.setGatewayPassword("");
                // After the registration text is stored, onSuccess(true) lets the wizard move to
                // the next page.
                site.setRegistrationText(result);
                unmask();
                callback.onSuccess(true);
            }

            @Override
            public void onFailure(Throwable caught)
            {
                unmask();
                super.onFailure(caught);
            }
        });
    }

}
