/*
 * Holds the settings for one wizard frame: its title, the back, save, load and cancel commands and
 * their labels, the ordered list of steps, the optional special and header panels, the navigator
 * flag, the title panel width and the help link. The step list order is the step order, and
 * WizardComponent validates steps by walking getSteps() from index 0. Defaults are the title
 * "Wizard", the save label "Save Changes", a title panel width of 400, the navigator off, and null
 * for everything else.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.wizard;

import com.google.gwt.user.client.Command;

import java.util.ArrayList;
import java.util.List;

public class WizardConfig<D>
{
  private String title = "Wizard";
  private Command backCommand;
  private String backName;
  private WizardFrame.WizardSaveCommand saveCommand;
  private WizardFrame.WizardLoadCommand loadCommand;
  private String saveName = "Save Changes";
  

  /**
   * List position is each step's index, and validation runs through it in this order.
   */
  private List<WizardComponent> comps = new ArrayList<WizardComponent>();
  private SpecialComponent specialPanel = null;
  private SpecialComponent headerPanel = null;
  private boolean forceUseNavigator = false;
  private int titlePanelWidth = 400;
  private String helpLink;
  private String cancel;
  private Command cancelCommand;

  public String getTitle()
  {
    return this.title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public Command getBackCommand()
  {
    return this.backCommand;
  }

  public void setBackCommand(Command backCommand)
  {
    this.backCommand = backCommand;
  }

  public String getBackName()
  {
    return this.backName;
  }

  public void setBackName(String backName)
  {
    this.backName = backName;
  }

  public void addStep(WizardComponent comp)
  {
    this.comps.add(comp);
  }
  
  public List<WizardComponent> getSteps()
  {
	  // Returns the live list, so any change made through it changes this config.
	  return this.comps;
  }
  
  public void insertStep(WizardComponent comp,int index)
  {
	  // index must lie between 0 and the current size, or ArrayList throws
	  // IndexOutOfBoundsException. Later steps shift up by one.
	  this.comps.add(index, comp);
  }
  
  
  public void removeStep(WizardComponent comp)
  {
	  // Removes only the first matching entry, and does nothing if the step is absent.
	  this.comps.remove(comp);
  }

  public WizardFrame.WizardSaveCommand getSaveCommand()
  {
    return this.saveCommand;
  }

  public void setSaveCommand(WizardFrame.WizardSaveCommand saveCommand)
  {
    this.saveCommand = saveCommand;
  }
  
  

  public String getSaveName()
  {
    return this.saveName;
  }

  public void setSaveName(String saveName)
  {
    this.saveName = saveName;
  }
  
  

  public SpecialComponent getSpecialPanel()
  {
    return this.specialPanel;
  }

  public void setSpecialPanel(SpecialComponent specialPanel)
  {
    this.specialPanel = specialPanel;
  }
  
  
  public SpecialComponent getHeaderPanel()
  {
    return this.headerPanel;
  }

  public void setHeaderPanel(SpecialComponent headerPanel)
  {
    this.headerPanel = headerPanel;
  }

	public void setLoadCommand(
	        WizardFrame.WizardLoadCommand<D> wizardLoadCommand) {
		this.loadCommand = wizardLoadCommand;
	}
	
	public WizardFrame.WizardLoadCommand<D> getLoadCommand() {
		return this.loadCommand;
	}

	public boolean isForceUseNavigator() {
		return forceUseNavigator;
	}

	public void setForceUseNavigator(boolean forceUseNavigator) {
		this.forceUseNavigator = forceUseNavigator;
	}

	public int getTitlePanelWidth() {
		return titlePanelWidth;
	}

	public void setTitlePanelWidth(int titlePanelWidth) {
		this.titlePanelWidth = titlePanelWidth;
	}

	public String getHelpLink() {
		return helpLink;
	}

	public void setHelpLink(String helpLink) {
		this.helpLink = helpLink;
	}

	public String getCancel() {
		return cancel;
	}

	public void setCancel(String cancel) {
		this.cancel = cancel;
	}

	public Command getCancelCommand() {
		return cancelCommand;
	}

	public void setCancelCommand(Command cancelCommand) {
		this.cancelCommand = cancelCommand;
	}
  
}
