/*
 * A settings page for SQL Server connection and connection-pool options, built from GXT field sets
 * inside a vertical layout. When the panel is attached, onLoad asks the configuration service for
 * the current DBConfigInfo and fills the widgets from it. The Test button validates only the
 * server and authentication fields before sending them to the service, while saveData also
 * validates the pool bounds, asks for confirmation and then submits a fresh DBConfigInfo read back
 * from the widgets. dbConfigInfo and oldDBConfigInfo hold the loaded or submitted values and the
 * baseline that resetData restores. The observer is used without null checks, so it must be
 * registered before the panel is attached.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.database;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.IConfigurationObserver;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.ISubConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DBConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DBConnectionPoolConfig;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

/**
 * The host drives this page only through ISubConfiguration: it registers an observer, then calls
 * saveData, resetData and isSettingChanged, and receives load, save and test progress through the
 * observer.
 */
public class DBConfigPanel extends VerticalLayoutContainer implements ISubConfiguration
{
    /**
     * Width in pixels shared by every text and number field, so the server, credential and pool
     * inputs line up in one column.
     */
    private static final int TextFieldWidth = 200;
    
    private TextField       sqlServersCtrl;
    private TextField       sqlInstanceCtrl;
    private TextButton      testButton;  // used to test the sql server info
    
    private Radio           rbWin;
    private Radio           rbMixed;
    
    private Label           lblUserName;
    private Label           lblPwd;
    private TextField       tfUserName;
    private PasswordField   tfPassword;
    
    /**
     * When checked (the default), the port is sent and stored as -1 and nfPortNumber is disabled
     * and may be blank.
     */
    private CheckBox        ckPortNumber;
    private NumberField<Integer>   nfPortNumber;
    
    /**
     * Each pool bound accepts 1 to 99; validate also requires max >= min.
     */
    private NumberField<Integer>   nfMaxConn;
    private NumberField<Integer>   nfMinConn;
    
    /**
     * Config last loaded from or last submitted to the service; isSettingChanged compares the
     * widgets against it.
     */
    private DBConfigInfo dbConfigInfo;
    /**
     * Baseline that resetData restores: the loaded config, or the config that was current before
     * the latest save until that save succeeds.
     */
    private DBConfigInfo oldDBConfigInfo;
    
    /**
     * Receives loadingData, savingData, dataSaveFinished and the async-operation calls; none of
     * the call sites check for null.
     */
    private IConfigurationObserver observer;
    
    @Override
    public String getName()
    {
        return ComponentConfiguration.getUIConstants().dbConfig();
    }
    
    /**
     * Only builds the widgets; values arrive later when onLoad fetches the configuration.
     */
    public DBConfigPanel()
    {
        add(createSQLServerConfigPart());
        add(createDBConnectionPart());
    }
    
    @Override
    public Widget getPanel()
    {
        return this;
    }
    
    @Override
    public String getDescription()
    {
        return ComponentConfiguration.getUIConstants().configDBConnection();
    }

    /**
     * Runs on each attach, so attaching the panel again reloads from the server and replaces any
     * unsaved edits.
     */
    @Override
    protected void onLoad()
    {
        super.onLoad();
        
        loadConfiguration();
    }
    
    private Widget createSQLServerConfigPart()
    {
        FieldSet fs = new FieldSet();
        fs.ensureDebugId("53295a0e-12a2-4ac0-a8c4-8547e64d56fb");
        fs.setHeadingHtml(ComponentConfiguration.getUIConstants().sqlServer());
        
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        
        FlexTable panel = new FlexTable();
        panel.setCellPadding(6);
        panel.setCellSpacing(6);
        panel.ensureDebugId("e7e5dcb4-b32d-434d-b109-d35c7c794679");
        
        // SQL Server Machine
        panel.setWidget(0, 0, Gxt3Factory.createText(ComponentConfiguration.getUIConstants().sqlServerMachine()));
        
        sqlServersCtrl = new TextField();
        sqlServersCtrl.ensureDebugId("46c49c61-60d1-4638-9ecf-cacf3f8e3bc4");
        sqlServersCtrl.setWidth(TextFieldWidth);
        // Blank is invalid, and validateSQLInfo relies on this through isValid as well as its own
        // null check.
        sqlServersCtrl.setAllowBlank(false);
        panel.setWidget(0, 1, sqlServersCtrl);
        
        // Empty labels fill columns 2 and 3 so this row has the same four cells as the port row.
        panel.setWidget(0, 2, new Label());
        panel.setWidget(0, 3, new Label());
        
        // SQL Server Instance
        panel.setWidget(1, 0, Gxt3Factory.createText(ComponentConfiguration.getUIConstants().sqlServerInst()));
        
        sqlInstanceCtrl = new TextField();
        sqlInstanceCtrl.ensureDebugId("d1e29b05-3971-4be9-98fe-c6d9a549ba5a");
        sqlInstanceCtrl.setWidth(TextFieldWidth);
        // A longer instance name makes isValid false, which validateSQLInfo reports as an invalid
        // instance.
        sqlInstanceCtrl.addValidator(new MaxLengthValidator(128));
        panel.setWidget(1, 1, sqlInstanceCtrl);
        
        panel.setWidget(1, 2, new Label());
        panel.setWidget(1, 3, new Label());
        
        // Server Port
        panel.setWidget(2, 0, Gxt3Factory.createText(ComponentConfiguration .getUIConstants().sqlServerPort()));
        
        nfPortNumber = new NumberField<Integer>(new NumberPropertyEditor.IntegerPropertyEditor());
        nfPortNumber.ensureDebugId("09c5b399-c56d-4d33-a91b-ec8ee27e75b6");
        nfPortNumber.setWidth(TextFieldWidth);
        // Starts disabled because ckPortNumber starts checked, meaning the port is auto-detected.
        nfPortNumber.setEnabled(false);
        nfPortNumber.setAllowNegative(false);
        nfPortNumber.setAllowDecimals(false);
        // Range 1025 to 65535: 1433 passes, 80 fails the minimum and 70000 fails the maximum, and
        // either failure makes isValid false.
        nfPortNumber.addValidator(new MinNumberValidator(1025));
        nfPortNumber.addValidator(new MaxNumberValidator(65535));
        panel.setWidget(2, 1, nfPortNumber);
        
        panel.setWidget(2, 2, Gxt3Factory.createText(ComponentConfiguration.getUIConstants().rangeSqlPort()));
        
        ckPortNumber = new CheckBox();
        ckPortNumber.ensureDebugId("0e082906-b2c9-4e8e-9d29-2de63e1733e1");
        ckPortNumber.setBoxLabel(ComponentConfiguration.getUIConstants().autoDetect());
        ckPortNumber.setValue(true);
        // Unchecking enables the port field and makes blank invalid; checking disables it and
        // allows blank. validate(false) refreshes the error marker at once. setUIData fires this
        // handler through setValue(value, true).
        ckPortNumber.addValueChangeHandler(new ValueChangeHandler<Boolean>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event)
            {
                nfPortNumber.setEnabled(!ckPortNumber.getValue());
                nfPortNumber.setAllowBlank(ckPortNumber.getValue());
                nfPortNumber.validate(false);
            }
        });
        panel.setWidget(2, 3, ckPortNumber);
        
        container.add(panel);
        container.add(createSQLAuthConfigPart());
        
        // test button
        testButton = new TextButton(ComponentConfiguration.getUIConstants().test());
        testButton.ensureDebugId("8df9b55b-50f8-4275-9d3b-8f37092c1821");
        testButton.setWidth("100");
        testButton.addSelectHandler(new SelectEvent.SelectHandler(){
            @Override
            public void onSelect(SelectEvent event)
            {
                testSQLServer();
            }            
        });
        container.add(testButton);
        
        fs.add(container);
        
        return fs;
    }
    
    private Widget createSQLAuthConfigPart()
    {
        FieldSet fs = new FieldSet();
        fs.ensureDebugId("baac298e-e003-40cf-aa37-defe5d6df4d5");
        fs.setHeadingHtml(ComponentConfiguration.getUIConstants().authentication());
        
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        
        // Radiobox - Windows / Mixed Authentication
        ToggleGroup rGroup = new ToggleGroup();
        
        rbWin = new Radio();
        rbWin.ensureDebugId("9d3b4a2c-51b6-4a40-91e2-e4b70efbe5e2");
        rbWin.setBoxLabel(ComponentConfiguration.getUIConstants().sqlWinAuth());
        rGroup.add(rbWin);
        
        rbMixed = new Radio();
        rbMixed.ensureDebugId("f877e076-2abf-4d33-9260-e1ed9240f1f8");
        rbMixed.setBoxLabel(ComponentConfiguration.getUIConstants().sqlMixAuth());
        rGroup.add(rbMixed);
        
        rGroup.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event)
            {
                // Credentials are editable only for mixed authentication; choosing Windows
                // disables them but keeps their text.
                setEnableUserInfo(rbMixed.getValue());
            }
        });
        
        container.add(rbWin);
        container.add(rbMixed);
        
        // User Name / Password
        FlexTable userPanel = new FlexTable();
        userPanel.setCellPadding(4);
        userPanel.setCellSpacing(4);
        // The empty first column indents the credential rows under the radio buttons.
        userPanel.setWidget(0, 0, new Label());
        
        lblUserName = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().userName());
        lblUserName.ensureDebugId("4702f8e0-d818-4d46-8928-e5c801fe1285");
        userPanel.setWidget(0, 1, lblUserName);
        
        tfUserName = new TextField();
        tfUserName.ensureDebugId("ba72d43d-1dda-45a6-bc56-27ad930e4140");
        tfUserName.setWidth(TextFieldWidth);
        userPanel.setWidget(0, 2, tfUserName);
        
        userPanel.setWidget(1, 0, new Label());
        
        lblPwd = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().password());
        lblPwd.ensureDebugId("c4fe81c1-9712-45a5-a9a5-4249645abe62");
        userPanel.setWidget(1, 1, lblPwd);
        
        tfPassword = Gxt3Factory.createPasswordField();
        tfPassword.ensureDebugId("c37f9786-8869-4dd4-af37-76056ce17487");
        tfPassword.setWidth(TextFieldWidth);
        userPanel.setWidget(1, 2, tfPassword);
        
        container.add(userPanel);
        
        fs.add(container);
        
        // Windows authentication is the default before any config is loaded, so the credential
        // fields start disabled to match it.
        rbWin.setValue(true);
        tfUserName.setEnabled(false);
        tfPassword.setEnabled(false);
        
        return fs;
    }
    
    private Widget createDBConnectionPart()
    {
        FieldSet fs = new FieldSet();
        fs.ensureDebugId("ffdf2169-c176-4229-b602-c75ffd62cc5c");
        fs.setHeadingHtml(ComponentConfiguration.getUIConstants().dbConnectionPool());
        
        FlexTable table = new FlexTable();
        table.setCellPadding(6);
        table.setCellSpacing(6);
        
        // Max Connections
        table.setWidget(0, 0, Gxt3Factory.createText(ComponentConfiguration.getUIConstants().maxConnections()));
        
        nfMaxConn = new NumberField<Integer>(new NumberPropertyEditor.IntegerPropertyEditor());
        nfMaxConn.ensureDebugId("9ed7bb87-13e5-41f3-8368-fffcd1cac289");
        nfMaxConn.setAllowBlank(false);
        nfMaxConn.setWidth(TextFieldWidth);
        nfMaxConn.setAllowNegative(false);
        nfMaxConn.setAllowDecimals(false);
        // Both pool fields reject blanks, negatives and decimals and accept 1 to 99; whether max
        // is below min is checked only in validate.
        nfMaxConn.addValidator(new MinNumberValidator(1));
        nfMaxConn.addValidator(new MaxNumberValidator(99));
        table.setWidget(0, 1, nfMaxConn);
        
        table.setWidget(0, 2, Gxt3Factory.createText(ComponentConfiguration.getUIConstants().rangeMaxDbConn()));
        
        // Min Connections
        table.setWidget(1, 0, Gxt3Factory.createText(ComponentConfiguration.getUIConstants().minConnections()));
        nfMinConn = new NumberField<Integer>(new NumberPropertyEditor.IntegerPropertyEditor());
        nfMinConn.ensureDebugId("7aed5215-370c-4584-831b-e2adc628c002");
        nfMinConn.setAllowBlank(false);
        nfMinConn.setWidth(TextFieldWidth);
        nfMinConn.setAllowNegative(false);
        nfMinConn.setAllowDecimals(false);
        nfMinConn.addValidator(new MinNumberValidator(1));
        nfMinConn.addValidator(new MaxNumberValidator(99));
        table.setWidget(1, 1, nfMinConn);
        
        table.setWidget(1, 2, Gxt3Factory.createText(ComponentConfiguration.getUIConstants().rangeMinDbConn()));
        
        fs.add(table);
        
        return fs;
    }
    
    /**
     * Checks only the server, instance, credential and port fields (not the pool) and shows the
     * first error. Otherwise it tells the observer a test has started and calls the service with
     * port -1 when auto-detect is checked, and null user and password under Windows
     * authentication. For example, with auto-detect on and 1500 typed in the disabled field, -1 is
     * sent.
     */
    protected void testSQLServer()
    {
        String errMsg = validateSQLInfo();
        if (errMsg != null && !errMsg.isEmpty())
        {
            MessageBoxUtil.error(errMsg);
            return;
        }
        
        observer.asyncOperationLaunched(ComponentConfiguration.getUIConstants().testingSqlServer());
        
        try
        {
            ComponentConfiguration.getService().testSQLServer(sqlServersCtrl.getValue(),
                    sqlInstanceCtrl.getValue(),
                    ckPortNumber.getValue() ? -1 : nfPortNumber.getValue(),
                    rbWin.getValue() ? null : tfUserName.getValue(),
                    rbWin.getValue() ? null : tfPassword.getValue(),
                    new AsyncCallback<Boolean>()
            {
                @Override
                public void onFailure(Throwable caught)
                {
                    onTestFinished(null, caught);
                }
    
                @Override
                public void onSuccess(Boolean result)
                {
                    onTestFinished(result, null);
                }
            });
        }
        catch (Exception e)
        {
            // Runs only when the service call itself throws before any callback is set up; it
            // unmasks the panel and shows the failure.
            unmask();
            MessageBoxUtil.handleFailure(e);
        }
    }
    
    /**
     * The observer is told first in every case. On success the submitted config becomes the reset
     * baseline. On failure the baseline stays at the config from before the save, while
     * dbConfigInfo keeps the values that were submitted.
     */
    private void onSaveFinished(Throwable caught)
    {
        observer.dataSaveFinished(caught);
        
        if (caught != null)
        {
            MessageBoxUtil.handleFailure(caught);
            return;
        }
        
        // save success
        oldDBConfigInfo = this.dbConfigInfo;
    }
    
    /**
     * result is unboxed, so a true reply shows an information box and a false reply shows the
     * failure message. On a transport failure result is null and the method returns before that
     * check.
     */
    private void onTestFinished(Boolean result, Throwable caught)
    {
        observer.asyncOperationFinished();
        
        if (caught != null)
        {
            MessageBoxUtil.handleFailure(caught);
            return;
        }
        
        if (result)
        {
            Gxt3Factory.showInfoMessageBox(ComponentConfiguration.getUIConstants().information(),
                    ComponentConfiguration.getUIConstants().testingSqlServerSuccess());
        }
        else
        {
            MessageBoxUtil.error(ComponentConfiguration.getUIConstants().testingSqlServerFailed());
        }
    }
    
    /**
     * Tells the observer that loading has started; the reply, whether success or failure, always
     * goes through onGetConfigFinished.
     */
    private void loadConfiguration()
    {
        observer.loadingData();
        
        ComponentConfiguration.getService().getDatabaseConfiguration(new AsyncCallback<DBConfigInfo>(){

            @Override
            public void onFailure(Throwable caught)
            {
                onGetConfigFinished(null, caught);
            }

            @Override
            public void onSuccess(DBConfigInfo result)
            {
                onGetConfigFinished(result, null);
            }});
    }
    
    /**
     * The observer is always told that loading has finished, even on failure. On success both
     * fields point to the same loaded object, so reset and change detection start from the server
     * values.
     */
    private void onGetConfigFinished(DBConfigInfo config, Throwable caught)
    {
        observer.dataLoadFinished();
        
        if (caught != null)
        {
            MessageBoxUtil.handleFailure(caught);
            return;
        }
        
        dbConfigInfo = config;
        oldDBConfigInfo = dbConfigInfo;
        
        setUIData(config);
    }
    
    private void setEnableUserInfo(Boolean enable)
    {
        tfUserName.setEnabled(enable);
        tfPassword.setEnabled(enable);
    }
    
    /**
     * A null config leaves the widgets unchanged. getDbConnPoolConfig() is dereferenced without a
     * check, so a loaded config must carry a pool config.
     */
    private void setUIData(DBConfigInfo config)
    {
        if (config == null)
        {
            return;
        }
        
        sqlServersCtrl.setValue(config.getSqlServer());
        sqlInstanceCtrl.setValue(config.getInstance());
        
        // Under Windows authentication the credential fields are disabled and keep whatever text
        // they already had; only mixed authentication copies the stored user and password into
        // them.
        if (config.getAuthentication() == DBConfigInfo.AuthenticationType.WindowsAuthentication)
        {
            rbWin.setValue(true);
            rbMixed.setValue(false);
            setEnableUserInfo(false);
        }
        else
        {
            rbWin.setValue(false);
            rbMixed.setValue(true);
            setEnableUserInfo(true);
            tfUserName.setValue(config.getAuthUserName());
            tfPassword.setValue(config.getAuthPassword());
        }
        
        // A stored port of -1 means auto-detect: the field is cleared and the box checked. Any
        // other value, such as 1433, is shown and the box unchecked. Passing true fires the
        // checkbox handler, so the field's enabled and blank rules follow.
        if (config.getServerPort() == -1)
        {
            nfPortNumber.setValue(null);
            ckPortNumber.setValue(true, true);
        }
        else
        {
            nfPortNumber.setValue(config.getServerPort());
            ckPortNumber.setValue(false, true);
        }
        
        nfMaxConn.setValue(config.getDbConnPoolConfig().getMaxConnections());
        nfMinConn.setValue(config.getDbConnPoolConfig().getMinConnections());
    }
    
    /**
     * Builds a new object on every call from the current widget values. save submits it and
     * isSettingChanged compares it with dbConfigInfo.
     */
    private DBConfigInfo getUIData()
    {
        DBConfigInfo dbConfig = new DBConfigInfo();
        
        dbConfig.setSqlServer(sqlServersCtrl.getValue());
        dbConfig.setInstance(sqlInstanceCtrl.getValue());
        dbConfig.setAuthentication(rbWin.getValue() ? DBConfigInfo.AuthenticationType.WindowsAuthentication : DBConfigInfo.AuthenticationType.Mixed);
        
        // User and password are copied only for mixed authentication, so under Windows
        // authentication they stay at DBConfigInfo's defaults.
        if (rbMixed.getValue())
        {
            dbConfig.setAuthUserName(tfUserName.getValue());
            dbConfig.setAuthPassword(tfPassword.getValue());
        }
        
        if (ckPortNumber.getValue())
        {
            dbConfig.setServerPort(-1);
        }
        else
        {
            // With auto-detect unchecked and the field empty, the port becomes 0 rather than -1. A
            // blank pool field becomes -1 in the same way.
            dbConfig.setServerPort(nfPortNumber.getValue() == null ? 0 : nfPortNumber.getValue());
        }
        
        DBConnectionPoolConfig pool = new DBConnectionPoolConfig();
        pool.setMaxConnections(nfMaxConn.getValue() == null ? -1 : nfMaxConn.getValue());
        pool.setMinConnections(nfMinConn.getValue() == null ? -1 : nfMinConn.getValue());
        dbConfig.setDbConnPoolConfig(pool);
        
        return dbConfig;
    }
    
    /**
     * Returns the first error message in the order server, instance, user name, port, or null when
     * all pass. A throwable raised during the checks is turned into its message, so callers only
     * check for a non-empty string.
     */
    private String validateSQLInfo()
    {
        try
        {
            // check sql server name
            if (sqlServersCtrl.getValue() == null || !sqlServersCtrl.isValid())
            {
                return ComponentConfiguration.getUIConstants().invalidSQLServerName();
            }
            
            // check sql server instance name
            if (!sqlInstanceCtrl.isValid())
            {
                return ComponentConfiguration.getUIConstants().invalidSQLServerInst();
            }
            
            // 'UserName' check
            if (rbMixed.getValue())
            {
                // In mixed mode the user name must be non-empty and at most 128 characters; for
                // example, 129 characters gives the too-long message. The password is not checked.
                if (tfUserName.getValue() == null || tfUserName.getValue().isEmpty())
                {
                    return ComponentConfiguration.getUIConstants().invalidSQLServerUser();
                }
                
                if (tfUserName.getValue().length() > 128)
                {
                    return ComponentConfiguration.getUIConstants().userNameExceedsMax();
                }
            }
            
            // Server Port
            if (ckPortNumber.getValue())
            {
                // Auto detect
                return null;
            }
            
            // A manual port needs a value that also passes the 1025 to 65535 validators; anything
            // else falls through to the port error.
            if (nfPortNumber.getValue() != null && nfPortNumber.isValid())
            {
                return null;
            }
            
            return ComponentConfiguration.getUIConstants().invalidSQLServerPort();
        }
        catch (Throwable caught)
        {
            return caught.getMessage();
        }
    }
    
    /**
     * Runs the server checks first, then the pool. For example, max 5 and min 10 each pass their
     * own 1 to 99 range but fail the combined check with invalidConnNumber.
     */
    private String validate()
    {
        String msg = validateSQLInfo();
        if (msg != null && !msg.isEmpty())
        {
            return msg;
        }
        
        try
        {
            // MaxConnections
            if (nfMaxConn.getValue() == null || !nfMaxConn.isValid())
            {
                return ComponentConfiguration.getUIConstants().invalidMaxConnNumber();
            }
            
            if (nfMinConn.getValue() == null || !nfMinConn.isValid())
            {
                return ComponentConfiguration.getUIConstants().invalidMinConnNumber();
            }
            
            // All connections >= down limit
            if (nfMaxConn.getValue() < nfMinConn.getValue())
            {
                return ComponentConfiguration.getUIConstants().invalidConnNumber();
            }
            
            return null;
        }
        catch (Throwable caught)
        {
            return caught.getMessage();
        }
    }

    @Override
    public void registerObserver(IConfigurationObserver observer)
    {
        this.observer = observer;
    }

    @Override
    public void clearObserver()
    {
        observer = null;
    }

    /**
     * Restores the widgets from the baseline; before any successful load the baseline is null and
     * the widgets stay unchanged.
     */
    @Override
    public void resetData()
    {
        if (oldDBConfigInfo != null)
        {
            setUIData(oldDBConfigInfo);
        }
    }

    /**
     * On a validation error, an alert shows the message, and the observer learns the save ended
     * only when the alert is closed, through a BusinessLogicException carrying that message.
     * Otherwise a confirmation box asks the user first: YES starts save, and any other button
     * reports a BusinessLogicException with no message.
     */
    @Override
    public void saveData()
    {
        final String errMsg = validate();
        if (errMsg != null && !errMsg.isEmpty())
        {
            AlertMessageBox box = new AlertMessageBox(ComponentNode.getCommonConstants().error(), errMsg);
            box.ensureDebugId("549557c2-b8f0-43e2-809e-0e47191ae7a0");
            box.addHideHandler(new HideEvent.HideHandler()
            {
                @Override
                public void onHide(HideEvent event)
                {
                    observer.dataSaveFinished(new BusinessLogicException(null, errMsg));
                }
            });
            box.show();
            return;
        }
        
        Gxt3Factory.showConfirmMessageBox(ComponentConfiguration.getUIConstants().warning(),
                ComponentConfiguration.getUIConstants().dbSaveConfirm(),
                new DialogHideEvent.DialogHideHandler()
        {
            @Override
            public void onDialogHide(DialogHideEvent event)
            {
                if (Dialog.PredefinedButton.YES == event.getHideButton())
                {
                    save();
                }
                else
                {
                    observer.dataSaveFinished(new BusinessLogicException(null, null));
                }
            }
        });
    }
    
    /**
     * The observer is told before the config is replaced. The current config becomes the baseline
     * and a fresh snapshot from the widgets is submitted. The result goes to onSaveFinished. The
     * return value is true if the call was dispatched and false if it threw synchronously.
     */
    private boolean save()
    {
        observer.savingData();
        
        oldDBConfigInfo = dbConfigInfo;
        this.dbConfigInfo = getUIData();
        
        try 
        {
            ComponentConfiguration.getService().setDatabaseConfiguration(this.dbConfigInfo, new AsyncCallback<Void>()
                    {
                @Override
                public void onFailure(Throwable caught)
                {
                    onSaveFinished(caught);
                }
    
                @Override
                public void onSuccess(Void result)
                {
                    onSaveFinished(null);
                }
            });
            
            return true;
        } 
        catch (Exception e) 
        {
            return false;
        } 
    }

    /**
     * This page has no run-now action, so runNow and deleteData below do nothing.
     */
    @Override
    public boolean hasRunNow()
    {
        return false;
    }

    @Override
    public void runNow()
    {
        // Do nothing
    }

    @Override
    public void deleteData()
    {
        // Do nothing
    }
    
    /**
     * A null dbConfigInfo, before a load or after a failed one, always counts as changed.
     * Otherwise the result depends on DBConfigInfo.equals against a fresh snapshot, so blanks
     * turned into 0 or -1 by getUIData are compared in that form.
     */
    @Override
    public boolean isSettingChanged()
    {
        if (dbConfigInfo == null)
        {
            return true;
        }
        
        return !dbConfigInfo.equals(getUIData());
    }
    
    @Override
    public void help()
    {
        // Opens the help page whose link comes from the current library context.
        OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getConfigurationDBPanelHelp());
    }
}
