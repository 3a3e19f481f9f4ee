/*
 * GWT event that carries a ListStore of PlanTask items together with a source id. Handlers
 * registered under TYPE receive it through dispatch, which calls onASBUSourceChange with the event
 * itself. Handlers then read both values through the getters.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanTask;
import com.google.gwt.event.shared.GwtEvent;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;

public class ASBUSourceChangeEvent extends GwtEvent<ASBUSourceChangeHandler> {

    private String sourceId;

    /**
     * This default store is keyed by task id, but the constructor always replaces it with the
     * store passed in. So getSourceStore returns the caller's store, and returns null if null was
     * passed.
     */
    private ListStore<PlanTask> sourceStore = new ListStore<PlanTask>(new ModelKeyProvider<PlanTask>() {
        @Override
        public String getKey(PlanTask item) {
            return item.getId();
        }

    });

    public ASBUSourceChangeEvent(ListStore<PlanTask> store, String sourceId) {
        this.sourceStore = store;
        this.sourceId = sourceId;
    }

    public ListStore<PlanTask> getSourceStore() {
        return sourceStore;
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * One static TYPE is shared by every instance. Handlers register once under it and the event
     * bus routes all ASBU source change events to them.
     */
    public static Type<ASBUSourceChangeHandler> TYPE = new Type<ASBUSourceChangeHandler>();

    @Override
    public GwtEvent.Type<ASBUSourceChangeHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(ASBUSourceChangeHandler handler) {
        handler.onASBUSourceChange(this);
    }

    public static Type<ASBUSourceChangeHandler> getTYPE() {
        return TYPE;
    }

}
