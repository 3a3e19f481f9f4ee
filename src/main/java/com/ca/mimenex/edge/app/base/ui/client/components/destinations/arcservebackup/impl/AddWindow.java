/*
 * Form for registering a new ASBU server or updating an existing one, with host, authentication
 * type, user name, password and port fields under a header with save, cancel and help. Save
 * validates the fields, masks the form, normalizes the host name and sends a connection
 * description to the asynchronous ASBU service. The success callback may store the password as the
 * global default and may show a role-change or deletion summary built from the typed result. It
 * then returns to the node view and fires the close notification. A result saying another console
 * controls the server instead asks for confirmation and can repeat the save with forcing turned
 * on. bindData fills the form from an existing server for updates.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.WizardHeader;
import com.ca.mimenex.edge.app.base.ui.client.common.validator.UserNameValidator;
import com.ca.mimenex.edge.app.base.ui.client.components.asbu.ASBUService;
import com.ca.mimenex.edge.app.base.ui.client.components.asbu.ASBUServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesWindow;
import com.ca.mimenex.edge.app.base.ui.client.event.CancelEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.SaveEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncAuthMode;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUSyncResult;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.MemberRoleChangedAndHasPlanUseServer;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.PrimaryRoleChangedAndHasPlanUseServer;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.PrimaryRoleChangedAndNoPlanUseServer;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ResultCode;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.SyncSuccessWithMemberServersDeleted;
import com.ca.mimenex.edge.app.base.webservice.contract.node.MimenexConnectInfo;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.NorthSouthContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddWindow extends Composite implements SaveEvent.SaveHandler,
	CancelEvent.CancelHandler {

    /**
     * One service proxy shared by all instances, created through deferred binding.
     */
    private final static ASBUServiceAsync nodeService = GWT.create(ASBUService.class);
    private ContentPanel contentPanel = new ContentPanel();

    private WizardHeader header;

    /**
     * Sent to the service on every save so the server is updated rather than created; it also
     * picks the header title.
     */
    private boolean isUpdate;

    // ui elements
    private TextField hostNameField = Gxt3Factory.createTextField();
    private TextField usernameField = Gxt3Factory.createTextField();
    private PasswordField passwordField = Gxt3Factory.createPasswordField();
    private IntegerField portField = Gxt3Factory.createIntegerField();
    private Radio windowsAuthentication = Gxt3Factory.createRadio();
    private Radio mimenexBackupAuthentication = Gxt3Factory.createRadio();
    /**
     * Groups the two radios so only one is selected; save and bindData compare its value with
     * windowsAuthentication to choose the authentication mode.
     */
    private ToggleGroup typeToggle = new ToggleGroup();

    public AddWindow(boolean isUpdate) {
 	super();
 	this.isUpdate = isUpdate;
 	if (isUpdate) {
 	    header = new WizardHeader(
 		    DestinationsComponent.uiMessages.updateASBUServers());
 	} else {
 	    header = new WizardHeader(
 		    DestinationsComponent.uiMessages.addASBUServers());
 	}
 	header.ensureDebugId("9b69d12f-aefb-4ca8-b38d-53420e29c120");
 	// The window itself handles the header's save and cancel buttons, through onSave and onCancel.
 	header.addSaveHandler(this);
 	header.addCancelHandler(this);
 	header.setHelpLink(LibraryContext.getCurrent().getExtenerLinks()
 		.getAddASBUServerWindowHelp());

 	NorthSouthContainer container = new NorthSouthContainer();
	container.ensureDebugId("62da79af-a7a2-4ed0-99e8-2ee661ac0101");
 	container.setNorthWidget(header);
 	// Builds the form into contentPanel, which is then centered below the header.
 	initMainPanel();
 	Widget mainWidget = Gxt3Factory.createCenterXContainer(contentPanel,
 		false);
 	mainWidget.ensureDebugId("6f1d720c-1aa1-49f7-bc44-6fe840f530ea");
 	container.setWidget(mainWidget);
 	initWidget(container);
    }

    public void initMainPanel() {
        contentPanel.setWidth(750);
        contentPanel.setBodyStyle("padding: 20px;");
        contentPanel.setHeaderVisible(false);
        contentPanel.setBorders(false);
        contentPanel.setBodyBorder(false);
        VerticalLayoutContainer formPanel = new VerticalLayoutContainer();
        formPanel.ensureDebugId("849efe43-4bce-4c6e-b155-591aea4f5060");
        // The site row shows the current gateway's name and is visible only when there are several
        // sites.
        FieldLabel siteLabel = Gxt3Factory.createFieldLabel(
        	new LabelToolItem(AddNodesWindow.getCurGatewayEntity()
        		.getName()), ComponentNode.getUIConsts().site());
        siteLabel.setVisible(LibraryContext.getCurrent().isHasMuiltiSites());
        formPanel.add(siteLabel);

        hostNameField.ensureDebugId("4c367393-c9fc-4966-b640-76071f773e94");
        hostNameField.setAllowBlank(false);
        hostNameField.setWidth(350);
        formPanel.add(
        	Gxt3Factory.createFieldLabel(hostNameField,
        		DestinationsComponent.uiMessages
        			.addASBUNodeNameOrIpAddress()));

        HBoxLayoutContainer horizontalPanel = new HBoxLayoutContainer();
        horizontalPanel.ensureDebugId("e2001628-5948-417f-8406-c28d75b84e01");
        windowsAuthentication.ensureDebugId("011c9856-2020-479a-8cdc-34b549d5e26e");
        windowsAuthentication.setBoxLabel(DestinationsComponent.uiMessages.addASBUWindowsAuthentication());
        horizontalPanel.add(windowsAuthentication);
        mimenexBackupAuthentication.ensureDebugId("d5d7c1ae-0de0-452b-b841-bef7d893bf6e");
        mimenexBackupAuthentication.setBoxLabel(DestinationsComponent.uiMessages.addASBUMimenexBackupAuthentication());
        horizontalPanel.add(mimenexBackupAuthentication);
        Label asbuAuthenticationType = Gxt3Factory.createText(DestinationsComponent.uiMessages.addASBUAuthenticationType());
        asbuAuthenticationType.setWidth("150px");
        formPanel.add(Gxt3Factory.createFormLayout3(asbuAuthenticationType,
        	horizontalPanel));

        typeToggle.add(windowsAuthentication);
        typeToggle.add(mimenexBackupAuthentication);
        // Windows authentication is the default choice for a new server.
        typeToggle.setValue(windowsAuthentication);

        // Selecting the backup authentication fills in the caroot account; deselecting it restores
        // the global default user, discarding whatever was typed.
        mimenexBackupAuthentication
        	.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
        	    // correct username
        	    @Override
        	    public void onValueChange(
        		    ValueChangeEvent<Boolean> event) {
        		if (event.getValue()) {
        		    usernameField.setValue("caroot");
        		} else {
        		    usernameField
        			    .setValue(UIContext.getGlobalDefaultUser());
        		}
        	    }
        	});
        usernameField.ensureDebugId("cbf0e576-3a6a-415e-8ac8-ded5d326a923");
        usernameField.setAllowBlank(false);
        usernameField.setWidth(350);
        usernameField.setValue(UIContext.getGlobalDefaultUser());
        usernameField.addValidator(new UserNameValidator(
        	UIContext.Constants.loginUsernameErrorMessage()));
        formPanel.add(Gxt3Factory.createFieldLabel(usernameField,
        	DestinationsComponent.commonConst.username()));

        passwordField.ensureDebugId("ce186352-4280-457b-8cc3-bc81a6174df1");
        passwordField.setWidth(350);
        passwordField.setAllowBlank(false);
        // Pre-fills the password only when a global default password is stored.
        setDefaultPass(passwordField);
        formPanel.add(Gxt3Factory.createFieldLabel(passwordField,
        	DestinationsComponent.commonConst.password()));

        portField.ensureDebugId("f0c10fef-b763-48d2-8334-c2f8ca9dc768");
        portField.setAllowBlank(false);
        // Accepts port numbers from 0 to 65535; the field starts at 8020.
        portField.addValidator(new MinNumberValidator(0));
        portField.addValidator(new MaxNumberValidator(65535));
        portField.setWidth(80);
        portField.setValue(Integer.valueOf(8020));
        formPanel.add(Gxt3Factory.createFieldLabel(portField,
        	DestinationsComponent.commonConst.port()));

        VerticalLayoutContainer outerPanel = new VerticalLayoutContainer();
        outerPanel.add(Gxt3Factory.createText(
        	DestinationsComponent.uiMessages.addASBUPageHeaderMessage(),
        	true));
        outerPanel.add(formPanel);
        contentPanel.add(outerPanel);
    }

    @Override
    public void onCancel(CancelEvent event) {
	// Cancel leaves without saving by switching the view stack back to the node container.
	ViewStackChangeEvent.fire("NodeComponentContainer");
    }

    @Override
    public void onSave(SaveEvent event) {
	// A normal save never forces registration; forcing happens only after the user confirms in
	// showForceManaged.
	save(false);
    }

    public void save(boolean isForce) {
 	// Host, user name and port are validated in that order; the first invalid field stops the save
 	// before the form is masked.
 	if (!hostNameField.validate())
 	    return;
 	if (!usernameField.validate())
 	    return;
 	if (!portField.validate())
 	    return;
 	mask(LibraryContext.getCurrent().getConstants().saving());

 	// trim the host name and map the local host to the application host name
 	hostNameField.setValue(hostNameField.getValue().trim());
 	// Example: ' LocalHost ' is trimmed to 'LocalHost', matches ignoring case and is replaced by
 	// the application's host name.
 	if (hostNameField.getValue().equalsIgnoreCase("localhost")
 		|| hostNameField.getValue().equalsIgnoreCase("127.0.0.1"))
 	    hostNameField.setValue(LibraryContext.getCurrent().getAppInfo()
 		    .getAppHostName());

 	MimenexConnectInfo connectInfo = new MimenexConnectInfo();
 	connectInfo.setForceRegister(isForce);
 	connectInfo.setUpdate(isUpdate);
 	connectInfo.setCauser(usernameField.getText());
 	connectInfo.setCapasswd(passwordField.getText());
 	// The text is parsed directly, which relies on the port validation above having passed.
 	connectInfo.setPort(Integer.valueOf(portField.getText()));
 	connectInfo.setGatewayEntity(LibraryContext.getCurrent()
 		.getGatewayConstant());
 	// The protocol is always HTTPS; only the authentication mode depends on the radio choice,
 	// Windows or the backup product's own mode.
 	connectInfo.setProtocol(Protocol.Https);
 	connectInfo
 		.setAuthmode(typeToggle.getValue() == windowsAuthentication ? ABFuncAuthMode.WINDOWS
 			: ABFuncAuthMode.AR_CSERVE);
 	// The host name goes to the service apart from the connection details and already reflects the
 	// trimming and localhost mapping above.
 	nodeService.createOrUpdateASBUServers(connectInfo,
 		hostNameField.getText(), new BaseAsyncCallback<ASBUSyncResult>() {

 		    @Override
 		    public void onFailure(Throwable caught) {
 			super.onFailure(caught);
 			// Unmasks after the base handling so the form can be edited again after a failed call.
 			unmask();
 		    }

 		    @Override
 		    public void onSuccess(ASBUSyncResult result) {
 			// The password becomes the global default only for Windows authentication with the
 			// global default user, so later forms that call setDefaultPass pre-fill it.
 			if (typeToggle.getValue() == windowsAuthentication
 				&& UIContext.getGlobalDefaultUser()
 					.equalsIgnoreCase(usernameField.getValue()))
 			    UIContext
 				    .setGlobalDefaultPassword(passwordField
 					    .getValue());
 			super.onSuccess(result);
 			unmask();
 			// Each result code below comes with its own result subclass, so each cast matches the
 			// code it checks; codes not listed leave msg empty and no box is shown.
 			if (result.isNeedPopUpMessage()) {
 			    String msg = "";
 			    if (result.getResultCode() == ResultCode.MEMBER_ROLE_CHANGE_AND_HAS_PLAN_USE_SERVER) {
 				MemberRoleChangedAndHasPlanUseServer memberServer = (MemberRoleChangedAndHasPlanUseServer) result;
 				StringBuffer message = new StringBuffer();
 				// Every server and plan name from the service is HTML-escaped before going into
 				// the nested list, since the text is built as HTML markup. Example: server S1 with
 				// plans P1 and P2 gives an item for S1 followed by an inner list holding P1 and
 				// P2.
 				Map<String, String[]> serverPlanMap = memberServer
 					.getParameter();
 				Set<String> keySet = serverPlanMap.keySet();
 				message.append("<br>");
 				message.append("<ul>");
 				for (String serverName : keySet) {
 				    message.append("<li>"
 					    + DestinationsComponent.uiMessages
 						    .serverName()
 					    + ": "
 					    + escapeText(serverName)
 					    + ", &nbsp;&nbsp;"
 					    + DestinationsComponent.uiMessages
 						    .planName() + ": </li>");
 				    String[] planNames = serverPlanMap
 					    .get(serverName);
 				    message.append("<ul>");
 				    for (String planName : planNames) {
 					message.append("<li>" + escapeText(planName)
 						+ "</li>");
 				    }
 				    message.append("</ul>");
 				}
 				message.append("</ul>");
 				msg = DestinationsComponent.uiMessages
 					.memberRoleChangeAndHasPlanUseServer(message
 						.toString());
 			    } else if (result.getResultCode() == ResultCode.PRIMARY_ROLE_CHANGE_AND_HAS_PLAN_USE_SERVER) {
 				PrimaryRoleChangedAndHasPlanUseServer primaryHasServer = (PrimaryRoleChangedAndHasPlanUseServer) result;
 				StringBuffer message = new StringBuffer();
 				message.append("<br>");
 				message.append("<ul>");
 				// The plan names form a flat list; the host name is escaped separately and passed
 				// as its own message argument.
 				String[] planNames = primaryHasServer
 					.getParameter();
 				for (String planName : planNames) {
 				    message.append("<li>" + escapeText(planName) + "</li>");
 				}
 				message.append("</ul>");
 				msg = DestinationsComponent.uiMessages
 					.primaryRoleChangeAndHasPlanUseServer(
 						escapeText(primaryHasServer.getHostName()),
 						message.toString());
 			    } else if (result.getResultCode() == ResultCode.PRIMARY_ROLE_CHANGE_AND_NO_PLAN_USE_SERVER) {
 				PrimaryRoleChangedAndNoPlanUseServer primaryNoServer = (PrimaryRoleChangedAndNoPlanUseServer) result;
 				// The single parameter is a domain name, escaped before it goes into the message.
 				String domain = escapeText(primaryNoServer.getParameter());
 				msg = DestinationsComponent.uiMessages
 					.primaryRoleChangeAndNoPlanUseServer(domain);
 			    } else if (result.getResultCode() == ResultCode.SYNC_SUCCESS_WITH_MEMBER_SERVERS_DELETED) {
 				SyncSuccessWithMemberServersDeleted syncResult = (SyncSuccessWithMemberServersDeleted) result;
 				List<ASBUServerInfo> deletedServers = syncResult
 					.getParameter();
 				String serverNames = "";
 				String domainName = "";
 				// Host names are joined with a trailing comma that is cut off after the loop, and
 				// the domain comes from the last server that has a non-empty one. Example: A with
 				// domain d and B with none give 'A,B' and 'd'.
 				for (ASBUServerInfo server : deletedServers) {
 				    serverNames = serverNames
 					    + escapeText(server.getHostName()) + ",";
 				    if (server.getDomainName() != null
 					    && !server.getDomainName().equals("")) {
 					domainName = escapeText(server.getDomainName());
 				    }
 				}
 				serverNames = serverNames.substring(0,
 					serverNames.length() - 1);
 				msg = DestinationsComponent.uiMessages
 					.syncSuccessWithMemberServersDeleted(
 						serverNames, domainName);
 			    } else if (result.getResultCode() == ResultCode.ASBU_SERVER_HAS_BEEN_CONTROLED_BY_OTHER_CONSOLE) {
 				// Returning here skips the navigation below, so the window stays open while the
 				// confirmation decides whether to retry with forcing.
 				showForceManaged(DestinationsComponent.uiMessages.forceManageAsbu());
 				return;
 			    }
 			    if (msg != null && !msg.equals("")) {
 				Gxt3Factory.showInfoMessageBox(msg);
 			    }
 			}
 			// Every other outcome leaves the window and tells listeners through ASBUManager that
 			// it has closed.
 			ViewStackChangeEvent
 				.fire("NodeComponentContainer");
 			ASBUManager.getInstance().fireAddWindowCloseEvent();
 		    }
 		});
    }

    private void showForceManaged(String message) {
	Gxt3Factory.showConfirmMessageBox(ComponentNode.getCommonConstants()
		.warning(), message, new DialogHideEvent.DialogHideHandler() {
	    @Override
	    public void onDialogHide(DialogHideEvent event) {
		// YES repeats the whole save, validation included, with forcing enabled; any other button
		// closes the window the same way a finished save does.
		if (event.getHideButton() == Dialog.PredefinedButton.YES) {
		    save(true);
		} else {
		    ViewStackChangeEvent
			    .fire("NodeComponentContainer");
		    ASBUManager.getInstance().fireAddWindowCloseEvent();
		}
	    }
	});
    }

    private static String escapeText(String text) {
	// null stays null; otherwise ampersands, angle brackets, quotes and apostrophes become
	// character entities.
	return text == null ? null : SafeHtmlUtils.htmlEscape(text);
    }

    private void setDefaultPass(PasswordField field) {
 	if (UIContext.hasGlobalDefaultPassword()) {
 	    field.setText(UIContext.getGlobalDefaultPassword());
 	}
    }

    public Radio getMimenexBackupAuthentication() {
 	return mimenexBackupAuthentication;
    }

    /**
     * Replaces the field instance that save and bindData read; the instance placed on the form by
     * initMainPanel stays where it is.
     */
    public void setHostNameField(TextField hostNameField) {
 	this.hostNameField = hostNameField;
    }

    public void setUsernameField(TextField usernameField) {
 	this.usernameField = usernameField;
    }

    public void setPortField(IntegerField portField) {
 	this.portField = portField;
    }

    /**
     * save and bindData still compare the group's value with this window's own
     * windowsAuthentication radio.
     */
    public void setTypeToggle(ToggleGroup typeToggle) {
	this.typeToggle = typeToggle;
    }

    public void bindData(ASBUServerInfo server) {
	// The server and its connect info must not be null. The toggle is set last, from the stored
	// authentication mode, and any mode other than WINDOWS selects the backup authentication
	// radio.
	hostNameField.setValue(server.getHostName());
	usernameField.setValue(server.getConnectInfo().getCauser());
	passwordField.setText(server.getConnectInfo().getCapasswd());
	portField.setValue(
		Integer.valueOf(server.getConnectInfo().getPort()));
	typeToggle
		.setValue(server.getConnectInfo().getAuthmode() == ABFuncAuthMode.WINDOWS ? windowsAuthentication
			: mimenexBackupAuthentication);
    }

}
