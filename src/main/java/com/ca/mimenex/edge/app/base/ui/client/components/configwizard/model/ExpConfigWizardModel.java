/*
 * Holds the whole configuration wizard's state: the list of plans with a current plan, an optional
 * original plan, shared email and alert settings, RPS elevated entries, edit and welcome flags,
 * the current page title text and the RPS node. Pages read and write this one object as the user
 * moves through the wizard; the data store page, for instance, reads the page title text and the
 * RPS node while building itself.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExpConfigWizardModel implements Serializable
{
    private static final long serialVersionUID = 5174898799839779890L;
    private List<ExpConfigPlanModel> planInfo;
    private EmailAndAlertsInfoModel emailAndAlertsInfo;
    /**
     * Edit mode starts off and the welcome page shown; isWelcomeNotAdded starts false.
     */
    private boolean isEdit = false;
	private GatewayEntity defaultGateway;
	private ExpConfigPlanModel curPlanModel;
	/**
	 * Null until setOrgPlanModel; rpsNode and curPageTitleText likewise start null.
	 */
	private ExpConfigPlanModel orgPlanModel = null;
	private boolean bShowWelcome = true;
	private boolean isWelcomeNotAdded = false;
	private List<RPSElevatedModel> rpsElevatedModelList;
	private String curPageTitleText;
    private RpsNode rpsNode;


	public ExpConfigWizardModel()
    {
        planInfo = new ArrayList<ExpConfigPlanModel>();
        emailAndAlertsInfo = new EmailAndAlertsInfoModel();

        // Create a default plan.
        curPlanModel = new ExpConfigPlanModel();
        // The default plan is both the first list entry and the current plan, the same instance;
        // setCurPlanModel later only moves the pointer and does not add to the list.
        planInfo.add(curPlanModel);
        
        rpsElevatedModelList = new ArrayList<RPSElevatedModel>();
    }

    public List<ExpConfigPlanModel> getPlanInfoList()
    {
        return planInfo;
    }

    public EmailAndAlertsInfoModel getEmailAndAlertsInfo()
    {
        return emailAndAlertsInfo;
    }

    public void setCurPlanModel(ExpConfigPlanModel curPlanModel)
    {
		this.curPlanModel = curPlanModel;
	}
    
    public ExpConfigPlanModel getCurPlanModel()
    {
		return curPlanModel;
	}

    public List<RPSElevatedModel> getRpsElevatedModelList() {
        return rpsElevatedModelList;
    }

    public void setRpsElevatedModelList(List<RPSElevatedModel> value) {
        this.rpsElevatedModelList = value;
    }
    
	public GatewayEntity getDefaultGateway()
	{
        // Every call reloads the gateway from the library context, so a value given to
        // setDefaultGateway is replaced on the next read.
        defaultGateway = LibraryContext.getCurrent().getGatewayConstant(); 
		return defaultGateway;
	}

	public void setDefaultGateway(GatewayEntity defaultGateway)
	{
		this.defaultGateway = defaultGateway;
	}

	public boolean getisEdit() {
		return this.isEdit;
	}

	public void setisEdit(boolean value) {
		this.isEdit = value;
	}

	public boolean isbShowWelcome() {
		return bShowWelcome;
	}

	public void setbShowWelcome(boolean bShowWelcome) {
		this.bShowWelcome = bShowWelcome;
	}

	public ExpConfigPlanModel getOrgPlanModel() {
		return orgPlanModel;
	}

	public void setOrgPlanModel(ExpConfigPlanModel orgPlanModel) {
		this.orgPlanModel = orgPlanModel;
	}

	public boolean isWelcomeNotAdded() {
		return isWelcomeNotAdded;
	}

	public void setWelcomeNotAdded(boolean isWelcomeNotAdded) {
		this.isWelcomeNotAdded = isWelcomeNotAdded;
	}

	public String getCurPageTitleText() {
		return curPageTitleText;
	}

	public void setCurPageTitleText(String curPageTitleText) {
		this.curPageTitleText = curPageTitleText;
	}

    public RpsNode getRpsNode() {
        return rpsNode;
    }

    public void setRpsNode(RpsNode rpsNode) {
        this.rpsNode = rpsNode;
    }
}
