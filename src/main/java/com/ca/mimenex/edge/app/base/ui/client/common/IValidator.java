/*
 * Base for asynchronous validation steps: subclasses perform their check in run and report through
 * the given AsyncCallback. Each instance also carries a key-value map for extra data, an optional
 * IValidateCallBack and a stored boolean flag that callers read.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.arcflash.ui.client.exception.ClientException;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.HashMap;
import java.util.Map;

public abstract class IValidator<T>{
    /**
     * Free-form values for this validation, written by put and read by get.
     */
    private Map<String,Object>                        map          = new HashMap<String,Object>();
    private IValidateCallBack<IValidator<T>, T>       onecallback  = null;
    private boolean                                   runAfterFailed = false;
    
    public abstract void run(AsyncCallback<T> callBack);

    public void setOneCallBack(IValidateCallBack<IValidator<T>, T> onecallback) {
        this.onecallback    =   onecallback;
    }
    
    /**
     * Returns the set callback, or else a fresh default on each call. The default ignores success
     * and shows a failure in a browser alert, using a ClientException's display message in place
     * of the plain message.
     */
    public IValidateCallBack<IValidator<T>, T> getOneCallBack(){
        if(onecallback != null)
            return onecallback;
        return new IValidateCallBack<IValidator<T>, T>(){
            @Override
            public void onFailure(IValidator<T> source,Throwable caught){
                String msg  = caught.getMessage();
                if(caught instanceof ClientException){
                    msg  = ((ClientException)caught).getDisplayMessage();
                }
                Window.alert(msg);
            }

            @Override
            public void onSuccess(IValidator<T> source, T param) {
            }
        };
    }

    public void put(String key, Object value){
        map.put(key, value);
    }

    public Object get(String key){
        return map.get(key);
    }

    public boolean isRunAfterFailed() {
        return runAfterFailed;
    }

    public void setRunAfterFailed(boolean runAfterFailed) {
        this.runAfterFailed = runAfterFailed;
    }
}
