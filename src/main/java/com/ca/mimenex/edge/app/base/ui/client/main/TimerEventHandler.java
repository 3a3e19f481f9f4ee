package com.ca.mimenex.edge.app.base.ui.client.main;

/**
 * Contract for running and cancelling timers and finding child timer models by id.
 */
public interface TimerEventHandler {
    void runTimer();

    void cancelTimer();

    TimerModel getChildTimerModelById(int mid);
}
