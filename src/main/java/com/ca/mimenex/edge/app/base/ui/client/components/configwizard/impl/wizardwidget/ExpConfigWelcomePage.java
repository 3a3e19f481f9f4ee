/*
 * Builds the welcome page of the express configuration wizard: a plan box, then four numbered step
 * boxes, each an image beside a header and description, and a bottom checkbox that lets the user
 * hide the page. The checkbox is the page's only state. buildValue, applyValue and
 * onCancelBtnClick map it to and from the model's show-welcome flag by inverting it, because the
 * box means "do not show" while the model flag means "show". initBottomPanel must run before those
 * three methods, since it is the only place cbDoNotShow is created. validate succeeds at once, so
 * this page never holds up navigation.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.google.gwt.dom.client.Style;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;

public class ExpConfigWelcomePage extends ExpConfigWizardBasePage<ExpConfigWizardModel>{
	/**
	 * Checked means the welcome page should not be shown again; null until initBottomPanel runs.
	 */
	private CheckBox cbDoNotShow;
	public ExpConfigWelcomePage(IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame) 
	{
		super(wizardFrame);
	}

	@Override
	public String getPageStep() 
	{
		return "";
	}

	@Override
	public VerticalLayoutContainer initContentPanel() 
	{
		VerticalLayoutContainer contentPanel = new VerticalLayoutContainer();
		// In GXT vertical layout data, -1 for width and height keeps each box at its own size
		// rather than a fraction of the container, and zero margins stack the boxes flush.
		final VerticalLayoutContainer.VerticalLayoutData layoutDataContent = new VerticalLayoutContainer.VerticalLayoutData(-1,-1, new Margins(0));
		
		// Order of the adds is the display order: the plan box first, then steps one to four.
		contentPanel.add(createDescPlan(), layoutDataContent);		
		
		contentPanel.add(createDescStep(ConfigWizardManagement.imageBundles.step1(),
						ConfigWizardManagement.UISTRINGS.welcomePagePlans(), ConfigWizardManagement.UISTRINGS.welcomePagePlansDescription()), layoutDataContent);
		contentPanel.add(createDescStep(ConfigWizardManagement.imageBundles.step2(),
						ConfigWizardManagement.UISTRINGS.welcomePageBackup(), ConfigWizardManagement.UISTRINGS.welcomePageBackupDescription()), layoutDataContent);
		contentPanel.add(createDescStep(ConfigWizardManagement.imageBundles.step3(),
						ConfigWizardManagement.UISTRINGS.welcomePageReplicate(), ConfigWizardManagement.UISTRINGS.welcomePageRelicateDescription()), layoutDataContent);
		contentPanel.add(createDescStep(ConfigWizardManagement.imageBundles.step4(),
						ConfigWizardManagement.UISTRINGS.welcomePageSchedule(), ConfigWizardManagement.UISTRINGS.welcomePageScheduleDescription()), layoutDataContent);
		return contentPanel;
	}	
	
	private Widget createDescPlan() 
	{
		HorizontalPanel hContainer = new HorizontalPanel();		
		// PanelWidth comes from the base page and fixes each box's width in pixels, so all five
		// boxes share one width.
		hContainer.setWidth(String.valueOf(PanelWidth) + "px");
		hContainer.addStyleName("expconfig-welcome-box1");
		Image imagePlan = new Image(ConfigWizardManagement.imageBundles.plans());
		hContainer.add(imagePlan);
		VerticalLayoutContainer vContainer = new VerticalLayoutContainer();
		// Width 1 stretches each label to the full column so long descriptions wrap, and height -1
		// keeps its natural height.
		final VerticalLayoutContainer.VerticalLayoutData layoutData = new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0));
		
		Label labelHdr = new Label(ConfigWizardManagement.UISTRINGS.welcomePageProtectionPlan());
		labelHdr.addStyleName("expconfig-welcome-hdr1");
		vContainer.add(labelHdr, layoutData);
		
		Label label = new Label(ConfigWizardManagement.UISTRINGS.welcomePageProtectionPlanDesc());
		label.addStyleName("expconfig-welcome-text1");
		vContainer.add(label, layoutData);
		
		// The plan box carries two description lines, while the step boxes built by createDescStep
		// carry one.
		Label label2 = new Label(ConfigWizardManagement.UISTRINGS.welcomePageDescrtiption());
		label2.addStyleName("expconfig-welcome-text1");
		vContainer.add(label2, layoutData);	
		// The 30px left margin keeps the text clear of the icon.
		vContainer.getElement().getStyle().setMarginLeft(30, Style.Unit.PX);
		hContainer.add(vContainer);
		return hContainer;
	}
	
	/**
	 * Same layout as createDescPlan but with the caller's image, dec1 as the header and dec2 as a
	 * single body line in the text2 style inside a box2-styled box.
	 */
	private Widget createDescStep(ImageResource image, String dec1, String dec2) 
	{
		HorizontalPanel hContainer = new HorizontalPanel();		
		hContainer.setWidth(String.valueOf(PanelWidth) + "px");
		hContainer.addStyleName("expconfig-welcome-box2");
		Image imagePlan = new Image(image);
		hContainer.add(imagePlan);
		VerticalLayoutContainer vContainer = new VerticalLayoutContainer();
		final VerticalLayoutContainer.VerticalLayoutData layoutData = new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0));
		
		Label labelHdr = new Label(dec1);
		labelHdr.addStyleName("expconfig-welcome-hdr1");
		vContainer.add(labelHdr, layoutData);
		
		Label label = new Label(dec2);
		label.addStyleName("expconfig-welcome-text2");
		vContainer.add(label, layoutData);		
		vContainer.getElement().getStyle().setMarginLeft(30, Style.Unit.PX);
		hContainer.add(vContainer);
		return hContainer;
	}

	@Override
	public VerticalLayoutContainer initBottomPanel() 
	{
		VerticalLayoutContainer bottomPanel = new VerticalLayoutContainer();
		
		// Built here rather than in the constructor, so the field is only set once the frame asks
		// for the bottom panel.
		cbDoNotShow = new CheckBox();
		cbDoNotShow.addStyleName("exp-wizard-checkbox");
		cbDoNotShow.setBoxLabel(ConfigWizardManagement.UISTRINGS.welcomePageDoNotShow());
		bottomPanel.add(cbDoNotShow, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
		return bottomPanel;
	}

	@Override
	public String getPageHeader() 
	{
		return ConfigWizardManagement.UISTRINGS.expConfigurationHeader();
	}

	@Override
	public String getPageTitle() 
	{
		return ConfigWizardManagement.UISTRINGS.welcomePageTitle();
	}
	
	@Override
	public void onCancelBtnClick() 
	{
		// Cancelling still saves the choice: a checked box gives getValue true, so the model's
		// show-welcome flag becomes false.
		getExpWizardModel().setbShowWelcome(!cbDoNotShow.getValue());
	}
	
	@Override
	public void buildValue(ExpConfigWizardModel value) 
	{
		// Same inversion as on cancel, applied to the value being built.
		value.setbShowWelcome(!cbDoNotShow.getValue());		
	}
	
	@Override
	public void applyValue(ExpConfigWizardModel value) 
	{
		// Reverse mapping: a model whose show-welcome flag is false opens the page with the box
		// checked.
		cbDoNotShow.setValue(!value.isbShowWelcome());
	}
	
	@Override
	public void validate(AsyncCallback<Void> callback) 
	{
		// Nothing here can be invalid, so the callback completes straight away.
		callback.onSuccess(null);
	}		
}
