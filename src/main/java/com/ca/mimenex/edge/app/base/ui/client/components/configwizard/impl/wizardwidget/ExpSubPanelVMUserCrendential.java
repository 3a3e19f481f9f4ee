/*
 * A panel asks whether a separate credential is needed, with a checkbox row on top and user name
 * and password fields below. Both fields start disabled and prefilled from the global defaults in
 * UIContext. The panel does not link the checkbox to the fields itself: callers register handlers
 * through addValueChangeHandler and call enableCredential. Clicking anywhere in the checkbox row
 * toggles the box.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.validator.UserNameValidator;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.EventTarget;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;

public class ExpSubPanelVMUserCrendential extends VerticalLayoutContainer
{
    
    private TextField   validateUserName;
    private PasswordField   validatePassword; 
    
    private CheckBox   validateCredentailCheckBox;

    public ExpSubPanelVMUserCrendential(){

        com.google.gwt.user.client.ui.HorizontalPanel hcPanel = new com.google.gwt.user.client.ui.HorizontalPanel();

        validateCredentailCheckBox = new CheckBox();        
        hcPanel.add(this.validateCredentailCheckBox);
        hcPanel.add(new Label(ComponentNode.getUIConsts().nodeCredentialDesc()));
        // The default cursor stops the clickable label row from showing a text cursor.
        hcPanel.getElement().getStyle().setCursor(Style.Cursor.DEFAULT);
        // A click on the label or on empty row space flips the box and fires a value change.
        // Clicks on the checkbox itself return early, because the box has already toggled and
        // flipping it again would leave it unchanged.
        hcPanel.addDomHandler(new ClickHandler()
        {

            public void onClick(ClickEvent event)
            {
               EventTarget target = event.getNativeEvent().getEventTarget();
               if (Element.is(target) && validateCredentailCheckBox.getElement().isOrHasChild(Element.as(target)))
               {
                   return;
               }
               validateCredentailCheckBox.setValue(!validateCredentailCheckBox.getValue(), true);
            }
        }, 
        ClickEvent.getType());
        
        // Full width with automatic height; both rows share this layout data.
        VerticalLayoutData layoutData = new VerticalLayoutData(1, -1);
        this.add(hcPanel, layoutData);

        HorizontalPanel hPanel = new HorizontalPanel();
        hPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        hPanel.setSpacing(10);
        
        hPanel.add(new Label(ComponentNode.getUIConsts().newUserName()));
        validateUserName = new TextField();
        validateUserName.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963275C13");
        validateUserName.setWidth(110);
        // The field is prefilled with the global default user, and the validator reports bad input
        // with the login user name message.
        validateUserName.setValue(UIContext.getGlobalDefaultUser());
        validateUserName.addValidator(new UserNameValidator(UIContext.Constants.loginUsernameErrorMessage()));
        validateUserName.setEnabled(false);
        hPanel.add(validateUserName);
        
        hPanel.add(new Label(ComponentNode.getCommonConstants().password()));
        validatePassword =  Gxt3Factory.createPasswordField();
        validatePassword.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963276513");
        validatePassword.setWidth(110);
        validatePassword.setEnabled(false);
        // A password is preset only when a global default exists; otherwise the field starts
        // empty.
        if (UIContext.hasGlobalDefaultPassword())
        {
            validatePassword.setValue(UIContext.getGlobalDefaultPassword());
        }
        hPanel.add(validatePassword);
        this.add(hPanel, layoutData);
    }

    public void addValueChangeHandler(ValueChangeHandler<Boolean> valueChangeHandler)
    {
        validateCredentailCheckBox.addValueChangeHandler(valueChangeHandler);
    }
    
    /**
     * This returns the typed text even while the field is disabled, so callers should check
     * isNeedCredentail before using it.
     */
    public String getUserName()
    {
        return validateUserName.getCurrentValue();
    }
    
    public String getPassword()
    {
        return validatePassword.getCurrentValue();
    }
    
    public boolean isNeedCredentail()
    {
        return validateCredentailCheckBox.getValue();
    }
    
    /**
     * Both fields change together, and neither the checkbox nor the entered values are touched.
     */
    public void enableCredential(boolean enabled)
    {
        validateUserName.setEnabled(enabled);
        validatePassword.setEnabled(enabled);
    }

    public void addUserNameKeyUpHandler(KeyUpHandler keyUpHandler)
    {
        validateUserName.addKeyUpHandler(keyUpHandler);
    }

    public void addPasswordeKeyUpHandler(KeyUpHandler keyUpHandler)
    {
        validatePassword.addKeyUpHandler(keyUpHandler);        
    }
}
