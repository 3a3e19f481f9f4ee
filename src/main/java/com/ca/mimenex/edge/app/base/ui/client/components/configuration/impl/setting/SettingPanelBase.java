/*
 * Builds a settings panel with an optional Enable / Disable / Use Global radio row above a content
 * area. The content area holds an optional extra widget, a schedule panel and a common settings
 * view that the subclass supplies. Nothing is built by the constructors: a subclass must call
 * init(), and onLoad then asks the subclass to load its data. The selected radio is turned into a
 * short status code by getSettingStatus and setSettingStatus, and changing it enables or disables
 * the content area. saveData calls saveSettingData only after verifySettingData returns no
 * warning. A serverId of -1 marks the global setting, which has no Use Global radio.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.IConfigurationObserver;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.ISubConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.scheduler.ScheduleData;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Size;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.Radio;

 public abstract class SettingPanelBase
  extends VerticalLayoutContainer
  implements ISubConfiguration
{
  /**
   * Fixed size that getContentRealSize reports for every subclass.
   */
  private static final int FrameWidth = 650;
  private static final int FrameHeight = 530;
  /**
   * -1 means the global setting (see isSettingForGlobal); every constructor overwrites it.
   */
  private int serverId = -1;
  /**
   * Set only by createScheduleView; the radio handler and the two schedule setters at the end
   * dereference it.
   */
  private SchedulePanel schedulPanel;
  public static final UIConstants commonConstants = (UIConstants)GWT.create(UIConstants.class);
  private Radio rdEnable;
  private Radio rdDisable;
  private Radio rdUseGlobal;
  /**
   * Keeps exactly one radio selected; its change handler is attached in setRadiosEvents.
   */
  private ToggleGroup rg = new ToggleGroup();
  private VerticalLayoutContainer contentPanel;
  protected NodeServiceAsync nodeService = (NodeServiceAsync)GWT.create(NodeService.class);

  /**
   * Passed to the SchedulePanel when it is created.
   */
  private boolean reoccurrenceConfigFlag = true;
  /**
   * When false, the common settings view is still added but hidden.
   */
  private boolean retryTimeConfigFlag = true;

  private IConfigurationObserver observer;

  /**
   * When set, it is placed at the top of the content panel, before the schedule view.
   */
  private Widget itManagementWidget = null;
  /**
   * When set, the schedule view is nested inside it, so it must be a VerticalLayoutContainer
   * because createContent casts it.
   */
  private Widget paretContainer = null;

  /**
   * Leaves both flags true and both optional widgets null.
   */
  public SettingPanelBase(int serverId)
  {
    this.serverId = serverId;
  }

  public SettingPanelBase(int serverId, boolean reoccurrenceConfigFlag, boolean retryTimeConfigFlag)
  {
    this.serverId = serverId;
    this.reoccurrenceConfigFlag = reoccurrenceConfigFlag;
    this.retryTimeConfigFlag = retryTimeConfigFlag;
  }

  public SettingPanelBase(int serverId, boolean reoccurrenceConfigFlag, boolean retryTimeConfigFlag, Widget itManagementWidget, Widget paretContainer)
  {
    this.serverId = serverId;
    this.reoccurrenceConfigFlag = reoccurrenceConfigFlag;
    this.retryTimeConfigFlag = retryTimeConfigFlag;
    this.itManagementWidget = itManagementWidget;
    this.paretContainer = paretContainer;
  }

  /**
   * Runs on each attach to the document, so loadSettingData is called again after every re-attach.
   */
  protected void onLoad()
  {
    super.onLoad();
    loadSettingData();
  }

  /**
   * The order matters: setRadiosEvents must run after createContent, because its handler uses
   * contentPanel and schedulPanel.
   */
  protected void init()
  {
    com.google.gwt.user.client.ui.Widget w = createRadioPanel();
    if (w != null) {
      add(w);
    }
    add(createContent());
    setRadiosEvents();
  }

  /**
   * Returns null when canBeDisabled() is false; Enable starts selected.
   */
  private com.google.gwt.user.client.ui.Widget createRadioPanel()
  {
    if (canBeDisabled()) {
      HorizontalPanel container = new HorizontalPanel();

      this.rdEnable = new Radio();
      this.rdEnable.ensureDebugId("8c4c0137-7a5a-4f30-9209-c24afd373a3c");
      this.rdEnable.setBoxLabel(ComponentConfiguration.getUIConstants().enable());
      this.rdEnable.setValue(Boolean.valueOf(true));
      this.rg.add(this.rdEnable);
      container.add(this.rdEnable);

      this.rdDisable = new Radio();
      this.rdDisable.ensureDebugId("8b6026c4-42c9-46ce-9682-b835e02c42f8");
      this.rdDisable.setBoxLabel(ComponentConfiguration.getUIConstants().disable());
      this.rg.add(this.rdDisable);
      container.add(this.rdDisable);

      // Use Global is offered only for a per-server panel, because a global panel has nothing to
      // fall back to.
      if (!isSettingForGlobal()) {
        this.rdUseGlobal = new Radio();
        this.rdUseGlobal.ensureDebugId("669a3b0c-fc11-4b43-9bba-ca9a732b4e97");
        this.rdUseGlobal.setBoxLabel(ComponentConfiguration.getUIConstants().useGlobal());
        this.rg.add(this.rdUseGlobal);

        container.add(this.rdUseGlobal);
      }

      return container;
    }

    return null;
  }

  private com.google.gwt.user.client.ui.Widget createContent()
  {
    this.contentPanel = new VerticalLayoutContainer();
    this.contentPanel.ensureDebugId("ec50afa9-a9b0-48d9-a6e1-19671664acc3");

    if (canBeDisabled()) {
      this.contentPanel.setBorders(false);
    }

    if (this.itManagementWidget != null) {
      this.contentPanel.add(this.itManagementWidget);
    }

    com.google.gwt.user.client.ui.Widget w = createScheduleView();
    if (w != null) {
      // The parent container takes the schedule view, and the parent container is then added to
      // the content panel in its place.
      if (this.paretContainer != null) {
        ((VerticalLayoutContainer)this.paretContainer).add(w);
        this.contentPanel.add(this.paretContainer);
      } else {
        this.contentPanel.add(w);
      }
    }

    com.google.gwt.user.client.ui.Widget commonSettingView = createCommonSettingView();
    if (commonSettingView != null) {
      commonSettingView.setVisible(this.retryTimeConfigFlag);
      this.contentPanel.add(commonSettingView);
    }

    return this.contentPanel;
  }

  /**
   * Example: choosing Disable disables the content and unmasks it; choosing Enable re-enables the
   * content and the schedule panel; choosing Use Global disables the content without unmasking it.
   */
  private void setRadiosEvents() {
    this.rg.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>()
    {
      public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event)
      {
        SettingPanelBase.this.contentPanel.setEnabled(SettingPanelBase.this.rdEnable.getValue().booleanValue());
        if (SettingPanelBase.this.rdDisable.getValue().booleanValue())
          SettingPanelBase.this.contentPanel.unmask();
        if (SettingPanelBase.this.rdEnable.getValue().booleanValue()) {
          SettingPanelBase.this.schedulPanel.endableSchedulePanel();
        }
        SettingPanelBase.this.onUIStatusChanged(SettingPanelBase.this.rdEnable.getValue().booleanValue());
      }
    });
  }

  /**
   * Hook that subclasses override; it receives true only while Enable is selected.
   */
  protected void onUIStatusChanged(boolean enabled)
  {
  }

  protected IConfigurationObserver getObserver() {
    return this.observer;
  }

  protected boolean hasLocalSetting() {
    return true;
  }

  protected boolean canBeDisabled() {
    return true;
  }

  protected boolean isSettingForGlobal() {
    return this.serverId == -1;
  }

  /**
   * Requires the radio row, so only valid when canBeDisabled() is true and init has run.
   */
  protected boolean isSettingEnabled() {
    return this.rdEnable.getValue().booleanValue();
  }

  protected int getServerID() {
    return this.serverId;
  }

  protected SchedulePanel getSchedulePanel()
  {
    return this.schedulPanel;
  }

  protected com.google.gwt.user.client.ui.Widget createScheduleView() {
    this.schedulPanel = new SchedulePanel(new ScheduleData(), this.reoccurrenceConfigFlag);
    this.schedulPanel.ensureDebugId("fb4ee506-593c-45d1-ba8f-385675d18f4c");
    return this.schedulPanel;
  }

  protected NodeServiceAsync getService() {
    return this.nodeService;
  }

  /**
   * Example: a per-server panel with Use Global selected returns 3. When no radio is selected, or
   * when the panel cannot be disabled, it falls back to Enable.
   */
  protected short getSettingStatus() {
    if (canBeDisabled()) {
      if (this.rdEnable.getValue().booleanValue()) {
        return SettingStatus.Enable;
      }if (this.rdDisable.getValue().booleanValue()) {
        return SettingStatus.Disable;
      }
      // The global check comes first because rdUseGlobal is null on the global panel.
      if ((!isSettingForGlobal()) && (this.rdUseGlobal.getValue().booleanValue()))
      {
        return SettingStatus.UseGlobal;
      }
      return SettingStatus.Enable;
    }
    return SettingStatus.Enable;
  }

  /**
   * Unknown codes are ignored, and so is every call when the panel cannot be disabled.
   */
  protected void setSettingStatus(short status)
  {
    if (canBeDisabled())
      switch (status) {
      case SettingStatus.Enable:
        this.rg.setValue(this.rdEnable, Boolean.valueOf(true));
        return;
      case SettingStatus.Disable:
        this.rg.setValue(this.rdDisable, Boolean.valueOf(true));
        return;
      case SettingStatus.UseGlobal:
        this.rg.setValue(this.rdUseGlobal, Boolean.valueOf(true));
        return;
      }
  }

  public Size getContentRealSize()
  {
    return new Size(FrameWidth, FrameHeight);
  }

  protected abstract com.google.gwt.user.client.ui.Widget createCommonSettingView();

  public abstract void saveSettingData();

  public abstract String verifySettingData();

  public abstract void loadSettingData();

  public abstract void resetUIData();

  /**
   * Status codes exchanged with subclasses: 1 Enable, 2 Disable, 3 Use Global.
   */
  protected class SettingStatus
  {
    public static final short Enable = 1;
    public static final short Disable = 2;
    public static final short UseGlobal = 3;

    protected SettingStatus()
    {
    }
  }

  public void registerObserver(IConfigurationObserver observer)
  {
    this.observer = observer;
  }

  public void clearObserver() {
    this.observer = null;
  }

  public void saveData()
  {
    String message = verifySettingData();
    // A null or empty message means validation passed.
    if ((message != null) && (!message.isEmpty())) {
      Gxt3Factory.showWarningMessageBox(ComponentNode.getUIConsts().warning(), message);
    }
    else
      saveSettingData();
  }

  public void deleteData()
  {
  }

  public void resetData()
  {
    resetUIData();
  }

  /**
   * Both schedule setters require init to have created the schedule panel.
   */
  public void setSchedulePanelRepeatMethodDaysRange(String daysRange) {
    this.schedulPanel.setRepeatMethodDaysRange(daysRange);
  }

  public void setSchedulePanelMaxRepeatMethodDays(int maxRepeatDays)
  {
    this.schedulPanel.setMaxRepeatDays(maxRepeatDays);
  }
}
