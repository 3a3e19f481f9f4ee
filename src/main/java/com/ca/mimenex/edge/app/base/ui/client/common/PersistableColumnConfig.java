/*
 * Extends the grid column config with a persistable flag that starts true and changes only through
 * its setter.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;

public class PersistableColumnConfig extends ColumnConfig
{
    private boolean persistable = true;

    public boolean isPersistable()
    {
        return persistable;
    }

    public void setPersistable(boolean persistable)
    {
        this.persistable = persistable;
    }
}
