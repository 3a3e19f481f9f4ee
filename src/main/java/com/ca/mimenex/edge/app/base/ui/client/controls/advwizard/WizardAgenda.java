/*
 * Holds wizard steps as a tree under a hidden root node and presents them as one flat sequence.
 * Each node links to its parent, its first and last child and its neighbouring siblings, and
 * addStep appends a node as the last child of the named parent. Navigation works on a list built
 * by walking the tree depth first, parent before children and children before the next sibling;
 * that walk also writes each node's stepIndex. The list is cached, dropped whenever steps are
 * added or cleared, and rebuilt on the next query, so stepIndex values are only current after such
 * a rebuild.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls.advwizard;

import com.ca.mimenex.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardAgenda;

import java.util.ArrayList;
import java.util.List;

// This is the internal implementation of IWizardAgenda interface, the underlying agenda structure is tree.
public class WizardAgenda 
    implements IWizardAgenda 
{    
    /**
     * Tree node for one step; stepIndex is its position in the flattened list and stays -1 until
     * the list is first built.
     */
    class InternalWizardStep {
        private StepInfo stepInfo;
        
        private InternalWizardStep prev;
        private InternalWizardStep next;
        
        private InternalWizardStep parent;
        private InternalWizardStep firstChild;
        private InternalWizardStep lastChild;
        
        private int stepIndex;
        
        public InternalWizardStep() {
            this.stepInfo = null;
            
            this.prev = null;
            this.next = null;
            
            this.parent = null;
            this.firstChild = null;
            this.lastChild = null;
            
            this.stepIndex = -1;
        }
        
        public StepInfo getStepInfo() {
            return stepInfo;
        }
        public void setStepInfo(StepInfo stepInfo) {
            this.stepInfo = stepInfo;
        }
        public InternalWizardStep getPrev() {
            return prev;
        }
        public void setPrev(InternalWizardStep prev) {
            this.prev = prev;
        }
        public InternalWizardStep getNext() {
            return next;
        }
        public void setNext(InternalWizardStep next) {
            this.next = next;
        }
        public InternalWizardStep getParent() {
            return parent;
        }
        public void setParent(InternalWizardStep parent) {
            this.parent = parent;
        }
        public InternalWizardStep getFirstChild() {
            return firstChild;
        }
        public void setFirstChild(InternalWizardStep firstChild) {
            this.firstChild = firstChild;
        }
        public InternalWizardStep getLastChild() {
            return lastChild;
        }
        public void setLastChild(InternalWizardStep lastChild) {
            this.lastChild = lastChild;
        }

        public int getStepIndex() {
            return stepIndex;
        }

        public void setStepIndex(int stepIndex) {
            this.stepIndex = stepIndex;
        }
    }
    
    /**
     * Sentinel parent of all top-level steps; it carries no StepInfo and is never part of the
     * flattened list.
     */
    private InternalWizardStep rootStep;
    /**
     * Number of steps in the tree, used by hasNext as the upper bound for stepIndex.
     */
    private int stepCount;
    private List<InternalWizardStep> linearStepList;
    
    public WizardAgenda() {
        this.rootStep = new InternalWizardStep();
        this.stepCount = 0;
        this.linearStepList = null;
    }
    
    @Override
    public void clear() {
        // Detaching the root's children drops the whole tree at once; the root itself is reused.
        rootStep.setFirstChild(null);
        rootStep.setLastChild(null);
        stepCount = 0;
        linearStepList = null;
    }
    
    @Override
    public void addStep(StepInfo stepInfo, String parentStepId) {
        if (stepInfo == null) {
            return;
        }
        
        linearStepList = null;
        // A null or unknown parentStepId falls back to the root, making the step top-level; for
        // example, adding A and B with no parent and then A1 under A gives the flat order A, A1,
        // B.
        InternalWizardStep parentStep = findStep(parentStepId);
        if (parentStep == null) {
            parentStep = rootStep;
        }
        
        InternalWizardStep newStep = new InternalWizardStep();
        newStep.setStepInfo(stepInfo);
        newStep.setParent(parentStep);
        newStep.setPrev(null);
        newStep.setNext(null);
        newStep.setFirstChild(null);
        newStep.setLastChild(null);
        
        // Appending after the current last child keeps siblings in insertion order; a parent with
        // no children also gets the new step as its first child.
        if (parentStep.getLastChild() != null) {
            parentStep.getLastChild().setNext(newStep);
            newStep.setPrev(parentStep.getLastChild());
        }
        else {
            parentStep.setFirstChild(newStep);
        }
        
        parentStep.setLastChild(newStep);
        
        stepCount++;
    }
    
    @Override
    public void clearSubSteps(String stepId) {
        if (stepId == null) {
            return;
        }

        InternalWizardStep step = findStep(stepId);
        if (step == null) {
            return;
        }
        
        // Only the links from this step are cut; the list is rebuilt at once and stepCount reset
        // to its size, since any number of descendants just left the tree.
        step.setFirstChild(null);
        step.setLastChild(null);
        
        this.createLinearStepList();
        this.stepCount = this.linearStepList.size();
    }

    private List<InternalWizardStep> getLinearStepList() {
        if (linearStepList == null) {
            createLinearStepList();
        }
        
        return this.linearStepList;
    }
    
    private void createLinearStepList() {
        this.linearStepList = new ArrayList<InternalWizardStep>();
        serializeSteps(this.rootStep.getFirstChild(), this.linearStepList);
    }
    
    private void serializeSteps(InternalWizardStep step, List<InternalWizardStep> linearStepList)
    {
        if (step == null) 
        {
            return;
        }
        
        // Recording the index before recursing gives pre-order numbering: in the A, A1, B example,
        // A gets 0, A1 gets 1 and B gets 2.
        step.setStepIndex(linearStepList.size());
        linearStepList.add(step);
        
        if (step.getFirstChild() != null) 
        {
            serializeSteps(step.getFirstChild(), linearStepList);
        }
        
        if (step.getNext() != null) 
        {
            serializeSteps(step.getNext(), linearStepList);
        }
    }

    @Override
    public WizardStep getFirstStep() 
    {        
        InternalWizardStep step = this.rootStep.getFirstChild();
        if (step == null) 
        {
            return null;
        }

        List<InternalWizardStep> linearStepList = getLinearStepList();
        
        // Reading the step through the list ensures its stepIndex was refreshed before
        // makeWizardStep uses it.
        step = linearStepList.get(0);
        return makeWizardStep(step);
    }

    @Override
    public WizardStep getPreviousStep(String stepId) 
    {        
        InternalWizardStep step = findStep(stepId);
        if (step == null) 
        {
            return null;
        }
        
        // The list is rebuilt first if a step was added, so hasPrevious reads a current stepIndex.
        List<InternalWizardStep> linearStepList = getLinearStepList();
        
        if (!hasPrevious(step)) 
        {
            return null;
        }
        
        // hasPrevious guarantees stepIndex is at least 1 here, so the lookup stays inside the
        // list.
        step = linearStepList.get(step.getStepIndex() - 1);
        return makeWizardStep(step);
    }

    @Override
    public WizardStep getNextStep(String stepId) 
    {        
        InternalWizardStep step = findStep(stepId);
        if (step == null) 
        {
            return null;
        }
        
        List<InternalWizardStep> linearStepList = getLinearStepList();
        
        if (!hasNext(step)) 
        {
            return null;
        }
        
        // hasNext keeps stepIndex below stepCount - 1; with three steps, index 2 has no next step
        // and index 1 maps to list position 2.
        step = linearStepList.get(step.getStepIndex() + 1);
        return makeWizardStep(step);
    }

    @Override
    public WizardStep getStep(String stepId) 
    {        
        InternalWizardStep step = findStep(stepId);
        if (step == null) 
        {
            return null;
        }
        
        // makes sure the step indices are up to date
        getLinearStepList();
        
        return makeWizardStep(step);
    }
    
    private InternalWizardStep findStep(String stepId) 
    {
        if (stepId == null) 
        {
            return null;
        }
        
        // Searches depth first in the same order as the flat list, so with duplicate ids the
        // earliest step in that order wins.
        return findStepInStepTree(this.rootStep.getFirstChild(), stepId);
    }
    
    private InternalWizardStep findStepInStepTree(InternalWizardStep step, String stepId) 
    {
        if (step == null) 
        {
            return null;
        }
        
        InternalWizardStep resultStep = null;
        
        // StepInfo is never null on these nodes because addStep ignores a null StepInfo.
        if (step.getStepInfo().getStepId().equals(stepId)) 
        {
            resultStep = step;
        }
        
        if (resultStep == null && step.getFirstChild() != null) 
        {
            resultStep = findStepInStepTree(step.getFirstChild(), stepId);
        }
        
        if (resultStep == null && step.getNext() != null) 
        {
            resultStep = findStepInStepTree(step.getNext(), stepId);
        }
        
        return resultStep;
    }

    private WizardStep makeWizardStep(InternalWizardStep step)
    {
        // Level, index and neighbour flags are computed at call time, so the list must be
        // refreshed first, as the public getters do.
        return new WizardStep(step.getStepInfo(), getStepLevel(step), step.getStepIndex(), hasPrevious(step), hasNext(step));
    }
    
    private boolean hasPrevious(InternalWizardStep step) 
    {        
        return (step.getStepIndex() > 0);
    }
    
    private boolean hasNext(InternalWizardStep step) 
    {
        return (step.getStepIndex() < (this.stepCount - 1));
    }
    
    private int getStepLevel(InternalWizardStep step) 
    {
        if (step == null) 
        {
            return -1;
        } 
        
        int level = 0;
        // Counts ancestors below the root: a top-level step is level 0, and A1 in the earlier
        // example is level 1.
        while (step.getParent() != this.rootStep) 
        {
            step = step.getParent();
            level++;
        }
        
        return level;
    }
}
