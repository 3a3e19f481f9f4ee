/*
 * Holds client-side state shared across the application in one eagerly created instance reached
 * through getCurrent. It owns the localized constants and messages, the image bundle, the library
 * RPC proxy and an event bus. It also keeps application settings and widgets that other code sets
 * and reads. The GWT.create resources exist from the start, while the other fields keep their
 * initial null, false or port value until a setter runs. Login and component-change events go
 * through the one bus, with register, unregister and fire helpers for each.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.mimenex.edge.app.base.ui.client.controls.FooterHorWidget;
import com.ca.mimenex.edge.app.base.ui.client.controls.WelcomeBanner;
import com.ca.mimenex.edge.app.base.ui.client.event.ComponentChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.ComponentChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.event.LoginEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.LoginEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.model.EdgeComponent;
import com.ca.mimenex.edge.app.base.ui.client.service.UILibraryService;
import com.ca.mimenex.edge.app.base.ui.client.service.UILibraryServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.common.DateFormatEdge;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeAppInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgePreferenceConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeVersionInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ExternalLinks;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.HandlerManager;

public class LibraryContext {
    
    /**
     * Created when the class initializes, so every caller of getCurrent shares this one instance
     * and its bus.
     */
    private static final LibraryContext current = new LibraryContext();
    /**
     * GWT.create picks the implementation through deferred binding. constants, messages, images
     * and libraryService are built once with the instance and have no setters, so they are never
     * replaced.
     */
    private UIConstants             constants  = (UIConstants) GWT.create(UIConstants.class);
    /**
     * Null until setDateFormatEdgeConstants runs.
     */
    private DateFormatEdge             datetimeconstants;
    private UIMessages              messages   = (UIMessages) GWT.create(UIMessages.class);
    private ImageBundles            images     = (ImageBundles) GWT.create(ImageBundles.class);
    private HandlerManager          eventBus;
    private UILibraryServiceAsync   libraryService = (UILibraryServiceAsync) GWT.create(UILibraryService.class);
    /**
     * applicationType, productName, appInfo, pfConfigInfo, the banner and footer widgets,
     * extenerLinks, versionInfo and gatewayConstant each read back null until their setter runs.
     */
    private EdgeApplicationType     applicationType;
    private String productName;
    private EdgeAppInfo appInfo;
    private EdgePreferenceConfigInfo pfConfigInfo;
    private WelcomeBanner welcomeBanner;
    private FooterHorWidget footerHorWidget;
    private ExternalLinks extenerLinks;
    private EdgeVersionInfo versionInfo;
    /**
     * Starts at 8015 and keeps that value unless setWebServerPort changes it.
     */
    private int                  webServerPort = 8015;
    private GatewayEntity gatewayConstant;
    /**
     * All three flags start false.
     */
    private boolean isAppliance = false;
    private boolean isExchangeGRTFuncEnabled = false;
    private boolean hasMuiltiSites = false;
    
    public boolean isHasMuiltiSites() {
		return hasMuiltiSites;
	}

	public void setHasMuiltiSites(boolean hasMuiltiSites) {
		this.hasMuiltiSites = hasMuiltiSites;
	}

	public boolean getIsAppliance()
    {
    	return this.isAppliance;
    } 
	
    public void setIsAppliance(boolean value)
    {
    	this.isAppliance = value;
    }
    
    public GatewayEntity getGatewayConstant() {
        return gatewayConstant;
    }

    public void setGatewayConstant(GatewayEntity gatewayConstant) {
        this.gatewayConstant = gatewayConstant;
    }

    public int getWebServerPort() {
        return webServerPort;
    }

    public void setWebServerPort(int webServerPort) {
        this.webServerPort = webServerPort;
    }

    public FooterHorWidget getFooterHorWidget() {
        return footerHorWidget;
    }

    public void setFooterHorWidget(FooterHorWidget footerHorWidget) {
        this.footerHorWidget = footerHorWidget;
    }

    public WelcomeBanner getWelcomeBanner() {
        return welcomeBanner;
    }

    public void setWelcomeBanner(WelcomeBanner welcomeBanner) {
        this.welcomeBanner = welcomeBanner;
    }

    public EdgePreferenceConfigInfo getPfConfigInfo() {
        return pfConfigInfo;
    }

    public void setPfConfigInfo(EdgePreferenceConfigInfo pfConfigInfoValue) {
        this.pfConfigInfo = pfConfigInfoValue;
    }

    private LibraryContext() {
        // The bus is created with a null source object.
        this.eventBus = new HandlerManager(null);
    }

    public static LibraryContext getCurrent() {
        return current;
    }

    public UIConstants getConstants() {
        return constants;
    }
    
    public DateFormatEdge getDateFormatEdgeConstants(){
        return datetimeconstants;
    }
    
    public void setDateFormatEdgeConstants(DateFormatEdge dateFormatEdge){
        datetimeconstants = dateFormatEdge;
    }
    
    public UIMessages getMessages() {
        return messages;
    }

    public ImageBundles getImages() {
        return images;
    }

    public UILibraryServiceAsync getLibraryService() {
        return libraryService;
    }

    public EdgeApplicationType getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(EdgeApplicationType applicationType) {
        this.applicationType = applicationType;        
    }

    public String getProductName() {
        return productName;
    }
    public void setProductName(String name){
         this.productName = name;
    }
    
    /**
     * Exposes the shared bus for event types beyond the two with helpers below.
     */
    public HandlerManager getEventBus() {
        return eventBus;
    }

    /**
     * The register and unregister overloads are chosen by handler type, and each binds to its own
     * event TYPE, so a handler receives only events of that type.
     */
    public void registerEventHandler(LoginEventHandler handler) {
        this.eventBus.addHandler(LoginEvent.TYPE, handler);
    }

    public void unregisterEventHandler(LoginEventHandler handler) {
        this.eventBus.removeHandler(LoginEvent.TYPE, handler);
    }

    /**
     * Each firing creates a new LoginEvent with no arguments and delivers it to every registered
     * LoginEventHandler.
     */
    public void fireLoginEvent() {
        this.eventBus.fireEvent(new LoginEvent());
    }
    
    public void registerEventHandler(ComponentChangedEventHandler handler) {
        eventBus.addHandler(ComponentChangedEvent.TYPE, handler);
    }

    public void unregisterEventHandler(ComponentChangedEventHandler handler) {
        eventBus.removeHandler(ComponentChangedEvent.TYPE, handler);
    }

    /**
     * The event carries both the new and the previous component.
     */
    public void fireComponentChangedEvent(EdgeComponent newComponent, EdgeComponent oldComponent) {
        eventBus.fireEvent(new ComponentChangedEvent(newComponent, oldComponent));
    }
    
    public void setAppInfo(EdgeAppInfo value) {
		this.appInfo = value;
	}
    
    public EdgeAppInfo getAppInfo() {
    	return appInfo;
    }
    
    public ExternalLinks getExtenerLinks() {
		return extenerLinks;
	}

	public void setExtenerLinks(ExternalLinks extenerLinks) {
		this.extenerLinks = extenerLinks;
	}

	public EdgeVersionInfo getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(EdgeVersionInfo versionInfo) {
		this.versionInfo = versionInfo;
	}

	public boolean isExchangeGRTFuncEnabled() {
		return isExchangeGRTFuncEnabled;
	}

	public void setExchangeGRTFuncEnabled(boolean isExchangeGRTFuncEnabled) {
		this.isExchangeGRTFuncEnabled = isExchangeGRTFuncEnabled;
	}
}
