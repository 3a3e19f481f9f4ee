/*
 * Registration credentials and optional proxy details are kept in the inherited key-value store,
 * with the proxy settings nested as a ProxySettingsModel value.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.model;

import com.ca.arcflash.common.NotPrintAttribute;

public class RegistrationInfoModel extends BaseModelData
{
    public String getEmailAddress()
    {
        return get("emailAddress");
    }

    public void setEmailAddress(String value)
    {
        set("emailAddress", value);
    }

    @NotPrintAttribute
    public String getPassword()
    {
        return get("password");
    }

    public void setPassword(@NotPrintAttribute String value)
    {
        set("password", value);
    }

    public boolean getIsUsingProxy()
    {
        return get("IsUsingProxy");
    }

    public void setIsUsingProxy(boolean value)
    {
        set("IsUsingProxy", value);
    }

    public ProxySettingsModel getProxySettings()
    {
        return get("proxySettings");
    }

    public void setProxySettings(ProxySettingsModel proxySettings)
    {
        set("proxySettings", proxySettings);
    }

}
