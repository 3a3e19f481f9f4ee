/*
 * A GXT window that reports the progress of a node discovery run, or of a vSphere discovery run
 * when built with DiscoverySource.ESX. Each DiscoveryMonitor snapshot passed to setMonitor is
 * formatted into a four-column FlexTable of phase, elapsed time, status and processed node count,
 * and its server errors go to a DiscoverServerErrorPanel. init() resets the fields and sets
 * isInit, which afterShow hands to the error panel once. Close, the Hide event and the Enter key
 * all end in closeMonitor. Outside code reads the isManuallyClosed and flag state through getters.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.discovery;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryMonitor;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryPhase;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryStatus;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.event.WindowListener;
import com.extjs.gxt.ui.client.widget.Info;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.FlowData;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;

public class StatusMonitorPanel extends Window {

	/**
	 * Pattern "00" pads each part of the elapsed-time string to at least two digits, so 5 becomes
	 * "05".
	 */
	public final static NumberFormat simpleNumberFormat = NumberFormat
			.getFormat("00");

	private NodeServiceAsync nodeService = GWT.create(NodeService.class);

	private Text elapsedTime;
	private Text phase;
	private Text processedNodeNum;
	private Text discoveryStatus;
	private Text statusTitle;
	private DiscoverServerErrorPanel errorPanel = null;

	private Button btnCancel = new Button(ComponentNode.getCommonConstants()
			.cancel());

	private Button btnClose = new Button(ComponentNode.getCommonConstants()
			.close());

	/**
	 * Set to this in the constructor; closeMonitor hides the window through it.
	 */
	StatusMonitorPanel thisPanel;

	public StatusMonitorPanel(final DiscoverySource source) {

		btnCancel.ensureDebugId("720a000a-3171-48e0-87c7-6ecd7a9c3d4b");
		btnClose.ensureDebugId("d36b5fed-aa31-4744-80a3-8bc6fcefe610");

		String caption = ComponentNode.getUIConsts().discoveryMonitor();
		// The same source value also decides which cancel RPC the Cancel button calls.
		if (source == DiscoverySource.ESX) {
			caption = ComponentNode.getUIConsts().discoveryMonitorVSphere();
		}
		setHeadingHtml(caption);
		setSize(550, 200);
		thisPanel = this;
		setLayout(new FlowLayout());

		FlexTable table = new FlexTable();
		table.ensureDebugId("137be66b-60a1-45fe-b5e2-ddbea6e51dcd");
		table.getElement().getStyle().setFontSize(12, Style.Unit.PX);

		table.setCellPadding(4);
		table.setCellSpacing(4);
		table.setHeight("100px");

		/*
		 * status title, phase, elapsed running time
		 */
		statusTitle = new Text();
		statusTitle.ensureDebugId("bdd13d9f-952b-489c-853f-1e17319e04d0");
		statusTitle.setStyleAttribute("font-weight", "bold");
		table.setWidget(0, 0, statusTitle);
		// Row 0 holds only the bold title spanning all four columns; rows 1 and 2 hold label/value
		// pairs, with the column widths set on row 1.
		table.getFlexCellFormatter().setColSpan(0, 0, 4);

		table.setWidget(1, 0, creatLabel(ComponentNode.getUIConsts()
				.discoveryPhase()));
		table.getCellFormatter().setWidth(1, 0, "15%");
		table.getCellFormatter().setHorizontalAlignment(1, 0,
				HasHorizontalAlignment.ALIGN_LEFT);
		phase = new Text();
		phase.ensureDebugId("f5aa7449-1471-44d9-9abb-787f0597316f");
		table.setWidget(1, 1, phase);
		table.getCellFormatter().setWidth(1, 1, "35%");

		table.setWidget(1, 2, creatLabel(ComponentNode.getUIConsts()
				.discoveryElapsedTime()));
		table.getCellFormatter().setWidth(1, 2, "25%");
		elapsedTime = new Text();
		elapsedTime.ensureDebugId("221be946-375e-4ab4-85e0-d141d52b6b92");
		table.setWidget(1, 3, elapsedTime);
		table.getCellFormatter().setWidth(1, 3, "25%");
		/*
		 * status, processed node number
		 */
		table.setWidget(2, 0, creatLabel(ComponentNode.getUIConsts()
				.discoveryStatus()));
		discoveryStatus = new Text();
		discoveryStatus.ensureDebugId("10b7cf97-8f04-43fd-9cd8-18e14d33c3ee");
		table.setWidget(2, 1, discoveryStatus);
		table.setWidget(
				2,
				2,
				creatLabel(ComponentNode.getUIConsts()
						.discoveryProcessedNodeNum()));
		processedNodeNum = new Text();
		processedNodeNum.ensureDebugId("f862125b-6b5a-48e5-8261-1c262544e8c9");
		table.setWidget(2, 3, processedNodeNum);

		btnCancel.addSelectionListener(new SelectionListener<ButtonEvent>() {

			@Override
			public void componentSelected(ButtonEvent ce) {
				// Cancel stays disabled while the cancel RPC is pending and is enabled again on
				// both success and failure, so the button is not clicked twice during one request.
				btnCancel.disable();

				AsyncCallback<Void> callback = new BaseAsyncCallback<Void>() {

					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						btnCancel.enable();
					}

					@Override
					public void onSuccess(Void result) {

						Info.display(ComponentNode.getCommonConstants()
								.information(),
								ComponentNode.getUIConsts()
										.discoveryCanceled());
						btnCancel.enable();

					}
				};
				if (source == DiscoverySource.ESX) {
					nodeService.cancelEsxDiscovery(callback);
				} else {
					nodeService.cancelDiscovery(callback);
				}

			}
		});

		btnClose.addSelectionListener(new SelectionListener<ButtonEvent>() {

			@Override
			public void componentSelected(ButtonEvent ce) {
				closeMonitor();
			}
		});

		getElement().getStyle().setPadding(2, Style.Unit.PX);
		getElement().getStyle().setBackgroundColor("#DFE8F6");
		// FlowData takes top, right, bottom, left margins, so the table gets a 15px left margin
		// only.
		add(table, new FlowData(0, 0, 0, 15));

		// add error info to panel
		errorPanel = new DiscoverServerErrorPanel(this);
		errorPanel.ensureDebugId("3643be9b-9853-4e2e-816e-31847beccace");
		add(errorPanel);

		setButtonAlign(com.extjs.gxt.ui.client.Style.HorizontalAlignment.LEFT);

		addHelpButton();
		// The fill item pushes Close and Cancel to the right end of the left-aligned button bar,
		// while the Help button added before it stays at the left.
		getButtonBar().add(new FillToolItem());
		addButton(btnClose);
		addButton(btnCancel);
		btnCancel.addStyleName("ca-tertiaryText");

		// Any hide, including the window's own close tool, goes through closeMonitor so that
		// isManuallyClosed and flag are updated the same way as with the Close button.
		addListener(Events.Hide, new WindowListener() {

			@Override
			public void windowHide(WindowEvent we) {
				closeMonitor();
			}
		});
	}

	private void addHelpButton() {
		Button helpButton = new Button(LibraryContext.getCurrent()
				.getConstants().helpTooltip());
		helpButton.addStyleName("ca-tertiaryText");
		helpButton.ensureDebugId("0fd603a1-bfcb-4e3f-8ecc-853b6de49487");
		addButton(helpButton);
		helpButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent()
						.getExtenerLinks().getStatusMonitorPanelHelp());
			}
		});
	}

	/**
	 * Marks the monitor as closed and clears flag before hiding, so callers that poll
	 * isManuallyClosed or isFlag see the closed state.
	 */
	public void closeMonitor() {
		isManuallyClosed = true;
		this.flag = false;
		thisPanel.hide();
	}

	private Text creatLabel(String name) {
		Text text = new Text();
		text.ensureDebugId("92b86acf-b7cc-4e43-8cd1-7b8be8251b19");
		text.setText(name);
		text.setStyleAttribute("margin-left", "8px");
		text.setStyleAttribute("font-weight", "bold");
		return text;
	}

	/**
	 * Besides mapping the phase to text, the END phase changes the title to the finished text and
	 * disables Cancel. A null phase throws NullPointerException at the switch, and any phase
	 * without a case shows NA.
	 */
	private String phaseToString(DiscoveryPhase discoveryPhase) {
		switch (discoveryPhase) {
		case DISCOVERY_PHASE_END:
			statusTitle.setText(ComponentNode.getUIConsts()
					.discoveryPhaseFinished());
			btnCancel.disable();
			return ComponentNode.getUIConsts().discoveryPhaseFinished();

		case DISCOVERY_PHASE_UPDATE_DATA:
			return ComponentNode.getUIConsts().discoveryPhaseUpdateData();

		case DISCOVERY_PHASE_D2D:
			return ComponentNode.getUIConsts().discoveryPhaseD2D();

		case DISCOVERY_PHASE_MIMENEX:
			return ComponentNode.getUIConsts().discoveryPhaseMimeNex();

		case DISCOVERY_PHASE_EXCHANGE:
			return ComponentNode.getUIConsts().discoveryPhaseExchange();

		case DISCOVERY_PHASE_NODE:
			return ComponentNode.getUIConsts().discoveryPhaseNode();

		case DISCOVERY_PHASE_SQL:
			return ComponentNode.getUIConsts().discoveryPhaseSQL();
		default:
			return ComponentNode.getUIConsts().NA();
		}

	}

	/**
	 * Every listed status except ACTIVE sets isManuallyClosed to true, so outside code sees the
	 * run as over once the server reports an end state. ACTIVE and unlisted values leave it
	 * unchanged. A null status throws NullPointerException at the switch.
	 */
	private String statusToString(DiscoveryStatus discoveryStatus) {
		switch (discoveryStatus) {
		case DISCOVERY_STATUS_ACTIVE:

			return ComponentNode.getUIConsts().active();
		case DISCOVERY_STATUS_CANCELLED:
			isManuallyClosed = true;
			return ComponentNode.getUIConsts().cancelled();
		case DISCOVERY_STATUS_FAILED:
			isManuallyClosed = true;
			return ComponentNode.getUIConsts().failed();
		case DISCOVERY_STATUS_FINISHED:
			isManuallyClosed = true;
			return ComponentNode.getUIConsts().finished();
		case DISCOVERY_STATUS_IDLE:
			isManuallyClosed = true;
			return ComponentNode.getUIConsts().idle();
		case DISCOVERY_STATUS_INCOMPLETE:
			isManuallyClosed = true;
			return ComponentNode.getUIConsts().incomplete();
		default:
			return ComponentNode.getUIConsts().NA();
		}

	}

	/**
	 * Integer division drops leftover milliseconds. Example: 3725000 ms gives 3725 s, hour 1,
	 * minute (3725 - 3600) / 60 = 2, seconds 3725 % 60 = 5, so the result is "01:02:05". Hours are
	 * not wrapped, so 100 hours shows as "100".
	 */
	public static String milseconds2String(long millis) {
		long seconds = millis / 1000;
		long hour = seconds / 3600;
		long minute = (seconds - hour * 3600) / 60;
		seconds = seconds % 60;
		return simpleNumberFormat.format(hour) + ":"
				+ simpleNumberFormat.format(minute) + ":"
				+ simpleNumberFormat.format(seconds);
	}

	/**
	 * Phase is converted before status, so when an END phase and a final status arrive together,
	 * both the title change and the isManuallyClosed update apply in one refresh.
	 */
	public void setMonitor(DiscoveryMonitor result) {

		elapsedTime.setText(milseconds2String(result.getElapsedTime()));
		phase.setText(phaseToString(result.getDiscoveryPhase()));
		processedNodeNum.setText(String.valueOf(result.getProcessedNodeNum()));
		discoveryStatus.setText(statusToString(result.getDiscoveryStatus()));
		// The constructor always creates errorPanel, so this check only matters if the field is
		// cleared later.
		if (errorPanel != null) {
			errorPanel.refreshServerErrorInfo(result.getServerErrors());
		}
	}

	/**
	 * Starts true, so the monitor counts as closed until init() clears it. closeMonitor and any
	 * final status from statusToString set it back to true.
	 */
	private boolean isManuallyClosed = true;
	/**
	 * Set by callers through setFlag and cleared by closeMonitor; the window itself never reads
	 * it.
	 */
	private boolean flag;

	public boolean isManuallyClosed() {
		return isManuallyClosed;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * The error panel gets true only on the first show after init(); isInit is then cleared, so
	 * later re-shows without init() pass false.
	 */
	@Override
	protected void afterShow() {
		super.afterShow();
		// errorPanel is created in the constructor, so it is never null by the time the window is
		// shown.
		errorPanel.resetPanelLayoutInfo(isInit);
		isInit = false;
	}

	private boolean isInit = false;

	/**
	 * Clears the closed state and puts NA in every field, so values from an earlier run are not
	 * shown. It sets the title back to running and enables Cancel, which the END phase may have
	 * disabled. It also arms isInit for the next afterShow.
	 */
	public void init() {
		isManuallyClosed = false;
		/*
		 * Reset the info fields of the status dialog each time it is shown again.
		 */
		elapsedTime.setText(ComponentNode.getUIConsts().NA());
		phase.setText(ComponentNode.getUIConsts().NA());
		processedNodeNum.setText(ComponentNode.getUIConsts().NA());
		discoveryStatus.setText(ComponentNode.getUIConsts().NA());
		statusTitle.setText(ComponentNode.getUIConsts().discoveryRunning());
		btnCancel.enable();
		isInit = true;
	}

	@Override
	protected void onKeyPress(WindowEvent we) {
		super.onKeyPress(we);
		// close the window if the enter key (code 13) is pressed
		if (13 == we.getKeyCode()) {
			this.closeMonitor();
		}
	}
}
