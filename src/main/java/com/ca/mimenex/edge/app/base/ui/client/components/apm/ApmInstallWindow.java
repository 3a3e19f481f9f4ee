/*
 * Shows a dialog that lists available patches from an array of PatchInfoEdge records and drives
 * their installation through the asynchronous UILibraryService. The constructor creates the
 * Install and Cancel buttons, records whether any patch needs a reboot and prepares a polling
 * timer. onRender builds one detail field set per displayable patch, then asks the server whether
 * D2D is installed to choose between a reboot warning with a consent checkbox and a
 * service-restart notice. The Install button stays disabled until that answer arrives, and in the
 * reboot case until the box is ticked. Pressing Install shows a modal loading window and calls
 * installPatchEdge; its failure callback starts the timer, which polls isPatchInstallFinish and
 * reloads the page once the server reports completion.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.apm;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.FormatUtil;
import com.ca.arcflash.ui.client.common.LoadingStatusWindow;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.service.UILibraryService;
import com.ca.mimenex.edge.app.base.ui.client.service.UILibraryServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.apm.PatchInfoEdge;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.util.IconHelper;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;

import java.util.Date;

public class ApmInstallWindow extends Window {
	/**
	 * Patches supplied to the constructor; onRender reads them to decide which field sets to show.
	 */
	private PatchInfoEdge[] patchInfoes;
	/**
	 * True when at least one supplied patch has getRebootRequired() == 1. This includes patches
	 * that onRender later hides because they are installed or have an error status.
	 */
	private boolean rebootRequired = false;
	/**
	 * Points at this same window. The code calls window methods through this field and through
	 * this interchangeably.
	 */
	private ApmInstallWindow dlgNewUpdatesWindow;
	private LayoutContainer lcNewUpdatesContainer;
	private LabelField lblNewUpdatesDlgHeader;
	private LabelField lblNewUpdatesMessage;
	private LabelField lblNewUpdatesRebootMessage;
	private Button btInstall;
	private Button btCancel;
	/**
	 * Created only in the reboot-warning branch of the isD2DInstalled callback. In every other
	 * case it stays null.
	 */
	private CheckBox cbRebootMachine;
	/**
	 * Progress window shown while the install request runs and while polling continues. It is
	 * hidden when the install call succeeds or when polling sees completion.
	 */
	private LoadingStatusWindow loadingStatus;
	public final int MIN_WIDTH = 90;
	/**
	 * Built in the constructor but started only from the install call's failure callback. Once
	 * started it repeats until the completion message box is dismissed.
	 */
	private Timer timer;
	/**
	 * Polling period in milliseconds, so the server is asked about completion every five seconds.
	 */
	private final static int RECONNECT_SERVER_INTERVAL = 5000;
	
	/**
	 * One RPC proxy for this window. It serves the install request, the completion polling and the
	 * D2D check.
	 */
	private final UILibraryServiceAsync uiLibraryService = GWT
			.create(UILibraryService.class);
	
	private static final UIConstants commonConstants = (UIConstants) GWT.create(UIConstants.class);
	
	public static final String ICON_SMALL_WARNING_URL = "images/status_small_warning.png";
	/**
	 * Pattern the server's published-date string must match before it can be reformatted for
	 * display.
	 */
	public static final DateTimeFormat serverDate = DateTimeFormat.getFormat("MM/dd/yyyy");
	/**
	 * Locale-dependent short date format used to show the parsed published date.
	 */
	public static final DateTimeFormat dateFormat = FormatUtil.getShortDateFormat();


	/**
	 * Compose and render patch information in the UI
	 */
	private FieldSet composePatchInfoUI(PatchInfoEdge patchInfoModel) {

		//
		//  Patch Id
		//

		FieldSet fsPatchDetails = new FieldSet();
		fsPatchDetails.ensureDebugId("629bf483-01bd-46c0-acbf-e8ee5bf8b45b");
		fsPatchDetails.ensureDebugId("6b8e7505-de62-4755-8904-d66553e79544");
		// Two columns, so each caption label added below lands on the left and the value added
		// after it lands on the right of the same row.
		TableLayout tlPatchID = new TableLayout();
		tlPatchID.setCellPadding(0);
		tlPatchID.setColumns(2);
		tlPatchID.setWidth("100%");
		fsPatchDetails.setLayout(tlPatchID);

		LabelField labelPatchID = new LabelField();
		labelPatchID.ensureDebugId("571a1825-6264-46f4-b874-f32140f2adcd");
		labelPatchID.ensureDebugId("7e9e7913-d598-4bde-ab19-c1909a021067");
		labelPatchID.setValue(UIContext.Constants.PatchID());
		fsPatchDetails.add(labelPatchID);

		LabelField labelPatchIDValue = new LabelField();
		labelPatchIDValue.ensureDebugId("d9d5decd-1a01-4311-86cf-d00a2b90b4bd");
		labelPatchIDValue.ensureDebugId("2f01b690-5875-48a9-94ae-419f22e4f2e6");
		labelPatchIDValue.setValue(patchInfoModel.getPackageID());
		fsPatchDetails.add(labelPatchIDValue);

		//
		//  Patch published date
		//

		LabelField labelPublishedDate = new LabelField();
		labelPublishedDate.ensureDebugId("ef77623e-74b8-46ec-9867-41d8e1f15fef");
		labelPublishedDate.ensureDebugId("20c4d3ba-71f8-491c-a505-cd749a814f8c");
		labelPublishedDate.setValue(UIContext.Constants.PatchPublishedDate());
		fsPatchDetails.add(labelPublishedDate);

		LabelField labelPublishedDateValue = new LabelField();
		labelPublishedDateValue.ensureDebugId("50d06a29-41b9-4138-bffe-2a94897514f5");
		labelPublishedDateValue.ensureDebugId("f42c1749-a678-44e0-b542-811b756d584f");
		// GWT's DateTimeFormat.parse throws IllegalArgumentException when the text does not match
		// the MM/dd/yyyy pattern. Such a throw aborts building this field set and, through
		// onRender, the rest of the dialog.
		Date date = serverDate.parse(patchInfoModel.getPublishedDate());
		labelPublishedDateValue.setValue(dateFormat.format(date));
		fsPatchDetails.add(labelPublishedDateValue);

		//
		//  Patch description
		//

		LabelField labelPatchDescription = new LabelField();
		labelPatchDescription.ensureDebugId("cb37309e-4c86-44cf-8d2a-13a854fe7986");
		labelPatchDescription.ensureDebugId("2be08e40-6124-44bf-ad3c-d4bd37b5ccfa");
		labelPatchDescription.setValue(UIContext.Constants.PatchDescription());
		fsPatchDetails.add(labelPatchDescription);

		LabelField labelPatchDescriptionValue = new LabelField();
		labelPatchDescriptionValue.ensureDebugId("c2a070cf-e8fb-4303-8695-e2c28cd88132");
		labelPatchDescriptionValue.ensureDebugId("40aaec46-a5ae-4c3a-b32b-2d9fee15a7af");
		labelPatchDescriptionValue.setValue(patchInfoModel.getDescription());
		fsPatchDetails.add(labelPatchDescriptionValue);

		//
		//  Version number
		//

		LabelField labelPatchVersion = new LabelField();
		labelPatchVersion.ensureDebugId("c1dc6bb6-3ecc-44bf-9d0f-d134b2e4ee53");
		labelPatchVersion.ensureDebugId("f32de2a2-3bd5-4c3f-a6bb-d37ef846d15d");
		labelPatchVersion.setValue(UIContext.Constants.PatchVersion());
		fsPatchDetails.add(labelPatchVersion);

		LabelField labelPatchVersionValue = new LabelField();
		labelPatchVersionValue.ensureDebugId("1f384ba7-24f2-44ca-b86f-4abe3d394460");
		labelPatchVersionValue.ensureDebugId("5cad5f81-6e0c-46cf-bb2d-f3da4a7b5629");
		labelPatchVersionValue.setValue(Integer.toString(patchInfoModel.getPatchVersionNumber()));
		fsPatchDetails.add(labelPatchVersionValue);

		//
		//  Reboot required parameter
		//

		LabelField labelPatchReboot = new LabelField();
		labelPatchReboot.ensureDebugId("834b8439-0db6-4d6c-9393-d4c7a123b414");
		labelPatchReboot.ensureDebugId("bcd34982-ee24-4eae-b7af-120cd83d1336");
		labelPatchReboot.setValue(UIContext.Constants.PatchReboot());
		fsPatchDetails.add(labelPatchReboot);

		LabelField labelPatchRebootValue = new LabelField();
		labelPatchRebootValue.ensureDebugId("256375f5-57fb-4d77-9e14-a60dca95afd1");
		labelPatchRebootValue.ensureDebugId("afd91404-ee96-414d-b49b-a49c9ccbb0c7");
		// Only the value 1 shows yes; 0 and any other number show no.
		labelPatchRebootValue.setValue( patchInfoModel.getRebootRequired() == 1? UIContext.Constants.yes() : UIContext.Constants.no());
		fsPatchDetails.add(labelPatchRebootValue);

		//
		//  Patch download status
		//

		LabelField labelStatus = new LabelField();
		labelStatus.ensureDebugId("8a140de1-332b-4d74-9ebe-665a38adaf61");
		labelStatus.ensureDebugId("b3ac323c-4949-4247-9233-81c4bc3fa601");
		labelStatus.setValue(UIContext.Constants.PatchStatus());
		fsPatchDetails.add(labelStatus);

		// Stays empty when no branch below matches. For example, install status 0 with download
		// status 2 leaves the status cell blank.
		String strPatchStatusValue = "";
		// If the patch is installed, we display "installed" no matter it has been downloaded or not
		if ( patchInfoModel.getInstallStatus() == 1)
		{
			strPatchStatusValue = UIContext.Constants.PatchInstalled();
		}
		else if ( patchInfoModel.getDownloadStatus() == 1)
		{
			strPatchStatusValue = UIContext.Constants.PatchDownloaded();
		}
		else if ( patchInfoModel.getDownloadStatus() == -1
					|| patchInfoModel.getDownloadStatus() == 0)
		{
			strPatchStatusValue = UIContext.Constants.PatchNotDownloadedYet();
		}

		LabelField labelStatusValue = new LabelField();
		labelStatusValue.ensureDebugId("3eb6f9ad-588f-4830-b97a-783ae160bb1a");
		labelStatusValue.ensureDebugId("18014ef8-20fd-4c25-b63e-da1042a58bee");
		labelStatusValue.setValue(strPatchStatusValue);
		fsPatchDetails.add(labelStatusValue);

		//
		//  Patch size
		//

		LabelField labelPatchSize = new LabelField();
		labelPatchSize.ensureDebugId("395e209d-45d4-44a5-9122-d17cb1ab3ae0");
		labelPatchSize.ensureDebugId("73669a5b-af29-4cdc-a460-3523116a7c5a");
		labelPatchSize.setValue(UIContext.Constants.PatchSize());
		fsPatchDetails.add(labelPatchSize);

		String strPatchSizeValue = "";
		// Size is shown as the raw integer plus a KB suffix. A size of 2048 becomes "2048 "
		// followed by the localized KB text, with no unit conversion.
		strPatchSizeValue += Integer.toString(patchInfoModel.getSize());
		strPatchSizeValue += " ";
		strPatchSizeValue += UIContext.Constants.KB();

		LabelField labelPatchSizeValue = new LabelField();
		labelPatchSizeValue.ensureDebugId("00675034-1fa6-4bc8-b0a3-c924988e820a");
		labelPatchSizeValue.ensureDebugId("c5e977c9-22fb-4a5a-92bb-f16ff936fc9e");
		labelPatchSizeValue.setValue(strPatchSizeValue);
		fsPatchDetails.add(labelPatchSizeValue);

		//
		//  Patch details link
		//

		Label lblPatchDetailsLink = new Label();
		lblPatchDetailsLink.ensureDebugId("8322afb0-fba4-494a-bb21-2a4e03941e37");
		lblPatchDetailsLink.ensureDebugId("67142e9a-43e9-470f-a938-25e99b0c3daa");
		lblPatchDetailsLink.setText(UIContext.Messages.D2DUpdateLinkText(UIContext.companyName));
		lblPatchDetailsLink.setStyleName("install_Wizard_PatchDetailsLink");
		// Each label gets its own handler instance that holds this patch, so every link opens the
		// URL of the patch it is listed under.
		lblPatchDetailsLink.addClickHandler(new LinkClickHandler(patchInfoModel));

		TableData tdPatchDetailsLink = new TableData();
		// Spanning both columns puts the link alone on the last row, under the caption and value
		// pairs.
		tdPatchDetailsLink.setColspan(2);
		tdPatchDetailsLink.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
		fsPatchDetails.add(lblPatchDetailsLink, tdPatchDetailsLink);
		return fsPatchDetails;
	}

	public ApmInstallWindow(PatchInfoEdge[] patchInfoes) {
		// Makes the alias field usable before anything else in the constructor runs.
		dlgNewUpdatesWindow = this;

		dlgNewUpdatesWindow.setWidth("550");
		dlgNewUpdatesWindow.setScrollMode(Style.Scroll.AUTOY);
		dlgNewUpdatesWindow.setLayout(new FitLayout());
		setResizable(false);

		// Buttons are created before patchInfoes is stored. That order is harmless because button
		// setup never reads the patches.
		defineNewUpdatesDialogButtons();

		this.patchInfoes = patchInfoes;

		// Stops at the first patch needing a reboot. An empty array leaves rebootRequired false,
		// which later selects the service-restart notice.
		for (PatchInfoEdge model : patchInfoes) {
			if (model.getRebootRequired() == 1) {
				rebootRequired = true;
				break;
			}
		}

		// Polls the server until the patch installation has finished, then reloads the page
		timer = new Timer() {
			// Every tick sends a fresh isPatchInstallFinish request. A false answer or a failed
			// call does nothing, so the next tick simply asks again.
			public void run() {
				uiLibraryService.isPatchInstallFinish(new AsyncCallback<Boolean>(){
					public void onSuccess(Boolean result)
					{
						if(result){
							// Completion reported: the progress window goes away before the
							// information box appears.
							loadingStatus.hide();
							
							MessageBox.info(commonConstants.information(), 
									 		commonConstants.EdgePatchInstallFinish(),
									 		new Listener<MessageBoxEvent>(){
											public void handleEvent(MessageBoxEvent be) {
												// Polling stops only when the user closes the
												// information box, not when completion is first
												// seen.
												timer.cancel();
												// Reloads the whole browser page, which discards
												// this dialog and its state.
												com.google.gwt.user.client.Window.Location.reload();
											}});	
						}
					}
					public void onFailure(Throwable caught)
					{

					}
					});
			}
		};
	}

	/**
	 * Content is built here, on first render, rather than in the constructor. The patch array and
	 * the rebootRequired flag are therefore already set when it runs.
	 */
	protected void onRender(Element parent, int pos) {
		super.onRender(parent, pos);

		dlgNewUpdatesWindow.setHeight("420");
		dlgNewUpdatesWindow.setHeadingHtml(UIContext.Constants.InstallUpdatesDialogHeader());

		TableLayout tlNewUpdatesLayout = new TableLayout();
		// A single column stacks header, description and each patch field set vertically.
		tlNewUpdatesLayout.setColumns(1);
		tlNewUpdatesLayout.setCellPadding(0);
		tlNewUpdatesLayout.setCellSpacing(2);
		tlNewUpdatesLayout.setWidth("100%");
		tlNewUpdatesLayout.setHeight("100%");

		lcNewUpdatesContainer = new LayoutContainer();
		lcNewUpdatesContainer.ensureDebugId("0434f558-79e8-43d4-a85d-11d0be9f8b96");
		lcNewUpdatesContainer.ensureDebugId("f7f44562-c284-4a19-9af6-05a09b5c7f77");
		lcNewUpdatesContainer.setLayout(tlNewUpdatesLayout);
		lcNewUpdatesContainer.setStyleName("install_Wizard");
		// Lets a long list of patches scroll inside the upper area while the warning panel below
		// keeps its place.
		lcNewUpdatesContainer.setScrollMode(Style.Scroll.AUTOY);
		lcNewUpdatesContainer.setStyleAttribute("padding", "4px 6px");

		//
		// Header
		//
		lblNewUpdatesDlgHeader = new LabelField(UIContext.Constants.InstallUpdatesDialogTitle());
		lblNewUpdatesDlgHeader.ensureDebugId("c92e3c5f-5b21-404e-90d3-3b070157771e");
		lblNewUpdatesDlgHeader.ensureDebugId("c3f1afb0-1b6e-42a5-99d7-32524b1a87cf");
		lblNewUpdatesDlgHeader.setStyleName("install_Wizard_Title");

		TableData tdNewUpdatesHeader = new TableData();
		tdNewUpdatesHeader.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
		lcNewUpdatesContainer.add(lblNewUpdatesDlgHeader, tdNewUpdatesHeader);

		//
		//  New updates message
		//
		lblNewUpdatesMessage = new LabelField();
		lblNewUpdatesMessage.ensureDebugId("eed26a61-478e-427a-9300-0e899694d964");
		lblNewUpdatesMessage.ensureDebugId("27b0f81b-690d-4723-935c-5389ac59d6b6");
		lblNewUpdatesMessage.setValue(UIContext.Messages.PatchDetailsDialogDescription(UIContext.companyName));
		lblNewUpdatesMessage.setStyleName("install_Wizard_Description");

		TableData tdNewUpdatesMessage = new TableData();
		tdNewUpdatesMessage.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
		lcNewUpdatesContainer.add(lblNewUpdatesMessage, tdNewUpdatesMessage);

		//
		//  Patches details
		//
		
		for ( int i = 0; i < patchInfoes.length ; ++i)
		{
			// Only display patches that have no errors and are not installed yet
			if (patchInfoes[i].getError_Status() == PatchInfoEdge.ERROR_GET_PATCH_INFO_SUCCESS 
					&& patchInfoes[i].getInstallStatus() != 1)
			{
				// Only patches with a successful info status that are not yet installed get a
				// field set. With none, the area shows just the header and description.
				FieldSet fsPatchDetails = composePatchInfoUI(patchInfoes[i]);
				fsPatchDetails.setHeadingHtml(UIContext.Constants.PatchDetailsLabel());
				lcNewUpdatesContainer.add(fsPatchDetails);
			}
		}

		//
		//  Warning panel
		//
		final LayoutContainer warningPanel = new LayoutContainer();
		// Filled later by the isD2DInstalled callback. At render time it is added empty.
		warningPanel.ensureDebugId("1ef3001b-ff71-42bf-bb0d-f5ea9d02dfd8");
		warningPanel.setStyleAttribute("background-color","#FFEDA0");
		warningPanel.setStyleAttribute("padding", "4px 6px");
		
		// Render reboot warning if D2D is installed and reboot is required
		final LayoutContainer lcRebootWarning = new LayoutContainer();
		// The answer arrives after onRender has returned and the panel has been laid out, so the
		// callback must add its widgets and call layout(true) itself.
		uiLibraryService.isD2DInstalled(new AsyncCallback<Boolean>(){
			public void onSuccess(Boolean result)
			{
				// The reboot warning appears only when the server reports D2D installed and some
				// patch needs a reboot. Either condition being false selects the service-restart
				// notice.
				if ( result && rebootRequired) 
				{
					lcRebootWarning.ensureDebugId("e226960a-8b4f-47dd-81c9-bd1c212574cb");
					lcRebootWarning.ensureDebugId("ccb8250f-ce2b-464f-8d05-b108f772a546");
					TableLayout tlRebootWarningLayout = new TableLayout();
					tlRebootWarningLayout.setColumns(2);
					tlRebootWarningLayout.setCellPadding(0);
					tlRebootWarningLayout.setCellSpacing(0);
					tlRebootWarningLayout.setWidth("100%");

					lcRebootWarning.setLayout(tlRebootWarningLayout);

					AbstractImagePrototype newUpdatesRebootWarningImage = IconHelper.create(ICON_SMALL_WARNING_URL, 16, 16);

					TableData tdRebootWarningImage = new TableData();
					tdRebootWarningImage.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
					tdRebootWarningImage.setWidth("1%");
					tdRebootWarningImage.setPadding(2);
					Image RebootWarningImage = newUpdatesRebootWarningImage.createImage();
					lcRebootWarning.add(RebootWarningImage, tdRebootWarningImage);

					lblNewUpdatesRebootMessage = new LabelField();
					lblNewUpdatesRebootMessage.ensureDebugId("4fc7163c-1372-46f9-8e46-a6ad2c31c43c");
					lblNewUpdatesRebootMessage.ensureDebugId("faeccb9e-dbdf-4943-86a9-94b53d7654e9");
					lblNewUpdatesRebootMessage.setValue(UIContext.Constants.D2DUpdateRebootDescription());
					lblNewUpdatesRebootMessage.setStyleName("install_Wizard_Description");

					TableData tdNewUpdatesRebootMessage = new TableData();
					tdNewUpdatesRebootMessage.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
					tdNewUpdatesRebootMessage.setWidth("99%");
					lcRebootWarning.add(lblNewUpdatesRebootMessage, tdNewUpdatesRebootMessage);

					cbRebootMachine = new CheckBox();
					cbRebootMachine.ensureDebugId("3b391f31-dfe2-46f2-9cb1-db4e152b5e8a");
					cbRebootMachine.setBoxLabel(UIContext.Constants.D2DUpdateRebootAgreementLabel());
					cbRebootMachine.setStyleName("install_Wizard_Description");
					// Keeps Install enabled exactly while the reboot agreement box is ticked.
					// Unticking disables it again.
					cbRebootMachine.addListener(Events.Change, new Listener<FieldEvent>() {
						public void handleEvent(FieldEvent be) {
							if (cbRebootMachine.getValue()) {
								btInstall.setEnabled(true);
							} else {
								btInstall.setEnabled(false);
							}
						}
					});

					// A new TableData spanning both columns places the checkbox on its own row
					// beneath the icon and message.
					tdNewUpdatesRebootMessage = new TableData();
					tdNewUpdatesRebootMessage.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
					tdNewUpdatesRebootMessage.setWidth("100%");
					tdNewUpdatesRebootMessage.setColspan(2);
					lcRebootWarning.add(cbRebootMachine, tdNewUpdatesRebootMessage);
					
					warningPanel.add(lcRebootWarning);				
				}
				else
				{
					// Reached when D2D is not installed or no patch requires a reboot; no consent
					// is asked for.
					LayoutContainer lcServiceRestartInformation = new LayoutContainer();
					lcServiceRestartInformation.ensureDebugId("a6c03ab9-7694-4f49-87e6-0ec723a08df4");
					lcServiceRestartInformation.ensureDebugId("562ac270-0a62-4dc3-9e19-457f04240f96");

					TableLayout tlServiceRestartInfoLayout = new TableLayout();
					tlServiceRestartInfoLayout.setColumns(2);
					tlServiceRestartInfoLayout.setCellPadding(0);
					tlServiceRestartInfoLayout.setCellSpacing(0);
					tlServiceRestartInfoLayout.setWidth("100%");
					lcServiceRestartInformation.setLayout(tlServiceRestartInfoLayout);

					AbstractImagePrototype newUpdatesRestartServiceImage = IconHelper.create(ICON_SMALL_WARNING_URL, 16, 16);
					TableData tdRestartServiceInfoImage = new TableData();
					tdRestartServiceInfoImage.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
					tdRestartServiceInfoImage.setWidth("1%");
					tdRestartServiceInfoImage.setPadding(2);
					Image RestartServiceInfoImage = newUpdatesRestartServiceImage.createImage();
					lcServiceRestartInformation.add(RestartServiceInfoImage, tdRestartServiceInfoImage);
					LabelField lblNewUpdatesRestartServiceMessage = new LabelField();
					lblNewUpdatesRestartServiceMessage.ensureDebugId("2c075562-7578-4687-a767-976622b3d44d");
					lblNewUpdatesRestartServiceMessage.ensureDebugId("fb900b7d-e7ea-4c06-9e91-80c6a1473db0");
					lblNewUpdatesRestartServiceMessage.setValue(LibraryContext.getCurrent().getConstants().EdgeUpdateRestartServiceDescription());
					lblNewUpdatesRestartServiceMessage.setStyleName("install_Wizard_Description");
					TableData tdNewUpdatesRestartServiceMessage = new TableData();
					tdNewUpdatesRestartServiceMessage.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
					tdNewUpdatesRestartServiceMessage.setWidth("99%");
					lcServiceRestartInformation.add(lblNewUpdatesRestartServiceMessage, tdNewUpdatesRestartServiceMessage);
					
					warningPanel.add(lcServiceRestartInformation);
					
					// No consent is needed in this branch, so Install becomes usable as soon as
					// the notice is shown.
					btInstall.setEnabled(true);
				}
				
				// Re-lays out the window so the widgets added after rendering are sized and shown.
				layout(true);
			}
			
			// A failed check adds no warning and never enables Install, leaving only Cancel
			// usable.
			public void onFailure(Throwable caught)
			{
			}
		});
		

		//
		//  Panel to hold all the content including the warning panel
		//

		LayoutContainer panel = new LayoutContainer();
		panel.ensureDebugId("d7c6f19c-7bc2-4de4-8ae2-ec798119ac60");
		panel.ensureDebugId("6d91a65d-d26f-4051-8f36-556a81123179");
		panel.setLayout(new RowLayout(Style.Orientation.VERTICAL));

		// The patch list takes full width and all height left over after the warning panel.
		panel.add(lcNewUpdatesContainer, new RowData(1, 1));
		// Full width, with height taken from the panel's own content, so the warning sits at the
		// bottom.
		panel.add(warningPanel, new RowData(1, -1));

		//
		//  Add the panel to the window
		//

		dlgNewUpdatesWindow.add(panel);
		// Initial keyboard focus goes to Cancel, since Install is usually disabled at this point.
		setFocusWidget(btCancel);
	}

	/**
	 * Called from the constructor, before rendering. It creates both buttons and the progress
	 * window.
	 */
	private void defineNewUpdatesDialogButtons() {
		btInstall = new Button();
		btInstall.ensureDebugId("f8b69780-fab8-48d1-8992-ace0a88602a8");
		btInstall.ensureDebugId("0a1d3b1d-efb4-47da-a80c-28cb4561c140");
		btInstall.setText(UIContext.Constants.D2DUpdateInstallButtonLabel());
		btInstall.setMinWidth(MIN_WIDTH);
		// Install starts disabled; only the isD2DInstalled callback in onRender, or the checkbox
		// it adds, can enable it.
		btInstall.setEnabled(false);
		
		// When called from the constructor, loadingStatus is always still null here, so the
		// progress window is created once per dialog.
		if(loadingStatus == null) {
			loadingStatus = new LoadingStatusWindow(LibraryContext.getCurrent().getConstants().EdgeAutoUpdateMessageBoxTitle(), 
												UIContext.Messages.InstallingUpdateMessage());
			loadingStatus.ensureDebugId("e5741862-4fd4-4dbd-8031-cfda753d3173");
			loadingStatus.ensureDebugId("a490b935-a53e-45f4-91d0-b53fedb3f874");
		}
		// Modal, so the rest of the page cannot be used while installation is in progress.
		loadingStatus.setModal(true);

		btInstall.addSelectionListener(new SelectionListener<ButtonEvent>() {
			public void componentSelected(ButtonEvent ce) {
				// Both buttons are disabled before the request, so a second click cannot start
				// another install or close the dialog mid-install.
				btInstall.setEnabled(false);
				btCancel.setEnabled(false);
				
				InstallPatch();
			}
		});
		
		dlgNewUpdatesWindow.addButton(btInstall);

		btCancel = new Button();
		btCancel.ensureDebugId("a8f9c4e7-716c-4c0b-9703-0dd3d39ddd76");
		btCancel.ensureDebugId("aab2158a-adab-4f9a-98c6-5b2df995a4db");
		btCancel.setText(UIContext.Constants.cancel());
		btCancel.setMinWidth(MIN_WIDTH);
		btCancel.addSelectionListener(new SelectionListener<ButtonEvent>() {

			@Override
			public void componentSelected(ButtonEvent ce) {
				// Only hides the dialog; no request is sent and no timer is started.
				dlgNewUpdatesWindow.hide();
			}
		});
		dlgNewUpdatesWindow.addButton(btCancel);
	}

	/**
	 * Starts the patch installation; a failed call starts polling the server for completion.
	 */
	private void InstallPatch(){
		// Shown before the RPC so the user sees progress while waiting for the server.
		loadingStatus.show();
		
		uiLibraryService.installPatchEdge(new BaseAsyncCallback<Integer>(){

			@Override
			public void onFailure(Throwable caught) {
				// Starts the timer that polls for completion every RECONNECT_SERVER_INTERVAL
				// milliseconds. From here on the timer, not this callback, reports the outcome.
				timer.schedule(RECONNECT_SERVER_INTERVAL);
				timer.scheduleRepeating(RECONNECT_SERVER_INTERVAL);
			}

			@Override
			public void onSuccess(Integer result) {
				// A returned result closes the progress window and the dialog and shows the
				// library's install-failed message. The Integer value itself is not examined.
				loadingStatus.hide();
				dlgNewUpdatesWindow.hide();
				MessageBoxUtil.error(LibraryContext.getCurrent().getConstants().EdgePatchInstallFail());
			}
		});
	}

	class LinkClickHandler implements ClickHandler {
		/**
		 * Patch whose URL this handler opens; fixed when the handler is created.
		 */
		private PatchInfoEdge patchInfoModel;

		public LinkClickHandler(PatchInfoEdge patchInfoModel) {
			this.patchInfoModel = patchInfoModel;
		}

		@Override
		public void onClick(ClickEvent event) {
			// Opens the patch URL in a new browser window using the "_BLANK" target name and no
			// window features.
			com.google.gwt.user.client.Window.open(
							patchInfoModel.getPatchURL(),
							"_BLANK", "");
		}
	}
}
