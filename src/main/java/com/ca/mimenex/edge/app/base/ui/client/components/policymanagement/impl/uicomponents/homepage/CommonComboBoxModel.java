/*
 * Stores an integer key and a display name in the GXT BaseModel property map under "key" and
 * "name", for use as a combo box entry. Equality depends on the key alone.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage;

import com.extjs.gxt.ui.client.data.BaseModel;

public class CommonComboBoxModel extends BaseModel {
    
    public static final String KEY = "key"; //$NON-NLS-1$
    public static final String NAME = "name"; //$NON-NLS-1$

    public CommonComboBoxModel()
    {
        
    }
    public CommonComboBoxModel(int key, String name)
    {
        this.setKey(key);
        this.setName(name);
    }
    public void setKey(int key)
    {
        set(KEY, key);
    }
    public int getKey()
    {
        // The cast unboxes the stored value, so on a model built with the no-argument constructor
        // and never given a key, this throws NullPointerException.
        return (Integer)get(KEY);
    }
    public void setName(String name)
    {
        set(NAME, name);
    }
    public String getName()
    {
        return (String)get(NAME);
    }
    @Override
    public boolean equals(Object obj) {
        if(obj!=null && (obj instanceof CommonComboBoxModel)){
            // Names are ignored, so (1, "A") equals (1, "B"), which lets a list find an entry by
            // key alone.
            return ((CommonComboBoxModel)obj).getKey()==this.getKey();
        }else{
            return false;
        }
    }
}
