/*
 * Renders a clickable settings icon and header label that open the express configuration wizard,
 * and keeps two show/hide preferences in browser cookies. A click reads the welcome-page
 * preference through checkShowWelcomePage and builds an ExpConfigWizard whose model says whether
 * to show the welcome step. It then switches to the resource tab and fires a ViewStackChangeEvent
 * that puts the wizard into the NodeComponentContainer view stack. The static checks and setters
 * share one CookieProvider, so a value written by a setter is what a later check reads.
 */
package com.ca.mimenex.edge.app.base.ui.client.main;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget.ExpConfigWizard;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.images.ImageBundles;
import com.google.gwt.core.client.Callback;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.state.client.CookieProvider;

import java.util.Date;

public class ExpressConfigPanel extends HorizontalPanel {

	private static final ImageBundles images = LibraryContext.getCurrent()
			.getImages();

	public ExpressConfigPanel() {
		super();
		ensureDebugId("a722e44a-5c14-4eb3-ae09-9c673625e710");

		HorizontalPanel hPanel = new HorizontalPanel();
		setStyleName("expConfigPanelStyle");
		setHeight("36px");
		Image image = new Image(images.settings());
		image.getElement()
				.getStyle()
				.setMarginRight(10.0,
						com.google.gwt.dom.client.Style.Unit.PX);
		hPanel.add(image);
		Label exConfigLabel = new Label(
				ConfigWizardManagement.UISTRINGS.expConfigurationHeader());
		exConfigLabel.getElement().getStyle()
				.setWhiteSpace(Style.WhiteSpace.NOWRAP);
		exConfigLabel.getElement()
				.getStyle()
				.setMarginTop(2.0,
						com.google.gwt.dom.client.Style.Unit.PX);
		hPanel.add(exConfigLabel);
		hPanel.getElement()
				.getStyle()
				.setMargin(8.0,
						com.google.gwt.dom.client.Style.Unit.PX);
		add(hPanel);
		// The handler is registered on the panel's own DOM element, so a click anywhere in it,
		// including the icon and label inside hPanel, opens the wizard.
		addDomHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// A fresh model is built per click and captured by both commands, so flags set by
				// one click do not carry into the next.
				final ExpConfigWizardModel wizardModel = new ExpConfigWizardModel();
				ExpressConfigPanel.checkShowWelcomePage(new Command() {
					@Override
					public void execute() {
						// The two commands differ only in these two flags; both build the wizard,
						// switch to the resource tab first and then fire the view-stack change.
						wizardModel.setWelcomeNotAdded(false);
						wizardModel.setbShowWelcome(true);
						ExpConfigWizard configWizard = new ExpConfigWizard(
								wizardModel,
								"NodeComponentContainer");
						MainContentPanel.changeToResourceTab();
						ViewStackChangeEvent
								.fire("NodeComponentContainer",
										configWizard);
					}
				},
				// if not check welcome page
				new Command() {
					@Override
					public void execute() {
						wizardModel.setWelcomeNotAdded(true);
						wizardModel.setbShowWelcome(false);
						ExpConfigWizard configWizard = new ExpConfigWizard(
								wizardModel,
								"NodeComponentContainer");
						MainContentPanel.changeToResourceTab();
						ViewStackChangeEvent
								.fire("NodeComponentContainer",
										configWizard);
					}
				});
			}
		}, ClickEvent.getType());
	}

	/**
	 * Shared by the checks and setters of this class; the expiry lies far ahead, so a stored flag
	 * survives browser restarts until a setter clears it.
	 */
	private static CookieProvider cookie = new CookieProvider(null, new Date(8099, 11, 31), null,
			false);

	/**
	 * Reads the notShowWizard flag and runs at most one command: only the exact string "true"
	 * selects notShowCmd, while a missing cookie or any other value selects showCmd. For example,
	 * after setShowConfigWizard(false) the value is "true" and notShowCmd runs. A null command is
	 * skipped, and a failed read runs neither.
	 */
	public static void checkShowConfigWizard(final Command showCmd,
			final Command notShowCmd) {
		cookie.getValue("notShowWizard", new Callback<String, Throwable>() {
			@Override
			public void onSuccess(String result) {
				if (result == null || !result.equals("true")) {
					if (showCmd != null) showCmd.execute();
				} else {
					if (notShowCmd != null) notShowCmd.execute();
				}

			}

			@Override
			public void onFailure(Throwable reason) {

			}
		});

	}

	/**
	 * Same rule as checkShowConfigWizard, applied to the notShowWelcome flag.
	 */
	public static void checkShowWelcomePage(final Command showCmd,
			final Command notShowCmd) {
		cookie.getValue("notShowWelcome", new Callback<String, Throwable>() {
			@Override
			public void onSuccess(String result) {
				if (result == null || !result.equals("true")) {
					if (showCmd != null) showCmd.execute();
				} else {
					if (notShowCmd != null) notShowCmd.execute();
				}

			}

			@Override
			public void onFailure(Throwable reason) {

			}
		});

	}

	/**
	 * Showing is the default, so enabling clears the flag instead of writing "false"; disabling
	 * stores "true", the only value the checks treat as opted out.
	 */
	public static void setShowConfigWizard(boolean show) {
		if (show) {
			cookie.clear("notShowWizard");
		} else {
			cookie.setValue("notShowWizard", "true");
		}
	}

	public static void setShowConfigWizardWelcomePage(boolean show) {
		if (show) {
			cookie.clear("notShowWelcome");
		} else {
			cookie.setValue("notShowWelcome", "true");
		}
	}
}
