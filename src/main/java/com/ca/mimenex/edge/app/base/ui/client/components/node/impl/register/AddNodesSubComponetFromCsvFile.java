/*
 * Lets a user import nodes from an uploaded CSV or text file, review them in a checkbox tree,
 * check their credentials and pass the verified ones to the parent add-nodes window. A card layout
 * holds two pages. The upload page posts the file as a multipart form. When the post completes,
 * onUploadFinished unwraps the response, parses the rows into a NodeVo tree, fills the grid and
 * starts verification. In the tree, physical and Linux nodes sit at the top level, and virtual
 * machines are grouped under one hypervisor entry per host name. verifyAccount resets the shared
 * progress counters, and validateCredential then sends entries to the node service ten at a time,
 * starting each batch from the previous batch's callback until none remain or setClosed(true) was
 * called. Results are stored on each NodeVo as the strings Success, Failed or Process..., which
 * the verify column, the button states and addNodeToRight all read.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.CsvParser;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.common.checkboxtreegrid.CheckboxTreeGrid;
import com.ca.mimenex.edge.app.base.ui.client.common.validator.UserNameValidator;
import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.NodeVo;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common.PolicyUIUtilities;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common.PolicyUIUtilities.ErrorAndWarningMessage;
import com.ca.mimenex.edge.app.base.ui.client.controls.InstructionText.TextType;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.CollectionUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResultWithMessage;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVirtualMachineInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ProtectionType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMRegistrationInfo;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.data.shared.IconProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutPack;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.Container;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.event.BlurEvent.BlurHandler;
import com.sencha.gxt.widget.core.client.event.CheckChangedEvent;
import com.sencha.gxt.widget.core.client.event.CheckChangedEvent.CheckChangedHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.event.SubmitCompleteEvent;
import com.sencha.gxt.widget.core.client.event.SubmitCompleteEvent.SubmitCompleteHandler;
import com.sencha.gxt.widget.core.client.form.FileUploadField;
import com.sencha.gxt.widget.core.client.form.FileUploadField.FileUploadFieldMessages;
import com.sencha.gxt.widget.core.client.form.FormPanel;
import com.sencha.gxt.widget.core.client.form.FormPanel.Encoding;
import com.sencha.gxt.widget.core.client.form.FormPanel.Method;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class AddNodesSubComponetFromCsvFile extends AddNodeBaseSubComponet {
	/**
	 * Switches between the upload page and the result page; the Upload button shows the result
	 * page and the Browse button shows the upload page again.
	 */
	protected CardLayoutContainer contentLayout;
	protected VerticalLayoutContainer uploadPageContainer;
	protected VerticalLayoutContainer resultPageContainer;
	protected TextField userNameField;
	protected PasswordField passwordField;
	protected TextButton btUpload;
	protected TextButton btApply;
	protected TextButton btBrowse;
	protected TextButton btAddtoList;
	/**
	 * Posted under the form name importNodeFile; blank is not allowed, so validate(false) shows
	 * the required-field error instead of an empty upload.
	 */
	protected FileUploadField externalFileField;
	/**
	 * Tree grid whose single top entry is a synthetic root; its children are the imported
	 * top-level entries, and hypervisor entries have their virtual machines as children. Created
	 * by initializeGrid during construction.
	 */
	protected CheckboxTreeGrid<NodeVo> grid;
	/**
	 * Relative form action; the response body of this post is what onUploadFinished parses.
	 */
	protected final static String UPLOAD_URL = "importNode";
	protected final static int MAX_IMPORTED_NODES = 1000;
	/**
	 * Set through setClosed; once true, validateCredential sends no further batch after the one in
	 * flight returns.
	 */
	protected boolean isClosed = false;

	/**
	 * The upload page is added before the result page. Instance field initializers such as
	 * keyUpHandler and blurHandler have already run once super returns, so getResultPage can
	 * attach them to the credential fields here.
	 */
	public AddNodesSubComponetFromCsvFile(IAddNodesService parentWindow) {
		super(parentWindow);
		contentLayout = new CardLayoutContainer();
		this.setWidget(contentLayout);
		contentLayout.add(getUploadPage());
		contentLayout.add(getResultPage());
	}

	private Container getUploadPage() {
		uploadPageContainer = new VerticalLayoutContainer();
		uploadPageContainer.setStyleName("blueBackground");
		HBoxLayoutContainer hc = new HBoxLayoutContainer();
		hc.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);
		hc.setPack(BoxLayoutPack.CENTER);
		// Multipart POST to UPLOAD_URL; the submit-complete handler hands the raw response text to
		// onUploadFinished.
		final FormPanel uploadPanel = new FormPanel();
		uploadPanel.setEncoding(Encoding.MULTIPART);
		uploadPanel.setMethod(Method.POST);
		uploadPanel.setAction(UPLOAD_URL);
		uploadPanel.setWidth(400);
		uploadPanel.setHeight(100);
		uploadPanel.addSubmitCompleteHandler(new SubmitCompleteHandler() {
			@Override
			public void onSubmitComplete(SubmitCompleteEvent event) {
				onUploadFinished(event.getResults());
			}
		});

		VerticalLayoutContainer p = new VerticalLayoutContainer();
		uploadPanel.add(p, new MarginData(10));

		LabelToolItem labelDescription = new LabelToolItem();
		labelDescription.setLabel(ComponentNode.getUIConsts().addFromFileBrowseTip());
		labelDescription.setWidth(350);
		p.add(labelDescription);

		this.externalFileField = new FileUploadField();
		externalFileField.setName("importNodeFile");
		externalFileField.setAllowBlank(false);

		externalFileField.setMessages(new FileUploadFieldMessages() {
			public String browserText() {
				return ComponentNode.getUIConsts().addFromFileBrowse();
			}
		});
		externalFileField.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {

				// The check is case-sensitive and looks only at the end of the value, so nodes.csv
				// and nodes.txt pass while NODES.CSV is cleared and an error box is shown.
				String fieldName = externalFileField.getValue();
				if (!fieldName.endsWith(".csv") && !fieldName.endsWith(".txt")) {
					externalFileField.clear();
					AlertMessageBox d = new AlertMessageBox(ComponentNode.getCommonConstants().error(), ComponentNode.getUIConsts().warnInfoAllowedImportFileType());
					d.show();

				}
			}

		});

		p.add(externalFileField, new VerticalLayoutData(1, 1, new Margins(4)));
		hc.add(uploadPanel);
		this.btUpload = new TextButton(ComponentNode.getUIConsts().addFromFileUpload());
		btUpload.addSelectHandler(new SelectHandler() {
			public void onSelect(SelectEvent event) {
				// An empty value only triggers validation, which shows the blank-field error.
				// Otherwise the result page is shown first and the form is submitted after, so the
				// grid page is already visible while the upload runs.
				if (externalFileField.getValue() == null || "".equals(externalFileField.getValue())) {
					externalFileField.validate(false);
				} else {
					contentLayout.setActiveWidget(resultPageContainer);
					uploadPanel.submit();
				}
			}
		});

		HBoxLayoutContainer addToListContainer = new HBoxLayoutContainer();
		addToListContainer.setPack(BoxLayoutPack.END);
		addToListContainer.add(btUpload);

		uploadPageContainer.add(hc, new VerticalLayoutData(1, 1, new Margins(10, 10, 0, 10)));
		uploadPageContainer.add(addToListContainer, new VerticalLayoutData(1, -1, new Margins(0, 10, 10, 0)));
		return uploadPageContainer;
	}

	/**
	 * Keys grid entries by node name followed by type label. The same name can therefore appear
	 * once as a physical node and once as a hypervisor, but two rows with the same name and label
	 * produce the same key.
	 */
	class KeyProvider implements ModelKeyProvider<NodeVo> {
		@Override
		public String getKey(NodeVo nodeVo) {
			return nodeVo.getNodeName() + nodeVo.getHostTypeLabel();
		}
	}

	/**
	 * Adds every child of parentNode to the store beneath it, depth first, recursing into entries
	 * that have children; the parent itself must already be in the store. An exception from one
	 * add is printed and the loop continues with the next sibling.
	 */
	private void processFolder(TreeStore<NodeVo> store, NodeVo parentNode) {
		for (NodeVo nodeVo : parentNode.getChildren()) {
			try {
				store.add(parentNode, nodeVo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (nodeVo.getChildren() != null && nodeVo.getChildren().size() > 0) {
				processFolder(store, nodeVo);
			}
		}
	}

	/**
	 * Builds the tree under a synthetic root whose host type is root. Parsing stops at the first
	 * empty or one-column row. Rows with more than three columns are read in the full layout,
	 * indexes 0 through 31, where column 10 is the numeric host type, 12 the protection type and
	 * 21 the hypervisor host name. Rows with two or three columns are name, user and optional
	 * password.
	 */
	private NodeVo convertCSVStringToNodeVo(String csv) {
		CsvParser parser = new CsvParser(csv);
		List<String> csvRow = parser.getNextRow();

		// Only the first row is checked, and only for a cell that is exactly one quote character;
		// the error box is shown but parsing still goes on.
		if (csvRow.contains("\"")) {
			Gxt3Factory.showErrorMessageBox(ComponentNode.getUIConsts().invalideCSV());
		}

		NodeVo rootNode = new NodeVo();
		rootNode.setHostType("root");
		List<NodeVo> children = new ArrayList<NodeVo>();
		rootNode.setChildren(children);
		Map<String, NodeVo> esxHypervisorMap = new HashMap<String, NodeVo>();
		Map<String, NodeVo> hypervHypervisorMap = new HashMap<String, NodeVo>();

		while (CollectionUtils.isNotEmpty(csvRow) && csvRow.size() > 1) {
			if (csvRow.size() > 3) {
				String hypervisorHostName = trim((csvRow.get(21) != null ? csvRow.get(21).trim() : ""));
				String nodeName = trim(csvRow.get(0).trim());
				String protectionType = trim((csvRow.get(12) != null ? csvRow.get(12).trim() : ""));
				// A full row with a blank node name is skipped entirely.
				if (StringUtil.isNotEmpty(nodeName)) {
					// Both maps are looked up before the row's type is known; only the one for the
					// matching branch is used below.
					NodeVo esxHypervisorNode = esxHypervisorMap.get(hypervisorHostName);
					NodeVo hypervHtpervisorNode = hypervHypervisorMap.get(hypervisorHostName);
					NodeVo nodeVo = new NodeVo();
					nodeVo.setNodeName(nodeName);
					nodeVo.setUsername(trim(csvRow.get(1).trim()));
					nodeVo.setPassword(trim(csvRow.get(2).trim()));
					nodeVo.setNodeDescription(trim(csvRow.get(3).trim()));
					nodeVo.setHostName(trim(csvRow.get(4).trim()));
					nodeVo.setIpAddress(trim(csvRow.get(5).trim()));
					nodeVo.setOsDesc(trim(csvRow.get(6).trim()));
					nodeVo.setOsType(trim(csvRow.get(7).trim()));
					nodeVo.setAppStatus(trim(csvRow.get(8).trim()));
					nodeVo.setServerPrincipalName(trim(csvRow.get(9).trim()));
					nodeVo.setHostType(trim(csvRow.get(10).trim()));
					nodeVo.setTimezone(trim(csvRow.get(11).trim()));
					nodeVo.setProtectionType(protectionType);
					nodeVo.setMachineType(trim(csvRow.get(13).trim()));
					nodeVo.setVmName(trim(csvRow.get(14).trim()));
					nodeVo.setVmInstanceUUID(trim(csvRow.get(15).trim()));
					nodeVo.setVmStatus(trim(csvRow.get(16).trim()));
					nodeVo.setVmHost(trim(csvRow.get(17).trim()));
					nodeVo.setVmGuestOS(trim(csvRow.get(18).trim()));
					nodeVo.setVmXPath(trim(csvRow.get(19).trim()));
					nodeVo.setVmUUID(trim(csvRow.get(20).trim()));
					nodeVo.setHypervisorHostName(hypervisorHostName);
					nodeVo.setHypervisorUsername(trim(csvRow.get(22).trim()));
					nodeVo.setHypervisorPassword(trim(csvRow.get(23).trim()));
					nodeVo.setHypervisorProtocol(trim(csvRow.get(24).trim()));
					nodeVo.setHypervisorPort(trim(csvRow.get(25).trim()));
					nodeVo.setHypervisorServerType(trim(csvRow.get(26).trim()));
					nodeVo.setHypervisorSocketCount(trim(csvRow.get(27).trim()));
					nodeVo.setHypervisorEssential(trim(csvRow.get(28).trim()));
					nodeVo.setHypervisorVisible(trim(csvRow.get(29).trim()));
					nodeVo.setPort(trim(csvRow.get(30).trim()));
					nodeVo.setProtocol(trim(csvRow.get(31).trim()));

					// Column 10 must hold an integer, otherwise Integer.valueOf throws here. The
					// branches are tried in this order: exact physical value, exact Linux value,
					// Linux backup server protection type, VMware bit, then Hyper-V bit. A row
					// that matches none of them is not added to the tree.
					int hostTypeBitValue = Integer.valueOf(nodeVo.getHostType());
					if (HostType.EDGE_NODE_PHYSICS_MACHINE.getValue() == hostTypeBitValue) {// physicals
						nodeVo.setHostTypeLabel(ComponentNode.getUIConsts().physicsMachine());
						children.add(nodeVo);
					} else if (HostType.EDGE_NODE_LINUX.getValue() == hostTypeBitValue) {// linux
						nodeVo.setHostTypeLabel(ComponentNode.getUIConsts().linuxNode());
						children.add(nodeVo);
					} else if (StringUtil.isNotEmpty(protectionType) && Integer.valueOf(protectionType) == ProtectionType.LINUX_D2D_SERVER.getValue()) {// linux backup server
						nodeVo.setHostTypeLabel(ComponentNode.getUIConsts().linuxBackupServer());
						children.add(nodeVo);
					} else if (Utils.hasBit(hostTypeBitValue, HostType.EDGE_NODE_VMWARE_VIRTUALMACHINE)) {

						List<NodeVo> esxChildren = null;
						if (esxHypervisorNode != null) {
							esxChildren = esxHypervisorNode.getChildren();
							// esxNode
							nodeVo.setHostTypeLabel(ComponentNode.getUIConsts().esxNode());
							esxChildren.add(nodeVo);
						} else {
							// esxHypervisorNode
							esxHypervisorNode = new NodeVo();
							esxHypervisorNode.setHostType("esx");
							esxChildren = new ArrayList<NodeVo>();
							bindHyperviosrInfo(esxHypervisorNode, nodeVo);
							esxHypervisorNode.setHostTypeLabel(ComponentNode.getUIConsts().esxHypervisor());
							esxHypervisorMap.put(hypervisorHostName, esxHypervisorNode);
							// esxNode
							nodeVo.setHostTypeLabel(ComponentNode.getUIConsts().esxNode());
							esxChildren.add(nodeVo);
							esxHypervisorNode.setChildren(esxChildren);
							children.add(esxHypervisorNode);
						}
					} else if (Utils.hasBit(hostTypeBitValue, (HostType.EDGE_NODE_HYPERV_VIRTUALMACHINE))) {

						List<NodeVo> hypervChildren = null;
						if (hypervHtpervisorNode != null) {
							hypervChildren = hypervHtpervisorNode.getChildren();
							// hypervNode
							nodeVo.setHostTypeLabel(ComponentNode.getUIConsts().hypervNode());
							hypervChildren.add(nodeVo);
						} else {
							// hypervHypervisorNode
							hypervHtpervisorNode = new NodeVo();
							hypervHtpervisorNode.setHostType("hyperv");
							hypervChildren = new ArrayList<NodeVo>();
							bindHyperviosrInfo(hypervHtpervisorNode, nodeVo);
							hypervHtpervisorNode.setHostTypeLabel(ComponentNode.getUIConsts().hypervHypervisor());
							hypervHypervisorMap.put(hypervisorHostName, hypervHtpervisorNode);
							// hypervNode
							nodeVo.setHostTypeLabel(ComponentNode.getUIConsts().hypervNode());
							hypervChildren.add(nodeVo);
							hypervHtpervisorNode.setChildren(hypervChildren);
							children.add(hypervHtpervisorNode);
						}

					}

				}
			} else {// short row: node name, user name and password only
				NodeVo nodeVo = new NodeVo();
				nodeVo.setNodeName(trim(csvRow.get(0).trim()));
				nodeVo.setUsername(trim(csvRow.get(1).trim()));
				// A two-column row gets an empty password.
				nodeVo.setPassword(csvRow.size() > 2 ? trim(csvRow.get(2).trim()) : "");
				nodeVo.setHostTypeLabel(ComponentNode.getUIConsts().physicsMachine());
				children.add(nodeVo);
			}

			csvRow = parser.getNextRow();
		}
		return rootNode;
	}

	/**
	 * Copies a VM row's hypervisor name and credentials onto its hypervisor entry, both as the
	 * entry's own name, user and password and in its hypervisor fields. This way
	 * validateCredential checks the hypervisor credentials, and bindESXOptionInfo can read the
	 * connection details from the hypervisor fields.
	 */
	private void bindHyperviosrInfo(NodeVo hyperviosrNode, NodeVo source) {
		hyperviosrNode.setNodeName(source.getHypervisorHostName());
		hyperviosrNode.setUsername(source.getHypervisorUsername());
		hyperviosrNode.setPassword(source.getHypervisorPassword());
		hyperviosrNode.setHypervisorHostName(source.getHypervisorHostName());
		hyperviosrNode.setHypervisorUsername(source.getHypervisorUsername());
		hyperviosrNode.setHypervisorPassword(source.getHypervisorPassword());
		hyperviosrNode.setHypervisorPort(source.getHypervisorPort());
		hyperviosrNode.setHypervisorProtocol(source.getHypervisorProtocol());
	}

	/**
	 * Progress numbers shown in the mask text: verifyAccount sets total and zeroes current, and
	 * each batch in validateCredential adds its size to current.
	 */
	Integer total = 0;
	Integer current = 0;

	/**
	 * Validates the first ten entries of list, or all of them if there are fewer, then calls
	 * itself from the callback with the rest. Batches therefore run one after another, never at
	 * the same time. For 23 entries the batches are 10, 10 and 3, and the mask reads 10, 20 and 23
	 * of 23 as each batch is sent. The caller's list is copied, not modified.
	 */
	protected void validateCredential(final List<NodeVo> list) {

		final List<NodeVo> topTen = new ArrayList<NodeVo>();
		final List<NodeVo> orginalList = new ArrayList<NodeVo>();
		orginalList.addAll(list);

		int count = orginalList.size() > 10 ? 10 : orginalList.size();
		this.current += count;
		maskPanel(ComponentNode.getUimessages().renderingNodeIndicator(current, total));
		for (int i = 0; i < count; i++) {
			topTen.add(orginalList.get(i));
		}

		for (NodeVo data : topTen) {
			orginalList.remove(data);
		}

		// Hypervisor entries carry the credentials copied by bindHyperviosrInfo and get the
		// matching VM node type. Other entries get a node type only when their host type string
		// equals the Linux value.
		final List<Node> nodeList = new ArrayList<Node>();
		for (NodeVo data : topTen) {
			Node node = new Node();
			node.setHostname(data.getNodeName());
			node.setUsername(data.getUsername());
			node.setPassword(data.getPassword());
			node.setD2dPort(data.getPort());
			String procotol = data.getProtocol();
			if (StringUtil.isNotEmpty(procotol)) {
				node.setD2dProtocol(Integer.valueOf(procotol));
			}
			node.setNodeDescription(data.getNodeDescription());
			String protectionType = data.getProtectionType();
			if (StringUtil.isNotEmpty(protectionType)) {
				node.setProtectionTypeBitmap(Integer.valueOf(protectionType));
			}
			if ("esx".equals(data.getHostType())) {
				node.setNodeType(HostType.EDGE_NODE_VMWARE_VIRTUALMACHINE.getValue());
			}
			if ("hyperv".equals(data.getHostType())) {
				node.setNodeType(HostType.EDGE_NODE_HYPERV_VIRTUALMACHINE.getValue());
			}
			if ((HostType.EDGE_NODE_LINUX.getValue() + "").equals(data.getHostType())) {
				node.setNodeType(HostType.EDGE_NODE_LINUX.getValue());
			}

			DiscoveryESXOption option = new DiscoveryESXOption();
			bindESXOptionInfo(data, option);
			node.setDiscoveryESXOption(option);
			// The current gateway of the add-nodes window is read for each node, so it must be set
			// before verification starts.
			node.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());
			nodeList.add(node);
		}

		NodeManager.getInstance().getNodeService().validateAdminAccountList(nodeList, new BaseAsyncCallback<List<AdminAccountValidationResultWithMessage>>() {
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				// A failed batch leaves its entries at Process... and the chain moves on to the
				// remaining entries. If none remain, or the component was closed, the mask is
				// removed instead.
				if (orginalList.size() == 0 || isClosed) {
					unmaskPanel();
				} else {
					validateCredential(orginalList);
				}
				refreshBtnStatus();

			}

			@Override
			public void onSuccess(List<AdminAccountValidationResultWithMessage> resultList) {
				super.onSuccess(resultList);
				for (int i = 0; i < resultList.size(); i++) {
					AdminAccountValidationResultWithMessage result = resultList.get(i);
					// Results are matched to topTen by position, so the service must answer in
					// request order and with no more results than requests.
					NodeVo data = topTen.get(i);
					// NotAppliedToNonWindowsOS and NotReachable count as Success as well; any
					// other outcome marks the entry Failed and keeps the service's message for the
					// verify column's click.
					if (result.getValidationResult() == AdminAccountValidationResult.Succeed || result.getValidationResult() == AdminAccountValidationResult.NotAppliedToNonWindowsOS
							|| result.getValidationResult() == AdminAccountValidationResult.NotReachable) {
						data.setVerify("Success");
					} else {
						data.setVerify("Failed");
						data.setVerifyFailedMessage(result.getValidationMessage());
					}

					// Children take their hypervisor's result. onUploadFinished sends only
					// top-level entries, so this is how imported VMs get a status.
					if (data.getChildren() != null) {
						for (NodeVo child : data.getChildren()) {
							child.setVerify(data.getVerify());
						}
					}
					grid.getStore().update(data);
				}
				grid.getStore().commitChanges();

				// onFailure takes a similar path, so a failed batch does not stop the rows
				// after it.
				if (orginalList.size() == 0) {
					unmaskPanel();

				} else {
					// When the component is closed, no further batch is sent.
					if (!isClosed)
						validateCredential(orginalList);
				}
				refreshBtnStatus();

			}
		});
	}

	/**
	 * Entries of the latest verifyAccount call; replaced on each call.
	 */
	List<NodeVo> toDoList = new ArrayList<NodeVo>();

	/**
	 * Marks every entry Process..., which the verify column shows as a running icon, commits the
	 * store so the grid redraws, and starts the batch chain. Calling it again while a chain is
	 * still running resets the counters that chain also updates.
	 */
	protected void verifyAccount(List<NodeVo> lstData) {
		toDoList = lstData;
		total = toDoList.size();
		current = 0;
		for (NodeVo data : lstData) {

			data.setVerify("Process...");
			grid.getStore().update(data);
		}
		grid.getStore().commitChanges();
		validateCredential(toDoList);

	}

	/**
	 * btBrowse and btAddtoList must exist before initResultPageButtonContainer places them, and
	 * initializeGrid must run before the grid is added to contentPanel.
	 */
	private Container getResultPage() {
		resultPageContainer = new VerticalLayoutContainer();
		resultPageContainer.setStyleName("blueBackground");

		FlexTable topContainer = new FlexTable();
		contentPanel = new VerticalLayoutContainer();

		topContainer.setCellSpacing(10);
		LabelToolItem labelUserName = new LabelToolItem();
		labelUserName.setLabel(ComponentNode.getUIConsts().newUserName());
		topContainer.setWidget(1, 1, labelUserName);

		userNameField = new TextField();
		userNameField.setWidth(90);
		// The fields start with the global default user and, if one exists, the global default
		// password.
		userNameField.setValue(UIContext.getGlobalDefaultUser());
		userNameField.addKeyUpHandler(keyUpHandler);
		userNameField.addBlurHandler(blurHandler);
		userNameField.addValidator(new UserNameValidator(UIContext.Constants.loginUsernameErrorMessage()));
		topContainer.setWidget(1, 2, userNameField);

		LabelToolItem labelPassword = new LabelToolItem();
		labelPassword.setLabel(ComponentNode.getCommonConstants().password());
		topContainer.setWidget(1, 3, labelPassword);

		passwordField = Gxt3Factory.createPasswordField();
		passwordField.setWidth(90);
		passwordField.addKeyUpHandler(keyUpHandler);
		passwordField.addBlurHandler(blurHandler);
		if (UIContext.hasGlobalDefaultPassword()) {
			passwordField.setValue(UIContext.getGlobalDefaultPassword());
		}
		topContainer.setWidget(1, 4, passwordField);

		btApply = new TextButton(ComponentNode.getUIConsts().addFromFileApplyPassword());
		btApply.setEnabled(false);
		// Copies the typed credentials onto every selected entry, hypervisors and VMs alike, then
		// verifies only those entries.
		btApply.addSelectHandler(new SelectHandler() {
			public void onSelect(SelectEvent event) {
				List<NodeVo> lstSelected = grid.getSelectionModel().getSelectedItems();
				for (NodeVo nodeVo : lstSelected) {
					nodeVo.setUsername(userNameField.getValue());
					nodeVo.setPassword(passwordField.getValue());
					grid.getStore().update(nodeVo);
					grid.getStore().commitChanges();

				}
				verifyAccount(grid.getSelectionModel().getSelectedItems());
			}
		});
		topContainer.setWidget(1, 5, btApply);

		btBrowse = new TextButton(ComponentNode.getUIConsts().addFromFileBrowse());
		btBrowse.addSelectHandler(new SelectHandler() {
			public void onSelect(SelectEvent event) {
				contentLayout.setActiveWidget(uploadPageContainer);
			}
		});

		this.btAddtoList = new TextButton(ComponentNode.getUIConsts().addToList());
		btAddtoList.setEnabled(false);
		// Acts on checked entries, not on the selection. addNodeToRight quietly drops the ones
		// that cannot be registered.
		btAddtoList.addSelectHandler(new com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler() {
			public void onSelect(com.sencha.gxt.widget.core.client.event.SelectEvent event) {
				for (NodeVo data : grid.getCheckedSelection()) {
					addNodeToRight(data);
				}
			}
		});

		resultPageContainer.add(topContainer);
		initializeGrid();
		contentPanel.setHeight(340);
		contentPanel.add(grid, new VerticalLayoutContainer.VerticalLayoutData(1, 1, new Margins(0, 0, 10, 0)));
		resultPageContainer.add(contentPanel, new VerticalLayoutData(1, 1, new Margins(0, 10, 0, 10)));
		resultPageContainer.add(initResultPageButtonContainer(), new VerticalLayoutData(1, -1, new Margins(0, 10, 10, 0)));

		return resultPageContainer;
	}

	/**
	 * Builds a registration request for one entry and hands it to the parent window. Entries with
	 * a child list, entries not marked Success, Linux backup servers and esx or hyperv hypervisor
	 * entries are skipped without notice. VM entries carry the Success status copied from their
	 * hypervisor, so they pass.
	 */
	private void addNodeToRight(NodeVo data) {

		if (data.getChildren() != null) {
			return;
		}
		if (!"Success".equals(data.getVerify())) {
			return;
		}
		if ((ProtectionType.LINUX_D2D_SERVER.getValue() + "").equals(data.getProtectionType())) {
			return;
		}

		if ("esx".equals(data.getHostType()) || "hyperv".equals(data.getHostType())) {
			return;
		}

		// An empty host type counts as 0, which sets none of the VMware, Hyper-V or Linux flags
		// below.
		int hostTypeBitValue = 0;
		if (StringUtil.isNotEmpty(data.getHostType())) {
			hostTypeBitValue = Integer.valueOf(data.getHostType());
		}
		NodeRegistrationInfo nodeInfo = new NodeRegistrationInfo();
		nodeInfo.setNodeName(data.getNodeName());
		nodeInfo.setNodeDescription(data.getNodeDescription());
		nodeInfo.setUsername(data.getUsername());
		nodeInfo.setPassword(data.getPassword());
		DiscoveryESXOption option = new DiscoveryESXOption();
		bindESXOptionInfo(data, option);
		// The VM details are filled for every entry whatever its type, and name, description and
		// credentials are set both on nodeInfo and on the nested VM registration.
		VMRegistrationInfo registrationInfo = new VMRegistrationInfo();
		NodeRegistrationInfo nodeRegistrationInfo = new NodeRegistrationInfo();
		DiscoveryVirtualMachineInfo discoveryVirtualMachineInfo = new DiscoveryVirtualMachineInfo();
		nodeRegistrationInfo.setNodeName(data.getNodeName());
		nodeRegistrationInfo.setNodeDescription(data.getNodeDescription());
		nodeRegistrationInfo.setUsername(data.getUsername());
		nodeRegistrationInfo.setPassword(data.getPassword());

		String port = data.getPort();
		if (StringUtil.isNotEmpty(port)) {
			nodeRegistrationInfo.setD2dPort(Integer.valueOf(port));
		}

		String protocol = data.getProtocol();
		if (StringUtil.isNotEmpty(protocol)) {
			// Parsed with Protocol.parse here, whereas validateCredential passes the same column
			// to the service as an integer.
			nodeRegistrationInfo.setD2dProtocol(Protocol.parse(protocol));
		}

		discoveryVirtualMachineInfo.setVmEsxHost(data.getVmHost());
		discoveryVirtualMachineInfo.setVmGuestOS(data.getVmGuestOS());
		discoveryVirtualMachineInfo.setVmHostName(data.getVmName());
		discoveryVirtualMachineInfo.setVmInstanceUuid(data.getVmInstanceUUID());
		discoveryVirtualMachineInfo.setVmName(data.getVmName());
		discoveryVirtualMachineInfo.setVmUuid(data.getVmUUID());
		discoveryVirtualMachineInfo.setVmXPath(data.getVmXPath());
		discoveryVirtualMachineInfo.setVmGuestOS(data.getVmGuestOS());
		if (Utils.hasBit(hostTypeBitValue, HostType.EDGE_NODE_VMWARE_VIRTUALMACHINE)) {
			nodeInfo.setPhysicsMachine(false);
			nodeInfo.setVMWareVM(true);
			nodeRegistrationInfo.setVMWareVM(true);
		}

		if (Utils.hasBit(hostTypeBitValue, HostType.EDGE_NODE_HYPERV_VIRTUALMACHINE)) {
			nodeInfo.setPhysicsMachine(false);
			nodeInfo.setHyperVVM(true);
			nodeRegistrationInfo.setHyperVVM(true);
		}

		if (hostTypeBitValue == HostType.EDGE_NODE_LINUX.getValue()) {
			nodeInfo.setPhysicsMachine(false);
			nodeInfo.setLinux(true);
		}
		nodeInfo.setDiscoveryESXOption(option);
		registrationInfo.setNodeInfo(nodeRegistrationInfo);
		registrationInfo.setVmInfo(discoveryVirtualMachineInfo);
		nodeInfo.setVmRegistrationInfo(registrationInfo);
		nodeInfo.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());
		parentWindow.addToNodeList(nodeInfo);
	}

	/**
	 * Fills the hypervisor connection options from an entry's hypervisor fields. An empty port
	 * becomes 443, and a non-empty port must be numeric or Integer.valueOf throws.
	 */
	private void bindESXOptionInfo(NodeVo data, DiscoveryESXOption option) {
		option.setEsxServerName(data.getHypervisorHostName());
		option.setEsxUserName(data.getHypervisorUsername());
		option.setEsxPassword(data.getHypervisorPassword());
		String hypervisorPort = data.getHypervisorPort();
		option.setPort(StringUtil.isNotEmpty(hypervisorPort) ? Integer.valueOf(hypervisorPort) : 443);
		option.setProtocol(Protocol.parse(data.getHypervisorProtocol()));

	}

	/**
	 * Creates the tree grid with node name, user name, type and verify columns. The node name
	 * column carries the tree and expands to fill the width. Checking or unchecking an entry
	 * refreshes the button states.
	 */
	protected void initializeGrid() {

		TreeStore<NodeVo> store = new TreeStore<NodeVo>(new KeyProvider());

		ColumnConfig<NodeVo, String> cc1 = new ColumnConfig<NodeVo, String>(new ValueProvider<NodeVo, String>() {

			@Override
			public String getValue(NodeVo nodeVo) {
				return nodeVo.getNodeName();
			}

			@Override
			public void setValue(NodeVo nodeVo, String value) {
				nodeVo.setNodeName(value);
			}

			@Override
			public String getPath() {
				return "nodeName";
			}

		});
		cc1.setHeader(ComponentNode.getUIConsts().nodeViewColumnNodeName());

		ColumnConfig<NodeVo, String> cc2 = new ColumnConfig<NodeVo, String>(new ValueProvider<NodeVo, String>() {

			@Override
			public String getValue(NodeVo nodeVo) {
				return nodeVo.getUsername();
			}

			@Override
			public void setValue(NodeVo nodeVo, String value) {
				nodeVo.setUsername(value);
			}

			@Override
			public String getPath() {
				return "username";
			}

		});
		cc2.setHeader(ComponentNode.getUIConsts().vcenterGridUserNameColumn());

		ColumnConfig<NodeVo, String> cc3 = new ColumnConfig<NodeVo, String>(new ValueProvider<NodeVo, String>() {

			@Override
			public String getValue(NodeVo nodeVo) {
				return nodeVo.getHostTypeLabel();
			}

			@Override
			public void setValue(NodeVo nodeVo, String value) {
				nodeVo.setHostTypeLabel(value);
			}

			@Override
			public String getPath() {
				return "hostTypeLabel";
			}
		});
		cc3.setHeader(ComponentNode.getUIConsts().importFromCsvHostType());

		WidgetEventCell<NodeVo> verifyWidgetCell = new WidgetEventCell<NodeVo>("click") {

			@Override
			protected Object render(com.google.gwt.cell.client.Cell.Context context, NodeVo value) {
				Image image = new Image();
				if (value != null && !"root".equals(value.getHostType())) {
					if (value.getVerify() == null) {
						return null;

					}

					if ("esx".equals(value.getHostType()) || "hyperv".equals(value.getHostType())) {

						if (value.getVerify().equals("Success")) {
							image.setResource(ComponentNode.getImagebundles().status_okay_16x16());
						} else if (value.getVerify().equals("Failed")) {
							image.setResource(ComponentNode.getImagebundles().status_failed_16x16());
						} else if (value.getVerify().startsWith("Process")) {
							image.setResource(ComponentNode.getImagebundles().backupJobRunning());
						} else {
							image = null;
						}
						bind(image, "click");
						return image;

					}

					// A null host type counts as 0, so such entries fall through to the status
					// icon.
					int hostTypeBitValue = value.getHostType() == null ? 0 : Integer.valueOf(value.getHostType());
					if (Utils.hasBit(hostTypeBitValue, HostType.EDGE_NODE_VMWARE_VIRTUALMACHINE) || Utils.hasBit(hostTypeBitValue, (HostType.EDGE_NODE_HYPERV_VIRTUALMACHINE))) {

						return null;
					}

					if (value.getVerify().equals("Success")) {
						image.setResource(ComponentNode.getImagebundles().status_okay_16x16());
					} else if (value.getVerify().equals("Failed")) {
						image.setResource(ComponentNode.getImagebundles().status_failed_16x16());
					} else if (value.getVerify().startsWith("Process")) {
						image.setResource(ComponentNode.getImagebundles().backupJobRunning());
					} else {
						image = null;
					}
					bind(image, "click");
					return image;
				} else {
					return null;
				}
			}

			@Override
			protected void handleBrowserEvent(com.google.gwt.cell.client.Cell.Context context, NodeVo value, com.google.gwt.dom.client.NativeEvent event,
					com.google.gwt.cell.client.ValueUpdater<NodeVo> valueUpdater) {
				if ("click".equals(event.getType())) {
					onClick(value);
				}

			}

			// Shows the stored failure message with each part split at <br> as a separate error
			// line; an entry without a message does nothing on click.
			private void onClick(NodeVo node) {
				List<ErrorAndWarningMessage> messages = new ArrayList<PolicyUIUtilities.ErrorAndWarningMessage>();
				String faiedMessage = node.getVerifyFailedMessage();
				if (!Util.isEmptyString(faiedMessage)) {
					PolicyUIUtilities.addMessageToList(faiedMessage.split("<br>"), TextType.Error, messages);
					PolicyUIUtilities.showPlanDeployMessages(ComponentActivityLog.CONSTANTS.error(), messages, "de159671-123f-4e04-b577-36b28778d66b");
				}

			}

		};
		// The verify column is 80 pixels wide and draws through verifyWidgetCell.
		ColumnConfig<NodeVo, NodeVo> cc4 = Gxt3Factory.createColumnConfig("verify", ComponentNode.getUIConsts().verify(), 80, verifyWidgetCell);

		List<ColumnConfig<NodeVo, ?>> l = new ArrayList<ColumnConfig<NodeVo, ?>>();
		l.add(cc1);
		l.add(cc2);
		l.add(cc3);
		l.add(cc4);
		ColumnModel<NodeVo> cm = new ColumnModel<NodeVo>(l);
		// cc1 is the tree column, so expand controls sit beside the node name.
		grid = new CheckboxTreeGrid<NodeVo>(store, cm, cc1);
		grid.getView().setAutoExpandColumn(cc1);
		grid.getView().setStripeRows(true);
		grid.getView().setColumnLines(true);
		grid.getView().setAutoExpandMax(Integer.MAX_VALUE);
		// Only hypervisor entries get a custom icon; every other entry gets null from this
		// provider.
		grid.setIconProvider(new IconProvider<NodeVo>() {
			@Override
			public ImageResource getIcon(NodeVo model) {
				if ("esx".equals(model.getHostType())) {
					return ComponentNode.getImagebundles().vsphere_esx();
				} else if ("hyperv".equals(model.getHostType())) {
					return ComponentNode.getImagebundles().HypervHost();
				} else {
					return null;
				}

			}
		});
		grid.addCheckChangedHandler(new CheckChangedHandler<NodeVo>() {
			@Override
			public void onCheckChanged(CheckChangedEvent<NodeVo> event) {
				refreshBtnStatus();
			}

		});
	}

	/**
	 * Shared by the user and password fields, so that typing in or leaving either field
	 * re-evaluates the buttons.
	 */
	private KeyUpHandler keyUpHandler = new KeyUpHandler() {

		@Override
		public void onKeyUp(KeyUpEvent event) {
			refreshBtnStatus();
		}

	};

	private BlurHandler blurHandler = new BlurHandler() {

		@Override
		public void onBlur(BlurEvent event) {
			refreshBtnStatus();

		}
	};

	private VerticalLayoutContainer contentPanel;

	/**
	 * Browse sits at the left and Add to list at the right; the empty label with flex 1 takes up
	 * the space between them.
	 */
	private Container initResultPageButtonContainer() {
		HBoxLayoutContainer addToListContainer = new HBoxLayoutContainer();
		addToListContainer.setHBoxLayoutAlign(HBoxLayoutAlign.TOP);
		BoxLayoutData flex = new BoxLayoutData(new Margins(5, 0, 0, 0));
		flex.setFlex(1);

		addToListContainer.add(btBrowse, new BoxLayoutData(new Margins(5, 0, 0, 10)));
		addToListContainer.add(new LabelToolItem(), flex);
		addToListContainer.add(btAddtoList, new BoxLayoutData(new Margins(5, 0, 0, 0)));

		return addToListContainer;
	}

	/**
	 * Replaces the grid contents with the uploaded file. The store is cleared, the response is
	 * unwrapped by getCsv and parsed, and the root is added before processFolder adds its
	 * descendants beneath it. All entries are then expanded, and only the root's direct children
	 * are sent for verification.
	 */
	protected void onUploadFinished(String resultHtml) {
		TreeStore<NodeVo> store = grid.getTreeStore();
		store.clear();
		String csv = getCsv(resultHtml);

		NodeVo rootNode = convertCSVStringToNodeVo(csv);
		store.add(rootNode);
		if (rootNode.getChildren() != null && rootNode.getChildren().size() > 0) {
			processFolder(store, rootNode);
		}

		grid.expandAll();

		verifyAccount(rootNode.getChildren());
	}

	/**
	 * Peels off one pair of surrounding quotes per pass, from the first quote to the last, until
	 * none are left. For example "\"\"a\"\"" becomes "\"a\"" and then "a". A single stray quote
	 * is left in place. Throws
	 * NullPointerException on null input.
	 */
	protected String trim(String source) {
		String result = source;
		// Text outside the outermost pair is dropped too, so x"a"y becomes a.
		while (result.contains("\"") && result.indexOf("\"") < result.lastIndexOf("\"")) {
			result = result.substring(result.indexOf("\"") + 1, result.lastIndexOf("\""));
		}
		return result;
	}

	/**
	 * Apply needs non-null values in both credential fields and at least one selected row; Add to
	 * list needs only a selected row. Both read the selection model, while the Add to list handler
	 * itself acts on checked entries.
	 */
	private void refreshBtnStatus() {

		if (this.userNameField.getValue() != null && this.passwordField.getValue() != null && grid.getSelectionModel().getSelectedItems() != null
				&& grid.getSelectionModel().getSelectedItems().size() != 0) {
			btApply.setEnabled(true);
		} else {
			btApply.setEnabled(false);
		}
		List<NodeVo> lstSelected = grid.getSelectionModel().getSelectedItems();
		if (lstSelected != null && lstSelected.size() != 0) {
			btAddtoList.setEnabled(true);
		} else {
			btAddtoList.setEnabled(false);
		}

	}

	/**
	 * Masks the component with the validating-and-saving text; the private overload below shows
	 * caller-supplied text such as the batch progress.
	 */
	protected void maskPanel() {
		if (this != null) {
			this.mask(ComponentNode.getUIConsts().validatingAndSaving());
		}
	}

	private void maskPanel(String s) {
		if (this != null) {
			this.mask(s);
		}
	}

	private void unmaskPanel() {
		if (this != null) {
			this.unmask();
		}
	}

	/**
	 * Returns null for a null response. A leading <pre> or <PRE> and a trailing </pre> or </PRE>
	 * are removed once each; a mixed-case tag such as <Pre> stays in place.
	 */
	protected String getCsv(String resultHtml) {
		if (resultHtml == null) {
			return null;
		}
		// strip out the enclosing <PRE> ... </PRE> tags
		String csv = resultHtml;
		String prefix = "<PRE>";
		String suffix = "</PRE>";
		// surrounding PRE tag may or may not appear
		if (csv.startsWith(prefix.toLowerCase()) || csv.startsWith(prefix.toUpperCase())) {
			csv = csv.substring(prefix.length());
		}
		if (csv.endsWith(suffix.toLowerCase()) || csv.endsWith(suffix.toUpperCase())) {
			csv = csv.substring(0, csv.length() - suffix.length());
		}

		// escape all tags except PRE, then unescape the entities
		csv = filterPre(csv);
		csv = csv.replace("&lt;", "<");
		csv = csv.replace("&gt;", ">");
		csv = csv.replace("&amp;", "&");
		return csv;
	}

	/**
	 * Runs as JavaScript. Pre tags in any case are swapped for placeholders, every remaining < and
	 * > becomes &lt; and &gt;, and the placeholders are restored as lowercase pre tags.
	 */
	private native static String filterPre(String html)
	/*-{
		html = html.replace(/\<pre\>/gi, "@PRE_START@");
		html = html.replace(/\<\/pre\>/gi, "@PRE_END@");
		html = html.replace(/\</g, "&lt;");
		html = html.replace(/\>/g, "&gt;");
		html = html.replace(/\@PRE_START\@/g, "<pre>");
		html = html.replace(/\@PRE_END\@/g, "</pre>");
	
		return html;
	}-*/;

	/**
	 * Setting true stops the validateCredential chain once the batch in flight returns.
	 */
	public void setClosed(boolean isClosed) {
		this.isClosed = isClosed;
	}

	/**
	 * Label of this add type as shown to the user.
	 */
	@Override
	public String getName() {
		return ComponentNode.getUIConsts().addTypeCsvFile();
	}

}
