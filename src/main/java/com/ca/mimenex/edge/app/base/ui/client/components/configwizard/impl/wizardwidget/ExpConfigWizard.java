/*
 * Concrete wizard frame for express configuration: it supplies the ordered page list, asks for
 * confirmation on cancel, and on exit updates ExpressConfigPanel's flags, switches the view stack
 * to a target container and requests node refreshes. Pages are added in a fixed order, with the
 * welcome page only when the model does not mark it as excluded. Both cancel confirmations call
 * existWizard when YES is pressed. existWizard is also the exit hook this frame overrides from its
 * base class.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBaseFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.main.ExpressConfigPanel;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.Window;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

import java.util.List;

public class ExpConfigWizard extends ExpConfigWizardBaseFrame<ExpConfigWizardModel>
{	
	/**
	 * Name passed to ViewStackChangeEvent on exit; the one-argument constructor uses
	 * "NodeComponentContainer".
	 */
	private String targetContainerName;

	public ExpConfigWizard(ExpConfigWizardModel model) 
	{
		super(model);
		targetContainerName = "NodeComponentContainer";
		// Both constructors set the browser window title to the product name.
		Window.setTitle(LibraryContext.getCurrent().getConstants().productNameUPM());
	}
	
	public ExpConfigWizard(ExpConfigWizardModel model, String targetContainerName) 
	{
		super(model);
		this.targetContainerName = targetContainerName;
		Window.setTitle(LibraryContext.getCurrent().getConstants().productNameUPM());
	}

	@Override
	protected void getWizardPages(List<IExpConfigWizardPage> pageList) 
	{		
		// Double negative: the welcome page is added unless the model says it is not added, giving
		// seven pages with it and six without.
		if (!getWizardModel().isWelcomeNotAdded()) 
		{
			pageList.add(new ExpConfigWelcomePage(this));	
		}		
		pageList.add(new ExpConfigPlanCreatePage(this));
		pageList.add(new ExpConfigAddNodePage(this));
		pageList.add(new ExpConfigDestinationPage(this));
		pageList.add(new ExpConfigSchedulePage(this));
		pageList.add(new ExpConfigPlanConfirmationPage(this));
		pageList.add(new ExpConfigCompletedPage(this));
		
	}

	@Override
	protected void onCancel() 
	{
		// ExpressConfigPanel.checkShowConfigWizard decides which of the two commands runs; they
		// differ only in the confirmation message text.
		ExpressConfigPanel.checkShowConfigWizard(new Command() {
			
			@Override
			public void execute() {
				Gxt3Factory.showConfirmMessageBox(ConfigWizardManagement.UISTRINGS.confirm(), ConfigWizardManagement.UISTRINGS.cancelWizardConfirm(), new DialogHideEvent.DialogHideHandler() {
					
					public void onDialogHide(DialogHideEvent event) {
				        // Any button other than YES closes the dialog and leaves the wizard open.
				        if (event.getHideButton() == Dialog.PredefinedButton.YES) 
				        {
				        	existWizard();
				        }						
					}
				});
			}
		}, new Command() {
			
			@Override
			public void execute() {
				Gxt3Factory.showConfirmMessageBox(ConfigWizardManagement.UISTRINGS.confirm(), ConfigWizardManagement.UISTRINGS.cancelWizardConfirmNotShow(), new DialogHideEvent.DialogHideHandler() {
					
					public void onDialogHide(DialogHideEvent event) {
				        if (event.getHideButton() == Dialog.PredefinedButton.YES) 
				        {
				        	existWizard();
				        }						
					}
				});
			}
		});		
	}	
	
	@Override
	public int getTotalPageSteps()
	{
		// pageList comes from the base frame and includes the welcome page when present, so this
		// is 7 or 6.
		return pageList.size();
	}

	public String getTargetContainerName() {
		return targetContainerName;
	}

	@Override
	public void existWizard() 
	{
		// The panel flags are set before the view switch fires, so they already hold the new
		// values when the target container is shown.
		ExpressConfigPanel.setShowConfigWizard(false);
		// Reads the model flag that the welcome page fills from its checkbox in buildValue or
		// onCancelBtnClick.
		ExpressConfigPanel.setShowConfigWizardWelcomePage(getWizardModel().isbShowWelcome());
		ViewStackChangeEvent.fire(targetContainerName);
		// Requests both node-group and node refreshes so the target view shows current node data.
		NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(null);
		NodeManager.getInstance().fireRequireNodesRefreshEvent();
	}
}
