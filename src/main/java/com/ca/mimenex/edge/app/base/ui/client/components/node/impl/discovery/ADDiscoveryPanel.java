/*
 * Manages Active Directory discovery sources in a form that has username, password and
 * computer-name filter fields above a grid of saved sources. The AutoDiscoveryPanel base calls the
 * hooks here to add, update, delete and list sources and to start discovery, and each hook calls
 * the matching node service method through NodeManager. Field values become DiscoveryOption
 * objects through createDiscoveryOption, and the service's DiscoveryOption list comes back as
 * ADSourceModelData rows through convertToModel. Choosing a grid row copies its values back into
 * the form.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.discovery;

import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryApplication;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryOption;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ADDiscoveryPanel extends AutoDiscoveryPanel<ADDiscoveryPanel.ADSourceModelData> {
	
	private TextField<String> usernameField;
	private PasswordTextField passwordField;
	private TextField<String> filterField;

	public ADDiscoveryPanel(Component host) {
		super(host);
	}

	/**
	 * The username column uses the key "username", which is also the key returned by
	 * getAutoExpandColumn; the filter column uses TAG_FILTER.
	 */
	protected ColumnModel createColumnModel() {
		List<ColumnConfig> configList = new ArrayList<ColumnConfig>();

		configList.add(Utils.createColumnConfig("username",
				ComponentNode.getCommonConstants().username(), 200));
		configList.add(Utils.createColumnConfig(ADSourceModelData.TAG_FILTER,
				ComponentNode.getUIConsts().adDiscoverDialogNameFilter(), 250));
		
		return new ColumnModel(configList);
	}

	protected Component createSourcePanel() {
		FormPanel panel = new FormPanel(); 
		panel.ensureDebugId("db07fe66-06ba-47d4-9d35-a5db578664fa");
		panel.ensureDebugId("7810c668-dfbd-44ef-bc4a-0077148fa75c");
		panel.setLabelWidth(140); 
		panel.setHeaderVisible(false);
		panel.setFrame(false);
		panel.setBorders(false);
		panel.setBodyBorder(false);
		
		usernameField = new TextField<String>();
		usernameField.ensureDebugId("2a278ef4-3134-4ab9-9c2f-9a4236f7155e");
		usernameField.ensureDebugId("c10b7228-d17f-48f1-bca4-9fe5f695b49d");
		usernameField.setEmptyText(ComponentNode.getUIConsts().adDiscoverDialogUserNameEmptyText());
		usernameField.setFieldLabel(ComponentNode.getCommonConstants().username());
		usernameField.setAllowBlank(false);
		panel.add(usernameField);
		
		passwordField = new PasswordTextField();
		passwordField.ensureDebugId("9eab76f0-5ae7-41fb-bbf1-7007b48fb788");
		passwordField.ensureDebugId("1d27b957-804c-414e-adf6-c1f02ce272c4");
		passwordField.setPassword(true);
		passwordField.setFieldLabel(ComponentNode.getCommonConstants().password());
		panel.add(passwordField);
		
		filterField = new TextField<String>();
		filterField.ensureDebugId("302019cf-0837-4f9f-bbfa-fc1706662a61");
		filterField.ensureDebugId("590a96c6-abd6-4dab-8719-c669001a34dc");
		// The "*" empty text is only a display hint; an empty field sends no name filter at all
		// (see createDiscoveryOption).
		filterField.setEmptyText("*");
		filterField.setFieldLabel(ComponentNode.getUIConsts().adDiscoverDialogNameFilter());
		panel.add(filterField);
		
		return panel;
	}

	@Override
	protected String getAutoExpandColumn() {
		return "username";
	}

	@Override
	protected String getGridEmptyText() {
		return ComponentNode.getUIConsts().adDiscoverPanelListEmptyText();
	}

	@Override
	protected String getEmptyDiscoveryItemWarning() {
		return ComponentNode.getUIConsts().noADtoDiscoverWarning();
	}

	@Override
	protected void onAddSource(AsyncCallback<Void> uiCallback) {
		// Id 0 marks a new source. Only the username is trimmed; the password and filter are sent
		// exactly as typed.
		DiscoveryOption option = createDiscoveryOption(0, 
											CommonUtils.trim(usernameField.getValue()), 
											passwordField.getValue(), 
											filterField.getValue());
		
		NodeManager.getInstance()
				   .getNodeService()
				   .addADSource(option, createRpcAsyncCallback(uiCallback));
	}

	// id 0 for a new source, otherwise the id of the source to update
	private DiscoveryOption createDiscoveryOption(int id, String username, String password, String filter) {
		DiscoveryOption option = new DiscoveryOption();
		option.setId(id);
		option.setUserName(username);
		option.setPassword(password);
		
		// Every option gets an application filter holding just the NONE value, whatever the
		// source.
		Set<DiscoveryApplication> set = new HashSet<DiscoveryApplication>();
		set.add(DiscoveryApplication.EDGE_DISCOVERY_NODE_APPLICATION_NONE);
		option.setApplicationFilter(set);
	
		// A null or empty filter leaves the computer name filter unset on the option instead of
		// setting it to an empty string.
		if (!(filter == null || filter.isEmpty())) {
			option.setComputerNameFilter(filter);
		}
		
		return option;
	}

	@Override
	protected void onDeleteSource(int id, AsyncCallback<Void> uiCallback) {
		NodeManager.getInstance()
				   .getNodeService()
				   .deleteADSource(id, createRpcAsyncCallback(uiCallback));
	}

	@Override
	protected void onGetSourceList(final AsyncCallback<List<ADSourceModelData>> uiCallback) {
		NodeManager.getInstance()
				   .getNodeService()
				   .getADSourceList(new BaseAsyncCallback<List<DiscoveryOption>>() {

						@Override
						public void onFailure(Throwable caught) {
							// The base callback's failure handling runs first, then the failure is
							// passed on to the UI callback.
							super.onFailure(caught);
							uiCallback.onFailure(caught);
						}

						@Override
						public void onSuccess(List<DiscoveryOption> result) {
							uiCallback.onSuccess(convertToModel(result));
						}
				   });
	}

	/**
	 * A null service result is passed through as null rather than as an empty list. Each option
	 * becomes one row, in the same order, with the target computer name stored as the DC value.
	 */
	private List<ADSourceModelData> convertToModel(List<DiscoveryOption> result) {
		if (result == null) return null;
		
		List<ADSourceModelData> retval = new LinkedList<ADSourceModelData>();
		
		for (DiscoveryOption option : result) {
			ADSourceModelData data = new ADSourceModelData();
			data.setId(option.getId());
			data.setUsername(option.getUserName());
			data.setPassword(option.getPassword());
			data.setFilter(option.getComputerNameFilter());
			data.setDC(option.getTargetComputerName());
			
			retval.add(data);
		}
		
		return retval;
	}

	@Override
	protected void onStartDiscovery(AsyncCallback<Void> uiCallback) {
		DiscoveryOption[] options = getDiscoveryOptionsFromGrid();
		NodeManager.getInstance()
				   .getNodeService()
				   .startADDiscovery(options, createRpcAsyncCallback(uiCallback));
	}

	/**
	 * Builds one option for every row in the grid's store, in store order, not only the selected
	 * rows. Each option is rebuilt from the row's id, username, password and filter, so the DC
	 * value is not carried over.
	 */
	public DiscoveryOption[] getDiscoveryOptionsFromGrid() {
		List<ADSourceModelData> dataList = getSourceGrid().getStore().getModels();
		DiscoveryOption[] retval = new DiscoveryOption[dataList.size()];

		for (int i = 0; i < retval.length; i++) {
			ADSourceModelData data = dataList.get(i);
			retval[i] = createDiscoveryOption(data.getId(), data.getUsername(),
					data.getPassword(), data.getFilter());
		}
		return retval;
	}

	@Override
	protected void onUpdateSource(int id, AsyncCallback<Void> uiCallback) {
		// Same as onAddSource, but it uses the given id so that the service updates that existing
		// source.
		DiscoveryOption option = createDiscoveryOption(id, 
											CommonUtils.trim(usernameField.getValue()), 
											passwordField.getValue(), 
											filterField.getValue());
		
		NodeManager.getInstance()
				   .getNodeService()
				   .updateADSource(option, createRpcAsyncCallback(uiCallback));
	}

	@Override
	protected boolean validate() {
		// The && stops at the first field that fails, so later fields are not checked or marked
		// during that call.
		return usernameField.validate() && passwordField.validate() && filterField.validate();
	}

	@Override
	protected void onSelectionChanged(ADSourceModelData selectedItem) {
		super.onSelectionChanged(selectedItem);
		
		// The base class handles the selection change first; clearing the selection leaves the
		// form fields holding their last values.
		if (selectedItem == null) return;

		usernameField.setValue(selectedItem.getUsername());
		passwordField.setValue(selectedItem.getPassword());
		filterField.setValue(selectedItem.getFilter());
	}

	/**
	 * A grid row model that adds the filter and domain controller values, under the keys
	 * TAG_FILTER and TAG_DC, to the base source data.
	 */
	public static class ADSourceModelData extends AutoDiscoveryPanel.SourceModelData {
		private static final long serialVersionUID = 5080407447995918603L;
		
		public final static String TAG_FILTER = "filter";
		public final static String TAG_DC = "domainControler";
		
		public String getFilter() {
			return get(TAG_FILTER);
		}
		
		public void setFilter(String value) {
			set(TAG_FILTER, value);
		}
		
		public String getDC() {
			return get(TAG_DC);
		}

		public void setDC(String value) {
			set(TAG_DC, value);
		}
	}

}
