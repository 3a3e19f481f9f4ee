/*
 * Turns a stored policy's conversion configuration back into a wizard EventModel. It picks the
 * event type from the task's numeric type code. Code 8 also collects the ids of node-type
 * protected resources into the model. Any unrecognised code is logged and treated as a plain
 * conversion. One shared instance is created eagerly and handed out through getInstance().
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyConversionModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceIdentifier;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;
import com.google.gwt.core.client.GWT;

import java.util.ArrayList;
import java.util.List;

public class ConversionEventModelInitializer implements EventModelInitializer {
	/**
	 * Created once at class load. The private constructor keeps this the only instance.
	 */
	private static ConversionEventModelInitializer initializer = new ConversionEventModelInitializer();
	private ConversionEventModelInitializer(){
		
	}
	
	public static ConversionEventModelInitializer getInstance(){
		return initializer;
	}

	@Override
	public EventModel init(UnifiedPolicy policy, PolicyManagementServiceImpl policyManagementServiceImpl) {
		EventModel conversion=new EventModel();
		PolicyConversionModel cm = new PolicyConversionModel();
		cm.conversionTask = policy.getConversionConfiguration();
		
		// The policy must carry a conversion configuration, since getTaskType is called on it
		// directly.
		int conversionTaskType = cm.conversionTask.getTaskType();
		
		// task type codes: 2 = conversion, 4 = remote conversion, 8 = remote conversion for RHA
		if (conversionTaskType == 2)
		{
			conversion.setEventType(TaskType.Conversion);
		}
		else if(conversionTaskType == 4)
		{
			conversion.setEventType(TaskType.RemoteConversion);
		}
		else if (conversionTaskType == 8)
		{
			conversion.setEventType(TaskType.RemoteConversionForRHA);
			List<Integer> nodeIds = new ArrayList<Integer>();
			// Only node-type resources are kept. For example, resources (node 5, non-node 7, node
			// 9) give nodeIds [5, 9]. Codes 2 and 4 never set nodeIds.
			for(ProtectedResourceIdentifier identifier:policy.getProtectedResources())
			{
				if(identifier.getType() == ProtectedResourceType.node)
				{
					nodeIds.add(identifier.getId());
				}
			}
			
			cm.setNodeIds(nodeIds);
		}
		else
		{
			GWT.log("Unknown policy type:" + conversionTaskType);
			// Unknown codes, for example 3, still produce a usable model, typed as a local
			// conversion.
			conversion.setEventType(TaskType.Conversion);
		}
		conversion.setEventModel(cm);
		
		
		return conversion;
	}
}
