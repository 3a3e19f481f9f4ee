/*
 * Builds a two-column license screen: the left column holds a combo box choosing between common
 * and NCE licenses above an empty container, and the right column is a fixed-width container.
 * Changing the combo selection hands both containers to the matching panel's apply method and then
 * re-lays out the whole row. The constructor must create every widget before it selects the first
 * combo entry, because that selection fires the change handler, which fills the containers with
 * the common license view.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.license.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.license.i18n.LicenseUIConstants;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

/**
 * License management panel with a left and a right container. Depending on the
 * license type selected (common or NCE), the matching panel fills both containers.
 * 
 * @see CommonLicensePanel
 * @see NceLicensePanel
 */
public class LicenseManagementPanel extends HorizontalLayoutContainer
{
  /**
   * Shared by all instances; here it only supplies the two combo entries.
   */
  private static LicenseUIConstants constants = GWT.create(LicenseUIConstants.class); 

  /**
   * Both panels are built once per instance and reused on every switch, so each apply call
   * receives the same two containers.
   */
  private CommonLicensePanel commonLicensePanel = new CommonLicensePanel();
  private NceLicensePanel nceLicensePanel = new NceLicensePanel();
  
  private SimpleContainer leftContainer;
  private SimpleContainer rightContainer;
  
  // the select box for user to select to see which license type's information
  private SimpleComboBox<String> cbLicenseTypeSelect;
  
  public LicenseManagementPanel()
  {
    setBorders(false);

    // Width 1 gives the left column whatever space remains after the right column's fixed 380
    // pixels, and height 1 fills the row. These add calls also create the combo box and both
    // containers, which the setValue call below relies on.
    add(createLeftPanel(), new HorizontalLayoutData(1, 1, new Margins(10, 5, 10, 10)));
    add(createRightPanel(), new HorizontalLayoutData(380, 1, new Margins(10, 10, 10, 5)));
    
    // select the first item.
    cbLicenseTypeSelect.setValue(cbLicenseTypeSelect.getStore().get(0), true);

  }
  
  private Widget createLeftPanel()
  {
    VerticalLayoutContainer leftPanel = new VerticalLayoutContainer();
    leftPanel.setStyleName("blueBackground");
    
    // Height -1 lets the combo row keep its own height, while the container below gets height 1,
    // the remaining space.
    leftPanel.add(createLicenseTypeSelectContainer(), new VerticalLayoutContainer.VerticalLayoutData(1, -1,
        new Margins(10)));
    leftPanel.add(createLeftContainer(), new VerticalLayoutContainer.VerticalLayoutData(1, 1, new Margins(0, 10,
        10, 10)));
    
    return leftPanel;
  }
  
  private Widget createLicenseTypeSelectContainer()
  {
    cbLicenseTypeSelect =
        Gxt3Factory.createSimpleComboBox();
    Gxt3Factory.setUnEditable(cbLicenseTypeSelect);
    // create two items and one for common license and one for NCE license
    cbLicenseTypeSelect.add(constants.commonLicenseTitle());
    // Entry order matters: the handler maps index 0 to the common panel and every other index to
    // the NCE panel.
    cbLicenseTypeSelect.add(constants.nceLicenseTitle());
    cbLicenseTypeSelect.setHeight(30);
    cbLicenseTypeSelect.setWidth(300);
    
    cbLicenseTypeSelect.addValueChangeHandler(new ValueChangeHandler<String>() {
      
      @Override
      public void onValueChange(ValueChangeEvent<String> event)
      {
        if( cbLicenseTypeSelect.getSelectedIndex() == 0 )
        {
          // common license.
          commonLicensePanel.apply(leftContainer, rightContainer);
        } else 
        {
          // NCE license
          nceLicensePanel.apply(leftContainer, rightContainer);
        }
        
        // Swapping the panel contents changes sizes, so the row is laid out again after apply.
        forceLayout();
      }
    });
    
    return cbLicenseTypeSelect;
  }
  
  private Widget createLeftContainer()
  {
    leftContainer = new SimpleContainer();
    
    return leftContainer;
  }
  
  private Widget createRightPanel()
  {
    rightContainer = new SimpleContainer();
    rightContainer.setStyleName("blueBackground");
    
    return rightContainer;
  }

  /**
   * Only the common license panel receives the window; the NCE panel is not given one.
   */
  public void setOwnerWindow(LicenseManagementWindow window)
  {
    commonLicensePanel.setOwnerWindow(window);
  }
}
