/*
 * Shows a centered waiting panel with a server label and an elapsed-time counter that ticks once
 * per second while a hypervisor browse runs. startMonitorTimer begins counting and
 * stopMonitorTimer cancels the timer and zeroes the count. isRunning reports whether a timer is
 * currently held, so callers can tell whether a stop is still pending.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component;

import com.ca.arcflash.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.FlexTable;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public class HypervisorBrowseWaittingPanel extends Composite
{
	private LabelToolItem			elapsedTime;

	private LabelToolItem			browseServerText;

	/**
	 * Seconds counted since the last stop. Only stopMonitorTimer resets it; startMonitorTimer
	 * never does.
	 */
	private long					elapsedSeconds	= 0;

	private Timer					timer;

	private static final int		REFRESH_INTERVAL	= 1;

	public HypervisorBrowseWaittingPanel()
	{
		elapsedTime = new LabelToolItem();

		VerticalLayoutContainer container = new VerticalLayoutContainer();

		VBoxLayoutContainer cPanel = new VBoxLayoutContainer();
		cPanel.setVBoxLayoutAlign(VBoxLayoutContainer.VBoxLayoutAlign.CENTER);
		cPanel.setPack(BoxLayoutContainer.BoxLayoutPack.CENTER);

		browseServerText = new LabelToolItem();
		cPanel.add(browseServerText);

		FlexTable monitorTable = new FlexTable();
		monitorTable.setWidget(1, 1, new LabelToolItem(ComponentNode.getUIConsts().discoveryElapsedTime()));
		monitorTable.setWidget(1, 2, elapsedTime);
		cPanel.add(monitorTable);
		container.add(cPanel, new VerticalLayoutContainer.VerticalLayoutData(1, 1, new Margins(10, 10, 0, 10)));

		initWidget(container);
	}

	public void startMonitorTimer()
	{
		// Updates once before the timer exists so the label shows a value at once. Starting from 0
		// it shows one second, and after three ticks it shows four.
		updateMonitorStatus();
		timer = new Timer()
		{
			@Override
			public void run()
			{
				updateMonitorStatus();
			}
		};
		timer.schedule(REFRESH_INTERVAL*1000);
		timer.scheduleRepeating(REFRESH_INTERVAL*1000);
	}

	protected void updateMonitorStatus()
	{
		// Each call adds one REFRESH_INTERVAL, which matches the timer period. The label gets the
		// total in milliseconds, so 5 seconds is passed as 5000.
		elapsedSeconds += REFRESH_INTERVAL;
		elapsedTime.setLabel(Utils.milseconds2String(elapsedSeconds * 1000));
	}

	public void setBrowseServerLabel(String serverName)
	{
		browseServerText.setLabel(ComponentNode.getUimessages().browseHypervisor(serverName));
	}

	public boolean isRunning()
	{
		// Null means the timer was never started or has been stopped.
		return timer == null ? false : true;
	}

	public void stopMonitorTimer()
	{
		if (timer != null)
		{
			timer.cancel();
			elapsedSeconds = 0;
			timer = null;
		}
	}
}
