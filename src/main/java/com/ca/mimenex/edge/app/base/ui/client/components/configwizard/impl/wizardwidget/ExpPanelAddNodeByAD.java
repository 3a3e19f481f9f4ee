/*
 * Lets the wizard add nodes found by browsing an Active Directory domain, using three stacked
 * cards: input, monitor and result. The browse button first registers an AD source with the node
 * service, then starts discovery with the id it gets back. Task monitor events for the Discovery
 * module then decide which card is visible, matched by user name plus filter. The `task` field is
 * shared between event handling and the cancel button. Verified results from the result card
 * become registration entries on the protected-nodes panel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.TaskMonitorUIStub;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.AddDiscoveredNodeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryApplication;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.Task;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.TaskStatus;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.Container;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.info.Info;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExpPanelAddNodeByAD extends ExpPanelAddNodeBase
        implements TaskMonitorUIStub.TaskHandler, HasAsyncValidateValue<ExpConfigWizardModel>
{
    /**
     * Holds the input, monitor and result cards; only the active widget is visible, and the other
     * methods switch among them.
     */
    private CardLayoutContainer cardContainer;
    private ExpSubPanelADInput inputPanel;
    private ExpSubPanelADResult resultPanel;
    private ExpSubPanelADMonitor monitorPanel;

    /**
     * RPC proxy for the node service; because a variable name takes precedence over a type name,
     * the `NodeService.` calls below go through this field.
     */
    private final NodeServiceAsync NodeService = GWT.create(NodeService.class);
    /**
     * Last task matched by handleTask; null until a matching event arrives, and reset to null by
     * any event without a match.
     */
    private Task task;

    public ExpPanelAddNodeByAD(IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame, ExpPanelNodesProtected nodesProtectedPanel)
    {
        super(wizardFrame, nodesProtectedPanel);

        cardContainer = new CardLayoutContainer();

        cardContainer.add(createInputPanel());
        cardContainer.add(createMonitorPanel());
        cardContainer.add(createResultPanel());

        // The panel always starts on the input card.
        cardContainer.setActiveWidget(inputPanel);

        add(cardContainer, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(10, 20, 10, 20)));

        // Registers this panel with the singleton task monitor so handleTask receives events for
        // the modules listed by getRegistrationInfo.
        TaskMonitorUIStub.getIntance().registerTaskHandler(this);
    }

    private Container createInputPanel()
    {
        inputPanel = new ExpSubPanelADInput();

        inputPanel.setBrowseSelectHandler(new SelectEvent.SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                // A one-element final array lets the nested callbacks update the same option and
                // pass it to startADDiscovery, which takes an array.
                final DiscoveryOption[] options = new DiscoveryOption[1];
                options[0] = new DiscoveryOption();
                options[0].setUserName(inputPanel.getUserName());
                options[0].setPassword(inputPanel.getPassWord());
                options[0].setTargetComputerName(inputPanel.getDC());
                Set<DiscoveryApplication> set = new HashSet<>();
                // The application filter holds only the NONE value.
                set.add(DiscoveryApplication.EDGE_DISCOVERY_NODE_APPLICATION_NONE);
                options[0].setApplicationFilter(set);
                // Requires the wizard model to have a default gateway; a null one would throw
                // here.
                options[0].setGatewayId(wizardFrame.getWizardModel().getDefaultGateway().getId());

                // The mask stays up until addADSourceforWizard answers, and is removed on both
                // failure and success.
                maskPanel(ConfigWizardManagement.UISTRINGS.browsing());
                NodeService.addADSourceforWizard(options[0], new BaseAsyncCallback<Integer>()
                {
                    @Override
                    public void onFailure(Throwable caught)
                    {
                        super.onFailure(caught);
                        unmaskPanel();
                    }

                    @Override
                    public void onSuccess(Integer result)
                    {
                        // The id returned for the new AD source becomes the option id, and the
                        // task id is set to -1 before discovery starts.
                        options[0].setId(result);
                        options[0].setTaskId(-1);

                        String filter = inputPanel.getFilter();
                        // A null or empty filter leaves the computer-name filter unset.
                        if(filter != null && !filter.isEmpty())
                        {
                            options[0].setComputerNameFilter(filter);
                        }

                        // On success the monitor card shows browse status false until task events
                        // arrive; on failure the input card is shown again.
                        NodeService.startADDiscovery(options, new BaseAsyncCallback<Void>()
                        {
                            @Override
                            public void onFailure(Throwable caught)
                            {
                                super.onFailure(caught);
                                cardContainer.setActiveWidget(inputPanel);
                            }

                            @Override
                            public void onSuccess(Void result)
                            {
                                cardContainer.setActiveWidget(monitorPanel);
                                monitorPanel.updateBrowseStatus(false);
                            }
                        });

                        // Runs right after the discovery request is sent, not when it answers, so
                        // the panel is unmasked while startADDiscovery is still pending.
                        unmaskPanel();
                    }
                });
            }
        });

        return inputPanel;
    }

    private Container createMonitorPanel()
    {
        monitorPanel = new ExpSubPanelADMonitor();
        monitorPanel.setCancelHandler(new SelectEvent.SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                // The cancel button also acts as a return button: if its caption equals the return
                // text, ignoring case, it goes back to input; otherwise it cancels the current
                // task, and does nothing when no task is known.
                if(monitorPanel.getCancelButton().getText().equalsIgnoreCase(ConfigWizardManagement.UISTRINGS.planAddNodesByADReturn()))
                {
                    backToFilterPanel();
                }
                else if(task != null)
                {
                    // Disabled while the delete is pending so it cannot be sent twice; both
                    // outcomes enable it again.
                    monitorPanel.getCancelButton().disable();

                    deleteTaskItem(task, new BaseAsyncCallback<Void>()
                    {
                        @Override
                        public void onFailure(Throwable caught)
                        {
                            monitorPanel.getCancelButton().enable();
                        }

                        @Override
                        public void onSuccess(Void result)
                        {
                            Info.display(ConfigWizardManagement.UISTRINGS.information(),
                                    ConfigWizardManagement.UISTRINGS.discoveryCanceled());

                            monitorPanel.getCancelButton().enable();
                            // After a cancel the result card is shown and refreshed with whatever
                            // had been found so far.
                            cardContainer.setActiveWidget(resultPanel);
                            resultPanel.onNodeFilterChanged();
                        }
                    });
                }
            }
        });

        return monitorPanel;
    }

    /**
     * Deletes the task record through the task monitor and passes the outcome to the caller's
     * callback, always with a null argument.
     */
    private void deleteTaskItem(Task task, final BaseAsyncCallback<Void> callback)
    {
        TaskMonitorUIStub.getIntance().deleteTaskInDB(task, new BaseAsyncCallback<Void>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
                GWT.log("delete discovery AD task failed.");
                callback.onFailure(null);
            }

            @Override
            public void onSuccess(Void result)
            {
                callback.onSuccess(null);
            }
        });
    }

    private Container createResultPanel()
    {
        resultPanel = new ExpSubPanelADResult(wizardFrame);

        resultPanel.setReturnSelectHandler(new SelectEvent.SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                // Return from the result card goes back to the input card.
                backToFilterPanel();
            }
        });

        resultPanel.setAddToListSelectHandler(new SelectEvent.SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                addNodestoList();
            }
        });

        return resultPanel;
    }

    private void backToFilterPanel()
    {
        cardContainer.setActiveWidget(inputPanel);
    }

    private void addNodestoList()
    {
        // Each verified node becomes one registration entry with its name, credentials and the
        // default gateway id; an empty list adds nothing.
        List<AddDiscoveredNodeModel> verifiedNodes = resultPanel.getVerifiedModelList();

        for(int i = 0; i < verifiedNodes.size(); i++)
        {
            AddDiscoveredNodeModel UImodel = verifiedNodes.get(i);
            NodeRegistrationInfo model = new NodeRegistrationInfo();

            model.setNodeName(UImodel.getName());
            model.setUsername(UImodel.getUsername());
            model.setPassword(UImodel.getPassword());
            model.setGatewayId(wizardFrame.getWizardModel().getDefaultGateway().getId());

            nodesProtectedPanel.addNode(model);
        }
    }

    @Override
    protected void doClean()
    {
        // Resets to the input card and clears the input fields.
        cardContainer.setActiveWidget(inputPanel);
        inputPanel.doClean();
    }

    @Override
    public void buildValue(ExpConfigWizardModel value)
    {
        inputPanel.buildValue(value);
    }

    @Override
    public void applyValue(ExpConfigWizardModel value)
    {
        // Shows the input card before filling it from the model.
        cardContainer.setActiveWidget(inputPanel);
        inputPanel.applyValue(value);
    }

    @Override
    public void validate(AsyncCallback<Void> callback)
    {
        // Always succeeds at once; this panel has nothing to check.
        callback.onSuccess(null);
    }

    public boolean isADMonitorPanelActive()
    {
        // True only while the monitor card is visible.
        return cardContainer.getActiveWidget() == monitorPanel;
    }

    /************************************************************************
     * Implement for TaskHandler
    *************************************************************************/

    @Override
    public List<Module> getRegistrationInfo()
    {
        // Subscribes only to Discovery module events.
        List<Module> m = new ArrayList<>();
        m.add(Module.Discovery);
        return m;
    }

    @Override
    public void handleTask(TaskMonitorUIStub.CPMTaskEvent event)
    {
        List<Task> ts = event.getTasks();
        // Overwrites the shared task on every event, so the cancel button acts on the most recent
        // match.
        task = getTask(ts);

        if(task != null)
        {
            // OK means finished and Error means failed; any other status counts as in progress.
            if(TaskStatus.OK == task.getStatus())
            {
                onTaskFinished();
            }
            else if(TaskStatus.Error == task.getStatus())
            {
                onTaskFailed();
            }
            else
            {
                onTaskInProgress();
            }
        }
    }

    private Task getTask(List<Task> taskList)
    {
        // A null or empty list yields no task.
        if(taskList == null || taskList.isEmpty())
        {
            return null;
        }
        else
        {
            for(Task task : taskList)
            {
                // Returns the first task whose target equals user name plus filter, ignoring case;
                // for example, user "admin" with filter "srv" matches target "ADMINsrv", and a
                // null filter is concatenated as "null".
                if(task.getTarget().equalsIgnoreCase(inputPanel.getUserName()+inputPanel.getFilter()))
                {
                    return task;
                }
            }
        }

        return null;
    }

    private void onTaskFinished()
    {
        // Shows the result card, refreshes it, then deletes the finished task record.
        cardContainer.setActiveWidget(resultPanel);
        resultPanel.onNodeFilterChanged();
        deleteTaskItem(task, new BaseAsyncCallback<Void>());
    }

    private void onTaskFailed()
    {
        // Keeps the monitor card visible with browse status true, then deletes the failed task
        // record.
        cardContainer.setActiveWidget(monitorPanel);
        monitorPanel.updateBrowseStatus(true);
        deleteTaskItem(task, new BaseAsyncCallback<Void>());
    }

    private void onTaskInProgress()
    {
        // Keeps the monitor card visible with browse status false while discovery runs.
        cardContainer.setActiveWidget(monitorPanel);
        monitorPanel.updateBrowseStatus(false);
    }
}
