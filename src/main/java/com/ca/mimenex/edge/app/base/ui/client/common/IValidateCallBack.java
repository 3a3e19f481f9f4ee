/*
 * Callback pair that reports a success value or a failure together with the object that produced
 * it.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

public interface IValidateCallBack<E,T> {
    public void onFailure(E source,Throwable caught);
    public void onSuccess(E source,T param);
}
