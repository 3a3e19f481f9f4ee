package com.ca.mimenex.edge.app.base.ui.client.main;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.LicenseAgreementWindow;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeVersionInfo;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.FlowData;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

public class AboutWindow extends Window
{

    public AboutWindow()
    {
        addStyleName("edgeAboutWindow");
        // The button bar is set up at construction time, while the logo and text body are added
        // only when the window renders.
        addButtons();
    }

    private void addButtons()
    {
        Button okButton = new Button(LibraryContext.getCurrent().getConstants().ok());
        okButton.ensureDebugId("f2863bc1-516e-4da4-951f-bfdcfee4d6d9");
        okButton.addSelectionListener(new SelectionListener<ButtonEvent>()
        {
            @Override
            public void componentSelected(ButtonEvent ce)
            {
                hide();
            }
        });
        // Focusing OK lets the user close the dialog straight from the keyboard; onKeyPress also
        // closes it on Enter.
        setFocusWidget(okButton);
        addButton(okButton);
    }

    @Override
    protected void onRender(Element parent, int index)
    {
        // The base render runs first so the window's own structure exists before its size, mode,
        // heading and children are set.
        super.onRender(parent, index);
        setWidth(500);

        setResizable(false);
        setModal(true);
        setHeadingHtml(LibraryContext.getCurrent().getConstants().aboutWindowTitle());
        add(new Image(LibraryContext.getCurrent().getImages().aboutProductLogo()));
        // FlowData takes margins as top, right, bottom, left, so the text block gets 25 pixels on
        // the left and right and none above or below.
        add(createContent(), new FlowData(0, 25, 0, 25));
    }

    /**
     * Adds the text lines top to bottom to a plain container and returns it without waiting for
     * the server. The version and update labels start as placeholders that the version-info
     * callback later rewrites in place, which is why they are final locals captured by the
     * callback.
     */
    private Widget createContent()
    {
        LayoutContainer container = new LayoutContainer();
        container.ensureDebugId("30b0a643-f36e-4d54-b0ca-261bd287cc28");
        container.add(createText(LibraryContext.getCurrent().getProductName(), "b48736e7-be5b-4d05-87a7-dc00f673d4d5"));

        // The release-number message is first filled with an empty string, so the label shows its
        // text with no number until the reply arrives.
        final LabelField versionLabel =
            createText(LibraryContext.getCurrent().getMessages().aboutWindowReleaseNumber(""), "7cb332de-4099-4dfa-a95b-007d3cb5d688");
        container.add(versionLabel);
        final LabelField updateNumberLabel = createText("", "21d37935-d218-4d88-b96e-6bc091f166ee");
        // Stays hidden unless a reply carries a non-empty update number, so a failed call leaves
        // it hidden.
        updateNumberLabel.setVisible(false);
        container.add(updateNumberLabel);
        container.add(createText(LibraryContext.getCurrent().getConstants().aboutWindowCopyRight(), "233d5f3b-c066-4a4d-b842-91598a5525e5"));
        container.add(createLicenseAgreementWidget());
        LabelField warningLabel = createText(LibraryContext.getCurrent().getConstants().aboutWindowWarning(), "5d8425a0-2eb3-407e-a826-266f906f9e86");
        warningLabel.addStyleName("warnings");
        container.add(warningLabel);
        container.add(createLinkWidget());
        // Failure handling is whatever BaseAsyncCallback does, since only onSuccess is overridden
        // here.
        LibraryContext.getCurrent().getLibraryService().getVersionInfo(new BaseAsyncCallback<EdgeVersionInfo>()
        {

            @Override
            public void onSuccess(EdgeVersionInfo result)
            {
                // The raw version string goes through Utils.convert2UILabel before it is placed
                // into the release-number message.
                versionLabel.setValue(LibraryContext.getCurrent().getMessages().aboutWindowReleaseNumber(Utils.convert2UILabel(result.getVersionString())));
                // A null or empty update number hides the label. With an update number, a
                // non-empty build number selects the combined update-and-build message; otherwise
                // the update-only message is used. For example, update "3" with build "1234" gets
                // the combined text, while update "3" with an empty build gets the update-only
                // text.
                if (result.getUpdateNumber() != null && !result.getUpdateNumber().isEmpty())
                {
                    if (result.getUpdateBuildNumber() != null && !result.getUpdateBuildNumber().isEmpty())
                    {
                        updateNumberLabel.setValue(LibraryContext.getCurrent().getMessages()
                            .aboutWindowUpdateNumberandBuildNumber(result.getUpdateNumber(), result.getUpdateBuildNumber()));
                        updateNumberLabel.setVisible(true);
                    }
                    else
                    {
                        updateNumberLabel
                            .setValue(LibraryContext.getCurrent().getMessages().aboutWindowUpdateNumber(result.getUpdateNumber()));
                        updateNumberLabel.setVisible(true);
                    }
                }
                else
                {
                    updateNumberLabel.setVisible(false);
                }

            }
        });
        return container;
    }

    /**
     * Each text line gets the shared aboutText style plus its own debug id.
     */
    private LabelField createText(String text, String debugId)
    {
        LabelField label = new LabelField(text);
        label.ensureDebugId(debugId);
        label.addStyleName("aboutText");
        return label;
    }

    /**
     * Shows the license text as a clickable label. Each click creates and shows a new
     * LicenseAgreementWindow rather than reusing an earlier one.
     */
    private Widget createLicenseAgreementWidget()
    {
        final LabelField license = createText(LibraryContext.getCurrent().getConstants().licenseAgreement(), "5a92b71f-1143-4e03-8086-7b8d444075bb");
        license.addStyleName("licenseAgreement");
        license.addListener(Events.OnClick, new Listener<BaseEvent>()
        {

            @Override
            public void handleEvent(BaseEvent be)
            {
                LicenseAgreementWindow window = new LicenseAgreementWindow();
                window.ensureDebugId("7a4ce892-7485-41d4-9912-494d1fcfa671");
                window.show();
            }
        });
        HorizontalPanel panel = new HorizontalPanel();
        panel.add(license);
        return panel;
    }

    /**
     * Builds one row of two bordered buttons, with the second pushed right by a 10px left margin.
     * Each button reads its target link from LibraryContext when clicked, not when the row is
     * built.
     */
    private Widget createLinkWidget()
    {
        HorizontalPanel panel = new HorizontalPanel();
        panel.ensureDebugId("b8619e26-13c1-4a38-8ac8-f1983ced7cf7");
        panel.addStyleName("links");
        Button onlineSupportButton = new Button(LibraryContext.getCurrent().getConstants().onlineSupport());
        onlineSupportButton.ensureDebugId("2c724db2-95fe-45e6-8fd7-590cea059266");
        onlineSupportButton.addStyleName("ca-tertiaryText");
        onlineSupportButton.setBorders(true);
        onlineSupportButton.addSelectionListener(new SelectionListener<ButtonEvent>()
        {
            @Override
            public void componentSelected(ButtonEvent ce)
            {
                OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getBrandingPanelCaSupportLink());
            }
        });
        panel.add(onlineSupportButton);
        Button releaseNotesButton = new Button(LibraryContext.getCurrent().getConstants().releaseNotes());
        releaseNotesButton.ensureDebugId("ee6b65f0-5dd1-4df4-abb7-17ebb06cdbfe");
        releaseNotesButton.addStyleName("ca-tertiaryText");
        releaseNotesButton.setBorders(true);
        releaseNotesButton.setStyleAttribute("margin-left", "10px");
        releaseNotesButton.addSelectionListener(new SelectionListener<ButtonEvent>()
        {
            @Override
            public void componentSelected(ButtonEvent ce)
            {

                OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getReleaseNotesURL());

            }
        });
        panel.add(releaseNotesButton);

        return panel;
    }

    @Override
    protected void onKeyPress(WindowEvent we)
    {
        // The base key handling runs first; Enter then closes the dialog exactly as the OK button
        // does.
        super.onKeyPress(we);
        if (KeyCodes.KEY_ENTER == we.getKeyCode())
        {
            hide();
        }
    }

}
