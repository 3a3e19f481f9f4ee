/*
 * Provides the collapsible Getting Started panel with three clickable steps, plus the static entry
 * point that shows the welcome dialog. Each constructed panel registers itself in instanceStack,
 * and both its close tool and the dialog's opt-out walk that list and detach every panel from its
 * resizeFather. Step clicks on the panel and in the dialog lead to the same three private actions:
 * open AddNodesDialog, or fire a ViewStackChangeEvent with an RPSAddFrame or a PlanCreatePanel for
 * NodeComponentContainer. A "notShow" cookie decides whether showGettingStartDialog opens the
 * dialog, and setShowGettingStart changes it.
 */
package com.ca.mimenex.edge.app.base.ui.client.main;

import com.ca.arcflash.ui.client.coldstandby.DisclourePanelImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.RPSAddFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesDialog;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.PlanCreatePanel;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.images.ImageBundles;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.button.ToolButton;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.extjs.gxt.ui.client.widget.tips.ToolTipConfig;
import com.google.gwt.core.client.Callback;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.state.client.CookieProvider;
import com.sencha.gxt.widget.core.client.container.ResizeContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GettingStartedPanel extends ContentPanel {

	private ToolButton closeButton;
	private static final DisclourePanelImageBundles IMAGES = (DisclourePanelImageBundles) GWT
			.create(DisclourePanelImageBundles.class);
	private static final ImageBundles images = LibraryContext.getCurrent()
			.getImages();
	/**
	 * Every constructed panel is appended in the constructor, and nothing here takes one out, so
	 * detached panels stay listed and later close loops visit them again.
	 */
	public static List<GettingStartedPanel> instanceStack = new ArrayList<GettingStartedPanel>();
	private UIConstants commonConstants = (UIConstants) GWT
			.create(UIConstants.class);
	private Image iconStepOne;
	private Image iconStepTwo;
	private Image iconStepThree;
	/**
	 * Set by the owner of the surrounding container. While it is null, collapse, expand and
	 * removeMySelf affect only this panel and lay out nothing above it.
	 */
	public ResizeContainer resizeFather;

	public GettingStartedPanel() {
		super();
		this.setHeadingHtml(commonConstants.gettingStarted());
		this.setCollapsible(true);
		this.setTitleCollapse(true);
		this.setAnimCollapse(false);
		this.setHideCollapseTool(true);
		this.setExpanded(true);
		this.setBodyBorder(false);
		this.getHeader().addStyleName("whiteBackground");
		this.setStyleName("whiteBackground");
		this.setBodyStyleName("whiteBackground");
		this.setIcon(IMAGES.disclosurePanelOpen());
		// Collapsing or expanding changes the panel's height, so the icon swap is followed by a
		// relayout of this panel and of resizeFather, letting the surrounding container take back
		// or give up the space.
		this.addListener(Events.Expand, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				setIcon(IMAGES.disclosurePanelOpen());
				layout(true);
				layoutFather();
			}
		});
		this.addListener(Events.Collapse, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				setIcon(IMAGES.disclosurePanelClosed());
				layout(true);
				layoutFather();
			}
		});
		this.setLayout(new RowLayout());
		
		ContentPanel panel = new ContentPanel();
		panel.ensureDebugId("a722e44a-5c14-4eb3-ae09-9c673625e710");
		panel.setHeight(120);
		panel.setHeaderVisible(false);
		panel.setBorders(false);
		panel.setBodyBorder(false);
		panel.setBodyStyleName("blueBackground");
		// Two columns: each step adds its icon, padded by td, and then its label, so the three
		// steps fill three rows.
		TableLayout tl = new TableLayout(2);
		panel.setLayout(tl);
		TableData td = new TableData();
		td.setPadding(10);

		LabelField lblAddNodes = new LabelField(commonConstants.step1());
		lblAddNodes.ensureDebugId("98b5324b-9799-4f90-9735-82dfca38d7bf");
		lblAddNodes.addStyleName("selectedItemSummaryContainer-viewDetailWrap");
		lblAddNodes.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				addNodes();
			}
		});
		// One offset array and one width are shared by all three tooltips, placing each tooltip 80
		// pixels left of and 15 below the pointer. Only step one turns mouse tracking off
		// explicitly.
		int[] mouseOffeset = {-80, 15};
		int tootipWidth = 300;
		ToolTipConfig stepOneconfig = new ToolTipConfig();
		stepOneconfig.setText(commonConstants.step1Desc());
		stepOneconfig.setMouseOffset(mouseOffeset);
		stepOneconfig.setTrackMouse(false);
		stepOneconfig.setMaxWidth(tootipWidth);
		lblAddNodes.setToolTip(stepOneconfig);
		iconStepOne = new Image(images.computer_16x16());
		iconStepOne.ensureDebugId("583d01f0-ba4f-42c1-9a7b-9564c15cd0cd");
		iconStepOne.addStyleName("gettingStartedIcon");
		panel.add(iconStepOne, td);
		panel.add(lblAddNodes);
		
		LabelField lblRps = new LabelField(commonConstants.step2());
		lblRps.ensureDebugId("3c85dc26-216c-47b6-9083-dfa7316d6c1b");
		lblRps.addStyleName("selectedItemSummaryContainer-viewDetailWrap");
		lblRps.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				addRps();
			}
		});
		ToolTipConfig stepTwoconfig = new ToolTipConfig();
		stepTwoconfig.setText(commonConstants.step2Desc());
		stepTwoconfig.setMouseOffset(mouseOffeset);
		stepTwoconfig.setMaxWidth(tootipWidth);
		lblRps.setToolTip(stepTwoconfig);
		iconStepTwo = new Image(images.target_thin_16x16());
		iconStepTwo.ensureDebugId("a306d5b7-7069-43aa-9679-33eeb24e7e26");
		iconStepTwo.addStyleName("gettingStartedIcon");
		panel.add(iconStepTwo, td);
		panel.add(lblRps);
		
		LabelField lblCreatePlan = new LabelField(commonConstants.step3());
		lblCreatePlan.ensureDebugId("0c3a5d8a-8d14-491e-86fe-c82156f0cd59");
		lblCreatePlan.addStyleName("selectedItemSummaryContainer-viewDetailWrap");
		lblCreatePlan.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				createPlan();
			}
		});
		ToolTipConfig stepThreeconfig = new ToolTipConfig();
		stepThreeconfig.setText(commonConstants.step3Desc());
		stepThreeconfig.setMouseOffset(mouseOffeset);
		stepThreeconfig.setMaxWidth(tootipWidth);
		lblCreatePlan.setToolTip(stepThreeconfig);
		iconStepThree = new Image(images.plan_16x16());
		iconStepThree.ensureDebugId("e3f3ce47-8532-49b7-b197-5b494e8bf905");
		iconStepThree.addStyleName("gettingStartedIcon");
		panel.add(iconStepThree, td);
		panel.add(lblCreatePlan);
		this.add(panel, new RowData(-1, -1, new Margins(7)));
		closeButton = new ToolButton("x-tool-close");
		closeButton.ensureDebugId("77e4e8a6-50fc-456d-b6d4-78fe1996608f");
		// Closing any panel removes all registered panels, not only this one. It does not write
		// the notShow cookie; only the dialog's checkbox persists the opt-out.
		closeButton.addListener(Events.Select, new Listener<ComponentEvent>() {

			@Override
			public void handleEvent(ComponentEvent ce) {
				for (GettingStartedPanel panel : instanceStack) {
					panel.removeMySelf();
				}
			}
		});
		this.getHeader().addTool(closeButton);
		instanceStack.add(this);

	}

	/**
	 * Unlike the other two actions, this one shows a dialog directly and fires no view-stack
	 * change.
	 */
	private static void addNodes() {
		AddNodesDialog addNodesDialog = new AddNodesDialog();
		addNodesDialog.ensureDebugId("15b5bc35-abd9-4c89-b4ca-ba39aba0ab46");
		addNodesDialog.show();
	}

	private static void addRps() {
		// Opens the page that adds a recovery point server, as the server list's Add server does.
		ViewStackChangeEvent.fire("NodeComponentContainer", new RPSAddFrame());
	}

	/**
	 * The container id is passed both as the event target and to the panel's constructor.
	 */
	private static void createPlan() {
		ViewStackChangeEvent.fire("NodeComponentContainer", new PlanCreatePanel("NodeComponentContainer"));
	}

	/**
	 * Shows the welcome dialog, unless the user opted out, with its steps joined to the same
	 * actions as the panel's; steps 2 and 3 and the start button open the resources tab, where
	 * those actions show their views.
	 */
	public static void showGettingStartDialog() {
		checkShowGettingStart(new Command() {
			@Override
			public void execute() {
				joinDialog(new GettingStartDialog()).show();
			}
		}, null);
	}

	/**
	 * Each step hides the dialog first, which runs its hide handler and so applies the do-not-show
	 * checkbox before the action starts. Steps 2 and 3 switch to the resource tab before firing
	 * their view; step 1 opens a dialog and switches nothing. The start button gets only the tab
	 * switch, because the dialog already hides itself on select.
	 */
	private static GettingStartDialog joinDialog(final GettingStartDialog dialog) {
		dialog.getAddNodesHandler().addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				dialog.hide();
				addNodes();
			}
		});
		dialog.getAddRpsHandler().addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				dialog.hide();
				MainContentPanel.changeToResourceTab();
				addRps();
			}
		});
		dialog.getCreatePlanHandler().addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				dialog.hide();
				MainContentPanel.changeToResourceTab();
				createPlan();
			}
		});
		dialog.getStartBtnHandler().addSelectHandler(new SelectEvent.SelectHandler() {
			public void onSelect(SelectEvent event) {
				MainContentPanel.changeToResourceTab();
			}
		});
		return dialog;
	}

	private void layoutFather() {
		if (resizeFather != null) {
			resizeFather.forceLayout();
		}
	}

	/**
	 * Detaches this panel from resizeFather and lays that container out again; with no
	 * resizeFather it does nothing. The panel stays in instanceStack.
	 */
	public void removeMySelf() {
		if (resizeFather != null)
			resizeFather.remove(this);
		layoutFather();
	}

	/**
	 * A separate provider from ExpressConfigPanel's, built with the same arguments; the flag here
	 * is stored under "notShow".
	 */
	private static CookieProvider cookie = new CookieProvider(null, new Date(8099, 11, 31), null,
			false);

	/**
	 * Runs showCmd unless the notShow cookie holds exactly "true"; a missing or different value
	 * counts as show. Null commands are skipped, and a failed read runs neither. The choice
	 * arrives in the callback, so follow-up work belongs inside the commands, not after this call.
	 */
	public static void checkShowGettingStart(final Command showCmd,
			final Command notShowCmd) {
		cookie.getValue("notShow", new Callback<String, Throwable>() {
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
	 * Enabling clears the flag, which the check then reads as missing and so shows; disabling
	 * writes "true". GettingStartDialog calls this with false when it hides with its checkbox
	 * ticked.
	 */
	public static void setShowGettingStart(boolean show) {
		if (show) {
			cookie.clear("notShow");
		} else {
			cookie.setValue("notShow", "true");
		}
	}
}
