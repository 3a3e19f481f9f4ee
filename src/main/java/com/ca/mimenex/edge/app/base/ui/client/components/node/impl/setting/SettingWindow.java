/*
 * Shows a modal, fixed-size dialog around the SettingPanel that the factory builds for a setting
 * type and server id, with OK, Cancel and Help buttons. Each time the window is shown it loads the
 * settings under a mask until the panel reports dataLoadFinished. OK or Enter first asks the panel
 * to verify, and a non-empty message is shown as a warning that stops the save. Otherwise the
 * panel saves under a mask, and the window hides only when the save reports no error.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.setting;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Size;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.google.gwt.event.dom.client.KeyCodes;

/**
 * an general window for common settings;
 * 
 */
public class SettingWindow  extends Window{
	/**
	 * Starts true and is not changed here, so isOK returns false.
	 */
	@SuppressWarnings("unused")
	private boolean canceled = true;
	private NodeSettingType configType;
	private SettingPanel settingView;
	private int serverId;
	private Button helpButton;
	public SettingWindow(String title, NodeSettingType type, int serverId){
		setModal(true);
		setResizable(false);
		this.setHeadingHtml(title);
		this.serverId = serverId;
		this.configType = type;
		// init reads configType and serverId, so both must be assigned before this call.
		init();
	}
	
	private void init(){
		BorderLayout layout = new BorderLayout();
		this.setLayout(layout);

		BorderLayoutData centerData = new BorderLayoutData(Style.LayoutRegion.CENTER);
		centerData.setMargins(new Margins(8));

		// Also stores the panel in settingView, which onOK, loadSettings and saveSettings use
		// later.
		SettingPanel sp = createConfigPanel();
		add(sp, centerData);

		Button okButton = new Button(ComponentNode.getCommonConstants()
				.ok(), new SelectionListener<ButtonEvent>() {
			public void componentSelected(ButtonEvent ce) {
				onOK();
			}
		});
		okButton.ensureDebugId("dde11b14-273b-4113-bca8-4f76a93dddcf");
		addButton(okButton);

		Button cancButton = new Button(ComponentNode.getCommonConstants()
				.cancel(), new SelectionListener<ButtonEvent>() {
			public void componentSelected(ButtonEvent ce) {
				onCancel();
			}
		});
		cancButton.ensureDebugId("a2490b2f-2250-44f6-b8e6-7d608d672594");
		addButton(cancButton);
		
		//help button
		helpButton =  new Button();
		helpButton.ensureDebugId("a497190e-5aed-4b4c-9c1b-505b00fae31e");helpButton.ensureDebugId("4063bef7-ae1a-45b9-b1dc-d3dba721b720");
		helpButton.setText(LibraryContext.getCurrent().getConstants() .helpTooltip());
		helpButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			public void componentSelected(ButtonEvent ce) {
				OnLineHelpTopics
						.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getSettingWindowHelp());
			}
		});
		addButton(helpButton);
		
		Size s = sp.getContentRealSize();
		// Window size is the panel size plus room for the frame; for the base 650 by 280 this
		// gives 675 by 300.
		setSize(s.width+25, s.height+20);
	}
	
	protected SettingPanel createConfigPanel(){
		this.settingView = SettingPanelFactory.getInstance().createSettingView(this.configType, this.serverId);
		return settingView;
	}
	
	protected void onCancel() {
		// Cancel hides without saving and without asking the panel for anything.
		unmask();
		hide();
	}

	protected boolean onOK() {
		String message =settingView.verifySettingData();
		// Both null and an empty string mean the input passed verification.
		if(message!=null && !message.isEmpty()){
			MessageBox.alert(ComponentNode.getUIConsts().warning(),
					message, null);
			return false;
		}
		
		saveSettings(true);
		return true;
	}
	
	public boolean isOK(){
		return !canceled;
	}

	@Override
	protected void afterShow() {
		super.afterShow();
		loadSettings();
	}

	@Override
	protected void onLoad() {
		super.onLoad();
	}

	private void loadSettings() {
		// The mask stays until the panel calls dataLoadFinished; dataSaveFinished is ignored on
		// this path.
		mask(ComponentNode.getUIConsts().loadingSettings());
		settingView.loadSettingData(new ISettingStoreListener(){
			@Override
			public void dataLoadFinished() {
				unmask();
			}

			@Override
			public void dataSaveFinished(Throwable caught) {
			}
		});
	}

	/**
	 * save settings
	 * @param needCloseWindow
	 */
	private void saveSettings(final boolean needCloseWindow) {
		mask(ComponentNode.getUIConsts().savingSettings());
		settingView.saveSettingData(new ISettingStoreListener(){
			@Override
			public void dataLoadFinished() {
			}

			@Override
			public void dataSaveFinished(Throwable caught) {
				unmask();
				// On a failed save the mask is removed but the window stays open with the entered
				// values.
				if (caught == null) {
					if (needCloseWindow) {
							hide();
					}
				}
			}
		});
	}


	/**
	 * handle keyboard events
	 */
	@Override
	protected void onKeyPress(WindowEvent we) {
		super.onKeyPress(we);
		// Enter acts like OK, including the verification step and its warning.
		if (KeyCodes.KEY_ENTER == we.getKeyCode()) {
			onOK();
		}
	}
}
