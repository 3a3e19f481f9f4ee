/*
 * Wires a list view of sub-configurations to a card container on the right. Picking a list entry
 * goes through select, which may ask whether to save unsaved changes, and then through show, which
 * swaps the card, registers this panel as the entry's observer and resets the buttons. Every
 * button acts on current, the entry being shown. Entries report their work back through the
 * observer methods. A start call masks the right panel and disables the buttons, and the matching
 * finish call unmasks it. The first entry is picked by a deferred command, so a list view built
 * right after createRight is used.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.ListView;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent.SelectionChangedHandler;
import com.sencha.gxt.core.client.Style.SelectionMode;

import java.util.List;

/**
 * Drives the configuration page: the list of sub-configurations, and on the right the selected
 * one's panel with Save, Reset, Delete, Run Now and Help buttons. It observes every
 * sub-configuration and masks the right side while one loads, saves or deletes.
 */
public class ConfigurationPanel implements IConfigurationObserver
{
    /**
     * Entries in display order; each entry's position here is also its store key.
     */
    private List<ISubConfiguration> subConfigurations;

    private ListStore<ISubConfiguration> store;

    private ListView<ISubConfiguration, String> listView;

    private ContentPanel right;

    private CardLayoutContainer cards;

    private TextButton saveButton;

    private TextButton resetButton;

    private TextButton deleteButton;

    private TextButton runNowButton;

    private TextButton helpButton;

    /**
     * The entry whose panel is on the cards, or null until the first show; every button handler
     * checks it before acting.
     */
    private ISubConfiguration current;

    /** The entry whose save is under way; its answer may come after another entry is shown. */
    private ISubConfiguration saving;

    public ConfigurationPanel(List<ISubConfiguration> subConfigurations)
    {
        this.subConfigurations = subConfigurations;
        this.store = new ListStore<ISubConfiguration>(new ModelKeyProvider<ISubConfiguration>()
        {
            @Override
            public String getKey(ISubConfiguration item)
            {
                // The key is the entry's position in the constructor's list, found with indexOf,
                // e.g. the third entry gets "2".
                return String.valueOf(ConfigurationPanel.this.subConfigurations.indexOf(item));
            }
        });
        this.store.addAll(subConfigurations);
    }

    public Widget createConfigListView()
    {
        listView = new ListView<ISubConfiguration, String>(store, new ValueProvider<ISubConfiguration, String>()
        {
            @Override
            public String getValue(ISubConfiguration object)
            {
                return object.getName();
            }

            @Override
            public void setValue(ISubConfiguration object, String value)
            {
            }

            @Override
            public String getPath()
            {
                return "name";
            }
        });
        listView.ensureDebugId("6a8f2b1e-4c0d-4e51-9a93-2f3d6f0b7c11");
        // With single selection, the handler only needs the first selected entry.
        listView.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
        listView.getSelectionModel().addSelectionChangedHandler(new SelectionChangedHandler<ISubConfiguration>()
        {
            @Override
            public void onSelectionChanged(SelectionChangedEvent<ISubConfiguration> event)
            {
                List<ISubConfiguration> selection = event.getSelection();
                // An empty selection, such as a deselect, keeps the shown entry. Selecting the
                // shown entry again neither prompts nor reloads it.
                if (selection.isEmpty() || selection.get(0) == current)
                {
                    return;
                }
                select(selection.get(0));
            }
        });
        return listView;
    }

    public Widget createRight()
    {
        right = new ContentPanel();
        right.setBodyBorder(false);

        // An entry's panel joins the cards each time it is shown, after its observer is
        // registered: the panels load their data as they are attached and report to it.
        cards = new CardLayoutContainer();

        VerticalLayoutContainer body = new VerticalLayoutContainer();
        body.setScrollMode(com.sencha.gxt.core.client.dom.ScrollSupport.ScrollMode.AUTO);
        body.add(cards, new VerticalLayoutData(1, 1));
        right.setWidget(body);

        // createButton adds each button to right's button bar, so the bar shows them in this
        // order: Save, Reset, Delete, Run Now, Help.
        saveButton = createButton(ComponentConfiguration.getUIConstants().save(), new SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                if (current != null)
                {
                    current.saveData();
                }
            }
        });
        resetButton = createButton(ComponentConfiguration.getUIConstants().reset(), new SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                if (current != null)
                {
                    current.resetData();
                }
            }
        });
        deleteButton = createButton(ComponentConfiguration.getUIConstants().delete(), new SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                if (current != null)
                {
                    current.deleteData();
                }
            }
        });
        runNowButton = createButton(ComponentConfiguration.getUIConstants().runNow(), new SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                if (current != null)
                {
                    current.runNow();
                }
            }
        });
        helpButton = createButton(LibraryContext.getCurrent().getConstants().help(), new SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                if (current != null)
                {
                    current.help();
                }
            }
        });

        if (!subConfigurations.isEmpty())
        {
            // Deferred so that the check sees a list view built by createConfigListView after
            // createRight, and a current set before the command runs.
            Scheduler.get().scheduleDeferred(new Command()
            {
                @Override
                public void execute()
                {
                    // With a list view, selecting index 0 fires the selection handler, which calls
                    // select and then show. Without a list view, show is called directly. Either
                    // way, an entry already shown is left alone.
                    if (current == null && listView != null)
                    {
                        listView.getSelectionModel().select(0, false);
                    }
                    else if (current == null)
                    {
                        show(subConfigurations.get(0));
                    }
                }
            });
        }
        else
        {
            // With no entries, show never runs, so Save, Reset, Run Now and Help stay disabled;
            // Delete is not touched here.
            setButtonsEnabled(false);
        }
        return right;
    }

    /**
     * The min width of 80 keeps short labels such as Help the same size as the others.
     */
    private TextButton createButton(String text, SelectHandler handler)
    {
        TextButton button = new TextButton(text);
        button.setMinWidth(80);
        button.addSelectHandler(handler);
        right.addButton(button);
        return button;
    }

    /**
     * Leaving a sub-configuration with unsaved changes asks first: Yes saves them, No discards
     * them; either way the new one is shown.
     */
    private void select(final ISubConfiguration next)
    {
        if (current != null && current.isSettingChanged())
        {
            // previous is captured because the box answers later. Both commands act on it,
            // although show(next) then replaces current.
            final ISubConfiguration previous = current;
            Gxt3Factory.showConfirmMessageBox(ComponentConfiguration.getUIConstants().warning(),
                    ComponentConfiguration.getUIConstants().confirmConfigurationToSave(), new Command()
                    {
                        @Override
                        public void execute()
                        {
                            // If previous reports savingData during saveData, saving records
                            // previous, because show(next) has not run yet.
                            previous.saveData();
                            show(next);
                        }
                    }, new Command()
                    {
                        @Override
                        public void execute()
                        {
                            previous.resetData();
                            show(next);
                        }
                    });
            return;
        }
        show(next);
    }

    private void show(ISubConfiguration next)
    {
        if (current != null)
        {
            // It keeps its observer, as a save started on leaving reports to it. Shown again
            // later, it is attached anew and loads its stored values.
            cards.remove(current.getPanel());
        }
        current = next;
        current.registerObserver(this);
        right.setHeadingText(current.getDescription());
        // A panel is added only when it is not already among the cards; the remove above takes the
        // previous entry's panel out.
        if (cards.getWidgetIndex(current.getPanel()) < 0)
        {
            cards.add(current.getPanel());
        }
        cards.setActiveWidget(current.getPanel());
        // Run Now is shown only for entries that support it. unmask still enables it while it is
        // hidden.
        runNowButton.setVisible(current.hasRunNow());
        setButtonsEnabled(true);
        // Delete starts disabled for each newly shown entry, until that entry reports
        // setDeleteEnabled.
        deleteButton.setEnabled(false);
        // Forces a layout so the newly added card is sized at once.
        right.forceLayout();
    }

    /**
     * Called each time the configuration page becomes active: the shown entry goes back to its
     * stored values.
     */
    public void refreshData()
    {
        if (current != null)
        {
            current.resetData();
        }
    }

    private void setButtonsEnabled(boolean enabled)
    {
        // Observer calls can arrive before createRight has built the buttons. Delete is never set
        // here; only show and setDeleteEnabled change it.
        if (saveButton == null)
        {
            return;
        }
        saveButton.setEnabled(enabled);
        resetButton.setEnabled(enabled);
        runNowButton.setEnabled(enabled);
        helpButton.setEnabled(enabled);
    }

    private void mask(String message)
    {
        if (right != null)
        {
            right.mask(message);
        }
        setButtonsEnabled(false);
    }

    private void unmask()
    {
        if (right != null)
        {
            right.unmask();
        }
        // The buttons come back only if an entry is shown.
        setButtonsEnabled(current != null);
    }

    // interface IConfigurationObserver
    @Override
    public void loadingData()
    {
        mask(ComponentConfiguration.getUIConstants().loadingSettings());
    }

    @Override
    public void dataLoadFinished()
    {
        unmask();
    }

    @Override
    public void savingData()
    {
        // Records the entry that is current when the save is reported, so setDeleteEnabled can
        // tell its answer apart from that of a later shown entry.
        saving = current;
        mask(ComponentConfiguration.getUIConstants().savingSettings());
    }

    @Override
    public void dataSaveFinished(Throwable caught)
    {
        // Cleared whether or not the save failed; caught is not examined here.
        saving = null;
        unmask();
    }

    @Override
    public void deletingData()
    {
        // A delete shows the same masking message as a save.
        mask(ComponentConfiguration.getUIConstants().savingSettings());
    }

    @Override
    public void dataDeleteFinished(Throwable caught)
    {
        unmask();
    }

    @Override
    public void asyncOperationLaunched(String message)
    {
        mask(message);
    }

    @Override
    public void asyncOperationFinished()
    {
        unmask();
    }

    @Override
    public void setDeleteEnabled(boolean enabled)
    {
        // The Delete button is the shown entry's: the answer of a save started before it was
        // left leaves it alone.
        if (deleteButton != null && (saving == null || saving == current))
        {
            deleteButton.setEnabled(enabled);
        }
    }
}
