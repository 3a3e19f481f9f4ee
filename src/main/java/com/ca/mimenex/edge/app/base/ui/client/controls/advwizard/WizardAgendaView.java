/*
 * Draws a wizard agenda as a vertical list of step names indented by step level, with the current
 * step in bold, earlier steps in gray and later ones in plain black. setWizardAgenda stores the
 * agenda and redraws. Drawing needs the stepsPanel that onRender creates, so a draw requested
 * before rendering is skipped and onRender performs it instead. drawSteps rebuilds every row and
 * records it in stepItemMap by step id, while setCurrentStep only restyles existing rows; both
 * walk the agenda from getFirstStep through getNextStep and classify each step against the current
 * step id.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls.advwizard;

import com.ca.mimenex.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardAgenda;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.Map;

// WizardAgendaView is the visual representation of an agenda, which indicates the step flow for a wizard.
public class WizardAgendaView extends LayoutContainer
{   
    /**
     * With this false, the state images are still created and given URLs by setStepItemState but
     * never added to a row.
     */
    private static final boolean SHOW_STATE_IMAGE = false;
    
    private static final String SPACEHOLDER_IMAGE_URL = "/images/default/shared/clear.gif";
    private static final String FINISHEDSTEP_IMAGE_URL = "/images/Step_Finished.png";
    private static final String CURRENTSTEP_IMAGE_URL = "/images/Step_Current.png";
    private static final String PENDINGSTEP_IMAGE_URL = "/images/default/shared/clear.gif";
    
    /**
     * Unknown marks a row not yet styled; Finished, Current and Pending say whether a step lies
     * before, at or after the current one in agenda order.
     */
    private enum StepState {
        Unknown, Finished, Current, Pending;
    }
    
    private class StepItem {
        private StepState state;
        private Image stateImage;
        private Text stepNameText;
        private Widget widget;  // The widget which contains this step item visually.
        
        public StepItem() {
            state = StepState.Unknown;
            stateImage = null;
            stepNameText = null;
            widget = null;
        }
        
        public StepState getState() {
            return state;
        }
        
        public void setState(StepState state) {
            this.state = state;
        }
        
        public Image getStateImage() {
            return stateImage;
        }
        
        public void setStateImage(Image stateImage) {
            this.stateImage = stateImage;
        }
        
        public Text getStepNameText() {
            return stepNameText;
        }
        
        public void setStepNameText(Text stepNameText) {
            this.stepNameText = stepNameText;
        }

        public Widget getWidget() {
            return widget;
        }

        public void setWidget(Widget widget) {
            this.widget = widget;
        }
    }
    
    private IWizardAgenda wizardAgenda;
    /**
     * Id of the step shown as current; kept across redraws and compared with each step id while
     * drawing.
     */
    private String currentStepId;
    
    private int horizontalPadding;
    private int verticalPadding;
    private int stepVerticalPadding;
    
    private int minWidth;
    // the indent width for each step level
    private int indentSize;
    
    private LayoutContainer stepsPanel;
    /**
     * Rows from the last draw keyed by step id; empty until the first draw after rendering, and
     * setCurrentStep finds rows only through it.
     */
    private Map<String, StepItem> stepItemMap;
    
    public WizardAgendaView() {
        wizardAgenda = null;
        currentStepId = null;
        
        horizontalPadding = 15;
        verticalPadding = 30;
        stepVerticalPadding = 5;
        
        minWidth = 180;
        indentSize = 15;
        
        stepsPanel = null;
        
        stepItemMap = new HashMap<String, StepItem>();
    }
    
    public IWizardAgenda getWizardAgenda() {
        return wizardAgenda;
    }
    
    public void setWizardAgenda(IWizardAgenda wizardAgenda, String currentStepId) {
        // A null agenda is ignored and the previous one stays displayed.
        if (wizardAgenda == null) {
            return;
        }
        
        this.wizardAgenda = wizardAgenda;
        this.currentStepId = currentStepId;
        // Without a current id the first step becomes current, so an agenda with steps always gets
        // one bold row; an empty agenda leaves the id null.
        if (this.currentStepId == null) {
            IWizardAgenda.WizardStep firstStep = this.wizardAgenda.getFirstStep();
            if (firstStep != null) {
                this.currentStepId = firstStep.getStepInfo().getStepId();
            }
        }
        
        drawSteps();
    }
    
    public void setCurrentStep(String stepId) {
        // An id not drawn yet, including any id passed before the view is rendered, is ignored and
        // currentStepId stays unchanged.
        StepItem stepItem = stepItemMap.get(stepId);
        if (stepItem == null) {
            return;
        }
        
        this.currentStepId = stepId;
        
        // The steps before the current step will be in gray color,
        // the current step's font style will be set to bold.
        StepState stepState = StepState.Unknown;
        boolean wasCurrentStepPassed = false;
        // Restyles in agenda order without rebuilding widgets; a step missing from stepItemMap
        // gets a null item, which setStepItemState skips.
        for (IWizardAgenda.WizardStep step = this.wizardAgenda.getFirstStep(); 
             step != null; 
             step = this.wizardAgenda.getNextStep(step.getStepInfo().getStepId())) 
        {
            if (step.getStepInfo().getStepId().equals(this.currentStepId)) {
                stepState = StepState.Current;
                wasCurrentStepPassed = true;
            }
            else {
                // Once the current step has been seen, later steps are Pending and earlier ones
                // Finished; if no step matches the id, every step is Finished.
                stepState = wasCurrentStepPassed ? StepState.Pending : StepState.Finished;
            }
            
            stepItem = stepItemMap.get(step.getStepInfo().getStepId());
            setStepItemState(stepItem, stepState);
        }
    }
    
    // Setting minimum panel width.
    public void setMinWidth(int minWidth) {
        // The width is applied only in onRender, so a change made after rendering does not resize
        // the view here.
        this.minWidth = minWidth;
    }
    
    @Override
    protected void onRender(Element parent, int index) {
        super.onRender(parent, index);
        
        this.stepsPanel = new LayoutContainer();
        this.stepsPanel.ensureDebugId("9f44dfad-23ab-4b1f-ac03-87be17944a41");
        
        setStyleAttribute("background-color", "#BDC6D2");
        setWidth(minWidth);
        setLayout(new RowLayout(Style.Orientation.VERTICAL));
        // Margins run top, right, bottom, left, giving 30px above and below and 15px at the sides,
        // and RowData(1, 1) lets stepsPanel fill the full width and height.
        add(stepsPanel, new RowData(1, 1, new Margins(verticalPadding, horizontalPadding, verticalPadding, horizontalPadding)));
        
        // Draws any agenda set before rendering, since drawSteps skipped it at that time.
        drawSteps();
    }
    
    private void drawSteps() {
        // not rendered yet, onRender will draw the steps
        if (stepsPanel == null) {
            return;
        }
        
        // Clearing the panel and the map together keeps them matched, so rows from an earlier draw
        // are never found by setCurrentStep.
        stepsPanel.removeAll();
        stepItemMap.clear();
        if (wizardAgenda == null) {
            return;
        }
        
        // One layout data object is shared by all rows: full width, a height of -1, and 5px
        // margins above and below.
        RowData stepLayoutData = new RowData(1, -1, new Margins(stepVerticalPadding, 0, stepVerticalPadding, 0));
        int stepIndex = 0;
        
        // The steps before the current step will be in gray color,
        // the current step's font style will be set to bold.
        StepState stepState = StepState.Unknown;
        boolean wasCurrentStepPassed = false;
        
        IWizardAgenda.WizardStep step = wizardAgenda.getFirstStep();
        while (step != null) {
            StepItem stepItem = createStepItem(step, stepIndex);
            stepsPanel.add(stepItem.getWidget(), stepLayoutData);
            stepItemMap.put(step.getStepInfo().getStepId(), stepItem);
            
            // Example: with steps A, B and C and current id B, A is Finished and gray, B is
            // Current and bold, and C is Pending.
            if (step.getStepInfo().getStepId().equals(currentStepId)) {
                stepState = StepState.Current;
                wasCurrentStepPassed = true;
            }
            else {
                stepState = wasCurrentStepPassed ? StepState.Pending : StepState.Finished;
            }
            
            setStepItemState(stepItem, stepState);
            
            step = wizardAgenda.getNextStep(step.getStepInfo().getStepId());
            stepIndex++;
        }
        
        // Re-runs the container layout so the rows added above are arranged.
        layout();
    }
    
    private StepItem createStepItem(IWizardAgenda.WizardStep step, int stepIndex) {
        if (step == null) {
            return null;
        }
        
        LayoutContainer indentSpace = new LayoutContainer();
        indentSpace.ensureDebugId("394ca361-8ec8-42db-a67c-251ad77b899f");
        // Indent grows linearly with level: a level-2 step gets 2 * 15 = 30px.
        indentSpace.setWidth(step.getLevel() * indentSize);
        
        Image stateImage = new Image();
        stateImage.ensureDebugId("8c80e91e-8934-4b59-8d8e-504bfdd10f56");
        stateImage.setUrl(SHOW_STATE_IMAGE ? PENDINGSTEP_IMAGE_URL : SPACEHOLDER_IMAGE_URL);
        stateImage.setSize("16px", "16px");        
        
        LayoutContainer iconTextSpace = new LayoutContainer();
        iconTextSpace.ensureDebugId("583d0127-2bfb-4060-a2c7-0941b06840a4");
        iconTextSpace.setWidth(2);
        
        Text stepNameText = new Text(step.getStepInfo().getDisplayName());
        
        // Two columns: with state images hidden, each row holds just the indent and the step name.
        TableLayout tableLayout = new TableLayout(2);
        tableLayout.setBorder(0);
        tableLayout.setCellSpacing(0);
        tableLayout.setCellPadding(0);
        
        TableData tableData = new TableData();
        tableData.setVerticalAlign(Style.VerticalAlignment.TOP);
        
        LayoutContainer stepItemPanel = new LayoutContainer();
        stepItemPanel.ensureDebugId("5009d11d-952a-4c9e-a9db-200b2e5bfd06");
        stepItemPanel.setLayout(tableLayout);
        
        // The indent cell uses default table data, while the other cells are aligned to the top.
        stepItemPanel.add((Widget) indentSpace);
        if (SHOW_STATE_IMAGE) {        
            stepItemPanel.add(stateImage, tableData);
            stepItemPanel.add(iconTextSpace, tableData);
        }
        
        stepItemPanel.add(stepNameText, tableData);
        
        StepItem stepItem = new StepItem();
        stepItem.setStateImage(stateImage);
        stepItem.setStepNameText(stepNameText);
        stepItem.setWidget(stepItemPanel);
        stepItem.setState(StepState.Unknown);
        
        return stepItem;
    }
    
    private void setStepItemState(StepItem stepItem, StepState stepState) {
        if (stepItem == null) {
            return;
        }
        
        // These defaults cover Unknown: placeholder image, normal weight and black text.
        String imageUrl = SPACEHOLDER_IMAGE_URL;
        String fontWeight = "normal";
        String color = "#000000";
        switch (stepState) {
        case Finished:
            // Finished steps get gray text, the current one bold text; Pending keeps the defaults.
            imageUrl = FINISHEDSTEP_IMAGE_URL;
            color = "#777777";
            break;
        
        case Current:
            imageUrl = CURRENTSTEP_IMAGE_URL;
            fontWeight = "bold";
            break;
        
        case Pending:
            imageUrl = SPACEHOLDER_IMAGE_URL;
            break;
        
        default:
            break;
        }
        
        stepItem.setState(stepState);
        stepItem.getStateImage().setUrl(imageUrl);
        stepItem.getStepNameText().setStyleAttribute("font-weight", fontWeight);
        stepItem.getStepNameText().setStyleAttribute("color", color);
    }
}
