/*
 * Hosts a DataStoreSettingPanel in a centred, fixed-width page with a title header and a bottom
 * bar whose save, cancel and help actions drive creating or editing a data store. A null
 * dataStoreId means create mode and any other value edit mode, which picks the heading and help
 * link. Save validates the panel, then either saves at once or, in edit mode with changed import
 * settings, asks for confirmation; a YES answer comes back through onDialogHide. There,
 * hash-destination or SSD changes may raise a second confirmation before doSave. doSave masks the
 * page and delegates to the panel; on success it returns to the node view and asks for an RPS UI
 * refresh.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.datastore;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.WizardHeader;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.DataLoadEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.CancelEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.SaveEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

public class DataStoreSettingFrame extends Composite implements SaveEvent.SaveHandler, CancelEvent.CancelHandler,
        DialogHideEvent.DialogHideHandler, DataLoadEvent.DataLoadHandler {
    public static final UIConstants commonConst = (UIConstants) GWT.create(UIConstants.class);
    public static final UIMessages commonMessage = (UIMessages) GWT.create(UIMessages.class);

    private String dataStoreId;

    private RpsNode rpsNode;

    private DataStoreSettingPanel dataStoreSetting;

    /**
     * Each call builds a new frame; nothing is cached between calls.
     */
    public static DataStoreSettingFrame getInstance(RpsNode rpsNode, String dataStoreId) {
        return new DataStoreSettingFrame(rpsNode, dataStoreId);
    }

    private static int WIDTH = 940;
    private VerticalLayoutContainer mainContainer;
    private WizardHeader bottom;
    private Label pageHeaderLabel;

    /**
     * Fields must be set before initContentContainer, which builds the panel from rpsNode and
     * dataStoreId. pageHeaderLabel must exist before initHeaderContainer styles and adds it.
     */
    private DataStoreSettingFrame(RpsNode rpsNode, String dataStoreId) {
        super();

        this.dataStoreId = dataStoreId;
        this.rpsNode = rpsNode;

        String heading;
        String helpLink;
        if (dataStoreId == null) {
            heading = commonConst.createDataStore();
            helpLink = LibraryContext.getCurrent().getExtenerLinks().getDataStoreCreateHelp();
        } else {
            heading = commonConst.modifyDataStore();
            helpLink = LibraryContext.getCurrent().getExtenerLinks().getDataStoreEditHelp();
        }

        this.pageHeaderLabel = new Label(heading);

        // The outer box centres the 940px content horizontally and stretches it to full height.
        HBoxLayoutContainer c = new HBoxLayoutContainer();
        c.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.STRETCH);
        c.getElement().getStyle().setBackgroundColor("#F0F0F0");
        c.setPack(BoxLayoutContainer.BoxLayoutPack.CENTER);
        initWidget(c);

        BorderLayoutContainer contentMainContainer = new BorderLayoutContainer();
        contentMainContainer.getElement().getStyle().setBackgroundColor("#F0F0F0");
        contentMainContainer.setWidth(WIDTH);

        // Header and bottom bar each take 36px with 6px above and below; the centre region gets
        // the remaining height.
        BorderLayoutContainer.BorderLayoutData layoutData = new BorderLayoutContainer.BorderLayoutData(36);
        layoutData.setMargins(new Margins(6, 0, 6, 0));
        contentMainContainer.setNorthWidget(initHeaderContainer(), layoutData);

        layoutData = new BorderLayoutContainer.BorderLayoutData();
        layoutData.setMargins(new Margins(0));
        contentMainContainer.setCenterWidget(initContentContainer(), layoutData);

        // The bottom bar has an empty title, and this frame handles its save and cancel events
        // directly.
        bottom = new WizardHeader("");
        bottom.addWizardStyle();
        bottom.addSaveHandler(this);
        bottom.addCancelHandler(this);
        bottom.setHelpLink(helpLink);

        layoutData = new BorderLayoutContainer.BorderLayoutData(36);
        layoutData.setMargins(new Margins(6, 0, 6, 0));
        contentMainContainer.setSouthWidget(bottom, layoutData);

        c.add(contentMainContainer);
    }

    private Widget initHeaderContainer() {
        VerticalLayoutContainer vPanel = new VerticalLayoutContainer();
        vPanel.setBorders(true);
        vPanel.addStyleName("expConfigWizardStyle");

        this.pageHeaderLabel.addStyleName("expConfigWizardTitleStyle");
        vPanel.add(this.pageHeaderLabel, new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(5, 20, 5,
                20)));
        return vPanel;
    }

    private Widget initContentContainer() {
        mainContainer = new VerticalLayoutContainer();
        mainContainer.setBorders(true);
        mainContainer.addStyleName("expConfigWizardStyle");

        dataStoreSetting = new DataStoreSettingPanel(this.rpsNode, this.dataStoreId);
        // The panel's busy events go to a handler created for this frame, and its data-load events
        // toggle the Save button through onDataLoad.
        dataStoreSetting.addBusyHandler(BusyEvent.createMaskHandler(this));
        dataStoreSetting.addDataLoadHandler(this);
        mainContainer.add(dataStoreSetting, new VerticalLayoutContainer.VerticalLayoutData(1, 1, new Margins(20)));
        return mainContainer;
    }

    @Override
    public void onCancel(CancelEvent event) {
        // Leaves by switching the view stack to NodeComponentContainer; nothing is saved.
        ViewStackChangeEvent.fire("NodeComponentContainer");
    }

    @Override
    public void onSave(SaveEvent event) {
        // Stops the save when the panel reports invalid input, before any confirmation or mask
        // appears.
        if (!dataStoreSetting.validateUI()) {
            return;
        }

        if (this.dataStoreId == null) {
            // create new datastore
            doSave();
        } else {
            // edit datastore
            if (dataStoreSetting.isChangeImportSetting()) {
                // Passing this as the handler makes the user's answer continue in onDialogHide;
                // any answer other than YES ends the save there.
                Gxt3Factory.showConfirmMessageBox(commonConst.modifyDataStore_ConfirmMessage(), this);
            } else {
                doSave();
            }
        }
    }

    @Override
    public void onDialogHide(DialogHideEvent event) {
        if (event.getHideButton() == Dialog.PredefinedButton.YES) {
            // Hash destination changed alone: the message shows its size and an estimate of half
            // that size, e.g. 10 gives 10.00 and 5.00.
            if (this.dataStoreSetting.isChangeHashDestNotChangeOtherDest()) {
                float hashPathSize = this.dataStoreSetting.getHashPathSize();

                float minute = hashPathSize / 2;

                Gxt3Factory.showConfirmMessageBox(
                        commonMessage.modifyDataStore_ChangeHashDest(NumberFormat.getFormat("0.00").format(hashPathSize),
                                NumberFormat.getFormat("0.00").format(minute)), new DialogHideEvent.DialogHideHandler() {

                            @Override
                            public void onDialogHide(DialogHideEvent event) {
                                if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                                    doSave();
                                }
                            }

                        });
                return;
            } else if (this.dataStoreSetting.isChangeSSDSettingButNotChangeHashDest()) {
                Gxt3Factory.showConfirmMessageBox(commonConst.modifyDataStore_ChangeSSDNotChangeHashDest(),
                        new DialogHideEvent.DialogHideHandler() {

                            @Override
                            public void onDialogHide(DialogHideEvent event) {
                                if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                                    doSave();
                                }
                            }
                        });
            } else {
                doSave();
            }
        }
    }

    private void doSave() {
        // The page stays masked until one of the callbacks below runs, and each of them removes
        // the mask first.
        mask(commonConst.title_Saving());

        dataStoreSetting.doSave(new BaseAsyncCallback<Boolean>() {
            @Override
            public void onFailure(Throwable caught) {
                unmask();
                // After unmasking, failure reporting is left to BaseAsyncCallback's own handling.
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(Boolean result) {
                unmask();
                // On success the frame returns to the node view, the same target Cancel uses, and
                // then asks for the RPS UI to be refreshed.
                ViewStackChangeEvent.fire("NodeComponentContainer");
                NodeManager.getInstance().fireRequireRPSUIRefreshEvent(true);
            }
        });
    }

    /**
     * Pass-through to the hosted panel, which owns the selected RPS node.
     */
    public RpsNode getSelectedRpsNode() {
        return this.dataStoreSetting.getSelectedRPSNode();
    }

    /**
     * Pass-through to the panel, which holds the data store settings being edited.
     */
    public DataStoreSettingInfo getDataStoreSettingInfo() {
        return this.dataStoreSetting.getDataStoreSettingInfo();
    }

    @Override
    public void onDataLoad(DataLoadEvent event) {
        // Save stays disabled while the panel's load reports empty data, so nothing can be saved
        // before data has arrived.
        this.bottom.setSaveEnabled(!event.isDataEmpty());
    }

}
