/*
 * A menu item that, when clicked, checks for updates to the current application and, under
 * CentralManagement, also checks for a new D2D patch, showing one non-modal loading window while
 * either check runs. Two flags track the outstanding checks: each begin method shows the window
 * and sets its flag, and each end method clears its flag and, only if the other flag is also
 * clear, shows the collected message and hides the window. The application check chains two server
 * calls, checkUpdateEdge and then getPatchInfoesEdge, and builds checkUpdateMessage from the first
 * response matching the application's patch type. A click while either check is running only shows
 * an information box.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.apm;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.LoadingStatusWindow;
import com.ca.arcflash.ui.client.model.PatchInfoModel;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.service.UILibraryService;
import com.ca.mimenex.edge.app.base.ui.client.service.UILibraryServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.apm.ApmResponse;
import com.ca.mimenex.edge.app.base.webservice.contract.apm.EdgePatchType;
import com.ca.mimenex.edge.app.base.webservice.contract.apm.PatchInfoEdge;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.NativeEvent;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

public class CheckUpdateMenuItem extends MenuItem
{
  /**
   * Set while the D2D check is outstanding, and read by onEdgeCheckupdateEnd so that the result
   * box and the window wait for both checks.
   */
  private boolean bD2DCheckUpdatesJob = false;
  /**
   * Set while the application check is outstanding, and read by onD2DCheckupdateEnd and by
   * onClick.
   */
  private boolean bEdgeCheckUpdatesJob = false;
  /**
   * Shared by both checks: either begin method shows it, and only the end method that finds the
   * other flag clear hides it.
   */
  private LoadingStatusWindow loadingStatus = new LoadingStatusWindow(LibraryContext
      .getCurrent().getConstants()
      .EdgeAutoUpdateMessageBoxTitle(), LibraryContext
      .getCurrent().getConstants()
      .EdgeCheckingForUpdates());
  private final UILibraryServiceAsync Commonservice = (UILibraryServiceAsync) GWT.create(UILibraryService.class);
  /**
   * Filled in by the patch-info callback and shown by showCheckUpdateResult; each new click resets
   * it.
   */
  private String checkUpdateMessage = "";
  private UIConstants constants = LibraryContext.getCurrent().getConstants();
  
  public CheckUpdateMenuItem()
  {

    loadingStatus.ensureDebugId("8237e039-5ca0-49d7-b209-4a1cb9e2c2cc");
    // Non-modal, so the page stays usable while checks run, and a second click reaches onClick and
    // gets the in-progress message.
    loadingStatus.setModal(false);

    setText(UIContext.Constants.checkForUpdates());
  }

  private void onD2DCheckupdateBegin() {
    loadingStatus.show();
    bD2DCheckUpdatesJob = true;
  }
  
  /**
   * If the application check is still running, its own end handler shows the result and hides the
   * window later.
   */
  private void onD2DCheckupdateEnd()
  {
    bD2DCheckUpdatesJob = false;
    if (!bEdgeCheckUpdatesJob)
    {
      showCheckUpdateResult();
      loadingStatus.hide();
    }
  }

  private void onEdgeCheckUpdateBegin()
  {
    loadingStatus.show();
    bEdgeCheckUpdatesJob = true;
  }

  private void onEdgeCheckupdateEnd()
  {
    bEdgeCheckUpdatesJob = false;
    // Runs on success and on both failure paths, so the APM status is refreshed however the check
    // ends.
    ApmStatus.getInstance().updateStatus();
    if (!bD2DCheckUpdatesJob)
    {
      showCheckUpdateResult();
      loadingStatus.hide();
    }
  }

  /**
   * Set by the checkUpdateEdge success callback and read by the nested patch-info callback;
   * cleared at the start of each check.
   */
  private ApmResponse[] apmResponses;

  @Override
  protected void onClick(NativeEvent nativeEvent) {
    super.onClick(nativeEvent);
    if(bD2DCheckUpdatesJob || bEdgeCheckUpdatesJob) { // if any check update job is running, tell the user and return.
      Gxt3Factory.displayInfo(LibraryContext.getCurrent().getConstants()
          .EdgeUpdateInformation(), 
          LibraryContext.getCurrent().getConstants()
              .checkupdateisBeingProcessed());
      return;
    }

    checkUpdateMessage = "";
    onEdgeCheckUpdateBegin();
    try
    {
      checkUpdateMessage = "";
      apmResponses = null;
      Commonservice.checkUpdateEdge(new BaseAsyncCallback<ApmResponse[]>()
      {
        @Override
        public void onFailure(Throwable caught)
        {
          // Ending the job first clears the flag; if no D2D check is running, the result box then
          // shows the still-empty message.
          onEdgeCheckupdateEnd();
          super.onFailure(caught);
        }
        
        @Override
        public void onSuccess(ApmResponse[] result)
        {
          apmResponses = result;
          Commonservice.getPatchInfoesEdge(new BaseAsyncCallback<PatchInfoEdge[]>()
          {

            @Override
            public void onFailure(Throwable caught)
            {
              onEdgeCheckupdateEnd();
              super.onFailure(caught);
            }

            @Override
            public void onSuccess(PatchInfoEdge[] result)
            {
              // Example: if no patch info has the response's patch type, isOS stays true and "up
              // to date" is reported; a match with install status 1 also reports up to date, and
              // any other status reports a new patch.
              boolean isOS = true;
              for (ApmResponse apmResponse : apmResponses)
              {
                boolean bfound = false;
                // Responses for other applications' patch types are skipped.
                if (apmResponse.getPatchType() != EdgePatchType.fromEdgeAppType(LibraryContext.getCurrent().getApplicationType()))
                  continue;

                  // Error code 0 means the check itself worked; otherwise the server's message is
                  // appended as it is.
                  if (apmResponse.getErrorCode() == 0)
                  {
                    isOS = true;
                    for (PatchInfoEdge patchInfoEdge : result)
                    {
                      if (patchInfoEdge.getPatchType() == apmResponse.getPatchType())
                      {
                        isOS = patchInfoEdge.getInstallStatus() == 1;
                        break;
                      }
                    }
                    if (isOS)
                    {
                      checkUpdateMessage+=constants.EdgeApmUpToDate();
                    }else
                    {
                      checkUpdateMessage+=constants.EdgeAutoUpdateNewPatchAvailabe();
                    }
                  }else
                  {
                    checkUpdateMessage+=apmResponse.getMessage();
                  }
                  // Reached by every response that passes the type filter, so the loop stops at
                  // the first match and at most one message is appended.
                  bfound =true;
                if (bfound)
                  break;
              }
              // Set before onEdgeCheckupdateEnd, which calls updateStatus.
              ApmStatus.getInstance().setManualCheck(true);
              onEdgeCheckupdateEnd();
            }
          });
        }
      });
      
      // Both requests are issued in this same click, and GWT callbacks run only after onClick
      // returns, so both flags are already set when either end handler runs and the result appears
      // once, after the later check.
      if (LibraryContext.getCurrent().getApplicationType() == EdgeApplicationType.CentralManagement) 
      {
        checkD2DUpdates();        
      } 
      
    } catch (Throwable ex)
    {
      loadingStatus.hide();
    }
  }

  private void checkD2DUpdates()
  {
    onD2DCheckupdateBegin();
    Commonservice.checkNewPatchD2D(new BaseAsyncCallback<PatchInfoModel>()
    {
      @Override
      public void onFailure(Throwable caught)
      {
        onD2DCheckupdateEnd();
        Gxt3Factory.displayInfo(
            LibraryContext.getCurrent().getConstants().D2DUpdateInformation(),
            LibraryContext.getCurrent().getConstants().D2DUpdateFail());
      }

      @Override
      public void onSuccess(PatchInfoModel result)
      {
        // The job is ended before any D2D message is shown, so when this is the later check the
        // application result box appears first.
        onD2DCheckupdateEnd();
        // Status 100 shows the server's own error text, any other non-zero status shows the
        // generic failure text, and 0 shows nothing from this callback.
        if (result.getError_Status() == 100)
        {
          Gxt3Factory.displayInfo(
              LibraryContext.getCurrent().getConstants().D2DUpdateInformation(),
              result.getErrorMessage());
        } else if (result.getError_Status() != 0)
        {
          Gxt3Factory.displayInfo(
              LibraryContext.getCurrent().getConstants().D2DUpdateInformation(),
              LibraryContext.getCurrent().getConstants().D2DUpdateFail());
        }
      }
    });
  }
  private void showCheckUpdateResult()
  {
    Gxt3Factory.displayInfo(constants.EdgeUpdateInformation(),checkUpdateMessage);
  }
}
