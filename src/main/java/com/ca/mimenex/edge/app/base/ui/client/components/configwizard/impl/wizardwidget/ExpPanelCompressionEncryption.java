/*
 * Builds the wizard panel for a backup destination's compression and encryption settings, and
 * moves those settings between its widgets and the plan's BackupDestinationModel. The constructor
 * stacks a compression checkbox over a standard/maximum radio pair, then an encryption checkbox
 * over an algorithm combo and two password fields. Each checkbox's value-change handler shows or
 * hides its sub-panel. buildValue writes the widgets into the model, applyValue loads them back,
 * and validate reports its result through an AsyncCallback. doClean restores the defaults, which
 * leave encryption off.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.CommonService;
import com.ca.arcflash.ui.client.common.CommonServiceAsync;
import com.ca.arcflash.ui.client.model.encrypt.EncryptionAlgModel;
import com.ca.arcflash.ui.client.model.encrypt.EncryptionLibModel;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.BackupDestinationModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;

import java.util.ArrayList;
import java.util.List;

public class ExpPanelCompressionEncryption extends VerticalLayoutContainer  implements HasAsyncValidateValue<ExpConfigWizardModel>{

	/**
	 * Holds the standard and maximum radios so that selecting one clears the other;
	 * transferCompressMethod reads only standard to tell which one is chosen.
	 */
	private ToggleGroup compressGroup;
	private Radio standard;
	private Radio maximum;
	private CheckBox compressCheckBox;
	private VerticalLayoutContainer compressPanel;
	
	private CheckBox enableEncryptionFS;
	private PasswordField txtSessionPassword;
	private PasswordField txtConfirmPassword;
	private VerticalLayoutContainer encryptionPanel;
	
	/**
	 * Lists the algorithms built in initEncryptionAlgModels; getEncryptAlgorithm reads its value
	 * back as a packed library/algorithm code.
	 */
	protected ComboBox<EncryptionAlgModel> encryptionAlgOption;
	private ListStore<EncryptionAlgModel> encryptAlgStore;
	
	public static final UIConstants commonConst = GWT.create(UIConstants.class);
	
	final CommonServiceAsync service = (CommonServiceAsync) GWT.create(CommonService.class);
	
	public ExpPanelCompressionEncryption(){
		VerticalLayoutData layoutData = new VerticalLayoutData(-1, -1, new Margins(0,0,10,0));

		compressCheckBox = createCheckBox(commonConst.dataStoreCompression(), new ValueChangeHandler<Boolean>() {
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				compressPanel.setVisible(event.getValue());
			}
		});
		compressCheckBox.ensureDebugId("1bfaab3f-3b89-4880-93c7-ac0a2efea88a");
		add(this.compressCheckBox, layoutData);

		VerticalLayoutData layoutData2 = new VerticalLayoutData(-1, -1, new Margins(0,0,10,20));
		add(this.createCompressionPanel(), layoutData2);
		
		// Passing true fires the handler, which reads compressPanel, so this works only because
		// createCompressionPanel above has already assigned it.
		this.compressCheckBox.setValue(true, true);
		
	    enableEncryptionFS = createCheckBox(commonConst.dataStoreEncryption(),
		    new ValueChangeHandler<Boolean>() {
				@Override
				public void onValueChange(ValueChangeEvent<Boolean> event) {
				    encryptionPanel.setVisible(event.getValue());
				    // The encryption block holds three form rows, so the container lays itself out
				    // again after the block is shown or hidden.
				    forceLayout();
				}
	    });
		enableEncryptionFS.ensureDebugId("1bfaab3f-3b89-4880-93c7-ac0a2efea66a");
	    add(enableEncryptionFS, layoutData);
	    
	    add(this.createEncryptionPanel(), layoutData2);
	    // Fires the handler once so encryptionPanel starts visible; doClean later sets encryption
	    // off instead.
	    enableEncryptionFS.setValue(true,true);
	}
	
	private CheckBox createCheckBox(String boxLabel,
			ValueChangeHandler<Boolean> handler) {
		CheckBox checkBox = new CheckBox();
		checkBox.setBoxLabel(boxLabel);
		checkBox.addStyleName("exp-wizard-checkbox");
		checkBox.addValueChangeHandler(handler);
		return checkBox;
	}
	
	private Widget createCompressionPanel() {
	    compressPanel = new VerticalLayoutContainer();
	    
		HorizontalPanel hPanel = new HorizontalPanel();
		this.compressGroup = new ToggleGroup();
		
		standard = new Radio();
		standard.ensureDebugId("7829d1de-6d7e-4fe3-a213-c387e1bd22aa");
		standard.setBoxLabel(commonConst.dataStoreCompressionStandard());
		standard.getElement().getStyle().setMarginRight(120, Style.Unit.PX);
		this.compressGroup.add(standard);
		hPanel.add(standard);
		
		maximum = new Radio();
		maximum.ensureDebugId("7829d1de-6d7e-4fe3-a213-c387e1bd332a");
		maximum.setBoxLabel(commonConst.dataStoreCompressionMax());
		this.compressGroup.add(maximum);
		hPanel.add(maximum);		
		
		compressPanel.add(Gxt3Factory.createFormLayout(commonConst.dataStoreCompressionType(), hPanel,"180px"));
		this.compressGroup.setValue(this.standard, true);
		
		return compressPanel;
	}
	
	private Widget createEncryptionPanel(){
		this.encryptionPanel = new VerticalLayoutContainer();
		
		// Keys each algorithm by its packed type, so the three entries get distinct keys such as
		// 65537, 65538 and 65539.
		encryptAlgStore = new ListStore<EncryptionAlgModel>(new ModelKeyProvider<EncryptionAlgModel>() {

			@Override
			public String getKey(EncryptionAlgModel item) {
				return item.getAlgType().toString();
			}
		});
		encryptionAlgOption = Gxt3Factory.createComboBox(encryptAlgStore, new LabelProvider<EncryptionAlgModel>() {

			@Override
			public String getLabel(EncryptionAlgModel item) {
				return item.getName();
			}
		});
		encryptionAlgOption.ensureDebugId("3FD61FF2-9B25-4057-9D8A-3D9B424F0A02");
		encryptionAlgOption.setAllowBlank(false);
		Gxt3Factory.setUnEditable(encryptionAlgOption);		
		encryptionAlgOption.setWidth(ExpConfigWizardBasePage.LongFieldWidth);
		// Must run after encryptAlgStore and encryptionAlgOption exist, because it fills the store
		// and selects an entry in the combo.
		initEncryptionAlgModels();
		
		VerticalLayoutData layoutData = new VerticalLayoutData(-1, -1, new Margins(0,0,10,0));
		encryptionPanel.add(Gxt3Factory.createFormLayout(UIContext.Constants.encryptionAlgorithm(), encryptionAlgOption, "180px"), layoutData);
		encryptionPanel.setVisible(true);
		
		
		txtSessionPassword = Gxt3Factory.createPasswordField();
		txtSessionPassword.setWidth(ExpConfigWizardBasePage.LongFieldWidth);
		txtSessionPassword.setAllowBlank(false);
		// Both password fields reject more than 23 characters; validate runs these validators
		// before it compares the two values.
		txtSessionPassword.addValidator(new MaxLengthValidator(23));
		encryptionPanel.add(Gxt3Factory.createFormLayout(PlanManager.uiConstants.sessionPassword(), txtSessionPassword, "180px"), layoutData);
		
		txtConfirmPassword = Gxt3Factory.createPasswordField();
		txtConfirmPassword.setWidth(ExpConfigWizardBasePage.LongFieldWidth);
		txtConfirmPassword.setAllowBlank(false);
		txtConfirmPassword.addValidator(new MaxLengthValidator(23));
		encryptionPanel.add(Gxt3Factory.createFormLayout(PlanManager.uiConstants.confirmSessionPassword(), txtConfirmPassword, "180px"), layoutData);
		
		return encryptionPanel;
	}
	
	/**
	 * Builds a fresh library model with the three AES key sizes as algorithm types 1 to 3; since
	 * each call makes new objects, initEncryptionAlgModels packs unshifted types.
	 */
	private EncryptionLibModel getEncryptionAlgorithm(){
		EncryptionLibModel libModel=new EncryptionLibModel();
		libModel.setLibName("MSCRYPTO");
		libModel.setLibType(1);
		EncryptionAlgModel[] algModels = new EncryptionAlgModel[3];
		algModels[0] = new EncryptionAlgModel();
		algModels[0].setName("AES-128");
		algModels[0].setAlgType(1);
		
		algModels[1] = new EncryptionAlgModel();
		algModels[1].setName("AES-192");
		algModels[1].setAlgType(2);

		algModels[2] = new EncryptionAlgModel();
		algModels[2].setName("AES-256");
		algModels[2].setAlgType(3);
		
		libModel.algorithms = algModels;
		return libModel;
	}
	
	private void initEncryptionAlgModels(){
		EncryptionLibModel libModel = getEncryptionAlgorithm();
		EncryptionAlgModel[] encryptAlgModels= libModel.algorithms;
		List<EncryptionAlgModel> list = new ArrayList<EncryptionAlgModel>();
		// A missing library type counts as 0, which leaves each algorithm type unpacked.
		int libType = (libModel.getLibType() == null) ? 0 : libModel.getLibType().intValue();
		if(encryptAlgModels != null){
			for(int i=0;i<encryptAlgModels.length;i++){
				//Library type in high word, algorithm type in low word
				encryptAlgModels[i].setAlgType((libType << 16) | encryptAlgModels[i].getAlgType());
				list.add(encryptAlgModels[i]);
			}
		}
		encryptAlgStore.addAll(list);
		// No entry has type 0, so getEncryptName falls back to the first store entry, AES-128.
		encryptionAlgOption.setValue(this.getEncryptName(0));
	}


	/**
	 * Resets to compression on at standard level, encryption off with AES-128 selected, and empty
	 * passwords; the true flags fire the handlers so the sub-panels follow.
	 */
	public void doClean(){
		this.compressCheckBox.setValue(true, true);
		this.compressGroup.setValue(this.standard, true);
				
		this.enableEncryptionFS.setValue(false, true);
		this.encryptionAlgOption.setValue(this.getEncryptName(0));
		this.txtSessionPassword.clear();
		this.txtConfirmPassword.clear();
		
		forceLayout();
	}


	@Override
	public void buildValue(ExpConfigWizardModel value) {
		// With encryption off, method 0 and empty passwords are written whatever the fields
		// contain.
		BackupDestinationModel model = value.getCurPlanModel().getDestinationModel();
		model.setEnableEncryption(this.enableEncryptionFS.getValue() ? 1L : 0L);
		model.setEncryptionMethod(this.enableEncryptionFS.getValue() ? getEncryptAlgorithm() : 0);
		model.setEnableCompression(this.compressCheckBox.getValue() ? 1L : 0L);
		// Stores 0 when compression is off, 1 for standard and 9 for maximum.
		model.setCompressionMethod(this.transferCompressMethod());
		value.getCurPlanModel().setSessionPassword(this.enableEncryptionFS.getValue() ? txtSessionPassword.getValue() : "");
		value.getCurPlanModel().setConfirmSessionPassword(this.enableEncryptionFS.getValue() ? txtConfirmPassword.getValue() : "");
	}
	
	/**
	 * Returns the packed code of the selected algorithm, for example 65537 for AES-128, or 0 when
	 * nothing is selected.
	 */
	private Integer getEncryptAlgorithm(){
		EncryptionAlgModel encryptAlg = this.encryptionAlgOption.getValue();
		if(encryptAlg == null){
			return 0;
		}
		return encryptAlg.getAlgType();
	}


	@Override
	public void applyValue(ExpConfigWizardModel value) {
		BackupDestinationModel model = value.getCurPlanModel().getDestinationModel();
		// The true flags fire the checkbox handlers so the visibility of each sub-panel matches
		// the loaded values.
		this.enableEncryptionFS.setValue(model.getEnableEncryption() == 1L, true);
		// Compression counts as on when the stored method is positive, whatever the stored enable
		// flag holds.
		this.compressCheckBox.setValue(model.getCompressionMethod() > 0 , true);
		// A stored method of 0 or any unknown code selects the first algorithm through
		// getEncryptName's fallback.
		this.encryptionAlgOption.setValue(this.getEncryptName(model.getEncryptionMethod()));
		
		if(this.compressCheckBox.getValue()){
			// Method 1 means standard; any other positive value, such as 9, selects maximum.
			if(model.getCompressionMethod() == 1){
				this.compressGroup.setValue(standard, true);
			}else{
				this.compressGroup.setValue(maximum, true);
			}
		}
		
		if(this.enableEncryptionFS.getValue()){
			// Passwords are loaded only when encryption is on; otherwise the fields keep whatever
			// they already held.
			txtSessionPassword.setValue(value.getCurPlanModel().getSessionPassword());
			txtConfirmPassword.setValue(value.getCurPlanModel().getConfirmSessionPassword());
		}	
	}


	@Override
	public void validate(AsyncCallback<Void> callback) {
		// The algorithm combo is checked whether or not encryption is enabled.
		if(!this.encryptionAlgOption.validate()){
			// Failures pass a null throwable; the widget's own invalid marking shows the reason.
			callback.onFailure(null);
			return;
		}
		if(this.enableEncryptionFS.getValue()){
			if(!this.txtSessionPassword.validate() || !this.txtConfirmPassword.validate()){
				callback.onFailure(null);
				return;				
			}else{
				// Reached only after both fields passed their own validators, so neither is blank
				// here; a mismatch marks the confirm field and fails.
				if(!this.txtSessionPassword.getValue().equals(this.txtConfirmPassword.getValue())){
					txtConfirmPassword.markInvalid(ConfigWizardManagement.UISTRINGS.confirmPasswordNotMatch());
					callback.onFailure(null);
					return;
				}
			}
		}
		callback.onSuccess(null);
	}
	
	/**
	 * Scans the store for an exact packed-type match and otherwise returns the first entry, so a
	 * code of 0 or an unknown code yields AES-128.
	 */
	private EncryptionAlgModel getEncryptName(Integer algrithm){
		List<EncryptionAlgModel> list = encryptAlgStore.getAll();
		for(EncryptionAlgModel alg : list){
			if(algrithm.intValue() == alg.getAlgType().intValue()){
				return alg;
			}
		}
		return encryptAlgStore.get(0);
	}
	
	/**
	 * Maps the UI to the stored compression code: 0 when unchecked, 1 when standard is selected,
	 * and 9 for any other state of the radios.
	 */
	private int transferCompressMethod(){
		int uimethod = 0;
		if (this.compressCheckBox.getValue()) {
			boolean nochecked = this.standard.getValue();
			if (nochecked)
				uimethod = 1;
			else
				uimethod = 9;
		} 
		return uimethod;
	}	
}
