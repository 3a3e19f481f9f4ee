/*
 * Declares an asynchronous check of a path with user name and password, answered as a Long.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface IRpsPathValidator{
    public void validatePass(String path, String username, String pwd, AsyncCallback<Long> callBack);
}
