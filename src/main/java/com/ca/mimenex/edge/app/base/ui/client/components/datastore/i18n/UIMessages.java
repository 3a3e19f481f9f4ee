/*
 * Localized texts that take arguments, as a GWT Messages interface: each argument fills a numbered
 * placeholder in the pattern stored under the method's name.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.datastore.i18n;

import com.google.gwt.i18n.client.Messages;

public interface UIMessages extends Messages {
    public String modifyDataStore_ChangeHashDest(String dataStoreName, String hashDest);

    public String datastoreMaximumMemSize(int minMemSize, int maxMemSize);

    public String comfirmInstalRPS(String rpsName);

}
