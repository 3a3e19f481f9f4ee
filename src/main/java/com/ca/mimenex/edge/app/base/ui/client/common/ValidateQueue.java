/*
 * Runs registered validators one at a time, asynchronously, starting each only after the previous
 * one reports back, then reports the overall result to a final callback. validateSettings copies
 * the registered list into the queue, resets the success flag and starts the chain; validateQueue
 * polls one validator, runs it, and calls itself again from that validator's callback. A failure
 * marks the whole run as failed, then either continues or stops at once, depending on the
 * validator's isRunAfterFailed.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.arcflash.ui.client.exception.ClientException;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ValidateQueue<T, E extends IValidator<T>> {
    /**
     * Keeps registration order, which is also the run order; add skips entries already present by
     * equals.
     */
    private List<E> paths = new ArrayList<E>();

    private Queue<E> pathQueue = new LinkedList<E>();

    /**
     * Shared by every callback of one run and reset by each validateSettings call.
     */
    private boolean allsuccess = true;

    private AsyncCallback<T> allcallback = null;

    private IValidateCallBack<IValidator<T>, Object> _onecallback = new IValidateCallBack<IValidator<T>, Object>() {

        @Override
        public void onFailure(IValidator<T> source, Throwable caught) {
            String msg =caught.getMessage();
            if(caught instanceof ClientException){
            	   msg = (( ClientException ) caught).getDisplayMessage();
            }
            Window.alert(msg);
        }

        @Override
        public void onSuccess(IValidator<T> source, Object result) {

        }

    };

    public void add(E path) {
        if (!paths.contains(path))
            paths.add(path);
    }

    public void validateSettings() {
        pathQueue.clear();
        for (E path : paths)
            pathQueue.add(path);
        allsuccess = true;
        validateQueue();
    }

    private void validateQueue() {
        final E path = pathQueue.poll();
        // The queue is empty, so the whole run is over; with no validators registered, the final
        // callback gets success straight away.
        if (path == null) {
            if (allsuccess)
                getAllcallback().onSuccess(null);
            else
                getAllcallback().onFailure(new Exception("validate failed"));
            return;
        }
        path.run(new AsyncCallback<T>() {

            @Override
            public void onSuccess(T result) {
                path.getOneCallBack().onSuccess(path, result);
                validateQueue();
            }

            @Override
            public void onFailure(Throwable caught) {
                allsuccess = false;
                path.getOneCallBack().onFailure(path, caught);
                // When stopping early, the remaining validators stay queued and never run; the
                // next validateSettings clears them.
                if (path.isRunAfterFailed())
                    validateQueue();
                else
                    getAllcallback().onFailure(new Exception("validate failed"));
            }

        });

    }

    /**
     * If no callback was set, a new default one is built on every call: it alerts the failure
     * message, preferring a ClientException's display message, and ignores success.
     */
    public AsyncCallback<T> getAllcallback() {
        if (allcallback == null) {
            return new AsyncCallback<T>() {

                @Override
                public void onFailure(Throwable caught) {
                	String msg =caught.getMessage();
                	if(caught instanceof ClientException){
                		   msg = (( ClientException ) caught).getDisplayMessage();
                	}
                	Window.alert(msg);
                }

                @Override
                public void onSuccess(T result) {
                }

            };
        } else
            return allcallback;
    }

    public void setAllcallback(AsyncCallback<T> allcallback) {
        this.allcallback = allcallback;
    }
}
