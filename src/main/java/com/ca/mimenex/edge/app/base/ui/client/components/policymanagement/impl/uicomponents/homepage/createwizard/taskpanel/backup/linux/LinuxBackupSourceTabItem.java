/*
 * Builds the backup-source tab for a Linux backup plan in the policy creation wizard. It holds a
 * backup server chooser with an add-server button, the selected-node grid from the base class, and
 * a panel for including or excluding volumes and excluding files. initContent builds the panels
 * and then asks the node service for the current gateway's backup servers. When the list arrives,
 * the combo's value is set and the shared task context is told the server changed. The
 * selectedServer field is shared by loading, the add-server window and applyValue, so a server
 * chosen before the list arrives is matched by id against the loaded models. buildValue copies the
 * widgets into a LinuxPolicyBackupEventModel and applyValue copies one back; both cast the passed
 * model to that subtype.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.linux;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddLinuxNodesSubComponetByName;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodeBaseSubComponet;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.LinuxD2DServerWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxD2DServerModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxPolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.BackupNodeSelectWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.BackupSourceTabitem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.LinuxBackupNodeSelectWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.PlanBackupTaskContext;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.ArrayList;
import java.util.List;

public class LinuxBackupSourceTabItem extends BackupSourceTabitem<PolicyBackupEventModel> {
    /**
     * Lists the Linux backup servers; its store is cleared and refilled on every successful load,
     * and its value goes into the plan model in buildValue.
     */
    private ComboBox<LinuxD2DServerModel> d2dServerCom;
    /**
     * Server to select after the next load, set by applyValue or the add-server window;
     * loadD2DServer replaces it with the loaded model of the same id, so the combo gets an
     * instance that is in its store.
     */
    private LinuxD2DServerModel selectedServer;

    private TextField excludeVolume;
    private TextField excludeFiles;
    /**
     * Holds the localized exclude or include text; buildValue compares its value with the exclude
     * string to set the model's exclude flag.
     */
    private StringComboBox filterType;

    public LinuxBackupSourceTabItem(PlanBackupTaskContext context) {
        super(context);
    }

    @Override
    protected void initContent() {
        // The server panel must be built before loadD2DServer runs, because loading fills the
        // d2dServerCom store created by that panel.
        children.add(createLinuxD2DServerPanel());
        children.add(createSelectedNodeGrid());
        children.add(createVolumnPanel());

        // Load data
        loadD2DServer();
    }

    @Override
    protected List<String> getAddNodeComponents() {
        // The assertion expects the base class to ask for this list only while its own
        // addNodeComponents is still unset.
        assert (addNodeComponents == null);

        List<String> l = new ArrayList<String>();
        // Only one add-node entry is offered here: adding Linux nodes by IP or name.
        l.add(ComponentNode.getUIConsts().addLinuxNodeByIPName());
        return l;
    }

    @Override
    protected AddNodeBaseSubComponet getNodeSubComponent(String menuText) {
        // The menu text is not used; the sub-component gets the id of the chosen backup server, or
        // 0 when none is chosen, so a chosen server with id 7 passes 7.
        return new AddLinuxNodesSubComponetByName(d2dServerCom.getValue() == null ? 0 : d2dServerCom.getValue().getId().intValue());
    }

    private Component createLinuxD2DServerPanel() {
        HBoxLayoutContainer container = new HBoxLayoutContainer();
        container.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);

        // LinuxD2DServer:
        Label label = Gxt3Factory.createText(ComponentPolicyManagement.UISTRINGS.planSettingsLinuxD2DServer());
        container.add(label, new BoxLayoutContainer.BoxLayoutData(new Margins(10, 5, 10, 5)));

        d2dServerCom = new SimpleComboBox<LinuxD2DServerModel>(new LabelProvider<LinuxD2DServerModel>() {
            public String getLabel(LinuxD2DServerModel item) {
                return item.getName();
            }
        });
        // Not editable and not allowed blank, so validate fails until a server is picked from the
        // list.
        d2dServerCom.setEditable(false);
        d2dServerCom.setAllowBlank(false);
        d2dServerCom.setWidth(200);
        // TriggerAction.ALL makes the trigger show every store entry rather than a filtered
        // subset.
        d2dServerCom.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
        d2dServerCom.ensureDebugId("d5bf9005-7413-465e-b749-aad243a738dz");
        d2dServerCom.addSelectionHandler(new SelectionHandler<LinuxD2DServerModel>() {
            public void onSelection(SelectionEvent<LinuxD2DServerModel> event) {
                // Tells the shared task context about the new server so dependent parts of the
                // plan can follow it, then puts the full name in the tooltip because the combo is
                // only 200 pixels wide.
                getContext().fireLinuxD2DServerChange(event.getSelectedItem());

                d2dServerCom.setToolTip(event.getSelectedItem().getName());
            }
        });

        MyVerticalLayoutContainer d2dServerComC = new MyVerticalLayoutContainer();
        d2dServerComC.add(d2dServerCom);
        d2dServerComC.setWidth(200);
        container.add(d2dServerComC, new BoxLayoutContainer.BoxLayoutData(new Margins(10, 5, 10, 5)));

        // Add
        TextButton add = new TextButton();
        add.setText(ComponentPolicyManagement.UISTRINGS.planSettingLinuxAddLinuxServer());
        add.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                // A fresh window is made per click; its hide handler acts only when the window
                // reports success.
                final LinuxD2DServerWindow addServerWindow = new LinuxD2DServerWindow(true);
                addServerWindow.addHideHandler(new com.sencha.gxt.widget.core.client.event.HideEvent.HideHandler() {

                    @Override
                    public void onHide(HideEvent event) {
                        if (addServerWindow.isSuccessfully()) {
                            // The new host's id and name become the pending selection, and the
                            // reload both adds the server to the list and selects it through
                            // setLinuxD2DServer.
                            LinuxD2DServerModel model = new LinuxD2DServerModel();
                            model.setId(addServerWindow.getHostID());
                            model.setName(addServerWindow.getServerName());
                            selectedServer = model;
                            loadD2DServer();
                        }
                    }
                });
                addServerWindow.setModal(true);
                addServerWindow.show();
            }
        });
        container.add(add, new BoxLayoutContainer.BoxLayoutData(new Margins(10, 5, 10, 5)));

        return container;
    }

    /**
     * Appends the site name to each model's name, unless the current gateway is local
     * and all models belong to the same site.
     */
    public static void addDisplayNameForModel(List<LinuxD2DServerModel> models) {

        // For example, on a local gateway with two servers both at site A, names stay as they are;
        // with sites A and B, or on any non-local gateway, a server named srv1 at site A becomes
        // "srv1 ( A )".
        boolean currenIsLocalGateway = LibraryContext.getCurrent().getGatewayConstant().isLocal();
        if (currenIsLocalGateway && (!currenIsLocalGateway || !haveDiffrentSite(models))) {
            for (LinuxD2DServerModel model : models) {
                model.setName(model.getName());
            }

        } else {
            for (LinuxD2DServerModel model : models) {
                model.setName(model.getName() + " ( " + model.getSiteName() + " )");
            }
        }

    }

    private static boolean haveDiffrentSite(List<LinuxD2DServerModel> models) {
        // Null, empty and one-element lists count as a single site.
        if (models == null || models.isEmpty() || models.size() == 1) {
            return false;
        }
        // Every site name is compared case-insensitively with the first model's, so the first
        // model's site name must be non-null or this throws NullPointerException.
        String site1 = models.get(0).getSiteName();
        for (int i = 1; i < models.size(); i++) {
            if (!site1.equalsIgnoreCase(models.get(i).getSiteName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Adds models with an empty site name, and models whose site id equals the current gateway's
     * record id, without clearing the store first; a null or empty list or a missing gateway adds
     * nothing.
     */
    private void setStoreRecords(List<LinuxD2DServerModel> result) {
        if (result == null || result.isEmpty()) {
            return;
        }
        if (LibraryContext.getCurrent().getGatewayConstant() == null) {
            return;
        }
        for (LinuxD2DServerModel model : result) {
            if (Util.isEmptyString(model.getSiteName())) {
                d2dServerCom.getStore().add(model);
            } else {
                if (model.getSiteId() == LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId()) {
                    d2dServerCom.getStore().add(model);
                }
            }
        }
    }

    private void loadD2DServer() {
        // With no current gateway, or a gateway without an id, gateway id 0 is sent to the
        // service.
        GatewayEntity entity = LibraryContext.getCurrent().getGatewayConstant();
        int gatewayId = 0;
        if (entity != null && entity.getId() != null) {
            gatewayId = entity.getId().getRecordId();
        }
        NodeManager.getInstance().getNodeService()
                .getLinuxBackupserverList(gatewayId, new BaseAsyncCallback<List<Node>>() {
                    @Override
                    public void onSuccess(List<Node> result) {

                        if (result != null) {
                            List<LinuxD2DServerModel> modelList = new ArrayList<LinuxD2DServerModel>();
                            // The store is cleared only on a successful non-null result, so a
                            // failed call keeps the previous list.
                            d2dServerCom.getStore().clear();
                            for (Node node : result) {
                                LinuxD2DServerModel model = new LinuxD2DServerModel();
                                model.setId(node.getId());
                                model.setName(node.getHostname());
                                model.setTimezone(node.getTimezone());
                                // A node without a gateway id gets site id 0.
                                model.setSiteId(node.getGatewayId() == null ? 0 : node.getGatewayId().getRecordId());
                                model.setSiteName(node.getSiteName());
                                // Swapping in the freshly built model keeps the selection pointing
                                // at an instance the store holds, e.g. a pending server with id 7
                                // becomes the new model built for node 7.
                                if(selectedServer != null) {
                                	if(selectedServer.getId().intValue() == node.getId()) {
                                		selectedServer = model;
                                	}
                                }
                                d2dServerCom.getStore().add(model);
                                modelList.add(model);
                            }
                            

                            // A null pending server makes setLinuxD2DServer pick the first loaded
                            // entry.
                            setLinuxD2DServer(selectedServer);
                        }
                    }
                });
    }

    private void setLinuxD2DServer(LinuxD2DServerModel model) {

        // With an empty store nothing is selected and no change is fired, even when a model is
        // given.
        if (d2dServerCom.getStore().size() > 0) {
            if (model == null) {
                // Default choice is the first server in the store, as after the first load when no
                // plan value was applied.
                d2dServerCom.setValue(d2dServerCom.getStore().get(0));

                d2dServerCom.setToolTip(d2dServerCom.getStore().get(0).getName());
                getContext().fireLinuxD2DServerChange(d2dServerCom.getStore().get(0));
            } else {
                // The given model is set as is; callers in this class pass either the store
                // instance chosen during loading or a plan value applied before or after loading.
                d2dServerCom.setValue(model);
                if(model != null) {
                	d2dServerCom.setToolTip(model.getName());
                }
                
                getContext().fireLinuxD2DServerChange(model);
            }
        }

    }

    @Override
    protected Widget createVolumnPanel() {
        // Two rows: row 0 holds the volume label and the filter/volume pair, row 1 the files label
        // and field.
        FlexTable container = new FlexTable();
        container.ensureDebugId("df98d879-a180-44f9-9d84-12297c023b9e");

        // excluded Volume
        Label label = Gxt3Factory.createText(ComponentPolicyManagement.UISTRINGS
                .planSettingsLinuxSourceExcludedVolume());
        label.ensureDebugId("be68a037-8b0d-4655-ae29-dcbb7fb175f4");

        container.setWidget(0, 0, label);

        LayoutContainer volumeContainer = new LayoutContainer();
        TableLayout volumeLayout = new TableLayout();
        // Two columns keep the filter combo and the volume field side by side in one cell.
        volumeLayout.setColumns(2);
        volumeContainer.setLayout(volumeLayout);

        filterType = new StringComboBox();
        filterType.add(ComponentPolicyManagement.UISTRINGS.exclude());
        filterType.add(ComponentPolicyManagement.UISTRINGS.include());
        filterType.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
        filterType.setEditable(false);
        filterType.setWidth(100);

        volumeContainer.add(filterType);

        excludeVolume = new TextField();
        excludeVolume.ensureDebugId("4daf9121-9099-433a-8d9e-20b17ed1f0a4");
        excludeVolume.setToolTip(ComponentPolicyManagement.UISTRINGS.planSettingsLinuxSourceExcludedVolumeToolTip());
        excludeVolume.setWidth(340);
        excludeVolume.ensureDebugId("cc9c75b3-8065-4aea-960c-cfb27777039b");

        volumeContainer.add(excludeVolume);

        container.setWidget(0, 1, volumeContainer);

        // Excluded files
        label = Gxt3Factory.createText(ComponentPolicyManagement.UISTRINGS.planSettingsLinuxSourceExcludedFiles());
        label.ensureDebugId("d6a3a53c-8373-4306-ab9d-4c8b536926c3");
        container.setWidget(1, 0, label);

        excludeFiles = new TextField();
        excludeFiles.ensureDebugId("776c87d2-908d-4676-a020-2b70eccb74c2");
        excludeFiles.setToolTip(ComponentPolicyManagement.UISTRINGS.planSettingsLinuxSourceExcludedFilesToolTip());
        excludeFiles.setWidth(440);
        excludeFiles.ensureDebugId("eec8b742-8b3f-4044-ae43-9ca1815b4bef");
        container.setWidget(1, 1, excludeFiles);

        return container;
    }

    @Override
    public void buildValue(PolicyBackupEventModel value) {
        LinuxPolicyBackupEventModel model = (LinuxPolicyBackupEventModel) value;

        // Takes the combo's current value, which is null while no server is loaded or selected.
        model.linuxD2DServer = d2dServerCom.getValue();

        // The plan's resources are the ids held by the selected-node grid.
        value.policyBackupSourceModel.setResources(selectedNodeView.getResourceIds());
        model.setExcludeVolumes(excludeVolume.getValue());
        model.setExcludeFiles(excludeFiles.getValue());
        // Any value other than the exclude text, including no selection, stores false.
        if (ComponentPolicyManagement.UISTRINGS.exclude().equals(filterType.getValue())) {
            model.setExclude(true);
        } else {
            model.setExclude(false);
        }
    }

    @Override
    public void applyValue(PolicyBackupEventModel value) {
        LinuxPolicyBackupEventModel model = (LinuxPolicyBackupEventModel) value;

        // Set selected d2d server
        selectedServer = model.linuxD2DServer;
        if (selectedServer != null) {
        	setLinuxD2DServer(selectedServer);
        }

        
        selectedNodeView.setResourceIds(value.policyBackupSourceModel.getResources());
        excludeVolume.setValue(model.getExcludeVolumes());

        // The filter always ends up on one of its two texts, so a stored false reads back as
        // include.
        if (model.isExclude()) {
            filterType.setValue(ComponentPolicyManagement.UISTRINGS.exclude());
        } else {
            filterType.setValue(ComponentPolicyManagement.UISTRINGS.include());
        }

        excludeFiles.setValue(model.getExcludeFiles());
    }

    @Override
    public boolean validate() {
        // Only the server combo is checked; the volume, file and filter fields are not validated
        // here.
        return d2dServerCom.validate();
    }

    @Override
    protected BackupNodeSelectWindow getBackupNodeSelectWindow() {
        // The window is given the ids of the nodes already in the grid.
        return new LinuxBackupNodeSelectWindow(selectedNodeView.getNodeIds());
    }

}
