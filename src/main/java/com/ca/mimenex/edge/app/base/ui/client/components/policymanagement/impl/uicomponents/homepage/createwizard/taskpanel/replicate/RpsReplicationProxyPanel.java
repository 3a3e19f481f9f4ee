/*
 * Edits either the proxy settings or, for a server, the NAT address settings of a replication
 * target, stored in a ProxySettingsModel. The constructor picks the mode from isServer. In server
 * mode the enable box is labelled for NAT and the authentication rows are hidden; otherwise it is
 * labelled as a proxy switch with an optional info icon. One enable box gates the host and port
 * rows, and a nested authentication box gates the user name and password rows; two change handlers
 * and two enable helpers keep those states in step. applyValue loads the model and then recomputes
 * the enabled states, buildValue writes back only the sections that are switched on, and validate
 * checks the enabled fields in a fixed order.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.ProxySettingsModel;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

public class RpsReplicationProxyPanel extends MyVerticalLayoutContainer implements HasValidateValue<ProxySettingsModel>{

    /**
     * Master switch for every proxy or NAT field below it.
     */
    protected CheckBox cbEnable;
    
    /**
     * Added to the layout only in client mode, beside the proxy switch; it stays hidden until
     * setTooltipImgVisible(true).
     */
    private Image tooltipImage = new Image();
    
    private TextField proxyHostName;
    private NumberField<Integer> proxyPort;
    private CheckBox proxyRequireAuthentication;
    private TextField proxyUserName;
    private PasswordField proxyPassword;
    /**
     * container holds the host, port and authentication rows, and authContainer sits inside it
     * holding the user name and password rows.
     */
    private MyVerticalLayoutContainer container;
    private MyVerticalLayoutContainer authContainer;
    
    /**
     * Called from the constructor only in server mode, and only after cbEnable has been created,
     * since it places that box.
     */
    protected void createNatSettingPanel(){
    	
    	add(PlanGuiUtil.createFormLayout3(UIContext.Constants.rpsEnableNAT()+":", cbEnable), PlanGuiUtil.createLineLayoutData3());
    }
    
    /**
     * isServer is unboxed, so a null argument throws NullPointerException.
     */
    public RpsReplicationProxyPanel(Boolean isServer){
    	cbEnable = new CheckBox();
    	if(isServer){
    		createNatSettingPanel();
    	}else{
	    	HorizontalPanel hContainer = new HorizontalPanel();
	    	hContainer.add(PlanGuiUtil.createFormLayout3(UIContext.Constants.UseProxyLabel() + ":", cbEnable));
	    	tooltipImage.setResource(ComponentNode.getImagebundles().infoicon());
	        tooltipImage.setTitle(UIContext.Constants.rpsRepEnableProxyToolTip());
	        tooltipImage.setVisible(false);
	        hContainer.add(tooltipImage);
	        add(hContainer, PlanGuiUtil.createLineLayoutData3());
    	}

        container = new MyVerticalLayoutContainer();
        container.ensureDebugId("26a9f246-c3b6-457b-bfbf-b9b73a83251f");
        // Everything starts disabled; applyValue or a click on cbEnable turns the rows on.
        container.setEnabled(false);
        
        proxyHostName = new TextField();
        proxyHostName.ensureDebugId("add3fa8d-73cb-455e-89ea-491359321a02");
        proxyHostName.setAllowBlank(false);
        proxyHostName.setEnabled(false);   
        proxyHostName.ensureDebugId("0ee502cf-cdec-472c-b609-f035b722bf35");
        proxyHostName.setWidth(250);
        // The same field holds either the NAT address or the proxy host name; only the label
        // differs.
        if(isServer){
        	container.add(PlanGuiUtil.createFormLayout4(UIContext.Constants.rpsNatAddress(), proxyHostName), PlanGuiUtil.createLineLayoutData3());
        	
        }else{
        	container.add(PlanGuiUtil.createFormLayout4(UIContext.Constants.rpsRepProxyHostname(), proxyHostName), PlanGuiUtil.createLineLayoutData3());	
        }
        
        proxyPort = new IntegerField();        
        proxyPort.setAllowBlank(false);
        proxyPort.setEnabled(false);   
        proxyPort.setAllowNegative(false);
        // The port must be 1..65535; for example, 0 or 70000 fails proxyPort.validate().
        proxyPort.addValidator(new MinNumberValidator(1));
        proxyPort.addValidator(new MaxNumberValidator(65535));
        proxyPort.setWidth(250);
        proxyPort.ensureDebugId("a8a68077-e330-4a67-8bfd-11b6b2e59a58");
        container.add(PlanGuiUtil.createFormLayout4(UIContext.Constants.rpsRepProxyPort(), proxyPort), PlanGuiUtil.createLineLayoutData3());           
        
        proxyRequireAuthentication = new CheckBox();
        proxyRequireAuthentication.ensureDebugId("bc7404a1-c100-4ea5-8be9-722f6cb34148");
        Component proxyContainer = PlanGuiUtil.createFormLayout3(UIContext.Constants.rpsRepProxyRequireAuthentication(), proxyRequireAuthentication);
        container.add(proxyContainer, PlanGuiUtil.createLineLayoutData3());
        
        authContainer = new MyVerticalLayoutContainer();
        authContainer.ensureDebugId("ff522fe8-c775-408f-bf42-c4cdd75eb652");
        // The handler reads proxyUserName and proxyPassword when the box changes, by which time
        // the constructor has assigned them below. Unticking clears error marks so messages do not
        // remain on fields that no longer apply.
        proxyRequireAuthentication.addValueChangeHandler(new ValueChangeHandler<Boolean>(){
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				authContainer.setEnabled(proxyRequireAuthentication.getValue());
				proxyUserName.setEnabled(proxyRequireAuthentication.getValue());
				proxyPassword.setEnabled(proxyRequireAuthentication.getValue());
				if(!proxyRequireAuthentication.getValue()){
					proxyUserName.clearInvalid();
					proxyPassword.clearInvalid();
				}
			}
			
		});
        
        // In server mode the authentication box and its fields are still built, but they are
        // hidden from view.
        if(isServer){
        	proxyContainer.hide();
        	authContainer.hide();
        }
                
        proxyUserName = new TextField();
        proxyUserName.ensureDebugId("5f1f1c53-9f7c-4a61-91d1-8462dc94ca5d");
        proxyUserName.setAllowBlank(false);
        proxyUserName.setEnabled(false);
        proxyUserName.setWidth(250);
        proxyUserName.ensureDebugId("4f083eb6-2f6f-4816-a2dd-a253be6bf50b");
        authContainer.add(PlanGuiUtil.createFormLayout4(UIContext.Constants.rpsRepProxyUsername(), proxyUserName), PlanGuiUtil.createLineLayoutData3());
        
        proxyPassword = Gxt3Factory.createPasswordField();
        proxyPassword.ensureDebugId("058de615-de0a-4163-b7c1-6ac7875a36fe");
        proxyPassword.setAllowBlank(false);
        proxyPassword.setEnabled(false);        
        proxyPassword.setWidth(250);
        proxyPassword.ensureDebugId("4e00f347-6ca8-4e8e-9b52-db955719c919");
        authContainer.add(PlanGuiUtil.createFormLayout4(UIContext.Constants.rpsRepProxyPassword(), proxyPassword), PlanGuiUtil.createLineLayoutData3());
        

        container.add(authContainer);        
        
        add(container);
    
        // This handler reacts to user clicks; applyValue sets values without events and calls
        // enableProxySettingPanel itself.
        cbEnable.addValueChangeHandler(new ValueChangeHandler<Boolean>(){
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				enableProxySettingPanel(cbEnable.getValue());
			}
			
		});
        
    }
    
	public void setTooltipImgVisible(boolean showFlg) {
		this.tooltipImage.setVisible(showFlg);
	}
    
    
    /**
     * Applies the same state as the authentication checkbox handler, so applyValue can reproduce
     * it without firing an event.
     */
    private void eableProxyUserSettingPanle(boolean enable) {
        authContainer.setEnabled(enable);
        proxyUserName.setEnabled(enable);   
        proxyPassword.setEnabled(enable);   
		if(!enable){
	        proxyUserName.clearInvalid();
	        proxyPassword.clearInvalid();
		}
    }

    /**
     * Turning the section on re-derives the authentication section from its checkbox, so
     * re-enabling restores the previous auth state. Turning it off clears all four error marks
     * before disabling.
     */
    private void enableProxySettingPanel(boolean enable){
	    if(enable){
	        container.setEnabled(true);
	        proxyHostName.setEnabled(true);
	        proxyPort.setEnabled(true);
	        authContainer.setEnabled(proxyRequireAuthentication.getValue());
	    }else{
	        proxyHostName.clearInvalid();
	        proxyPort.clearInvalid();
	        proxyUserName.clearInvalid();
	        proxyPassword.clearInvalid();
	        container.setEnabled(false);
	        proxyHostName.setEnabled(false);
	        proxyPort.setEnabled(false);	        
	    }    	
    }

    @Override
    public void buildValue(ProxySettingsModel model) {
    	// useProxy is always written, but the other values are written only when their section is
    	// on, so a switched-off section leaves the model's earlier values in place. Example: proxy
    	// on and auth off writes host, port and requiresAuth false, but leaves the stored user
    	// name and password as they were.
    	model.setUseProxy(cbEnable.getValue());
    	if(cbEnable.getValue()){
	        model.setProxyServerName(proxyHostName.getValue());
	        model.setProxyPort(proxyPort.getValue());
	        model.setProxyRequiresAuth(proxyRequireAuthentication.getValue());
	        if(proxyRequireAuthentication.getValue()){
	        	model.setProxyUserName(proxyUserName.getValue());
	        	model.setProxyPassword(proxyPassword.getValue());
	        }
    	}
        
    }

    @Override
    public void applyValue(ProxySettingsModel proxySettingModel) {
    	cbEnable.setValue(proxySettingModel.getUseProxy());
        proxyHostName.setValue(proxySettingModel.getProxyServerName());
        // A port of 0 is shown as an empty field; for example, 0 shows blank while 8080 shows
        // 8080.
        proxyPort.setValue(proxySettingModel.getProxyPort() == 0 ? null : proxySettingModel.getProxyPort());
        proxyRequireAuthentication.setValue(proxySettingModel.getProxyRequiresAuth());
        proxyUserName.setValue(proxySettingModel.getProxyUserName());
        proxyPassword.setValue(proxySettingModel.getProxyPassword());
        // Enabled states are recomputed here because the setValue calls above do not fire the
        // change handlers.
        enableProxySettingPanel(cbEnable.getValue());
        eableProxyUserSettingPanle(proxyRequireAuthentication.getValue());
    }
    
	@Override
	public boolean validate() {
		boolean ret = true;
		// Nothing is checked while the switch is off. Otherwise the checks run host, port, user
		// name, password and return at the first failure, so only one field is marked per call.
		if(cbEnable.getValue()){
	        // A host name of only whitespace counts as empty because of the trim.
	        if(proxyHostName.getValue() == null || proxyHostName.getValue().trim().equals("")){
	        	proxyHostName.markInvalid(UIContext.Constants.proxyServerEmptyError());
	            return false;
	        }
	        // The port is checked only once the host passes its own field validation. Example: a
	        // valid host with port 70000 gets the port error message rather than the validator's
	        // own message.
	        if(proxyHostName.validate()){
	            if(!proxyPort.validate()){
	            	proxyPort.markInvalid(UIContext.Constants.proxyServerPortError());
	                return false;
	            }
	        }
	        
	        if(proxyRequireAuthentication.getValue()){
	            if(proxyUserName.getValue() == null || proxyUserName.getValue().trim().equals("")){
	            	proxyUserName.markInvalid(UIContext.Constants.proxyUserNameEmptyError());
	                return false;
	            }
	            // A password of only spaces is rejected like an empty one.
	            if(proxyPassword.getValue() == null || proxyPassword.getValue().trim().equals("")){
	            	proxyPassword.markInvalid(UIContext.Constants.proxyPasswordEmptyError());
	                return false;
	            }
	        }
		}
        return ret;
	}
}
