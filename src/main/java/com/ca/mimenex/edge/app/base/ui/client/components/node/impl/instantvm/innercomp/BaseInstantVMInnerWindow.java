/*
 * Base for modal OK/Cancel dialogs that open when a ModelbasedComboBox selection command fires:
 * onSelect has the subclass build its inner panel and then shows the dialog. Button presses go to
 * the subclass hooks onClickOK and onClickCancel. After the first attach, the header close button
 * is also wired to onClickCancel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp;

import com.ca.mimenex.edge.app.base.ui.client.common.ModelbasedComboBox;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

public abstract class BaseInstantVMInnerWindow extends Dialog implements
        ModelbasedComboBox.IModelComboBoxSelectCommand {

    public BaseInstantVMInnerWindow() {
        super();
        setPredefinedButtons(PredefinedButton.OK, PredefinedButton.CANCEL);
        setResizable(false);
        setModal(true);
        setHideOnButtonClick(true);
    }

    @Override
    protected void onAfterFirstAttach() {
        super.onAfterFirstAttach();
        // The header close button does not go through onButtonPressed, so it gets its own handler
        // that runs the same cancel hook.
        closeBtn.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                BaseInstantVMInnerWindow.this.onClickCancel();
            }
        });
    }

    @Override
    protected void onButtonPressed(TextButton textButton) {
        // OK calls only onClickOK and skips the default handling that would hide the dialog. Every
        // other button runs onClickCancel and then the default handling, which hides the dialog
        // because hide-on-button-click is set.
        if (textButton == getButton(PredefinedButton.OK)) {
            onClickOK();
        } else {
            onClickCancel();
            super.onButtonPressed(textButton);
        }
    }

    protected abstract void onClickOK();

    protected abstract void onClickCancel();

    @Override
    public void onSelect(ModelbasedComboBox.ComboBoxModel<?> model) {
        // initInnerPanel runs on every selection, before show, so the subclass fills its content
        // before the dialog appears. The selected model itself is not used.
        initInnerPanel();
        show();
    }

    protected abstract void initInnerPanel();
    
    
}
