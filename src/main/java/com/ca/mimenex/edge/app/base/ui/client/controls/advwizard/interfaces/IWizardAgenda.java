/*
 * Declares the step list a wizard walks through. StepInfo holds one step's editable description.
 * WizardStep pairs a StepInfo with its level, index and neighbour flags. The interface methods
 * build the list, clear sub-steps and look steps up by id. Both nested classes are plain holders
 * with no checks, so null ids or names pass through unchanged.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls.advwizard.interfaces;

public interface IWizardAgenda {

    public static class StepInfo {

	private String stepId;
	private String displayName;
	private String alternativeName;
	private String description;
	private boolean canFinish;

	/**
	 * Leaves alternativeName null, so callers that read it must allow for that.
	 */
	public StepInfo(String stepId, String displayName, String description, boolean canFinish) {
	    this(stepId, displayName, null, description, canFinish);
	}

	public StepInfo(String stepId, String displayName, String alternativeName, String description, boolean canFinish) {
	    this.stepId = stepId;
	    this.displayName = displayName;
	    this.alternativeName = alternativeName;
	    this.description = description;
	    this.canFinish = canFinish;
	}

	public String getStepId() {
	    return stepId;
	}

	public void setStepId(String stepId) {
	    this.stepId = stepId;
	}

	public String getDisplayName() {
	    return displayName;
	}

	public void setDisplayName(String displayName) {
	    this.displayName = displayName;
	}

	public String getAlternativeName() {
	    return alternativeName;
	}

	public void setAlternativeName(String alternativeName) {
	    this.alternativeName = alternativeName;
	}

	public String getDescription() {
	    return description;
	}

	public void setDescription(String description) {
	    this.description = description;
	}

	public boolean canFinish() {
	    return canFinish;
	}

	public void setCanFinish(boolean canFinish) {
	    this.canFinish = canFinish;
	}
    }

    /**
     * Unlike StepInfo, only stepIndex can change after construction; level and the previous/next
     * flags are fixed by whoever creates the step.
     */
    public static class WizardStep {

	private StepInfo stepInfo;
	private int level;
	private int stepIndex;
	private boolean hasPrevious;
	private boolean hasNext;

	public WizardStep(StepInfo stepInfo, int level, int stepIndex, boolean hasPrevious, boolean hasNext) {
	    this.stepInfo = stepInfo;
	    this.level = level;
	    this.stepIndex = stepIndex;
	    this.hasPrevious = hasPrevious;
	    this.hasNext = hasNext;
	}

	public StepInfo getStepInfo() {
	    return stepInfo;
	}

	public int getLevel() {
	    return level;
	}

	public int getStepIndex() {
	    return stepIndex;
	}

	public void setStepIndex(int stepIndex) {
	    this.stepIndex = stepIndex;
	}

	public boolean hasPrevious() {
	    return hasPrevious;
	}

	public boolean hasNext() {
	    return hasNext;
	}
    }

    void clear();

    /**
     * The position of the new step is given by the id of the step it follows, not by an index.
     */
    void addStep(StepInfo stepInfo, String afterStepId);

    void clearSubSteps(String stepId);

    WizardStep getFirstStep();

    /**
     * Neighbour lookups are keyed by the id of the step on the other side, matching the
     * hasPrevious/hasNext flags a WizardStep carries.
     */
    WizardStep getPreviousStep(String stepAfterId);

    WizardStep getNextStep(String stepBeforeId);

    WizardStep getStep(String stepId);
}
