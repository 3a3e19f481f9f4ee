/*
 * Holds the state shared across the policy management screens and relays events between them. One
 * lazily created instance, reached through getInstance, keeps the selected policies, the current
 * policy, the name filter, a policy count and the product type for a new policy. The event methods
 * forward to an event center made by CommonComponentFactory. The nested event classes are mostly
 * empty markers, while three carry a policy id. Of the setters, only setPolicyNameFilter publishes
 * an event, so callers must announce other changes themselves.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common.CommonComponentFactory;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common.IEventCenter;

import java.util.ArrayList;
import java.util.List;

public class OperationContext implements IEventCenter
{
    /**
     * Light record of one policy, whose int fields start at 0 until set. It is an inner class, not
     * a static one, so creating one needs an instance, as in OperationContext.getInstance().new
     * BriefPolicyInfo().
     */
    public class BriefPolicyInfo
    {
        private int policyId;

        private String policyName;

        private int policyType;
        
        private int productType;
        
        private int policyProductType;
        

        public int getPolicyProductType()
		{
			return policyProductType;
		}

		public void setPolicyProductType(int policyProductType)
		{
			this.policyProductType = policyProductType;
		}

		public int getPolicyId()
        {
            return policyId;
        }

        public void setPolicyId(int policyId)
        {
            this.policyId = policyId;
        }

        public String getPolicyName()
        {
            return policyName;
        }

        public void setPolicyName(String policyName)
        {
            this.policyName = policyName;
        }

        public int getPolicyType()
        {
            return policyType;
        }

        public void setPolicyType(int policyType)
        {
            this.policyType = policyType;
        }

        public int getProductType()
        {
            return productType;
        }

        public void setProductType(int productType)
        {
            this.productType = productType;
        }

        
    }

    /**
     * Base of every event this context defines. Like the classes below it is inner, so each event
     * is built on the context instance, e.g. getInstance().new RefreshEvent().
     */
    public abstract class ContextEvent extends BaseEvent
    {
    }

    public class SelectedPolicyChangedEvent extends ContextEvent
    {
    }

    public class CurrentPolicyChangedEvent extends ContextEvent
    {
    }

    public class PolicyNameFilterChangedEvent extends ContextEvent
    {
    }

    public class PolicyDeletedEvent extends ContextEvent
    {
    }

    public class PolicyDeployStatusChangedEvent extends ContextEvent
    {
    }

    public class PolicyListReloadedEvent extends ContextEvent
    {
    }

    /**
     * Carries the id of the policy that changed, fixed at construction.
     */
    public class PolicyChangedEvent extends ContextEvent
    {
        private int policyId;

        public PolicyChangedEvent(int policyId)
        {
            this.policyId = policyId;
        }

        public int getPolicyId()
        {
            return policyId;
        }
    }

    public class NewPolicyAddedEvent extends ContextEvent
    {
        private int policyId;

        public NewPolicyAddedEvent(int policyId)
        {
            this.policyId = policyId;
        }

        public int getPolicyId()
        {
            return policyId;
        }
    }

    public class ShowPolicyAssignmentEvent extends ContextEvent
    {

    }

    public class AssignPolicyToNodesEvent extends ContextEvent
    {
        private int policyId;

        public AssignPolicyToNodesEvent(int policyId)
        {
            this.policyId = policyId;
        }

        public int getPolicyId()
        {
            return policyId;
        }
    }

    public class RefreshEvent extends ContextEvent
    {
    }

    /**
     * Created on the first getInstance call and never replaced afterwards. The private constructor
     * leaves getInstance as the only way to obtain it.
     */
    private static OperationContext instance;

    private OperationContext()
    {

    }

    public static OperationContext getInstance()
    {
        if (instance == null)
        {
            instance = new OperationContext();
        }

        return instance;
    }

    public UIConstants getUIConstants()
    {
        return ComponentPolicyManagement.UISTRINGS;
    }

    public UIMessages getUIMessages()
    {
        return ComponentPolicyManagement.UIMESSAGES;
    }

    /****************************** IEventCenter IMPLEMENTATION ************************************/

    private IEventCenter eventCenter = CommonComponentFactory.createEventCenter();

    /**
     * Subscribers are held by the event center built when the instance is created. This method and
     * the two below only pass their arguments on to it.
     */
    public void registerEventListener(IEventSubscriber eventSubscriber)
    {
        eventCenter.registerEventListener(eventSubscriber);
    }

    public void unregisterEventListener(IEventSubscriber eventSubscriber)
    {
        eventCenter.unregisterEventListener(eventSubscriber);
    }

    public void publishEvent(BaseEvent event, Object publisher)
    {
        eventCenter.publishEvent(event, publisher);
    }

    /****************************** IEventCenter IMPLEMENTATION ************************************/

    /****************************** CONTEXT DATA ************************************/
    private List<BriefPolicyInfo> selectedPolicies = new ArrayList<BriefPolicyInfo>();

    /**
     * Null until a caller sets a policy through setCurrentPolicy.
     */
    private BriefPolicyInfo currentPolicy = null;

    /**
     * Starts empty, not null.
     */
    private String policyNameFilter = "";
    
    private int policyCount = 0;

    private int createPolicyProductType;

    /**
     * Returns the live list rather than a copy, so callers change the selection by editing it in
     * place, and no event is published for such edits.
     */
    public List<BriefPolicyInfo> getSelectedPolicies()
    {
        return selectedPolicies;
    }

    public BriefPolicyInfo getCurrentPolicy()
    {
        return currentPolicy;
    }

    public void setCurrentPolicy(BriefPolicyInfo currentPlicy)
    {
        this.currentPolicy = currentPlicy;
    }

    public String getPolicyNameFilter()
    {
        return policyNameFilter;
    }

    public void setPolicyNameFilter(String policyNameFilter)
    {
        this.policyNameFilter = policyNameFilter;
        // The new value is stored before the event goes out, so a subscriber that reads
        // getPolicyNameFilter sees it. The context names itself as the publisher.
        publishEvent(new PolicyNameFilterChangedEvent(), this);
    }

    public int getPolicyCount()
    {
        return policyCount;
    }

    public void setPolicyCount(int policyCount)
    {
        this.policyCount = policyCount;
    }

    public int getCreatePolicyProductType()
    {
        return createPolicyProductType;
    }

    public void setCreatePolicyProductType(int createPolicyProductType)
    {
        this.createPolicyProductType = createPolicyProductType;
    }
    
    

}
