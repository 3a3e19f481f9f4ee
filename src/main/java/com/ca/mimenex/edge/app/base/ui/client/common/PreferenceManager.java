/*
 * Keeps one shared in-memory map of grid column preferences, keyed by dotted strings built from
 * component, module, feature and column id, and sends the whole map to the library service after
 * every single write. init replaces the map; the public load methods read typed values with a
 * fallback, and save stores a string and sends. register and loadAndMonitor apply stored hidden
 * and width settings to columns of the two grid column model types, then attach listeners that
 * persist later changes. A per-grid group name kept in groupMap and set through updateGroup
 * prefixes hidden-state keys, so each group keeps its own column visibility.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.event.ColumnModelEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.event.ColumnWidthChangeEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnHiddenChangeEvent;

import java.util.HashMap;
import java.util.Map;

public class PreferenceManager {
    
    /**
     * Constant names become key segments through the default toString, so renaming a constant
     * changes the stored keys and orphans existing values.
     */
    public enum Component {
        Dashboard,
        NodeManagement,
        RpsNodeManagement,
        PolicyManagement
    }
    
    public enum Module {
        NodeList,
        JobHistoryList,
        JobList,
        JobTreeGrid,
        RpsNodeList,
        PlanList,
    }

    public enum Feature {
        ColumnHidden,
        ColumnWidth,
        BufferEnabled
    }
    
    /**
     * Eagerly created single instance shared by every caller, so all grids read and write the same
     * preferences map.
     */
    private static final PreferenceManager instance = new PreferenceManager();
    
    /**
     * Values are always strings; typed reads parse them on demand and writes store toString of the
     * value.
     */
    private Map<String, String> preferences = new HashMap<String, String>();
    /**
     * Maps an ungrouped hidden-feature key such as Dashboard.NodeList.ColumnHidden to the group
     * name currently active for that grid.
     */
    private Map<String, String> groupMap = new HashMap<String, String>();
    
    /**
     * When true, hidden-state listeners return without saving; width listeners do not check it.
     */
    private boolean skipSave = false;
    
    private PreferenceManager() {
    }
    
    public static PreferenceManager getInstance() {
        return instance;
    }
    
    /**
     * Copies the entries rather than keeping the caller's map; a null argument leaves the
     * preferences empty.
     */
    public void init(Map<String, String> preferences) {
        this.preferences.clear();
        if (preferences != null) {
            this.preferences.putAll(preferences);
        }
    }
    
    /**
     * A null group yields the plain key, for example Dashboard.NodeList.ColumnHidden.name, while
     * group g1 gives g1.Dashboard.NodeList.ColumnHidden.name.
     */
    private String getFullKey(String group, Component component, Module module, Feature feature, String key) {
        String originalFullKey = getFullKey(component, module, feature, key);
        return group == null ? originalFullKey : group + "." + originalFullKey;
    }
    
    private String getFullKey(Component component, Module module, Feature feature) {
        return component.toString() + "." + module.toString() + "." + feature.toString();
    }
    
    private String getFullKey(Component component, Module module, Feature feature, String key) {
        return getFullKey(component, module, feature) + "." + key;
    }
    
    private String loadString(String fullKey, String defaultValue) {
        return preferences.containsKey(fullKey) ? preferences.get(fullKey) : defaultValue;
    }
    
    /**
     * Any stored text other than true, ignoring case, reads as false, including the empty string
     * written for a null value.
     */
    private boolean loadBoolean(String fullKey, boolean defaultValue) {
        return preferences.containsKey(fullKey) ? Boolean.parseBoolean(preferences.get(fullKey)) : defaultValue;
    }
    
    /**
     * A missing key or text that does not parse, such as abc or the empty string, returns the
     * default instead of throwing.
     */
    private int loadInteger(String fullKey, int defaultValue) {
        if (!preferences.containsKey(fullKey)) {
        	return defaultValue;
        }
        
        String value = preferences.get(fullKey);
        try {
        	return Integer.parseInt(value);
        } catch (Exception e) {
        	return defaultValue;
        }
    }
    
    /**
     * These public readers use the three-part key without a column id or group, for settings that
     * apply to a whole module.
     */
    public String loadString(Component component, Module module, Feature feature, String defaultValue) {
        String fullKey = getFullKey(component, module, feature);
        return loadString(fullKey, defaultValue);
    }
    
    public boolean loadBoolean(Component component, Module module, Feature feature, boolean defaultValue) {
        String fullKey = getFullKey(component, module, feature);
        return loadBoolean(fullKey, defaultValue);
    }
    
    public int loadInteger(Component component, Module module, Feature feature, int defaultValue) {
        String fullKey = getFullKey(component, module, feature);
        return loadInteger(fullKey, defaultValue);
    }
    
    /**
     * Sends the entire map each time; both callbacks are empty, so a failed send is ignored and
     * the local map still holds the new value.
     */
    private void updateSilently() {
        LibraryContext.getCurrent().getLibraryService().savePreferences(preferences, new AsyncCallback<Void>() {
            
            @Override
            public void onSuccess(Void result) {
            }
            
            @Override
            public void onFailure(Throwable caught) {
            }
        });
    }
    
    /**
     * A null value is stored as the empty string so the map never holds null.
     */
    private void save(String fullKey, Object value) {
        preferences.put(fullKey, value == null ? "" : value.toString());
        
        updateSilently();
    }
    
    public void save(Component component, Module module, Feature feature, Object value) {
        String fullKey = getFullKey(component, module, feature);
        save(fullKey, value);
    }
    
    /**
     * Applies stored values before adding listeners, so these initial setHidden and setWidth calls
     * on the configs are not saved back.
     */
    public void register(final Component component, final Module module, ColumnModel cm) {
        // Load first
        for (ColumnConfig config : cm.getColumns()) {
            // Loading uses the ungrouped key; grouped hidden values reach the grid only through
            // updateGroup.
            String fullKey = getFullKey(component, module, Feature.ColumnHidden, config.getId());
            config.setHidden(loadBoolean(fullKey, config.isHidden()));
            fullKey = getFullKey(component, module, Feature.ColumnWidth, config.getId());
            config.setWidth(loadInteger(fullKey, config.getWidth()));
        }
        
        // Register event
        cm.addListener(Events.HiddenChange, new Listener<ColumnModelEvent>() {
			@Override
			public void handleEvent(ColumnModelEvent be) {
				if (skipSave) {
					return;
				}
				
				String columnId = be.getColumnModel().getColumnId(be.getColIndex());
				// The group is looked up at event time, so a group set later by updateGroup
				// redirects subsequent hidden changes to that group's keys.
				String group = getGroup(component, module);
				String fullKey = getFullKey(group, component, module, Feature.ColumnHidden, columnId);
				save(fullKey, be.isHidden());
			}
		});
		
		cm.addListener(Events.WidthChange, new Listener<ColumnModelEvent>() {
			@Override
			public void handleEvent(ColumnModelEvent be) {
				String columnId = be.getColumnModel().getColumnId(be.getColIndex());
				// Width changes are always saved under the ungrouped key, whatever group is
				// active.
				String fullKey = getFullKey(component, module, Feature.ColumnWidth, columnId);
				save(fullKey, be.getWidth());
			}
		});
    }
    
    private String getGroup(Component component, Module module) {
    	String groupKey = getFullKey(component, module, Feature.ColumnHidden);
    	return groupMap.get(groupKey);
    }
    
    /**
     * An empty or null group removes any existing mapping and an unchanged group is simply re-put;
     * the grid is then seeded for a new group before its hidden states are reapplied.
     */
    public void updateGroup(Component component, Module module, String group, Grid<BeanModel> grid) {
    	String groupKey = getFullKey(component, module, Feature.ColumnHidden);
    	
    	if (groupMap.containsKey(groupKey) && (group == null || group.length() == 0)) {
    		groupMap.remove(groupKey);
    	} else if (group != null && group.length() > 0) {
    		groupMap.put(groupKey, group);
    	}
    	
    	// Seeding before applying means a first-time group records the current column states, so
    	// the following reapply changes nothing; an already seeded group skips seeding and its
    	// stored states are restored.
    	saveColumnStatusIfPossible(component, module, grid);
    	updateGridColumnsHiddenStatus(component, module, grid);
    }
    
    /**
     * A null grid is ignored; with no group the ungrouped hidden keys are reapplied.
     */
    private void updateGridColumnsHiddenStatus(Component component, Module module, Grid<BeanModel> grid) {
    	if (grid == null) {
    		return;
    	}
    	
    	String group = getGroup(component, module);
    	ColumnModel cm = grid.getColumnModel();
    	
    	for (ColumnConfig config : cm.getColumns()) {
    		String fullKey = getFullKey(group, component, module, Feature.ColumnHidden, config.getId());
    		boolean isHidden = loadBoolean(fullKey, config.isHidden());
    		if (config.isHidden() != isHidden) {
    			// Only columns whose state differs are toggled; each setHidden fires HiddenChange,
    			// which the listener saves unless skipSave is set.
    			cm.setHidden(cm.getIndexById(config.getId()), isHidden);
    		}
    	}
    }
    
    /**
     * Does nothing without a grid or a non-empty group.
     */
    private void saveColumnStatusIfPossible(Component component, Module module, Grid<BeanModel> grid) {
    	if (grid == null) {
    		return;
    	}
    	
    	String group = getGroup(component, module);
    	if (group == null || group.length() == 0) {
    		return;
    	}
    	
    	ColumnModel cm = grid.getColumnModel();
    	
    	for (ColumnConfig config : cm.getColumns()) {
    		String hiddenFullKey = getFullKey(group, component, module, Feature.ColumnHidden, config.getId());
    		// An existing grouped hidden key for the first column is taken to mean the group was
    		// already seeded, so the loop stops; a grid whose first column has a key but later
    		// ones do not is left partly seeded.
    		if (preferences.containsKey(hiddenFullKey)) {
    			break;
    		}
    		
    		// The key is known to be absent here, so this load always returns the column's current
    		// hidden state.
    		boolean isHidden = loadBoolean(hiddenFullKey, config.isHidden());
    		// Each save sends the full map, so seeding a grid of five columns triggers ten service
    		// calls.
    		save(hiddenFullKey, isHidden);
    		
    		String widthFullKey = getFullKey(group, component, module, Feature.ColumnWidth, config.getId());
    		save(widthFullKey, config.getWidth());
    	}
    }
    
    public void setSkipSave(boolean skipSave) {
		this.skipSave = skipSave;
	}
    
    public <M> void loadAndMonitor(final Component component, final Module module, com.sencha.gxt.widget.core.client.grid.ColumnModel<M> cm) {
        // Load first
        for (com.sencha.gxt.widget.core.client.grid.ColumnConfig<M, ?> config : cm.getColumns()) {
            // The column path serves as the column id in keys for this grid model type.
            String fullKey = getFullKey(component, module, Feature.ColumnHidden, config.getPath());
            config.setHidden(loadBoolean(fullKey, config.isHidden()));
            fullKey = getFullKey(component, module, Feature.ColumnWidth, config.getPath());
            config.setWidth(loadInteger(fullKey, config.getWidth()));
        }

        // Register event
        cm.addColumnHiddenChangeHandler(new ColumnHiddenChangeEvent.ColumnHiddenChangeHandler() {
            @Override
            public void onColumnHiddenChange(ColumnHiddenChangeEvent event) {
                if (skipSave) {
                    return;
                }
                
                // The event's config already carries the new hidden state, which is what gets
                // saved.
                String columnId = event.getColumnConfig().getPath();
                String group = getGroup(component, module);
                String fullKey = getFullKey(group, component, module, Feature.ColumnHidden, columnId);
                save(fullKey, event.getColumnConfig().isHidden());
            }
        });

        cm.addColumnWidthChangeHandler(new ColumnWidthChangeEvent.ColumnWidthChangeHandler() {
            @Override
            public void onColumnWidthChange(ColumnWidthChangeEvent event) {

                String columnId = event.getColumnConfig().getPath();
                String fullKey = getFullKey(component, module, Feature.ColumnWidth, columnId);
                save(fullKey, event.getColumnConfig().getWidth());
            }
        });
    }
    
    /**
     * Same group rules as the other updateGroup, for the newer column model, which is never
     * null-checked here.
     */
    public <M> void updateGroup(Component component, Module module, String group, com.sencha.gxt.widget.core.client.grid.ColumnModel<M> cm) {
        String groupKey = getFullKey(component, module, Feature.ColumnHidden);
        if (groupMap.containsKey(groupKey) && (group == null || group.length() == 0)) {
            groupMap.remove(groupKey);
        } else if (group != null && group.length() > 0) {
            groupMap.put(groupKey, group);
        }

        saveColumnStatusIfPossible(component, module, cm);
        updateGridColumnsHiddenStatus(component, module, cm);        
    }
    
    private <M> void updateGridColumnsHiddenStatus(Component component, Module module, com.sencha.gxt.widget.core.client.grid.ColumnModel<M> cm) {
        String group = getGroup(component, module);

        for (com.sencha.gxt.widget.core.client.grid.ColumnConfig<M, ?> config : cm.getColumns()) {
            String fullKey = getFullKey(group, component, module, Feature.ColumnHidden, config.getPath());
            boolean isHidden = loadBoolean(fullKey, config.isHidden());
            if (config.isHidden() != isHidden) {
                // The index comes from the config's position in the model; each toggle fires the
                // hidden-change handler, which saves unless skipSave is set.
                cm.setHidden(cm.indexOf(config), isHidden);
            }
        }
    }
    
    private <M> void saveColumnStatusIfPossible(Component component, Module module, com.sencha.gxt.widget.core.client.grid.ColumnModel<M> cm) {
        String group = getGroup(component, module);
        if (group == null || group.length() == 0) {
            return;
        }
        
        for (com.sencha.gxt.widget.core.client.grid.ColumnConfig<M, ?> config : cm.getColumns()) {
            String hiddenFullKey = getFullKey(group, component, module, Feature.ColumnHidden, config.getPath());
            // As in the other seeding method, the first column with an existing grouped key ends
            // seeding for all remaining columns.
            if (preferences.containsKey(hiddenFullKey)) {
                break;
            }
            
            boolean isHidden = loadBoolean(hiddenFullKey, config.isHidden());
            save(hiddenFullKey, isHidden);
            
            String widthFullKey = getFullKey(group, component, module, Feature.ColumnWidth, config.getPath());
            save(widthFullKey, config.getWidth());
        }
    }
}
