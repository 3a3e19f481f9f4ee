/*
 * Builds the Help drop-down menu and chooses its items from the current user's role-based
 * permissions. Each item opens either an online help page through OnLineHelpTopics or a modal
 * window. The constructor adds the items in a fixed order, calling one private factory per item.
 * Each factory returns a MenuItem whose onClick override runs the base click handling first and
 * then does its own work. Labels are read from LibraryContext when the menu is built, but link
 * targets are looked up only when an item is clicked.
 */
package com.ca.mimenex.edge.app.base.ui.client.main;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.aerp.impl.EntitlementRegistrationWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.apm.CheckUpdateMenuItem;
import com.ca.mimenex.edge.app.base.ui.client.components.license.impl.LicenseManagementWindow;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.google.gwt.dom.client.NativeEvent;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.menu.SeparatorMenuItem;

/**
 * 
 * Creates Help menu
 */
public class HelpMenu extends Menu {

	/**
	 * The four link items always come first, followed by a separator. needSeparator records
	 * whether the license item or the update item was added, so the second separator appears only
	 * if at least one of them sits between it and the first separator. This keeps two separators
	 * from ending up next to each other. The registration item uses the same permission as the
	 * update item and adds its own trailing separator, and About always closes the menu.
	 */
	public HelpMenu() {
		this.add(createKnowledgeMenu());
		this.add(createSupportMenu());
		this.add(createFeedbackMenu());
		this.add(createVideoMenu());
		this.add(new SeparatorMenuItem());
		boolean needSeparator = false;
		if (RBACUtils.hasPermission(PermissionIdentity.LICENSE_MANAGEMENT)) {
			this.add(createLicenseMenu());
			needSeparator = true;
		}
		if (RBACUtils.hasPermission(PermissionIdentity.MIMENEX)) {
			this.add(createUpdateMenu());
			needSeparator = true;
		}
		if (needSeparator) {
			this.add(new SeparatorMenuItem());
		}
		if (RBACUtils.hasPermission(PermissionIdentity.MIMENEX)) {
			this.add(createRegistrationMenu());
			this.add(new SeparatorMenuItem());
		}
		this.add(createAboutMenu());
	}

	private MenuItem createFeedbackMenu() {
		String locale = UIContext.serverVersionInfo.getLocale();
		String value;
		// A locale that starts with "ja", ignoring case and surrounding whitespace (for example
		// "ja_JP"), takes the sendFeedbackOnlyEn label. Any other locale, or a null locale, takes
		// the ordinary sendFeedback label. Only the label differs, and the link opened is the same
		// in both cases.
		if (null != locale && locale.toLowerCase().trim().startsWith("ja")) {
			value = LibraryContext.getCurrent().getConstants().sendFeedbackOnlyEn();
		} else {
			value = LibraryContext.getCurrent().getConstants().sendFeedback();
		}
		MenuItem sendFeedbackMenuItem = new MenuItem(value) {
			@Override
			protected void onClick(NativeEvent be) {
				// The base handler runs first so the item's default click behaviour still happens
				// before the help page is opened.
				super.onClick(be);
				OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getSendFeedbackHelpMenuLink());
			}
		};
		// The debug id is a fixed value, so UI tests can find this item across builds.
		sendFeedbackMenuItem.ensureDebugId("cdb5c69c-f221-44a8-85c5-09ca46994b83");
		return sendFeedbackMenuItem;
	}

	private MenuItem createAboutMenu() {
		MenuItem aboutMenuItem = new MenuItem(LibraryContext.getCurrent().getConstants().about()) {
			@Override
			protected void onClick(NativeEvent be) {
				super.onClick(be);
				// A new window is created on every click. It is made modal, which blocks the rest
				// of the UI until it is closed.
				AboutWindow window = new AboutWindow();
				window.ensureDebugId("836da445-5b11-473f-9043-ba1b6b1b07c9");
				window.setModal(true);
				window.show();
			}
		};
		aboutMenuItem.ensureDebugId("edb5c69c-f221-44a8-85c5-09ca46994b8f");
		return aboutMenuItem;
	}

	private MenuItem createUpdateMenu() {
		// CheckUpdateMenuItem supplies its own label and click behaviour, so this factory only
		// adds a debug id.
		MenuItem updateMenuItem = new CheckUpdateMenuItem();
		updateMenuItem.ensureDebugId("b21f472c-3f3f-428c-805c-1f6b8aaf5af6");
		return updateMenuItem;
	}

	private MenuItem createLicenseMenu() {
		MenuItem licenseMenuItem = new MenuItem(LibraryContext.getCurrent().getConstants().manageLicense()) {
			@Override
			protected void onClick(NativeEvent be) {
				super.onClick(be);
				LicenseManagementWindow window = new LicenseManagementWindow();
				window.ensureDebugId("99b5f641-40d4-4dd4-8c81-c57c7f37d5c3");
				window.setModal(true);
				window.show();
			}
		};
		licenseMenuItem.ensureDebugId("f61930e7-3ab6-42be-a2fb-87fbb48196ed");
		return licenseMenuItem;
	}

	private MenuItem createVideoMenu() {
		String menuTxt;
		// Only the exact language "en", in any case, gets the English label; every other language
		// gets the non-English variant.
		if ("en".equalsIgnoreCase(LibraryContext.getCurrent().getAppInfo().getVersion().getLanguage())) {
			menuTxt = LibraryContext.getCurrent().getConstants().brandingPanelVideosTxt();
		} else {
			menuTxt = LibraryContext.getCurrent().getConstants().brandingPanelVideosTxtNonEng();
		}
		MenuItem videoMenuItem = new MenuItem(menuTxt) {
			@Override
			protected void onClick(NativeEvent be) {
				super.onClick(be);
				// The video tag is read on each click. The value "0" opens the support-site videos
				// link, and any other value opens the general videos link.
				if (LibraryContext.getCurrent().getPfConfigInfo().getVideoTag().equals("0")) {
					OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getBrandingPanelVideosCASupportLink());
				} else {
					OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getBrandingPanelVideosLink());
				}

			}
		};
		videoMenuItem.ensureDebugId("b366953b-f78a-4285-8eb3-f183d2ca3514");
		return videoMenuItem;
	}

	private MenuItem createKnowledgeMenu() {
		MenuItem menuKnowledge = new MenuItem(LibraryContext.getCurrent().getConstants().knowledge()) {
			@Override
			protected void onClick(NativeEvent be) {
				super.onClick(be);
				OnLineHelpTopics
						.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getBrandingPanelEdgeKnowledgeMenuLink());
			}
		};
		menuKnowledge.ensureDebugId("e04595f5-b239-4d83-b0b4-dc7410f919c7");
		return menuKnowledge;
	}

	private MenuItem createSupportMenu() {
		MenuItem supportMenuItem = new MenuItem(LibraryContext.getCurrent().getConstants().onlineSupport()) {
			@Override
			protected void onClick(NativeEvent be) {
				super.onClick(be);
				OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getBrandingPanelCaSupportLink());
			}
		};
		supportMenuItem.ensureDebugId("e13b99f0-b779-4551-a546-5593c1f52def");
		return supportMenuItem;
	}

	private MenuItem createRegistrationMenu() {
		MenuItem registrationMenuItem = new MenuItem(LibraryContext.getCurrent().getConstants().manageRegistration()) {
			@Override
			protected void onClick(NativeEvent be) {
				super.onClick(be);
				// Only the constructor is called here. Unlike the license and About items, no
				// debug id, modal flag or show call is applied.
				new EntitlementRegistrationWindow();
			}
		};
		registrationMenuItem.ensureDebugId("82f968fd-0fc2-4521-be64-e71f33892e59");
		return registrationMenuItem;
	}
}
