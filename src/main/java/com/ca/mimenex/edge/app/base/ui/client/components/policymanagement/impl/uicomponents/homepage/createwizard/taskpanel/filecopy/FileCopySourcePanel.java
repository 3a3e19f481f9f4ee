/*
 * Builds the source page of a file copy or file archive task in the plan wizard, and moves its
 * settings to and from an ArchiveConfiguration. The constructor lays out three rows: a combo of
 * earlier wizard tasks whose recovery points act as the source; for FileCopy only, a choice
 * between copying after every N backups or from chosen daily, weekly and monthly backups; and a
 * grid of source paths whose filters are edited in FileCopyArchivePoliciesWindow. applyValue fills
 * the widgets and grid from a saved configuration, buildValue writes them back, and validate
 * checks them before the wizard moves on. The path checks compare each path's drive with the
 * volumes and destination of the plan's first BackUP task. Two lookup methods cache those values
 * in fields.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.ArchiveSourceFilterModel;
import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.arcflash.webservice.data.PeriodSchedule;
import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;
import com.ca.arcflash.webservice.data.archive.ArchiveSourceFiltersConfiguration;
import com.ca.arcflash.webservice.data.archive.ArchiveSourceInfoConfiguration;
import com.ca.arcflash.webservice.data.backup.BackupVolumes;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget.ExpNotificationSet;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanFilecopyTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValueNoMarkInvalid;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanTask;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.text.shared.AbstractSafeHtmlRenderer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.IdentityValueProvider;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.XTemplates;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.ColumnWidthChangeEvent;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.RefreshEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.grid.CheckBoxSelectionModel;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * getRecoveryPointsToCopyField creates the two radios, the count field, the three checkboxes and
 * tg, and it runs only when the task type is FileCopy. That is why every method that reads those
 * fields first tests taskType.
 */
public class FileCopySourcePanel extends MyVerticalLayoutContainer
        implements HasValidateValue<ArchiveConfiguration>, HasAsyncValidateValueNoMarkInvalid<ArchiveConfiguration> {

    /**
     * Gives access to the plan task component, the wizard frame and the wizard model. It receives
     * fireSourceChange whenever the grid's sources are added, edited or reloaded.
     */
    private FileCopyContext context;
    private static final UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
    // / Grid to display the available Archive Sources
    private ListStore<FileCopyArchiveSourceInfoModel> gridStore;
    private Grid<FileCopyArchiveSourceInfoModel> archiveSourcesGrid;
    /**
     * Column model of the first grid that getFileSourcesGrid builds; applyValue also passes it to
     * reconfigure.
     */
    ColumnModel<FileCopyArchiveSourceInfoModel> archiveSourceColumnsModel;
    // Selected Backup volumes - to be used for source validation
    private BackupVolumes selectedBackupVolumes = null;
    // Backup Destination - to be used for source validation
    private String backupDestination = null;
    // / Archive Schedule Group
    private Radio backupFreqRadio;
    /**
     * Starts selected when created; tg keeps it and backupFreqRadio mutually exclusive.
     */
    private Radio backupSchedRadio;
    /**
     * Holds N for Simple mode. It starts at 5 and is cleared and disabled while backupSchedRadio
     * is selected.
     */
    private IntegerField backupFreqInputBox;

    // / Daily Backups
    private CheckBox dailyBackupCB;
    // / Weekly Backups
    private CheckBox weeklyBackupCB;
    // / Monthly Backups
    private CheckBox monthlyBackupCB;

    // / Remove Archive Source Task
    private TextButton removeButton;
    /**
     * Lists earlier wizard tasks, keyed by PlanTask id; the chosen entry's id becomes the
     * configuration's selected source id.
     */
    private ComboBox<PlanTask> taskComboBox;
    /**
     * Set once in the constructor from the plan task component; it decides which widgets exist and
     * which validation runs.
     */
    private TaskType taskType;
    /**
     * 1 for FileCopy and 2 for any other task type, passed unchanged to every
     * FileCopyArchivePoliciesWindow this panel opens.
     */
    private int policyType;
    /**
     * Toggle group of the two schedule radios; its change handler swaps which inputs are enabled
     * and visible.
     */
    private ToggleGroup tg;

    /**
     * Creates a new file copy source panel.
     * 
     * @param context
     */
    public FileCopySourcePanel(FileCopyContext context) {
        super();
        this.context = context;
        taskType = context.getPlanTaskComp().getTaskType();
        policyType = taskType == TaskType.FileCopy ? 1 : 2;

        // Only file archive tasks show the warning note, placed above every other row.
        if (taskType == TaskType.FILE_ARCHIVE) {
            ExpNotificationSet note = new ExpNotificationSet();
            note.addWarning(uiConstants.fileArchiveJobWarning());
            note.updateNotificationPanel();
            note.setWidth(660);
            Label label = note.getLabel();
            label.setWordWrap(true);
            label.setWidth("540px");
            this.add(note, PlanGuiUtil.createLineLayoutData3());
        }

        // The source row comes first. getRecoveryPointLocationField also builds taskComboBox,
        // which every value and validation method reads.
        add(PlanGuiUtil.createFormLayout3(Gxt3Factory.createText(uiConstants.recoveryPointLocationLabel()),
                getRecoveryPointLocationField(), HBoxLayoutContainer.HBoxLayoutAlign.TOP, null, "250px"),
                PlanGuiUtil.createLineLayoutData3());

        // The recovery-point schedule row exists only for FileCopy; FILE_ARCHIVE never creates
        // those widgets.
        if (taskType == TaskType.FileCopy) {
            add(PlanGuiUtil.createFormLayout3(
                    Gxt3Factory.createText(UIContext.Constants.recoveryPointsToCopyHeader()),
                    getRecoveryPointsToCopyField(), HBoxLayoutContainer.HBoxLayoutAlign.TOP, null, "250px"),
                    PlanGuiUtil.createLineLayoutData3());
        }
        // getFileSourcesToCopy creates removeButton before it builds the grid. The grid's
        // selection handler enables that button, so this order is required.
        add(getFileSourcesToCopy());
    }

    /**
     * Offers as sources only the events before the current one in the wizard, indexes 0 to
     * getCurrentIndex() - 1. Each is shown under the title of the wizard step with the same index,
     * so events and steps are expected to line up one to one.
     */
    private Widget getRecoveryPointLocationField() {
        UnifiedPolicyModel model = (UnifiedPolicyModel) context.getPlanTaskComp().getWizardFrame().getWizardModel();
        int index = context.getPlanTaskComp().getCurrentIndex();
        ListStore<PlanTask> store = initComboBoxStore();
        for (int i = 0; i < index; i++) {
            EventModel em = model.getEvents().get(i);
            String taskId = em.getId();
            // An earlier event with no id gets one here, written back to the event, so it can
            // serve as a combo key and be saved as the selected source id. The long and int are
            // added before the text is joined: with currentTimeMillis() = 1000 and i = 2, the id
            // is "1002".
            if (taskId == null || "".equals(taskId)) {
                taskId = System.currentTimeMillis() + i + "";
                em.setId(taskId);
            }

            // Because && binds tighter than ||, the FileCopy condition applies only to Replication
            // and MspServerReplication. The three backup types are offered to both task types, but
            // replication tasks only to FileCopy.
            if (em.getEventType() == TaskType.BackUP || em.getEventType() == TaskType.VSphereBackUP
                    || em.getEventType() == TaskType.LinuxBackUP
                    || (em.getEventType() == TaskType.Replication || em.getEventType() == TaskType.MspServerReplication)
                            && this.taskType == TaskType.FileCopy) {
                List<WizardComponent> steps = context.getPlanTaskComp().getWizardFrame().getConfig().getSteps();
                // The entry's id is the event id and its name is the title of the matching wizard
                // step.
                PlanTask item = new PlanTask(taskId, steps.get(i).getTitle());
                store.add(item);
            }
        }
        taskComboBox = initComboBox(store);
        taskComboBox.setAllowBlank(false);
        taskComboBox.setEditable(false);
        taskComboBox.setWidth(250);
        // TriggerAction.ALL shows the whole list on each trigger click, instead of filtering it by
        // typed text.
        taskComboBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
        // The value-change handler writes into the event at the current index, which is the task
        // this panel edits.
        EventModel archiveEventModel = model.getEvents().get(index);
        taskComboBox.addValueChangeHandler(initComboBoxValueChangeHandler(archiveEventModel));
        HorizontalPanel sourceComboBoxContainer = new HorizontalPanel();
        sourceComboBoxContainer.add(taskComboBox);
        // With only one candidate, or for any file archive task, the combo is hidden with its
        // first entry selected, and the task name is shown as plain text. The hidden combo still
        // supplies the value that buildValue and validate read.
        if (store.size() == 1 || TaskType.FILE_ARCHIVE == this.taskType) {
            taskComboBox.hide();
            taskComboBox.setValue(taskComboBox.getStore().get(0));
            Widget label = Gxt3Factory.createText(store.get(0).getName());
            sourceComboBoxContainer.add(label);

        }
        return sourceComboBoxContainer;
    }

    /**
     * Collects the source ids that file copy configurations of earlier events have already picked.
     * Events whose model is not a PlanFilecopyTaskModel, or that have no file copy configuration,
     * add nothing. applyValue uses the result to prune a FileCopy combo that has no saved
     * selection.
     */
    private List<String> getAllFileCopyTaskIds() {
        List<String> fileCopyTasks = new ArrayList<String>();
        UnifiedPolicyModel model = (UnifiedPolicyModel) context.getPlanTaskComp().getWizardFrame().getWizardModel();
        int index = context.getPlanTaskComp().getCurrentIndex();
        for (int i = 0; i < index; i++) {
            EventModel archiveEventModel = model.getEvents().get(i);
            PlanFilecopyTaskModel fileCopyTaskModel = archiveEventModel
                    .getEventModel() instanceof PlanFilecopyTaskModel
                            ? archiveEventModel.getPlanFilecopyModle() : null;
            if (fileCopyTaskModel != null && fileCopyTaskModel.getFileCopyConfiguration() != null) {
                fileCopyTasks.add(fileCopyTaskModel.getFileCopyConfiguration().getSelectedSourceId());
            }
        }

        return fileCopyTasks;
    }

    /**
     * Each time the user picks a task, the current event's file copy configuration gets that
     * task's id, so the event model holds the choice before buildValue runs. getAllFileCopyTaskIds
     * reads this same field from earlier events.
     */
    private ValueChangeHandler<PlanTask> initComboBoxValueChangeHandler(final EventModel fileCopyEventModel) {
        return new ValueChangeHandler<PlanTask>() {
            public void onValueChange(ValueChangeEvent<PlanTask> event) {
                PlanTask task = event.getValue();
                PlanFilecopyTaskModel fileCopyModel = fileCopyEventModel.getPlanFilecopyModle();
                fileCopyModel.getFileCopyConfiguration().setSelectedSourceId(task.getId());
            }
        };
    }

    /**
     * The label provider supplies the text shown in the field. The renderer draws each list entry
     * through ComboBoxTemplates, so each entry also carries its name as a qtip.
     */
    private ComboBox<PlanTask> initComboBox(ListStore<PlanTask> store) {
        LabelProvider<PlanTask> labelProvider = new LabelProvider<PlanTask>() {
            @Override
            public String getLabel(PlanTask item) {
                return item.getName();
            }
        };
        AbstractSafeHtmlRenderer<PlanTask> safeHtmlRenderer = new AbstractSafeHtmlRenderer<PlanTask>() {
            @Override
            public SafeHtml render(PlanTask object) {
                ComboBoxTemplates comboBoxTemplates = GWT.create(ComboBoxTemplates.class);
                return comboBoxTemplates.showToolTip(object.getName());
            }
        };
        return new ComboBox<PlanTask>(store, labelProvider, safeHtmlRenderer);
    }

    /**
     * Keys entries by PlanTask id, which lets applyValue find and remove entries with
     * findModelWithKey and lets getSeletedSource match ids.
     */
    private ListStore<PlanTask> initComboBoxStore() {
        ModelKeyProvider<PlanTask> keyProvider = new ModelKeyProvider<PlanTask>() {
            @Override
            public String getKey(PlanTask item) {
                return item.getId();
            }
        };

        return new ListStore<PlanTask>(keyProvider);
    }

    /**
     * Builds the grid listing the sources to copy and their filters.
     */

    private Grid<FileCopyArchiveSourceInfoModel> getFileSourcesGrid() {
        // Filter column: shows GetSelectedPolicies text, HTML-escaped, inside a div whose style
        // allows wrapping within the 518-pixel column.
        WidgetCell<FileCopyArchiveSourceInfoModel> PolicyRenderer = new WidgetCell<FileCopyArchiveSourceInfoModel>() {

            @Override
            protected Object render(Cell.Context context, FileCopyArchiveSourceInfoModel value) {
                String strPoliciesSelected = GetSelectedPolicies(value);
                if (strPoliciesSelected != null) {
                    HTML label = new HTML("<div style=\"white-space:normal !important;\">"
                            + SafeHtmlUtils.htmlEscape(strPoliciesSelected) + "</div>");
                    label.ensureDebugId("312988e4-af2d-41b8-825a-457db9cebf61");
                    return label;
                }
                return "";
            }
        };

        IdentityValueProvider<FileCopyArchiveSourceInfoModel> identity = new IdentityValueProvider<FileCopyArchiveSourceInfoModel>();
        // Checkbox column selection model. After a grid refresh it selects every row again if the
        // header box is checked, so rows added later by addSource or applyValue stay inside a
        // select-all.
        final CheckBoxSelectionModel<FileCopyArchiveSourceInfoModel> sm = new CheckBoxSelectionModel<FileCopyArchiveSourceInfoModel>(
                identity) {
            @Override
            protected void onRefresh(RefreshEvent event) {
                if (isSelectAllChecked())
                    selectAll();

                super.onRefresh(event);
            }
        };

        List<ColumnConfig<FileCopyArchiveSourceInfoModel, ?>> columnConfigs = new ArrayList<ColumnConfig<FileCopyArchiveSourceInfoModel, ?>>();
        columnConfigs.add(sm.getColumn());
        // The path column uses PathCell, so a click on a path opens that source in the edit
        // dialog.
        columnConfigs.add(Gxt3Factory.createColumnConfig("Source", uiConstants.path(), 150, new PathCell(), true));
        columnConfigs.add(Gxt3Factory.createColumnConfig("Policy", uiConstants.filters(), 518, PolicyRenderer, true));

        archiveSourceColumnsModel = new ColumnModel<FileCopyArchiveSourceInfoModel>(columnConfigs);

        // Grid
        archiveSourcesGrid = new Grid<FileCopyArchiveSourceInfoModel>(gridStore, archiveSourceColumnsModel);
        archiveSourcesGrid.ensureDebugId("1125d4c7-a6fe-477f-ad98-efd56f957e49");
        // On a column resize, the grid that archiveSourcesGrid refers to at that moment is
        // reconfigured with the stored column model and the current gridStore.
        archiveSourceColumnsModel
                .addColumnWidthChangeHandler(new ColumnWidthChangeEvent.ColumnWidthChangeHandler() {
                    public void onColumnWidthChange(ColumnWidthChangeEvent event) {
                        archiveSourcesGrid.reconfigure(gridStore, archiveSourceColumnsModel);
                    }
                });

        // Grid
        gridStore = new ListStore<FileCopyArchiveSourceInfoModel>(
                new ModelKeyProvider<FileCopyArchiveSourceInfoModel>() {
                    @Override
                    public String getKey(FileCopyArchiveSourceInfoModel item) {
                        return item.toString();
                    }
                });

        // This grid, on a fresh ColumnModel built from the same column configs, is the one
        // returned and kept in archiveSourcesGrid.
        archiveSourcesGrid = new Grid<FileCopyArchiveSourceInfoModel>(gridStore,
                new ColumnModel<FileCopyArchiveSourceInfoModel>(columnConfigs));
        archiveSourcesGrid.ensureDebugId("df419a9c-125c-4516-b414-c885735fcb94");
        archiveSourcesGrid.setPixelSize(660, 200);
        archiveSourcesGrid.setSelectionModel(sm);
        archiveSourcesGrid.getView().setStripeRows(true);
        archiveSourcesGrid.getView().setColumnLines(true);
        // MULTI lets several rows be checked at once, so deleteSource can remove them together.
        archiveSourcesGrid.getSelectionModel().setSelectionMode(Style.SelectionMode.MULTI);

        archiveSourcesGrid.setBorders(true);
        archiveSourcesGrid.getSelectionModel().addSelectionChangedHandler(
                new SelectionChangedEvent.SelectionChangedHandler<FileCopyArchiveSourceInfoModel>() {

                    public void onSelectionChanged(SelectionChangedEvent<FileCopyArchiveSourceInfoModel> event) {
                        // Remove is enabled only while at least one row is selected.
                        removeButton.setEnabled(event.getSelection() != null && !event.getSelection().isEmpty());

                    }
                });
        return archiveSourcesGrid;
    }

    /**
     * Lays out the add and remove buttons above the grid. Add opens an empty source dialog; Remove
     * deletes every checked row and revalidates the rest.
     */
    private VerticalLayoutContainer getFileSourcesToCopy() {
        VerticalLayoutContainer fileCopySourceContainer = new VerticalLayoutContainer();
        fileCopySourceContainer.ensureDebugId("e1fa3580-01b0-467e-a791-603fec8fd212");
        HorizontalPanel btnContainer = new HorizontalPanel();
        btnContainer.ensureDebugId("2fe30060-cf76-4a3f-8073-bd6c263f0fe8");
        btnContainer.setHeight("30px");
        TextButton btnGroup = new TextButton(uiConstants.addSourcePath());
        btnGroup.setIcon(ComponentPolicyManagement.imageBundles.tran_add());
        btnGroup.getElement().getStyle().setMarginRight(5, com.google.gwt.dom.client.Style.Unit.PX);
        btnGroup.addSelectHandler(new SelectEvent.SelectHandler() {

            public void onSelect(SelectEvent event) {
                // Opens the dialog for a new source; a row is added only if the dialog closes with
                // OK.
                addSource(policyType);

            }
        });
        btnContainer.add(btnGroup);

        removeButton = new TextButton(uiConstants.planActionRemove());
        removeButton.ensureDebugId("a9fd9e15-f6ba-4b98-a08c-a23bbddb259a");
        removeButton.setMinWidth(80);
        // Starts disabled because the grid starts with no selection.
        removeButton.setEnabled(false);
        removeButton.addSelectHandler(new SelectEvent.SelectHandler() {

            public void onSelect(SelectEvent event) {
                if (archiveSourcesGrid.getSelectionModel().getSelectedItems() != null) {
                    deleteSource(archiveSourcesGrid.getSelectionModel().getSelectedItems());
                }
            }
        });
        btnContainer.add(removeButton);

        fileCopySourceContainer.add(btnContainer);
        fileCopySourceContainer.add(getFileSourcesGrid());

        return fileCopySourceContainer;
    }

    /*
     * Renders the source path as a link; clicking it opens the clicked source for modification.
     */
    public class PathCell extends AbstractCell<FileCopyArchiveSourceInfoModel> {

        /**
         * Registering "click" as a consumed event is what makes the grid pass clicks on this cell
         * to onBrowserEvent.
         */
        public PathCell() {
            super("click");
        }

        @Override
        public void render(Cell.Context context, FileCopyArchiveSourceInfoModel value, SafeHtmlBuilder sb) {
            // The Anchor widget only produces markup: its element string is appended as a
            // constant. setText places the path as text, so characters in the path are not read as
            // markup.
            Anchor link = new Anchor();
            link.getElement().getStyle().setCursor(com.google.gwt.dom.client.Style.Cursor.POINTER);
            link.getElement().getStyle().setTextDecoration(com.google.gwt.dom.client.Style.TextDecoration.UNDERLINE);
            link.setText(value.getSourcePath());

            sb.appendHtmlConstant(link.getElement().getString());
        }

        @Override
        public void onBrowserEvent(Cell.Context context, Element parent, final FileCopyArchiveSourceInfoModel value,
                NativeEvent event, ValueUpdater<FileCopyArchiveSourceInfoModel> valueUpdater) {

            // The base handler runs first; this cell then adds its own click handling.
            super.onBrowserEvent(context, parent, value, event, valueUpdater);
            if (event.getType().equals("click")) {
                // The event target is cast to an Element so it can be tested against the link that
                // render placed first in the cell.
                Element target = event.getEventTarget().cast();

                // Opens the editor only when the click lands on the link itself; the edit acts on
                // the row that was clicked.
                if (parent.getFirstChildElement().isOrHasChild(target) && value != null) {
                    modifySource(value);
                }
            }
        }

    }

    /**
     * Template for combo list entries: the task name is both the visible text and the qtip
     * attribute.
     */
    interface ComboBoxTemplates extends XTemplates {
        @XTemplate("<div qtip=\"{tooltip}\" >{tooltip}</div>")
        public SafeHtml showToolTip(String tooltip);
    }

    /**
     * Builds the block for choosing which recovery points to copy. The backup-type radio and its
     * three checkboxes sit above the every-N-backups radio with its count field, and tg links the
     * two modes.
     */
    private Widget getRecoveryPointsToCopyField() {
        MyVerticalLayoutContainer container = new MyVerticalLayoutContainer();
        container.ensureDebugId("78595220-6f6c-4da4-b611-8bcf0dae4f9a");
        backupFreqRadio = new Radio();
        backupFreqRadio.ensureDebugId("b0cfd186-9ce4-4915-87e0-9f841f0287f3");
        backupFreqRadio.setBoxLabel(UIContext.Constants.scheduleCopyFilesFromTheFirstOfEvery());

        backupFreqInputBox = new IntegerField();
        backupFreqInputBox.ensureDebugId("8f75e39c-84b5-4dbb-a8fd-71a9eb88d377");
        // The default count is 5, the same value enableDisableSchedule restores when it forces
        // count mode on an empty field.
        backupFreqInputBox.setValue(5);
        backupFreqInputBox.addValidator(new Validator<Integer>() {
            public List<EditorError> validate(Editor<Integer> editor, Integer value) {
                List<EditorError> errors = new ArrayList<EditorError>();
                // Accepts a value from UIContext.minBackupsForArchiveJob to
                // UIContext.maxBackupsForArchiveJob inclusive, returning null for no errors. A
                // null value, or one below the minimum, takes the else branch; one above the
                // maximum takes the inner branch. Both add the same message.
                if (value != null && value.intValue() >= UIContext.minBackupsForArchiveJob) {
                    if (value.intValue() > UIContext.maxBackupsForArchiveJob) {
                        errors.add(new DefaultEditorError(editor, UIContext.Constants
                                .recoveryPointsValidation(), ""));
                        return errors;
                    }
                    return null;
                } else {
                    errors.add(new DefaultEditorError(editor, UIContext.Constants.recoveryPointsValidation(), ""));
                    return errors;
                }
            }
        });
        backupFreqInputBox.setToolTip(UIContext.Constants.recoveryPointsTooltipValidation());
        HBoxLayoutContainer fieldRestriction = new HBoxLayoutContainer();
        fieldRestriction.add(backupFreqInputBox);
        backupFreqInputBox.setWidth(60);
        backupFreqInputBox.setHeight(25);
        FieldLabel backupsLabel = new FieldLabel();
        backupsLabel.setLabelSeparator("");
        backupsLabel.setText(UIContext.Constants.backupsLabelWithBraces());
        backupsLabel.ensureDebugId("07410118-609d-4e0e-94d7-229d92b59fbe");
        HBoxLayoutContainer backupFreqContainer = new HBoxLayoutContainer();
        backupFreqContainer.ensureDebugId("43bbd46f-b0f6-45e6-a5aa-feb6825248bf");
        backupFreqContainer.setPadding(new Padding(0, 0, 5, 0));
        backupFreqContainer.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        backupFreqContainer.add(backupFreqRadio);
        backupFreqContainer.add(backupFreqInputBox);
        backupsLabel.setHeight(30);
        backupsLabel.setLabelWidth(150);
        backupFreqContainer.add(backupsLabel, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 10)));

        backupSchedRadio = new Radio();
        backupSchedRadio.ensureDebugId("3a332667-37d4-4b81-9934-7aa3a4fb21b0");
        // Selected at creation, before tg and its handler exist, so backup-type mode starts active
        // without running that handler.
        backupSchedRadio.setValue(true, true);
        backupSchedRadio.setBoxLabel(UIContext.Constants.scheduleCopyFilesFromSelectedBackupTypes());

        // Declared final so the toggle handler below can show and hide it.
        final VerticalPanel backupTypeContainer = new VerticalPanel();
        backupTypeContainer.ensureDebugId("91d6bbd7-b97f-4da0-9f0b-088258bdeb59");
        dailyBackupCB = new CheckBox();
        dailyBackupCB.ensureDebugId("20c9ec8a-1621-4f9b-8ac1-1849d4fb0737");
        dailyBackupCB.setBoxLabel(UIContext.Constants.fileCopydailyBackups());
        backupTypeContainer.add(dailyBackupCB);
        weeklyBackupCB = new CheckBox();
        weeklyBackupCB.ensureDebugId("65a13710-a492-465d-a3ba-2830f9cbb02b");
        weeklyBackupCB.setBoxLabel(UIContext.Constants.fileCopyweeklyBackups());
        backupTypeContainer.add(weeklyBackupCB);
        monthlyBackupCB = new CheckBox();
        monthlyBackupCB.ensureDebugId("650ab878-bc21-487f-8178-fbc107e17f38");
        monthlyBackupCB.setBoxLabel(UIContext.Constants.fileCopymonthlyBackups());
        backupTypeContainer.add(monthlyBackupCB);

        container.add(backupSchedRadio);
        container.add(backupTypeContainer, MyVerticalLayoutContainer.getLayoutData(new Margins(0, 0, 0, 10)));
        container.add(backupFreqContainer);
        // tg is created only here, so it exists only for FileCopy; enableDisableSchedule and
        // applyValue select radios through it.
        tg = new ToggleGroup();
        tg.add(backupFreqRadio);
        tg.add(backupSchedRadio);

        // controlling the enabling of fields basing on Selected Radio button....
        tg.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {

            @Override
            public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event) {
                // Count mode: the count field is enabled and focused, and the three checkboxes are
                // hidden and unchecked, so switching back later starts with none of them checked.
                if (backupFreqRadio.getValue()) {
                    backupFreqInputBox.setEnabled(true);
                    backupFreqInputBox.focus();
                    backupTypeContainer.setVisible(false);
                    dailyBackupCB.setValue(false);
                    weeklyBackupCB.setValue(false);
                    monthlyBackupCB.setValue(false);
                } else {
                    // Backup-type mode: the count is cleared and disabled and the checkboxes are
                    // shown. enableDisableSchedule then limits them to the periods that the plan's
                    // backup task has enabled.
                    backupFreqInputBox.clear();
                    backupFreqInputBox.setEnabled(false);
                    backupTypeContainer.setVisible(true);

                    enableDisableSchedule();
                }
                // Lays the container out again, because a child changed visibility.
                forceLayout();
            }
        });
        return container;
    }

    /**
     * In Advanced mode, enable only those backup types for which backup
     * scheduling is enabled.
     */
    private void enableDisableSchedule() {
        AdvanceSchedule advSchedule = getAdvanceSchedule();
        // Nothing changes when the plan has no BackUP event, or when that event has no advanced
        // schedule.
        if (advSchedule == null) {
            return;
        }
        advSchedule.getDailyScheduleDetailItems();
        PeriodSchedule periodSchedule = advSchedule.getPeriodSchedule();
        // A period counts as enabled only when its schedule exists and reports isEnabled().
        boolean enableDaySchedule = periodSchedule.getDaySchedule() != null
                && periodSchedule.getDaySchedule().isEnabled();
        boolean enableWeekSchedule = periodSchedule.getWeekSchedule() != null
                && periodSchedule.getWeekSchedule().isEnabled();
        boolean enableMonthSchedule = periodSchedule.getMonthSchedule() != null
                && periodSchedule.getMonthSchedule().isEnabled();

        // With none of the three periods enabled, backup-type mode cannot be chosen. Count mode is
        // forced, the backup-type radio is disabled and unchecked without firing events, and an
        // empty count is reset to 5.
        if (!enableDaySchedule && !enableWeekSchedule && !enableMonthSchedule) {
            tg.setValue(backupFreqRadio, true);
            backupSchedRadio.setEnabled(false);
            backupSchedRadio.setValue(false, false);
            if (backupFreqInputBox.getValue() == null) {
                backupFreqInputBox.setValue(5);
            }
        } else {
            // Otherwise each checkbox is enabled only for its own period and unchecked when
            // disabled. For example, with daily and monthly enabled but weekly not, the weekly box
            // ends disabled and cleared.
            backupSchedRadio.setEnabled(true);
            dailyBackupCB.setEnabled(enableDaySchedule);
            if (!enableDaySchedule) {
                dailyBackupCB.setValue(false);
            }
            weeklyBackupCB.setEnabled(enableWeekSchedule);
            if (!enableWeekSchedule) {
                weeklyBackupCB.setValue(false);
            }
            monthlyBackupCB.setEnabled(enableMonthSchedule);
            if (!enableMonthSchedule) {
                monthlyBackupCB.setValue(false);
            }
        }
    }

    /**
     * Opens the source dialog on a fresh model. The new row is added only after the dialog hides
     * with OK and returns a configured source.
     */
    private void addSource(int policyType) {
        final FileCopyArchiveSourceInfoModel archiveSourceModel = new FileCopyArchiveSourceInfoModel();
        // Prepare & Show the dialog
        final FileCopyArchivePoliciesWindow archivePoliciesWindow = new FileCopyArchivePoliciesWindow(archiveSourceModel,
                policyType);
        archivePoliciesWindow.ensureDebugId("c77f2c21-67af-48e8-be93-e635bbe4a58d");
        archivePoliciesWindow.setModal(true);

        // on hide... Get the value from the Policy Dialog
        archivePoliciesWindow.addHideHandler(new HideEvent.HideHandler() {

            public void onHide(HideEvent event) {
                // check if the user has clicked on the "Ok" button
                if (archivePoliciesWindow.getButtonClicked().compareToIgnoreCase("OK") == 0) {
                    // Take the modified values back here>>
                    FileCopyArchiveSourceInfoModel sourceModel = archivePoliciesWindow.getSelectedSourceModel();
                    // Only a non-null model for which IsArchiveSourceConfigured() is true is
                    // added.
                    if (sourceModel != null && sourceModel.IsArchiveSourceConfigured()) {
                        gridStore.add(sourceModel);
                        // The context is told after the add. ValidateSource then shows a message
                        // box if the new path is off the backed-up volumes or on the backup
                        // destination; the row stays in the grid either way.
                        context.fireSourceChange(gridStore);
                        // Validate sources against Backup Volumes & Backup
                        // Destination
                        ValidateSource();
                    }
                }
            }
        });

        // pass the plan's backup volumes and destination to the policy dialog
        archivePoliciesWindow.setSelectedBackupVolumes(getBackupVolumes());
        // These lookups also refresh selectedBackupVolumes and backupDestination, so the
        // ValidateSource call in the hide handler compares paths against the plan's current
        // values.
        archivePoliciesWindow.setBackupDestination(getBackupDestination());
        archivePoliciesWindow.show();

    }

    /**
     * Finds the first event whose type is exactly BackUP; VSphereBackUP and LinuxBackUP are not
     * matched. Returns that event's destination and caches it in backupDestination. With no model
     * or no such event it returns null and leaves the cached value as it was.
     */
    private String getBackupDestination() {
        UnifiedPolicyModel model = (UnifiedPolicyModel) context.getPlanTaskComp().getWizardFrame().getWizardModel();
        if (model == null) {
            return null;
        }

        EventModel policyBackupEventModel = null;
        for (EventModel event : model.getEvents()) {
            if (TaskType.BackUP == event.getEventType()) {
                policyBackupEventModel = event;
                break;
            }
        }

        if (policyBackupEventModel != null) {
            PolicyBackupEventModel backupModel = policyBackupEventModel.getPolicyBackupEventModel();
            backupDestination = backupModel.getBackupSettingsModel().getDestination();
            return this.backupDestination;
        }

        return null;
    }

    /**
     * Same lookup as getBackupDestination, caching that event's backup volumes in
     * selectedBackupVolumes. With no model or no BackUP event it returns null and leaves the cache
     * untouched.
     */
    private BackupVolumes getBackupVolumes() {
        UnifiedPolicyModel model = (UnifiedPolicyModel) context.getPlanTaskComp().getWizardFrame().getWizardModel();
        if (model == null) {
            return null;
        }

        EventModel policyBackupEventModel = null;
        for (EventModel event : model.getEvents()) {
            if (TaskType.BackUP == event.getEventType()) {
                policyBackupEventModel = event;
                break;
            }
        }

        if (policyBackupEventModel != null) {
            PolicyBackupEventModel backupModel = policyBackupEventModel.getPolicyBackupEventModel();
            selectedBackupVolumes = backupModel.getBackupSettingsModel().getBackupVolumes();
            return selectedBackupVolumes;
        }

        return null;
    }

    /**
     * Same lookup again, returning the first BackUP event's advanced schedule without caching it;
     * enableDisableSchedule treats null as nothing to change.
     */
    private AdvanceSchedule getAdvanceSchedule() {
        UnifiedPolicyModel model = (UnifiedPolicyModel) context.getPlanTaskComp().getWizardFrame().getWizardModel();
        if (model == null) {
            return null;
        }

        EventModel policyBackupEventModel = null;
        for (EventModel event : model.getEvents()) {
            if (TaskType.BackUP == event.getEventType()) {
                policyBackupEventModel = event;
                break;
            }
        }

        if (policyBackupEventModel != null) {
            PolicyBackupEventModel backupModel = policyBackupEventModel.getPolicyBackupEventModel();
            return backupModel.getBackupSettingsModel().getAdvanceSchedule();
        }

        return null;
    }

    /**
     * Removes each checked row, then revalidates the remaining paths against the volumes and
     * destination last cached.
     */
    private void deleteSource(List<FileCopyArchiveSourceInfoModel> list) {
        for (FileCopyArchiveSourceInfoModel fileCopyArchiveSourceInfoModel : list) {
            gridStore.remove(fileCopyArchiveSourceInfoModel);
        }
        ValidateSource();
    }

    /*
     * Function invoked when modifying an existing archive source.
     */
    private void modifySource(final FileCopyArchiveSourceInfoModel archiveSourceModel) {
        // Prepare & Show the dialog
        final FileCopyArchivePoliciesWindow archivePoliciesWindow = new FileCopyArchivePoliciesWindow(archiveSourceModel,
                policyType);
        // The dialog gets the row's own model object. On every hide, whichever button closed the
        // dialog, that same object is pushed back with update, which re-renders its row, and is
        // then reported through fireSourceChange and checked by ValidateSource.
        archivePoliciesWindow.setModal(true);

        // on hide... Get the value from the Policy Dialog
        archivePoliciesWindow.addHideHandler(new HideEvent.HideHandler() {

            public void onHide(HideEvent event) {
                // Take the modified values back here>>
                if (archiveSourceModel != null) {
                    gridStore.update(archiveSourceModel);
                    context.fireSourceChange(gridStore);
                    // Validate sources against Backup Volumes & Backup
                    // Destination
                    ValidateSource();
                }
            }
        });

        // Refreshes the cached volumes and destination before the dialog opens, as addSource does.
        archivePoliciesWindow.setSelectedBackupVolumes(getBackupVolumes());
        archivePoliciesWindow.setBackupDestination(getBackupDestination());
        archivePoliciesWindow.show();

    }

    /**
     * Builds the text for the grid's filter column. Plain filters use their localized value;
     * criteria become their name, an operator for FileSize, then value and unit. Example: a filter
     * "*.tmp" plus a FileSize criterion with operator "0" and lower value "0\5\0" gives
     * filterAll() + " (*.tmp; " + size name + " " + less-than + " 5 " + MB + " )".
     */
    public static String GetSelectedPolicies(FileCopyArchiveSourceInfoModel model) {
        String strPolicies = "";

        ArchiveSourceFilterModel[] archiveFilters = model.getArchiveSourceFilters();
        if (archiveFilters != null) {
            List<String> includeFilters = new ArrayList<String>();

            for (int iArchiveFilterIndex = 0; iArchiveFilterIndex < archiveFilters.length; iArchiveFilterIndex++) {
                String locFilterOrCriteriaLowerValue = "";
                ArchiveSourceFilterModel archiveFilterOrCriteria = archiveFilters[iArchiveFilterIndex];
                if (!archiveFilterOrCriteria.getIsCriteria()) {
                    locFilterOrCriteriaLowerValue = archiveFilterOrCriteria.getLocFilterOrCriteriaLowerValue();
                    // Default filters keep only the text before the first "(": "*.tmp (temp)"
                    // becomes "*.tmp ". The value must contain "(", or substring throws.
                    if (archiveFilterOrCriteria.getIsDefaultFilter()) {
                        // For filters use value only
                        locFilterOrCriteriaLowerValue = locFilterOrCriteriaLowerValue.substring(0,
                                locFilterOrCriteriaLowerValue.indexOf("("));
                    }

                } else {
                    // For the criteria - append the criteria name with values
                    locFilterOrCriteriaLowerValue = locFilterOrCriteriaLowerValue
                            + GetCriteriaName(archiveFilterOrCriteria.getFilterOrCriteriaName()) + " ";

                    // <Criteria operator> <value>
                    if (archiveFilterOrCriteria.getFilterOrCriteriaName().compareToIgnoreCase("FileSize") == 0) {
                        // Only FileSize criteria carry an operator word; time criteria go straight
                        // from name to value.
                        locFilterOrCriteriaLowerValue = locFilterOrCriteriaLowerValue
                                + GetLocalizedFileSizeOperatorByIndex(
                                        archiveFilterOrCriteria.getCriteriaOperator()) + " ";
                    }

                    String strCriteriaValues = "";
                    strCriteriaValues = strCriteriaValues
                            + GetCriteriaValue(archiveFilterOrCriteria.getFilterOrCriteriaLowerValue()) + " "
                            + GetCriteraiValueType(archiveFilterOrCriteria.getFilterOrCriteriaLowerValue(),
                                    archiveFilterOrCriteria.getFilterOrCriteriaName());
                    // Operator "2" is the range case, since GetLocalizedFileSizeOperatorByIndex
                    // maps 2 to between. The upper value and its unit are appended after " and ".
                    if (archiveFilterOrCriteria.getCriteriaOperator().compareToIgnoreCase("2") == 0) {
                        strCriteriaValues = strCriteriaValues + " and ";
                        strCriteriaValues = strCriteriaValues + GetCriteriaValue(
                                archiveFilterOrCriteria.getFilterOrCriteriaHigherValue()) + " " + GetCriteraiValueType(
                                        archiveFilterOrCriteria.getFilterOrCriteriaHigherValue(),
                                        archiveFilterOrCriteria.getFilterOrCriteriaName());
                    }
                    locFilterOrCriteriaLowerValue = locFilterOrCriteriaLowerValue + strCriteriaValues;

                }
                // Add the current value to the list...
                includeFilters.add(locFilterOrCriteriaLowerValue);
            }

            // construct the final string
            if (includeFilters.size() > 0) {
                // An empty filter array yields an empty string, while a null array yields the
                // no-policies message below.
                strPolicies = strPolicies + uiConstants.filterAll() + " (";
                for (int i = 0; i < includeFilters.size(); i++) {
                    if (i == includeFilters.size() - 1) {
                        strPolicies = strPolicies + includeFilters.get(i);
                    } else {
                        strPolicies = strPolicies + includeFilters.get(i) + "; ";
                    }
                }
                strPolicies = strPolicies + " )";
            }
        } else {
            strPolicies = UIContext.Constants.Nopoliciesbeenconfigured();
        }

        return strPolicies;
    }

    /**
     * Turns stored criteria names into display text, matching them ignoring case. "0" and "1" map
     * to the file and folder pattern names, and the four criteria keys map to their labels; any
     * other name is shown as stored.
     */
    private static String GetCriteriaName(String filterOrCriteriaName) {
        if (filterOrCriteriaName.compareToIgnoreCase("0") == 0) {
            return UIContext.Constants.ArchiveFilePattern();
        } else if (filterOrCriteriaName.compareToIgnoreCase("1") == 0) {
            return UIContext.Constants.ArchiveFolderPattern();
        } else if (filterOrCriteriaName.compareToIgnoreCase("FileSize") == 0) {
            return UIContext.Constants.FilesSizeCriteriaName();
        } else if (filterOrCriteriaName.compareToIgnoreCase("AccessTime") == 0) {
            return UIContext.Constants.FilesNotAccessedCriteriaName();
        } else if (filterOrCriteriaName.compareToIgnoreCase("ModifiedTime") == 0) {
            return UIContext.Constants.FilesNotModifiedCriteriaName();
        } else if (filterOrCriteriaName.compareToIgnoreCase("CreatedTime") == 0) {
            return UIContext.Constants.FilesNotCreatedCriteriaName();
        }
        return filterOrCriteriaName;
    }

    /**
     * Maps operator index "0", "1" and "2" to less than, greater than and between. Other numbers
     * fall back to less than, and a non-numeric string makes parseInt throw NumberFormatException.
     */
    private static String GetLocalizedFileSizeOperatorByIndex(String iFileSizeIndex) {
        switch (Integer.parseInt(iFileSizeIndex)) {
        case 0:
            return UIContext.Constants.ArchiveFileSizeOperatorlessthan();
        case 1:
            return UIContext.Constants.ArchiveFileSizeOperatorgreaterthan();
        case 2:
            return UIContext.Constants.ArchiveFileSizeOperatorbetween();
        default:
            return UIContext.Constants.ArchiveFileSizeOperatorlessthan();
        }
    }

    /**
     * A stored value holds backslash-separated numeric slots, and the first non-zero slot is the
     * value shown. For example, "0\5\0" splits into 0, 5 and 0 and gives "5". "0\0\0" has no
     * non-zero slot, so it is returned whole. Every slot read must parse as an integer.
     */
    private static String GetCriteriaValue(String filterOrCriteriaLowerValue) {
        if (filterOrCriteriaLowerValue == null) {
            return "";
        }

        String StringKeys[] = (filterOrCriteriaLowerValue.split("\\\\"));
        for (int iIndex = 0; iIndex < StringKeys.length; iIndex++) {
            if (Integer.parseInt(StringKeys[iIndex]) != 0) {
                return StringKeys[iIndex];
            }
        }
        return filterOrCriteriaLowerValue;
    }

    /**
     * The unit comes from which slot of the same value is first non-zero; callers pass the
     * criteria name as the second argument. Slot 0, 1 or 2 gives KB, MB or GB for FileSize, and
     * months, days or years for any other name. So "0\5\0" gives MB for FileSize and days for
     * AccessTime. A null argument gives an empty string.
     */
    private static String GetCriteraiValueType(String strFileSize, String criteriaOperator) {
        if (strFileSize == null || criteriaOperator == null) {
            return "";
        }

        // split the different strings in the filter block
        String StringKeys[] = (strFileSize.split("\\\\"));
        for (int iIndex = 0; iIndex < StringKeys.length; iIndex++) {
            if (Integer.parseInt(StringKeys[iIndex]) != 0) {
                switch (iIndex) {
                case 0:
                    if (criteriaOperator.compareToIgnoreCase("FileSize") == 0) {
                        return UIContext.Constants.KB();
                    }
                    return UIContext.Constants.months();
                case 1:
                    if (criteriaOperator.compareToIgnoreCase("FileSize") == 0) {
                        return UIContext.Constants.MB();
                    }
                    return UIContext.Constants.days();
                case 2:
                    if (criteriaOperator.compareToIgnoreCase("FileSize") == 0) {
                        return UIContext.Constants.GB();
                    }
                    return UIContext.Constants.years();
                }
                // Only the first non-zero slot decides; later slots are not read.
                break;
            }
        }
        return null;
    }

    /********* Overriding functions for Value *************************************/
    public void buildValue(ArchiveConfiguration value) {
        // Requires a selected combo entry, which validate() checks first; the id saved is that of
        // the chosen earlier task.
        value.setSelectedSourceId(taskComboBox.getValue().getId());
        if (taskType == TaskType.FileCopy) {
            // Count mode saves "Simple" with N; otherwise the mode is "Advanced" with the three
            // checkbox flags. applyValue reads back the same "Simple" string.
            if (backupFreqRadio.getValue()) {
                // user has specified the backup frequency.......
                value.setStrScheduleMode("Simple");
                value.setiArchiveAfterNBackups(backupFreqInputBox.getValue());
            } else {
                value.setStrScheduleMode("Advanced");

                value.setbDailyBackup(dailyBackupCB.getValue());
                value.setbWeeklyBackup(weeklyBackupCB.getValue());
                value.setbMonthlyBackup(monthlyBackupCB.getValue());
            }
        }

        // Now set the Sources
        int iarchiveSourcesCount = gridStore.size();
        // Each grid row becomes one ArchiveSourceInfoConfiguration, in grid order, with its
        // filters converted by ConvertArchiveSourceFilters; an empty grid gives an empty array.
        ArchiveSourceInfoConfiguration[] archivesourcesList = new ArchiveSourceInfoConfiguration[iarchiveSourcesCount];
        for (int iarchiveIndex = 0; iarchiveIndex < iarchiveSourcesCount; iarchiveIndex++) {
            FileCopyArchiveSourceInfoModel sourceInfoModel = gridStore.get(iarchiveIndex);
            archivesourcesList[iarchiveIndex] = new ArchiveSourceInfoConfiguration();
            archivesourcesList[iarchiveIndex].setStrSourcePath(sourceInfoModel.getSourcePath());
            archivesourcesList[iarchiveIndex].setStrDisplaySourcePath(sourceInfoModel.getDispalySourcePath());
            archivesourcesList[iarchiveIndex].setbArchiveFiles(sourceInfoModel.getArchiveFiles());
            archivesourcesList[iarchiveIndex].setbCopyFiles(sourceInfoModel.getCopyFiles());

            archivesourcesList[iarchiveIndex].setArchiveSourceFiltersConfig(
                    ConvertArchiveSourceFilters(sourceInfoModel.getArchiveSourceFilters()));
        }
        value.setArchiveSources(archivesourcesList);
    }

    /**
     * Function will convert the Array {@link} Model ArchiveSourceFilterModel to
     * configuration ArchiveSourceFiltersConfiguration
     * 
     * @param in_archiveSourceFilters
     *            array of {@link} ArchiveSourceFilterModel to be converted.
     */
    private ArchiveSourceFiltersConfiguration[] ConvertArchiveSourceFilters(
            ArchiveSourceFilterModel[] in_archiveSourceFilters) {
        // A null filter array stays null, and an empty one gives an empty array.
        if (in_archiveSourceFilters == null) {
            return null;
        }

        int iSourcesCount = in_archiveSourceFilters.length;
        ArchiveSourceFiltersConfiguration[] archiveSourceFiltersConfigList = new ArchiveSourceFiltersConfiguration[iSourcesCount];
        for (int iSourceFiltersIndex = 0; iSourceFiltersIndex < iSourcesCount; iSourceFiltersIndex++) {
            ArchiveSourceFilterModel archiveSourceFilterModel = in_archiveSourceFilters[iSourceFiltersIndex];
            archiveSourceFiltersConfigList[iSourceFiltersIndex] = new ArchiveSourceFiltersConfiguration();
            archiveSourceFiltersConfigList[iSourceFiltersIndex]
                    .setFilterOrCriteriaType(archiveSourceFilterModel.getFilterOrCriteriaType());
            archiveSourceFiltersConfigList[iSourceFiltersIndex]
                    .setFilterOrCriteriaName(archiveSourceFilterModel.getFilterOrCriteriaName());
            archiveSourceFiltersConfigList[iSourceFiltersIndex]
                    .setFilterOrCriteriaLowerValue(archiveSourceFilterModel.getFilterOrCriteriaLowerValue());
            archiveSourceFiltersConfigList[iSourceFiltersIndex]
                    .setLocFilterOrCriteriaLowerValue(archiveSourceFilterModel.getLocFilterOrCriteriaLowerValue());

            archiveSourceFiltersConfigList[iSourceFiltersIndex]
                    .setCriteriaOperator(archiveSourceFilterModel.getCriteriaOperator());
            archiveSourceFiltersConfigList[iSourceFiltersIndex]
                    .setIsCriteria(archiveSourceFilterModel.getIsCriteria());
            archiveSourceFiltersConfigList[iSourceFiltersIndex]
                    .setIsDefaultFilter(archiveSourceFilterModel.getIsDefaultFilter());
            // The upper value is copied only for operator "2", the range case.
            // getCriteriaOperator() must not be null here, since compareToIgnoreCase is called on
            // it.
            if (archiveSourceFilterModel.getCriteriaOperator().compareToIgnoreCase("2") == 0) {
                // range criteria
                archiveSourceFiltersConfigList[iSourceFiltersIndex]
                        .setFilterOrCriteriaHigherValue(archiveSourceFilterModel.getFilterOrCriteriaHigherValue());
            }
        }
        return archiveSourceFiltersConfigList;
    }

    public void applyValue(ArchiveConfiguration value) {
        // The combo is restored first, from the current event's model rather than from value. The
        // file copy or file archive configuration is chosen by task type.
        UnifiedPolicyModel model = (UnifiedPolicyModel) context.getPlanTaskComp().getWizardFrame().getWizardModel();
        int index = context.getPlanTaskComp().getCurrentIndex();
        EventModel archiveEventModel = model.getEvents().get(index);
        PlanFilecopyTaskModel fileCopyTaskModel = archiveEventModel
                .getEventModel() instanceof PlanFilecopyTaskModel ? archiveEventModel.getPlanFilecopyModle() : null;
        if (fileCopyTaskModel != null) {
            List<EventModel> ems = model.getEvents();

            ArchiveConfiguration archiveConfiguration = context.getPlanTaskComp().getTaskType() == TaskType.FileCopy
                    ? fileCopyTaskModel.getFileCopyConfiguration() : fileCopyTaskModel.getFileArchiveConfiguration();
            List<String> fileCopyParentTaskIds = getAllFileCopyTaskIds();
            for (int j = 0; j < ems.size(); j++) {
                // With a saved source id, the event whose id matches has its combo entry selected,
                // and the combo is disabled so the source cannot be changed. The test runs once
                // per event but acts only on the matching one.
                if (archiveConfiguration != null && archiveConfiguration.getSelectedSourceId() != null
                        && !"".equals(archiveConfiguration.getSelectedSourceId())) {
                    if (archiveConfiguration.getSelectedSourceId().equals(ems.get(j).getId())) {
                        PlanTask selectedTask = getSeletedSource(ems.get(j).getId());
                        if (selectedTask != null) {
                            taskComboBox.setValue(selectedTask);
                            taskComboBox.setEnabled(false);
                        }
                    }
                } else {
                    // With no saved id, a FileCopy combo drops every entry already used as the
                    // source of an earlier file copy task. For example, if an earlier file copy
                    // already copies from backup task B, B is no longer offered.
                    if (taskType == TaskType.FileCopy && fileCopyParentTaskIds.contains(ems.get(j).getId())) {
                        PlanTask storeEntry = taskComboBox.getStore().findModelWithKey(ems.get(j).getId());
                        if (storeEntry != null && storeEntry.getId() != null) {
                            taskComboBox.getStore().remove(storeEntry);
                        }
                    }
                }
            }
        }

        if (taskType == TaskType.FileCopy) {
            // Any mode other than "Simple", null included, restores backup-type mode with its
            // three flags.
            if ("Simple".equals(value.getStrScheduleMode())) {
                tg.setValue(backupFreqRadio, true);
                backupFreqInputBox.setValue(value.getiArchiveAfterNBackups());
            } else {
                tg.setValue(backupSchedRadio, true);
                dailyBackupCB.setValue(value.isbDailyBackup());
                weeklyBackupCB.setValue(value.isbWeeklyBackup());
                monthlyBackupCB.setValue(value.isbMonthlyBackup());
            }
        }

        // Convert the source configurations to model, as grid supports object
        // of {model} type and not the {configuration}.
        int iarchiveSources = value.getArchiveSources() != null ? value.getArchiveSources().length : 0;

        // Saved configurations become grid models. A null source array makes the count 0, so the
        // loop never reads the null model array.
        ArchiveSourceInfoConfiguration[] archiveSources = value.getArchiveSources();
        FileCopyArchiveSourceInfoModel[] archiveSourcesModelList = ConvertArchiveSourcesToModel(archiveSources);
        // The grid is cleared before it is filled, so applying twice does not duplicate rows.
        gridStore.clear();
        // Populate the grid with the sources
        for (int iarchiveSourceIndex = 0; iarchiveSourceIndex < iarchiveSources; iarchiveSourceIndex++) {
            FileCopyArchiveSourceInfoModel sourceinfo = archiveSourcesModelList[iarchiveSourceIndex];
            gridStore.add(sourceinfo);
            // fireSourceChange is sent after each row is added, each time with the whole store.
            context.fireSourceChange(gridStore);
        }
        // Redraws the grid on the refilled store, using the stored column model.
        archiveSourcesGrid.reconfigure(gridStore, archiveSourceColumnsModel);

    }

    /**
     * Linear search of the combo's store by PlanTask id. It returns null when that task is not
     * offered, and applyValue then leaves the combo as it is.
     */
    private PlanTask getSeletedSource(String id) {
        ListStore<PlanTask> store = taskComboBox.getStore();
        for (int i = 0; i < store.size(); i++) {
            if (store.get(i).getId().equals(id)) {
                return store.get(i);
            }

        }
        return null;
    }

    /**
     * Function will convert the Array {@link} Configuration objects to
     * FileCopyArchiveSourceInfoModel.
     * 
     * @param in_archiveSources
     *            ArchiveSourceInfoConfiguration[]
     */
    public static FileCopyArchiveSourceInfoModel[] ConvertArchiveSourcesToModel(
            ArchiveSourceInfoConfiguration[] in_archiveSources) {
        // Copies each configuration's paths and flags into a new grid model, and converts its
        // filters with ConvertarchiveSourceFiltersToModel; null input gives null.
        if (in_archiveSources == null) {
            return null;
        }

        int iSourcesCount = in_archiveSources.length;
        FileCopyArchiveSourceInfoModel[] archiveSourcesModelList = new FileCopyArchiveSourceInfoModel[iSourcesCount];
        for (int iarchiveSourceIndex = 0; iarchiveSourceIndex < iSourcesCount; iarchiveSourceIndex++) {
            ArchiveSourceInfoConfiguration archiveSourceConfig = in_archiveSources[iarchiveSourceIndex];
            archiveSourcesModelList[iarchiveSourceIndex] = new FileCopyArchiveSourceInfoModel();

            archiveSourcesModelList[iarchiveSourceIndex].setSourcePath(archiveSourceConfig.getStrSourcePath());
            archiveSourcesModelList[iarchiveSourceIndex]
                    .setDisplaySourcePath(archiveSourceConfig.getStrDisplaySourcePath());
            archiveSourcesModelList[iarchiveSourceIndex].setArchiveFiles(archiveSourceConfig.isbArchiveFiles());
            archiveSourcesModelList[iarchiveSourceIndex].setCopyFiles(archiveSourceConfig.isbCopyFiles());
            archiveSourcesModelList[iarchiveSourceIndex].setArchiveSourceFilters(ConvertarchiveSourceFiltersToModel(
                    archiveSourceConfig.getArchiveSourceFiltersConfig()));
        }

        return archiveSourcesModelList;
    }

    /**
     * Function will convert the Array {@link} Configuration objects to
     * ArchiveSourceFilterModel.
     * 
     * @param in_archiveSourceFiltersConfig
     *            ArchiveSourceFiltersConfiguration[]
     */
    private static ArchiveSourceFilterModel[] ConvertarchiveSourceFiltersToModel(
            ArchiveSourceFiltersConfiguration[] in_archiveSourceFiltersConfig) {
        // Mirror of ConvertArchiveSourceFilters: a null array stays null, and the upper value is
        // copied only for range operator "2".
        if (in_archiveSourceFiltersConfig == null) {
            return null;
        }

        int iSourcesCount = in_archiveSourceFiltersConfig.length;
        ArchiveSourceFilterModel[] archiveSourceFiltersModelList = new ArchiveSourceFilterModel[iSourcesCount];
        for (int iSourceFiltersIndex = 0; iSourceFiltersIndex < iSourcesCount; iSourceFiltersIndex++) {
            ArchiveSourceFiltersConfiguration archiveSourceFiltersConfig = in_archiveSourceFiltersConfig[iSourceFiltersIndex];
            // Copy the filter details

            archiveSourceFiltersModelList[iSourceFiltersIndex] = new ArchiveSourceFilterModel();
            archiveSourceFiltersModelList[iSourceFiltersIndex]
                    .setFilterOrCriteriaType(archiveSourceFiltersConfig.getFilterOrCriteriaType());
            archiveSourceFiltersModelList[iSourceFiltersIndex]
                    .setFilterOrCriteriaName(archiveSourceFiltersConfig.getFilterOrCriteriaName());
            archiveSourceFiltersModelList[iSourceFiltersIndex]
                    .setFilterOrCriteriaLowerValue(archiveSourceFiltersConfig.getFilterOrCriteriaLowerValue());
            archiveSourceFiltersModelList[iSourceFiltersIndex].setLocFilterOrCriteriaLowerValue(
                    archiveSourceFiltersConfig.getLocFilterOrCriteriaLowerValue());
            archiveSourceFiltersModelList[iSourceFiltersIndex]
                    .setCriteriaOperator(archiveSourceFiltersConfig.getCriteriaOperator());
            archiveSourceFiltersModelList[iSourceFiltersIndex]
                    .setIsCriteria(archiveSourceFiltersConfig.isIsCriteria());
            archiveSourceFiltersModelList[iSourceFiltersIndex]
                    .setIsDefaultFilter(archiveSourceFiltersConfig.isIsDefaultFilter());

            if (archiveSourceFiltersConfig.getCriteriaOperator().compareToIgnoreCase("2") == 0) {
                // range criteria
                archiveSourceFiltersModelList[iSourceFiltersIndex].setFilterOrCriteriaHigherValue(
                        archiveSourceFiltersConfig.getFilterOrCriteriaHigherValue());
            }
        }

        return archiveSourceFiltersModelList;
    }

    /**
     * Runs its checks in order and stops at the first failure, each shown in its own message box.
     * The order is: a chosen source task, then the recovery-point settings for FileCopy, at least
     * one source path, and finally the per-path volume and destination checks.
     */
    public boolean validate() {
        if (taskComboBox.getValue() == null) {
            Gxt3Factory.showErrorMessageBox(
                    ComponentPolicyManagement.UISTRINGS.selectRecoveryPointLocationMsg());
            return false;
        }

        if (taskType == TaskType.FileCopy) {
            if (!validateRecoveryPontsField()) {
                return false;
            }
        }

        if (gridStore.size() == 0) {
            // The empty-grid message depends on the task type.
            String message = taskType == TaskType.FileCopy
                    ? UIContext.Messages.SelectArchiveSourceErrorMessage()
                    : UIContext.Messages.SelectCopyAndArchiveSourceErrorMessage();
            Gxt3Factory.showErrorMessageBox(message);
            return false;
        }

        // refreshes selectedBackupVolumes and backupDestination used by the source checks
        getBackupVolumes();
        getBackupDestination();

        return ValidateSource();
    }

    /**
     * Called only for FileCopy, where the radios and checkboxes exist.
     */
    private boolean validateRecoveryPontsField() {
        boolean bValidated;
        if (taskComboBox.getValue() == null) {
            Gxt3Factory.showErrorMessageBox(
                    ComponentPolicyManagement.UISTRINGS.selectRecoveryPointLocationMsg());
            return false;
        }

        if (!backupFreqRadio.getValue() && !backupSchedRadio.getValue()) {
            Gxt3Factory
                    .showErrorMessageBox(ComponentPolicyManagement.UISTRINGS.selectRecoveryPointsToCopyMsg());
            return false;
        }

        String msg = "";

        bValidated = true;
        // Syncs the radios and checkboxes with the plan's current backup schedule before checking.
        // With no period enabled, this switches to count mode and may fill in 5.
        enableDisableSchedule();
        if (backupFreqRadio.getValue()) {
            // Count mode rejects an empty field, values below 1 and values above
            // UIContext.maxBackupsForArchiveJob, using one range message for all three cases.
            if (backupFreqInputBox.getValue() == null || backupFreqInputBox.getValue().intValue() < 1) {
                msg = UIContext.Messages.EnterValidNumberOfBackupsRangeMessage(
                        UIContext.minBackupsForArchiveJob + " - " + UIContext.maxBackupsForArchiveJob);
                bValidated = false;
            } else if (backupFreqInputBox.getValue() > UIContext.maxBackupsForArchiveJob) {
                msg = UIContext.Messages.EnterValidNumberOfBackupsRangeMessage(
                        UIContext.minBackupsForArchiveJob + " - " + UIContext.maxBackupsForArchiveJob);
                bValidated = false;
            }
        } else if (backupSchedRadio.getValue()) {
            Boolean daily = dailyBackupCB.getValue();
            Boolean weekly = weeklyBackupCB.getValue();
            Boolean monthly = monthlyBackupCB.getValue();
            // Backup-type mode needs at least one of the three boxes checked.
            if (Boolean.FALSE.equals(daily) && Boolean.FALSE.equals(weekly) && Boolean.FALSE.equals(monthly)) {
                msg = UIContext.Messages.enterValidBackupSchedule();
                bValidated = false;
            }
        }
        if (!bValidated) {
            Gxt3Factory.showErrorMessageBox(msg);
        }

        return bValidated;
    }

    /**
     * Checks grid paths in order against the cached volumes and destination, and stops at the
     * first path that fails either check. It shows one message box per failed check and returns
     * true only when neither check failed. It reads the cached fields as they are, so validate
     * refreshes them before calling it.
     */
    private boolean ValidateSource() {
        int iarchiveSourcesCount = gridStore.size();

        boolean bNotBackupVolume = false;
        boolean bIsBackupDestination = false;

        for (int iarchiveIndex = 0; iarchiveIndex < iarchiveSourcesCount; iarchiveIndex++) {
            FileCopyArchiveSourceInfoModel sourceModel = gridStore.get(iarchiveIndex);
            if (sourceModel != null) {
                if (!ValidateSourceAgainstBackupVolumes(sourceModel.getSourcePath())) {
                    bNotBackupVolume = true;
                }
                if (!ValidateSourceAgainstBackupDestination(sourceModel.getSourcePath())) {
                    bIsBackupDestination = true;
                }
                // Stopping here means at most one path is reported. For example, if the second of
                // three paths is on the backup destination, the third is never checked.
                if (bNotBackupVolume || bIsBackupDestination) {
                    break;
                }
            }
        }

        // see if any source is not backupable
        if (bNotBackupVolume) {
            Gxt3Factory.showErrorMessageBox(UIContext.Constants.ArchiveSourceisNotBackupVolumeMessage());
        }
        // see if any source is Backup Destination
        if (bIsBackupDestination) {
            Gxt3Factory.showErrorMessageBox(UIContext.Messages.ArchiveSourceCannotbeBackupDestination());
        }

        if (!bNotBackupVolume && !bIsBackupDestination) {
            // all is fine....
            return true;
        } else {
            return false;
        }

    }

    /**
     * Every path passes while no volumes are cached or while the backup covers the full machine.
     * Otherwise the drive is the text up to and including the first colon: "d:\data" gives "d:",
     * which must equal one of getVolumes() ignoring case. A path with no colon fails.
     */
    private boolean ValidateSourceAgainstBackupVolumes(String in_ArchiveSource) {
        // if there are no Backup Volumes selected yet then continue...
        if (selectedBackupVolumes == null || selectedBackupVolumes.isFullMachine()) {
            return true;
        }

        // if this is backup volume type
        int iIndex = in_ArchiveSource.indexOf(":");
        String source = in_ArchiveSource;
        if (iIndex != -1) {
            source = in_ArchiveSource.substring(0, iIndex + 1);
            for (String volume : selectedBackupVolumes.getVolumes()) {
                if (source.compareToIgnoreCase(volume) == 0) {
                    return true;
                }
            }
        }
        // the source has no drive letter or is not on a backed-up volume
        return false;
    }

    /**
     * An uncached or empty destination accepts every path.
     */
    private boolean ValidateSourceAgainstBackupDestination(String in_ArchiveSource) {
        if (backupDestination == null || backupDestination.length() == 0) {
            return true;
        }

        // The destination's drive is the text up to and including its first colon: "E:\backups"
        // gives "E:".
        int iIndex = backupDestination.indexOf(":");
        String backupDestVolume = backupDestination.substring(0, iIndex + 1);
        // if this is backup volume type
        iIndex = in_ArchiveSource.indexOf(":");
        String source = in_ArchiveSource;
        if (iIndex != -1) {
            source = in_ArchiveSource.substring(0, iIndex + 1);
            // A path on the same drive as the destination fails, for example source "e:\docs"
            // against destination "E:\backups". Paths without a colon pass this check.
            if (source.compareToIgnoreCase(backupDestVolume) == 0) {
                // A backup destination has been selected as a source for
                // archiving - return error for the same
                return false;
            }
        }
        return true;
    }

    public void validate(AsyncCallback<Void> callback) {

    }

    /**
     * Reports success without any check; the checks that show message boxes are in validate().
     */
    public boolean validateWithoutAsync() {

        return true;
    }

}
