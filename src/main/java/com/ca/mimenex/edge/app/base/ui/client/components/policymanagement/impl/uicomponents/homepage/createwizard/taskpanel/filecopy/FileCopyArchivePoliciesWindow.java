/*
 * Edits one file copy or file archive source in a dialog: its path and a grid of include or
 * exclude filters by file or folder pattern. Add builds a filter from the two combos and the
 * pattern field and appends it to the grid's store, and Delete removes the selected row. OK
 * validates the path, then save writes the path, the copy or archive flags and the store's filters
 * into the model passed in, which is changed in place. Afterwards buttonClicked records the
 * closing button, and the dialog hides. Callers read getButtonClicked or getSelectedSourceModel
 * once it has hidden.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.ArchiveSourceFilterModel;
import com.ca.arcflash.webservice.data.backup.BackupVolumes;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameComboBoxCell;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameModel;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for one file copy or file archive source: its path and the file and folder name filters
 * that pick what is copied. OK writes into the source model given; getButtonClicked tells which
 * button closed the dialog.
 */
public class FileCopyArchivePoliciesWindow extends Window
{
	/**
	 * One string bundle shared by every instance.
	 */
	private static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;

	/** Policy type of a file copy source; any other value is a file archive source. */
	public static final int POLICY_FILE_COPY = 1;

	private FileCopyArchiveSourceInfoModel sourceModel;
	private int policyType;
	/**
	 * Starts as "Cancel", so closing the window other than through OK reads as cancelled.
	 */
	private String buttonClicked = "Cancel";
	private BackupVolumes backupVolumes;
	private String backupDestination;

	private TextField pathField = new TextField();
	private ComboBoxEx<IdNameModel> filterTypeBox = new ComboBoxEx<IdNameModel>(new IdNameComboBoxCell());
	private ComboBoxEx<IdNameModel> filterNameBox = new ComboBoxEx<IdNameModel>(new IdNameComboBoxCell());
	private TextField patternField = new TextField();
	private ListStore<ArchiveSourceFilterModel> filterStore;
	private Grid<ArchiveSourceFilterModel> filterGrid;

	public FileCopyArchivePoliciesWindow(FileCopyArchiveSourceInfoModel sourceModel, int policyType)
	{
		this.sourceModel = sourceModel;
		this.policyType = policyType;
		setHeadingText(policyType == POLICY_FILE_COPY ? uiConstants.fileSourcesToCopy() : uiConstants.fileSourcesToArchive());
		setResizable(false);
		setPixelSize(620, 440);

		MyVerticalLayoutContainer c = new MyVerticalLayoutContainer();
		setWidget(c);

		pathField.setAllowBlank(false);
		pathField.setWidth(400);
		pathField.ensureDebugId("0c5e8a13-f7b2-4d69-a1e3-9d4b6f2c8e07");
		pathField.setValue(sourceModel.getSourcePath());
		c.add(PlanGuiUtil.createFormLayout3(uiConstants.sourcePath(), pathField), PlanGuiUtil.createLineLayoutData3());

		filterTypeBox.setEditable(false);
		filterTypeBox.setWidth(90);
		// Ids 0 and 1 are stored as the strings "0" and "1"; the type column shows "1" as exclude
		// and every other value as include.
		filterTypeBox.getStore().add(new IdNameModel(0, uiConstants.include()));
		filterTypeBox.getStore().add(new IdNameModel(1, uiConstants.exclude()));
		filterTypeBox.setValue(filterTypeBox.getStore().get(0));
		filterNameBox.setEditable(false);
		filterNameBox.setWidth(140);
		// Id 0 is a file pattern and 1 a folder pattern; the name column maps those back and shows
		// any other value as it is.
		filterNameBox.getStore().add(new IdNameModel(0, UIContext.Constants.ArchiveFilePattern()));
		filterNameBox.getStore().add(new IdNameModel(1, UIContext.Constants.ArchiveFolderPattern()));
		filterNameBox.setValue(filterNameBox.getStore().get(0));
		patternField.setWidth(200);
		TextButton addButton = new TextButton(uiConstants.addFilter());
		addButton.addSelectHandler(new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				addFilter();
			}
		});
		HBoxLayoutContainer filterRow = new HBoxLayoutContainer();
		filterRow.add(filterTypeBox);
		filterRow.add(filterNameBox);
		filterRow.add(patternField);
		filterRow.add(addButton);
		c.add(filterRow, PlanGuiUtil.createLineLayoutData3());

		// Rows are keyed by object identity rather than by content, so two filters with the same
		// text can both be listed.
		filterStore = new ListStore<ArchiveSourceFilterModel>(new ModelKeyProvider<ArchiveSourceFilterModel>()
		{
			@Override
			public String getKey(ArchiveSourceFilterModel item)
			{
				return String.valueOf(System.identityHashCode(item));
			}
		});
		// The model's own filter objects are listed; its array is replaced only when OK saves.
		if (sourceModel.getArchiveSourceFilters() != null)
			for (ArchiveSourceFilterModel filter : sourceModel.getArchiveSourceFilters())
				filterStore.add(filter);
		List<ColumnConfig<ArchiveSourceFilterModel, ?>> columns = new ArrayList<ColumnConfig<ArchiveSourceFilterModel, ?>>();
		// Each column reads through a FilterText whose getValue turns stored codes into display
		// text.
		columns.add(new ColumnConfig<ArchiveSourceFilterModel, String>(new FilterText("type")
		{
			@Override
			public String getValue(ArchiveSourceFilterModel object)
			{
				return "1".equals(object.getFilterOrCriteriaType()) ? uiConstants.exclude() : uiConstants.include();
			}
		}, 90, ""));
		columns.add(new ColumnConfig<ArchiveSourceFilterModel, String>(new FilterText("name")
		{
			@Override
			public String getValue(ArchiveSourceFilterModel object)
			{
				return "1".equals(object.getFilterOrCriteriaName()) ? UIContext.Constants.ArchiveFolderPattern()
						: "0".equals(object.getFilterOrCriteriaName()) ? UIContext.Constants.ArchiveFilePattern()
								: object.getFilterOrCriteriaName();
			}
		}, 150, ""));
		columns.add(new ColumnConfig<ArchiveSourceFilterModel, String>(new FilterText("value")
		{
			@Override
			public String getValue(ArchiveSourceFilterModel object)
			{
				// Shows the localized pattern; addFilter sets it and the plain pattern to the same
				// trimmed text.
				return object.getLocFilterOrCriteriaLowerValue();
			}
		}, 300, ""));
		filterGrid = Gxt3Factory.createSingleSelectGrid(filterStore, columns);
		filterGrid.setHeight(220);
		c.add(filterGrid, PlanGuiUtil.createLineLayoutData3());
		TextButton removeButton = new TextButton(uiConstants.toolbar_Button_Delete());
		removeButton.addSelectHandler(new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				ArchiveSourceFilterModel selected = filterGrid.getSelectionModel().getSelectedItem();
				if (selected != null)
					filterStore.remove(selected);
			}
		});
		c.add(removeButton, PlanGuiUtil.createLineLayoutData3());

		TextButton ok = new TextButton(UIContext.Constants.ok());
		ok.ensureDebugId("6f2a9d40-b8c1-4e37-95d6-0a3e7c1b4f58");
		ok.addSelectHandler(new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				// A blank path keeps the dialog open and saves nothing.
				if (!pathField.validate())
					return;
				save();
				buttonClicked = "OK";
				hide();
			}
		});
		addButton(ok);
		TextButton cancel = new TextButton(UIContext.Constants.cancel());
		cancel.addSelectHandler(new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				buttonClicked = "Cancel";
				hide();
			}
		});
		addButton(cancel);
	}

	/**
	 * Read-only value provider for the grid columns: writes are ignored, and the path only names
	 * the column.
	 */
	private abstract static class FilterText implements ValueProvider<ArchiveSourceFilterModel, String>
	{
		private String path;

		FilterText(String path)
		{
			this.path = path;
		}

		@Override
		public void setValue(ArchiveSourceFilterModel object, String value)
		{
		}

		@Override
		public String getPath()
		{
			return path;
		}
	}

	private void addFilter()
	{
		String pattern = patternField.getCurrentValue();
		// A null or all-whitespace pattern adds nothing. Otherwise it is trimmed, so "  *.tmp " is
		// stored as "*.tmp".
		if (pattern == null || pattern.trim().length() == 0)
			return;
		ArchiveSourceFilterModel filter = new ArchiveSourceFilterModel();
		filter.setFilterOrCriteriaType(String.valueOf(filterTypeBox.getValue().getId()));
		filter.setFilterOrCriteriaName(String.valueOf(filterNameBox.getValue().getId()));
		filter.setFilterOrCriteriaLowerValue(pattern.trim());
		filter.setLocFilterOrCriteriaLowerValue(pattern.trim());
		// The range and operator fields are fixed, and the filter is marked as neither a criterion
		// nor a default filter.
		filter.setFilterOrCriteriaHigherValue("");
		filter.setCriteriaOperator("0");
		filter.setIsCriteria(false);
		filter.setIsDefaultFilter(false);
		filterStore.add(filter);
		// Only the pattern is cleared; both combos keep their choice for the next filter.
		patternField.clear();
	}

	private void save()
	{
		// The path has already passed validate in the OK handler, and the same trimmed text is
		// used as both the stored and the displayed path.
		String path = pathField.getCurrentValue().trim();
		sourceModel.setSourcePath(path);
		sourceModel.setDisplaySourcePath(path);
		// Exactly one of the two flags is true, chosen by whether the policy type is
		// POLICY_FILE_COPY.
		sourceModel.setCopyFiles(policyType == POLICY_FILE_COPY);
		sourceModel.setArchiveFiles(policyType != POLICY_FILE_COPY);
		List<ArchiveSourceFilterModel> filters = filterStore.getAll();
		// With no filters the model gets null rather than an empty array.
		sourceModel.setArchiveSourceFilters(filters.isEmpty() ? null : filters.toArray(new ArchiveSourceFilterModel[filters.size()]));
	}

	/** "OK" after an OK close, otherwise "Cancel". */
	public String getButtonClicked()
	{
		return buttonClicked;
	}

	/** The edited source, or null when the dialog was cancelled. */
	public FileCopyArchiveSourceInfoModel getSelectedSourceModel()
	{
		return "OK".equals(buttonClicked) ? sourceModel : null;
	}

	/** Volumes the plan backs up; the source panel checks the chosen path against them. */
	public void setSelectedBackupVolumes(BackupVolumes backupVolumes)
	{
		this.backupVolumes = backupVolumes;
	}

	public void setBackupDestination(String backupDestination)
	{
		this.backupDestination = backupDestination;
	}
}
