/*
 * Contract the frame drives each page through: supply its widget and header, reload through
 * refreshData on activation, and react to the Next, Back and Cancel buttons.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework;

import com.google.gwt.user.client.ui.Widget;

public interface IExpConfigWizardPage
{
    public Widget getPageWidget();
    public String getPageHeader();
    public String getPageTitle();
    public void refreshData();
    
    public void onNextBtnClick();
    public void onPreviousBtnClick();
    
    public void onCancelBtnClick();
    public String getHelpTitle();
    
    public String getHelpUrl();
}
