/*
 * Builds a modal dialog that asks for an upload destination and, for nodes that are not all Linux,
 * a full Windows event log option. OK checks that the destination is not blank before calling
 * doCollectDiagnosticData; Cancel only hides the window. In this class doCollectDiagnosticData
 * only hides the window. It and the two popup helpers are protected, so a subclass can send
 * diagObj and report success or failure through them. show must be called to open the dialog after
 * construction.
 */
package com.ca.arcflash.ui.client.homepage;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.logcollect.DiagInfoCollectorConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.common.ResPathSelectionPanel;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.box.MessageBox;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;

/**
 * Asks where the diagnostic data of a node is uploaded to, and whether Windows event logs are
 * collected in full; OK hands the filled diagObj to doCollectDiagnosticData.
 */
public class CollectDiagnosticDataWindow {

	protected final Window window = new Window();
	protected final DiagInfoCollectorConfiguration diagObj = new DiagInfoCollectorConfiguration();
	protected ResPathSelectionPanel pathSelection;
	protected final CheckBox windowsEventInformationLevel = new CheckBox();

	/**
	 * @param linuxOnly whether every node is a Linux node, which has no Windows event logs
	 */
	public CollectDiagnosticDataWindow(boolean linuxOnly) {
		window.setHeadingText(UIContext.Constants.collectDiagnosticData());
		window.setModal(true);
		window.setWidth(520);
		window.setHeight(140);
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		container.add(new Label(UIContext.Constants.collectDiagnosticDataDestination()));
		// The callback reads the field when it runs, so it sees the panel assigned on this line.
		// When the panel fires its event, the callback clears an earlier blank-destination mark.
		pathSelection = new ResPathSelectionPanel(new ResPathSelectionPanel.EventExecuter() {
			@Override
			public void execute() {
				pathSelection.clearInvalid();
			}
		});
		pathSelection.render();
		container.add(pathSelection);
		windowsEventInformationLevel.setBoxLabel(UIContext.Constants.collectAdvancedWindowsEvents());
		windowsEventInformationLevel.setValue(false);
		// Hidden when linuxOnly is true, so for Linux-only nodes the box keeps its false value.
		windowsEventInformationLevel.setVisible(!linuxOnly);
		container.add(windowsEventInformationLevel);
		window.setWidget(container);

		TextButton ok = new TextButton(UIContext.Constants.ok());
		ok.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				// A null, empty or whitespace-only destination, e.g. "   ", is marked invalid and
				// the window stays open. Only a path with some non-blank text reaches
				// doCollectDiagnosticData.
				if (pathSelection.getDestination() == null || pathSelection.getDestination().trim().length() == 0) {
					pathSelection.markInvalid(UIContext.Constants.backupSettingsDestinationCannotBeBlank());
					return;
				}
				doCollectDiagnosticData();
			}
		});
		TextButton cancel = new TextButton(UIContext.Constants.cancel());
		cancel.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				window.hide();
			}
		});
		window.addButton(ok);
		window.addButton(cancel);
	}

	public void show() {
		window.show();
	}

	/**
	 * Sends diagObj to be collected; the console's window routes it to the node's server.
	 */
	protected void doCollectDiagnosticData() {
		// Closes the dialog; nothing is sent from this class.
		window.hide();
	}

	/**
	 * advanced chooses the message text: true shows the advanced-collection submitted text, false
	 * the plain one.
	 */
	protected void collectDiagInformationSubmissionSuccessPopup(boolean advanced) {
		MessageBox box = new MessageBox(UIContext.Messages.messageBoxTitleInformation(UIContext.productNameD2D),
				advanced ? UIContext.Constants.collectDiagnosticDataSubmittedAdvanced()
						: UIContext.Constants.collectDiagnosticDataSubmitted());
		box.show();
	}

	protected void collectDiagInformationSubmissionFailedPopup() {
		MessageBox box = new MessageBox(UIContext.Messages.messageBoxTitleError(UIContext.productNameD2D),
				UIContext.Constants.collectDiagnosticDataFailed());
		box.show();
	}
}
