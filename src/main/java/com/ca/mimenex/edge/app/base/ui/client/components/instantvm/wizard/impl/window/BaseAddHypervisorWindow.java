/*
 * Shared base for the add-hypervisor dialogs. H is the connection result returned by
 * getHypervisor, and M is the discovery option handed to saveHypervisorInfoToDB. It sets the
 * common title and size and gives subclasses one shared service proxy plus label and field widths.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window;

import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMService;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.google.gwt.core.shared.GWT;

public abstract class BaseAddHypervisorWindow<H, M> extends BaseInstantVMWindow {
    /**
     * Created once when the class loads and shared by every window.
     */
    private static InstantVMServiceAsync instantVMServ = (InstantVMServiceAsync) GWT.create(InstantVMService.class);
    public static final int LabelWidth = 260;
    public static final int FieldWidth = 160;

    public BaseAddHypervisorWindow() {
        super(InstantVMUIContext.Constants.specifyDestTitle());
        // Runs after the base constructor's width of 440, so 470 takes effect.
        setWidth(470);
        setHeight(320);
    }

    protected abstract void saveHypervisorInfoToDB(M hypervisorInfo);

    public abstract H getHypervisor();

    protected InstantVMServiceAsync getService() {
        return instantVMServ;
    }
}
