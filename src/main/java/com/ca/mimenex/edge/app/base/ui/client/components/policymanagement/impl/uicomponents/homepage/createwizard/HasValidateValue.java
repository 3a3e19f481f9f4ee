/*
 * Joins value read/write and validation so one wizard panel can be filled, read back and checked.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard;

import com.ca.mimenex.edge.app.base.ui.client.components.wizard.IValidate;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.IvalueOperate;

public interface HasValidateValue<D> extends IvalueOperate<D>, IValidate
{

}
