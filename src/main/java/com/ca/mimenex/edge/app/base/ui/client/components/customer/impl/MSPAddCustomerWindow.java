/*
 * Modal dialog that adds a new customer or edits an existing one; passing a CustomerDetail selects
 * edit mode, and passing null selects add mode. The header holds a user-name combo box and a
 * description field, and the body is an MSPSelectPlanPanel for choosing plans. OK validates the
 * user name, masks the dialog and collects the selected plan IDs. In edit mode it then sends
 * modifyCustomer and assignMspPlans; in add mode it sends addCustomer and assigns plans to the
 * returned ID. Success hides the dialog and refreshes the owning MSPCustomerSettingPanel, while
 * failure only unmasks and leaves the dialog open for another try.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.customer.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.customer.MSPService;
import com.ca.mimenex.edge.app.base.ui.client.components.customer.MSPServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.msp.webservice.contract.Customer;
import com.ca.mimenex.edge.app.msp.webservice.contract.CustomerDetail;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.StringLabelProvider;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.List;

public class MSPAddCustomerWindow extends Dialog {
	private SimpleComboBox<String> userNameField;
	private TextField descriptionFieldText;

	private boolean isEdit;

	private MSPSelectPlanPanel selectPlanPanel;

	/**
	 * One static proxy is shared by every instance of the dialog.
	 */
	private final static MSPServiceAsync service = (MSPServiceAsync) GWT.create(MSPService.class);

	private CustomerDetail customerDetail;

	private MSPCustomerSettingPanel customerPanel;

	private NodeUIConstants uiConstants = ComponentNode.getUIConsts();
	private UIConstants uiStrings = ComponentPolicyManagement.UISTRINGS;

	public MSPAddCustomerWindow(CustomerDetail customerDetail, MSPCustomerSettingPanel customerPanel) {
		super();
		setModal(true);
		ensureDebugId("c99451b7-40b7-48be-8c2d-2a425eec3bc9");
		setWidth(850);
		setHeight(550);
		this.customerPanel = customerPanel;
		this.customerDetail = customerDetail;
		// isEdit must be set before createMainPart, because both the header and the plan panel
		// read it while they are built.
		isEdit = (customerDetail != null);
		setResizable(true);
		setMaximizable(true);
		setPredefinedButtons(PredefinedButton.OK, PredefinedButton.CANCEL);
		setHeadingHtml(isEdit ? uiConstants.editCustomer() : uiConstants.addCustomer());
		createMainPart();

		TextButton btnHelp = new TextButton(ComponentNode.getUIConsts().help(), new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				onHelp();
			}
		});
		btnHelp.addStyleName("ca-tertiaryText");
		setButtonAlign(BoxLayoutContainer.BoxLayoutPack.START);
		// Help goes to index 0 and a FillToolItem to index 1; the filler takes the free space, so
		// Help stays at the start and OK and Cancel are pushed to the far end.
		getButtonBar().insert(btnHelp, 0);
		getButtonBar().insert(new FillToolItem(), 1);

		// OK does not close the dialog itself; it closes only when a server call succeeds.
		getButton(PredefinedButton.OK).addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				okButtonClicked();
			}
		});

		getButton(PredefinedButton.CANCEL).addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				hide();
			}
		});
		getButton(PredefinedButton.CANCEL).addStyleName("ca-tertiaryText");
	}

	private void createMainPart() {
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		container.setStyleName("blueBackground");
		// A layout value of -1 sizes the header to its own content, while 1, 1 for the plan panel
		// lets it fill the remaining width and height.
		container.add(createHeaderPanel(), new VerticalLayoutContainer.VerticalLayoutData(-1, -1));
		selectPlanPanel = new MSPSelectPlanPanel(customerDetail, isEdit);
		container.add(selectPlanPanel, new VerticalLayoutContainer.VerticalLayoutData(1, 1, new Margins(20, 20, 0, 20)));
		add(container);
	}

	private Widget createHeaderPanel() {
		HorizontalLayoutContainer headerPanel = new HorizontalLayoutContainer();
		headerPanel.setHeight(30);
		headerPanel.ensureDebugId("942f8654-4790-4343-bef0-fe280129d8c7");
		headerPanel.setBorders(false);
		headerPanel.getElement().getStyle().setVerticalAlign(Style.VerticalAlign.MIDDLE);
		headerPanel.getElement().getStyle().setPaddingLeft(20, Style.Unit.PX);
		headerPanel.getElement().getStyle().setPaddingTop(10, Style.Unit.PX);
		headerPanel.getElement().getStyle().setPaddingBottom(15, Style.Unit.PX);

		VerticalLayoutContainer userNameContainer = new VerticalLayoutContainer();
		LabelProvider<String> labelProvider = new StringLabelProvider<String>();
		userNameField = new SimpleComboBox<String>(labelProvider);

		userNameField.ensureDebugId("5bfd7a6d-7567-4a24-9121-50bdf9055a37");
		// Blank is not allowed, so validate() fails while no name is chosen; validation on blur is
		// off, so the error appears only when OK is pressed.
		userNameField.setAllowBlank(false);
		userNameField.setValidateOnBlur(false);
		userNameField.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		// Not editable, so only names already added to the list can be chosen; TriggerAction.ALL
		// shows the whole list each time the trigger is clicked.
		userNameField.setEditable(false);
		userNameField.setTitle(uiConstants.custmoerAccountDescription());

		descriptionFieldText = new TextField();
		descriptionFieldText.ensureDebugId("e70e23b8-e1dd-43cb-9b90-2bc2343500a9");
		descriptionFieldText.setWidth("333px");
		// Edit mode: the combo holds only the current name and is disabled, so the name cannot
		// change and only the description can be edited.
		if (isEdit) {
			userNameField.add(customerDetail.getCustomer().getName());
			userNameField.setValue(customerDetail.getCustomer().getName());
			userNameField.disable();
			descriptionFieldText.setValue(customerDetail.getCustomer().getDescription());
		} else {
			// Add mode: the combo stays masked until the user list returns; both callbacks unmask
			// it, and after a failure the list stays empty, so validation blocks OK.
			userNameField.mask(LibraryContext.getCurrent().getConstants().loading());
			service.getWindowsLocalUsers(new AsyncCallback<List<String>>() {
				@Override
				public void onSuccess(List<String> result) {
					for (String name : result) {
						userNameField.add(name);
					}
					userNameField.unmask();
				}

				@Override
				public void onFailure(Throwable caught) {
					userNameField.unmask();
				}
			});
		}
		userNameContainer.add(userNameField);

		headerPanel.add(new Label(uiConstants.dnsServerUsernameLabel()), new HorizontalLayoutContainer.HorizontalLayoutData(-1, -1,
				new Margins(10, 10, 0, 0)));
		headerPanel.add(userNameContainer, new HorizontalLayoutContainer.HorizontalLayoutData(-1, -1, new Margins(0, 0, 0, 5)));
		headerPanel
				.add(new Label(uiConstants.nodeDescription()), new HorizontalLayoutContainer.HorizontalLayoutData(-1, -1, new Margins(10, 10, 0,
						20)));
		headerPanel.add(descriptionFieldText);

		return headerPanel;
	}

	/**
	 * Only the user name is checked; the description and the plan selection may be empty.
	 */
	private boolean validate() {
		if (!userNameField.validate()) {
			return false;
		}
		return true;
	}

	private void onHelp() {
		OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getConfigurationAddCustomerHelp());
	}

	private void okButtonClicked() {
		if (!validate()) {
			return;
		}
		// The mask stays until a callback below removes it.
		mask(uiStrings.planSaving());
		// Declared final so the anonymous addCustomer callback can read it; it may be empty when
		// no plans are selected.
		final List<Integer> planIDList = new ArrayList<Integer>();
		for (PolicyInfo info : selectPlanPanel.getSelectedPlans()) {
			planIDList.add(info.getPolicyId());
		}

		if (isEdit) {
			Customer customer = customerDetail.getCustomer();
			// A null description is stored as an empty string.
			customer.setDescription((descriptionFieldText.getValue() == null ? "" : descriptionFieldText.getValue()));
			// The two calls are sent without waiting on each other. Whichever succeeds first
			// unmasks, hides the dialog and refreshes the panel, and the other repeats those steps
			// if it also succeeds.
			modifyCustomer(customer);
			assignMSPPlans(customer.getId(), planIDList);
		} else {
			Customer customer = new Customer();
			customer.setName(userNameField.getValue());
			customer.setDescription((descriptionFieldText.getValue() == null ? "" : descriptionFieldText.getValue()));
			// Plans can be assigned only after the server returns the new customer's ID, so
			// assignMSPPlans runs from inside this callback.
			service.addCustomer(customer, new BaseAsyncCallback<Integer>() {
				@Override
				public void onFailure(Throwable caught) {
					// Calls BaseAsyncCallback's own failure handling first, then unmasks so the
					// user can correct the input and retry.
					super.onFailure(caught);
					unmask();
				}

				@Override
				public void onSuccess(Integer result) {
					// a result of 0 means the user is already a customer
					if (result == 0) {
						Gxt3Factory.showErrorMessageBox(uiConstants.duplicatedUser());
						unmask();
					} else {
						// Any non-zero result is the new customer's ID; for example, 7 sends
						// assignMspPlans(7, planIDList), and that call's success closes the
						// dialog.
						assignMSPPlans(result, planIDList);
					}
				}
			});
		}
	}

	/**
	 * The integer returned by modifyCustomer is not examined; any success closes the dialog and
	 * refreshes the list.
	 */
	private void modifyCustomer(Customer customer) {
		service.modifyCustomer(customer, new BaseAsyncCallback<Integer>() {
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				unmask();
			}

			@Override
			public void onSuccess(Integer result) {
				unmask();
				hide();
				customerPanel.refresh();
			}
		});

	}

	/**
	 * Sends the complete list of selected plan IDs for the customer in a single call, and closes
	 * the dialog only when that call succeeds.
	 */
	private void assignMSPPlans(Integer customerID, List<Integer> planIDList) {
		service.assignMspPlans(customerID, planIDList, new BaseAsyncCallback<Void>() {
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				unmask();
			}

			@Override
			public void onSuccess(Void result) {
				unmask();
				hide();
				customerPanel.refresh();
			}
		});
	}
}
