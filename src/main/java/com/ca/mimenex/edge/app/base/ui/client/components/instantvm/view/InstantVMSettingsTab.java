/*
 * Detail tab that shows the settings of the selected instant VM as label/value rows in a
 * two-column FlexTable inside a titled NodeDetailPanel. onSelect stores the VM and rebuilds the
 * table from scratch: general fields, hypervisor fields chosen by hypervisor type, the VM config
 * path, a BarChartItem for file-path capacity, CPU, memory and per-adapter network rows. A
 * view-logs tool in the panel header reads the stored VM. It opens the log tab filtered to that
 * VM's job, or to errors and warnings when no VM has been selected yet.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.view;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.ItemDetailComposite;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.NodeDetailPanel;
import com.ca.mimenex.edge.app.base.ui.client.main.MainContentPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.AdapterForInstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.IPForInstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.VMInfoInCPM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.VMWareInfoForIVM;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogJobType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogProductType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;

import java.util.Date;
import java.util.List;

public class InstantVMSettingsTab extends ItemDetailComposite<InstantVM> implements ClickHandler {

    private AutoHeightLayout layout = new AutoHeightLayout(new Margins(2, 5, 2, 5));
    
    private FlexTable table = new FlexTable();
    
    private NodeDetailPanel panel;
    
    /**
     * The last VM passed to onSelect; it is null until the first selection, and onClick branches
     * on that.
     */
    private InstantVM vm;
    
    /**
     * Shown or hidden by refreshData depending on whether the VM has a nonzero job id.
     */
    private Label viewLogsLabel;
    
    public InstantVMSettingsTab(){
        
        table.setCellSpacing(5);
        // Splits the width evenly between the key column and the value column.
        table.getColumnFormatter().setWidth(0, "50%");
        table.getColumnFormatter().setWidth(1, "50%");
        
        layout.addWidget(table);
        
        this.panel = new NodeDetailPanel(InstantVMUtil.constants.vmSettings(), layout.asWidget(), true);
        
        addViewLogsTool();
        
        initWidget(panel);
    }
    
    private void addViewLogsTool(){
        viewLogsLabel = Gxt3Factory.createText(ComponentNode.getUIConsts().viewLogs());
        viewLogsLabel.ensureDebugId("0fbab7f3-b7a4-4399-9b12-cf3aecc90518");
        viewLogsLabel.addStyleName("selectedItemSummaryContainer-viewDetail");
        
        viewLogsLabel.addClickHandler(this);
        panel.addTool(viewLogsLabel);
    }
    
    @Override
    public void onClick(ClickEvent event) {
        
        if(vm !=null)
        {
            //different filter for D2D
            
            LogFilter logFilter = new LogFilter();
            
            // The filter identifies the VM's node and its recovery server by id and name, plus the
            // job id, so the log tab shows that job's entries at every severity.
            logFilter.setNodeId(vm.getNodeId()); 
            logFilter.setNodeName(vm.getNodeName()); 
            logFilter.setServerId(vm.getRecoveryServerId()); 
            logFilter.setServerName(vm.getRecoveryServer());
            
            logFilter.setJobId(vm.getJobId()); 
            logFilter.setSeverity(Severity.All); 
            logFilter.setJobType(LogJobType.InstantVM);
            
            // Recovery server type 1 maps to D2D logs; every other type, including 2, which
            // refreshData treats as a Linux server, maps to LinuxD2D.
            if(vm.getRecoveryServerType() == 1){
                logFilter.setProductType(LogProductType.D2D);
            }else{
                logFilter.setProductType(LogProductType.LinuxD2D);
            }

            MainContentPanel.changeToLogTab(logFilter);
            
        }else{
            // Without a selected VM there is no node or job to filter on, so only errors and
            // warnings are requested.
            LogFilter logFilter = new LogFilter(); 
            logFilter.setSeverity(Severity.ErrorAndWarning);
           
            MainContentPanel.changeToLogTab(logFilter);
        }
        
        // Stops the click from bubbling further up the widget tree after the log tab switch.
        event.stopPropagation();
    }
    
    private void addNewRow(FlexTable table, String key, String value){
        addNewRow(table, key, value, false);
    }
    
    /**
     * Appends a row at the current row count. A null, empty or whitespace-only value skips the row
     * entirely, so absent fields leave no gap. The key may be blank, which the adapter helpers use
     * for continuation lines, and longWord adds a CSS class to the value cell.
     */
    private void addNewRow(FlexTable table, String key, String value, boolean longWord) {
        if (value == null || value.equals("") || value.trim().equals("")) {
            return;
        }
        
        int row = table.getRowCount();
        Widget keyWidget = Gxt3Factory.createText(key);
        // Every key cell and every value cell added here share the same fixed debug ids.
        keyWidget.ensureDebugId("0a23ea57-5477-45a2-8337-11124e42f4b5");
        keyWidget.getElement().getStyle().setPaddingRight(10, Style.Unit.PX);
        table.setWidget(row, 0, keyWidget);
        
        Widget valueWidget = Gxt3Factory.createText(value);
        valueWidget.ensureDebugId("d9ab070f-c3ad-4a12-b174-b33add6e7b3a");
        if (longWord) {
            valueWidget.addStyleName("longWord");
        }
        table.setWidget(row, 1, valueWidget);
    }
    
    @Override
    public void onSelect(InstantVM vm) {
        // A null selection is ignored, which leaves the previous VM and table in place.
        if(vm == null)
        {
            return;
        }
        this.vm = vm;
        refreshData(vm);
    }
    
    private void refreshData(InstantVM vm){
        
        // A job id of 0 hides the view-logs tool.
        if(vm.getJobId() == 0){
            viewLogsLabel.setVisible(false);
        }else{
            viewLogsLabel.setVisible(true);
        }
        
        // The rows are cleared first because every addNewRow call appends after the last existing
        // row.
        table.removeAllRows();
        
        InstantVMDetail detail = vm.getDetail();
        if(detail !=null)
        {
            // The timestamp is read as epoch milliseconds through Date(long).
            addNewRow(table, InstantVMUtil.constants.createTime(), Utils.formatDateTime(new Date(vm.getTimestamp())));
            addNewRow(table, InstantVMUtil.constants.vmSettingsSharedFolder(), detail.getSharedFolder());
            addNewRow(table, InstantVMUtil.constants.vmSettingsRPSserver(), detail.getRpsServer());
            addNewRow(table, InstantVMUtil.constants.vmSettingsDataStore(), detail.getDataStore());
        }
        
        // The recovery point row is attempted even without detail; the rows above and below need
        // detail.
        addNewRow(table, InstantVMUtil.constants.vmSettingsRecoveryPoint(), InstantVMUtil.recoveryPoint2String(vm.getRecoveryPoint()));
        
        
        if(detail !=null){
            // Type 1 is handled as VMware, type 2 as Hyper-V, and anything else goes under a
            // generic hypervisor label. For VMware, the hypervisor row is labelled vCenter or ESX,
            // and only under vCenter is the ESX host added as a separate row.
            switch(detail.getHypervisorType()){
            case 1: // esx
                addNewRow(table, detail.isvCenter()? InstantVMUtil.constants.vmSettingsVCenter():InstantVMUtil.constants.vmSettingsESX(), detail.getHypervisor());
                VMWareInfoForIVM vmWare = detail.getVmWareInfo();
                if(vmWare !=null){
                    if(detail.isvCenter()){
                        addNewRow(table,  InstantVMUtil.constants.vmSettingsESX(), vmWare.getEsxHost());
                    }
                    addNewRow(table,  InstantVMUtil.constants.resourcePool(), vmWare.getResourcePool());
                }
                
                break;
            case 2: //hyper-v
                addNewRow(table,  InstantVMUtil.constants.vmSettingsHyperV(), detail.getHypervisor());
                break;
                default:
                    addNewRow(table,  InstantVMUtil.constants.vmSettingsHyperVisor(), detail.getHypervisor());
                    break;
            }
            
            
            VMInfoInCPM vmInfo = detail.getVmInfo();
            if(vmInfo !=null){
                addNewRow(table,  InstantVMUtil.constants.vmPathOnRecoveryServer(), vmInfo.getVmConfigPath());
                //remove free and total info for linux d2d server
                if(vm.getRecoveryServerType() != 2){
                    addFilesPathCapacityRow(table, InstantVMUtil.constants.vmFilesPathCapacity(), detail);
                }
                addNewRow(table,  InstantVMUtil.constants.cpuCount(), Long.toString(vmInfo.getCPU()));
                // The memory size is turned into a string and passed into the MB message.
                addNewRow(table,  InstantVMUtil.constants.memorySizeMB(), UIContext.Messages.MB("" + vmInfo.getMemorySize()));
                List<AdapterForInstantVM> adapters = vmInfo.getAdapterSetting();
                showAdapterSetting(adapters);
            }
        }
    }
    
    /**
     * Unlike addNewRow, this always adds a row, because the value cell is a chart widget rather
     * than text. Used space is full minus free: full 100 GB with 40 GB free gives a 60% used cell
     * and a 40% grey cell. No thresholds are set on the chart, so both stay 0 and the used cell
     * keeps the normal colour. A full space of 0 or less shows the not-available text instead.
     */
    private void addFilesPathCapacityRow(FlexTable table, String key,InstantVMDetail detail) {
    	if(detail == null){
    		return;
    	}
        int row = table.getRowCount();
        Widget keyWidget = Gxt3Factory.createText(key);
		keyWidget.ensureDebugId("4a9e3d17-d785-4fa3-b0b3-b947682fbcd8");
		keyWidget.getElement().getStyle().setPaddingRight(10, Style.Unit.PX);
		table.setWidget(row, 0, keyWidget);
		

		BarChartItem capacityPanel = new BarChartItem();
		capacityPanel.ensureDebugId("b8f95fda-5201-4a67-bd24-bbf075296e1f");

		if (detail !=null && detail.getVmFullSpace() > 0) {

			capacityPanel.generateBarChart(detail.getVmFullSpace() - detail.getVmFreeSpace(), detail.getVmFreeSpace(),
					detail.getVmFullSpace(), "filesPathCapacity");
		} else {
			capacityPanel.generateErrorChart("filesPathCapacity");
		}
		table.setWidget(row, 1, capacityPanel);

    }
    /**
     * One adapter takes the plain label; several are numbered from 1 by appending the index
     * directly to the label text, as label + "1", label + "2".
     */
    private void showAdapterSetting(List<AdapterForInstantVM> adapters){
        if(adapters == null || adapters.size() == 0){
            
            return;
        }
        
        if(adapters.size() == 1){
            showAdapterSetting(InstantVMUtil.constants.vmSettingsNetworkAdapter(), adapters.get(0));
        }else{
            int index = 1;
            for(AdapterForInstantVM adapter:adapters){
                showAdapterSetting(InstantVMUtil.constants.vmSettingsNetworkAdapter() + index, adapter);
                index++;
            }
        }
    }
    
    private void showAdapterSetting(String label, AdapterForInstantVM adapter){
        // DHCP combined with automatic DNS collapses to a single "automatic" row. Any other mix
        // lists IP rows under the label, then DNS, WINS and gateway rows with blank keys, so they
        // read as continuation lines of the same adapter.
        if(adapter.isDhcp() && adapter.isAutodns()){
            addNewRow(table, label, InstantVMUtil.constants.automatic());
        }else{
            showAdapterIp(label, adapter);
            
            showAdapterDNS(adapter);
            
            showAdapterWins(adapter);
            
            showAdapterGateway(adapter);
        }
    }
    
    /**
     * The first IP carries the label and later ones get a blank key. With no IP entries, one row
     * is still attempted from getIP(null, dhcp), and addNewRow drops it if that returns a blank
     * string.
     */
    private void showAdapterIp(String label, AdapterForInstantVM adapter){
        if(adapter.getIpInfos() != null && adapter.getIpInfos().size() > 0){
            for(int i=0; i< adapter.getIpInfos().size(); i++){
                if(i==0){
                    addNewRow(table, label, InstantVMUtil.getIP(adapter.getIpInfos().get(i), adapter.isDhcp()));
                }else{
                    addNewRow(table, "", InstantVMUtil.getIP(adapter.getIpInfos().get(i), adapter.isDhcp()));
                }
            }
        }else{
            addNewRow(table, label, InstantVMUtil.getIP(null, adapter.isDhcp()));
        }
    }
    
    private void showAdapterDNS(AdapterForInstantVM adapter){
        if(adapter.getDnsList() == null || adapter.getDnsList().size() == 0){
            return;
        }
        
        // Each DNS entry is formatted by InstantVMUtil.getDNS using the adapter's auto-DNS flag.
        for(String item:adapter.getDnsList()){
            addNewRow(table, "", InstantVMUtil.getDNS(item, adapter.isAutodns()));
        }
        
    }
    
    private void showAdapterWins(AdapterForInstantVM adapter){
        if(adapter.getWinsList() == null || adapter.getWinsList().size() == 0){
            return;
        }
        
        // WINS entries, and gateway entries below, are prefixed with their group title and a
        // colon.
        for(String item:adapter.getWinsList()){
            addNewRow(table, "", InstantVMUIContext.Constants.groupTitleWins()+ ":" + item);
        }
    }
    
    private void showAdapterGateway(AdapterForInstantVM adapter){
        if(adapter.getGateWayList() == null || adapter.getGateWayList().size() == 0){
            return;
        }
        
        for(String item:adapter.getGateWayList()){
            addNewRow(table, "", InstantVMUIContext.Constants.groupTitleGateway()+ ":" + item);
        }
    }
}
