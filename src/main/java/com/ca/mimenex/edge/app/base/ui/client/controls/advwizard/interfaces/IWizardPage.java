/*
 * Describes one wizard page: its widget, an asynchronous preparation before showing, a notice
 * carrying the PageShownReason, and forward/backward moves that answer at once through a boolean
 * or later through an ICompleteStepCallback.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls.advwizard.interfaces;

import com.google.gwt.user.client.ui.Widget;

public interface IWizardPage {

    public static interface ICompleteCallback<T> {

	void onComplete(T value);
    }

    public static interface ICompleteStepCallback<T> {

	void nextStep(T isSucceeded);
    }

    public static enum PageShownReason {
	ShowWizard,
	MoveForward,
	MoveBackward,
	SetAgenda,
	RandomJump
    };

    void prepareToShow(ICompleteCallback<Void> callback);

    public Widget getWidget();

    public void onPageShown(IWizardPage.PageShownReason reason);

    public boolean tryMoveBackward(String[] nextStepId);

    public boolean tryMoveForward(String[] nextStepId);

    void MoveForward(ICompleteStepCallback<Boolean> callback);

    void MoveBackward(ICompleteStepCallback<Boolean> callback);
}
