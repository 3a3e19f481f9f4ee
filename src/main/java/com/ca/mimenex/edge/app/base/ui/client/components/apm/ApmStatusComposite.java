/*
 * Shows a compact update indicator, an icon plus a link, that is hidden while everything is
 * normal. It appears when a patch is ready, the download server is unreachable or scheduled
 * updates are off. It registers with the ApmStatus singleton and recomputes its state on every
 * notification. The panel's visibility doubles as the widget's Boolean value, and changes to it
 * fire ValueChangeEvents so a container can react. Clicking the link opens either the install
 * window directly or the explanatory ApmMessageWindow.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.apm;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.controls.Link;
import com.ca.mimenex.edge.app.base.ui.client.controls.LinkType;
import com.ca.mimenex.edge.app.base.webservice.contract.apm.PatchInfoEdge;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;

public class ApmStatusComposite extends Composite implements IApmStatusObserver, HasValue<Boolean>
{
	private HorizontalPanel topPanel = new HorizontalPanel();
	private Image icon = new Image();
	private Link detailLink = new Link();
	/**
	 * Starts as Normal to match the hidden initial state, so a first Normal refresh changes
	 * nothing.
	 */
	private UpdateStatus lastUpdateStatus = UpdateStatus.Normal;
	
	public ApmStatusComposite()
	{
		this.icon.ensureDebugId("7bbfca77-d976-43d5-b8d7-34c789092cb2");
		this.detailLink.ensureDebugId("fc119fad-0f9f-48a6-8438-84d8348d0ca1");
		this.topPanel.ensureDebugId("3f278a88-b779-43d8-afa9-33a33270d5dd");
		
		this.topPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_BOTTOM);
		this.detailLink.setText(LibraryContext.getCurrent().getConstants()
				.update());
		this.detailLink.setType(LinkType.Data);
		this.detailLink.addStyleName("updateItem");
		
		this.detailLink.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				onUpdateLinkClicked();
			}
		});

		this.topPanel.add(icon);
		this.topPanel.add(this.detailLink);
		
		// Hidden from the start without firing an event; it becomes visible only when update picks
		// a status other than Normal.
		this.setValue(false);
		
		initWidget(topPanel);
		ApmStatus.getInstance().registObserver(this);
	}

	private void onUpdateLinkClicked()
	{
		ApmStatus apmStatus = ApmStatus.getInstance();
		PatchInfoEdge[] patchInfoes = apmStatus.getPatchInfoes();
		// Goes straight to installation only when patches are ready, the server answers and the
		// schedule is on. Every other case explains the situation in ApmMessageWindow instead.
		if(ApmMessageWindow.hasUpdate(patchInfoes)
				&& apmStatus.isDownloadServerAvailable())
		{
			if(apmStatus.isAutoUpdate())
			{
				ApmMessageWindow.showInstallWindow(patchInfoes);
				return;
			}
		}
		
		ApmMessageWindow win = new ApmMessageWindow();
		win.ensureDebugId("20154413-c69b-4088-9e99-823d156b7a03");
		win.setModal(true);
		win.show();
	}

	public void refresh()
	{
		ApmStatus apm = ApmStatus.getInstance();
		boolean hasUpdate = false;
		
		PatchInfoEdge[] patchInfoes = apm.getPatchInfoes();
		if(patchInfoes != null)
		{
			// Looser than ApmMessageWindow.hasUpdate: one successful, downloaded, uninstalled
			// patch is enough here even if another is not yet downloaded. The link can therefore
			// read NewPatch while a click still opens the message dialog.
			for(PatchInfoEdge patch:patchInfoes)
			{
				if(patch.getError_Status() == PatchInfoEdge.ERROR_GET_PATCH_INFO_SUCCESS 
						&& patch.getDownloadStatus() == 1
						&& patch.getInstallStatus() != 1)
				{
					hasUpdate = true;
					break;
				}
			}
		}
		// The branch order sets precedence: a ready patch wins over an unreachable server, which
		// wins over a disabled schedule.
		if(hasUpdate)
		{
			update(UpdateStatus.NewPatch); 
			
			// A manual check opens the dialog once and then clears the flag. If no patch is found,
			// the flag stays set for a later refresh.
			if (ApmStatus.getInstance().isManualCheck())
			{
			    onUpdateLinkClicked();
                ApmStatus.getInstance().setManualCheck(false);
			}
		}
		else if (!apm.isDownloadServerAvailable())
		{
			update(UpdateStatus.ServerUnavailable);
		}
		else if (!apm.isAutoUpdate())
		{
			update(UpdateStatus.ScheduleDisabled);
		}
		else
		{
			update(UpdateStatus.Normal);
		}
	}
	
	enum UpdateStatus{
		Normal,
		NewPatch,
		ServerUnavailable,
		ScheduleDisabled
	}

	private void update(UpdateStatus status)
	{
		// Skipping an unchanged status avoids resetting the text and firing events again on each
		// of the two notifications in a query cycle.
		if(lastUpdateStatus == status)
		{
			return;
		}
		lastUpdateStatus = status;
		
		switch(status){
			case NewPatch:
				this.icon.setResource(LibraryContext.getCurrent().getImages().updateInfo());
				this.detailLink.setText(LibraryContext.getCurrent().getConstants().updateStatusSummary_NewPatch());
				this.detailLink.removeStyleName("updateItem-Warning");
				break;
			case ServerUnavailable:
				this.icon.setResource(LibraryContext.getCurrent().getImages().updateWarning());
				this.detailLink.setText(LibraryContext.getCurrent().getConstants().updateStatusSummary_ServerUnavailable());
				this.detailLink.addStyleName("updateItem-Warning");
				break;
			case ScheduleDisabled:
				this.icon.setResource(LibraryContext.getCurrent().getImages().updateWarning());
				this.detailLink.setText(LibraryContext.getCurrent().getConstants().updateStatusSummary_ScheduleDisabled());
				this.detailLink.addStyleName("updateItem-Warning");
				break;
			// Normal leaves the icon and text unchanged, because the setValue call below hides the
			// panel.
			default:
				break;
		}
		
		this.setValue(status != UpdateStatus.Normal, true);
	}
	
	@Override
	public void onStatusChanged()
	{
		refresh();
	}

	@Override
	public HandlerRegistration addValueChangeHandler(
			ValueChangeHandler<Boolean> handler)
	{
		return addHandler(handler, ValueChangeEvent.getType());
	}

	@Override
	public Boolean getValue()
	{
		return this.topPanel.isVisible();
	}

	@Override
	public void setValue(Boolean value)
	{
		setValue(value, false);
	}

	@Override
	public void setValue(Boolean value, boolean fireEvents)
	{
		boolean oldValue = this.topPanel.isVisible();
		this.topPanel.setVisible(value);
		
		if(fireEvents)
		{
			// Fires only when visibility actually changed.
			ValueChangeEvent.fireIfNotEqual(this, oldValue, value);
		}
	}
}
