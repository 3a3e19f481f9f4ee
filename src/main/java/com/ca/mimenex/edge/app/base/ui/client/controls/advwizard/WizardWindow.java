/*
 * A modal GXT dialog that runs a multi-step wizard: a header with the current step's name and
 * description, an agenda view on the left, the current step's page on the right, and Back, Next,
 * Finish, Cancel and Help buttons below. The layout is built lazily on the first show(), which
 * then asks the IWizardContents for its agenda and opens the first step. Back and Next first let
 * the current page veto or redirect the move, then let it complete asynchronously, and only then
 * call goToStep. goToStep refreshes the header, agenda highlight and buttons, and swaps the page
 * in once the page reports it is ready. The contents object can also drive the frame through
 * setAgenda, setButtonEnabled, setButtonText, setCaption and goToStep(String).
 */
package com.ca.mimenex.edge.app.base.ui.client.controls.advwizard;

import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardAgenda;
import com.ca.mimenex.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardContents;
import com.ca.mimenex.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Widget;

public class WizardWindow extends Dialog implements IWizardFrame
{
	/**
	 * Lets the anonymous listeners and callbacks below reach this dialog, for example to call
	 * hide().
	 */
	private WizardWindow wizard = this;
	
	private Button backButton;
	private Button nextButton;
	private Button finishButton;
	private Button cancelButton;
	private Button helpButton;
	
	/**
	 * Supplies the agenda, one page per step id, and the finish and cancel handling; if it is
	 * null, show() only displays an error message.
	 */
	private IWizardContents wizardContents = null;

	private IWizardAgenda wizardAgenda = null;					// Agenda for current wizard
	private IWizardPage currentPage = null;						// Current wizard step page
	private IWizardAgenda.WizardStep currentStep = null;		// Current wizard step information
	
	private Html stepNameHtml = null;
	private Html stepDescHtml = null;


	/**
	 * Left-hand list of steps; goToStep keeps its highlighted step in line with currentStep.
	 */
	private WizardAgendaView agendaView = null;
	private LayoutContainer stepDescPanel = null;				// Panel for name/description container
	private LayoutContainer rightPanel = null;					// Panel to host page contents
	private LayoutContainer contentPanel = null;				// Main content panel

	/**
	 * Built on the first showInfo call and reused afterwards; infoContents is its only child.
	 */
	private LayoutContainer infoPage = null;
	private Html infoContents = null;
	
	private String helpLink = null;
	
	/**
	 * Guards the one-time layout build and contents initialization in show().
	 */
	private boolean isInited = false;
	
	private UIConstants uiConstants = (UIConstants) GWT.create(UIConstants.class);

	
	/**
	 * Only stores settings here; the widgets are built on the first show(), so the buttons and
	 * panels are null until then.
	 */
	public WizardWindow(String caption, IWizardContents wizardContents, String helpLink)
	{
		super();
		
		wizard = this;
		
		this.setHeadingHtml(caption);

		setSize(900, 600);
		setModal(true);
		
		this.wizardContents = wizardContents;
		this.helpLink = helpLink;
	}
	
	
	@Override
	public void show() 
	{
		// isInited is set once the layout is built, so later calls to show() only redisplay the
		// dialog.
		if( isInited )
		{
			super.show();
		}
		else
		{
			// The widgets are built before wizardContents.initialize(this), so any call back into
			// setAgenda or setButtonEnabled during that initialization finds them in place.
			initialize();
			isInited = true;
			// The dialog is shown before the checks below so that their error messages appear
			// inside it.
			super.show();
			
			if( wizardContents == null )
			{
				showInfo("Invalid wizard content.");
				return;
			}
			
			wizardContents.initialize(this);
			
			wizardAgenda = wizardContents.getAgenda();
			if( wizardAgenda == null )
			{
				showInfo("Invalid wizard agenda.");
				return;
			}
			
			agendaView.setWizardAgenda(wizardAgenda, null);
			
			// If the agenda has no first step, the right panel stays empty and the navigation
			// buttons stay disabled.
			IWizardAgenda.WizardStep step = wizardAgenda.getFirstStep();
			if( step != null )
			{
				goToStep(step, IWizardPage.PageShownReason.ShowWizard );
			}
		}
	}

	
	
	/**
	 * Builds a vertical stack: the title panel at its natural height on top, and below it a
	 * horizontal row with the agenda view at its own width and rightPanel taking the remaining
	 * space.
	 */
	private void initialize()
	{
		int stepDescPanelHorizontalPadding = 20;
		int stepDescPanelVerticalPadding = 13;
		
		// Step name and description
		stepNameHtml = new Html("Step Name"); 
		stepNameHtml.setStyleAttribute("font-size", "10.5pt");
		stepNameHtml.setStyleAttribute("font-weight", "normal");
		stepNameHtml.setStyleAttribute("color", "white");
		stepNameHtml.setAutoHeight(true);
		
		stepDescHtml = new Html("This step is to blablabla...");
		stepDescHtml.setAutoHeight(true);
		stepDescHtml.setStyleName("wizardWindowDescription");
		
		// Panel for name/description container
		stepDescPanel = new LayoutContainer();
		stepDescPanel.ensureDebugId("24212f3a-cb91-4c7e-b44f-b2767e889376");

		stepDescPanel.addStyleName("wizardWindowTitlePanel");
        stepDescPanel.setLayout(new RowLayout(Style.Orientation.VERTICAL));
        // Margins run top, right, bottom, left: the name gets 13px above and 7px below, the
        // description 0 above and 13 below, and both get 20px at the sides.
        stepDescPanel.add(stepNameHtml, new RowData(1, -1, 
        		new Margins( stepDescPanelVerticalPadding, stepDescPanelHorizontalPadding, 7, stepDescPanelHorizontalPadding)) );
        stepDescPanel.add(stepDescHtml,	new RowData(1, 1, 
        		new Margins( 0, stepDescPanelHorizontalPadding, stepDescPanelVerticalPadding, stepDescPanelHorizontalPadding)) );


        agendaView = new WizardAgendaView();
		agendaView.ensureDebugId("27dfd6bd-32d7-4de8-92e0-4c92b25d0687");

        
		rightPanel = new LayoutContainer();		
		rightPanel.ensureDebugId("d8b0f32d-5448-40c9-ab68-98f6fd53b3fc");
        rightPanel.setLayout(new FitLayout());
		
        LayoutContainer leftRightPanel = new LayoutContainer();
		leftRightPanel.ensureDebugId("d6185cd4-19dd-4928-87bc-0c0da03300b1");
     	leftRightPanel.setLayout(new RowLayout(Style.Orientation.HORIZONTAL));
    	
     	leftRightPanel.add(agendaView, new RowData( -1, 1 ));
     	leftRightPanel.add(rightPanel, new RowData( 1, 1 ));

		contentPanel = new LayoutContainer();
		contentPanel.ensureDebugId("2b64c159-8b49-46bd-b961-dca0339c4941");
		contentPanel.setLayout(new RowLayout(Style.Orientation.VERTICAL));
		contentPanel.add(stepDescPanel, new RowData( 1, -1 ));
		contentPanel.add(leftRightPanel, new RowData( 1, 1 ));

		setLayout(new FitLayout());

		this.add(contentPanel);

		initButtons();
	}
	
	
	/**
	 * Replaces the right panel's content with a message; currentPage, currentStep and the button
	 * states are left as they were.
	 */
	private void showInfo(String infoHtml)
	{
		if( infoPage == null )
		{
			// Allocate the page
			
			infoContents = new Html();
			
			infoPage = new LayoutContainer();
			infoPage.ensureDebugId("ea5678fc-2f87-4a81-99ae-0febe76abb9e");
			infoPage.setStyleAttribute("padding", "15px");
			infoPage.add(infoContents);
		}
		
		infoContents.setHtml(infoHtml);
		
		rightPanel.removeAll();
		rightPanel.add(infoPage);
		// layout() is needed after swapping children so the FitLayout sizes the new child.
		rightPanel.layout();
	}

	
	
	private void initButtons()
	{
		ButtonBar buttonBar = this.getButtonBar();
		// Clears whatever buttons the Dialog placed by default, so the bar holds exactly the five
		// buttons added below, in this order.
		buttonBar.removeAll();
		
		// Back button
		backButton = new Button();
		backButton.ensureDebugId("7b629add-7fe5-4fe3-ad48-5a017cf9a208");
		backButton.setText(uiConstants.wizardBack());
		backButton.addSelectionListener(new SelectionListener<ButtonEvent>() 
		{
			@Override
			public void componentSelected(ButtonEvent ce) 
			{
				stepBackward();
            }
        });
		buttonBar.add(backButton);
		
		// Next button
		nextButton = new Button();
		nextButton.ensureDebugId("57b168af-f5b1-4e9d-b74f-91b901dd6ce0");
		nextButton.setText(uiConstants.wizardNext());
		nextButton.addSelectionListener(new SelectionListener<ButtonEvent>() 
		{
			@Override
			public void componentSelected(ButtonEvent ce) 
			{
				stepForward();
            }
        });
		buttonBar.add(nextButton);
		
		// Finish button
		finishButton = new Button();
		finishButton.ensureDebugId("90d8b7ce-b3b6-4d9a-b837-53ca1a34e5c5");
		finishButton.setText(uiConstants.wizardFinish());
		finishButton.addSelectionListener(new SelectionListener<ButtonEvent>() 
		{
			@Override
			public void componentSelected(ButtonEvent ce) 
			{
				// Finish first completes the current page through tryFinishStep; only on true is
				// finishWizard called, and the dialog is then hidden whatever finishWizard
				// reports.
				tryFinishStep(new IWizardPage.ICompleteStepCallback<Boolean>(){
					@Override
					public void nextStep(Boolean result) 
					{
						if( result )
						{
							wizard.wizardContents.finishWizard(new IWizardPage.ICompleteStepCallback<Boolean>(){
								@Override
								public void nextStep(Boolean result) 
								{
									wizard.hide();
								}
							});
						}
					}

				});

            }
        });
		buttonBar.add(finishButton);
		
		
		// Cancel button
		cancelButton = new Button();
		cancelButton.ensureDebugId("76d80552-3006-42d9-b3d6-9f6d7af79970");
		cancelButton.setText(uiConstants.wizardCancel());
		cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() 
		{
			@Override
			public void componentSelected(ButtonEvent ce) 
			{
				// The contents decide whether cancelling is allowed; the dialog closes only when
				// they report true.
				wizard.wizardContents.cancelWizard(new IWizardPage.ICompleteStepCallback<Boolean>(){

					@Override
					public void nextStep(Boolean result) 
					{
						if( result )
						{
							wizard.hide();
						}
					}
				});
            }
        });
		buttonBar.add(cancelButton);
		
		// Help button
		helpButton = new Button();
		helpButton.ensureDebugId("455eafc7-63a1-4f64-b8d4-206ae33628ac");
		helpButton.setText(uiConstants.wizardHelp());
		helpButton.addSelectionListener(new SelectionListener<ButtonEvent>()
		{
			@Override
			public void componentSelected(ButtonEvent ce)
			{
				if( wizard.helpLink != null )
					OnLineHelpTopics.showHelpURL(wizard.helpLink);
			}
		});
		buttonBar.add(helpButton);
		
		
		// Navigation buttons stay disabled until a step is shown.
		backButton.disable();
		nextButton.disable();
		finishButton.disable();
	}
	

	
	/**
	 * The page's tryMoveBackward can refuse the move, or write a step id into slot 0 to jump
	 * somewhere other than the previous step.
	 */
	protected void stepBackward()
	{
		if( wizardAgenda == null || currentStep == null || null == currentPage )
		{
			return;
		}
		
		// Try move backward
		
		String[] specifiedNewStepId = new String[] { null };				// Move to step with Id specified here.
																			// If Id is null, move to previous step.
		if( currentPage != null && !currentPage.tryMoveBackward(specifiedNewStepId) )
		{
			return;
		}
		
		// Find the step previous to current
		
		IWizardAgenda.WizardStep step = null;
		// A null id means the agenda's previous step; otherwise the named step is looked up, and a
		// null result leaves the wizard where it is.
		if( specifiedNewStepId.length == 0 || specifiedNewStepId[0] == null )
		{
			step = this.wizardAgenda.getPreviousStep(currentStep.getStepInfo().getStepId());
		}
		else
		{
			step = wizardAgenda.getStep(specifiedNewStepId[0]);
		}
		
		if( step == null )
		{
			return;
		}
		
		// Complete current step and go to previous step
		
		final IWizardAgenda.WizardStep step0 = step;
		// MoveBackward completes asynchronously, so the target is captured in step0, and the
		// wizard moves only when the page reports true.
		currentPage.MoveBackward(new IWizardPage.ICompleteStepCallback<Boolean>(){

			@Override
			public void nextStep(Boolean result) 
			{
				if( result )
				{
					wizard.goToStep(step0, IWizardPage.PageShownReason.MoveBackward);
				}
			}
		});
	}


	/**
	 * Mirrors stepBackward: the page may refuse the move or name a target id; otherwise the
	 * agenda's next step is used.
	 */
	protected void stepForward()
	{
		if( wizardAgenda == null || currentStep == null || null == currentPage )
		{
			return;
		}
		
		// Try move forward
		
		String[] specifiedNewStepId = new String[] { null };				// Move to step with Id specified here.
																			// If Id is null, move to next step.
		if( currentPage != null && !currentPage.tryMoveForward(specifiedNewStepId) )
		{
			return;
		}
		
		// Find the step next to current

		IWizardAgenda.WizardStep step = null;
		if( specifiedNewStepId.length == 0 || specifiedNewStepId[0] == null )
		{
			step = this.wizardAgenda.getNextStep(currentStep.getStepInfo().getStepId());
		}
		else
		{
			step = wizardAgenda.getStep(specifiedNewStepId[0]);
		}
		
		if( step == null )
		{
			return;
		}

		// Complete current step and go to next step
		
		final IWizardAgenda.WizardStep step0 = step;
		currentPage.MoveForward(new IWizardPage.ICompleteStepCallback<Boolean>(){

			@Override
			public void nextStep(Boolean result) 
			{
				if( result )
				{
					wizard.goToStep(step0, IWizardPage.PageShownReason.MoveForward);
				}
			}
		});
	}
	
	
	/**
	 * With no agenda, step or page there is nothing to complete, so true is reported at once and
	 * Finish can go ahead.
	 */
	protected void tryFinishStep(final IWizardPage.ICompleteStepCallback<Boolean> callback)
	{
		if( wizardAgenda == null || currentStep == null || null == currentPage )
		{
			callback.nextStep(true);
			return;
		}
		
		// Try move forward
		
		String[] specifiedNewStepId = new String[] { "" };
		if( currentPage != null && !currentPage.tryMoveForward(specifiedNewStepId) )
		{
			callback.nextStep(false);
			return;
		}
		

		// Passes the page's completion result straight through to the Finish handler.
		currentPage.MoveForward(new IWizardPage.ICompleteStepCallback<Boolean>(){

			@Override
			public void nextStep(Boolean result) 
			{
				if( result )
				{
					callback.nextStep(true);
				}
				else
				{
					callback.nextStep(false);
				}
			}
		});
	}
	
			
	
	/**
	 * Public jump by step id for the contents; a missing agenda, a null id or an id the agenda
	 * does not resolve is ignored, and the move is reported to the page as RandomJump.
	 */
	public void goToStep(String specifiedNewStepId)
	{		
		if( wizardAgenda == null || null == specifiedNewStepId )
		{
			return;
		}
		
		IWizardAgenda.WizardStep step = wizardAgenda.getStep(specifiedNewStepId);
		if( null == step )
		{
			return;
		}
		
		goToStep(step, IWizardPage.PageShownReason.RandomJump);
	}
	
	
	
	/**
	 * Sets currentStep and clears the right panel at once, while currentPage keeps the previous
	 * page until prepareToShow completes and goToStep_ShowPage runs.
	 */
	private void goToStep(final IWizardAgenda.WizardStep step, final IWizardPage.PageShownReason shownReason)
	{
		if( step == null )
		{
			return;
		}
		
		currentStep = step;
		
		rightPanel.removeAll();
		
		IWizardAgenda.StepInfo stepInfo = step.getStepInfo();

		// The alternative name takes precedence over the display name whenever it is not null.
		stepNameHtml.setHtml( stepInfo.getAlternativeName() != null ? stepInfo.getAlternativeName() : stepInfo.getDisplayName() );
		stepDescHtml.setHtml( prepareMultiParagraphHtml(stepInfo.getDescription()) );
		agendaView.setCurrentStep(stepInfo.getStepId());
		
		backButton.setEnabled(step.hasPrevious());
		nextButton.setEnabled(step.hasNext());
		// Finish is enabled on the last step or on any step marked canFinish; for example, a
		// middle step with canFinish false enables Back and Next but not Finish.
		finishButton.setEnabled(!step.hasNext() || step.getStepInfo().canFinish());
		
		// A null page shows an error in place of a page, while currentPage still refers to the
		// previous page.
		final IWizardPage page = this.wizardContents.getStepPage(stepInfo.getStepId());
		if( page == null )
		{
			showInfo("<font color=\"993300\">Invalid step page for step [" + stepInfo.getStepId() + "].</font>");
			return;
		}
		
		page.prepareToShow(new IWizardPage.ICompleteCallback<Void>(){
			@Override
			public void onComplete(Void result) 
			{
				goToStep_ShowPage(page, shownReason);
			}

		});
	}
	
	
	private void goToStep_ShowPage(IWizardPage page, IWizardPage.PageShownReason shownReason)
	{
		Widget pageWidget = page.getWidget();
		
		rightPanel.removeAll();
		rightPanel.add(pageWidget);
		rightPanel.layout();
		
		// onPageShown fires only when a different page object is shown; re-showing the same page,
		// for instance after setAgenda, does not call it again.
		boolean isPageChanged = currentPage == null || currentPage != page;
		
		currentPage = page;
		
		if( isPageChanged )
		{
			page.onPageShown(shownReason);
		}
	}


	@Override
	public String getCaption() 
	{
		return this.getHeadingHtml();
	}

	
	@Override
	public void setCaption(String caption) 
	{
		this.setHeadingHtml(caption);
	}
	
	
	/**
	 * Re-resolves the current step by id in the new agenda so that hasPrevious, hasNext and
	 * canFinish reflect it; if the id is gone, goToStep receives null and the display is left
	 * unchanged.
	 */
	@Override
	public void setAgenda(IWizardAgenda agenda)
	{
		wizardAgenda = agenda;
		
		// Before the first step is shown there is no current step to keep, so only the agenda view
		// is updated.
		if( currentStep == null )
		{
			agendaView.setWizardAgenda(agenda, null);
			return;
		}
		agendaView.setWizardAgenda(agenda, this.currentStep.getStepInfo().getStepId());
		
		// Get the new wizard step corresponding to current step
		IWizardAgenda.WizardStep newOne = wizardAgenda.getStep( currentStep.getStepInfo().getStepId() );
		goToStep(newOne, IWizardPage.PageShownReason.SetAgenda );
	}

	
	/**
	 * Text must not be null, since replace is called on it. Single newlines become line breaks,
	 * and blank lines split paragraphs: "A\n\nB" becomes "A<br><br>B", then the style block
	 * followed by <p>A</p>, the spacer div and <p>B</p>.
	 */
	private String prepareMultiParagraphHtml(String text)
	{
		String html = text;
		html = html.replace("\n", "<br>");
		html = html.replace("<br><br>", "</p><div style=\"height: 40\"></div><p>");
		html = "<p>" + html + "</p>";
		html = "<style> p { margin: 0px; } </style>" + html;
		return html;
	}
	
	
	/**
	 * Only the four navigation buttons are mapped; any other type, or a call before the buttons
	 * exist, leaves everything unchanged.
	 */
	@Override
	public void setButtonEnabled(WizardButtonType buttonType, boolean isEnabled) 
	{
		Button button = null;
		switch( buttonType )
		{
			case BackButton:	button = backButton; break;
			case NextButton:	button = nextButton; break;
			case FinishButton:	button = finishButton; break;
			case CancelButton:	button = cancelButton; break;
		}
		if( button == null )
		{
			return;
		}
		
		button.setEnabled(isEnabled);
	}

	
	
	/**
	 * Unlike setButtonEnabled this has no null check, so it relies on the first show() having
	 * built the buttons.
	 */
	public void setButtonText(WizardButtonType buttonType, String value) 
	{
		switch( buttonType )
		{
			case BackButton:		backButton.setText(value); break;
			case NextButton:		nextButton.setText(value); break;
			case FinishButton:		finishButton.setText(value); break;
			case CancelButton:		cancelButton.setText(value); break;
		}		
	}
	
	
}
