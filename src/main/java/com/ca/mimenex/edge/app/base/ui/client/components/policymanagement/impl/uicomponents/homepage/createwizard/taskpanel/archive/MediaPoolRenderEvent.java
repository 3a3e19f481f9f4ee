/*
 * GWT event that carries a plan name to MediaPoolRenderHandler listeners, which receive it through
 * onSelectScheduleTab when the event is fired on a bus where they registered under TYPE.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.google.gwt.event.shared.GwtEvent;

public class MediaPoolRenderEvent extends GwtEvent<MediaPoolRenderHandler>{
    /**
     * One shared key for every instance; handlers must register with this same object to receive
     * the event.
     */
    public static Type<MediaPoolRenderHandler> TYPE = new Type<MediaPoolRenderHandler>();
    
    private String planName;

    public MediaPoolRenderEvent(
            String planName) {
        this.planName = planName;
    }


    public Type<MediaPoolRenderHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(MediaPoolRenderHandler handler) {
        handler.onSelectScheduleTab(this);
    }


    public String getPlanName() {
        return planName;
    }


    public void setPlanName(String planName) {
        this.planName = planName;
    }
}
