/*
 * Keeps one shared factory that maps a NodeSettingType to the matching SettingPanel subclass.
 * GlobalASBU always gets server id -1, so the panel treats itself as global. NodeASBU and D2D get
 * the caller's server id, and SRM takes none. Any other type leaves the result null.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.setting;

/**
 * setting panel factory
 *
 */
public class SettingPanelFactory {
	private static final SettingPanelFactory instance = new SettingPanelFactory();
	private SettingPanelFactory(){}
	public static SettingPanelFactory getInstance(){
		return instance;
	}
	/**
	 * create setting view
	 */
	public SettingPanel createSettingView(NodeSettingType type, int serverId){
		 SettingPanel view = null;
		 switch(type){
		 case GlobalASBU:
			 view = new ASBUSettingPanel(-1);
			 view.ensureDebugId("f8f17a9d-7019-4a5c-bc4b-80c97f3a35cb");view.ensureDebugId("4d187c4e-6c4a-41d9-b987-8cc287ba1aac");
			 break;
		 case NodeASBU:
			 view = new ASBUSettingPanel(serverId);
			 view.ensureDebugId("c09bd582-fcab-452e-85c3-3dfc6bc3c641");view.ensureDebugId("9ecb0b0c-c8ee-4220-8b1d-b55a63651413");
			 break;
		 case D2D:
			 view = new D2DSettingPanel(serverId);
			 view.ensureDebugId("cf61855e-c6eb-4d37-b386-159e2ce32ce1");view.ensureDebugId("51e1cc54-bb54-4398-ad36-c717be917c87");
			 break;
		 case SRM:
			 view = new SRMSettingPanel();
			 view.ensureDebugId("5af0a376-3cb6-45fa-8a21-53d7fea36a64");view.ensureDebugId("a822ee26-2aee-4fcc-b41f-e34b9cbf7a77");
			 break;
		 }
		return view;
	}
}
