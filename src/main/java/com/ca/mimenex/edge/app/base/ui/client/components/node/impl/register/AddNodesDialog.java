/*
 * Shows the add-nodes workflow as a modal dialog that wraps an AddNodesWindow and gives that
 * window a reference back to this dialog. The dialog adds Help, Save and Cancel buttons. Save
 * disables itself and hands off to the window's addNodes. onNodeAdded, enableSaveBtn and
 * setDiscoveryResultSeleted are the public entry points for driving the dialog once it is open.
 * Each close goes through hideDialog, which also marks the window as closed.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.offsitevcm.ConverterManagerWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AddNodeResult;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.MaximizeEvent;
import com.sencha.gxt.widget.core.client.event.RestoreEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

public class AddNodesDialog extends Dialog 
{
	private AddNodesWindow addNodesWindow = new AddNodesWindow();
	private TextButton btnSave;
	
	private NodeUIConstants uiConstants;
	
	public AddNodesDialog()
	{
		addNodesWindow.ensureDebugId("6ab1d512-1c9c-494d-8791-6725da66b2b4");
		addNodesWindow.setAddNodesDialog(this);
		
		uiConstants = ComponentNode.getUIConsts();
		
		setModal(true);
		
		String width = "990px";
		String height = "630px";
		// The start size is also used as the minimum size, so restoring after a maximize never
		// leaves the dialog smaller than 990 by 630.
		setSize(width, height);
		setMaximizable(true);
		setMinHeight(630);
		setMinWidth(990);
		
		setHeadingHtml(ComponentNode.getUIConsts().newAddNodesHeader());
		
		add(addNodesWindow);
				
		TextButton btnHelp = new TextButton(ComponentNode.getUIConsts().help());
		btnHelp.addSelectHandler(new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event) 
			{				
				OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getNodeWindowHelp());
			}
		});		
		
		btnSave = new TextButton(ComponentNode.getUIConsts().save());
		btnSave.addSelectHandler(new SelectEvent.SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				saveNodes();
			}
		});
		
		TextButton btnCancel = new TextButton(ComponentNode.getUIConsts().cancel());
		btnCancel.addSelectHandler(new SelectEvent.SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				hideDialog();
			}
		});
		
		btnHelp.addStyleName("ca-tertiaryText");
		btnCancel.addStyleName("ca-tertiaryText");

		// Clearing the bar removes the default dialog buttons. With START packing and the
		// FillToolItem in between, Help sits at the left and Save and Cancel are pushed to the
		// right.
		this.getButtonBar().clear();
		this.getButtonBar().setPack(BoxLayoutContainer.BoxLayoutPack.START);
		this.addButton(btnHelp);
		this.getButtonBar().add(new FillToolItem());
		this.addButton(btnSave);
		this.addButton(btnCancel);
		
		// A maximize or restore changes the dialog's size, so the inner window is laid out again
		// to fit.
		addMaximizeHandler(new MaximizeEvent.MaximizeHandler() {			
			@Override
			public void onMaximize(MaximizeEvent event) {
				onResize();
			}
		});
		
		addRestoreHandler(new RestoreEvent.RestoreHandler() {			
			@Override
			public void onRestore(RestoreEvent event) {
				onResize();				
			}
		});
	}
	
	/**
	 * The window is marked as closed after it is hidden, whether the close came from Cancel or
	 * from a completed add.
	 */
	private void hideDialog()
	{
		hide();
		addNodesWindow.setClosed(true);
	}
	
	private void saveNodes()
	{
		// The button is disabled first so a second click can't start a second submission. If
		// addNodes returns false, the button is enabled again at once. Otherwise it stays disabled
		// until enableSaveBtn(true) is called.
		btnSave.disable();
		if (!addNodesWindow.addNodes())
		{
			btnSave.enable();
		}
	}
	
	public void onResize()
	{
		addNodesWindow.forceLayout();
	}	
	
	public void onNodeAdded(final AddNodeResult addNodeResult) 
	{
		// The dialog is hidden before anything else, so a null result or an empty converter list
		// simply closes it.
		hideDialog();
		if(addNodeResult != null && addNodeResult.getConverterIdList().size() > 0)
		{
			String msg = uiConstants.nodeImportFromRHAWindow_importNodeFromRHASuccess()
					+ "<br/>" + uiConstants.nodeImportFromRHAWindow_importNodeFromRHASuccessConfirm();
			
			Gxt3Factory.showConfirmMessageBox(msg, new DialogHideEvent.DialogHideHandler() {				
				@Override
				public void onDialogHide(DialogHideEvent event) {
					// Only a YES answer opens a modal ConverterManagerWindow limited to the
					// converter ids returned in the result. The parameter is final because this
					// handler captures it.
					if(event.getHideButton() == PredefinedButton.YES)
					{
						ConverterManagerWindow converterManager = new ConverterManagerWindow();
						converterManager.ensureDebugId("4c8629cd-e1d0-482e-b618-603a525d2957");
						converterManager.setModal(true);
						converterManager.getSpecificConverters().addAll(addNodeResult.getConverterIdList());
						converterManager.show();
					}
				}
			});
		}
	}
	
	public void setDiscoveryResultSeleted() 
	{
		addNodesWindow.setDiscoveryResultSeleted();
	}
	
	/**
	 * This lets outside code enable Save again after a submission that addNodes accepted.
	 */
	public void enableSaveBtn(boolean enable)
	{
		btnSave.setEnabled(enable);
	}
}
