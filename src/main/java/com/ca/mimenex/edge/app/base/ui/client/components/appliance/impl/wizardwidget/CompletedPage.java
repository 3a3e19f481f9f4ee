/*
 * Last page of the appliance wizard: it lists three next steps and a prompt to click Finish, and
 * turning to the next page finishes the whole wizard. Moving forward masks the frame and fetches
 * the version info into the wizard model's default setting. It then converts every plan model to a
 * UnifiedPolicy and sends them to the wizard service, and then sets the wizard-finished flag. When
 * that flag is set, the page either reloads (stand-alone instance) or posts the other console's
 * stored username and password to its wizardLogin URL. The forward callback is only used to report
 * failures; success ends in the reload or redirect instead of a page change.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.WizardService;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.WizardServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.BaseWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceInfoModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel.AddNodesType;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ModelConvertUtilities;
import com.ca.mimenex.edge.app.base.ui.client.service.UILibraryService;
import com.ca.mimenex.edge.app.base.ui.client.service.UILibraryServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeVersionInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.Hidden;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.RootPanel;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer.VBoxLayoutAlign;

import java.util.ArrayList;
import java.util.List;

public class CompletedPage extends BaseWizardPage<ApplianceWizardModel> {
    private VBoxLayoutContainer contentPanel;
    private HBoxLayoutContainer hcontainner;
    /**
     * GWT.create resolves these through deferred binding; the two service fields are the async RPC
     * proxies used by createPlans, flagWizardFinished and redirect.
     */
    private ImageBundles images = GWT.create(ImageBundles.class);
    private WizardServiceAsync wizardService = GWT.create(WizardService.class);
    private UILibraryServiceAsync uiLibraryService = GWT.create(UILibraryService.class);
    
    public CompletedPage(IWizardFrame<ApplianceWizardModel> wizardFrame) {
        super(wizardFrame);
        initContent();
    }

	/**
	 * Builds three rows that each pair an icon with a label, then a closing line of text, all
	 * stacked in the frame-supplied content panel.
	 */
	private void initContent() {

		BoxLayoutData mdata;
		contentPanel = getContentPanel();
		contentPanel.setPadding(new Padding(0, 0, 0, 20));
		contentPanel.setVBoxLayoutAlign(VBoxLayoutAlign.STRETCH);
		
        // The same field is given a new container before each row, so every row gets its own HBox
        // and rows added earlier are not changed.
        hcontainner = new HBoxLayoutContainer();
        hcontainner.add(new Image(images.add_node()), new BoxLayoutData(new Margins(0, 5, 0, 0)));
        hcontainner.add(Gxt3Factory.createTextForAppliance(constants.addNodes()), new BoxLayoutData(new Margins(0, 0, 0, 5)));
        mdata = new BoxLayoutData(new Margins(5, 0, 5, 0));
        contentPanel.add(hcontainner, mdata);
        
        hcontainner = new HBoxLayoutContainer();
        hcontainner.add(new Image(images.customize_plan()), new BoxLayoutData(new Margins(0, 5, 0, 0)));
        hcontainner.add(Gxt3Factory.createTextForAppliance(constants.customizePlans()), new BoxLayoutData(new Margins(0, 0, 0, 5)));
        mdata = new BoxLayoutData(new Margins(5, 0, 5, 0));
        contentPanel.add(hcontainner, mdata);
        
        hcontainner = new HBoxLayoutContainer();
        hcontainner.add(new Image(images.add_destination()), new BoxLayoutData(new Margins(0, 5, 0, 0)));
        hcontainner.add(Gxt3Factory.createTextForAppliance(constants.addDestinations()), new BoxLayoutData(new Margins(0, 0, 0, 5)));
        mdata = new BoxLayoutData(new Margins(5, 0, 5, 0));
        contentPanel.add(hcontainner, mdata);
        
        // The top margin of 10 instead of 5 sets the finish prompt apart from the three step rows.
        mdata = new BoxLayoutData(new Margins(10, 0, 5, 0));
        contentPanel.add(Gxt3Factory.createTextForAppliance(constants.clickFinish()), mdata);
    }
    
	@Override
	public String getPageTitle() {
		return constants.nextStepsPageTitle();
	}
	
	@Override
	public String getPageDescription() {
		return constants.nextStepsPageDescription();
	}
		
	@Override
	public void onBeforeMovingBack(final AsyncCallback<Boolean> callback) {
		
		// Going back from this page is always allowed and needs no checks.
		callback.onSuccess(true);
	}
	
	@Override
	public void onBeforeMovingForward(final AsyncCallback<Boolean> callback) {
		// Finishing does all its work in createPlans, which runs two or three server calls in a
		// chain.
		createPlans(callback);
	}
	
	private void createPlans(final AsyncCallback<Boolean> callback) {
		// The mask stays up until a failure handler or the last success handler removes it, so the
		// user cannot act while plans are created.
		getWizardFrame().mask(constants.creatingPlan());
		uiLibraryService.getVersionInfo(new BaseAsyncCallback<EdgeVersionInfo>() {
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				getWizardFrame().unmask();
				callback.onFailure(null);
			}
			
			@Override
			public void onSuccess(EdgeVersionInfo result) {
				// The version info must be in the model before the plans are converted from it, so
				// conversion runs only inside this success handler.
				getWizardFrame().getWizardModel().getApplianceDefaultSetting().setEdgeVersionInfo(result);
				List<UnifiedPolicy> policies = convertToUnifiedPolicy(getWizardFrame().getWizardModel());
				// With no plan models there is nothing to create, so the flow goes straight to the
				// finished flag; flagWizardFinished puts its own mask up again.
				if (policies == null || policies.isEmpty()) {
					flagWizardFinished();
					getWizardFrame().unmask();
					return;
				}
				
				// The returned list of integers is not read; only success or failure matters here.
				wizardService.createUnifiedPolicy(policies, new BaseAsyncCallback<List<Integer>>() {
					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						getWizardFrame().unmask();
						callback.onFailure(null);
					}
					
					@Override
					public void onSuccess(List<Integer> result) {
						getWizardFrame().unmask();
						flagWizardFinished();
					}
				});
			}
		});
	}
	
	/**
	 * Returns null when the wizard has no plan models; otherwise it returns one UnifiedPolicy per
	 * plan model, in list order, all built with the same default gateway.
	 */
	private List<UnifiedPolicy> convertToUnifiedPolicy(ApplianceWizardModel uiModel) {
		List<AppliancePlanModel> models = uiModel.getAppliancePlanInfoList();
		if (models.size() == 0) {
			return null;
		}
		
		List<UnifiedPolicy> plans = new ArrayList<UnifiedPolicy>();
		// The gateway is read once and shared by every converted plan.
		GatewayEntity gateway = getWizardFrame().getWizardModel().getApplianceDefaultGateway();
		
		for (final AppliancePlanModel model : models) {
			UnifiedPolicy plan = ModelConvertUtilities.convertUnifiedPolicyfromUIModel(uiModel, model, gateway); 
			plans.add(plan);
		}
		return plans;
	}
	
	@Override
	public int getPageStep() {
		// Offsets the frame's page index by the number of AddNodesType values. For example, index
		// 7 with four values gives 7 - 4 + 2 = 5.
		return getWizardFrame().getCurrentPageIndex() - AddNodesType.values().length + 2;
	}

	/**
	 * Masks with an empty message while the flag is set. On failure it only unmasks, so the wizard
	 * stays on this page; on success it hands the returned list to redirect.
	 */
	public void flagWizardFinished() {
		getWizardFrame().mask("");
		wizardService.changeWizardFinishedFlag(new BaseAsyncCallback<List<String>>() {

			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				getWizardFrame().unmask();
			}
			
			@Override
			public void onSuccess(List<String> result) {
				getWizardFrame().unmask();
				redirect(result);
				
			}
		});
	}

    /**
     * Its argument is not read; the target comes from the appliance management info in the wizard
     * model.
     */
    public void redirect(List<String> account){
    	ApplianceWizardModel model = getWizardFrame().getWizardModel();
    	ApplianceInfoModel applianceInfoModel = model.getApplianceManagementInfo();
    	RpsHost targetConsole = null;
    	String anotherConsoleUrl="";
        String consoleUrl = "";
        if(applianceInfoModel.isStandAloneInstance()){
        	// A stand-alone instance reloads the current page.
        	Window.Location.reload();
        }else{
        	targetConsole = applianceInfoModel.getAnotherConsole();
        	anotherConsoleUrl = (targetConsole.isHttpProtocol() ? "http://":"https://")+targetConsole.getRhostname()+":"+targetConsole.getPort();
        	consoleUrl = anotherConsoleUrl+ "/wizardLogin";
        	// Target "_self" makes the POST replace the current page with the other console's
        	// response.
        	FormPanel form = new FormPanel("_self");
            form.setMethod(FormPanel.METHOD_POST);
            Hidden user = new Hidden("username", targetConsole.getUsername());
            Hidden pass = new Hidden("password", targetConsole.getPassword());
            FlowPanel panel = new FlowPanel();
            panel.add(user);
            panel.add(pass);
            form.add(panel);
            form.setAction(consoleUrl);
            // The form must be attached to the document before submit can send it.
            RootPanel.get().add(form);
            form.submit();
            // The service gets the base URL without the /wizardLogin path; its result and any
            // error are ignored.
            wizardService.onWizardConfigFinished(anotherConsoleUrl, new AsyncCallback<Void>() {
            	
            	@Override
            	public void onSuccess(Void result) {}
            	
            	@Override
            	public void onFailure(Throwable caught) {}
    		});
        }
     }
}
