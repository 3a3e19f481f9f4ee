/*
 * Keeps the source choices of an archive job in ordinary Java fields instead of the inherited
 * property map, so anything that reads the model by key does not see these values. It carries an
 * identifier string, the id of the selected source, one AdvanceSchedule and six selection flags.
 * Three flags cover daily, weekly and monthly, and three cover the matching restore choices.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model;

import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.MyModelData;

public class ArchiveJobSourceModel extends MyModelData {

    private String archiveToTapeUUID;
    private String selectedSourceId;
    /**
     * Created once with the model and never replaced, since only a getter exists; callers edit the
     * schedule through getSourceAdvanceSchedule, and the changes land directly in this instance.
     */
    private AdvanceSchedule advanceSchedule = new AdvanceSchedule();
    /**
     * All six flags start as true, so every period is selected until a setter clears it.
     */
    private boolean isDailySelected = true;
    private boolean isWeeklySelected = true;
    private boolean isMonthlySelected = true;
    private boolean isDailyRestoreSelected = true;
    private boolean isWeeklyRestoreSelected = true;    
    private boolean isMonthlRestoreySelected = true;

    public String getArchiveToTapeUUID() {
        return archiveToTapeUUID;
    }

    public void setArchiveToTapeUUID(String uuid) {
        archiveToTapeUUID = uuid;
    }

    
    /**
     * Null until setSelectedSourceId is called; no default is assigned.
     */
    public String getSelectedSourceId() {
        return selectedSourceId;
    }

    
    public void setSelectedSourceId(String item) {
        this.selectedSourceId = item;
    }
    
    public AdvanceSchedule getSourceAdvanceSchedule() {
        return this.advanceSchedule;
    }
    
    public boolean isDailySelected() {
        return isDailySelected;
    }

    public void setDailySelected(boolean isDailySelected) {
        this.isDailySelected = isDailySelected;
    }

    public boolean isWeeklySelected() {
        return isWeeklySelected;
    }

    public void setWeeklySelected(boolean isWeeklySelected) {
        this.isWeeklySelected = isWeeklySelected;
    }

    public boolean isMonthlySelected() {
        return isMonthlySelected;
    }

    public void setMonthlySelected(boolean isMonthlySelected) {
        this.isMonthlySelected = isMonthlySelected;
    }

    public boolean isDailyRestoreSelected() {
        return isDailyRestoreSelected;
    }

    public void setDailyRestoreSelected(boolean isDailyRestoreSelected) {
        this.isDailyRestoreSelected = isDailyRestoreSelected;
    }

    public boolean isWeeklyRestoreSelected() {
        return isWeeklyRestoreSelected;
    }

    public void setWeeklyRestoreSelected(boolean isWeeklyRestoreSelected) {
        this.isWeeklyRestoreSelected = isWeeklyRestoreSelected;
    }

    public boolean isMonthlRestoreySelected() {
        return isMonthlRestoreySelected;
    }

    public void setMonthlRestoreySelected(boolean isMonthlRestoreySelected) {
        this.isMonthlRestoreySelected = isMonthlRestoreySelected;
    }
    
}
