/*
 * Base GXT window for editing one schedule entry of type T; subclasses supply OK-button wiring,
 * validation, a snapshot of the current input and saving.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

public abstract class BaseDetailItemWindow<T> extends Window
{

	
abstract public void setOKButtonListener(SelectEvent.SelectHandler selectHandler);

abstract public boolean validate();

abstract public T getCurrentModel();

abstract public T save();

}
