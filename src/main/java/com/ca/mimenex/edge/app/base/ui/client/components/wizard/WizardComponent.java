/*
 * A single wizard step with a lazily built title panel (title, optional description, status icon)
 * and a lazily built content container. doCommand validates every step from the first through this
 * one, strictly one after another through callbacks. It marks each passing step with a success
 * icon and writes its values into the wizard model. It stops at the first failure and shows that
 * step, and otherwise shows this step again. A busy event is raised at the start and cleared on
 * failure or when finished. The step must be given its WizardFrame before any validation or index
 * lookup.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.wizard;

import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * wizard Component
 */
public abstract class WizardComponent{
	public static final String PAGE_MODEL = "PageModel";
	private WizardFrame wizardFrame;
  
	private SimpleContainer container;
	private Component titleContainer;
	protected String componentId = "";

	public WizardComponent()
	{
		Date currentDate = new Date();
		// Two steps created in the same millisecond get the same id.
		componentId=  String.valueOf(currentDate.getTime());
	}

	/**
	 * Both image HTML strings are built once, when the class is first loaded.
	 */
	public static final String successImage =
 AbstractImagePrototype.create(ComponentNode.getImagebundles().successful())
    .getHTML();
  public static final String failImage =
 AbstractImagePrototype.create(ComponentNode.getImagebundles().error()).getHTML();

  private String title;
  private String icon;
  private HTML titleIcon;
  protected Label titleLabel;
  private Label describeLabel;
  public String createDescribe()
  {
    return null;
  }

  public void setDescribe(String value)
  {
 		// describeLabel exists only if createDescribe returned non-null while initTitleContent
 		// ran.
 		this.describeLabel.setText(value);
  }

  public String getTitle()
  {
 		return this.title;
  }

  public void setTitle(String value)
  {
 		this.title = value;
    // Needs titleLabel, which initTitleContent creates.
    this.titleLabel.setText(value);
  }
  
	public abstract String createTitle();



  /**
   * 1 shows the success image, 2 the failure image, and any other value clears the icon to an
   * empty string. Before the title panel is built, the call does nothing.
   */
  public void setIcon(int type)
  {
 		if (this.titleIcon == null) {
 			return;
 		}
 		String value = "";
 		switch (type) {
 		case 1:
 			value = successImage;
 			break;
  
 		case 2:
 			value = failImage;
 		default:
 			break;

 		}
 		this.icon = value;
 		this.titleIcon.setHTML(this.icon);
  }
  
  public Component getTitleContent()
  {
 		  if (this.titleContainer == null)
 		  {
 			  this.titleContainer = initTitleContent();
 		  }
 		  return this.titleContainer;
  }
  
  public void setAllowClick(boolean allow)
  {
	  // Has no effect until getTitleContent has built the panel, and isAllowClick returns false
	  // until then.
	  if (titleContainer != null)
 		 {
	 		  this.titleContainer.setEnabled(allow);
 		 }
  }
  
  public boolean isAllowClick()
  {
	  return titleContainer != null && titleContainer.isEnabled();
  }

  protected Component initTitleContent()
  {
 		HBoxLayoutContainer maincontainer = new HBoxLayoutContainer();
 		maincontainer.ensureDebugId("d521dfe4-dddf-426c-9c6a-879f2016324c");
 		maincontainer.addStyleName("wizard-step-maincontainer");
 		maincontainer.setBorders(false);

 		MyVerticalLayoutContainer titlecontainer = new MyVerticalLayoutContainer();
 		titlecontainer.ensureDebugId("e388a528-0ca0-48ce-9f0c-98abe6ee1c8b");
 		titlecontainer.addStyleName("wizard-step-titlecontainer");

 		this.titleLabel = new Label();
 		this.titleLabel.ensureDebugId("513dc215-b19c-4d83-a3ef-06b33f95eb44");
 		this.titleLabel.addStyleName("wizard-step-title");
 		// The label must exist before this call because setTitle writes into it.
 		setTitle(createTitle());
 		titlecontainer.add(this.titleLabel);

 		// createDescribe is called twice, so it must return the same value both times.
 		if (createDescribe() != null) {
 			this.describeLabel = new Label();
 			this.describeLabel.ensureDebugId("6425aecf-5334-43be-abd6-61b5e2d8221c");
 			this.describeLabel.addStyleName("wizard-step-describe");
 			setDescribe(createDescribe());
 			titlecontainer.add(this.describeLabel);
 		}

 		// 20 px margins on the top, left and bottom, and none on the right.
 		int outmargin = 20;
 		maincontainer.add(titlecontainer, new BoxLayoutContainer.BoxLayoutData(new Margins(outmargin, 0, outmargin, outmargin)));

 		this.titleIcon = new HTML();
 		this.titleIcon.ensureDebugId("d15f6cc8-2cfd-4bce-8abc-b6559ed2dd0a");
 		maincontainer.add(this.titleIcon, new BoxLayoutContainer.BoxLayoutData(new Margins(outmargin, 0, outmargin, outmargin)));

 		return maincontainer;
  }
  
  public void refreshTitle()
  {
	  setTitle(createTitle());
  }
  
  public boolean isDeletable()
  {
	  return this instanceof IDeletable;
  }
  
  public final SimpleContainer getContent()
  {
 		if (this.container == null)
 		{
 			this.container = new SimpleContainer();
 			this.container.ensureDebugId("3a808146-eacb-4ee1-bd33-0be069f0cad4");
 			initContent(container);
 		}
 		// Runs on every call, not only when the container is first built.
 		onContentShow();
 		return this.container;
  }
 
  /**
   * Override this method to do something when the content is shown
   */
  protected void onContentShow() {
	  
  }

  protected abstract void initContent(SimpleContainer container);

  public void doCommand()
  {
	  PlanManager.getInstance().fireBusyEvent(true);
	  this.ProcessPreTaskList();
  }
  
  
  private void ProcessPreTaskList(){

		List<WizardComponent> taskList = new ArrayList<WizardComponent>();
		// Inclusive range: for the step at index 2, steps 0, 1 and 2 are checked in that order.
		for (int j = 0; j <= getCurrentIndex() ; j++ ) {
			WizardComponent component = (WizardComponent)getWizardFrame().getConfig().getSteps().get(j);
			taskList.add(component);
		}
		// Empty only when getCurrentIndex is negative.
		if(taskList.size() > 0)
		{
			this.validateTask(taskList, 0);
		}
		else
		{
			onValidateFinished();
		}
  }
  private void validateTask(final List<WizardComponent> taskList,final int index)
  {
	  // Reached once every step in the list has passed.
	  if(index > (taskList.size() - 1))
	  {
		 onValidateFinished();
		 return;
	  }
	  final WizardComponent task = taskList.get(index);
	  
	  // The next step starts only from inside this callback, so asynchronous validations never
	  // overlap.
	  this.validateOne(task, new AsyncCallback<Void>()
	  {

		@Override
		public void onFailure(Throwable caught) {
			// The chain stops here, and later steps are not validated.
			onValidateFailed(task,index);
		}

		@Override
		public void onSuccess(Void result) {
			onValidateSuccess(taskList,index);
		}
	  });  
  }
  
  /**
   * If a step implements both interfaces, the asynchronous one wins. A step with neither always
   * passes. A synchronous failure reports a null Throwable.
   */
  protected void validateOne(WizardComponent task,final AsyncCallback<Void> callback)
  {
	  if (task  instanceof IvalidateAsync) {
        ((IvalidateAsync)task).validate(callback);
      } else if ((task instanceof IValidate)) {
        if (((IValidate)task).validate())
        callback.onSuccess(null);
        else {
        	callback.onFailure(null);
        }
      } else {
    	callback.onSuccess(null);
    	
      }
  }
  
  private void onValidateSuccess(List<WizardComponent> taskList,int index)
  {
	  WizardComponent task = taskList.get(index);
	  task.setIcon(1);
	  if ((task instanceof IvalueOperate)) {
		 ((IvalueOperate)task).buildValue(getWizardFrame().getWizardModel());
	  }
	  
	  this.validateTask(taskList, index + 1);
  }
  
  
  private void onValidateFailed(WizardComponent task,int index)
  {
	  task.setIcon(2);
	  PlanManager.getInstance().fireBusyEvent(false);
	  // Positions in taskList equal step indexes, because the list starts at step 0.
	  this.getWizardFrame().showStep(index);

  }
  
  protected void onValidateFinished()
  {
	  // All steps passed, so this step is shown again before the busy state clears.
	  this.getWizardFrame().showStep(getCurrentIndex());
	  PlanManager.getInstance().fireBusyEvent(false);
  }
	
  	public void setWizardFrame(WizardFrame wizardFrame)
  	{
  		this.wizardFrame = wizardFrame;
  	}
	
	public WizardFrame getWizardFrame() 
	{
		assert (this.wizardFrame != null);
	    return this.wizardFrame;
	}
	
	public int getCurrentIndex()
	{
		// Depends on the frame, so setWizardFrame must already have been called.
		return getWizardFrame().getIndexOf(this);
	}
	public String getComponentId() {
		return componentId;
	}
	
}
