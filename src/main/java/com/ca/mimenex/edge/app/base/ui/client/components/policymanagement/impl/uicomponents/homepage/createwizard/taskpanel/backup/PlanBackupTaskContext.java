/*
 * Shared state for the backup task panels, letting one panel react to choices made in another.
 * Panels register Command callbacks for four kinds of change: destination, datastore encryption,
 * Linux server and backup volumes. Each fire method stores the new value first and then runs every
 * command registered for that kind, in registration order, so the commands read the new state
 * through the getters.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxD2DServerModel;
import com.google.gwt.user.client.Command;

import java.util.ArrayList;
import java.util.List;

public class PlanBackupTaskContext
{
    private boolean toRps = false;
    private boolean datastoreEncrypt = false;

    private LinuxD2DServerModel linuxD2DServer;

    /**
     * Listeners for destination changes, run by fireDestinationChange.
     */
    private List<Command> list = new ArrayList<Command>();
    private List<Command> volumnChangeList = new ArrayList<Command>();
    private List<Command> linuxD2DServerChangeList = new ArrayList<Command>();
    private List<String> backupSourceVolumesList = new ArrayList<String>();

    private List<Command> dataStoreChangeList = new ArrayList<Command>();

    /**
     * Entire-machine backup is assumed until fireVolumnChange reports otherwise.
     */
    private boolean isEntireMachineBackup = true;

    public PlanBackupTaskContext()
    {
    }

    /**
     * Listeners are never removed, and a command registered twice runs twice per change.
     */
    public void onDestinationChange(Command c)
    {
        this.list.add(c);
    }

    public boolean isToRps()
    {
        return this.toRps;
    }

    public void fireDestinationChange(boolean toRps)
    {

        // Stored before notifying so each command sees the new value through isToRps().
        this.toRps = toRps;

        for (Command c : this.list)
        {
            c.execute();
        }

    }

    public void onDataStoreChangeChange(Command c)
    {
        this.dataStoreChangeList.add(c);
    }

    public boolean isDatastoreEncrypt()
    {
        return this.datastoreEncrypt;
    }

    public void fireDatastoreEncryptChange(boolean encrypt)
    {
        this.datastoreEncrypt = encrypt;

        for (Command c : this.dataStoreChangeList)
        {
            c.execute();
        }

    }

    public void onVolumnChange(Command c)
    {
        this.volumnChangeList.add(c);
    }

    public void onLinuxD2DServerChange(Command c)
    {
        this.linuxD2DServerChangeList.add(c);
    }

    public void fireLinuxD2DServerChange(LinuxD2DServerModel linuxD2DServer)
    {

        this.linuxD2DServer = linuxD2DServer;

        for (Command c : this.linuxD2DServerChangeList)
        {
            c.execute();
        }

    }

    public LinuxD2DServerModel getLinuxD2DServer()
    {
        return this.linuxD2DServer;
    }

    public List<String> getBackupSourceVolumesList()
    {
        return this.backupSourceVolumesList;
    }

    public boolean isEntireMachineBackup()
    {
        return this.isEntireMachineBackup;
    }

    /**
     * Keeps the caller's list object itself, so getBackupSourceVolumesList returns that same list.
     * The Boolean is unboxed on assignment and must not be null.
     */
    public void fireVolumnChange(Boolean isEntireMachineBackup, List<String> backupSourceVolumesList)
    {
        this.isEntireMachineBackup = isEntireMachineBackup;
        this.backupSourceVolumesList = backupSourceVolumesList;

        for (Command c : this.volumnChangeList)
        {
            c.execute();
        }

    }
}
