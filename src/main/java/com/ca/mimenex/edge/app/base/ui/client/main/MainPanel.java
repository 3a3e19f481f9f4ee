/*
 * Starts the client: it injects styles, learns the web server port and loads the date format, then
 * either reuses an existing session or shows the login container. After a valid session or a
 * LoginEvent, it asks the library service whether the appliance wizard must run. If it must,
 * D2DLogin runs and ApplianceWizard is shown; otherwise it sets the global user, loads the RBAC
 * user, logs in and builds the home page from app info, external links and preferences. Most steps
 * start the next one from an RPC callback, so the callback chain fixes the order, not the order of
 * statements. A one-hour inactivity timer, restarted by key presses and mouse moves, logs out and
 * reloads the page.
 */
package com.ca.mimenex.edge.app.base.ui.client.main;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.PreferenceManager;
import com.ca.mimenex.edge.app.base.ui.client.common.TaskMonitorUIStub;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.SimpleContainerEx;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.WizardService;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.WizardServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget.ApplianceWizard;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceDefaultSetting;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.editpolicydialogbox.D2DLogin;
import com.ca.mimenex.edge.app.base.ui.client.event.LoginEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.LoginEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.login.LoginContainer;
import com.ca.mimenex.edge.app.base.ui.client.model.EdgeComponent;
import com.ca.mimenex.edge.app.base.ui.client.model.SessionInfo;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.ui.client.rbac.service.RBACService;
import com.ca.mimenex.edge.app.base.ui.client.rbac.service.RBACServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.resources.LibraryResources;
import com.ca.mimenex.edge.app.base.ui.client.service.EdgeLoginServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.service.UILibraryServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.common.DateFormatEdge;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeAppInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgePreferenceConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ExternalLinks;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.dom.client.StyleInjector;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;
import com.mimenex.edge.rbac.model.User;
import com.sencha.gxt.widget.core.client.container.Viewport;

import java.util.List;
import java.util.logging.Logger;

/**
 * Registers itself with LibraryContext only in renderLoginUI, so onLogin is reached only after the
 * login container has been shown.
 */
public class MainPanel implements LoginEventHandler
{

    /**
     * Set by beginLoad each time the home page is built, so getMainViewport returns null until the
     * first home page load.
     */
    private static MainViewport mainViewport;
    /**
     * Taken from LibraryContext when the object is constructed, so the library context must be
     * ready before MainPanel is created; it serves needStartWizard and logout.
     */
    private UILibraryServiceAsync service = LibraryContext.getCurrent().getLibraryService();
    private WizardServiceAsync wizardService = GWT.create(WizardService.class);
	/* autologout after 60min without any user action.*/
	private static final int INTERVAL_ACTIVE_TIMEOUT = 1000 * 60 * 60 ;
	/**
	 * Minimum size handed to the SimpleContainerEx that wraps MainViewport in beginLoad: 1000 wide
	 * by 500 high.
	 */
	private static final int RESOLUTION_MIN_WIDTH=1000;
	private static final int RESOLUTION_MIN_HEIGHT=500;
	/**
	 * Created and first scheduled in addTimerAndEventHandler; the field is replaced each time that
	 * method runs.
	 */
	private Timer detectInactiveTimer;
    /** the component list to render main content.*/
    private List<EdgeComponent> componentList;
    
    /**
     * Built lazily by getLoginContainer and set back to null when the console or wizard loads, so
     * a later login screen gets a new container.
     */
    private Widget loginContainer;

    public static MainViewport getMainViewport()
    {
        return mainViewport;
    }
    
    /**
     * Keeps the list reference; it must be non-null because onValidSessionSucceed, loadConsoleUI
     * and beginLoad iterate over it or pass it on.
     */
    public MainPanel(List<EdgeComponent> components)
    {
        this.componentList=components;
    }
    Logger log =  Logger.getLogger("MainPanel");
    /**
     * Start.
     */
    public void initialize()
    {
    	log.info("MainPanel initialize into");
        // The Japanese stylesheet link goes into the head before the LibraryResources CSS is
        // injected.
        checkAndEnjectJapanCSS();
        
        log.info("MainPanel initialize checkAndEnjectJapanCSS end");
        ((LibraryResources) GWT.create(LibraryResources.class)).css().ensureInjected();
        log.info("MainPanel initialize create css end");
        
        Window.setTitle(LibraryContext.getCurrent().getProductName());
        log.info("MainPanel initialize GWT.isScript() : "+GWT.isScript());
        
        // In compiled script mode the port comes from the server; in dev mode getPort parses it
        // from the page URL. Either way initDateFormat runs only after the port is stored, because
        // both D2DLogin calls later read it.
        if (GWT.isScript())
        {
            
            EdgeLoginServiceAsync.INSTANCE.getWebServerPort(new BaseAsyncCallback<Integer>()
                    {
		        // With this override a failed port lookup ends the startup chain here, and
		        // initDateFormat is never called.
		        @Override
		        public void onFailure(Throwable caught)
		        {
		        }
		        @Override
		        public void onSuccess(Integer result)
		        {
		            LibraryContext.getCurrent().setWebServerPort(result);
		            initDateFormat();
		        }
                     });
           
        }
        else
        {
            LibraryContext.getCurrent().setWebServerPort(getPort());
            initDateFormat();
        }
        
    }

    /**
     * Stores the server date format. If RBACUtils.isCheck is true it skips validateSession and
     * treats the session as valid.
     */
    private void initDateFormat()
    {
        EdgeLoginServiceAsync.INSTANCE.initDateFormat(new BaseAsyncCallback<DateFormatEdge>()
        {
           @Override
           public void onFailure(Throwable caught)
           {
               // A failure shows the message and stops startup: neither the session check nor the
               // login screen follows.
               Window.alert(caught.getMessage());
           }
           @Override
           public void onSuccess(DateFormatEdge result)
           {
               LibraryContext.getCurrent().setDateFormatEdgeConstants(result);
               if(RBACUtils.isCheck)
               {
                   onValidSessionSucceed();
               }
               else
               {
                   validateSession();
               }
           }
        });
    }
    
    /**
     * Both an RPC failure and a false result lead to the login screen; only true continues into
     * the session-valid path.
     */
    private void validateSession()
    {
        EdgeLoginServiceAsync.INSTANCE
        .validateSession(new BaseAsyncCallback<Boolean>()
        {

            @Override
            public void onFailure(Throwable caught)
            {
                renderLoginUI();
            }

            @Override
            public void onSuccess(Boolean result)
            {
                if (result)
                {
                    onValidSessionSucceed();
                }
                else
                {
                    renderLoginUI();
                }
            }
        });
        
    }
    
    /**
     * Makes the same wizard-or-console decision as onLogin. On the console branch there is no
     * login container to remove, and components get onSessionValidated instead of onLoggedIn.
     */
    private void onValidSessionSucceed()
    {
        service.needStartWizard(new BaseAsyncCallback<Boolean>()
        {

            @Override
            public void onSuccess(Boolean result)
            {
                if (result)
                {
                    renderWizardUI();
                }
                else
                {
                    // The global user is set first; the RBAC load, login, timer and component
                    // notifications start only once getSessionInfo succeeds.
                    setGlobalUser(new BaseAsyncCallback<Void>()
                    {

                        @Override
                        public void onSuccess(Void result)
                        {
                            loadCurrentUser();
                            loginAsync();
                            addTimerAndEventHandler();
                            // Components are notified right after loadCurrentUser and loginAsync
                            // are started, not after they finish, because both return before their
                            // callbacks run.
                            for(EdgeComponent component: componentList)
                            {
                                component.onSessionValidated();
                            }
                        }
                    });
                }
            }
            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
                
            }

        });
    }
    
    /**
     * Render login
     */
    public void renderLoginUI()
    {
        // Registering here lets the LoginEvent fired after a successful login reach onLogin.
        LibraryContext.getCurrent().registerEventHandler(this);
        RootLayoutPanel.get().clear();
        RootPanel.get().addStyleName("loginBackgroundColor");
        // The login container is added to RootPanel rather than RootLayoutPanel, so clearing the
        // layout root later does not remove it; loadConsoleUI and loadWizardUI remove it and its
        // background style explicitly.
        RootPanel.get().add(getLoginContainer());
        Logger l =  Logger.getLogger("MainPanel");
        l.info("renderLoginUI");
    }
    
    /**
     * Reports the outcome to the given callback: an RPC failure is passed on, and success
     * completes once the user name is set.
     */
    private void setGlobalUser(final AsyncCallback<Void> callback)
    {
        LibraryContext.getCurrent().getLibraryService().getSessionInfo(new BaseAsyncCallback<SessionInfo>()
        {
                        
            @Override
            public void onFailure(Throwable caught)
            {
                callback.onFailure(caught);
            }
                        
            @Override
            public void onSuccess(SessionInfo result)
            {
                // The session user name is passed unchanged into UIContext as the global default
                // user.
                String userName = result.getUsername();
                String displayedUserName = null;
                            
                displayedUserName=userName;
                UIContext.setGlobalDefaultUser(displayedUserName);
                            callback.onSuccess(null);
                        }
                    });

    }
    /**
     * Render home page.
     */
    public void renderHomgepage()
    {
    	// Sends two independent requests. The app-info chain ends in loadHomepage, while
    	// isAppliance is sent at once and may be answered before or after the page is built.
    	log.info("MainPanel renderHomgepage into");
        LibraryContext.getCurrent().getLibraryService().getAppInformation(new BaseAsyncCallback<EdgeAppInfo>()
        {
            @Override
            public void onSuccess(final EdgeAppInfo result)
            {
            	log.info("MainPanel getAppInformation success");
                String language = "";
                String country = "";
                // Language and country stay empty strings when the app info or its version is
                // missing. For example, a null version sends getExternalLinks("", "", ...).
                if(result != null && result.getVersion() != null)
                {
                    language = result.getVersion().getLanguage();
                    country = result.getVersion().getCountry();
                }
                    
                log.info("MainPanel PreferenceManager.getInstance().init start");
                PreferenceManager.getInstance().init(result.getPreferences());
                log.info("MainPanel LibraryContext.getCurrent().getLibraryService().getExternalLinks start");
                LibraryContext.getCurrent().getLibraryService().getExternalLinks(language, country, new BaseAsyncCallback<ExternalLinks>()
                {

                    @Override
                    public void onFailure(Throwable caught)
                    {
                           // If the link lookup fails, the app info is still stored and the home
                           // page still loads, only without external links.
                           LibraryContext.getCurrent().setAppInfo(result);
                           loadHomepage();
                    }

                    @Override
                    public void onSuccess(ExternalLinks links)
                    {
                    	log.info("MainPanel LibraryContext.getCurrent().getLibraryService().getExternalLinks onSuccess");
                        LibraryContext.getCurrent().setAppInfo(result);
                        LibraryContext.getCurrent().setExtenerLinks(links);
                        log.info("MainPanel LibraryContext.getCurrent().getLibraryService().getExternalLinks onSuccess loadHomepage start");
                        loadHomepage();
                    }
                    

                });

            }

        });
        // Not chained to getAppInformation, so the appliance flag in LibraryContext can be unset
        // while the home page is loading.
        LibraryContext.getCurrent().getLibraryService().isAppliance(new BaseAsyncCallback<Boolean>()
        {

            @Override
            public void onSuccess(Boolean result)
            {
                LibraryContext.getCurrent().setIsAppliance(result);
            }
            
        });
    }

    /**
     * Load home page 
     */
    private void loadHomepage()
    {
    	log.info("MainPanel loadHomepage into");
        // beginLoad runs only on success, after the preference configuration has been stored in
        // LibraryContext.
        LibraryContext.getCurrent().getLibraryService().getPreferenceInformation(new BaseAsyncCallback<EdgePreferenceConfigInfo>()
        {
    
            @Override
            public void onSuccess(EdgePreferenceConfigInfo result)
            {
            	log.info("MainPanel loadHomepage onSuccess");
                LibraryContext.getCurrent().setPfConfigInfo(result);
                beginLoad();
            }
    
        });
    
    }
    
    
    /**
     * Begin load main page
     */
    protected void beginLoad()
    {
    	log.info("MainPanel beginLoad into");
        // Clearing the layout root removes any previous content before the new viewport is added.
        RootLayoutPanel.get().clear();
        GWT.log(Window.Location.getQueryString());
        // The SimpleContainerEx sits between the GXT Viewport and MainViewport and is given the
        // 1000 by 500 minimum size.
        SimpleContainerEx container = new SimpleContainerEx(RESOLUTION_MIN_WIDTH, RESOLUTION_MIN_HEIGHT);
        log.info("MainPanel MainViewport start");
        // Replaces the static reference that getMainViewport returns.
        mainViewport = new MainViewport(componentList);
        container.setWidget(mainViewport);

        Viewport viewport = new Viewport();
        viewport.setWidget(container);
        RootLayoutPanel.get().add(viewport);
        
        // The task monitor is initialised only after the viewport has been attached to the layout
        // root.
        TaskMonitorUIStub.getIntance().init();
    }
    /**
     * on login.
     * @see com.ca.mimenex.edge.app.base.ui.client.event.LoginEventHandler#onLogin(com.ca.mimenex.edge.app.base.ui.client.event.LoginEvent)
     */
    @Override
    public void onLogin(LoginEvent event)
    {
        log.info("MainPanel onLogin into");
       
        // Reached after a successful login through LoginContainer: true starts the wizard path,
        // and false loads the console.
        service.needStartWizard(new BaseAsyncCallback<Boolean>()
        {

            @Override
            public void onSuccess(Boolean result)
            {
                if (result)
                {
                    log.info("MainPanel onLogin renderWizardUI start");
                    renderWizardUI();
                    log.info("MainPanel onLogin renderWizardUI end");
                }
                else
                {
                    log.info("MainPanel onLogin loadConsoleUI start");
                    loadConsoleUI();
                    log.info("MainPanel onLogin loadConsoleUI end");
                }
            }
            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
                
            }

        });
    }
    private void loadConsoleUI()
    {
        // Removes the login container and its background style only when one was shown, then drops
        // the reference so getLoginContainer builds a new one next time.
        if (loginContainer != null)
        {
            RootPanel.get().removeStyleName("loginBackgroundColor");
            RootPanel.get().remove(loginContainer);
            loginContainer = null;
        }
        
        RootLayoutPanel.get().clear();
        loadCurrentUser();
        loginAsync();
        addTimerAndEventHandler();
        // Components get onLoggedIn here, whereas the existing-session path calls
        // onSessionValidated instead.
        for(EdgeComponent component: componentList)
        {
            component.onLoggedIn();
        }
    }
    /**
     * Keeps the signed-in user, with the roles and permissions that the agent login hands on.
     */
    private void loadCurrentUser()
    {
        ((RBACServiceAsync) GWT.create(RBACService.class)).getCurrentUser(new BaseAsyncCallback<User>()
        {
            @Override
            public void onSuccess(User result)
            {
                // Stores the user where the RBAC context reads it; on failure the field is left as
                // it was.
                com.ca.mimenex.edge.app.base.ui.client.UIContext.RBAContext.user = result;
            }
        });
    }

    /**
     * Calls D2DLogin with host localhost, the stored web server port and isHttps false. Both
     * outcomes call renderHomgepage, so the home page loads whether that login succeeds or fails.
     */
    private void loginAsync()
    {
    	log.info("MainPanel loginAsync into");
   	    String host = "localhost";
        String uuid = "dummyuuid";
        int port = LibraryContext.getCurrent().getWebServerPort();        
        boolean isHttps = false;
        
        
	    final D2DLogin d2dLogin = new D2DLogin(); 
	    d2dLogin.login
	    (  
	        new D2DLogin.LoginRequester() 
	        {
	            @Override
	            public void onLoginFailure(int loginPhase, Throwable caught) 
	            {
	                renderHomgepage();
	            }
	               
	            @Override
	            public void onLoginSuccess() 
	            {
                        renderHomgepage();
                  }
	       },
	       uuid,  host,  port, isHttps);
    
    }

    /**
     * Schedules the inactivity logout timer and restarts it on user input.
     */
    private void addTimerAndEventHandler()
    {
	/* Timer event handler. */
	detectInactiveTimer = new Timer(){
            
            // Fires after an hour without key presses or mouse moves. The page reloads only when
            // logout succeeds.
            @Override
            public void run() 
            { 
                service.logout(new BaseAsyncCallback<Void>(){
		        @Override
                    public void onSuccess(Void result) {
                	Window.Location.reload();
		    }			
               });
            }
	  };
	  // The first run of the timer is set here; the preview handler below pushes it back on each
	  // qualifying input.
	  detectInactiveTimer.schedule(INTERVAL_ACTIVE_TIMEOUT);
	  
	  /* Keyboard and mouse move event handler. */
	  Event.addNativePreviewHandler(new Event.NativePreviewHandler(){
         // Reads the detectInactiveTimer field each time, so it reschedules whichever timer the
         // field holds at that moment.
         public void onPreviewNativeEvent(Event.NativePreviewEvent event) {
        	int evtType = event.getTypeInt();
        	// schedule() cancels the pending run and restarts the full hour.
        	if( evtType == Event.ONKEYPRESS || evtType == Event.ONMOUSEMOVE ){//KEYPRESS or MOUSEMOVE
        		detectInactiveTimer.schedule(INTERVAL_ACTIVE_TIMEOUT);
        	}
         }			
	  });	
    }
    
    /**
     * Does nothing unless isJapaneseVersion finds the ja_JP locale meta tag. Otherwise it appends
     * a stylesheet link for css/ja_JP.css to the first head element.
     */
    private void checkAndEnjectJapanCSS()
    {
        if (!isJapaneseVersion())
        {
            return;
        }
        NodeList<Element> ss = Document.get().getElementsByTagName("head");
        Element head = ss.getItem(0);
        Element new_sheet_link = DOM.createElement("link");
        new_sheet_link.setAttribute("type", "text/css");
        new_sheet_link.setAttribute("rel", "stylesheet");
        new_sheet_link.setAttribute("href", "css/ja_JP.css");
        head.appendChild(new_sheet_link);
        StyleInjector.inject("", true);
    }
    
    /**
     * Scans every meta tag, comparing case-insensitively, for name gwt:property with content
     * locale=ja_JP, and stops at the first match. For example, content LOCALE=JA_JP matches but
     * locale=ja does not.
     */
    private boolean isJapaneseVersion()
    {
        boolean result = false;
        NodeList<Element> metaList = Document.get().getElementsByTagName("meta");
        for (int i = 0 ; i < metaList.getLength(); i ++)
        {
            if ("gwt:property".equalsIgnoreCase(metaList.getItem(i).getAttribute("name")))
            {  
                if ("locale=ja_JP".equalsIgnoreCase(metaList.getItem(i).getAttribute("content")))
                {
                    result = true; 
                    break;
                }
            }
        }
        return result;
    }
    /**
     * Falls back to 8015 when the URL port cannot be parsed as an integer. For example, a page
     * served on port 8080 yields 8080.
     */
    private int getPort()
    {
        int port = 8015;
        try
        {
            port = Integer.parseInt(Window.Location.getPort());
        }
        catch (Exception e)
        {
           
        }
        return port;
    }
    /**
     * Creates the LoginContainer once and returns the same instance until loadConsoleUI or
     * loadWizardUI clears the field.
     */
    public Widget getLoginContainer()
    {
        if (loginContainer == null)
        {
            loginContainer = new LoginContainer();
        }
        return loginContainer;
    }
    /**
     * Runs the same D2DLogin call as loginAsync, and the wizard loads whether that login succeeds
     * or fails.
     */
    private void renderWizardUI()
    {
   	    String host = "localhost";
        String uuid = "dummyuuid";
        int port = LibraryContext.getCurrent().getWebServerPort();        
        boolean isHttps = false;
        
        
	    final D2DLogin d2dLogin = new D2DLogin();  
	    d2dLogin.login
	    (  
	        new D2DLogin.LoginRequester() 
	        {
	            @Override
	            public void onLoginFailure(int loginPhase, Throwable caught) 
	            {
                        loadWizardUI();
	            }
	               
	            @Override
	            public void onLoginSuccess() 
	            {
                        loadWizardUI();
                  }
	       },
	       uuid,  host,  port, isHttps);
    }
    
    /**
     * Starts the inactivity timer like the console path, but it does not load the RBAC user or
     * notify components.
     */
    public void loadWizardUI()
    {
        if (loginContainer != null)
        {
            RootPanel.get().removeStyleName("loginBackgroundColor");
            RootPanel.get().remove(loginContainer);
            loginContainer = null;
        }
        RootLayoutPanel.get().clear();
        addTimerAndEventHandler();
        wizardService.getApplianceDefaultSetting(new BaseAsyncCallback<ApplianceDefaultSetting>()
        {

            @Override
            public void onSuccess(ApplianceDefaultSetting result)
            {
                // The wizard model starts from the server's appliance defaults. The wizard fills
                // its own Viewport with no SimpleContainerEx, so no minimum size applies.
                ApplianceWizardModel wizardModel = new ApplianceWizardModel();
                wizardModel.setApplianceDefaultSetting(result);
                ApplianceWizard applianceWizard=new ApplianceWizard(wizardModel);
                Viewport viewport = new Viewport();
                viewport.setWidget(applianceWizard);
                RootLayoutPanel.get().add(viewport);
          
            }
            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
                
            }

        });
    }

}
