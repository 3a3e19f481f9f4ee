/*
 * Static factory that returns a new ProtectedMachineGroupPanelNewController on every call.
 */
package com.ca.mimenex.edge.app.base.ui.client.main;

public class ApplicationControllerFactory
{
    public static IProtectedMachineGroupPanelController getProtectedMachineGroupPanelNewController()
    {
        return new IProtectedMachineGroupPanelController.ProtectedMachineGroupPanelNewController();
    }
}
