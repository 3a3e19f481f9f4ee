/*
 * Mutable holder for a SiteInfo, an EmailAndAlertsInfoModel and a few flags and strings, each
 * reached through a plain getter and setter with no checks or side effects. The getters return the
 * held objects themselves, so changes made through them are seen by everyone holding this model.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.model;

import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.EmailAndAlertsInfoModel;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;

public class AddSiteWizardModel {

    private SiteInfo siteInfo;
    
    private EmailAndAlertsInfoModel emailInfo;
    
    /**
     * Kept as an int, not a boolean; it starts at 0 and holds whatever value a caller sets, with
     * no range enforced here.
     */
    private int hasConfigEmail;
    
    private boolean isEdit = false;
    
    /**
     * Unlike isEdit, this flag starts true.
     */
    private boolean isKeyChange = true;
    
    private boolean isSaveConsoelURL;
    
    private String oldRegistationKey;

    private String subject;
    
    /**
     * Creates both nested objects up front, so getSiteInfo and getEmailInfo return non-null until
     * a setter replaces them; the setters accept null.
     */
    public AddSiteWizardModel() {
        siteInfo = new SiteInfo();
        emailInfo = new EmailAndAlertsInfoModel();
    }

    public SiteInfo getSiteInfo() {
        return siteInfo;
    }

    public void setSiteInfo(SiteInfo siteInfo) {
        this.siteInfo = siteInfo;
    }

    public EmailAndAlertsInfoModel getEmailInfo() {
        return emailInfo;
    }

    public void setEmailInfo(EmailAndAlertsInfoModel emailInfo) {
        this.emailInfo = emailInfo;
    }

    public int getHasConfigEmail() {
        return hasConfigEmail;
    }
    
    public void setHasConfigEmail(int hasConfigEmail) {
        this.hasConfigEmail = hasConfigEmail;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public boolean isKeyChange() {
        return isKeyChange;
    }

    public void setKeyChange(boolean isKeyChange) {
        this.isKeyChange = isKeyChange;
    }

    public boolean isSaveConsoelURL() {
        return isSaveConsoelURL;
    }

    public void setSaveConsoelURL(boolean isSaveConsoelURL) {
        this.isSaveConsoelURL = isSaveConsoelURL;
    }

    public String getOldRegistationKey() {
        return oldRegistationKey;
    } 

    public void setOldRegistationKey(String oldRegistationKey) {
        this.oldRegistationKey = oldRegistationKey;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
    
}
