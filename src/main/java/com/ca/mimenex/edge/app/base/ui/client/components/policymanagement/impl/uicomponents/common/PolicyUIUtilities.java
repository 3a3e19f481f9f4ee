/*
 * Static helpers for plan deployment UI. Numeric deploy status and reason codes become localized
 * text, the content flag choosing among proxy, monitor or plain wording. Message strings are
 * collected into typed ErrorAndWarningMessage lists and shown in windows that list one message per
 * row with an OK button that hides the window. getCurrentGatewayId reads the gateway record id
 * from the current LibraryContext.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.controls.InstructionText;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Utils;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.ArrayList;
import java.util.List;

public class PolicyUIUtilities {

	/**
	 * Localized constant and message interfaces obtained through GWT deferred binding.
	 */
	public static final UIConstants uiConstants = GWT.create(UIConstants.class);
	public static final UIMessages uiMessages = GWT.create(UIMessages.class);

	/**
	 * Yields 6 for any input, null included.
	 */
	public static int getPolicyTypeByApplicationType(EdgeApplicationType appType) {
		return 6;
	}

	public static void addMessageToList(String[] messges, InstructionText.TextType msgType, List<ErrorAndWarningMessage> errorAndWarningList) {
		// A null list, or a null or empty array, leaves the list unchanged; otherwise every
		// string, null entries included, is appended in array order with the same type.
		if ((errorAndWarningList != null) && (messges != null) && (messges.length > 0)) {
			for (String msg : messges) {
				errorAndWarningList.add(new ErrorAndWarningMessage(msgType, msg));
			}
		}
	}

	/**
	 * Get node's deploy status string.
	 * 
	 * @param deployStatus
	 * @param deployReason
	 * @param policyContentflag
	 * @return
	 */	
	public static String getDeployStatusString(int deployStatus, int deployReason, int policyContentflag) {

		// Unknown codes map to an empty string. For example, status 3 with reason 1 passes the
		// policy-assigned reason and deployed-successfully status texts into the
		// policyDeployStatus_WithReason template.
		String reasonString = deployReasonToString(deployReason);
		String statusString = deployStatusToString(deployStatus, policyContentflag);

		return uiMessages.policyDeployStatus_WithReason(reasonString, statusString);
	}

	/**
	 * Convert Policy deploy status code to string.
	 * 
	 * @param deployStatus
	 * @param policyContentflag
	 * @return
	 */
	public static String deployStatusToString(int deployStatus, int policyContentflag) {
		String strStatus = "";
		// Codes 2 and 21 share the deploying text, and 4, 7 and 41 share the failed text. Any code
		// not listed, such as 0 or 9, returns the empty string.
		switch (deployStatus) {
			case 1:
				strStatus = uiConstants.policyDeployStatus_ToBeDeployed();
				break;
			case 2:
			case 21:
				strStatus = uiConstants.policyDeployStatus_Deploying();
				break;
			case 3:
				strStatus = uiConstants.policyDeployStatus_DeployedSuccessfully();
				break;
			case 5:
				// The Hbbu backup test runs before the VSB test, so a flag carrying both gets the
				// proxy text.
				if (Utils.hasHbbuBackupTask(policyContentflag)) {
					strStatus = uiConstants.policyDeployStatus_DeployingD2DToProxy();
				} else if (Utils.hasVSBTask(policyContentflag)) {
					strStatus = uiConstants.policyDeployStatus_DeployingD2DToMonitor();
				} else {
					strStatus = uiConstants.policyDeployStatus_DeployingD2D();
				}
				break;
			case 6:
				// Same order as case 5: the Hbbu backup check wins when both tasks are present.
				if (Utils.hasHbbuBackupTask(policyContentflag)) {
					strStatus = uiConstants.policyDeployStatus_DeployD2DToProxySucceed();
				} else if (Utils.hasVSBTask(policyContentflag)) {
					strStatus = uiConstants.policyDeployStatus_DeployD2DToProxySucceed();
				} else {
					strStatus = uiConstants.policyDeployStatus_DeployD2DSucceed();
				}
				break;
			case 4:
			case 7:
			case 41:
				strStatus = uiConstants.policyDeployStatus_DeploymentFailed();
				break;
			case 8:
				strStatus = uiConstants.policyDeployStatus_DeployD2DRebooting();
				break;
			case 12:
				// Scheduled variant, again checking Hbbu backup before VSB.
				if (Utils.hasHbbuBackupTask(policyContentflag)) {
					strStatus = uiConstants.policyDeployStatus_DeployD2DToProxyScheduled();
				} else if (Utils.hasVSBTask(policyContentflag)) {
					strStatus = uiConstants.policyDeployStatus_DeployD2DToMonitorScheduled();
				} else {
					strStatus = uiConstants.policyDeployStatus_DeployD2DScheduled();
				}
				break;
		}
		return strStatus;
	}

	private static String deployReasonToString(int deployReason) {
		String strReason = "";
		// Only reasons 1, 2, 3, 5, 6 and 7 have text; 4 and any other value give the empty string.
		switch (deployReason) {
			case 1:
				strReason = uiConstants.policyDeployReason_PolicyAssigned();
				break;
			case 2:
				strReason = uiConstants.policyDeployReason_PolicyUnassigned();
				break;
			case 3:
				strReason = uiConstants.policyDeployReason_PolicyContentChanged();
				break;
			case 5:
				strReason = uiConstants.policyDeployReason_ReDeployManually();
				break;
			case 6:
				strReason = uiConstants.policyDeployReason_EnablePlan();
				break;
			case 7:
				strReason = uiConstants.policyDeployReason_DisablePlan();
				break;
		}
		return strReason;
	}

	/**
	 * Show plan deploy messages
	 * 
	 * @param windowHeading
	 * @param errorAndWarningList
	 */
	public static void showPlanDeployMessages(String windowHeading, List<ErrorAndWarningMessage> errorAndWarningList, String windowDebugId) {
		WarningErrorMessageWindow window = new WarningErrorMessageWindow(windowHeading, errorAndWarningList);
		// The caller-supplied debug id is applied before the window is shown.
		window.ensureDebugId(windowDebugId);
		window.show();
	}

	public static void showPlanDeployErrorMessage(String errorMessage, String windowDebugId) {
		List<ErrorAndWarningMessage> errors = new ArrayList<ErrorAndWarningMessage>();
		// Wraps the single message as an Error-type entry. The heading is the library's common
		// error constant, not a caller-supplied title.
		ErrorAndWarningMessage error = new ErrorAndWarningMessage(InstructionText.TextType.Error, errorMessage);
		errors.add(error);
		WarningErrorMessageWindow window =
				new WarningErrorMessageWindow(LibraryContext.getCurrent().getConstants().error(), errors);
		window.ensureDebugId(windowDebugId);
		window.show();
	}

	public static class ErrorAndWarningMessage {
		private InstructionText.TextType msgType;
		private String msgText;

		public ErrorAndWarningMessage(InstructionText.TextType msgType, String msgContent) {
			this.msgType = msgType;
			this.msgText = msgContent;
		}

		public InstructionText.TextType getMsgType() {
			return msgType;
		}

		public void setMsgType(InstructionText.TextType msgType) {
			this.msgType = msgType;
		}

		public String getMsgText() {
			return msgText;
		}

		public void setMsgText(String msgText) {
			this.msgText = msgText;
		}
	}

	/**
	 * Modal, 600-wide window that lists every message with its type's styling in one table column.
	 */
	public static class WarningErrorMessageWindow extends Window {
		public WarningErrorMessageWindow(String windowHeading, List<ErrorAndWarningMessage> errorAndWarningList) {
			setHeadingHtml(windowHeading);
			setWidth(600);
			setModal(true);

			FlexTable table = new FlexTable();
			table.ensureDebugId("33cd2e4a-2315-410f-8931-a614783ddd10");
			table.setCellSpacing(4);
			table.setWidth("100%");
			table.getElement().getStyle().setPadding(6, Style.Unit.PX);

			for (ErrorAndWarningMessage erroAndWarning : errorAndWarningList) {
				InstructionText text = new InstructionText(erroAndWarning.getMsgType());
				text.ensureDebugId("08c8fdc2-588e-475c-920a-2a971892f3c4");
				String msgText = erroAndWarning.getMsgText();
				// A null text becomes empty. SimpleHtmlSanitizer keeps only its simple tag
				// whitelist and escapes the rest before it is rendered as HTML.
				text.setTitle(new HTML(SimpleHtmlSanitizer.sanitizeHtml(msgText == null ? "" : msgText)));
				// getRowCount grows by one each pass, so messages land on consecutive rows in list
				// order.
				table.setWidget(table.getRowCount(), 0, text);
			}

			add(table);

			TextButton okButton =
					new TextButton(ComponentNode.getCommonConstants().ok(), new SelectEvent.SelectHandler() {
						@Override
						public void onSelect(SelectEvent event) {
							hide();
						}
					});
			okButton.ensureDebugId("e20f8329-cb7d-46dd-9355-a649f5cf05a3");
			addButton(okButton);
		}
	}



	/**
	 * Same layout as WarningErrorMessageWindow, but it is not set modal, and message text is shown
	 * through a Label.
	 */
	public static class GrabWarningErrorMessageWindow extends Window {
		/**
		 * Constructor.
		 * 
		 * @param windowHeading
		 * @param errorWarningMessageList
		 * @param policyType
		 */
		public GrabWarningErrorMessageWindow(String windowHeading, List<ErrorAndWarningMessage> errorWarningMessageList,
				int policyType, PolicyDeployModel modelData) {

			setHeadingHtml(windowHeading);
			setWidth(600);

			FlexTable table = new FlexTable();
			table.ensureDebugId("c5dad91d-d89d-4d89-9088-5a4ee1f70171");
			table.setCellSpacing(4);
			table.setWidth("100%");
			table.getElement().getStyle().setPadding(6, Style.Unit.PX);

			for (ErrorAndWarningMessage msg : errorWarningMessageList) {
				InstructionText text = new InstructionText(msg.getMsgType());
				text.ensureDebugId("c9b789a6-b197-40a6-8e55-25414274ee53");
				// Label renders the text literally, so any markup appears as visible characters.
				text.setTitle(new Label(msg.getMsgText()));
				table.setWidget(table.getRowCount(), 0, text);
			}

			add(table);

			TextButton okButton =
					new TextButton(ComponentNode.getCommonConstants().ok(), new SelectEvent.SelectHandler() {
						@Override
						public void onSelect(SelectEvent event) {
							hide();
						}
					});
			okButton.ensureDebugId("e20f8329-cb7d-46dd-9355-a649f5cf05a3");
			addButton(okButton);
		}
	}

	/**
	 * Returns the current gateway's record id, or 0 when the library context has no gateway
	 * constant.
	 */
	public static int getCurrentGatewayId() {
		if (LibraryContext.getCurrent().getGatewayConstant() != null) {
			return LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId();
		}
		return 0;
	}
		
}
