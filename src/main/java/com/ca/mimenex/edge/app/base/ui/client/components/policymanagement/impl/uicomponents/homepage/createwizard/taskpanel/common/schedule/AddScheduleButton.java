/*
 * Builds a drop-down button whose three menu items each call the owning grid panel's addSchedule
 * with a different job type code: incremental backup, merge or throttle. The item labels come from
 * protected getters that subclasses can override. The grid shows or hides each item through the
 * public enable methods.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

/**
 * Add button of a schedule grid; its menu offers a backup, a merge and a throttle item, each
 * opening the grid's dialog for a new item of that kind.
 */
public class AddScheduleButton extends TextButton
{
	protected static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;

	protected ScheduleGridPanel parentPanel;
	protected MenuItem backupScheduleMenuItem;
	protected MenuItem mergeScheduleMenuItem;
	protected MenuItem throttleScheduleMenuItem;

	public AddScheduleButton(ScheduleGridPanel parentPanel)
	{
		// The label has to go to super first, so parentPanel is assigned after it.
		super(uiConstants.addSchedule());
		this.parentPanel = parentPanel;
		ensureDebugId("8f2d6b40-c1e9-4a73-95d0-3b7a1e6c4f28");
		Menu menu = new Menu();
		// The label getters run inside this constructor, so a subclass override runs before that
		// subclass's own fields are initialized and must not depend on them.
		backupScheduleMenuItem = createItem(getBackupMenuName(), ScheduleUtils.INC_BACKUP, "a3e71c95-0d4b-4f82-b6a9-e2c5d8f10b47");
		mergeScheduleMenuItem = createItem(getMergeMenuName(), ScheduleUtils.MERGE, "5b0d9e38-7f26-4c1a-8e53-c9a4b2d6e071");
		throttleScheduleMenuItem = createItem(getThrottleMenuName(), ScheduleUtils.THROTTLE, "e6c48a17-3b95-4d20-a7f1-0d8e5c2b9a63");
		menu.add(backupScheduleMenuItem);
		menu.add(mergeScheduleMenuItem);
		menu.add(throttleScheduleMenuItem);
		setMenu(menu);
	}

	/**
	 * jobType is final so the anonymous handler can capture it, and each item keeps its own code;
	 * selecting the merge item calls addSchedule(ScheduleUtils.MERGE).
	 */
	private MenuItem createItem(String text, final int jobType, String debugId)
	{
		MenuItem item = new MenuItem(text);
		item.ensureDebugId(debugId);
		item.addSelectionHandler(new SelectionHandler<Item>()
		{
			@Override
			public void onSelection(SelectionEvent<Item> event)
			{
				parentPanel.addSchedule(jobType);
			}
		});
		return item;
	}

	/**
	 * Overridable label hook; see the constructor note on when it runs.
	 */
	protected String getBackupMenuName()
	{
		return uiConstants.addBackupSchedule();
	}

	protected String getMergeMenuName()
	{
		return uiConstants.addMergeSchedule();
	}

	protected String getThrottleMenuName()
	{
		return uiConstants.addThrottleSchedule();
	}

	/**
	 * Passing true shows and enables the backup item and false hides it; nothing stops all three
	 * items from being hidden together.
	 */
	public void enabelBackupMenuItem(boolean enable)
	{
		enableItem(backupScheduleMenuItem, enable);
	}

	public void enableMergeMenuItem(boolean enable)
	{
		enableItem(mergeScheduleMenuItem, enable);
	}

	public void enableThrottleMenuItem(boolean enable)
	{
		enableItem(throttleScheduleMenuItem, enable);
	}

	// a disabled item is also hidden, so the menu lists only what may be added
	private void enableItem(MenuItem item, boolean enable)
	{
		item.setEnabled(enable);
		item.setVisible(enable);
	}
}
