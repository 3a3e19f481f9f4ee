/*
 * Proxy connection details (server, port, user name, password and whether authentication is
 * required) are kept in the inherited key-value store, and each getter and setter pair uses the
 * same string key.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.model;

import com.ca.arcflash.common.NotPrintAttribute;

public class ProxySettingsModel extends BaseModelData
{
    public String getProxyServer()
    {
        return get("proxyServer");
    }

    public void setProxyServer(String proxyServer)
    {
        set("proxyServer", proxyServer);
    }

    /**
     * The stored value is unboxed to int, so reading before setProxyPort has stored anything
     * throws NullPointerException if the store hands back null.
     */
    public int getProxyPort()
    {
        return get("proxyPort");
    }

    public void setProxyPort(int proxyPort)
    {
        set("proxyPort", proxyPort);
    }

    public String getProxyUserName()
    {
        return get("proxyUserName");
    }

    public void setProxyUserName(String proxyUserName)
    {
        set("proxyUserName", proxyUserName);
    }

    @NotPrintAttribute
    public String getProxyPassword()
    {
        return get("proxyPassword");
    }

    public void setProxyPassword(@NotPrintAttribute String proxyPassword)
    {
        set("proxyPassword", proxyPassword);
    }

    public boolean getIsRequireAuth()
    {
        return get("isRequireAuth");
    }

    public void setIsRequireAuth(boolean isRequireAuth)
    {
        set("isRequireAuth", isRequireAuth);
    }

}
