/*
 * A wizard page that shows the free space for a data store and its fixed compression,
 * deduplication and encryption settings, and collects an encryption password with a confirmation.
 * onAttach fills the data store name and free-size labels from the model's default settings. When
 * the user moves forward, collectUIData checks the two password fields and writes the node id,
 * password and display name into the DataStoreSettingInfo shared through the wizard model.
 * checkDataStoreExist then asks the server for that node's data stores and routes to
 * createDataStore or updateDataStore, both of which finish in saveDataStore and report the outcome
 * to the frame's callback.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.WizardService;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.WizardServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.BaseWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceDefaultSetting;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ModelConvertUtilities;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.TextAlign;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer.HorizontalLayoutData;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;

import java.util.List;

public class ApplianceDataStorePage extends BaseWizardPage<ApplianceWizardModel> {
    
    /**
     * Binary unit sizes used only by getFomateSize; each is 1024 times the one before, so GB is
     * 1,073,741,824 bytes.
     */
    private final static long KB = 1024;
    private final static long MB = KB * 1024;
    private final static long GB = MB * 1024;
    private final static long TB = GB * 1024;

    private Label dataStoreSizeLbl;

    private PasswordField txtPassword;

    private PasswordField txtConfirmPassword;

    /**
     * Starts as the model's own instance, so writes in collectUIData reach the model directly;
     * checkDataStoreExist may swap it for a server entry and puts that entry back into the model,
     * keeping both references on the same object.
     */
    private DataStoreSettingInfo dataStoreSettingInfo;

    private Label dataStoreNameLabel;
    
    /**
     * GWT.create builds the asynchronous RPC proxy; every call through it returns at once and its
     * result arrives later in a callback.
     */
    private final WizardServiceAsync wizardService = GWT.create(WizardService.class);
    
    private ImageBundles images = GWT.create(ImageBundles.class);

    public ApplianceDataStorePage(IWizardFrame<ApplianceWizardModel> wizardFrame) {
        super(wizardFrame);
        dataStoreSettingInfo = wizardFrame.getWizardModel().getDataStoreSettingInfo();
        
        VBoxLayoutContainer contentPanel = getContentPanel();

        VerticalLayoutContainer inner = new VerticalLayoutContainer();
        inner.setPixelSize(850, 260);
        inner.addStyleName("dataStorePanelStyle");

        // Left empty here and filled in onAttach; collectUIData later copies its text as the data
        // store display name.
        dataStoreNameLabel = new Label("");
        dataStoreNameLabel.setStyleName("dataStoreTitle");

        inner.add(dataStoreNameLabel, new VerticalLayoutData(1, -1, new Margins(20)));
        
        HorizontalLayoutContainer hPanel = new HorizontalLayoutContainer();

        VBoxLayoutContainer vSizePanel = new VBoxLayoutContainer();
        
        Image dataStoreSizeImg = new Image(images.datastoresize());
        dataStoreSizeImg.getElement().getStyle().setTextAlign(TextAlign.CENTER);
        vSizePanel.add(dataStoreSizeImg);
        
        Label desLabel = new Label(constants.dataStoreFreeSize());
        desLabel.setWidth("96px");
        
        desLabel.setStyleName("dataStoreSizeDesc");
        desLabel.getElement().getStyle().setTextAlign(TextAlign.CENTER);
        vSizePanel.add(desLabel);
        
        dataStoreSizeLbl = new Label("");
        dataStoreSizeLbl.setWidth("96px");
        dataStoreSizeLbl.setStyleName("dataStoreSize");
        dataStoreSizeLbl.getElement().getStyle().setTextAlign(TextAlign.CENTER);
        vSizePanel.add(dataStoreSizeLbl);
        
        VerticalLayoutContainer vPanel = new VerticalLayoutContainer();
        
        // One layout object is reused for every form row; -1 for width and height keeps each row's
        // own size, and the margin adds 15 pixels under each row.
        VerticalLayoutData layoutData = new VerticalLayoutData(-1, -1, new Margins(0,0,15,0));
        vPanel.add(Gxt3Factory.createFormLayout3(constants.dataStoreCompression(), new Label(constants.dataStoreStandard())),  layoutData);
        vPanel.add(Gxt3Factory.createFormLayout3(constants.dataStoreDeduplication(), new Label(constants.enabled())),  layoutData);
        vPanel.add(Gxt3Factory.createFormLayout3(constants.dataStoreEncryption(), new Label(constants.enabled())),  layoutData);
        
        txtPassword = Gxt3Factory.createPasswordField();
        txtPassword.addStyleName("wizard-textfield");
        txtPassword.setAllowBlank(false);
        txtPassword.setWidth(FieldWidth);
        // Values longer than 23 characters fail validate(), which stops collectUIData before
        // anything is written to the model.
        txtPassword.addValidator(new MaxLengthValidator(23));
        vPanel.add(Gxt3Factory.createFormLayout3(constants.password(), txtPassword),  layoutData);

        txtConfirmPassword = Gxt3Factory.createPasswordField();
        txtConfirmPassword.addStyleName("wizard-textfield");
        txtConfirmPassword.setAllowBlank(false);
        txtConfirmPassword.setWidth(FieldWidth);
        txtConfirmPassword.addValidator(new MaxLengthValidator(23));
        txtConfirmPassword.addKeyUpHandler(new KeyUpHandler() {
            
            @Override
            public void onKeyUp(KeyUpEvent event) {
                
                // Live check on each key press: it compares the confirm field's raw typed text
                // with the password field's committed value. With password "abc", typing "ab"
                // marks a mismatch and finishing "abc" clears it; if both are null nothing
                // changes, and if only one is null it counts as a mismatch.
                if(txtConfirmPassword.getCurrentValue() != null 
                        && txtPassword.getValue() != null) {
                    if(txtConfirmPassword.getCurrentValue().equals(txtPassword.getValue())) {
                        txtConfirmPassword.clearInvalid();
                    } else {
                        txtConfirmPassword.forceInvalid(UIContext.Constants.rpsDsEncryptionPasswordSecNotMatch());
                    }
                } else if(txtConfirmPassword.getCurrentValue() == null
                        && txtPassword.getValue() == null) {
                    return;
                } else {
                    txtConfirmPassword.forceInvalid(UIContext.Constants.rpsDsEncryptionPasswordSecNotMatch());
                }
             
            }
        });
        vPanel.add(Gxt3Factory.createFormLayout3(constants.confirmPassword(), txtConfirmPassword),  layoutData);
        
        // Size summary on the left with 30 pixels before and 50 after it, and the settings form on
        // the right.
        hPanel.add(vSizePanel, new HorizontalLayoutData(-1, -1, new Margins(0,50,0,30)));
        
        hPanel.add(vPanel);
        
        inner.add(hPanel, new VerticalLayoutData(-1, -1, new Margins(0,0,15,0)));
        contentPanel.add(inner);

    }

    @Override
    public String getPageTitle() {
        return constants.dataStorePageTitle();
    }

    @Override
    public String getPageDescription() {
        return constants.dataStorePageDescription();
    }

    @Override
    public void onBeforeMovingBack(AsyncCallback<Boolean> callback) {
        // Going back needs no checks, so the frame is allowed to move at once.
        callback.onSuccess(true);
    }

    @Override
    public void onBeforeMovingForward(AsyncCallback<Boolean> callback) {
        if(collectUIData()) {
            checkDataStoreExist(callback);
        } else {
            // A null failure tells the frame to stay on this page; the field error markers already
            // explain why.
            callback.onFailure(null);
        }
    }

    private boolean collectUIData() {
        // Because && short-circuits, the confirm field is only validated, and only shows its own
        // error, once the password field is valid.
        boolean valid = txtPassword.validate() && txtConfirmPassword.validate();
        
        if(!valid) {
            return false;
        }
        
        // Both fields passed validation with blanks disallowed, so their values are compared here
        // as the final gate before the model is changed.
        if(!txtPassword.getValue().equals(txtConfirmPassword.getValue())) {
            txtConfirmPassword.markInvalid(constants.confirmPasswordNotMatch());
            return false;
        }
        
        // The node id comes from the appliance's RPS host in the model and is read back by
        // checkDataStoreExist for the server lookup.
        dataStoreSettingInfo.setNode_id(getWizardFrame().getWizardModel().getApplianceManagementInfo().getApplianceRpsHost().getRhostId());
        dataStoreSettingInfo.setEncryptionPwd(txtPassword.getValue());
        dataStoreSettingInfo.setDisplayName(dataStoreNameLabel.getText());
        
        return true;
    }
    
    /**
     * check datastore is exist. If exist just update it. otherwise just create it.
     */
    private void checkDataStoreExist(final AsyncCallback<Boolean> callback) {
        
        // The mask covers the lookup and is removed in both callback branches before create or
        // update starts.
        getWizardFrame().mask(constants.addingDataStore());
        
        int rpsNodeId = dataStoreSettingInfo.getNode_id();
        
        this.wizardService.getDataStoreSettingsByNodeId(rpsNodeId, new BaseAsyncCallback<List<DataStoreSettingInfo>>() {

            @Override
            public void onFailure(Throwable caught) {
                
                super.onFailure(caught);
                getWizardFrame().unmask();
                callback.onFailure(null);
            }

            @Override
            public void onSuccess(List<DataStoreSettingInfo> result) {
                
                boolean isExist = false;
                // Matching is by display name ignoring case, and the first match wins:
                // "HOST1_data_store" matches "host1_data_store". The server's entry then replaces
                // the local object, so updateDataStore saves that entry.
                for (DataStoreSettingInfo dsInfo: result) {
                    if (dsInfo.getDisplayName().equalsIgnoreCase(dataStoreSettingInfo.getDisplayName())) {
                    	dataStoreSettingInfo = dsInfo;
                    	getWizardFrame().getWizardModel().setDataStoreSettingInfo(dataStoreSettingInfo);
                        isExist = true;
                        break;
                    }
                }
                
                // Unmasks before branching; createDataStore applies its own mask again, and
                // updateDataStore applies one after issuing its save.
                getWizardFrame().unmask();
                if (!isExist) {
                    createDataStore(callback);
                } else {
                    updateDataStore(callback);
                }
            }
        });
    }
    
    /**
     * just save it.
     */
    private void createDataStore(final AsyncCallback<Boolean> callback) {
        
        // A new setting is built from the whole wizard model through ModelConvertUtilities, not
        // taken from the field.
        DataStoreSettingInfo dataStoreSetting = ModelConvertUtilities.getDataStoreSetting(getWizardFrame().getWizardModel());
        
        getWizardFrame().mask(constants.addingDataStore());
        
        saveDataStore(dataStoreSetting, callback);
    }
    
    /**
     * just overwrite it.
     */
    private void updateDataStore(final AsyncCallback<Boolean> callback) {
        
        DataStoreSettingInfo dataStoreSetting = this.dataStoreSettingInfo;
        
        // The save is sent before the mask is shown; the RPC callback can only run after this
        // method returns, so its unmask still comes after this mask.
        saveDataStore(dataStoreSetting, callback);
        
        getWizardFrame().mask(constants.updatingDataStore());
    }
    
    /**
     * Save datastore setting.
     */
    private void saveDataStore(DataStoreSettingInfo dataStoreSetting, final AsyncCallback<Boolean> callback) {

        this.wizardService.saveDataStoreSetting(dataStoreSetting, new BaseAsyncCallback<String>() {

            @Override
            public void onFailure(Throwable caught) {
                
                // Every outcome unmasks the frame first, so the page never stays locked after a
                // server reply.
                getWizardFrame().unmask();
                super.onFailure(caught);
                callback.onFailure(null);
            }

            @Override
            public void onSuccess(String result) {
                
                getWizardFrame().unmask();
                // The string returned by the server is stored as datastore_name on the model's
                // setting; success is reported with null instead of true.
                getWizardFrame().getWizardModel().getDataStoreSettingInfo().setDatastore_name(result);
                callback.onSuccess(null);
            }
        });
    }
    
    @Override
    protected void onAttach() {
        super.onAttach();
        ApplianceDefaultSetting defaultSetting = getWizardFrame().getWizardModel().getApplianceDefaultSetting();
        
        // The name comes from the host name, so host "node1" gives "node1_data_store"; it is
        // recomputed on every attach.
        String dataStoreName = defaultSetting.getHostName() + "_data_store";
        dataStoreNameLabel.setText(dataStoreName);
        
        // The free size comes from the same default settings and is refreshed each time the page
        // is attached.
        dataStoreSizeLbl.setText(getFomateSize(defaultSetting.getDataStoreFreeSize()));
    }
    
    /**
     * Picks the largest unit that the size strictly exceeds and formats with at most two decimals:
     * 1,610,612,736 bytes is above GB but not TB, giving "1.5" plus the GB label. Exactly 1024
     * bytes is not above KB, so it falls through to bytes.
     */
    private String getFomateSize(long byteSize) {
        double size = byteSize;
        StringBuilder sizeLabel = new StringBuilder();
        if (size > TB) {
            sizeLabel.append(NumberFormat.getFormat("#0.##").format(size/TB) + " " + constants.TB());
        } else if (size > GB) {
            sizeLabel.append(NumberFormat.getFormat("#0.##").format(size/GB) + " " + constants.GB());
        } else if (size > MB) {
            sizeLabel.append(NumberFormat.getFormat("#0.##").format(size/MB) + " " + constants.MB());
        } else if (size > KB) {
            sizeLabel.append(NumberFormat.getFormat("#0.##").format(size/KB) + " " + constants.KB());                
        } else {
            // String.valueOf on a double always adds a fraction, so 512 bytes shows as "512.0"
            // followed by the byte label.
            sizeLabel.append(String.valueOf(size) + " " + constants.Byte());
        }
        
        return sizeLabel.toString();
        
    }

}
