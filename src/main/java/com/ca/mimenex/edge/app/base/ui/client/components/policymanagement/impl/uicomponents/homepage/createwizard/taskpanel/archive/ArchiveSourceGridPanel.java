/*
 * Adapts the shared schedule grid for the archive source step: it hides the inherited menu
 * container, uses a single-select grid, supplies an AddScheduleButton bound to this panel, opens
 * no detail window and starts from an empty store whenever a value is applied.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.AddScheduleButton;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleGridPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleItemModel;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.List;

public class ArchiveSourceGridPanel extends ScheduleGridPanel {

    public ArchiveSourceGridPanel() {
        this.menuContainer.setVisible(false);
    }

    @Override
    protected <M> Grid<M> createGrid(ListStore<M> store, List<ColumnConfig<M, ?>> columns) {
        return Gxt3Factory.createSingleSelectGrid(store, columns);
    }

    @Override
    protected TextButton createAddScheduleMenu() {
        return new AddScheduleButton(this);
    }

    /**
     * Left empty, so asking this panel for a schedule row's detail window shows nothing.
     */
    @Override
    protected void showScheduleDetailWindow(int rowIndex, final ScheduleItemModel newModel) {
    }

    @Override
    public void applyValue(AdvanceSchedule value) {
        this.scheduleStore.clear();
    }
}
