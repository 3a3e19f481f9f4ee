/*
 * Wraps a WizardFrame that shows the details of one shared folder destination, browsed through the
 * host chosen in SharedFolderBrowseSelecter. The constructor wraps the folder and browser in a
 * SharedFolderProvider and places it inside a DestinationDetailComponent, which becomes the
 * wizard's special panel. It titles the wizard with the gateway name and the folder path. Its save
 * button is relabelled as exit and only leaves the view by firing a view stack change.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.sharefolder;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.impl.DestinationDetailComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.SpecialComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardConfig;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.ShareFolderDestinationInfo;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;

import java.util.List;

public class SharedFolderDetailWizard extends Composite
{
    /**
     * Static, so every wizard instance shares the same constants object.
     */
    private static NodeUIConstants nodeUIConstants = ComponentNode.getUIConsts();

    private WizardFrame<Object> frame;

    public SharedFolderDetailWizard(ShareFolderDestinationInfo sharedfolder, DestinationBrowser browserInfo)
    {
        SimpleContainer container = new SimpleContainer();
        WizardConfig<Object> config = new WizardConfig<Object>();

        SharedFolderProvider provider = new SharedFolderProvider(sharedfolder, browserInfo);
        DestinationDetailComponent<ShareFolderDestinationInfo> dataStoreDetailContainer = new DestinationDetailComponent<ShareFolderDestinationInfo>(
            provider);
        config.setSpecialPanel(dataStoreDetailContainer);

        // The gateway returned by the context is dereferenced directly here. Example: gateway "G1"
        // and path "\\srv\share" give "<G1> " followed by the destination label, then ":
        // \\srv\share".
        String title = "<" + LibraryContext.getCurrent().getGatewayConstant().getName() + "> " + nodeUIConstants.destination() + ": " + sharedfolder.getPath();
        config.setTitle(title);

        // The save button carries the exit label and saves nothing; its command ignores the steps
        // and panels it receives.
        config.setSaveName(ComponentNode.getUIConsts().exit());
        config.setSaveCommand(new WizardFrame.WizardSaveCommand<Object>()
        {
            @Override
            public void execute(List<WizardComponent> steps, SpecialComponent specialComponent, SpecialComponent headerComponent)
            {
                exitWizard();
            }
        });
        config.setHelpLink(LibraryContext.getCurrent().getExtenerLinks().getSharedFolderHelp());
        this.frame = new WizardFrame<Object>(config);
        container.add(frame);
        initWidget(container);
    }

    /**
     * Returns the frame built in the constructor; it is the same instance for the wizard's whole
     * lifetime.
     */
    public WizardFrame<Object> getWizardFrame()
    {
        return frame;
    }

    public void exitWizard()
    {
        // Fires the change with the container name alone, whereas SharedFolderNameCell fires it
        // with the same name plus a new wizard.
        ViewStackChangeEvent.fire("NodeComponentContainer");
    }
}
