/*
 * Lets the user map each source network adapter to a destination adapter, host by host, and set
 * the destination's IP addresses, subnet masks, gateways, DNS servers and WINS servers. A grid
 * shows one row per AdapterMapping, and each row is backed by a PresentationModel that holds the
 * edit state for that row. When the selection changes, the shown row's radio choice and editor
 * values are saved into its model, and the newly selected row is then loaded into the lower
 * source-info and settings panels. The column, text and settings setters must be called before
 * initialize(), because the UI is built only once. completeEditing() then checks the per-row error
 * flags and writes every row back into the AdapterMapping objects held by the MappingSettings.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls.networkmappingdialogbox;

import com.ca.mimenex.edge.app.base.ui.client.common.GxtFactory;
import com.ca.mimenex.edge.app.base.ui.client.controls.networkmappingdialogbox.ListEditor.CellData;
import com.ca.mimenex.edge.app.base.ui.client.controls.networkmappingdialogbox.ListEditor.ColumnInfo;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.webservice.contract.networkmapping.AdapterInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.networkmapping.AdapterMapping;
import com.ca.mimenex.edge.app.base.webservice.contract.networkmapping.HostMappings;
import com.ca.mimenex.edge.app.base.webservice.contract.networkmapping.IPv4Address;
import com.ca.mimenex.edge.app.base.webservice.contract.networkmapping.MappingSettings;
import com.extjs.gxt.ui.client.Style.Orientation;
import com.extjs.gxt.ui.client.Style.Scroll;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.data.ModelProcessor;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.form.ComboBox.TriggerAction;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.ListModelPropertyEditor;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.SimpleComboValue;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridSelectionModel;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FlowData;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayout.HBoxLayoutAlign;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayoutData;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.selection.StoreSelectionModel;
import com.google.gwt.core.client.GWT;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IListEditorListener so that each of the four ListEditors reports its validation
 * result back through onErrorCheckComplete, which stores that result as an error flag on the row
 * currently shown.
 */
public class NetworkMappingPanel extends LayoutContainer implements IListEditorListener
{
	//---------------------------------------------------------------------------------------------
	// Inner class: PresentationModel
	//---------------------------------------------------------------------------------------------
	class PresentationModel extends BaseModel
	{
		/**
		 * HostName, MappingData and AvailableAdapters are keys in the BaseModel property map.
		 * SrcAdapter and DestAdapter serve only as grid column ids, since those columns draw their
		 * cells with custom renderers and do not read the property.
		 */
		public class DataIds
		{
			public static final String HostName          = "HostName";
			public static final String SrcAdapter        = "SrcAdapter";
			public static final String DestAdapter       = "DestAdapter";
			public static final String MappingData       = "MappingData";
			public static final String AvailableAdapters = "AvailableAdapters";
		}

		/**
		 * These values are plain fields rather than BaseModel properties, so they are reached only
		 * through the getters below. The grid renderers and saveResult read them that way.
		 */
		private boolean               isMapped             = false;
		private AdapterInfo           destAdapter          = null;
		private boolean               useSourceSettings    = false;
		private boolean               isDhcpEnabled        = false;
		/**
		 * Each of these stays null until its getter first runs, which builds it from the mapping's
		 * destination settings. After collectMappingData runs, it holds the rows the editor
		 * returned.
		 */
		private List<List<CellData>>  ipAddressesRows      = null;
		private List<List<CellData>>  gatewaysRows         = null;
		private List<List<CellData>>  dnsServersRows       = null;
		private List<List<CellData>>  winsServersRows      = null;
		/**
		 * Holds one error flag per ListEditor, in the slot order 0 = IP addresses, 1 = gateways, 2
		 * = DNS servers, 3 = WINS servers, as assigned in onErrorCheckComplete.
		 */
		private boolean[]             listEditorErrors     = new boolean[4];

		public  String              getHostName()             { return (String )get(DataIds.HostName);                                          }
		public  void                setHostName(String value) { set(DataIds.HostName, value);                                                   }
		@SuppressWarnings("unchecked")
		public  AdapterMapping      getMappingData()          { return (AdapterMapping )get(DataIds.MappingData);                               }
		public  void                setMappingData(AdapterMapping value) { set(DataIds.MappingData, value);                                     }
		@SuppressWarnings("unchecked")
		public  List<AdapterInfo>   getAvailableAdapters()    { return (List<AdapterInfo> )get(DataIds.AvailableAdapters);                      }
		public  void                setAvailableAdapters(List<AdapterInfo> value) { set(DataIds.AvailableAdapters, value);                      }
		public  boolean             isMapped()                { return isMapped;                                                                }
		public  void                setMapped(boolean value)  { isMapped = value;                                                               }
		public  AdapterInfo         getDestAdapter()          { return destAdapter;                                                             }
		public  void                setDestAdapter(AdapterInfo value) { destAdapter = value;                                                    }
		public  boolean             isUseSourceSettings()     { return useSourceSettings;                                                       }
		public  void                setUseSourceSettings(boolean value) { useSourceSettings = value;                                            }
		public  boolean             isDhcpEnabled()           { return isDhcpEnabled;                                                           }
		public  void                setDhcpEnabled(boolean value) { isDhcpEnabled = value;                                                      }
		/**
		 * Builds the rows lazily as two-cell rows [IP, subnet mask], pairing the two lists by
		 * index. The subnet mask list must be at least as long as the IP list, or get(i) throws.
		 * For example, two addresses with two masks give two rows.
		 */
		public  List<List<CellData>>  getIpAddressesRows()    
		{
			// The rows are built only while the field is null. An empty list set by
			// collectMappingData therefore stays empty and is not rebuilt from the mapping.
			if (ipAddressesRows == null)
			{
				//-----------------------------------------------------------------------------
				// Initialize from presentation model
				//-----------------------------------------------------------------------------
				ipAddressesRows = new ArrayList<List<CellData>>();
				
				AdapterMapping                 mapping    = getMappingData();
				// The rows come from the destination settings of the mapping, never from the
				// source settings, even for rows that start out on source settings.
				List<IPv4Address>              ipAddresses = mapping.getDestAdapterSettings().getIpAddresses();
				List<IPv4Address>              subnetMasks = mapping.getDestAdapterSettings().getSubnetMasks();
				for (int i = 0; i < ipAddresses.size(); i++)
				{
					IPv4Address ip   = ipAddresses.get(i);
					IPv4Address mask = subnetMasks.get(i);
					
					List<CellData>  row = new ArrayList<CellData>();
					row.add(new CellData(ip.toString()));
					row.add(new CellData(mask.toString()));
					
					ipAddressesRows.add(row);
				}
			}
			return ipAddressesRows;
		}
		public void           setIpAddressesRows(List<List<CellData>> rows) { ipAddressesRows = rows;                                           }
		/**
		 * Uses the same lazy pattern as the IP rows, but each row has a single cell holding one
		 * gateway address.
		 */
		public  List<List<CellData>>  getGatewaysRows()       
		{
			if (gatewaysRows == null)
			{
				//-----------------------------------------------------------------------------
				// Initialize from presentation model
				//-----------------------------------------------------------------------------
				gatewaysRows = new ArrayList<List<CellData>>();

				AdapterMapping     mapping       = getMappingData();
				List<IPv4Address>  ipAddresses   = mapping.getDestAdapterSettings().getGateways();
				for (int i = 0; i < ipAddresses.size(); i++)
				{
					IPv4Address ip = ipAddresses.get(i);
					
					List<CellData>  row = new ArrayList<CellData>();
					row.add(new CellData(ip.toString()));
					
					gatewaysRows.add(row);
				}
			}
			return gatewaysRows;
		}
		public void           setGatewaysRows(List<List<CellData>> rows) { gatewaysRows = rows;                                                 }
		/**
		 * Single-cell rows, one per DNS server, built lazily from the destination settings.
		 */
		public  List<List<CellData>>  getDnsServersRows()       
		{
			if (dnsServersRows == null)
			{
				//-----------------------------------------------------------------------------
				// Initialize from presentation model
				//-----------------------------------------------------------------------------
				dnsServersRows = new ArrayList<List<CellData>>();

				AdapterMapping     mapping       = getMappingData();
				List<IPv4Address>  ipAddresses   = mapping.getDestAdapterSettings().getDnsServers();
				for (int i = 0; i < ipAddresses.size(); i++)
				{
					IPv4Address ip = ipAddresses.get(i);
					
					List<CellData>  row = new ArrayList<CellData>();
					row.add(new CellData(ip.toString()));
					
					dnsServersRows.add(row);
				}
			}
			return dnsServersRows;
		}
		public void           setDnsServersRows(List<List<CellData>> rows) { dnsServersRows = rows;                                             }
		/**
		 * Single-cell rows, one per WINS server, built lazily from the destination settings.
		 */
		public  List<List<CellData>>  getWinsServersRows()       
		{
			if (winsServersRows == null)
			{
				//-----------------------------------------------------------------------------
				// Initialize from presentation model
				//-----------------------------------------------------------------------------
				winsServersRows = new ArrayList<List<CellData>>();

				AdapterMapping     mapping       = getMappingData();
				List<IPv4Address>  ipAddresses   = mapping.getDestAdapterSettings().getWinsServers();
				for (int i = 0; i < ipAddresses.size(); i++)
				{
					IPv4Address ip = ipAddresses.get(i);
					
					List<CellData>  row = new ArrayList<CellData>();
					row.add(new CellData(ip.toString()));
					
					winsServersRows.add(row);
				}
			}
			return winsServersRows;
		}
		public void           setWinsServersRows(List<List<CellData>> rows) { winsServersRows = rows;                                           }

		/**
		 * Returns the array itself rather than a copy, so onErrorCheckComplete sets the flags in
		 * place.
		 */
		public  boolean[]     getListEditorErrors()       { return listEditorErrors;                                                          }
		
		/**
		 * A row counts as having an error only when it uses customized settings. While source
		 * settings are chosen, the editors are disabled and any flags left from earlier checks are
		 * ignored, so switching back to customized settings brings those flags into play again.
		 */
		public  boolean       hasError()
		{
			if (!isUseSourceSettings())
			{
				for (boolean editorHasError : getListEditorErrors())
				{
					if (editorHasError)
					{
						return true;
					}
				}
			}
			
			return false;
		}
	}
	//---------------------------------------------------------------------------------------------
		
	private NetworkMappingPanel                 outerThis                 = null;
	/**
	 * Localized texts; these are used wherever customizedTexts is null, and always for the editor
	 * headers and column titles.
	 */
	private UIMessages                          uiMessages                = (UIMessages )GWT.create(UIMessages.class);
	/**
	 * This is never null, because both the constructor and setMappingSettings put an empty
	 * MappingSettings in place of a missing one.
	 */
	private MappingSettings                     mappingSettings           = null;
	/**
	 * Read only while initializeUI builds the grid columns, so it must be set before the first
	 * initialize() call.
	 */
	private boolean                             isHostColumnVisible       = false;
	private boolean                             isSrcAdapterInfoVisible   = true;
	/**
	 * When this is null, every heading and radio label falls back to uiMessages. When it is set,
	 * those texts come from it instead.
	 */
	private NetworkMappingCustomizedTexts       customizedTexts           = null;
	
	private Grid<PresentationModel>             mappingListView           = null;
	
	private LayoutContainer                     sourceDetailsPanel        = null;
	private Html                                sourceInfoHtml            = null;
	private LayoutContainer                     detailsSettingsPanel      = null;
	private Radio                               radioUseSourceSettings    = null;
	private Radio                               radioCustomizeSettings    = null;
	private RadioGroup                          radioGroupSettingMethod   = null;
	private ListEditor                          ipAddressesEditor         = null;
	private ListEditor                          gatewaysEditor            = null;
	private ListEditor                          dnsServersEditor          = null;
	private ListEditor                          winsServersEditor         = null;
	
	/**
	 * The row whose values are shown in the lower panels. The selection listener sets it, and
	 * collectMappingData, the radio Change listener and onErrorCheckComplete read it.
	 */
	private PresentationModel                   currentMapping            = null;
	
	/**
	 * Guards initializeUI so the widgets are built only once. Later initialize() calls only reload
	 * the data.
	 */
	private boolean                             isInited                  = false;
	
	//---------------------------------------------------------------------------------------------
	// Public Methods
	//---------------------------------------------------------------------------------------------
	public NetworkMappingPanel()
	{
		// Lets the anonymous listeners below reach this panel's fields. It refers to the same
		// object as NetworkMappingPanel.this.
		outerThis = this;
		mappingSettings = new MappingSettings();
	}

	public  void          setHostColumnVisible(boolean isVisible) { isHostColumnVisible = isVisible;                                          }
	public  void          setSourceAdapterInfoVisible(boolean isVisible) { isSrcAdapterInfoVisible = isVisible;                               }
	public  NetworkMappingCustomizedTexts getCustomizedTexts() { return customizedTexts;                                                      }
	public  void          setCustomizedTexts(NetworkMappingCustomizedTexts value) { customizedTexts = value;                                  }
	/**
	 * A null value is swapped for an empty MappingSettings, so initializeData can iterate without
	 * a null check. Call initialize() afterwards to show the new data.
	 */
	public  void          setMappingSettings(MappingSettings value)
	{ 
		mappingSettings  = (value == null) ? new MappingSettings() : value;
	}
	
	/**
	 * The UI must be built before the data is loaded, because initializeData fills the grid's
	 * store. Selecting the first row then calls populateMappingData, which needs the radios and
	 * editors to exist.
	 */
	public  void          initialize()
	{
		initializeUI();
		initializeData();
	}

	//---------------------------------------------------------------------------------------------
	// Private Methods
	//---------------------------------------------------------------------------------------------
	private void initializeUI()
	{
		// On repeated calls this returns right away, so column visibility or texts changed after
		// the first call have no effect.
		if (isInited)
		{
			return;
		}
		
		setStyleAttribute("padding", "10px");
		
		// The three panels are created first because the lower container below adds them by
		// reference.
		createMappingListView();
		createSourceDetailsPanel();
		createDetailsSettingsPanel();

		LayoutContainer lowerPanel = new LayoutContainer();
		lowerPanel.ensureDebugId("b17bc170-53c6-4b33-bb26-f275c38ff345");
		{
			lowerPanel.setLayout(new RowLayout(Orientation.HORIZONTAL));
			// In a RowLayout, a width of -1 keeps the component's own width, which is the 260
			// pixels set in createSourceDetailsPanel. The settings panel's width of 1 gives it all
			// the remaining width, after an 8-pixel left margin.
			lowerPanel.add(sourceDetailsPanel,   new RowData(-1, 1));
			lowerPanel.add(detailsSettingsPanel, new RowData( 1, 1, new Margins(0, 0, 0, 8)));
			lowerPanel.setHeight(335);
		}

		// The grid takes all the height that is left (1), and the lower panel keeps its fixed 335
		// pixels (-1) below an 8-pixel top margin.
		setLayout(new RowLayout(Orientation.VERTICAL));
		add(mappingListView, new RowData(1, 1));
		add(lowerPanel,      new RowData(1, -1, new Margins(8, 0, 0, 0)));
		setBorders(true);

		isInited = true;
	}

	/**
	 * Rebuilds the grid rows with one PresentationModel per AdapterMapping, across all hosts in
	 * order, then selects the first row so that the lower panels show it.
	 */
	private void initializeData()
	{
		ListStore<PresentationModel>  dataStore  = mappingListView.getStore();
		
		// Clears the old rows so that calling initialize() again does not add duplicates.
		dataStore.removeAll();
		
		for (HostMappings hostMappings : mappingSettings.getHostMappingsList())
		{
			AdapterInfo  defaultAdapter = hostMappings.getDefaultAdapter();
			// Falls back to the host's first available adapter when none is given as the default.
			// If the host has no adapters either, defaultAdapter stays null.
			if (defaultAdapter == null && (hostMappings.getAvailableAdapters().size() > 0))
			{
				defaultAdapter = hostMappings.getAvailableAdapters().get(0);
			}
			
			for (AdapterMapping mapping : hostMappings.getMappingList())
			{
				PresentationModel  modelData = new PresentationModel();
				
				modelData.setHostName(hostMappings.getHostName());
				modelData.setMappingData(mapping);
				modelData.setAvailableAdapters(hostMappings.getAvailableAdapters());
				
				// A mapped entry keeps its stored adapter if that adapter's id is still among the
				// available adapters, and otherwise falls back to the default; it also keeps its
				// own source-settings choice and DHCP flag. An unmapped entry instead gets the
				// default adapter, starts on source settings, and takes its DHCP flag from the
				// source adapter.
				if (mapping.isMapped())
				{
					String       mappedAdapterId = mapping.getDestAdapterSettings().getAdapterId();
					// The lookup returns null when the stored id is null or matches no available
					// adapter, and the line below then uses the default.
					AdapterInfo  mappedAdapter = findAvailableAdapter(mappedAdapterId, modelData.getAvailableAdapters());
					if (mappedAdapter == null)
					{
						mappedAdapter = defaultAdapter;
					}
					
					modelData.setMapped(true);
					modelData.setDestAdapter(mappedAdapter);
					modelData.setUseSourceSettings(mapping.isUseSourceSettings());
					modelData.setDhcpEnabled(mapping.getDestAdapterSettings().isDhcpEnabled());
				}
				else
				{
					modelData.setMapped(true);
					modelData.setDestAdapter(defaultAdapter);
					modelData.setUseSourceSettings(true);
					modelData.setDhcpEnabled(mapping.getSrcAdapterSettings().isDhcpEnabled());
				}
				
				dataStore.add(modelData);
			}
		}
		
		// Selecting row 0 fires the selection listener, which sets currentMapping and fills the
		// lower panels. The false argument selects without keeping any earlier selection.
		if (dataStore.getCount() > 0)
		{
			@SuppressWarnings("unchecked")
			StoreSelectionModel<PresentationModel> selectionModel = (StoreSelectionModel<PresentationModel>)mappingListView.getSelectionModel();
			selectionModel.select(0, false);
		}
	}
	
	/**
	 * Returns false and shows an error box if any row has an error flag. Otherwise it writes all
	 * rows back into their AdapterMapping objects and returns true. It relies on the flags the
	 * editors have already reported; it does not re-check any values.
	 */
	public  boolean completeEditing()
	{
		boolean  hasError = false;
		
		ListStore<PresentationModel> dataStore  = mappingListView.getStore();
		// Stops at the first row that has an error, because one is enough to refuse.
		for (int i = 0; i < dataStore.getCount(); i++)
		{
			PresentationModel model = dataStore.getAt(i);
			
			if (model.hasError())
			{
				hasError = true;
				break;
			}
		}
		
		if (hasError)
		{
            // The message box is shown and the method returns false right away, without waiting
            // for the user to close it.
            MessageBox msgBox = new MessageBox();  
            msgBox.setTitleHtml(uiMessages.networkMappingPanel_MessageTitle_Error());
            msgBox.setIcon(MessageBox.ERROR);
            msgBox.setMessage(uiMessages.networkMappingPanel_Message_HasErrors());
            msgBox.show();
            
            return false;			
		}
		
		// Saving happens only after every row has passed, so no mapping is written while an error
		// remains.
		saveResult();
		
		return true;
	}
	
	/**
	 * Copies every row's edit state into its AdapterMapping, replacing the destination settings
	 * with a clone of the chosen adapter refilled from the row's editor rows.
	 */
	private void saveResult()
	{
		//-----------------------------------------------------------------------------
		// First, save the settings of the last-edited entry
		//-----------------------------------------------------------------------------
		collectMappingData(currentMapping);

		//-----------------------------------------------------------------------------
		// Then update the AdapterMapping entries
		//-----------------------------------------------------------------------------
		ListStore<PresentationModel>  dataStore = mappingListView.getStore();
		
		for (int i = 0; i < dataStore.getCount(); i++)
		{
			PresentationModel                 model   = dataStore.getAt(i);
			AdapterMapping                    mapping = model.getMappingData();
			
			// Every row is marked mapped on save, whatever its state was when loaded.
			mapping.setMapped(true);
			mapping.setUseSourceSettings(model.isUseSourceSettings());

			// The address lists of the clone are cleared here and refilled only from the row data
			// below.
			AdapterInfo  newDest = model.getDestAdapter().clone();
			
			newDest.getIpAddresses().clear();
			newDest.getSubnetMasks().clear();
			newDest.getGateways().clear();
			newDest.getDnsServers().clear();
			newDest.getWinsServers().clear();
			
			// The rows are read through the lazy getters, so a row the user never selected is
			// built from its current destination settings and written back with the same values.
			// Rows are written even when the row uses source settings.
			for (List<CellData> row : model.getIpAddressesRows())
			{
				IPv4Address  ip;
				
				// Cell 0 holds the IP address and cell 1 the subnet mask, following the column
				// order of ipAddressesEditor.
				ip = new IPv4Address(row.get(0).getValue());
				newDest.getIpAddresses().add(ip);
				
				ip = new IPv4Address(row.get(1).getValue());
				newDest.getSubnetMasks().add(ip);
			}
			
			for (List<CellData> row : model.getGatewaysRows())
			{
				IPv4Address  ip;
				
				ip = new IPv4Address(row.get(0).getValue());
				newDest.getGateways().add(ip);
			}
			
			for (List<CellData> row : model.getDnsServersRows())
			{
				IPv4Address  ip;
				
				ip = new IPv4Address(row.get(0).getValue());
				newDest.getDnsServers().add(ip);
			}
			
			for (List<CellData> row : model.getWinsServersRows())
			{
				IPv4Address  ip;
				
				ip = new IPv4Address(row.get(0).getValue());
				newDest.getWinsServers().add(ip);
			}
			
			// DHCP is worked out from which lists are empty. For example, one IP row and no DNS
			// rows give dhcpEnabled false and dhcpEnabledForDns true.
			newDest.setDhcpEnabled(newDest.getIpAddresses().isEmpty());
			newDest.setDhcpEnabledForDns(newDest.getDnsServers().isEmpty());
			
			// Replaces the mapping's destination settings object with the refilled clone.
			mapping.setDestAdapterSettings(newDest);
		}
	}

	/**
	 * Escapes text for display inside Html widgets. & is replaced first so that the entities added
	 * afterwards are not escaped twice. Spaces become &nbsp; so that runs of spaces are kept, and
	 * newlines become <br>. A null value yields an empty string.
	 */
	private String getHtmlSafeString(String text)
	{
		if (text == null)
		{
			return "";
		}
		
		String  tempStr = text;

		// For example, "A & B" becomes "A&nbsp;&amp;&nbsp;B". If & were replaced after the spaces,
		// each "&nbsp;" would turn into "&amp;nbsp;".
		tempStr = tempStr.replace("&",  "&amp;");
		tempStr = tempStr.replace(" ", "&nbsp;");
		tempStr = tempStr.replace("<",  "&lt;");
		tempStr = tempStr.replace(">",  "&gt;");
		tempStr = tempStr.replace("\n",  "<br>");
		
		return tempStr;
	}
	
	/**
	 * Searches the list in order and returns the first adapter whose id equals adapterId. It
	 * returns null for a null id or when nothing matches, and initializeData then falls back to
	 * the default adapter.
	 */
	private AdapterInfo findAvailableAdapter(String adapterId, List<AdapterInfo> availableAdapters)
	{
		if (adapterId == null)
		{
			return null;
		}
		
		for (AdapterInfo adapter : availableAdapters)
		{
			if (adapter.getAdapterId().equals(adapterId))
			{
				return adapter;
			}
		}
		
		return null;
	}

	/**
	 * Builds the grid with an optional host column, a source adapter column and a destination
	 * adapter combo column. Its selection listener moves edit state between the rows and the lower
	 * panels.
	 */
	private void createMappingListView()
	{
		// The host and source renderers escape their text and make it red and bold while the row
		// has an error, so each grid refresh after a flag change updates the marking.
		GridCellRenderer<PresentationModel>  hostNameRender = new GridCellRenderer<PresentationModel>()
		{
			public Object render(PresentationModel modelData, String property, ColumnData config, int rowIndex, int colIndex, ListStore<PresentationModel> store, Grid<PresentationModel> grid)
			{
				String  text = getHtmlSafeString(modelData.getHostName());
				
				return new Html(modelData.hasError() ? ("<font color=\"red\"><b>" + text + "</b></font>") : text);
			}
		};
		
		GridCellRenderer<PresentationModel>  srcAdapterRender = new GridCellRenderer<PresentationModel>()
		{
			public Object render(PresentationModel modelData, String property, ColumnData config, int rowIndex, int colIndex, ListStore<PresentationModel> store, Grid<PresentationModel> grid)
			{
				String  text = getHtmlSafeString(modelData.getMappingData().getSrcAdapterSettings().getAdapterName());
				
				return new Html(modelData.hasError() ? ("<font color=\"red\"><b>" + text + "</b></font>") : text);
			}
		};
		
		// Builds a new combo box every time the cell is rendered, so each grid refresh recreates
		// it. The only selection state that persists is what the Select handler has written into
		// modelData.
		GridCellRenderer<PresentationModel>  destAdapterRender = new GridCellRenderer<PresentationModel>()
		{
			public Object render(final PresentationModel modelData, String property, ColumnData config, int rowIndex, int colIndex, ListStore<PresentationModel> store, Grid<PresentationModel> grid)
			{
				final SimpleComboBox<AdapterInfo>  comboBox = new SimpleComboBox<AdapterInfo>();
				comboBox.setWidth(340);
				comboBox.setEditable(false);
				comboBox.setTriggerAction(TriggerAction.ALL);
				// Converts between combo values and display text by adapter name.
				// convertStringValue returns the first value whose name matches, or null when none
				// does, so two adapters with the same name both resolve to the first of them.
				comboBox.setPropertyEditor(new ListModelPropertyEditor<SimpleComboValue<AdapterInfo>>()
				{

					@Override
					public String getStringValue(SimpleComboValue<AdapterInfo> value)
					{
						return value.getValue().getAdapterName();
					}

					@Override
					public SimpleComboValue<AdapterInfo> convertStringValue(String stringValue)
					{
						for (SimpleComboValue<AdapterInfo> value: models)
						{
							if (value.getValue().getAdapterName().equals(stringValue))
							{
								return value;
							}
						}
						
						return null;
					}
				});
				// Stores an escaped copy of the adapter name in the "text" property, so names are
				// shown as text in the drop-down list and not read as HTML.
				comboBox.getView().setModelProcessor(new ModelProcessor<SimpleComboValue<AdapterInfo>>()
				{
					@Override
					public SimpleComboValue<AdapterInfo> prepareData(SimpleComboValue<AdapterInfo> model)
					{
						String  adapterName = model.getValue().getAdapterName();
						
						model.set("text", getHtmlSafeString(adapterName));
						
						return model;
					}
				});
				
				//-----------------------------------------------------------------------------
				// Populate the combo box with available target adapters for current host
				//-----------------------------------------------------------------------------
				for (AdapterInfo adapterInfo : modelData.getAvailableAdapters())
				{
					comboBox.add(adapterInfo);
				}

				comboBox.setSimpleValue(modelData.getDestAdapter());
				// On Select, the choice is stored in the row and the settings panel is enabled or
				// disabled. Choosing the empty adapter disables it, and re-enabling it fires the
				// radio Change event, which syncs the editors again.
				comboBox.addListener(Events.Select, new Listener<FieldEvent>()
				{
					@Override
					public void handleEvent(FieldEvent event)
					{
						AdapterInfo  selected = comboBox.getValue().getValue();
						modelData.setDestAdapter(selected);
						outerThis.enableDestSettingPanel(!selected.isEmptyAdapter());
					}
				});
				
				return comboBox;
			}
		};
		
		List<ColumnConfig> columnList = new ArrayList<ColumnConfig>();

		//-----------------------------------------------------------------------------
		// Column Host
		//-----------------------------------------------------------------------------
		if (isHostColumnVisible)
		{
			ColumnConfig column;
			
			column = new ColumnConfig();
			column.setId(PresentationModel.DataIds.HostName);
			// All three column headers take their text from customizedTexts whenever it is set.
			column.setHeaderHtml((customizedTexts != null) ? customizedTexts.getColumnHeaderHost() : uiMessages.networkMappingPanel_AdapterList_Column_Host());
			column.setWidth(200);
			column.setSortable(false);
			column.setMenuDisabled(true);
			column.setRenderer(hostNameRender);
			columnList.add(column);
		}

		//-----------------------------------------------------------------------------
		// Column Source Adapter
		//-----------------------------------------------------------------------------
		{
			ColumnConfig column;
			
			column = new ColumnConfig();
			column.setId(PresentationModel.DataIds.SrcAdapter);
			column.setHeaderHtml((customizedTexts != null) ? customizedTexts.getColumnHeaderSrcAdapter() : uiMessages.networkMappingPanel_AdapterList_Column_SrcAdapter());
			column.setWidth(360);
			column.setSortable(false);
			column.setMenuDisabled(true);
			column.setRenderer(srcAdapterRender);
			columnList.add(column);
		}

		//-----------------------------------------------------------------------------
		// Column Destination Adapter
		//-----------------------------------------------------------------------------
		{
			ColumnConfig column;
			
			column = new ColumnConfig();
			column.setId(PresentationModel.DataIds.DestAdapter);
			column.setHeaderHtml((customizedTexts != null) ? customizedTexts.getColumnHeaderDestAdapter() : uiMessages.networkMappingPanel_AdapterList_Column_DestAdapter());
			column.setWidth(360);
			column.setSortable(false);
			column.setMenuDisabled(true);
			column.setRenderer(destAdapterRender);
			columnList.add(column);
		}
		
		//-----------------------------------------------------------------------------
		// Setup the network adapter list view
		//-----------------------------------------------------------------------------
		ColumnModel                   columnModel  = new ColumnModel(columnList);
		// The store starts empty here and is filled by initializeData.
		ListStore<PresentationModel>  dataStore    = new ListStore<PresentationModel>();

		Grid<PresentationModel>       grid = GxtFactory.createSingleSelectGrid(dataStore, columnModel);
		grid.ensureDebugId("0e5756ca-bf6d-400a-8d4f-b3526d387bf2");
		grid.getView().setSortingEnabled(false);
		grid.setBorders(true);

		GridSelectionModel<PresentationModel> selectionModel = grid.getSelectionModel();
		// The order inside the listener matters: first save the editors into the row being left,
		// then switch currentMapping, then load the new row.
		selectionModel.addSelectionChangedListener(new SelectionChangedListener<PresentationModel>()
		{

			@Override
			public void selectionChanged(SelectionChangedEvent<PresentationModel> event)
			{
				// At this point the editors still show the row being left, so their values belong
				// to that row and are saved before being replaced.
				if (outerThis.currentMapping != null)
				{
					outerThis.collectMappingData(currentMapping);
				}
				
				List<PresentationModel>  modelDataList = outerThis.mappingListView.getSelectionModel().getSelectedItems();
				PresentationModel        modelData = null;
				// When the selection is empty, modelData stays null and populateMappingData clears
				// the lower panels.
				if (modelDataList.size() > 0)
				{
					modelData = modelDataList.get(0);
				}
				
				// currentMapping is set before populateMappingData runs. That way the radio Change
				// event fired during population updates the new row, not the row being left.
				outerThis.currentMapping = modelData;
				outerThis.populateMappingData(modelData);
			}
		});
		
		mappingListView = grid;
	}

	/**
	 * Builds the left lower panel: a fixed 260-pixel-wide container with a vertically scrolling
	 * field set that holds one Html widget. populateMappingData writes into that widget.
	 */
	private void createSourceDetailsPanel()
	{
		LayoutContainer  panel = new LayoutContainer();
		panel.ensureDebugId("713e4c62-0f47-4957-acee-d11a85539dc7");
		panel.setLayout(new FitLayout());
		panel.setWidth(260);
		FieldSet  fieldSet = new FieldSet();
		fieldSet.ensureDebugId("f91f0c79-cf7d-460e-bdfe-0a35e9551164");
		fieldSet.setHeadingHtml((customizedTexts != null) ? customizedTexts.getGroupHeaderSrcAdapterInfo() : uiMessages.networkMappingPanel_Group_SrcAdapterInfo());
		fieldSet.setLayout(new FitLayout());
		fieldSet.setScrollMode(Scroll.AUTOY);
		{
			Html  html = new Html("");
			fieldSet.add(html);
			this.sourceInfoHtml = html;
		}
		panel.add(fieldSet);
		sourceDetailsPanel = panel;
	}
	
	/**
	 * Builds the right lower panel: the two setting-method radios, then two rows of ListEditors
	 * side by side (IP addresses with gateways, and DNS servers with WINS servers).
	 */
	private void createDetailsSettingsPanel()
	{
		LayoutContainer  panel = new LayoutContainer();
		panel.ensureDebugId("f8fbc629-5957-4128-9582-d8a7fcd7e316");
		{
			FieldSet  fieldSet = new FieldSet();
			fieldSet.ensureDebugId("c0a2c492-fe03-496c-915e-429c20fdd553");
			fieldSet.setHeadingHtml((customizedTexts != null) ? customizedTexts.getGroupHeaderDestAdapterSettings() : uiMessages.networkMappingPanel_Group_DestAdapterSettings());
			{
				//-----------------------------------------------------------------------------
				// Radio Button 1: Use Source Settings
				//-----------------------------------------------------------------------------
		      radioUseSourceSettings = new Radio();
		      radioUseSourceSettings.ensureDebugId("e51d60e7-94f6-4cb9-a4d2-86d6ed81b4cc");
		      radioUseSourceSettings.setBoxLabel((customizedTexts != null) ? customizedTexts.getRadioUseSourceAdapterSettings() : uiMessages.networkMappingPanel_RadioButton_UseSrcSettings());
		      // Both radios start unchecked. populateMappingData checks one of them once a row is
		      // shown.
		      radioUseSourceSettings.setValue(false);

				//-----------------------------------------------------------------------------
				// Radio Button 2: Customize Settings
				//-----------------------------------------------------------------------------
		      radioCustomizeSettings = new Radio();
		      radioCustomizeSettings.ensureDebugId("cbdb7fef-cd96-4679-9b6a-b2c8eb7954b5");
		      radioCustomizeSettings.setBoxLabel((customizedTexts != null) ? customizedTexts.getRadioCustomizeAdapterSettings() : uiMessages.networkMappingPanel_RadioButton_CustomizeSettings());
		      radioCustomizeSettings.setValue(false);
		      
		      RadioGroup radioGroup = new RadioGroup();
					radioGroup.ensureDebugId("a761831e-664d-470d-a1e1-2f5543a1adda");
		      {
		        radioGroup.add(radioUseSourceSettings);
		        radioGroup.add(radioCustomizeSettings);
		        
		        // The Change handler enables the four editors only when customized settings are
		        // chosen, records the choice on the current row, and refreshes the grid so the
		        // error marking follows hasError. enableDestSettingPanel also fires it.
		        radioGroup.addListener(Events.Change, new Listener<FieldEvent>()
		    		{
		    			@Override
		    			public void handleEvent(FieldEvent event)
		    			{
		    				// The group's value is compared by reference with the radio. When
		    				// neither radio is checked, the result is false, so the editors end up
		    				// enabled.
		    				boolean isUseSrcSettings = (outerThis.radioGroupSettingMethod.getValue() == outerThis.radioUseSourceSettings);
		    				
		    				outerThis.ipAddressesEditor.setEnabled(!isUseSrcSettings);
		    				outerThis.gatewaysEditor.setEnabled(!isUseSrcSettings);
		    				outerThis.dnsServersEditor.setEnabled(!isUseSrcSettings);
		    				outerThis.winsServersEditor.setEnabled(!isUseSrcSettings);

		    				if (outerThis.currentMapping != null)
		    				{
		    					outerThis.currentMapping.setUseSourceSettings(isUseSrcSettings);
		    				}
		    				
		    				outerThis.mappingListView.getView().refresh(false);
		    			}
		    		});
		      }
		      radioGroupSettingMethod = radioGroup;

		      fieldSet.add(radioUseSourceSettings);
		      fieldSet.add(radioCustomizeSettings);

		      HBoxLayout               hBoxLayout;
		      HBoxLayoutData           hBoxLayoutData1;
		      HBoxLayoutData           hBoxLayoutData2;
		      List<ColumnInfo>         columnList;
		      LayoutContainer          listEditorsPanel;

		      hBoxLayout = new HBoxLayout();
					hBoxLayout.setPadding(new Padding(0));
					hBoxLayout.setHBoxLayoutAlign(HBoxLayoutAlign.STRETCH);

					// Both children get flex 1, so each pair splits the width equally, and the
					// left editor keeps a 5-pixel gap on its right. These two layout data objects
					// are reused for the second row.
					hBoxLayoutData1 = new HBoxLayoutData(new Margins(0, 5, 0, 0));
					hBoxLayoutData1.setFlex(1);

					hBoxLayoutData2 = new HBoxLayoutData(new Margins(0, 0, 0, 0));
					hBoxLayoutData2.setFlex(1);

		      columnList = new ArrayList<ColumnInfo>();
		      // Two columns in the order IP address, then subnet mask. getIpAddressesRows and
		      // saveResult both index cells in this order.
		      columnList.add(new ColumnInfo(uiMessages.networkMappingPanel_Column_IPAddress(),  130, "", "", ""));
		      columnList.add(new ColumnInfo(uiMessages.networkMappingPanel_Column_SubnetMask(), 130, "255.255.255.0", "", ""));
		      ipAddressesEditor = new ListEditor(uiMessages.networkMappingPanel_Header_IpAddresses(), columnList);
		      // Sends this editor's error-check results to onErrorCheckComplete, which tells the
		      // editors apart by object identity to choose the flag slot.
		      ipAddressesEditor.setListener(this);
		      ipAddressesEditor.setWidth(0);

		      columnList = new ArrayList<ColumnInfo>();
		      columnList.add(new ColumnInfo(uiMessages.networkMappingPanel_Column_Gateway(),    200, "", "", ""));
		      gatewaysEditor = new ListEditor(uiMessages.networkMappingPanel_Header_Gateways(), columnList);
		      gatewaysEditor.setListener(this);
		      gatewaysEditor.setWidth(0);

		      listEditorsPanel = new LayoutContainer();
					listEditorsPanel.ensureDebugId("5f4cddd6-acd0-47d6-8136-b343ab4f850b");
		      {
		        listEditorsPanel.setLayout(hBoxLayout);
		        listEditorsPanel.setHeight(120);
		        listEditorsPanel.add(ipAddressesEditor, hBoxLayoutData1);
		        listEditorsPanel.add(gatewaysEditor, hBoxLayoutData2);
		      }
		      fieldSet.add(listEditorsPanel, new FlowData(new Margins(5, 0, 0, 0)));

		      // The second row gets its own HBoxLayout instance, configured the same way as the
		      // first.
		      hBoxLayout = new HBoxLayout();
					hBoxLayout.setPadding(new Padding(0));
					hBoxLayout.setHBoxLayoutAlign(HBoxLayoutAlign.STRETCH);

		      columnList = new ArrayList<ColumnInfo>();
		      columnList.add(new ColumnInfo(uiMessages.networkMappingPanel_Column_DNSServer(),     200, "", "", ""));
		      dnsServersEditor = new ListEditor(uiMessages.networkMappingPanel_Header_DNSServers(), columnList);
		      dnsServersEditor.setListener(this);
		      dnsServersEditor.setWidth(0);

		      columnList = new ArrayList<ColumnInfo>();
		      columnList.add(new ColumnInfo(uiMessages.networkMappingPanel_Column_WINSServer(),      200, "", "", ""));
		      winsServersEditor = new ListEditor(uiMessages.networkMappingPanel_Header_WINSServesr(), columnList);
		      winsServersEditor.setListener(this);
		      winsServersEditor.setWidth(0);

		      listEditorsPanel = new LayoutContainer();
		      listEditorsPanel.ensureDebugId("d57d440e-3a99-4c5f-8d3b-f5d061ac6265");
		      {
		        listEditorsPanel.setLayout(hBoxLayout);
		        listEditorsPanel.setHeight(120);
		        listEditorsPanel.add(dnsServersEditor, hBoxLayoutData1);
		        listEditorsPanel.add(winsServersEditor, hBoxLayoutData2);
		      }
		      fieldSet.add(listEditorsPanel, new FlowData(new Margins(5, 0, 0, 0)));
			}
			panel.add(fieldSet);
		}
		
		detailsSettingsPanel = panel;
	}

	/**
	 * Copies the radio choice and the four editors' current values into the given row. A null row
	 * is ignored. The row's lists are replaced with whatever the editors return.
	 */
	private void collectMappingData(PresentationModel modelData)
	{
		if (modelData == null)
		{
			return;
		}
		
		// With neither radio checked, the value stored is false, which means customized settings.
		modelData.setUseSourceSettings(radioGroupSettingMethod.getValue() == radioUseSourceSettings);
		modelData.setIpAddressesRows(ipAddressesEditor.getValues());
		modelData.setGatewaysRows(gatewaysEditor.getValues());
		modelData.setDnsServersRows(dnsServersEditor.getValues());
		modelData.setWinsServersRows(winsServersEditor.getValues());
	}

	/**
	 * Fills the lower panels from the row: an HTML summary of the source adapter, the radio
	 * choice, the four editors, and whether the settings panel is enabled. A null row clears the
	 * text, the radios and the editors.
	 */
	private void populateMappingData(PresentationModel modelData)
	{
		if (modelData == null)
		{
			sourceInfoHtml.setHtml("");
			
			radioUseSourceSettings.setValue(false);
			radioCustomizeSettings.setValue(false);
			
			ipAddressesEditor.clear();
			gatewaysEditor.clear();
			dnsServersEditor.clear();
			winsServersEditor.clear();
		}
		else 
		{
			AdapterInfo                       srcInfo = modelData.getMappingData().getSrcAdapterSettings();

			if (srcInfo != null)
			{
				StringBuilder  strbdr = new StringBuilder();
				strbdr.append("<p style=\"line-height: 140%;\">");
				strbdr.append("<b>" + uiMessages.networkMappingPanel_Header_DHCPEnabled() + "</b><br>");
				strbdr.append((srcInfo.isDhcpEnabled() ? uiMessages.text_Yes() : uiMessages.text_No()) + "<br>");

				{
					strbdr.append("<br>");
					strbdr.append("<b>" + uiMessages.networkMappingPanel_Header_IPAddressesAndSubnetMasks() + "</b><br>");
					// Writes one "IP / mask" line per source address, pairing the lists by index
					// as getIpAddressesRows does. With no addresses, it writes the automatic text
					// instead.
					for (int i = 0; i < srcInfo.getIpAddresses().size(); i++)
					{
						IPv4Address ip   = srcInfo.getIpAddresses().get(i);
						IPv4Address mask = srcInfo.getSubnetMasks().get(i);
						strbdr.append(ip + " / " + mask + "<br>");
					}
					if (srcInfo.getIpAddresses().size() == 0)
					{
						strbdr.append(uiMessages.networkMappingPanel_Text_Automatic() + "<br>");
					}
				}
				{
					// Gateways, DNS servers and WINS servers each get a bold heading followed by
					// one address per line, or the automatic text when the list is empty.
					strbdr.append("<br>");
					strbdr.append("<b>" + uiMessages.networkMappingPanel_Header_Gateways() + "</b><br>");
					for (IPv4Address ip : srcInfo.getGateways())
					{
						strbdr.append(ip.toString() + "<br>");
					}
					if (srcInfo.getGateways().size() == 0)
					{
						strbdr.append(uiMessages.networkMappingPanel_Text_Automatic() + "<br>");
					}
				}
				{
					strbdr.append("<br>");
					strbdr.append("<b>" + uiMessages.networkMappingPanel_Header_DNSServers() + "</b><br>");
					for (IPv4Address ip : srcInfo.getDnsServers())
					{
						strbdr.append(ip.toString() + "<br>");
					}
					if (srcInfo.getDnsServers().size() == 0)
					{
						strbdr.append(uiMessages.networkMappingPanel_Text_Automatic() + "<br>");
					}
				}
				{
					strbdr.append("<br>");
					strbdr.append("<b>" + uiMessages.networkMappingPanel_Header_WINSServesr() + "</b><br>");
					for (IPv4Address ip : srcInfo.getWinsServers())
					{
						strbdr.append(ip.toString() + "<br>");
					}
					if (srcInfo.getWinsServers().size() == 0)
					{
						strbdr.append(uiMessages.networkMappingPanel_Text_Automatic() + "<br>");
					}
				}
				strbdr.append("<br>");
				strbdr.append("</p>");
				this.sourceInfoHtml.setHtml(strbdr.toString());

			}
				
			// Both radios are set explicitly, so exactly one of them ends up checked for the shown
			// row.
			this.radioUseSourceSettings.setValue(modelData.isUseSourceSettings());
			this.radioCustomizeSettings.setValue(!modelData.isUseSourceSettings());

			List<List<CellData>>   rows;
			
			rows = modelData.getIpAddressesRows();
			// The editors receive the row's lazily built lists, so the first view of a row shows
			// its stored destination settings.
			this.ipAddressesEditor.setValues(rows);

			rows = modelData.getGatewaysRows();
			this.gatewaysEditor.setValues(rows);

			rows = modelData.getDnsServersRows();
			this.dnsServersEditor.setValues(rows);
			
			rows = modelData.getWinsServersRows();
			this.winsServersEditor.setValues(rows);
			
			// The settings panel is disabled when the row's destination is the empty adapter. When
			// it is enabled, the Change event brings the editors' enabled state into line with the
			// radios.
			enableDestSettingPanel(!modelData.getDestAdapter().isEmptyAdapter());
		}
	}
	
	/**
	 * Enables or disables the whole settings panel. After enabling it, fires the radio group's
	 * Change event, so the listener reapplies each editor's enabled state and writes the radio
	 * choice into currentMapping.
	 */
	private void enableDestSettingPanel(boolean isEnabled)
	{
		detailsSettingsPanel.setEnabled(isEnabled);
		if (isEnabled)
		{
			radioGroupSettingMethod.fireEvent(Events.Change);
		}
	}
	
	/**
	 * Records one editor's check result as a flag on the shown row and refreshes the grid, so that
	 * row's host and source cells turn red or back to normal.
	 */
	@Override
	public void onErrorCheckComplete(ListEditor editor, boolean hasError)
	{
		int  editorIndex = 0;
		
		if (editor == this.ipAddressesEditor)
		{
			editorIndex = 0;
		}
		else if (editor == this.gatewaysEditor)
		{
			editorIndex = 1;
		}
		else if (editor == this.dnsServersEditor)
		{
			editorIndex = 2;
		}
		else if (editor == this.winsServersEditor)
		{
			editorIndex = 3;
		}
		
		// The error flag is written into the row shown at the moment, so the four editors must
		// report their checks while that row is still current. An editor not matched above falls
		// back to slot 0, the IP address slot. With no row selected there is no row to flag.
		if (currentMapping != null)
		{
			currentMapping.getListEditorErrors()[editorIndex] = hasError;
		}
		// Re-renders the rows, and with them the combo boxes, but not the header, so the red
		// marking follows the flag just written.
		mappingListView.getView().refresh(false);
	}
}
