/*
 * Container that builds its content only when first shown. It is masked with a loading message at
 * construction, and becoming visible schedules a deferred run of itself. That run asks the loader
 * for the widget, and the result, or a centered label with the failure message, becomes the child.
 * Then nearby card layouts are laid out again and the mask is lifted. The loader's onLoaded is
 * called only after a successful load.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.CenterLayoutContainer;
import com.sencha.gxt.widget.core.client.container.ResizeContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;

public class LazyLoadPanel extends SimpleContainer implements Command{
  
    public interface IWidgetLoader {
        public void load(AsyncCallback<Widget> callback);
        /**
         * 
         * Called after the widget was loaded successfully.
         * 
         */
        public void onLoaded();
    }
    
    private IWidgetLoader loader;
    private boolean       loaded;
   
    public LazyLoadPanel(IWidgetLoader loader){
        this.loader     = loader;
        mask(LibraryContext.getCurrent().getConstants().loading());
    }
    public boolean isLoaded(){
        return loaded;
    }
    /**
     * loaded is set when the load is scheduled, not when it finishes, so repeated calls or showing
     * the panel again never start a second load. isLoaded is already true while the load is still
     * pending.
     */
    public void ensureWidget(){
        if(loaded)
            return;
        loaded = true;
        Scheduler s  = Scheduler.get();
        s.scheduleDeferred(this);
    }
    
    private void loadWidget(Widget widget){
        setWidget(widget);
        forceLayout();
        this.checkCardLayout(2);
        unmask();
    }
    
    /**
     * Looks at most depth ancestors up; for each CardLayoutContainer found, forces layout on its
     * parent when that parent is a ResizeContainer.
     */
    private void checkCardLayout(int depth){
        Widget       container       =   this.getParent();
        while(container != null && depth > 0){
            depth--;
            if(container instanceof CardLayoutContainer){
                Widget p            =   container.getParent();
                if(p instanceof ResizeContainer){
                    ((ResizeContainer)p).forceLayout();
                }
            }
            container               =   container.getParent();
        }
    }
    
    private Widget createFailureWidget(String failureMessage){
        CenterLayoutContainer   c       =   new CenterLayoutContainer();
        c.add(new Label(failureMessage));
        return c;
    }
    
    @Override
    public void setVisible(boolean visible){
        // Only showing triggers the load; hiding just passes through.
        if(visible)
            ensureWidget();
        super.setVisible(visible);
    }

    @Override
    public void execute() {
        
        loader.load(new AsyncCallback<Widget>(){
            @Override
            public void onFailure(Throwable caught) {
                // On failure the panel shows the message as its content and skips onLoaded; since
                // loaded is already true, no retry happens.
                loadWidget(createFailureWidget(caught.getMessage()));
            }

            @Override
            public void onSuccess(Widget result) {
                loadWidget(result);
                loader.onLoaded();
            }
           
        });

    }
}
