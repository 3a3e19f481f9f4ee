/*
 * Builds a fixed-size dialog that explains why the update status needs attention: the download
 * server is unreachable, scheduled updates are off, or downloaded patches are waiting to be
 * installed. It reads its state from the shared ApmStatus singleton once, through refresh in the
 * constructor. The window is not registered as an observer, so later status changes do not redraw
 * it. The install link passes the current patch list to showInstallWindow and closes this dialog.
 * ApmStatusComposite also uses hasUpdate to choose which dialog to open.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.apm;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.controls.Link;
import com.ca.mimenex.edge.app.base.ui.client.controls.LinkType;
import com.ca.mimenex.edge.app.base.webservice.contract.apm.PatchInfoEdge;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.Window;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;

public class ApmMessageWindow extends Window
{
	private HorizontalPanel topPanel = new HorizontalPanel();
	private VerticalPanel rightPanel = new VerticalPanel();
	private Label serverUnavalLabel = new Label();
	private Label autoUpdateLabel = new Label();
	private Link installLabel = new Link();
	private Image icon = new Image();
	/**
	 * The singleton is created when ApmStatus is first loaded, which also starts its polling
	 * timer.
	 */
	private ApmStatus apmStatus = ApmStatus.getInstance();
	
	public ApmMessageWindow()
	{
		this.topPanel.ensureDebugId("2e2b728e-51e5-4a46-80d0-9bfa111797e1");
		this.rightPanel.ensureDebugId("2bde7460-838d-4a81-88ba-df8bfc47cba0");
		this.serverUnavalLabel.ensureDebugId("6b424957-c1e6-44ac-bcc0-e255df02acab");
		this.autoUpdateLabel.ensureDebugId("cfb84bad-d68a-4c56-ad34-2f7f19bceffe");
		this.icon.ensureDebugId("c443b93a-0d07-4688-a461-88e9fc4859fd");
		
		setWidth(400);
		setHeight(150);
		setHeadingHtml(LibraryContext.getCurrent().getConstants().EdgeAutoUpdateMessageBoxTitle());
		
		this.serverUnavalLabel.setText(LibraryContext.getCurrent().getConstants().EdgeDownloadServerUnavailable());
		this.autoUpdateLabel.setText(LibraryContext.getCurrent().getConstants().EdgeAutoUpdateNotTurnOn());
		this.installLabel.setText(LibraryContext.getCurrent().getConstants().EdgeNewPatchAvailable());
		this.installLabel.setType(LinkType.Data);
		this.installLabel.ensureDebugId("564ed5e1-e60c-4002-86b6-51200fa829c2");
		// Reads the patch list again at click time instead of using the list from construction. If
		// the list is null or empty, the click does nothing and the dialog stays open.
		this.installLabel.addClickHandler(new ClickHandler(){
			public void onClick(ClickEvent event) 
			{
				PatchInfoEdge[] infos = apmStatus.getPatchInfoes();
				if(infos!= null && infos.length > 0)
				{
					showInstallWindow(infos);
					hide();
				}
			}
		});
		
		this.rightPanel.add(this.serverUnavalLabel);
		this.rightPanel.add(this.autoUpdateLabel);
		this.rightPanel.add(this.installLabel);
		
		this.rightPanel.setIntStyleAttribute("padding-left", 30);
		this.topPanel.add(this.icon);
		this.topPanel.add(this.rightPanel);
		
		this.topPanel.getElement().getStyle().setMargin(10, Style.Unit.PX);
		
		add(this.topPanel);
		refresh();
	}
	
	public static void showInstallWindow(PatchInfoEdge[] infos)
	{
		ApmInstallWindow win = new ApmInstallWindow(infos);
		win.ensureDebugId("f7d26198-2622-4391-aedf-6bfd8550657e");
		win.ensureDebugId("434b01af-fb4e-4d45-9d01-c5024fb5dc55");
		win.setModal(true);
		win.show();
		
	}
	
	public void refresh()
	{
		// Each label is hidden first and then set again from the current status, so its visibility
		// depends only on that status.
		this.serverUnavalLabel.setVisible(false);
		this.autoUpdateLabel.setVisible(false);
		this.installLabel.setVisible(false);
		
		// An unreachable server gets the error icon; every other reason for showing the dialog
		// gets the warning icon.
		if(!apmStatus.isDownloadServerAvailable())
		{
			this.icon.setUrl("images/status_large_error.png");
		}
		else
		{
			this.icon.setUrl("images/status_large_warning.png");
		}
		
		this.serverUnavalLabel.setVisible(!apmStatus.isDownloadServerAvailable());
		this.autoUpdateLabel.setVisible(!apmStatus.isAutoUpdate());
		this.installLabel.setVisible(hasUpdate(apmStatus.getPatchInfoes()));
	}

	// An update is available only if every valid, not yet installed patch has been downloaded.
	public static boolean hasUpdate(PatchInfoEdge[] infos)
	{
		// Example with three patches that all have success status: A is installed, B is
		// downloaded, C is not. A is skipped, B sets true, then C resets the result to false and
		// ends the loop, so the method returns false. A null or empty array, or one with no
		// successful uninstalled patch, also returns false.
		boolean hasUpdate = false;
		if(infos != null)
		{
			for(PatchInfoEdge patch:infos)
			{
				if(patch.getError_Status() == PatchInfoEdge.ERROR_GET_PATCH_INFO_SUCCESS && patch.getInstallStatus() != 1)
				{
					if(patch.getDownloadStatus() == 1)
					{
						hasUpdate = true;
					}
					else
					{
						hasUpdate = false;
						break;
					}
				}
			}
		}
		
		return hasUpdate;
	}
}
