/*
 * Lets the user choose whether the current plan replicates and, if it does, whether the target is
 * this console or a remote one. A checkbox shows or hides a radio row and a card container holding
 * a local and a remote sub-panel, and the radio group picks which card is active. applyValue
 * copies the model into the widgets. It forces replication off and disables the checkbox unless
 * the destination type is DataStore. buildValue and validate act only when the box is ticked, and
 * they hand off to whichever sub-panel matches the radio choice.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigModelConvertUtilities;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.Radio;

public class ExpConfigReplicationPage extends ExpConfigWizardBasePage<ExpConfigWizardModel>
{
    private CheckBox replicateCheckBox;

    private VerticalLayoutContainer replicatePanel;

    private ToggleGroup replicateGroup;

    private Radio thisConsole;

    private Radio remoteConsole;

    private CardLayoutContainer cardContainer;

    private ExpPanelRemoteReplicate remoteReplicatePanel;

    private ExpPanelLocalReplicate localReplicatePanel;

    private VerticalLayoutContainer contentPanel;

    public ExpConfigReplicationPage(IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame)
    {
        super(wizardFrame);
    }

    @Override
    protected VerticalLayoutContainer initContentPanel()
    {
        // Kept in a field because the checkbox handler calls forceLayout on it after changing
        // visibility.
        contentPanel = new VerticalLayoutContainer();
        contentPanel.add(
                Gxt3Factory.createTextForExpConfig(ConfigWizardManagement.UISTRINGS.replicateOverWanDescription()),
                new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 0, 10, 0)));

        replicateCheckBox = new CheckBox();
        replicateCheckBox.setBoxLabel(ConfigWizardManagement.UISTRINGS.planBackupDestinationRPSElevated());
        replicateCheckBox.addStyleName("exp-wizard-checkbox");
        // The handler uses replicatePanel and cardContainer, which are created further down this
        // method; it runs only on a later value change, when both exist.
        replicateCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event)
            {
                replicatePanel.setVisible(replicateCheckBox.getValue());
                cardContainer.setVisible(replicateCheckBox.getValue());
                contentPanel.forceLayout();
            }
        });
        replicateCheckBox.ensureDebugId("1bfaab3f-3b89-4880-93c7-ac0a2efea83a");
        contentPanel.add(replicateCheckBox, new VerticalLayoutContainer.VerticalLayoutData(-1, -1,
                new Margins(0, 0, 10, 20)));

        // createReplicationPanel must run before the cards are built, because it assigns
        // replicatePanel and the radio fields that the handlers read.
        contentPanel.add(createReplicationPanel(), new VerticalLayoutContainer.VerticalLayoutData(-1, -1,
                new Margins(0, 0, 15, 40)));

        remoteReplicatePanel = new ExpPanelRemoteReplicate(getWizardFrame());
        localReplicatePanel = new ExpPanelLocalReplicate(getWizardFrame());

        cardContainer = new CardLayoutContainer();
        cardContainer.add(localReplicatePanel);
        cardContainer.add(remoteReplicatePanel);
        // The local card starts active to match the default thisConsole radio selection made in
        // createReplicationPanel.
        cardContainer.setActiveWidget(localReplicatePanel);

        contentPanel.add(cardContainer, new VerticalLayoutContainer.VerticalLayoutData(-1, -1,
                new Margins(0, 0, 10, 40)));

        // Both start visible whatever the checkbox state; the checkbox handler and doClean are
        // what later tie their visibility to the ticked state.
        replicatePanel.setVisible(true);
        cardContainer.setVisible(true);

        return contentPanel;
    }

    private Widget createReplicationPanel()
    {
        replicatePanel = new VerticalLayoutContainer();
        HorizontalPanel hPanel = new HorizontalPanel();
        replicateGroup = new ToggleGroup();

        thisConsole = new Radio();
        thisConsole.ensureDebugId("7829d1de-6d7e-4fe3-a213-c387e1bd22aa");
        thisConsole.setBoxLabel(ConfigWizardManagement.UISTRINGS.thisConsole());
        thisConsole.getElement().getStyle().setMarginRight(120, Style.Unit.PX);
        replicateGroup.add(thisConsole);
        hPanel.add(thisConsole);
        remoteConsole = new Radio();
        remoteConsole.ensureDebugId("7829d1de-6d7e-4fe3-a213-c387e1bd332a");
        remoteConsole.setBoxLabel(ConfigWizardManagement.UISTRINGS.remoteComsole());
        replicateGroup.add(remoteConsole);
        hPanel.add(remoteConsole);
        replicatePanel.add(Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.destinationConsole(), hPanel));

        // The default is set before the handler below is registered, so the handler, which touches
        // cardContainer (still null until initContentPanel builds it), does not run here.
        replicateGroup.setValue(thisConsole, true);
        replicateGroup.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event)
            {
                // Selection is compared by widget identity; anything other than thisConsole, which
                // can only be remoteConsole, shows the remote card.
                if (replicateGroup.getValue() == thisConsole)
                {
                    cardContainer.setActiveWidget(localReplicatePanel);
                } else
                {
                    cardContainer.setActiveWidget(remoteReplicatePanel);
                }
            }
        });
        return replicatePanel;
    }

    @Override
    protected VerticalLayoutContainer initBottomPanel()
    {
        return getCancelPlanCreationPanel();
    }

    @Override
    public String getPageHeader()
    {
        return ConfigWizardManagement.UISTRINGS.expConfigurationHeader();
    }

    @Override
    public String getPageTitle()
    {
        return ConfigWizardManagement.UISTRINGS.replicateOverWanTitle();
    }

    @Override
    public String getHelpTitle()
    {
        return ConfigWizardManagement.UISTRINGS.replicationHelpTile();
    }

    @Override
    public String getHelpUrl()
    {
        return LibraryContext.getCurrent().getExtenerLinks().getReplicationInLink();
    }

    @Override
    protected void doClean()
    {
        // Passing true fires the checkbox handler; the explicit hides below still apply the hidden
        // state.
        replicateCheckBox.setValue(false, true);
        replicatePanel.setVisible(false);
        cardContainer.setVisible(false);
        // Firing the group event switches the card container back to the local panel.
        replicateGroup.setValue(thisConsole, true);

        remoteReplicatePanel.doClean();
        // Only the local panel's data store sub-panel is reset, while the remote panel is reset as
        // a whole.
        localReplicatePanel.getDataStorePanel().doClean();
    }

    @Override
    public void buildValue(ExpConfigWizardModel value)
    {
        // replicated is always written, but the replication model is only touched when the box is
        // ticked, so an unticked box leaves earlier replication settings in the model as they
        // were.
        value.getCurPlanModel().setReplicated(replicateCheckBox.getValue());
        if (replicateCheckBox.getValue())
        {
            // The elevated flag is true exactly when remoteConsole is selected: ticked plus remote
            // gives true and the remote panel writes its fields; ticked plus thisConsole gives
            // false and the local panel writes them.
            value.getCurPlanModel().getReplicationModel()
                    .setbRPSElevated(replicateGroup.getValue() == remoteConsole);
            if (replicateGroup.getValue() == remoteConsole)
            {
                remoteReplicatePanel.buildValue(value);
            } else
            {
                localReplicatePanel.buildValue(value);
            }
        }
    }

    @Override
    public void applyValue(ExpConfigWizardModel value)
    {
        // Replication is allowed only for a DataStore destination; for any other type the box is
        // unticked with events, so the panels hide, and it is locked with an explanatory tooltip.
        if (value.getCurPlanModel().getDestinationModel().getDestinationType() != ExpConfigModelConvertUtilities.DestinationType.DataStore)
        {
            replicateCheckBox.setValue(false, true);
            replicateCheckBox.setEnabled(false);
            replicateCheckBox.setToolTip(ComponentPolicyManagement.UISTRINGS
                    .planTaskReplicateNoRpsError());
        } else
        {
            replicateCheckBox.removeToolTip();
            replicateCheckBox.setEnabled(true);
            // Firing the event lets the checkbox handler sync the panel visibility to the restored
            // flag.
            replicateCheckBox.setValue(value.getCurPlanModel().isReplicated(), true);

            // When unticked, the radio selection and sub-panels are left as they are.
            if (replicateCheckBox.getValue())
            {
                if (value.getCurPlanModel().getReplicationModel().isbRPSElevated())
                {
                    replicateGroup.setValue(remoteConsole, true);
                    // The active card is set directly as well as through the radio group event, so
                    // the matching panel is shown before it receives the model values.
                    cardContainer.setActiveWidget(remoteReplicatePanel);
                    remoteReplicatePanel.applyValue(value);
                } else
                {
                    replicateGroup.setValue(thisConsole, true);
                    cardContainer.setActiveWidget(localReplicatePanel);
                    localReplicatePanel.applyValue(value);
                }
            }
        }
    }

    @Override
    public void validate(AsyncCallback<Void> callback)
    {
        // Exactly one callback path runs: the chosen sub-panel is responsible for calling
        // callback, and an unticked box succeeds at once.
        if (replicateCheckBox.getValue())
        {
            if (replicateGroup.getValue() == remoteConsole)
            {
                remoteReplicatePanel.validate(callback);
            } else
            {
                localReplicatePanel.validate(callback);
            }
        } else
        {
            callback.onSuccess(null);
        }
    }
}
