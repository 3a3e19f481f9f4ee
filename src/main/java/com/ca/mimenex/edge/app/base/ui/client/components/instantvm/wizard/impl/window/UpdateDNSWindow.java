/*
 * Edits how an instant VM's DNS records are updated: per-adapter DNS and IP address rows, a record
 * time-to-live, and credentials for either a Microsoft DNS server or a BIND server.
 * initInnerContainer builds three field sets and their widgets, so setUpdateDNSInfo,
 * setDNSUpdateSetting, setAdapterForInstantVMList and setHostConnectInfo, which write into those
 * widgets, need it to have run first. The authentication type combo box decides which credential
 * rows are visible, which fields validate checks and which fields onClickOK copies into a fresh
 * DNSInfoForIVM. After the window closes, getUpdateDNSInfo returns that object, or null after
 * Cancel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window;

import com.ca.mimenex.edge.app.base.ui.client.common.FlexTableBuilder;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.BrowseContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.grid.DNSAndIPAddressGrid;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.AdapterForInstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.DNSInfoForIVM;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DNSUpdateSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.EmptyValidator;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.List;

public class UpdateDNSWindow extends BaseInstantVMWindow {
    /**
     * Pixel widths: LabelWidth for the label column of both tables, FieldWidth for the input
     * fields and the TTL row, MinFieldWidth for the narrow TTL number box.
     */
    public static final int LabelWidth  = 200;
    public static final int FieldWidth  = 400;
    public static int MinFieldWidth = 80;

    private Label updateDNSDesc;
    
    private DNSAndIPAddressGrid dnsRedirectionGrid;
    
    private IntegerField ttlNumber;
    private StringComboBox dnsAuthTypeComboBox;
    /**
     * The security table, kept so refreshCredentialPanel can show or hide its rows after the combo
     * box changes.
     */
    private FlexTable credentialTable;
    private TextField  dnsServerUsernameField;
    private PasswordField dnsServerPasswordField;
    private PasswordField dnsServerPasswordConfirmField;
    private PathSelectionPanel keyFilePath;
    
    /**
     * Holds whatever setUpdateDNSInfo passed in; onClickOK replaces it with a newly built object
     * and onClickCancel sets it to null, which is how the caller tells the two outcomes apart.
     */
    private DNSInfoForIVM updateDNSInfo;

    public UpdateDNSWindow(String title) {
        super(title);
        this.setSize("650px","680px");
    }
    
    private FlexTable createTTLTable() {
        // Two rows: a header label spanning both columns, then the time-to-live label beside the
        // number box with its seconds unit.
        FlexTableBuilder tableBuilder = new FlexTableBuilder(2, 2, "100%");
        tableBuilder.getTable().setCellSpacing(CellSpacing);
        tableBuilder.setColWidth(0, String.valueOf(UpdateDNSWindow.LabelWidth));
        // add table header
        tableBuilder.addWidget(new com.extjs.gxt.ui.client.widget.Label(ComponentNode.getUIConsts().dnsServerPropertiesFieldSetLabel()), 2);
        HBoxLayoutContainer fieldWrapper = new HBoxLayoutContainer();
        fieldWrapper.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        ttlNumber = new IntegerField();
        ttlNumber.ensureDebugId("2b8d8845-ff82-4220-8883-555a4215458a");
        // Defaults to 60 seconds; the validators bound it to 1..86400 seconds and the
        // five-character input limit just fits 86400. Example: 0 fails MinNumberValidator, and
        // 90000 fits in five characters but fails MaxNumberValidator.
        ttlNumber.setValue(60);
        
        ttlNumber.setWidth(MinFieldWidth);
        ttlNumber.setAllowNegative(false);
        ttlNumber.setAllowDecimals(false);
        ttlNumber.setAllowBlank(false);
        ttlNumber.getCell().getInputElement(ttlNumber.getElement()).setMaxLength(5);
        ttlNumber.addValidator(new EmptyValidator<Integer>());
        ttlNumber.addValidator(new MinNumberValidator(1));
        ttlNumber.addValidator(new MaxNumberValidator(86400));
        fieldWrapper.add(ttlNumber);
        Label secondsUnit = new Label(ComponentNode.getUIConsts().ttlSecondLabel());
        secondsUnit.ensureDebugId("cac904df-528e-4101-9dde-e9ce00f710f6");
        fieldWrapper.add(secondsUnit, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, CellSpacing)));
        fieldWrapper.setWidth(FieldWidth);
        tableBuilder.addWidget(new LabelToolItem(ComponentNode.getUIConsts().timeToLiveLabel()));
        tableBuilder.addWidget(fieldWrapper);
        
        return tableBuilder.getTable();
    }
    
    private FlexTable createDNSSecurityTable() {
        // Six rows in the order widgets are added: header, authentication type, username,
        // password, confirm password, key file.
        FlexTableBuilder tableBuilder = new FlexTableBuilder(6, 2, "100%");
        tableBuilder.getTable().setCellSpacing(CellSpacing);
        credentialTable = tableBuilder.getTable();
        tableBuilder.setColWidth(0, String.valueOf(UpdateDNSWindow.LabelWidth));
        // add table header
        tableBuilder.addWidget(new Label(ComponentNode.getUIConsts().dnsAuthLabel()), 2);
        
        tableBuilder.addWidget(new LabelToolItem(ComponentNode.getUIConsts().dnsAuthTypeLabel()));
        dnsAuthTypeComboBox = new StringComboBox();
        dnsAuthTypeComboBox.setWidth(FieldWidth);
        dnsAuthTypeComboBox.ensureDebugId("2243e7e6-d67e-4408-a5e7-9c3070971a59");
        Gxt3Factory.setUnEditable(dnsAuthTypeComboBox);
        // Only these two strings are in the store; refreshCredentialPanel, validate and onClickOK
        // treat any value other than the Microsoft DNS text as BIND.
        dnsAuthTypeComboBox.getStore().add(ComponentNode.getUIConsts().microsoftDNS());
        dnsAuthTypeComboBox.getStore().add(ComponentNode.getUIConsts().bindServer());
        dnsAuthTypeComboBox.setValue(ComponentNode.getUIConsts().microsoftDNS());
        dnsAuthTypeComboBox.addValueChangeHandler(new ValueChangeHandler<String>() {
            public void onValueChange(ValueChangeEvent<String> event) {
                refreshCredentialPanel(event.getValue());
            }
        });
        tableBuilder.addWidget(dnsAuthTypeComboBox);
        
        tableBuilder.addWidget(new LabelToolItem(ComponentNode.getUIConsts().dnsServerUsernameLabel()));
        dnsServerUsernameField = new TextField();
        dnsServerUsernameField.setWidth(FieldWidth);
        dnsServerUsernameField.ensureDebugId("41d72c91-4917-434f-820d-d9822235f778");
        dnsServerUsernameField.setAllowBlank(true);
        tableBuilder.addWidget(dnsServerUsernameField);
        
        tableBuilder.addWidget(new LabelToolItem(ComponentNode.getUIConsts().dnsServerPasswordLabel()));
        dnsServerPasswordField = new PasswordField();
        dnsServerPasswordField.setWidth(FieldWidth);
        dnsServerPasswordField.ensureDebugId("476b9916-91d0-4855-85e6-141de69a3c55");
        dnsServerPasswordField.setAllowBlank(true);
        tableBuilder.addWidget(dnsServerPasswordField);
        
        tableBuilder.addWidget(new LabelToolItem(ComponentNode.getUIConsts().dnsServerPasswordConfirmLabel()));
        dnsServerPasswordConfirmField = new PasswordField();
        dnsServerPasswordConfirmField.setWidth(FieldWidth);
        dnsServerPasswordConfirmField.ensureDebugId("82fec659-8e07-4a55-bb57-5c0322a973a9");
        dnsServerPasswordConfirmField.setAllowBlank(true);
        tableBuilder.addWidget(dnsServerPasswordConfirmField);
        
        tableBuilder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.keyFileOnRecoveryServer()));
        keyFilePath = new PathSelectionPanel(290);
        keyFilePath.ensureDebugId("2488c247-1861-42a1-b7b1-58540e1686de");
        // The path text box cannot be typed into, so its value comes from setUpdateDNSInfo or from
        // the panel's browse window, whose context setHostConnectInfo supplies.
        keyFilePath.getPath().setEnabled(false);
        keyFilePath.setBrowseWindowTitle(InstantVMUIContext.Constants.keyFileOnRecoveryServer());        
        tableBuilder.addWidget(keyFilePath);
        
        // Starting visibility matches the default Microsoft DNS choice: username, password and
        // confirm rows shown, key file row hidden.
        credentialTable.getRowFormatter().setVisible(2, true);
        credentialTable.getRowFormatter().setVisible(3, true);
        credentialTable.getRowFormatter().setVisible(4, true);
        credentialTable.getRowFormatter().setVisible(5, false);
        
        return tableBuilder.getTable();
    }
    
    /**
     * Microsoft DNS shows rows 2 to 4 (username, password, confirm) and hides row 5 (key file);
     * any other value does the reverse. Rows 0 and 1 are never touched.
     */
    private void refreshCredentialPanel(String value) {
        if(ComponentNode.getUIConsts().microsoftDNS().equals(value)) {
             //show microsoft DNS
            credentialTable.getRowFormatter().setVisible(2, true);
            credentialTable.getRowFormatter().setVisible(3, true);
            credentialTable.getRowFormatter().setVisible(4, true);
            credentialTable.getRowFormatter().setVisible(5, false); 
         } else {
             // show bind server
             credentialTable.getRowFormatter().setVisible(2, false);
             credentialTable.getRowFormatter().setVisible(3, false);
             credentialTable.getRowFormatter().setVisible(4, false);
             credentialTable.getRowFormatter().setVisible(5, true);
         }
    }
    
    private boolean checkHostPassword()
    {
        if((dnsServerPasswordField.getValue() == null  || "".equals(dnsServerPasswordField.getValue())) && 
                !"".equals(dnsServerPasswordField.getValue()))
        {
            dnsServerPasswordConfirmField.markInvalid(InstantVMUIContext.Constants.confirmPasswordNotMatch());
        	return false;
        }
        else if(!"".equals(dnsServerPasswordField.getValue()) && (dnsServerPasswordConfirmField.getValue() == null || ("".equals(dnsServerPasswordField.getValue()))))
        {
        	dnsServerPasswordConfirmField.markInvalid(InstantVMUIContext.Constants.confirmPasswordNotMatch());
            return false;
        }
        else if((dnsServerPasswordField.getValue() != null) && ((dnsServerPasswordConfirmField.getValue() != null))
            && (!dnsServerPasswordField.getValue().equals(dnsServerPasswordConfirmField.getValue())))
        {
        	dnsServerPasswordConfirmField.markInvalid(InstantVMUIContext.Constants.confirmPasswordNotMatch());
            return false;
        }
        return true;
    }
    
    public void setDNSUpdateSetting(List<DNSUpdateSetting> dnsUpdateSettings)
    {
    	// Delegates to the grid created in initInnerContainer.
    	dnsRedirectionGrid.setDNSUpdateSetting(dnsUpdateSettings);
    }
    
    public void setAdapterForInstantVMList(
			List<AdapterForInstantVM> sourceAdapterForInstantVMList,
			List<AdapterForInstantVM> adapterForInstantVMList) {
		dnsRedirectionGrid.setAdapterForInstantVMList(sourceAdapterForInstantVMList, adapterForInstantVMList);
	}
    public DNSInfoForIVM getUpdateDNSInfo() {
		return updateDNSInfo;
	}
    
    public void setUpdateDNSInfo(DNSInfoForIVM updateDNSInfo) {
        // A null argument is ignored and leaves the current fields and updateDNSInfo as they were.
        if(updateDNSInfo == null) {
            return;
        }
        this.updateDNSInfo = updateDNSInfo;
        this.ttlNumber.setValue(updateDNSInfo.getTimeToLive());
        // Only the selected type's fields are filled; fields of the other type keep their current
        // contents.
        if(updateDNSInfo.getDnsType() == DNSInfoForIVM.MICROSOFT_DNS) {
            this.dnsAuthTypeComboBox.setValue(ComponentNode.getUIConsts().microsoftDNS());
            this.dnsServerUsernameField.setValue(updateDNSInfo.getDnsAccount());
            this.dnsServerPasswordField.setValue(updateDNSInfo.getDnsPassword());
            this.dnsServerPasswordConfirmField.setValue(updateDNSInfo.getDnsPassword());
        } else {
            this.dnsAuthTypeComboBox.setValue(ComponentNode.getUIConsts().bindServer());
            this.keyFilePath.getPath().setValue(updateDNSInfo.getKeyFilePath());
        }
        // setValue(value) on a GWT value field does not fire a ValueChangeEvent, so the combo box
        // handler does not run here and the rows must be refreshed explicitly.
        this.refreshCredentialPanel(this.dnsAuthTypeComboBox.getValue());
        this.dnsRedirectionGrid.setDNSUpdateSetting(updateDNSInfo.getDnsList());
    }

	@Override
    protected VerticalLayoutContainer initInnerContainer() {
        VerticalLayoutContainer v = new VerticalLayoutContainer();
        v.setScrollMode(ScrollSupport.ScrollMode.NONE);
        updateDNSDesc = new Label(InstantVMUIContext.Constants.updateDNSWindowsDescription());
        v.add(updateDNSDesc, new VerticalLayoutContainer.VerticalLayoutData(1.0, -1.0, new Margins(0, CellSpacing, CellSpacing, 0)));
        FieldSet dnsAndIPAddress = new FieldSet();
        dnsAndIPAddress.ensureDebugId("a9437736-0190-47ee-a4c6-7913b0a0bd60");
        dnsAndIPAddress.setHeadingHtml(ComponentNode.getUIConsts().dnsIPAddressFieldSetHeader());
        dnsRedirectionGrid = new DNSAndIPAddressGrid();
        dnsAndIPAddress.add(dnsRedirectionGrid.getTable());
        v.add(dnsAndIPAddress);
        
        FieldSet dnsServerPro = new FieldSet();
        dnsServerPro.ensureDebugId("aa89ad7d-144f-4e94-8cbf-1cfe7b8a123d");
        dnsServerPro.setHeadingHtml(ComponentNode.getUIConsts().dnsServerPropertiesFieldSetHeader());
        dnsServerPro.add(createTTLTable());
        v.add(dnsServerPro);
        
        FieldSet dnsSecurity = new FieldSet();
        dnsSecurity.ensureDebugId("db471eaa-9398-4e57-b65d-685b59ff184b");
        dnsSecurity.setHeadingHtml(ComponentNode.getUIConsts().dnsSecurityFieldSetHeader());
        dnsSecurity.add(createDNSSecurityTable());
        v.add(dnsSecurity);
        return v;
    }

    @Override
    protected void onClickCancel() {
    	updateDNSInfo = null;
        this.hide();
    }

    @Override
    protected void onClickOK() {
    	// A new object is built on each OK, so fields of the unselected type stay unset; for BIND,
    	// for example, no account or password is copied even if the hidden boxes hold text.
    	this.updateDNSInfo = new DNSInfoForIVM();
    	updateDNSInfo.setTimeToLive(ttlNumber.getValue());
    	if(ComponentNode.getUIConsts().microsoftDNS().equals(dnsAuthTypeComboBox.getValue())) {
    		updateDNSInfo.setDnsType(DNSInfoForIVM.MICROSOFT_DNS);
    		updateDNSInfo.setDnsAccount(dnsServerUsernameField.getValue());
    		updateDNSInfo.setDnsPassword(dnsServerPasswordField.getValue());
    	} else {
    		updateDNSInfo.setDnsType(DNSInfoForIVM.BIND_SERVER);
    		updateDNSInfo.setKeyFilePath(keyFilePath.getPath().getValue());
    	}
    	List<DNSUpdateSetting> dnsSettings = dnsRedirectionGrid.getDNSUpdateSetting();
    	updateDNSInfo.setDnsList(dnsSettings);
        this.hide();
    }

    @Override
    protected boolean validate() {
        boolean valid = true;
        // The TTL is checked first; a failing TTL returns false before any credential check.
        valid = valid && ttlNumber.validate();
        if(!valid) {
            return false;
        }
        // With BIND selected no password check runs, so only the TTL decides the result.
        if(ComponentNode.getUIConsts().microsoftDNS().equals(dnsAuthTypeComboBox.getValue())) {
            String pwd = dnsServerPasswordField.getValue();
            String confirmPwd = dnsServerPasswordConfirmField.getValue();
            // When neither password box has a value the password check is skipped and the form
            // passes.
            if(pwd == null && confirmPwd == null) {
                return true;
            }
            valid = valid && this.checkHostPassword();
        }
        return valid;
    }

    @Override
    protected String getHelpUrl() {
        if (LibraryContext.getCurrent().getExtenerLinks() != null)
            return LibraryContext.getCurrent().getExtenerLinks().getUpdateDNSWindow();
        else
            return "";
    }

	public void setHostConnectInfo(HostConnectInfo hostConnectInfo) {
        // The browse context carries the given host and asks for files to be listed, so the key
        // file browse window lists files on that host.
        BrowseContext browseContext =new BrowseContext();
        browseContext.setHostInfo(hostConnectInfo);
        browseContext.setShowFiles(true);
        this.keyFilePath.setBrowseContext(browseContext);
	}
}
