/*
 * Modal, fixed-size dialog template whose subclasses supply the form, validation, OK and Cancel
 * actions and the help link. The constructor builds the content by calling initInnerContainer,
 * then adds OK and Cancel with a help button at the start of the button bar. onButtonPressed runs
 * the OK action only when validate passes, and runs the Cancel action for any other button.
 * Pressing Enter on OK goes through the same path.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window;

import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

public abstract class BaseInstantVMWindow extends Dialog {

    public static final Integer Margin = 10;

    public static final Integer CellSpacing = 5;

    private TextButton helpButton;

    private TextButton okButton;

    private KeyUpHandler keyUpHandler;

    protected abstract VerticalLayoutContainer initInnerContainer();

    protected abstract boolean validate();

    protected abstract void onClickOK();

    protected abstract void onClickCancel();

    protected abstract String getHelpUrl();

    public BaseInstantVMWindow(String title) {
        super();
        setWidth(440);
        setResizable(false);
        setModal(true);
        setHeadingText(title);
        ContentPanel panel = new ContentPanel();
        panel.setHeaderVisible(false);
        // initInnerContainer runs here, before any subclass constructor body or field initializer,
        // so implementations can rely only on state that already exists at this point.
        panel.add(initInnerContainer(), new MarginData(Margin.intValue()));
        setWidget(panel);
        defineButtons();
    }

    private void defineButtons() {
        setPredefinedButtons(new PredefinedButton[] { PredefinedButton.OK, PredefinedButton.CANCEL });

        helpButton = new TextButton(ComponentNode.getUIConsts().help(), new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                // Opens whatever URL the subclass returns, including an empty one.
                OnLineHelpTopics.showHelpURL(getHelpUrl());
            }
        });
        helpButton.addStyleName("ca-tertiaryText");

        setButtonAlign(BoxLayoutContainer.BoxLayoutPack.START);
        getButtonBar().insert(helpButton, 0);
        // The filler after help takes the spare width. This pushes OK and Cancel to the far end
        // while help stays at the start under START packing.
        getButtonBar().insert(new FillToolItem(), 1);

        // Pressing Enter on the OK button submits the dialog
        keyUpHandler = new KeyUpHandler() {

            @Override
            public void onKeyUp(KeyUpEvent event) {
                if (event.getNativeKeyCode() == 13) {
                    // Routed through onButtonPressed so that Enter passes the same validation as a
                    // click.
                    onButtonPressed(okButton);
                }
            }
        };
        okButton = getButton(PredefinedButton.OK);
        okButton.addHandler(keyUpHandler, KeyUpEvent.getType());
        TextButton button = getButton(PredefinedButton.CANCEL);
        button.addStyleName("ca-tertiaryText");
    }

    @Override
    protected void onButtonPressed(TextButton textButton) {
        // Compared by identity with the predefined OK button.
        if (textButton == getButton(PredefinedButton.OK)) {
            // When validation fails, neither the OK action nor the base handling runs.
            if (validate()) {
                onClickOK();
                super.onButtonPressed(textButton);
            }
        }
        else {
            // Every other button routed here is treated as Cancel.
            onClickCancel();
            super.onButtonPressed(textButton);
        }
    }

    public TextButton getHelpButton() {
        return helpButton;
    }

    public TextButton getOkButton() {
        return this.okButton;
    }

}
