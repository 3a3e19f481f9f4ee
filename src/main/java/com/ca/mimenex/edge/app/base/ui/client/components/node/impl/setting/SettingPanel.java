/*
 * Provides the abstract base for a settings panel. Its widgets are built on first render: an
 * optional Enable/Disable/Use Global radio group on top, then a bordered content area with a
 * schedule view and a view supplied by the subclass. Subclasses supply that common view and the
 * load, verify and save logic. The base keeps the server id, where -1 means the global setting,
 * and maps the radio state to and from the short codes in SettingStatus. A change on any radio
 * sets the content area's enabled state from the Enable radio and passes that flag to
 * onUIStatusChanged.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.setting;

import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.scheduler.ScheduleData;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.util.Size;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Widget;

/**
 * a panel to hold all setting UI, for example:
 * d2d/srm/asbu's settings
 * 
 */
public abstract class SettingPanel extends LayoutContainer {
	private static final int FrameWidth = 650;
	private static final int FrameHeight = 280;
	
	
	/**
	 * Server this panel edits; -1 marks the global setting, which is what isSettingForGlobal
	 * tests.
	 */
	private int serverId =-1;
	/**
	 * Set by the default createScheduleView during init, so it stays null until the panel first
	 * renders or if a subclass replaces that method.
	 */
	private SchedulePanel schedulPanel;
	/**
	 * The radio fields are set only when canBeDisabled is true; rdUseGlobal is also left null for
	 * the global panel.
	 */
	private Radio rdEnable;
	private Radio rdDisable;
	private Radio rdUseGlobal;
	private LayoutContainer contentPanel;
	/**
	 * Service proxy created once per panel through GWT deferred binding and handed to subclasses
	 * by getService.
	 */
	private NodeServiceAsync nodeService = (NodeServiceAsync) GWT.create (NodeService.class); 
	public SettingPanel(int serverId) {
		this.serverId = serverId;
		
	}
	
	@Override
	protected void onRender(Element parent, int index) {
		super.onRender(parent, index);
		// The UI is built at render time, not in the constructor, so the subclass overrides of
		// canBeDisabled and the create methods run on a fully constructed object.
		init();
	}
	
	protected void init(){
		// set sub item layout
		RowLayout layout = new RowLayout();
		setLayout(layout);
		
		if(canBeDisabled()){
			// radio buttons
			RadioGroup rg = new RadioGroup();
			rg.ensureDebugId("ccc8ee26-d4f8-4349-92f7-af0de4ce1991");
			rg.ensureDebugId("14c2386e-6293-483e-b4e3-7d61b9fe6ab6");
			rdEnable = new Radio();
			rdEnable.ensureDebugId("95172724-8e55-40bb-9614-5f645ca9a347");rdEnable.ensureDebugId("6ce40b8e-4ec9-40c0-91c4-f8052b0b912b");
			rdEnable.setBoxLabel(ComponentNode.getUIConsts().enable());
			// Enable is the starting selection, so a new panel begins with its content enabled.
			rdEnable.setValue(true);
			rg.add(rdEnable);
			rdDisable = new Radio();
			rdDisable.ensureDebugId("445ccfbc-9190-4883-bfda-4f00610669e1");rdDisable.ensureDebugId("25eaf9d8-7342-4bfd-8017-ab5bbfcf48af");
			rdDisable.setBoxLabel(ComponentNode.getUIConsts().disable());
			rg.add(rdDisable);
			// Use Global is offered only on a per-server panel, since the global panel (serverId
			// -1) has nothing to fall back to.
			if(!isSettingForGlobal()){
				rdUseGlobal = new Radio();
				rdUseGlobal.ensureDebugId("d3b39d8d-13f7-4392-96c4-fead1209d691");rdUseGlobal.ensureDebugId("76842186-6309-44a8-856c-c4a156fabe5c");
				rdUseGlobal.setBoxLabel(ComponentNode.getUIConsts().useGlobal());
				rg.add(rdUseGlobal);
			}
			add(rg);
		}
		
		contentPanel = new LayoutContainer();
		contentPanel.ensureDebugId("1c95d84d-d7a4-41f1-93aa-77d1d5a96b68");
		contentPanel.ensureDebugId("c2ef7f97-3e46-4b7c-a01e-e58480467798");
		contentPanel.setBorders(true);
		RowLayout rl = new RowLayout();
		contentPanel.setLayout(rl);
		contentPanel.setStyleAttribute("padding", "5px");
		
		// add panels
		Widget w = createScheduleView();
		// A subclass may return null here to leave out the schedule area.
		if(w!=null) contentPanel.add(w);
		Widget commonSettingView = createCommonSettingView();
		// The common view starts hidden; nothing in this class shows it.
		commonSettingView.setVisible(false);
		contentPanel.add(commonSettingView);
		add(contentPanel);
		
		// assign events
		if(rdEnable!=null){
			rdEnable.addListener(Events.Change,new Listener<FieldEvent>() {
				@Override
				public void handleEvent(FieldEvent be) {
					// All three listeners apply one rule keyed on the Enable radio: picking
					// Disable or Use Global turns the content off, and picking Enable turns it on
					// and re-enables the schedule panel.
					contentPanel.setEnabled(rdEnable.getValue());
					if(rdEnable.getValue()){
						schedulPanel.endableSchedulePanel();
					}
					onUIStatusChanged(rdEnable.getValue());
				}
			});
		}
		if(rdDisable!=null){
			rdDisable.addListener(Events.Change,new Listener<FieldEvent>() {
				@Override
				public void handleEvent(FieldEvent be) {
					contentPanel.setEnabled(rdEnable.getValue());
					if(rdEnable.getValue()){
						schedulPanel.endableSchedulePanel();
					}
					onUIStatusChanged(rdEnable.getValue());
				}
			});
		}
		if(rdUseGlobal!=null){
			rdUseGlobal.addListener(Events.Change,new Listener<FieldEvent>() {
				@Override
				public void handleEvent(FieldEvent be) {
					contentPanel.setEnabled(rdEnable.getValue());
					if(rdEnable.getValue()){
						schedulPanel.endableSchedulePanel();
					}
					onUIStatusChanged(rdEnable.getValue());
				}
			});
		}
	}
	
	/**
	 * Hook run after each radio change with true only when Enable is selected; it does nothing by
	 * default.
	 */
	protected void onUIStatusChanged(boolean enabled){
		
	}
	
	protected boolean hasLocalSetting(){
		return true;
	}
	
	/**
	 * Return false to leave out the radio group; the radio fields then stay null and
	 * getSettingStatus always reports Enable.
	 */
	protected boolean canBeDisabled(){
		return true;
	}
	
	protected boolean isSettingForGlobal(){
		return serverId == -1;
	}
	
	/**
	 * Needs canBeDisabled to be true and the panel to be rendered, because rdEnable exists only
	 * after init.
	 */
	protected boolean isSettingEnabled(){
		return rdEnable.getValue();
	}
	
	protected int getServerID(){
		return serverId;
	}
	
	protected SchedulePanel getSchedulePanel(){
		return schedulPanel;
	}
	
	
	// overrides these two functions to do internal UI room.
	protected abstract Widget createCommonSettingView();
	protected Widget createScheduleView(){
		schedulPanel = new SchedulePanel(new ScheduleData());
		schedulPanel.ensureDebugId("a55129a4-5de9-4cc5-bfcd-c33e05346a51");schedulPanel.ensureDebugId("5bd0baac-a318-49b3-bcb0-ca34cb115001");
		return schedulPanel;
	}
	
	protected NodeServiceAsync  getService(){
		return nodeService;
	}
	
	/**
	 * save settings
	 */
	public abstract void saveSettingData(ISettingStoreListener listener);
	
	/**
	 * verify settings
	 * 
	 * @return null if success, otherwise return error message 
	 */
	public abstract String verifySettingData();
	
	/**
	 * load settings
	 */
	public abstract void loadSettingData(ISettingStoreListener listener);
	
	/**
	 * Short codes exchanged by getSettingStatus and setSettingStatus.
	 */
	protected class SettingStatus{
		public static final short Enable = 1;
		public static final short Disable = 2;
		public static final short UseGlobal = 3;
	}
	
	/**
	 * Checks Enable, then Disable, then Use Global, and falls back to Enable when none is selected
	 * or the group is absent. The global check keeps the null rdUseGlobal of a serverId -1 panel
	 * from being read.
	 */
	protected short getSettingStatus(){
		if(canBeDisabled()){
			if(rdEnable.getValue()){
				return SettingStatus.Enable;
			}else if(rdDisable.getValue()){
				return SettingStatus.Disable;
			}else if(!isSettingForGlobal() && rdUseGlobal.getValue()){
				return SettingStatus.UseGlobal;
			}else{
				return SettingStatus.Enable;
			}
		}else{
			return SettingStatus.Enable;
		}
	}
	
	/**
	 * Selects exactly one radio for the given code. An unknown code, or a panel without the group,
	 * leaves the radios unchanged. UseGlobal on a global panel clears the other two and leaves
	 * nothing selected.
	 */
	protected void setSettingStatus(short status){
		if(canBeDisabled()){
			switch(status){
			case SettingStatus.Enable:
				rdEnable.setValue(true);
				rdDisable.setValue(false);
				if(rdUseGlobal!=null) rdUseGlobal.setValue(false);
				break;
			case SettingStatus.Disable:
				rdEnable.setValue(false);
				rdDisable.setValue(true);
				if(rdUseGlobal!=null) rdUseGlobal.setValue(false);
				break;
			case SettingStatus.UseGlobal:
				rdEnable.setValue(false);
				rdDisable.setValue(false);
				if(rdUseGlobal!=null) rdUseGlobal.setValue(true);
				break;
			}
		}
	}
	/**
	 * Fixed 650 by 280 size that SettingWindow pads to size itself.
	 */
	public Size getContentRealSize(){
		return new Size(FrameWidth, FrameHeight);
	}
}
