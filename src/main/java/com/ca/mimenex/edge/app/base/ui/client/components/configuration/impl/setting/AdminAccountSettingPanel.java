/*
 * Edits the single account held by the configuration service through a user name field and a
 * password field; it has no schedule view and cannot be disabled. loadSettingData fetches the
 * account, shows the domain and user together in the name field, and keeps the result as the
 * baseline used by resetUIData and isSettingChanged. saveSettingData splits the name field back
 * into user and domain with Utils and saves without verification; on success the saved account
 * becomes the baseline and the global default user is updated.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Account;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;

public class AdminAccountSettingPanel extends SettingPanelBase

{

	/**
	 * A domain equal to this value is treated as no domain: only the user name is shown, and the
	 * account's domain is cleared to empty.
	 */
	private static final String STRING_DEFAULT_DOMAIN = ".";
	private TextField userNameField;

	private PasswordField passwordField;

	/**
	 * Baseline account from the last load, reset or successful save.
	 */
	private Account oldAccountValue;
    public AdminAccountSettingPanel()
    {
        // Built with the same -1 server id that ASBUSettingPanel treats as global.
        super(-1);

        init();
    }

    @Override
    protected Widget createCommonSettingView()
    {
		FieldSet accountSettingFieldSet = new FieldSet();
		accountSettingFieldSet.ensureDebugId("2c737968-8efb-4f95-88bd-e6eac4eb11c9");
		accountSettingFieldSet.setHeadingHtml(
                ComponentConfiguration.getUIConstants().adminAccountSettingDescription());

        FlexTable table = new FlexTable();

        Label descriptionLabel = Gxt3Factory.createText(
                ComponentConfiguration.getUIConstants().adminAccountSettingDetailComments());
		descriptionLabel.ensureDebugId("13567a36-8abb-4209-acb1-ed0cf488bf53");
        descriptionLabel.setStyleName("x-form-label");

        // The description spans both columns of row 0; rows 1 and 2 hold the label and field
        // pairs.
        table.getFlexCellFormatter().setColSpan(0, 0, 2);
        table.setWidget(0, 0, descriptionLabel);

        Label label = Gxt3Factory.createText(LibraryContext.getCurrent().getConstants().loginPanelUsername());
		label.ensureDebugId("87da3c8f-78aa-4b47-a378-ebd441b19103");
        table.setWidget(1, 0, label);

        userNameField = new TextField();
		userNameField.ensureDebugId("66a34162-ee91-4d9d-93b8-777fd7f3a22d");
        userNameField.setWidth(200);
        userNameField.setAllowBlank(false);
        userNameField.setStyleName("mailServerTextFieldWidth");
        table.setWidget(1, 1, userNameField);

        label = Gxt3Factory.createText(LibraryContext.getCurrent().getConstants().loginPanelPassword());
		label.ensureDebugId("048fb034-7636-47fd-ada3-513b10cb18c9");
        table.setWidget(2, 0, label);
        passwordField = Gxt3Factory.createPasswordField();
		passwordField.ensureDebugId("dbd1fe38-8af3-4184-97a2-f375ff9ef357");
        passwordField.setWidth(200);
        // A blank password is allowed, while the user name is required.
        passwordField.setAllowBlank(true);
        table.setWidget(2, 1, passwordField);

        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.add(table, new VerticalLayoutContainer.VerticalLayoutData(-1, -1));
		accountSettingFieldSet.add(container);
        return accountSettingFieldSet;
    }

    @Override
    protected Widget createScheduleView()
    { 
        // No schedule section is built for this panel.
        return null;
    }

    @Override
    protected boolean canBeDisabled()
    {
        return false;
    }
    @Override
    protected boolean isSettingEnabled()
    {
        // Always enabled, so every check that depends on isSettingEnabled passes.
        return true;
    }
    @Override
    public String getDescription()
    {
        return ComponentConfiguration.getUIConstants().adminAccountSettingDescription();
    }

    @Override
    public String getName()
    {
        return ComponentConfiguration.getUIConstants().adminAccountSettingName();
    }

    @Override
    public Widget getPanel()
    {
        return this;
    }

    @Override
    public void loadSettingData()
    {
        getObserver().loadingData();

        ComponentConfiguration.getService().getEdgeAccount(new BaseAsyncCallback<Account>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
                getObserver().dataLoadFinished();
            }

            @Override
            public void onSuccess(Account result)
            {
				// The observer is told the load ended before the fields are filled.
				getObserver().dataLoadFinished();
                if (result != null)
                {
                	// Three cases: no domain shows the user alone; another domain shows domain,
                	// backslash, user, e.g. "corp" and "backup" give corp\backup; the default
                	// domain is cleared and the user shown alone.
                	if(result.getDomain() == null || result.getDomain().isEmpty())
					{
						userNameField.setValue(result.getUsername());
					}
					else if(!result.getDomain().equals(STRING_DEFAULT_DOMAIN))
					{
						userNameField.setValue(result.getDomain() + "\\"+  result.getUsername());
					}
					else
					{
						// Clearing the domain changes the result object itself, which becomes the
						// baseline that isSettingChanged compares against.
						result.setDomain("");
						userNameField.setValue(result.getUsername());
					}
                	
					// An empty or null password leaves the password field as it was.
					if (result.getPassword() != null && !result.getPassword().isEmpty())
					{
						passwordField.setValue(result.getPassword());
					}
					oldAccountValue = result;
                }

            }
        });
    }

    @Override
    public void resetUIData()
    {
    	// Before a successful load there is nothing to restore.
    	if(oldAccountValue !=null)
    	{
    		setUIData(oldAccountValue);
    	}
    }

	/**
	 * Applies the same domain formatting as loadSettingData to the given account and makes it the
	 * baseline again.
	 */
	private void setUIData(Account result)
	{
        if (result != null)
        {
        	if (result.getDomain() == null || result.getDomain().isEmpty())
        	{
        		userNameField.setValue(result.getUsername());
        	}
        	else if (!result.getDomain().equals(STRING_DEFAULT_DOMAIN))
        	{
        		userNameField.setValue(result.getDomain() + "\\" + result.getUsername());
        	}
        	else
        	{
        		result.setDomain("");
        		userNameField.setValue(result.getUsername());
        	}

        	if (result.getPassword() != null && !result.getPassword().isEmpty())
        	{
        		passwordField.setValue(result.getPassword());
        	}
        	oldAccountValue = result;
        }

	}
    @Override
    public void saveSettingData()
    {
        // No verification step runs here; verifySettingData always returns null.
        getObserver().savingData();

        final Account account = getAccountInfo();
        
        ComponentConfiguration.getService().saveEdgeAccount(account, new BaseAsyncCallback<Void>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
                getObserver().dataSaveFinished(caught);
               
            }

            @Override
            public void onSuccess(Void result)
            {
                super.onSuccess(result);
                getObserver().dataSaveFinished(null);
                // The account built from the form becomes the new baseline.
                oldAccountValue = account;
                //update edge account.
                UIContext.setGlobalDefaultUser(account.getQualityUsername());
            }
        });
    }

    private Account getAccountInfo()
    {
        Account account = new Account();
        // User name and domain are both derived from the single name field by the Utils helpers.
        account.setUsername(Utils.getUserName(userNameField.getValue()));
        account.setPassword(passwordField.getValue());
        account.setDomain(Utils.getDomainName(userNameField.getValue()));

        return account;
    }


    @Override
    public String verifySettingData()
    {
        //See no data need to verify
        return null;
    }

    @Override
    public boolean hasRunNow()
    {
        return false;
    }

    @Override
    public void runNow()
    {
    }

    @Override
	public boolean isSettingChanged()
	{
		final Account account = getAccountInfo();
		// Compares the form-built account, password included, with the baseline using
		// Account.equals.
		return !account.equals(oldAccountValue);
	}

	@Override
	public void help()
	{
		OnLineHelpTopics.showHelpURL(
				LibraryContext.getCurrent().getExtenerLinks().getAdminAccountHelp());
	}
}
