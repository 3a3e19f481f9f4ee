/*
 * Shows a dialog where the user picks a Linux backup server from a combo box, then opens a login
 * window to that server at the restore location. Callers fill the list with addDataStore and may
 * supply a file-restore model with setHbbuRestoreFileModel, both before the user presses OK. OK
 * reads the selected entry and builds a D2DWindow from its protocol, host, port and UUID. If a
 * model was set, it also passes that model's RPS settings. The dialog then hides itself and opens
 * the login window, while Cancel only hides it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.restore;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.D2DWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.HbbuRestoreFileModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.LinuxD2DNode;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;

import java.util.ArrayList;
import java.util.List;

public class RestoreSelectionLinuxD2DWindow extends Window {

	private static NodeUIMessages uiMessages = ComponentNode.getUimessages();

	private static NodeUIConstants uiConstants = ComponentNode.getUIConsts();

	private LabelField hostNameField = new LabelField(
			UIContext.Constants.NodeName());

	/**
	 * Each entry is shown by its d2dHostName property, and the entries come from hostNameStore.
	 */
	private ComboBox<LinuxD2DNode> hostName = new ComboBox<LinuxD2DNode>();

	private ListStore<LinuxD2DNode> hostNameStore = new ListStore<LinuxD2DNode>();

	/**
	 * Stays null unless setHbbuRestoreFileModel is called, and onOkClick then leaves out the RPS
	 * settings.
	 */
	private HbbuRestoreFileModel hbbuRestoreFileModel;

	protected Button okButton;

	private Button cancelButton;
	
	public RestoreSelectionLinuxD2DWindow()
	{
		setHeadingText(UIContext.Constants.selectLinuxBackupServerTitle());
        setAutoHeight(true);
        setWidth(350);		
		 		 
		LayoutContainer panel = new LayoutContainer();
		
		// Two columns, label then combo box; the later setCellPadding call sets the padding in
		// effect to 15.
		TableLayout layout = new TableLayout(2);
		layout.setCellPadding(5);
		layout.setCellPadding(15);
		panel.setLayout(layout);
		panel.ensureDebugId("3214b5f5-7070-44b9-bc52-6702a0ed08d6");
		
		hostName.setDisplayField("d2dHostName");
		hostName.setStore(hostNameStore);
		// ALL makes the trigger list every store entry, whatever text is typed in the field.
		hostName.setTriggerAction(ComboBox.TriggerAction.ALL);
		hostName.setWidth(200);

		TableData table0 = new TableData();
		table0.setWidth("40%");
		TableData table1 = new TableData();
		table1.setWidth("60%");
		panel.add(hostNameField, table0);
		panel.add(hostName, table1);

		add(panel);
		
		setButtonAlign(Style.HorizontalAlignment.CENTER);
		// The buttons come from protected methods, so a subclass can override how they are built.
		addButton(addOKButton());
		addButton(addCancelButton());
	}	
	
	protected Button addOKButton() {

		okButton = new Button();
		okButton.ensureDebugId("c341a254-0c6a-442f-a132-161e0fb80864");
		okButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				onOkClick();
			}
		});
		okButton.ensureDebugId("ddba04cd-f4a2-4ab7-90df-529cb49c3fe5");
		okButton.setText(ComponentNode.getCommonConstants().ok());

		return okButton;
	}

	private void onOkClick() {
		// addDataStore preselects the first entry, so this holds a node once the list has been
		// filled.
		LinuxD2DNode node = hostName.getValue();
		// The waiting message names the product type derived from the node's app status.
		D2DWindow window = new D2DWindow(uiConstants.titleLoginD2D(), uiMessages.waitingMessage(CommonUtils.getProductTypeByAppStatus(node.getNodeAppStatus())), node.getD2dProtocol(),  
    			node.getD2dHostName(), node.getD2dPort());
		window.setUuid(node.getD2DUUID());
		window.setParameter(D2DWindow.Parameter.Location_Restore);
		window.setNodename(node.getNodeHostname());
		System.out.println(node.getNodeHostname());
		if(hbbuRestoreFileModel!=null)
		{
			window.setLinuxFileRestore(hbbuRestoreFileModel.getRpsHost(), hbbuRestoreFileModel.getRpsUserName(), hbbuRestoreFileModel.getRpsPassword(), hbbuRestoreFileModel.getRpsProtocol(), hbbuRestoreFileModel.getRpsPort(), hbbuRestoreFileModel.getRpsDatastoreName());
		}
		// Hides this dialog before opening the login window, so only the login window stays
		// visible.
		hide();
		window.open();
	}

	protected Button addCancelButton() {
		cancelButton = new Button();
		cancelButton.ensureDebugId("d2d7c36d-52f1-4499-82c5-f406ba2f40d8");
		cancelButton.ensureDebugId("33d4be75-5645-482f-94a7-ecca666aea49");
		cancelButton.setText(ComponentNode.getCommonConstants().cancel());
		cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {

				hide();
			}
		});
		return cancelButton;
	}
	
	/**
	 * Turns each server in result into a combo entry. All entries share the app status and node
	 * name of the single node being restored. result must be non-empty, because get(0) on an empty
	 * list throws.
	 */
	public void addDataStore(List<Node> result, Node node){
		List<LinuxD2DNode> d2dList = new ArrayList<LinuxD2DNode>();
		for (Node d2dC : result) {
			LinuxD2DNode d2dNode = new LinuxD2DNode();
			d2dNode.setNodeAppStatus(node.getAppStatus());
			// Any protocol that does not parse to Http is stored as Https.
			d2dNode.setD2dProtocol(Protocol.parse(d2dC.getD2dProtocol()) == Protocol.Http ? Protocol.Http.toString() : Protocol.Https.toString());
			d2dNode.setD2dPort(Integer.valueOf(d2dC.getD2dPort()));
			d2dNode.setD2dHostName(d2dC.getHostname());
			d2dNode.setD2DUUID(d2dC.getD2DUUID());
			StringBuffer nodeName = new StringBuffer();
			// A VM node gets the name vm@esx, for example "web01" on "esx1" becomes "web01@esx1";
			// otherwise the node's hostname is used.
			if(node.getVmName()!=null&&node.getEsxName() !=null)
			{
				nodeName.append(node.getVmName());
				nodeName.append("@");
				nodeName.append(node.getEsxName());
				d2dNode.setNodeHostname(nodeName.toString());
			}
			else
			{
				d2dNode.setNodeHostname(node.getHostname());
			}
			d2dList.add(d2dNode);
		}
		
		// Entries are appended to the store, so a second call keeps the earlier ones and
		// preselects the first entry of the new batch.
		hostNameStore.add(d2dList);
		hostName.setValue(d2dList.get(0));
	}

	public void setHbbuRestoreFileModel(HbbuRestoreFileModel hbbuRestoreFileModel) {
		this.hbbuRestoreFileModel = hbbuRestoreFileModel;
	}
	 
}
