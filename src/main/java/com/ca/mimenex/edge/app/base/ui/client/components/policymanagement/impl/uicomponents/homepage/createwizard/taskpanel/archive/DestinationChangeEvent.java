/*
 * GWT event that carries an archive destination model and its integer index to each
 * DestinationChangeHandler. The static TYPE is the shared key under which handlers are registered
 * and looked up, and dispatch hands the event to onDestinationChange. The no-argument constructor
 * leaves the model null and the index 0.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchiveJobDestinationModel;
import com.google.gwt.event.shared.GwtEvent;

public class DestinationChangeEvent  extends GwtEvent<DestinationChangeHandler>{
    public static Type<DestinationChangeHandler> TYPE=new Type<DestinationChangeHandler>();
    private ArchiveJobDestinationModel destinationModel; 
    private int index;
    public DestinationChangeEvent(ArchiveJobDestinationModel destinationModel, int index){
        this.destinationModel = destinationModel;
        this.index = index;
    }
    
    public DestinationChangeEvent(){}
    @Override
    public Type<DestinationChangeHandler> getAssociatedType() {
       return TYPE;
    }

    @Override
    protected void dispatch(DestinationChangeHandler handler) {
        handler.onDestinationChange(this);
    }

    public ArchiveJobDestinationModel getDestinationModel() {
        return destinationModel;
    }

    public int getIndex() {
        return index;
    }
    
}
