/*
 * Decides, for one discovery source, whether a toolbar click opens the discovery window or the
 * status monitor, and follows that discovery's progress. The constructor builds the reused monitor
 * panel and registers this object with the node manager for monitor-change events.
 * onDiscoveryMonitorChange drops events for other sources and handles the rest. The shared
 * `running` flag is set by progress events and cleared by closeMonitor and waitManualClose. Each
 * of these also reports the state to the trigger. An optional AD discovery panel, set through the
 * setter, gets the same monitor updates as the status panel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.toolbar.listener;

import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.discovery.DiscoverySource;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.discovery.DiscoveryWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.discovery.StatusMonitorPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.DiscoveryMonitorChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.DiscoveryMonitorChangeEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesDialog;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesSubComponetAdDiscovery;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryMonitor;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryPhase;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.event.WindowListener;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

/**
 * Click add nodes> discover from ad , start status monitor...
 * 
 * @param <E>
 */
public class DiscoverListener<E extends BaseEvent> implements Listener<E> , DiscoveryMonitorChangeEventHandler
{

    // show the status monitor
    private boolean running; // in case of the status monitor is close manually

    /**
     * Receives true through updateDiscoveryTrigger while progress events arrive, and false once
     * the monitor closes or waits for a manual close.
     */
    private IDiscoveryTrigger trigger;

    /**
     * Events carrying a different source instance are ignored; the comparison is by reference, not
     * by equals.
     */
    private DiscoverySource source;

    /**
     * Built once and reused for every run. Its flag marks that the end result has already been
     * offered, so a repeated end event does not prompt again.
     */
    private StatusMonitorPanel monitorPanel;
    
    /**
     * Null until setDiscoveryPanle is called, and every use checks for null.
     */
    private AddNodesSubComponetAdDiscovery discoveryPanle;

    public DiscoverListener(IDiscoveryTrigger trigger, DiscoverySource source)
    {
        this.trigger = trigger;
        this.source = source;
        monitorPanel = new StatusMonitorPanel(source);
        monitorPanel.ensureDebugId("9c3ae77a-89cb-4eb1-99b3-d689e57c1706");
        // Registering here means progress events are handled from construction on, even if the
        // toolbar was never clicked.
        NodeManager.getInstance().registerEventHandler(DiscoveryMonitorChangeEvent.TYPE, this);
    }

    /**
     * While a discovery runs, a click only re-shows the monitor. Otherwise a new discovery window
     * opens, and the monitor is initialised and shown only if that window closes after its start
     * was pressed.
     */
    @Override
    public void handleEvent(E be)
    {
        if (running)
        { // show monitor directly
            if (!monitorPanel.isVisible())
            { // show monitor
                monitorPanel.show();
            }
        }
        else
        { // show wizard first.
            final DiscoveryWindow discoveryWindow = new DiscoveryWindow(source);
            discoveryWindow.ensureDebugId("bca277d9-9e33-45be-9749-58bef5d88e89");
            discoveryWindow.ensureDebugId("8d5d0f7c-19b9-4cae-b0af-14a8c240b7c2");
            // windowHide fires however the window closes; the isStartClicked check keeps a
            // cancelled window from opening the monitor.
            discoveryWindow.addWindowListener(new WindowListener()
            {
                public void windowHide(WindowEvent we)
                {
                    super.windowHide(we);
                    if (monitorPanel != null)
                    {
                        if (discoveryWindow.isStartClicked)
                        {
                        	// init runs before show on every start because the same panel instance
                        	// is reused across runs.
                        	monitorPanel.init();
                        	monitorPanel.show();
                        }
                    }
                }
            });
            discoveryWindow.show();
        }
    }

    /**
     * There are three cases. A null monitor means the discovery ended, so the monitor closes. The
     * end phase offers the result once. Any other phase is progress: it sets running, shows the
     * monitor unless the user closed it, and pushes the monitor to both panels.
     */
    @Override
    public void onDiscoveryMonitorChange(final DiscoveryMonitorChangeEvent event)
    {
        if (event.getDiscoverySource() != source)
        {
            return;
        }

        final DiscoveryMonitor result = event.getDiscoveryMonitor();
        if (result == null)
        { // the discovery ends
            closeMonitor();
        }
        else if (result.getDiscoveryPhase() == DiscoveryPhase.DISCOVERY_PHASE_END)
        {
            // If the user already hid the monitor when the end arrives, no result is offered and
            // the discovery simply closes.
            if (!monitorPanel.isVisible())
            { // close the discover monitor but no result.
                closeMonitor();
            }
            else if (!monitorPanel.isFlag())
            { // show discovery result after the discovery monitor closed
                monitorPanel.setFlag(true);
                monitorPanel.setMonitor(result);
                if(discoveryPanle != null)
                {
                	discoveryPanle.setMonitor(result);
                }

                // Zero processed nodes gives an info box instead of the add-nodes question. For
                // example, 0 nodes with 2 server errors leaves the monitor visible so the errors
                // stay on screen.
                if (result.getProcessedNodeNum() == 0)
                {
                    MessageBoxUtil.info(ComponentNode.getUIConsts().noNodeDiscovered(),
                        new DialogHideEvent.DialogHideHandler()
                        {
                            @Override
                            public void onDialogHide(DialogHideEvent event)
                            {
                                if (result.getServerErrors().isEmpty())
                                {
                                    DiscoverListener.this.closeMonitor();
                                    DiscoverListener.this.monitorPanel.setFlag(false);
                                }
                                // there has some errors, just pose the discovery
                                else
                                {
                                    DiscoverListener.this.waitManualClose();
                                }
                            }
                        });
                }
                else
                {
                    MessageBoxUtil.confirm(ComponentNode.getUIConsts().continueAddNodesFromADConfirm(),
                        new DialogHideEvent.DialogHideHandler()
                        {
                            @Override
                            public void onDialogHide(DialogHideEvent event)
                            {
                                // YES closes the monitor and clears the flag before it opens the
                                // add-nodes dialog on its discovery result.
                                if (event.getHideButton() == Dialog.PredefinedButton.YES)
                                {
                                    DiscoverListener.this.closeMonitor();
                                    DiscoverListener.this.monitorPanel.setFlag(false);
                                    // open discovery result dialog
                                    AddNodesDialog addNodesDialog = new AddNodesDialog();
                                    addNodesDialog.show();
                                    addNodesDialog.setDiscoveryResultSeleted();
                                }
                                // there has some errors, just pose the discovery
                                else if (!result.getServerErrors().isEmpty())
                                {
                                    DiscoverListener.this.waitManualClose();
                                }
                                else
                                {
                                    DiscoverListener.this.closeMonitor();
                                    DiscoverListener.this.monitorPanel.setFlag(false);
                                }
                            }
                        });
                }
            }
        }
        else
        {
            // Any phase that is not the end counts as progress, so running becomes true again even
            // after a manual-close wait.
            running = true;
            // A monitor the user dismissed is not popped back up on each update. It can still be
            // reopened by a click, since running is now true.
            if (!monitorPanel.isVisible() && !monitorPanel.isManuallyClosed())
            {
                monitorPanel.show();
            }

            trigger.updateDiscoveryTrigger(source, running);
            monitorPanel.setMonitor(result);
            if (discoveryPanle != null)
            {
                discoveryPanle.setMonitor(result);
            }
        }
    }

    /**
     * The trigger is told the discovery has stopped, and the AD result is refreshed only if a
     * discovery was running.
     */
    private void closeMonitor()
    {
        if (monitorPanel.isVisible())
        {
            monitorPanel.hide();
        }
        this.trigger.updateDiscoveryTrigger(this.source, false);
        // running is read before it is cleared below, so only the first close of a running
        // discovery refreshes the AD result; a second close skips it.
        if (this.discoveryPanle != null && this.discoveryPanle.isVisible() && running){
        	this.discoveryPanle.refreshADResult();
        }
        running = false;
    }

    /**
     * Clears the discovery state but leaves the monitor visible with its flag set, so errors stay
     * shown. Because running is false, the next click opens the discovery window again.
     */
    private void waitManualClose()
    {
        running = false;
        this.trigger.updateDiscoveryTrigger(this.source, running);
    }

    /**
     * Callers get isDiscovering true during progress, and false after a close or a manual-close
     * wait.
     */
    public static interface IDiscoveryTrigger
    {

        void updateDiscoveryTrigger(DiscoverySource source, boolean isDiscovering);

    }

    /**
     * @return the discoveryPanle
     */
    public AddNodesSubComponetAdDiscovery getDiscoveryPanle()
    {
        return discoveryPanle;
    }

    /**
     * @param discoveryPanle the discoveryPanle to set
     */
    public void setDiscoveryPanle(AddNodesSubComponetAdDiscovery discoveryPanle)
    {
        this.discoveryPanle = discoveryPanle;
    }

}
