/*
 * Logs in through a chain of five asynchronous service calls, each started from the previous
 * call's success callback: validate the user by uuid, fetch version info, save the locale in the
 * session, fetch external links, then fetch the host name. The version info, links and host name
 * are stored in static UIContext fields. A failure at any step reports that step's LoginPhase
 * number to the requester and starts no further calls. The requester is held in an instance field,
 * so a second login on the same object before the first finishes sends the first chain's callbacks
 * to the new requester.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.editpolicydialogbox;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.common.CommonService;
import com.ca.arcflash.ui.client.common.CommonServiceAsync;
import com.ca.arcflash.ui.client.login.LoginService;
import com.ca.arcflash.ui.client.login.LoginServiceAsync;
import com.ca.arcflash.ui.client.model.ExternalLinksModel;
import com.ca.arcflash.ui.client.model.VersionInfoModel;
import com.ca.mimenex.edge.app.base.ui.client.service.UILibraryService;
import com.ca.mimenex.edge.app.base.ui.client.service.UILibraryServiceAsync;
import com.google.gwt.core.client.GWT;

public class D2DLogin {
    /**
     * Phase numbers follow the chain order, 1 to 5, so the requester can tell how far the login
     * got.
     */
    public class LoginPhase {
        public static final int ValidateUserByUuid = 1;
        public static final int GetServerVersion = 2;
        public static final int SetLocaleSession = 3;
        public static final int GetExternalLink = 4;
        public static final int GetHostName = 5;        
    }
    
    /**
     * Gets onLoginFailure with the phase of the failing step, or onLoginSuccess once all five
     * steps have succeeded.
     */
    public interface LoginRequester {
        public void onLoginFailure(int phase, Throwable caught);
        public void onLoginSuccess();
    }
    
    private final LoginServiceAsync loginService = GWT.create(LoginService.class);
    private final CommonServiceAsync commonService = GWT.create(CommonService.class);
    private final UILibraryServiceAsync uiService = GWT.create(UILibraryService.class);
    
    /**
     * Lets the anonymous callbacks reach this instance's current requester; login sets it before
     * any call is made.
     */
    private D2DLogin outerThis;
    private LoginRequester loginRequester;
    
    public void login(LoginRequester loginRequester, String uuid, String host, int port, boolean isHttps) {
        outerThis = this;
        this.loginRequester = loginRequester;
        // The scheme keeps its trailing colon, as in "https:".
        final String protocol = isHttps ? "https:" : "http:"; //$NON-NLS-1$ //$NON-NLS-2$
        // A false answer stops the chain as a failure of the validation phase.
        loginService.validateUserByUuid(uuid, host, port, protocol, new BaseAsyncCallback<Boolean>(false){

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                outerThis.loginRequester.onLoginFailure(LoginPhase.ValidateUserByUuid, caught);
            }

            public void onSuccess(Boolean result) {
                // A null result also fails, since Boolean.TRUE.equals(null) is false; the
                // Exception carries no message because the server reported no error.
                if (!Boolean.TRUE.equals(result)) {
                    outerThis.loginRequester.onLoginFailure(LoginPhase.ValidateUserByUuid, new Exception());
                    return;
                }
                getServerVersion();
            }
            
        });
    }

    private void getServerVersion() {
        loginService.getVersionInfo(new BaseAsyncCallback<VersionInfoModel>(false){
            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                outerThis.loginRequester.onLoginFailure(LoginPhase.GetServerVersion, caught);
            }

            public void onSuccess(VersionInfoModel result) {
                UIContext.serverVersionInfo = result;
                // The server's locale and country drive both the session save and the external
                // links lookup.
                setLocaleSession(result.getLocale(), result.getCountry());
            }
        });
    }
    
    private void setLocaleSession(final String locale , final String country) {
        loginService.saveLocaleSession(locale, new BaseAsyncCallback<Void>(false){

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                outerThis.loginRequester.onLoginFailure(LoginPhase.SetLocaleSession, caught);
            }

            public void onSuccess(Void result) {
                // Country skips the session save, which takes only the locale, and is handed
                // straight on to the links lookup.
                getExternalLink(locale, country);
            }
        });
    }

    private void getExternalLink(final String language, final String country) {
        commonService.getExternalLinks(language, country, new BaseAsyncCallback<ExternalLinksModel>(false){
            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                outerThis.loginRequester.onLoginFailure(LoginPhase.GetExternalLink, caught);
            }

            public void onSuccess(ExternalLinksModel result) {
                UIContext.externalLinks = result;
                getHostName();
            }
        });
    }

    private void getHostName() {
        uiService.getHostName(new BaseAsyncCallback<String>(UIContext.Constants.productNameRPSAPP()){

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                outerThis.loginRequester.onLoginFailure(LoginPhase.GetHostName, caught);
            }

            public void onSuccess(String result) {
                UIContext.hostName = result;
                // Success is reported only after the host name is stored, so the requester can
                // rely on all three UIContext fields being set.
                outerThis.loginRequester.onLoginSuccess();
            }
        });
    }
    
}
