/*
 * Builds the appliance factory-reset page: a title, a description, a table of current and original
 * version numbers, a preserve-backup-data checkbox and a reset button. The two version labels
 * start empty and are filled later by asynchronous library-service callbacks. Clicking the button
 * opens a warning box whose text depends on the checkbox. Only the box's Reset button calls
 * applianceFactoryReset, and the box is closed on success and on failure. The configuration hooks
 * are empty or constant, so the reset never goes through saveData.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.i18n.ConfigurationUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.IConfigurationObserver;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.ISubConfiguration;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeVersionInfo;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.box.MessageBox;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;

public class ApplianceFactoryResetSettingPanel extends VerticalLayoutContainer implements ISubConfiguration
{
	public static final ConfigurationUIConstants commonConstants = GWT.create(ConfigurationUIConstants.class);
	private Label originalVersionNUm;
	private Label currentVersionNum;
	/**
	 * Caption label kept as a field only so the asynchronous callback can hide it when no original
	 * version exists.
	 */
	private Label originalUDPVersion;
	public ApplianceFactoryResetSettingPanel()
	{
		MyVerticalLayoutContainer mainContainer=new MyVerticalLayoutContainer();
		Label titlelb=new Label(commonConstants.factoryResetTitle());
		titlelb.ensureDebugId("2c737968-8efb-4f95-88bd-e6eac4eb1aaa");
		titlelb.addStyleName("schedule_item_lable");
		mainContainer.add(titlelb,MyVerticalLayoutContainer.getLayoutData(new Margins(10, 0, 10, 5)));
		Label description=new Label(commonConstants.factoryResetDescription());
		description.ensureDebugId("2c737968-8efb-4f95-88bd-e6eac4eb1a01");
		description.getElement().getStyle().setFontSize(12,Style.Unit.PX);
		mainContainer.add(description,MyVerticalLayoutContainer.getLayoutData(new Margins(10, 0, 10, 5)));
		FlexTable flexTable=new FlexTable();
		flexTable.ensureDebugId("2c737968-8efb-4f95-88bd-e6eac4eb1a02");
		flexTable.setCellSpacing(10);
		Label currentUDPVersion=new Label(commonConstants.currrentVersionLabel());
		currentUDPVersion.ensureDebugId("2c737968-8efb-4f95-88bd-e6eac4eb1a03");
		currentUDPVersion.addStyleName("schedule_item_lable");
		flexTable.setWidget(0, 0, currentUDPVersion);
		currentVersionNum=new Label("");
		currentVersionNum.ensureDebugId("2c737968-8efb-4f95-88bd-e6eac4eb1a04");
		currentVersionNum.getElement().getStyle().setFontSize(12, Style.Unit.PX);
		flexTable.setWidget(0, 1, currentVersionNum);
		originalUDPVersion=new Label(commonConstants.originalVersionLabel());
		originalUDPVersion.ensureDebugId("2c737968-8efb-4f95-88bd-e6eac4eb1a05");
		originalUDPVersion.addStyleName("schedule_item_lable");
		flexTable.setWidget(1, 0, originalUDPVersion);
		originalVersionNUm=new Label("");
		originalVersionNUm.ensureDebugId("2c737968-8efb-4f95-88bd-e6eac4eb1a06");
		originalVersionNUm.getElement().getStyle().setFontSize(12,Style.Unit.PX);
		flexTable.setWidget(1, 1, originalVersionNUm);
		// The callback runs after the constructor has returned, so the current-version label shows
		// empty text until the service answers.
		LibraryContext.getCurrent().getLibraryService().getVersionInfo(new BaseAsyncCallback<EdgeVersionInfo>(){

			@Override
			public void onSuccess(EdgeVersionInfo result)
			{
				currentVersionNum.setText(result.getVersionString());				
			}
			
		});
		LibraryContext.getCurrent().getLibraryService().getOriginalApplianceVersion(new BaseAsyncCallback<String>(){

			@Override
			public void onSuccess(String result)
			{
				// A null answer means there is no original version. Both the caption and the value
				// are hidden, so the row disappears instead of showing a caption with no number.
				if(result!=null)
				originalVersionNUm.setText(result);
				else{
					originalUDPVersion.setVisible(false);
					originalVersionNUm.setVisible(false);
				}

			}
			
		});
		// Final so the click handlers can reach it; its value is read when the user clicks, not
		// when the panel is built.
		final CheckBox preserveBackupData=new CheckBox();
		preserveBackupData.ensureDebugId("2c737968-8efb-4f95-88bd-e6eac4eb1a07");
		preserveBackupData.setBoxLabel(commonConstants.preserveData());
		flexTable.setWidget(2, 0, preserveBackupData);
		mainContainer.add(flexTable,MyVerticalLayoutContainer.getLayoutData(new Margins(0, 0, 0, 25)));
		final TextButton factoryResetBtn=new TextButton(commonConstants.factoryResetBtn());
		factoryResetBtn.ensureDebugId("2c737968-8efb-4f95-88bd-e6eac4eb1a08");
		mainContainer.add(factoryResetBtn,MyVerticalLayoutContainer.getLayoutData(new Margins(10, 0, 10, 5)));
		factoryResetBtn.addSelectHandler(new SelectEvent.SelectHandler()
		{
			
			public void onSelect(SelectEvent event)
			{
				
				String str="";
				// Picks the warning text from the checkbox state at the moment the factory-reset
				// button is pressed.
				if(preserveBackupData.getValue())
				{
					str=commonConstants.factoryResetMessageWithPreserveData();
				}else{
					str=commonConstants.factoryResetMessageWithoutPreserveData();
				}
			    final MessageBox box = new MessageBox(commonConstants.factoryResetMessageBoxTitle(),str);
			    box.ensureDebugId("2c737968-8efb-4f95-88bd-e6eac4eb1a09");
			    box.setIcon(MessageBox.ICONS.warning());
			    // Removes the box's default buttons so that only the Reset and Cancel buttons
			    // added below appear.
			    box.getButtonBar().clear();
			    TextButton resetBtn=new TextButton(commonConstants.btnReset());
			    resetBtn.ensureDebugId("2c737968-8efb-4f95-88bd-e6eac4eb1a10");
			    TextButton cancelBtn=new TextButton(commonConstants.btnCancel());
			    cancelBtn.ensureDebugId("2c737968-8efb-4f95-88bd-e6eac4eb1a11");
				box.addButton(resetBtn);
				box.addButton(cancelBtn);
				cancelBtn.addSelectHandler(new SelectEvent.SelectHandler(){

					
					public void onSelect(SelectEvent event)
					{
						box.hide();
						
					}
					
				});
				resetBtn.addSelectHandler(new SelectEvent.SelectHandler(){
					
					public void onSelect(SelectEvent event)
					{
						
						// The checkbox is read again when Reset is confirmed and passed as the
						// first argument. The second argument is always true.
						LibraryContext.getCurrent().getLibraryService().applianceFactoryReset(preserveBackupData.getValue(),true, new BaseAsyncCallback<Void>(){

							@Override
							public void onSuccess(Void result)
							{
								box.hide();								
							}
							
							// Closes the box on failure as well, then lets the base callback
							// handle the error.
							public void onFailure(Throwable caught) 
							{
								box.hide();
								super.onFailure(caught);
							}
							
						});
						
					}
					
				});
			    box.show();
				
			}
			
		});
		add(mainContainer);
	}
	@Override
	public String getName()
	{
		return commonConstants.factoryResetTitle();
	}

	/**
	 * This hook and the ones after it do nothing; the reset runs straight from the dialog rather
	 * than through save or reset of data.
	 */
	@Override
	public void resetData()
	{
	}

	@Override
	public void deleteData()
	{
	}

	@Override
	public void registerObserver(IConfigurationObserver observer)
	{
	}

	@Override
	public void clearObserver()
	{
	}

	@Override
	public void saveData()
	{
	}

	@Override
	public void help()
	{

	}

	/**
	 * No run-now action exists for this page, so runNow is empty.
	 */
	@Override
	public boolean hasRunNow()
	{
		return false;
	}

	@Override
	public void runNow()
	{

	}

	@Override
	public String getDescription()
	{
		return commonConstants.factoryResetTitle();
	}

	@Override
	public Widget getPanel()
	{
		return this;
	}

	/**
	 * Always reports no change, so leaving the page never counts as having unsaved edits.
	 */
	@Override
	public boolean isSettingChanged()
	{
		return false;
	}

}
