/*
 * An editable list of TCP/IP addresses (IP, gateway, DNS and, outside Linux mode, WINS), shown as
 * a grid grouped by setting type with a toolbar to add, remove and reorder rows. The add menu
 * opens an IPv4AddressDialog and appends the confirmed setting to the shared ListStore. Remove and
 * the up and down buttons also rewrite that store, and the grid's selection handler turns those
 * buttons on and off. A type with no addresses is kept as one placeholder row with an empty
 * address; the group header labels it as automatic and getData leaves it out. The linux flag,
 * fixed at construction, sets the grid height, leaves out WINS and sets per-type limits.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.grid;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.TcpIpSetting;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.TcpIpSetting.TcpIpSettingType;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window.IPv4AddressDialog;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.AdapterForInstantVM;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.sencha.gxt.core.client.Style.SelectionMode;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.theme.base.client.grid.GroupingViewDefaultAppearance;
import com.sencha.gxt.theme.base.client.grid.GroupingViewDefaultAppearance.GroupHeaderTemplate;
import com.sencha.gxt.widget.core.client.button.IconButton;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.DualListField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.grid.GridSelectionModel;
import com.sencha.gxt.widget.core.client.grid.GroupingView;
import com.sencha.gxt.widget.core.client.grid.GroupingView.GroupingData;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent.SelectionChangedHandler;
import com.sencha.gxt.widget.core.client.toolbar.SeparatorToolItem;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The container itself handles selection for every add-menu item, so onSelection tells the items
 * apart by identity.
 */
public class TcpIpSettingsGrid extends VerticalLayoutContainer implements SelectionHandler<Item>
{
    /**
     * Heights in pixels for the grid body; the constructor picks one from the linux flag.
     */
    public final static Integer GridHeight_Windows = 260;
    public final static Integer GridHeight_Linux   = 210;
    
    /**
     * Created through GWT.create: getKey supplies the store's key provider and getType feeds the
     * hidden grouping column.
     */
    public interface TcpIpSettingProperties extends PropertyAccess<TcpIpSetting>
    {
        ModelKeyProvider<TcpIpSetting>                     getKey();

        ValueProvider<TcpIpSetting, TcpIpSettingType> getType();
    }

    private TextButton								   removeButton;
    private TextButton                                 addButton;
    private Grid<TcpIpSetting>                         grid;
    /**
     * Holds every row, placeholders included. Every add, remove, move and setData goes through it,
     * and findDataFromStore reads it in store order.
     */
    private ListStore<TcpIpSetting>                    store;

    private MenuItem                                   addIPItem;
    private MenuItem                                   addGatewayItem;
    private MenuItem                                   addDNSItem;
    private MenuItem                                   addWinsItem;
    
    /**
     * Set once in the constructor. It decides the grid height, whether the WINS menu item exists,
     * the IP and DNS limits in onSelection, and whether setData filters out WINS rows.
     */
    private boolean                                    linux;
    
    private IconButton                                 upButton;
    private IconButton                                 downButton;
    
    /**
     * Passed to each IPv4AddressDialog as it stands; it stays null until setGloabalExistedDataList
     * is called.
     */
    private List<AdapterForInstantVM> globalExistedDataList;

    public TcpIpSettingsGrid(boolean linux)
    {
        this.linux = linux;
        this.setBorders(true);
        // Width 1 fills the container. Height -1 lets the toolbar keep its own height, while the
        // grid below gets a fixed pixel height.
        add(createToolBar(), new VerticalLayoutContainer.VerticalLayoutData(1, -1));
        add(createTcpIpSettingsGrid(), new VerticalLayoutContainer.VerticalLayoutData(1, linux ? GridHeight_Linux:GridHeight_Windows));
    }
    
    public void setGloabalExistedDataList(List<AdapterForInstantVM> existedDataList)
    {
    	this.globalExistedDataList = existedDataList;
    }

    private ToolBar createToolBar()
    {
        ToolBar toolBar = new ToolBar();

        addButton = new TextButton(InstantVMUIContext.Constants.addAnAddress());
        addButton.ensureDebugId("681f261b-3c89-4c21-9101-845e24327d9e");
        Menu menu = new Menu();
        addMenuItems(menu);
        addButton.setMenu(menu);
        addButton.setIcon(NodeManager.getInstance().getImageBundles().create_16());
        toolBar.add(addButton);

        toolBar.add(new SeparatorToolItem());

        removeButton = new TextButton(InstantVMUIContext.Constants.remove());
        removeButton.ensureDebugId("972d4053-641a-440b-a995-f2a72902f6e2");
        removeButton.setEnabled(false);
        removeButton.addSelectHandler(new SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                // The selection may include placeholder rows. removeItemFromGrid removes each row
                // and adds a fresh placeholder whenever that leaves its type empty.
                List<TcpIpSetting> selected = grid.getSelectionModel().getSelectedItems();
                removeItemsFromGrid(selected);
            }
        });
        toolBar.add(removeButton);
        
        // separator
        toolBar.add(new SeparatorToolItem());
        

        // Borrows the dual-list field's up and down icons for the two reorder buttons.
        DualListField.DualListFieldAppearance appearance = ( DualListField.DualListFieldAppearance) GWT.create(DualListField.DualListFieldAppearance.class);
        
        upButton = new IconButton(appearance.up());
        upButton.ensureDebugId("1eeb0d3e-90ac-46b5-a4f7-0a14a7f24530");
        upButton.setToolTip(InstantVMUIContext.Constants.moveUp());
        upButton.addSelectHandler(new SelectHandler()
        {	
			@Override
			public void onSelect(SelectEvent event)
			{
			    TcpIpSetting selected = grid.getSelectionModel().getSelectedItem();
			    if(selected == null){
			        return;
			    }
			    
			    // Moves stay within the selected row's own type. This list holds that type's rows
			    // in store order, so the row just before the selected one here is the one it swaps
			    // with.
			    List<TcpIpSetting> list = findDataFromStore(selected.getType());
			    if(list.size() <= 1){
			        return;
			    }
			    
				// current index in type store
				int typeIndex = list.indexOf(selected);
				// Already first within its type, so there is nothing to swap with.
				if(typeIndex == 0){
					return;
				}
				TcpIpSetting lastItem = list.get(typeIndex - 1);
				
				// current index in all store
				int currentIndex = store.indexOf(selected);
				int lastIndex = store.indexOf(lastItem);
				// The lower store index goes first, as changeIndex needs. With store [IP a, IP b,
				// DNS c] and b selected, lastIndex is 0 and currentIndex is 1, so changeIndex(0,
				// 1) gives [IP b, IP a, DNS c].
				List<TcpIpSetting> newlist = changeIndex(lastIndex, currentIndex);
				store.replaceAll(newlist);
				// Re-selects the same instance after the store is rewritten, so repeated clicks
				// keep moving the same row and the buttons stay enabled.
				grid.getSelectionModel().select(selected, false);
				
			}
		});
        
        toolBar.add(upButton);
        
        downButton = new IconButton(appearance.down());
        downButton.ensureDebugId("11f33864-c5af-46f9-a86f-f5364988e1b2");
        downButton.setToolTip(InstantVMUIContext.Constants.moveDown());
        downButton.addSelectHandler(new SelectHandler()
        {	
			@Override
			public void onSelect(SelectEvent event)
			{
			    TcpIpSetting selected = grid.getSelectionModel().getSelectedItem();
			    if(selected == null){
			        return;
			    }
			    List<TcpIpSetting> list = findDataFromStore(selected.getType());
			    if(list.size() <= 1){
	                return;
	            }
			    
				// current index in type store
				int typeIndex = list.indexOf(selected);
				// Already last within its type, so there is nothing after it to swap with.
				if(typeIndex == list.size() - 1){
					return;
				}
				
				TcpIpSetting nextItem = list.get(typeIndex + 1);
				
				// current index in all store
				int currentIndex = store.indexOf(selected);
				int nextIndex = store.indexOf(nextItem);
				
				// The selected row's index comes first here, the reverse of the up handler,
				// because changeIndex needs the lower index first.
				List<TcpIpSetting> newlist = changeIndex(currentIndex, nextIndex);
				store.replaceAll(newlist);
				grid.getSelectionModel().select(selected, false);
				
			}
		});
        
        toolBar.add(downButton);
        
        return toolBar;
    }

    /**
     * Returns a copy of the store with the rows at the two indexes swapped; the store itself is
     * left alone. The caller must pass current lower than next. For [A, B, C, D] with current 1
     * and next 3, the list becomes [A, C, D], then [A, C], then [A, D, C], then [A, D, C, B].
     */
    private List<TcpIpSetting> changeIndex(int current, int next){
    	List<TcpIpSetting> list = store.getAll();
    	
    	List<TcpIpSetting> result = new ArrayList<TcpIpSetting>();
    	for(TcpIpSetting set : list){
    		result.add(set);
    	}
    	
    	TcpIpSetting curr = result.get(current);
		TcpIpSetting nex = result.get(next);
		// Removing current by index shifts the later rows down one place, so the second removal
		// goes by object instead of by the now stale index next.
		result.remove(current);
		result.remove(nex);
		// Inserting at current and then at next puts each row in the other's slot only while
		// current is below next.
		result.add(current, nex);
		result.add(next, curr);
		
		return result;
    }
    
    private void addMenuItems(Menu menu)
    {
        addIPItem = new MenuItem(InstantVMUIContext.Constants.addAnIPAddress());
        addIPItem.ensureDebugId("");
        addIPItem.addSelectionHandler(this);
        menu.add(addIPItem);

        addGatewayItem = new MenuItem(InstantVMUIContext.Constants.addAGatewayAddress());
        addGatewayItem.ensureDebugId("");
        addGatewayItem.addSelectionHandler(this);
        menu.add(addGatewayItem);
        
        addDNSItem = new MenuItem(InstantVMUIContext.Constants.addADNSAddress());
        addDNSItem.ensureDebugId("");
        addDNSItem.addSelectionHandler(this);
        menu.add(addDNSItem);

        // WINS can be added only outside Linux mode; in Linux mode addWinsItem stays null.
        if(!this.linux)
        {
            addWinsItem = new MenuItem(InstantVMUIContext.Constants.addAWINSAddress());
            addWinsItem.ensureDebugId("");
            addWinsItem.addSelectionHandler(this);
            menu.add(addWinsItem);
        }
    }

    private Grid<TcpIpSetting> createTcpIpSettingsGrid()
    {
        TcpIpSettingProperties properties = GWT.create(TcpIpSettingProperties.class);
        store = new ListStore<TcpIpSetting>(properties.getKey());
        store.setEnableFilters(false);
        
        // The type column has width 0 and exists only to group on; setShowGroupedColumn(false)
        // below keeps it out of view.
        ColumnConfig<TcpIpSetting, TcpIpSettingType> type = Gxt3Factory.createColumnConfig(properties.getType(), "", 0, false);
        
        AbstractCell<TcpIpSetting> addressCell = new AbstractCell<TcpIpSetting>(){
        	@Override
            public void render(Cell.Context context, TcpIpSetting value, SafeHtmlBuilder sb)
			{
				// The address column shows the whole setting as formatted by
				// InstantVMUtil.TcpIpSetting2String, not a single field.
				sb.appendHtmlConstant(InstantVMUtil.TcpIpSetting2String(value));
			}
        };
        
        ColumnConfig<TcpIpSetting, TcpIpSetting> address = Gxt3Factory.createColumnConfig("address", InstantVMUIContext.Constants
                .groupTitleAddress(), 300, addressCell, false);
        
        List<ColumnConfig<TcpIpSetting, ?>> columns = new ArrayList<ColumnConfig<TcpIpSetting, ?>>();
        columns.add(address);
        columns.add(type);
        
        ColumnModel<TcpIpSetting> cm = new ColumnModel<TcpIpSetting>(columns);
        GroupingViewDefaultAppearance appearance = GWT.create(GroupingViewDefaultAppearance.class);
        
        appearance.setHeaderTemplate(new GroupHeaderTemplate<TcpIpSetting>() {
              public SafeHtml renderGroupHeader(GroupingData<TcpIpSetting> groupInfo) {
                SafeHtmlBuilder builder = new SafeHtmlBuilder();
                
                // A group whose only row has an empty IP address is that type's placeholder, so
                // its header is Messages.automatic of the type name. Any other group shows the
                // plain type name.
                builder.appendHtmlConstant(groupInfo.getItems().size() == 1
                        && Utils.isEmptyOrNull(groupInfo.getItems().get(0).getIpAddress()) ? 
                                InstantVMUIContext.Messages.automatic(groupInfo.getValue().toString())
                                : groupInfo.getValue().toString());
                
                return builder.toSafeHtml();
              }
            });
        
        @SuppressWarnings("serial")
        GroupingView<TcpIpSetting> view = new GroupingView<TcpIpSetting>(appearance){
        	protected void toggleGroup(Element g, boolean expanded){ 
        		super.toggleGroup(g, expanded);
        	}
        	
        };
        
        // Rows are always grouped by type, and the address column expands to use the full grid
        // width.
        view.setEnableNoGroups(false);
        view.groupBy(type);
        view.setShowGroupedColumn(false);
        view.setForceFit(true);
        view.setAutoFill(true);
        view.setAutoExpandColumn(address);
        
        grid = new Grid<TcpIpSetting>(store, cm, view);
        grid.setView(view);
        GridSelectionModel<TcpIpSetting> selectionModel = grid.getSelectionModel();
        // Multi-selection lets Remove delete several rows at once, while up and down act only on a
        // single selection.
        selectionModel.setSelectionMode(SelectionMode.MULTI);
        selectionModel.addSelectionChangedHandler(new SelectionChangedHandler<TcpIpSetting>(){
			@Override
			public void onSelectionChanged(SelectionChangedEvent<TcpIpSetting> event)
			{
                List<TcpIpSetting> list = event.getSelection();
				// Up and down are enabled only when exactly one row with a real address is
				// selected. Selecting two rows, or one placeholder, disables them.
				if(list != null && list.size() != 0){
					if(list.size() == 1 && !Utils.isEmptyOrNull(list.get(0).getIpAddress())){
						upButton.setEnabled(true);
						downButton.setEnabled(true);
					}else{
						upButton.setEnabled(false);
						downButton.setEnabled(false);
					}
					
				}else{
					removeButton.setEnabled(false);
					upButton.setEnabled(false);
					downButton.setEnabled(false);
				}
				
				// Remove is enabled when at least one selected row has a real address, so a
				// selection of placeholders alone cannot be removed. This overrides the
				// removeButton setting made in the empty branch above.
				boolean flag = false;
				for (TcpIpSetting setting : list)
				{
				    if(!Utils.isEmptyOrNull(setting.getIpAddress())){
				        flag = true;
				        break;
				    }
				}
				
				removeButton.setEnabled(flag);
				
				
			}
        	
        });

        return grid;
    }

    @Override
    public void onSelection(SelectionEvent<Item> event)
    {
        // Items are compared by reference against the fields set in addMenuItems.
        if (event.getSelectedItem() == addIPItem)
        {
            // Limits count only rows with a real address, so a placeholder does not count. In
            // Linux mode a second IP is refused once one real IP exists, while other modes allow
            // any number.
            if(this.linux && getRealItemSizeByType(TcpIpSettingType.IP) >= 1){
                Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_Address4Linux());
            }else{
                
                showDialog(InstantVMUIContext.Constants.addAnIPAddress(), TcpIpSettingType.IP);
            }
            
        }
        else if (event.getSelectedItem() == addGatewayItem)
        {
            // A gateway is limited to one real address in both modes.
            if(getRealItemSizeByType(TcpIpSettingType.Gateway) >= 1){
                Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_Address4Linux());
            }else{
                
                showDialog(InstantVMUIContext.Constants.addAGatewayAddress(), TcpIpSettingType.Gateway);
            }
        }
        else if (event.getSelectedItem() == addDNSItem)
        {
            // In Linux mode DNS allows up to three real addresses, so a fourth is refused; other
            // modes have no limit.
            if(this.linux && getRealItemSizeByType(TcpIpSettingType.DNS) >= 3){
                Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_DNS4Linux());
            }else{
                showDialog(InstantVMUIContext.Constants.addADNSAddress(), TcpIpSettingType.DNS);
            }  
        }
        else if (event.getSelectedItem() == addWinsItem)
        {
            // WINS has no limit, and this branch can match only outside Linux mode.
            showDialog(InstantVMUIContext.Constants.addAWINSAddress(), TcpIpSettingType.WINS);
        }
    }

    private void showDialog(String title, TcpIpSettingType type)
    {
        // The dialog receives the rows already present for this type and the shared list from
        // setGloabalExistedDataList.
        final IPv4AddressDialog dialog = new IPv4AddressDialog(title, type, findDataFromStore(type), this.globalExistedDataList);
        dialog.addDialogHideHandler(new DialogHideHandler()
        {
            @Override
            public void onDialogHide(DialogHideEvent event)
            {
                TcpIpSetting settings = dialog.getTcpIpSettings();
                // The grid changes only when the dialog returns a non-null setting once it is
                // hidden.
                if(settings != null){
                    addItemIntoGrid(settings);
                }
            }
        });
        
        dialog.show();
    }

    
    private void addItemIntoGrid(TcpIpSetting item){
        if(item == null){
            return;
        }
        
        // If the type's only row is a placeholder, it is removed first, so the new address takes
        // its place rather than sitting beside it.
        List<TcpIpSetting> list = findDataFromStore(item.getType());
        if(list != null && list.size() == 1){
            TcpIpSetting temp = list.get(0);
            
            if(Utils.isEmptyOrNull(temp.getIpAddress())){
                store.remove(temp);
            }
        }
        
        // Rebuilds the store from a copy with the new item at the end, so it shows last within its
        // type group.
        List<TcpIpSetting> storeList = store.getAll();
        List<TcpIpSetting> newList = new ArrayList<TcpIpSetting>();
        
        for(TcpIpSetting set : storeList){
            newList.add(set);
        }
        
        newList.add(item);
        store.replaceAll(newList);
    }
    
    private void removeItemsFromGrid(List<TcpIpSetting> list){
        if(list == null || list.size() == 0){
            return;
        }
        
        for(TcpIpSetting item : list){
            removeItemFromGrid(item);
        }
    }
    
    private void removeItemFromGrid(TcpIpSetting item){
        if(item == null){
            return;
        }
        
        // When this removal empties the type, a placeholder with null fields and the same type is
        // appended to the store, so the type's group stays visible.
        store.remove(item);
        
        List<TcpIpSetting> list = findDataFromStore(item.getType());
        if(list == null || list.size() == 0){
            store.add(new TcpIpSetting(null, null, item.getType()));
        }
    }
    
    /**
     * Filters the store by type and keeps store order. It returns a new list, empty but never null
     * when nothing matches, so callers may change it freely.
     */
    private List<TcpIpSetting> findDataFromStore(TcpIpSettingType type){
        List<TcpIpSetting> result = new ArrayList<TcpIpSetting>();
        List<TcpIpSetting> list = store.getAll();
        
        if(list == null || list.size() == 0){
            return result;
        }
        
        for(TcpIpSetting item : list){
            if(item.getType().equals(type)){
                result.add(item);
            }
        }
        
        return result;
    }
    
    /**
     * Counts only rows with a real IP address. A type holding just its placeholder yields 0, which
     * is what the add limits in onSelection rely on.
     */
    private int getRealItemSizeByType(TcpIpSettingType type){
        List<TcpIpSetting> list = findDataFromStore(type);
        if(list == null || list.size() == 0){
            return 0;
        }
        
        int result = 0;
        for(TcpIpSetting item : list){
            if(! Utils.isEmptyOrNull(item.getIpAddress())){
                result ++;
            }
        }
        
        return result;
    }
    
    public void setData(List<TcpIpSetting> items)
    {
        // A null or empty list returns before clear, so the rows already in the grid stay as they
        // are.
        if(items == null || items.size() == 0){
            return;
        }
        
        store.clear();
        // Linux mode drops WINS rows, matching the missing WINS menu item.
        if(this.linux){
            for(TcpIpSetting item : items){
                if(item.getType() != TcpIpSetting.TcpIpSettingType.WINS){
                    store.add(item);
                }
            }
        }else{
            store.addAll(items);
        }
        
    }

    /**
     * Returns only rows with a real IP address, so placeholders never leave the grid. The order is
     * store order, which keeps any moves made with the up and down buttons.
     */
    public List<TcpIpSetting> getData()
    {
        List<TcpIpSetting> result = new ArrayList<TcpIpSetting>();
        for(TcpIpSetting item : store.getAll()){
            if(! Utils.isEmptyOrNull(item.getIpAddress())){
                result.add(item);
            }
        }
        return result;
    }
}
