/*
 * Extends AddNodeModelData with the data of a node taken from an RPS server: converter, recovery
 * point folder, scenario and VM names, an RHASourceStatus configuration and the RPSSourceNode it
 * came from. Two flags record whether the converter or the folder was changed, and only their own
 * setters update them. equals compares the four string fields and getName null-safely, then defers
 * to the parent's equals; the flags, configuration and source node play no part in equality.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.model;

import com.ca.mimenex.edge.app.base.webservice.contract.node.RHASourceStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RPSSourceNode;

/**
 * it is used to create Node tree from RPS model data
 *
 */
public class NodeFromRPSModelData  extends AddNodeModelData {
    private static final long serialVersionUID = 421833090254862264L;

    private String converter;

    private String recoveryPointFolder;

    /**
     * Typed RHASourceStatus, the same status type that NodeFromRHAModelData uses for its
     * configuration.
     */
    private RHASourceStatus configuration;

    private String scenarioName;

    private String vmName;

    private RPSSourceNode sourceNode;


    private boolean converterChanged = false;
    /**
     * Both start false; setConverter and setRecoveryPointFolder leave them untouched, so whoever
     * edits those values must also set these flags.
     */
    private boolean recoveryPointFolderChanged = false;

    public RPSSourceNode getSourceNode()
    {
        return sourceNode;
    }

    public void setSourceNode(RPSSourceNode sourceNode)
    {
        this.sourceNode = sourceNode;
    }


    public boolean isConverterChanged()
    {
        return converterChanged;
    }

    public void setConverterChanged(boolean converterChanged)
    {
        this.converterChanged = converterChanged;
    }

    public boolean isRecoveryPointFolderChanged()
    {
        return recoveryPointFolderChanged;
    }

    public void setRecoveryPointFolderChanged(boolean recoveryPointFolderChanged)
    {
        this.recoveryPointFolderChanged = recoveryPointFolderChanged;
    }

    public String getConverter()
    {
        return converter;
    }

    public void setConverter(String converter)
    {
        this.converter = converter;
    }

    public String getRecoveryPointFolder()
    {
        return recoveryPointFolder;
    }

    public void setRecoveryPointFolder(String recoveryPointFolder)
    {
        this.recoveryPointFolder = recoveryPointFolder;
    }

    public RHASourceStatus getConfiguration() {
		return configuration;
	}

	public void setConfiguration(RHASourceStatus configuration) {
		this.configuration = configuration;
	}

	public String getScenarioName() {
        return scenarioName;
    }

    public void setScenarioName(String scenarioName)
    {
        this.scenarioName = scenarioName;
    }

    public String getVmName() {
        return vmName;
    }

    public void setVmName(String vmName) {
        this.vmName = vmName;
    }


    /**
     * Returns true for the same instance, otherwise only when obj is this type, all five compared
     * values match and super.equals agrees. Example: scenario names "s1" and "s2" return false at
     * the second check, even when the converters match.
     */
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;

        // An object of another type, including NodeFromRHAModelData with identical values, is
        // never equal to this one.
        if(obj instanceof NodeFromRPSModelData)
        {
        	NodeFromRPSModelData data = (NodeFromRPSModelData)obj;
            if(!isObjectsSame(getConverter(), data.getConverter()))
                return false;

            if(!isObjectsSame(getScenarioName(), data.getScenarioName()))
                return false;         
            
            if(!isObjectsSame(getRecoveryPointFolder(), data.getRecoveryPointFolder()))
            	return false;
            
            if(!isObjectsSame(getVmName(), data.getVmName()))
            	return false;

            if(!isObjectsSame(getName(), data.getName()))
                return false;
            
            // A false result from the parent falls through to the final return false.
            if(super.equals(obj))
                return true;
        }
        return false;
    }

    /**
     * Two nulls match through ==; a null first value with a non-null second returns false, and
     * otherwise obj1.equals(obj2) decides.
     */
    private boolean isObjectsSame(Object obj1, Object obj2)
    {
        if(obj1 == obj2)
        {
            return true;
        }

        if(obj1 != null && obj1.equals(obj2))
        {
            return true;
        }

        return false;
    }
}
