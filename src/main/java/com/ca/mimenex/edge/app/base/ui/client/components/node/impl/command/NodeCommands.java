/*
 * Publishes the node actions as an enum, so menus and toolbars can list them with a label and call
 * them the same way. Each constant pairs one command object with a display name read from UI or
 * common constants. isEnabled and execute simply forward to that object. ResumeHeartBeat and
 * PauseHeartBeat, and ResumeVirtualStandby and PauseVirtualStandby, each share a command class and
 * differ only in the boolean passed in. Labels are fetched in the constant initializers, so the
 * constants classes must be usable when the enum first loads.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.command.HasCommandName;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;

import java.util.List;

public enum NodeCommands implements IContextCommand<List<Node>>, HasCommandName {
    /**
     * Declaration order sets each ordinal and the order values() returns, so reordering constants
     * changes any list built by iterating the enum. AddInstantVM takes its label from
     * InstantVMUIContext instead of ComponentNode. Each constant builds its own command instance,
     * so no two constants share one, even when they use the same class.
     */
    FullSyncMimeNex(new FullSyncMimeNexCommand(), ComponentNode.getUIConsts().nodeButtonGroupFullSyncMimeNexBackup()), IncrementalSyncMimeNex(
            new IncrementalSyncMimeNexCommand(),
            ComponentNode.getUIConsts().nodeButtonGroupIncrementalSyncMimeNexBackup()), Update(new UpdateNodeCommand(), ComponentNode
            .getCommonConstants().update()), PFCCheck(new PFCCheckCommand(), ComponentNode.getUIConsts().menuItemPreFlightCheck()), Delete(
            new DeleteNodeCommand(), ComponentNode.getCommonConstants().delete()), Export(new ExportCommand(), ComponentNode
            .getUIConsts().nodeButtonGroupExport()), Backup(new BackupCommand(), ComponentNode.getUIConsts().menuItemBackupNow()), ResumeHeartBeat(
            new HeartBeatCommand(true), ComponentNode.getUIConsts().actionButtonResume()), PauseHeartBeat(new HeartBeatCommand(false), ComponentNode
            .getUIConsts().actionButtonPause()), ResumeVirtualStandby(new VirtualStandbyCommand(true), ComponentNode.getUIConsts()
            .actionButtonResume()), PauseVirtualStandby(new VirtualStandbyCommand(false), ComponentNode.getUIConsts().actionButtonPause()), VirtualStandbyVM(
            new VirtualStandbyVMCommand(), ComponentNode.getUIConsts().menuStandbyVM()), VMNetworkConfigure(new VMNetworkConfigureCommand(),
            ComponentNode.getUIConsts().menuNetworkSettingHeader()), Restore(new RestoreCommand(), ComponentNode.getUIConsts().restoreMenu()), RestoreFile(
            new RestoreFileCommand(), ComponentNode.getUIConsts().restoreFileMenu()), RestoreVm(new RestoreVmCommand(), ComponentNode.getUIConsts()
            .restoreVmMenu()), Replication(new ReplicationCommand(), ComponentNode.getUIConsts().replicationMenu()), InstallAgent(
            new InstallAgentCommand(), ComponentNode.getUIConsts().deployMenuItem()), CancelInstallAgent(new CancelInstallAgentCommand(), ComponentNode
            .getUIConsts().cancelDeployment()), SpecifyHypervisor(new SpecifyHypervisorCommand(), ComponentNode.getUIConsts().specifyHypervisor()), LoginD2D(
            new LoginD2DCommand(), ComponentNode.getUIConsts().menuItemLoginD2D()), MimeNexSyncSchedule(new MimeNexSyncScheduleCommand(),
            ComponentNode.getUIConsts().actionButtonGroupASBUSetting()), LoginMonitor(new LoginMonitorCommand(), ComponentNode.getUIConsts()
            .loginD2DMonitor()), SessionPassword(new SessionPasswordCommand(),
            ComponentNode.getUIConsts().menuItemSetSessionPassword()), NodeBrowse(new NodeBrowseCommand(), ComponentNode.getUIConsts()
            .browseVappNodeMenuItem()), CollectDiagnosticData(new CollectDiagnosticDataCommand(), ComponentNode.getUIConsts()
            .menuItemCollectDiagnosticData()), PlanUpdate(new PlanUpdateCommand(), ComponentNode.getUIConsts().menuItemPlanUpdate()), AddInstantVM(
            new AddInstantVMCommand(), InstantVMUIContext.Constants.menuItemInstantVM()), AcknowledgeWarning(new AcknowledgeWarnningCommand(),
            ComponentNode.getUIConsts().acknowledged()), FCPFCCheck(new FCPFCCheckCommand(), ComponentNode.getUIConsts().menuItemFCPreFlightCheck()), Filecopy(
            new FilecopyCommand(), ComponentNode.getUIConsts().filecopyMenuItem()), FileArchive(new FileArchiveCommand(), ComponentNode.getUIConsts()
            .fileArchiveMenuItem());

    /**
     * Set once in the constructor and never replaced, so a constant's behaviour stays fixed for
     * the life of the application.
     */
    private IContextCommand<List<Node>> delegate;
    /**
     * Localized label returned by getCommandName. It is resolved once when the enum loads, not
     * each time it is read.
     */
    private String name;

    private NodeCommands(IContextCommand<List<Node>> command, String name) {
        this.delegate = command;
        this.name = name;
    }

    @Override
    public boolean isEnabled(List<Node> context) {
        // Pure delegation: the enablement rules live in the wrapped command, so change them there.
        return delegate.isEnabled(context);
    }

    @Override
    public void execute(List<Node> context) {
        delegate.execute(context);
    }

    @Override
    public String getCommandName() {
        return name;
    }

}
