/*
 * A captioned grid editor for rows of text cells, one column per ColumnInfo, whose header tools
 * insert a row of defaults at the top or remove the selected rows. The widget tree is built once,
 * lazily, on first render or on the first call to clear, getValues or setValues. After each
 * completed cell edit, every cell is checked with IPv4Address.setByString and rows with equal
 * trimmed values are flagged as duplicates. The renderer paints flagged cells bold red, and the
 * listener is told whether any error remains. The store tells rows apart by a counter-assigned row
 * id, not by their contents.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls.networkmappingdialogbox;

import com.ca.mimenex.edge.app.base.ui.client.common.GxtFactory;
import com.ca.mimenex.edge.app.base.ui.client.controls.images.ImageBundles;
import com.ca.mimenex.edge.app.base.webservice.contract.networkmapping.IPv4Address;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIMessages;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.data.ModelComparer;
import com.extjs.gxt.ui.client.event.EditorEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.grid.CellEditor;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.EditorGrid;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Image;

import java.util.ArrayList;
import java.util.List;

public class ListEditor extends LayoutContainer
{
	// Column information(headers, width, etc.)
	public static class ColumnInfo
	{
		private String header = "";
		private int width = 0;
		/**
		 * Copied into each new row's cell by the add handler; it has no accessor, so only this
		 * class reads it.
		 */
		private String defaultValue = "";
		private String hint = "";
		private String errorMessage = "";

		public ColumnInfo(String header, int width, String defaultValue, String hint, String errorMessage)
		{
			this.header = header;
			this.width = width;
			this.defaultValue = defaultValue;
			this.hint = hint;
			this.errorMessage = errorMessage;
		}

		public String getHeader() {
			return header;
		}
		public void setHeader(String header) {
			this.header = header;
		}
		public int getWidth() {
			return width;
		}
		public void setWidth(int width) {
			this.width = width;
		}
		public String getHint() {
			return hint;
		}
		public void setHint(String hint) {
			this.hint = hint;
		}

		public String getErrorMessage() {
			return errorMessage;
		}

		public void setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
		}
	}

	// Data of each cell
	public static class CellData
	{
		private String value = "";
		/**
		 * Set by checkFormatInRow on each validation pass and read by the renderer and hasError;
		 * editing the value does not clear it, so it reflects the last validation.
		 */
		private boolean hasError = false;

		public CellData(String value)
		{
			this.value = value;
		}

		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
		public boolean hasError() {
			return hasError;
		}
		public void setHasError(boolean isError) {
			hasError = isError;
		}
	}

	// Data model of each row
	private class DataModel extends BaseModel
	{
		private static final long serialVersionUID = 1L;

		// Properties
		private long rowId;							// For row identity, will not be visible to the outside world
		/**
		 * Shared with callers: setValues stores the passed list as is and getValues returns it, so
		 * both sides see the same CellData objects.
		 */
		private List<CellData> rowData;
		/**
		 * Set by checkDuplicatedValues when another row has the same trimmed values; it makes the
		 * renderer paint the whole row red.
		 */
		private boolean isDuplicated;

		/**
		 * Given to clones, so a copy never takes a counter-assigned id, since those start at 0 and
		 * count up.
		 */
		public static final long TEMP_ROWID = -1;	// Constant value for row ID of a temporary row

		public DataModel(long rowId, List<CellData> dataRow)
		{
			super();
			this.setRowId(rowId);
			this.setRowData(dataRow);
			isDuplicated = false;
		}

		public long getRowId() {
			return rowId;
		}

		public void setRowId(long rowId) {
			this.rowId = rowId;
		}

		public List<CellData> getRowData() {
			return rowData;
		}

		public CellData getCellData(int cellIndex) {
			return getRowData().get(cellIndex);
		}

		public void setCellData(int cellIndex, CellData cellData) {
			getRowData().set(cellIndex, cellData);
		}

		public void setRowData(List<CellData> rowData) {
			this.rowData = rowData;
		}
		
		/**
		 * Grid property names are column ids, which createGrid sets to the column index as a
		 * decimal string, so "2" maps to the third cell; a non-numeric name makes parseInt throw
		 * NumberFormatException.
		 */
		public CellData getCellData(String columnID){
			int index = Integer.parseInt(columnID);
			return getCellData(index);
		}

		/**
		 * Routes grid editing through BaseModel's property API into the matching CellData; a
		 * non-String value is ignored and null is returned instead of the old value.
		 */
		@Override
		public <X> X set(String property, X value) {
			if (!(value instanceof String))
			{
				return null;
			}
			CellData cellData = getCellData(property);
			X oldValue = (X) cellData.getValue();
			cellData.setValue((String)value);
			return oldValue;
		}

		/**
		 * Reads the value from the CellData for the column id, so the grid sees cell values rather
		 * than BaseModel's own property map.
		 */
		@Override
		public <X> X get(String property) {
			CellData cellData = getCellData(property);
			return (X) cellData.getValue();
		}

		/**
		 * Shallow copy: a new list holding the same CellData objects, so replacing an entry with
		 * setCellData leaves the original row alone, while changing a shared CellData would not.
		 */
		@Override
		public DataModel clone()
		{
			List<CellData> newRowData = new ArrayList<CellData>();
			newRowData.addAll(this.rowData);
			return new DataModel(DataModel.TEMP_ROWID, newRowData);
		}

		public boolean isDuplicated() {
			return isDuplicated;
		}

		public void setDuplicated(boolean isDuplicated) {
			this.isDuplicated = isDuplicated;
		}
	}

	// Only rowID(unique) is used to check equity, row data are not involved.
	class DataModelComparer implements ModelComparer<DataModel> {
		/**
		 * The ListStore uses this to match models, for example in remove; two rows with equal
		 * cells stay distinct because their row ids differ.
		 */
		public boolean equals(DataModel model1, DataModel model2) {
	        if (model1 == model2) {
	          return true;
	        }
	        if ((model1 != null) && (model2 != null))
	        {
	           return model1.getRowId() == model2.getRowId();
	        }
	        return false;
	      }
	};

	// Outer this
	private ListEditor outerThis = null;

	// UI messages
	private UIMessages uiMessages = GWT.create(UIMessages.class);

	// Caption
	private String caption = "";

	// Private UI elements
    private ContentPanel panel = null;
	private Image addImage = null;
	private Image removeImage = null;
	private EditorGrid<DataModel> grid = null;

	private List<ColumnInfo> columnList = null;
	/**
	 * Source of row ids; it grows by one per inserted row and clear never resets it, so ids stay
	 * unique for the widget's lifetime.
	 */
	private long nextRowId = 0;
	private IListEditorListener listener = null;

	private ImageBundles imageBundles = GWT.create(ImageBundles.class);

	/**
	 * Lets initializeUI build the widget tree once even though render, clear, getValues and
	 * setValues all call it.
	 */
	private boolean isInited = false;

	// Constructor
	public ListEditor(String caption, List<ColumnInfo> columnList)
	{
		super();
		this.outerThis = this;

		this.caption = caption;
		this.columnList = columnList;
	}

	// Set listener
	public void setListener(IListEditorListener listener) {
		this.listener = listener;
	}
	
	// Initialize UI
	private void initializeUI()
	{
		if (isInited)
		{
			return;
		}

		panel = new ContentPanel();
		panel.ensureDebugId("3641894f-c0ec-4f5b-bf92-512c1206b2d7");
		panel.setHeaderVisible(true);
		// The caption is set as HTML, so markup in it is rendered, unlike cell values, which the
		// renderer escapes.
		panel.setHeadingHtml(caption);
		panel.getHeader().setStyleAttribute("background", "#B6BCC2");
		panel.getHeader().setStyleAttribute("padding", "2px 6px 0px 6px");

		addImage = new Image(imageBundles.add16());
		addImage.ensureDebugId("b683e64b-f48b-4030-bf4f-426bf6db011d");
		addImage.setTitle(uiMessages.listEdit_Button_Add());
		addImage.getElement().getStyle().setCursor(Style.Cursor.POINTER);
		addImage.addClickHandler(
			new ClickHandler()
			{
				public void onClick(ClickEvent event)
				{
					//stop editing
					outerThis.grid.stopEditing();

					//add a new row and start editing
					List<CellData> dataRow = new ArrayList<CellData>();
					// One cell per column, seeded with that column's default; the current edit was
					// stopped first so the editor does not stay on a row the insert shifts down.
					for (ColumnInfo columnInfo : outerThis.columnList)
					{
						dataRow.add(new CellData(columnInfo.defaultValue));
					}
					final DataModel model = new DataModel(outerThis.nextRowId, dataRow);
					outerThis.grid.getStore().insert(model, 0);
					++outerThis.nextRowId;
					outerThis.grid.startEditing(0, 1);
				}
			});
		LayoutContainer space = new LayoutContainer();
		space.ensureDebugId("6f3df655-2aad-4c73-a1c3-0e37da5afee3");
		space.setWidth(0);
		removeImage = new Image(imageBundles.delete16());
		removeImage.ensureDebugId("bd052420-cba3-4cf8-8d52-948857cd9a64");
		removeImage.setTitle(uiMessages.listEdit_Button_Remove());
		removeImage.getElement().getStyle().setCursor(Style.Cursor.POINTER);
		removeImage.addClickHandler(
			new ClickHandler()
			{
				public void onClick(ClickEvent event)
				{
					// Remove all the selected rows
					List<DataModel> modelList = outerThis.grid.getSelectionModel().getSelectedItems();
					// After removal the duplicate flags are recomputed and the stored format flags
					// re-scanned without re-validating, so the listener reflects what remains.
					for (DataModel model : modelList)
					{
						outerThis.grid.getStore().remove(model);
					}
					outerThis.checkDuplicatedValues();
					outerThis.reportErrors(outerThis.hasError());
				}
			});

		HorizontalPanel horizontalPanel = new HorizontalPanel();
		horizontalPanel.ensureDebugId("539c7242-0386-4ea9-8dfc-127c4d663938");
		horizontalPanel.add(addImage);
		horizontalPanel.add(space);
		horizontalPanel.add(removeImage);

		// Both icons sit in the panel header's tool area rather than inside the grid.
		panel.getHeader().addTool(horizontalPanel);

		grid = createGrid();

		panel.setLayout(new FitLayout());
		panel.add(grid);

		// FitLayout at both levels makes the grid fill this container.
		this.setLayout(new FitLayout());
		this.add(panel);

		isInited  = true;
	}

	@Override
	protected void onRender(Element parent, int index)
	{
		super.onRender(parent, index);

		// The UI is built here on first render rather than in the constructor.
		initializeUI();
	}

	// Create a grid
	private EditorGrid<DataModel> createGrid()
	{
		// Each cell is rendered as a label to show format error(red color)
		GridCellRenderer<ListEditor.DataModel> cellRender =
				new GridCellRenderer<ListEditor.DataModel>()
		{
			@Override
			public Object render(DataModel modelData,
					String property, ColumnData columnData, int rowIndex,
					int colIndex, ListStore<DataModel> dataStore,
					Grid<DataModel> grid)
			{
				boolean hasError = false;

				// Show as error if there is duplicated value
				if (modelData.isDuplicated())
				{
					hasError = true;
				}

         		// columnData.id is the column index string set in createGrid, which
         		// DataModel.getCellData parses back.
         		CellData cellData = modelData.getCellData(columnData.id);
         		// Show as error if there is format error
         		if (cellData.hasError())
         		{
         			hasError = true;
         		}

         		String value = cellData.getValue();
         		// Empty values render as a non-breaking-space entity; other values are
         		// HTML-escaped because the string goes into an Html widget, where markup would
         		// otherwise be interpreted.
         		value = value.isEmpty() ? "&nbsp" : SafeHtmlUtils.htmlEscape(value);
       		  	// A row flagged as duplicated shows every cell bold red, while a format error
       		  	// marks only the failing cell.
       		  	return new Html(hasError ? "<font color=\"red\"><b>" + value + "</b></font>" : value);
			}
		};

		// Duplicate-row check against the edited value; not registered with the grid
		Listener<EditorEvent> afterEditListner =
				new Listener<EditorEvent>()
		{
			public void handleEvent(EditorEvent event)
			{
				// Builds a copy of the edited row with the new value put in place and shows an
				// error box once for each stored row whose trimmed values match that copy.
				ListStore<DataModel> dataStore = outerThis.grid.getStore();

				@SuppressWarnings("unchecked")
				CellEditor cellEditor = (CellEditor)event.getEditor();
				DataModel model = dataStore.getAt(cellEditor.row);
				DataModel tempModel = model.clone();
				tempModel.setCellData(cellEditor.col - 1, new CellData((String)event.getValue()));
				for (int i = 0; i < dataStore.getCount(); ++i)
				{
					// Check with this temp model
					if (outerThis.areModelsEqual(
							tempModel,
							dataStore.getAt(i)))
					{
						MessageBox msgBox = new MessageBox();
						msgBox.setTitleHtml(outerThis.uiMessages.listEdit_MessageTitle_Error());
						msgBox.setIcon(MessageBox.ERROR);
						msgBox.setMessage(outerThis.uiMessages.listEdit_Message_DuplicatedRowFound());
						msgBox.show();
					}
				}
			}
		};

		// Override the after edit event to show error messages if necessary (front-end)
		Listener<GridEvent<DataModel>> afterEditListner1 =
				new Listener<GridEvent<DataModel>>()
		{
			public void handleEvent(GridEvent<DataModel> event)
			{
				boolean hasError = false;

				// Validate all the values
				if (!outerThis.checkFormat())
				{
					hasError = true;
				}

				// Check for duplicated column values
				if (!outerThis.checkDuplicatedValues())
				{
					hasError = true;
				}

				// Refresh the grid
				outerThis.grid.getView().refresh(false);

				outerThis.reportErrors(hasError);
			}
		};

		List<ColumnConfig> columnList = new ArrayList<ColumnConfig>();
		for (int i = 0; i < this.columnList.size(); ++i)
		{
			ColumnInfo columnInfo = this.columnList.get(i);

			ColumnConfig column = new ColumnConfig();
			// The column id is the index as a string ("0", "1", ...), which DataModel's get and
			// set parse back, so column order must match the cell order in each row.
			column.setId(""+i);
			column.setHeaderHtml(columnInfo.getHeader());
			column.setWidth(columnInfo.getWidth());
			// Sorting is off in both the column and the view, so display order stays store order,
			// newest insertions first.
			column.setSortable(false);
			column.setMenuDisabled(true);
			column.setRenderer(cellRender);
			columnList.add(column);

			// Editor
			TextField<String> textField = new TextField<String>();
			textField.ensureDebugId("e9e204de-11c0-4017-8a47-36ab22328a15");
			// Blank input fails the field's validation, and setRevertInvalid(false) keeps such
			// input instead of restoring the old value.
			textField.setAllowBlank(false);
			CellEditor cellEditor = new CellEditor(textField);
			cellEditor.setRevertInvalid(false);
			column.setEditor(cellEditor);
		}
		ColumnModel columnModel = new ColumnModel(columnList);

		ListStore<DataModel> dataStore = new  ListStore<DataModel>();
		// Store matching uses row ids, not cell contents.
		dataStore.setModelComparer(new DataModelComparer());

		EditorGrid<DataModel> grid = GxtFactory.createMultiEditSelectGrid(dataStore, columnModel);
		grid.setHideHeaders(false);
		grid.getView().setSortingEnabled(false);
		grid.getView().setEmptyText(uiMessages.listEdit_EmptyText());
		// Only afterEditListner1 is registered; it re-validates after every completed edit.
		grid.addListener(Events.AfterEdit, afterEditListner1);

		return grid;
	}

	// Clear all the rows
	public void clear()
	{
		// Builds the UI if needed so the grid exists; nextRowId is left unchanged.
		initializeUI();

		if (grid != null)
		{
			grid.getStore().removeAll();
		}
	}

	// Get values from grid
	public List<List<CellData>> getValues()
	{
		// Build data list for save
		initializeUI();

		// Rows come back in store order with the lists the models hold, not copies; after
		// setValues([A, B]) the result is [B, A].
		List<DataModel> modelList = this.grid.getStore().getModels();
		List<List<CellData>> rows = new ArrayList<List<CellData>>();
		for (DataModel model : modelList)
		{
			rows.add(model.getRowData());
		}

		return rows;
	}

	// Set values to grid
	public void setValues(List<List<CellData>> rows)
	{
		// Null input does nothing and keeps the existing rows; an empty list just clears the grid.
		if (rows == null)
		{
			return;
		}

		// Clear all data
		initializeUI();
		this.clear();

		// Add rows to grid
		for (List<CellData> row : rows)
		{
			// Null rows are skipped; other lists are stored as is, each inserted at index 0, so
			// the grid shows them in reverse. No validation runs here, so error flags are whatever
			// the given CellData carry.
			if (row == null)
			{
				continue;
			}
			DataModel model = new DataModel(this.nextRowId, row);
			grid.getStore().insert(model, 0);
			++this.nextRowId;
		}
	}

	// Check duplicated values
	private boolean checkDuplicatedValues()
	{
		boolean hasDuplicated = false;
		ListStore<DataModel> dataStore = this.grid.getStore();
		for (int i = 0; i < dataStore.getCount(); ++i)
		{
			DataModel model1 = dataStore.getAt(i);
			// Clear previous flag
			model1.setDuplicated(false);
			for (int j = 0; j < dataStore.getCount(); ++j)
			{
				if (i != j)
				{
					DataModel model2 = dataStore.getAt(j);
					if (areModelsEqual(model1, model2))
					{
						model1.setDuplicated(true);
						hasDuplicated = true;
						break;
					}
				}
			}
		}
		// Redraws so the renderer picks up the new flags.
		grid.getView().refresh(false);

		return !hasDuplicated;
	}

	private boolean areModelsEqual(DataModel model1, DataModel model2)
	{
		// Rows match when they have the same cell count and each pair of values is equal after
		// trimming; the same reference always matches, and null against non-null never does.
		if (model1 == model2)
		  {
			return true;
		  }
		  if ((model1 == null) || (model2 == null))
		  {
			  return false;
		  }
		  List<CellData> row1 = model1.getRowData();
		  List<CellData> row2 = model2.getRowData();
		  if (row1.size() != row2.size())
		  {
			  return false;
		  }
		  for (int i = 0; i < row1.size(); ++i)
		  {
			  String str1 = row1.get(i).getValue();
			  String str2 = row2.get(i).getValue();
			  if (!areStringsEqual(str1, str2))
			  {
				  return false;
			  }
		  }
		  return true;
	}
	
	private boolean areStringsEqual(String s1, String s2)
	{
		// Two nulls are equal and one null is not; otherwise whitespace at either end is ignored,
		// so " a" equals "a".
		if (s1 == s2)
		  {
			return true;
		  }
		  if ((s1 == null) || (s2 == null))
		  {
			  return false;
		  }
		  return s1.trim().equals(s2.trim());
	}

	// Check format
	private boolean checkFormat()
	{
		boolean hasError = false;
		ListStore<DataModel> dataStore = this.grid.getStore();
		// Checks every row without stopping at the first failure so every cell's error flag is
		// updated; it returns true only if all cells pass.
		for (int i = 0; i < dataStore.getCount(); ++i)
		{
			DataModel model = dataStore.getAt(i);
			if (!checkFormatInRow(model))
			{
				hasError = true;
			}
		}
		return !hasError;
	}

	private boolean checkFormatInRow(DataModel model)
	{
		// A null row counts as valid.
		if (model == null)
		{
			return true;
		}

		boolean errorInRow = false;

      	List<CellData> row = model.getRowData();
      	// Each cell's flag is overwritten, which clears errors left by earlier passes.
      	for (CellData cellData : row)
      	{
      		boolean hasError = !checkFormat(cellData.getValue());
      		cellData.setHasError(hasError);
      		if (hasError)
      		{
      			errorInRow = true;
      		}
      	}

      	return !errorInRow;
	}

	// Check one cell
	private boolean checkFormat(String value)
	{
		// The boolean from IPv4Address.setByString alone decides validity; the parsed address is
		// discarded.
		IPv4Address ip = new IPv4Address();
		return ip.setByString(value);
	}

	// Check if there is errors in grid
	private boolean hasError()
	{
		// Reads only the flags left by the last checks, with no re-validation; the inner break
		// leaves only the cell loop, but the result stays true.
		boolean hasError = false;
		ListStore<DataModel> dataStore = this.grid.getStore();
		for (int i = 0; i < dataStore.getCount(); ++i)
		{
			DataModel model = dataStore.getAt(i);
			if (model.isDuplicated())
			{
				hasError = true;
				break;
			}

			List<CellData> row = model.getRowData();
			for (CellData cellData : row)
			{
				if (cellData.hasError())
				{
					hasError = true;
					break;
				}
			}
		}

		return hasError;
	}

	private void reportErrors(boolean hasErrors)
	{
		// Without a listener, errors are computed but not reported.
		if (this.listener != null)
		{
			this.listener.onErrorCheckComplete(this, hasErrors);
		}
	}
}
